/*
 * Keeps decoded bitmaps in one process-wide LruCache keyed by the MD5 of the image URL, sized to
 * an eighth of the heap limit and measured in kilobytes. A lookup that misses falls back, through
 * the cache's create hook, to decoding a same-named file from the FileHandler image directory, so
 * a URL fetched earlier can be served again without the network. Callers reach it through
 * shareInstance, and because the cache map is static, every caller shares the same entries.
 */
package com.dravotix.android.mongo.imagedownload;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.widget.imagedownload.FileHandler;

import java.io.File;

public class ImageCache {
	private static ImageCache instance = null;
	private ImageCache() {
	};
	private static final String TAG = "ImageCache";
	/**
	 * Both this and cacheSize are in KB, matching sizeOf; a 256 MB heap limit gives 262144 KB here
	 * and a 32768 KB cache.
	 */
	private static int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);// 获取到系统最大内存
	private static int cacheSize = maxMemory / 8;
	@SuppressLint("NewApi")
	private static LruCache<String, Bitmap> mLruCache = new LruCache<String, Bitmap>(cacheSize) {

		// 计算每张图片的大小
		@Override
		protected int sizeOf(final String key, final Bitmap value) {
			// Integer division, so a bitmap under 1024 bytes counts as 0 KB toward the limit.
			return value.getByteCount() / 1024;// 返回的是单位是KB
		}

		// 对应的value即bitmap被remove的时候调用
		@Override
		protected void entryRemoved(final boolean evicted, final String key, final Bitmap oldValue, final Bitmap newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
			Log.i("------", "系统最大内存：" + maxMemory);
			// An evicted bitmap is not recycled: one handed out earlier may still be shown in a
			// view, so its memory is left to the garbage collector.
		}

		// LruCache calls this only on a miss and stores a non-null result under the key; returning
		// null leaves the lookup a miss.
		@Override
		protected Bitmap create(final String key) {
			// 缓存未命中时，尝试从本地图片文件装载
			FileHandler fileHandler = new FileHandler(MongoApplication.getContext());
			File fileTemp = fileHandler.findFileByName(key, fileHandler.getImagePath());
			Bitmap bitmap = null;
			if (null != fileTemp) {
				bitmap = ImageUtils.readFileToBitmapWithCompress(fileTemp.getAbsolutePath());
			}
			return bitmap;
		}
	};

	public static ImageCache shareInstance() {
		if (instance == null) {
			synchronized (ImageCache.class) {
				instance = new ImageCache();
			}
		}
		return instance;
	}

	// 根据URL取得存储的bitmap
	@SuppressLint("NewApi")
	public Bitmap loadImage(final String imageUrlString) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(imageUrlString)) {
			String key = MD5Encoder.encoding(imageUrlString);
			System.out.println("key:" + key);
			bitmap = mLruCache.get(key);
		}
		// A recycled entry is reported as a miss here but stays in the cache.
		if (bitmap == null || bitmap.isRecycled()) {
			Log.i(TAG, "没有在缓存池中找到相应资源，返回的bitmap为null");
			bitmap = null;// 不返回已经回收过的bitmap
		} else {
			Log.i(TAG, "在缓存池中找到了相应资源，直接返回已经存在的bitmap资源");
		}
		return bitmap;
	}

	// 以URL的MD5为key存入缓存
	@SuppressLint("NewApi")
	public void cacheImage(final Bitmap bitmap, final String fileUrlString) {
		if (!(fileUrlString == null || bitmap == null)) {
			String key = MD5Encoder.encoding(fileUrlString);
			mLruCache.put(key, bitmap);
			Log.i(TAG, "缓存成功！缓存的图片url为：" + fileUrlString + "对应的key:" + key);
		} else {
			Log.i(TAG, "参数传入有误,fileNameString或bitmap为空");
		}
	}

	// 把图片转成位图来缓存的方法
	public void cacheImage(final File file, final String fileUrlString) {
		if (null != file && null != fileUrlString) {
			// 查看缓存池中是否含有key对应的bitmap，如果有，则不加入，如果没有，则加入
			Bitmap cacheBitmap = loadImage(fileUrlString);
			// loadImage may already have filled the cache from the stored file through create, so
			// the given file is decoded only when that also yields nothing.
			if (null == cacheBitmap) {
				Bitmap bitmap = ImageUtils.readFileToBitmapWithCompress(file.getAbsolutePath());
				cacheImage(bitmap, fileUrlString);
			}else{
				System.out.println("缓存失败!缓存池中已存在相应资源");
			}

		}
	}
}
