package com.dravotix.android.util.cache;

import androidx.annotation.Nullable;

import com.dravotix.android.app.CXBaseApplication;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of the process, in groups: pages hand callbacks and models to each other through it by key.
 * Declared in Java so that overriders may type the callback parameters as nullable or not.
 */
public final class CXCacheManager {

    private static final Map<String, Map<String, Object>> CACHE = new ConcurrentHashMap<>();

    private CXCacheManager() {
    }

    public interface Callback<T> {
        void onSuccess(@Nullable T successObject);

        default void onFailure(@Nullable T failureObject) {
        }
    }

    public interface Call<K, V> {
        void onSuccess(K requestCode, @Nullable V successObject);

        default void onFailure(K requestCode, @Nullable V failureObject) {
        }
    }

    public static void put(String group, String key, Object value) {
        Map<String, Object> map = CACHE.computeIfAbsent(group, g -> new ConcurrentHashMap<>());
        if (key == null) return;
        if (value == null) map.remove(key);
        else map.put(key, value);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public static <T> T get(String group, String key) {
        Map<String, Object> map = CACHE.get(group);
        return map == null || key == null ? null : (T) map.get(key);
    }

    public static void remove(String group) {
        CACHE.remove(group);
    }

    public static void remove(String group, String key) {
        Map<String, Object> map = CACHE.get(group);
        if (map != null && key != null) map.remove(key);
    }

    /** The image cache folder (Glide's disk cache lives under it). */
    public static File getCacheImageDir() {
        File dir = new File(CXBaseApplication.INSTANCE.getCacheDir(), "cx_image");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
