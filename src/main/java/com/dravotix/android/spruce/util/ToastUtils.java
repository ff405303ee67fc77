package com.dravotix.android.spruce.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, String message) {
		showMessage(context, message, Toast.LENGTH_SHORT);
	}

	public static void showMessage(Context context, String message, int duration) {
		if (context != null && message != null) {
			Toast.makeText(context, message, duration).show();
		}
	}
}
