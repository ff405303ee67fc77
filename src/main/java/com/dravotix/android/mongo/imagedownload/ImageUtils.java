package com.dravotix.android.mongo.imagedownload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Image files of the image cache: read back scaled down, written as PNG. */
public class ImageUtils {

	private static final int MAX_SIDE = 1024;

	/** The image at the path, sampled down so that neither side passes MAX_SIDE; null when unreadable. */
	public static Bitmap readFileToBitmapWithCompress(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static void writeBitmap2File(Bitmap bitmap, File file) {
		if (bitmap == null || file == null) {
			return;
		}
		boolean written = false;
		try (FileOutputStream out = new FileOutputStream(file)) {
			written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			written = false;
			e.printStackTrace();
		}
		if (!written) {
			file.delete();
		}
	}
}
