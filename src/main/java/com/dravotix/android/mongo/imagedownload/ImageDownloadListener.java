package com.dravotix.android.mongo.imagedownload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * ImageDownLoad calls the Bitmap overload on the Handler's thread, and imageDownloadFailed on a
 * pool thread.
 */
public interface ImageDownloadListener {

	/**
	 * 图片下载完成
	 * 
	 * @param drawable
	 * @param imageUrl
	 */
	void imageDownloadFinished(final Drawable drawable, final String imageUrl);

	/**
	 * 图片下载完成
	 * 
	 * @param bitmap
	 * @param imageUrl
	 */
	void imageDownloadFinished(final Bitmap bitmap, final String imageUrl);

	/**
	 * 图片下载失败
	 */
	void imageDownloadFailed(String errorMes);
}
