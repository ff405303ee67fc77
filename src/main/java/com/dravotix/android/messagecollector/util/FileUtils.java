/*
 * Small static helpers over the app's private files directory and the app's label.
 */
package com.dravotix.android.messagecollector.util;

import android.content.Context;

import java.io.File;

public class FileUtils {
	
	/**
	 * The boolean result of delete is discarded, so a missing file or a non-empty directory fails
	 * silently.
	 */
	public static void deleteFilesPath(String path) {
		File file = new File(path);
		file.delete();
	}

	public static String getApplicationName(Context context) {
		int stringId = context.getApplicationInfo().labelRes;
		return context.getString(stringId);
	}

	/**
	 * Returns bare file names, not paths, and null when the directory does not exist.
	 */
	public static String[] getFiles(Context context) {
		File file = new File(getFilesPathName(context));

		if (file.exists()) {
			return file.list();
		}

		return null;
	}

	public static String getFilesPathName(Context context) {
		File file = context.getFilesDir();

		return file.getAbsolutePath();
	}

}
