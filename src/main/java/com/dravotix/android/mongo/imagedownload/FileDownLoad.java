package com.dravotix.android.mongo.imagedownload;

import android.content.Context;

import com.dravotix.android.mongo.widget.imagedownload.FileHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a URL into the image folder, named by the URL's MD5. */
public class FileDownLoad {

	private final FileHandler fileHandler;

	public FileDownLoad(Context context) {
		fileHandler = new FileHandler(context);
	}

	/** The downloaded file, or null when the download fails. */
	public File downloadByUrl(String url) {
		File file = fileHandler.createEmptyFileToDownloadDirectory(MD5Encoder.encoding(url));
		if (file == null) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				file.delete();
				return null;
			}
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			}
			return file;
		} catch (Exception e) {
			file.delete();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
