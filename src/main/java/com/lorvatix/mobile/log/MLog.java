package com.lorvatix.mobile.log;

import android.util.Log;

public final class MLog {

    private static final String TAG = "SipKeyboard";

    public static void traceInfo(String message) {
        Log.i(TAG, message);
    }

    public static void traceError(String message) {
        Log.e(TAG, message);
    }
}
