/*
 * Downloads one image URL on a background AsyncTask thread, stores the decoded bitmap in the
 * shared cache through BitmapDownload, and shows it in the given ImageView on the UI thread. If a
 * placeholder drawable was given, it is shown before the download starts. Callers pass the URL as
 * the first argument to execute.
 */
package com.dravotix.android.mongo.widget.imagedownload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dravotix.android.mongo.MongoApplication;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步下载网络图片的类。
 */
public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
	/**
	 * 初始化的ImageView
	 */
	private ImageView imageview;
	/**
	 *图片URL
	 */
	private String imageUrl;
	
	/**
	 * The value -1 matches DEFAULTIMAGEID and means that no placeholder is set.
	 */
	private int drawableid=-1;
	
	private static final int DEFAULTIMAGEID=-1;
	/**
	 * 初始化BitmapWorkerTask，传入初始化的ImageView
	 * 
	 * @param imageView
	 *            用于显示图片的控件
	 */
	public BitmapWorkerTask(ImageView imageView) {
		super();
		imageview=imageView;
		
	}
	
	/**
	 * 初始化BitmapWorkerTask，传入初始化的ImageView和默认图片的id
	 * 
	 * @param imageView
	 *            用于显示图片的控件 drawableid  默认显示的图片
	 */
	public BitmapWorkerTask(ImageView imageView, int drawableid) {
		super();
		this.imageview=imageView;
		this.drawableid=drawableid;
	}

	/**
	 * 后台任务开始之前调用，在UI线程中可以设置默认显示的图片
	 */
	@Override
	public void onPreExecute() {
		// The one-argument constructor leaves drawableid at -1, so only tasks built with a
		// resource id show a placeholder.
		if(DEFAULTIMAGEID!=drawableid){
			Drawable defaultdrawable = MongoApplication.getContext().getResources().getDrawable(drawableid);
			imageview.setImageDrawable(defaultdrawable);
		}
	}

	/**
	 * 执行后台任务，主要是下载的类，将图片保存至LruCache中。
	 * 
	 * @param params
	 *            传入的方法参数与AsyncTask相对应
	 * @return 返回图片的Bitmap对象
	 */
	@Override
	public Bitmap doInBackground(String... params) {
		// Only the first argument is read, so execute needs at least one URL or this index throws.
		imageUrl = params[0];
		// 在后台开始下载图片
		Bitmap bitmap = downloadBitmap(imageUrl);
		// A failed download returns null and leaves the cache unchanged, and onPostExecute then
		// keeps the image already shown, such as the placeholder.
		if (bitmap != null) {
			// 图片下载完成后缓存到LruCache中
			BitmapDownload.shareInstance().addBitmapToMemoryCache(params[0], bitmap);
		}
		return bitmap;
	}

	/**
	 * 主线程显示
	 * @param bitmap
	 * 		ImageView显示的图片
	 */
	@Override
	public void onPostExecute(Bitmap bitmap){
		super.onPostExecute(bitmap);
		if (imageview != null && bitmap != null) {
			this.imageview.setImageBitmap(bitmap);
		}
		// This runs after every completed download, whether it worked or not, so finished tasks
		// leave the shared set.
		BitmapDownload.shareInstance().getTaskCollection().remove(this);
	}

	/**
	 * 建立HTTP请求，并获取Bitmap对象。
	 * 
	 * @param imageUrl
	 *            图片的URL地址
	 * @return 解析后的Bitmap对象
	 */
	private Bitmap downloadBitmap(String imageUrl) {
		Bitmap bitmap = null;
		HttpURLConnection con = null;
			try {
				URL url = new URL(imageUrl);
				con = (HttpURLConnection) url.openConnection();
				// The connect step waits up to 5000 ms and each read up to 10000 ms. A timeout is
				// caught below and gives a null bitmap.
				con.setConnectTimeout(5 * 1000);
				con.setReadTimeout(10 * 1000);
				con.setDoInput(true);
				// decodeStream returns null for data it cannot decode, and the caller treats that
				// the same as a failed download.
				bitmap = BitmapFactory.decodeStream(con.getInputStream());
			} catch (Exception e) {
				e.printStackTrace();
			}catch (OutOfMemoryError e) {
				
			}
			finally {
				if (con != null) {
					con.disconnect();
				}
			}
			// The result is null after any exception or OutOfMemoryError, and the connection is
			// already closed in finally.
			return bitmap;
		}

}
