package com.dravotix.android.spruce.util;

import android.content.Context;

public class FileUtil {

	/** The folder the app's databases live in. */
	public static String getDataBasePath(Context context) {
		return context.getDatabasePath("x").getParent();
	}
}
