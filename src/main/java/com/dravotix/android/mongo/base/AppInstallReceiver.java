/*
 * Extracts the package name from add, remove and replace package broadcasts without acting on it
 * further.
 */
package com.dravotix.android.mongo.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AppInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// The intent data is a package: URI, so the scheme-specific part is the bare name,
			// e.g. com.example.app from package:com.example.app.
			String packageName = intent.getData().getSchemeSpecificPart();

		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String packageName = intent.getData().getSchemeSpecificPart();

		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			// 替换一个新版本
			String packageName = intent.getData().getSchemeSpecificPart();
		}
	}

}
