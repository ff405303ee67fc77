package com.dravotix.android.spruce.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtil {

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** The Android id, which stays the same for this app on this device. */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getDeviceManufacturer() {
		return Build.MANUFACTURER;
	}
}
