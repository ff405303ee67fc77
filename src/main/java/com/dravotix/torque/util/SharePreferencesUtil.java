/*
 * Wraps one private SharedPreferences file as a lazily created singleton. The nested holder class
 * builds the only instance on the first getInstance call. Each put method writes one key and
 * commits it before returning. Each get method returns the stored value, or the given default when
 * the key is absent.
 */
package com.dravotix.torque.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravotix.torque.application.TorqueApplication;

public class SharePreferencesUtil {
    private SharedPreferences mSP;
    public static final String TAG = SharePreferencesUtil.class.getSimpleName();
    private final String FILE_NAME = "SDKFile";

    /**
     * Holder idiom: the JVM initializes this class, and so runs the constructor, only when
     * getInstance first reads _instance.
     */
    private static class InstanceCreate {
        private static SharePreferencesUtil _instance = new SharePreferencesUtil();
    }

    /**
     * The application context must already be available by the first getInstance call, because it
     * is read here exactly once.
     */
    private SharePreferencesUtil() {
        mSP = TorqueApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharePreferencesUtil getInstance() {
        return InstanceCreate._instance;
    }

    /**
     * commit() writes synchronously and its boolean result is ignored; the other put methods work
     * the same way.
     */
    public void putString(String key, String value) {
        mSP.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return mSP.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mSP.edit().putBoolean(key, value).commit();
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return mSP.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        mSP.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return mSP.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        mSP.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return mSP.getLong(key, defValue);
    }
}
