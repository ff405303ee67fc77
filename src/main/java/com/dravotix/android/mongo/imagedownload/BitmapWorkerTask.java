/*
 * AsyncTask that downloads the image at the first parameter's URL over HttpURLConnection and
 * decodes it on a worker thread. It stores the result in the shared cache through BitmapDownload,
 * then sets it on the ImageView on the UI thread. A placeholder drawable can be shown first when
 * one is given to the constructor.
 */
package com.dravotix.android.mongo.imagedownload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dravotix.android.mongo.MongoApplication;

import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
	private ImageView imageview;
	private String imageUrl;
	private static final int DEFAULTIMAGEID = -1;
	private int drawableid = DEFAULTIMAGEID;
	public BitmapWorkerTask(ImageView imageview) {
		this.imageview = imageview;
	}
	public BitmapWorkerTask(ImageView imageview, int drawableId) {
		this.imageview = imageview;
		drawableid = drawableId;
	}
	@Override
	protected void onPreExecute() {
		// Only the two-argument constructor can set a placeholder; -1 leaves the view unchanged.
		if (DEFAULTIMAGEID != drawableid) {
			Drawable drawable = MongoApplication.getContext().getResources().getDrawable(drawableid);
			imageview.setImageDrawable(drawable);
		}
	}
	@Override
	protected Bitmap doInBackground(String... params) {
		imageUrl = params[0];
		Bitmap bitmap = downloadBitmap(imageUrl);
		if (bitmap != null) {
				BitmapDownload.shareInstance().addBitmapToMemoryCache(params[0], bitmap);
		}
		return bitmap;
		}
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (imageview != null && bitmap != null)
		{
			imageview.setImageBitmap(bitmap);
				
		}
		// The task removes itself from the shared set whether or not the download succeeded.
		BitmapDownload.shareInstance().getTaskCollection().remove(this);
	}
	private Bitmap downloadBitmap(String imageUrl) {
		Bitmap bitmap = null;
		HttpURLConnection con = null;
		try {
			URL url = new URL(imageUrl);
			con = (HttpURLConnection) url.openConnection();
			// Uses a 5 s connect timeout and a 10 s read timeout. Any exception or
			// OutOfMemoryError yields null, so nothing is cached and the view keeps its current
			// image.
			con.setConnectTimeout(5 * 1000);
			con.setReadTimeout(10 * 1000);
			con.setDoInput(true);
			bitmap = BitmapFactory.decodeStream(con.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return bitmap;

	}
		
	
}
