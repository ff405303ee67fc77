package com.dravotix.android.mongo.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.dravotix.android.util.CXUriUtil;
import android.support.v4.app.NotificationCompat;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The old screens' app update: a progress notification for the new version, the APK downloaded from its
 * url (on the caller's thread) into the app's files, then the installer opened on it.
 */
public class UpgrateUtil {
	private static final int NOTIFICATION = 10002;
	private final Context context;
	private final Version version;
	private final NotificationManager manager;
	private final NotificationCompat.Builder builder;

	public UpgrateUtil(Context context, Version version) {
		this.context = context.getApplicationContext();
		this.version = version;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(this.context).setSmallIcon(R.mipmap.ic_notification_small)
				.setContentTitle(version.appName + " " + version.verNo).setOngoing(true);
	}

	public void showNotification() {
		manager.notify(NOTIFICATION, builder.setContentText("正在下载").setProgress(100, 0, false).build());
	}

	public void downloadApkFile(String url) throws Exception {
		File apk = new File(context.getFilesDir(), "update.apk");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
			long total = conn.getContentLength(), done = 0;
			byte[] buf = new byte[8192];
			int n, shown = 0;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				int percent = total > 0 ? (int) (done * 100 / total) : 0;
				if (percent > shown) {
					shown = percent;
					manager.notify(NOTIFICATION, builder.setProgress(100, percent, false).build());
				}
			}
		} catch (Exception e) {
			manager.cancel(NOTIFICATION);
			throw e;
		} finally {
			conn.disconnect();
		}
		manager.notify(NOTIFICATION, builder.setContentText("下载完成").setProgress(0, 0, false).setOngoing(false).build());
		Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(CXUriUtil.fromFileProvider(apk), "application/vnd.android.package-archive")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(install);
	}
}
