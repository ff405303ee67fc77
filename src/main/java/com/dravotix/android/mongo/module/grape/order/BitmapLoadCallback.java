package com.dravotix.android.mongo.module.grape.order;

import android.graphics.Bitmap;
import android.view.View;

import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

/** A picture's loading, as the review page hears it: the picture, or failed. */
abstract class BitmapLoadCallback<T extends Bitmap> extends AutoloadImageView.Callback {

	public abstract void success(T data);

	public abstract void failed(T model);

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		success((T) bitmap);
	}

	@Override
	public void onLoadingFailed(String url, View view) {
		failed(null);
	}
}
