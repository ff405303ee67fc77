/*
 * Reads route parameters that were put into the starting Intent as a HashMap, stored under the
 * receiving Activity's simple class name.
 */
package com.dravotix.android.mongo.util;

import android.app.Activity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 静态路由工具类
 */
public class RouterUtils {
    /**
     * 获取当前Activity的路由参数（以Activity类名为键存放在Intent中）
     *
     * @param activity
     * @param key      键值，为null时返回全部参数
     * @param <T>
     * @return
     */
    public static <T> T getParamValue(Activity activity, String key) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        Serializable serializable = activity.getIntent().getSerializableExtra(activity.getClass().getSimpleName());
        // A missing extra, or one that is not a HashMap, leaves the empty map. A keyed lookup then
        // returns null, and a null key returns that empty map.
        if (serializable instanceof HashMap) {
            params = (HashMap<String, Object>) serializable;
        }
        if (key != null) {
            return (T) params.get(key);
        } else {
            return (T) params;
        }
    }
}
