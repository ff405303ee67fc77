package com.dravotix.android.messagecollector.util;

import android.util.Log;

/**
 * Log front used by the woven trace code and the old screens.
 */
public class LogUtils {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i("LogUtils", String.valueOf(msg));
	}
}
