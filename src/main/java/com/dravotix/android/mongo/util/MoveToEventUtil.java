package com.dravotix.android.mongo.util;

import android.app.Activity;

/**
 * @Description: 样式类型
 */
@Deprecated
public class MoveToEventUtil {
    /**
     * eventStyleType 0：H5；1：原生
     */
    public final static String NATIVE = "1";
    /**
     * Values are strings, so compare them with equals, not ==.
     */
    public final static String H5 = "0";

    /** Opens the page of an action (after a login when isLogin is "1"), as AppUtils.forwardByAction does. */
    public static void moveOrLogin(Activity activity, String isLogin, String isNative, String action) {
        moveOrLogin(activity, isLogin, isNative, action, -1);
    }

    /** The same, with the request code the opened page (or the login before it) answers to. */
    public static void moveOrLogin(Activity activity, String isLogin, String isNative, String action, int requestCode) {
        AppUtils.INSTANCE.forwardByAction(activity, isLogin, isNative, action, null, requestCode, null);
    }

    /** The same for a page given by its url. */
    public static void moveOrLoginByUrl(Activity activity, String isLogin, String isNative, String url) {
        moveOrLogin(activity, isLogin, isNative, url);
    }
}
