/*
 * Keeps decoded bitmaps in one process-wide LruCache keyed by the MD5 encoding of the image URL,
 * sized in kilobytes to an eighth of the VM's maximum heap. When a lookup misses in memory, the
 * cache's create hook looks for a file with that hashed name in the app's image directory and
 * decodes it. This pulls files on disk into memory on demand. Callers reach the cache through the
 * shareInstance singleton, but the cache itself is static and shared.
 */
package com.dravotix.android.mongo.widget.imagedownload;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.dravotix.android.mongo.MongoApplication;

import java.io.File;

public class ImageCache {

	@SuppressWarnings("unused")
	private static final String TAG = "ImageCache";
	@SuppressLint("NewApi")
	private static LruCache<String, Bitmap> mLruCache;

	/** 可用内存 */
	private static int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
	/** 缓存总量为可用内存的八分之一 */
	private static int cacheSize = maxMemory / 8;
	
	static {
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			/**
			 * 根据应用缓存目录中是否已缓存此资源进行判断，是，则生成Bitmap； 否，则返回null
			 */
			@Override
			public Bitmap create(String key) {
				FileHandler fileHandler = new FileHandler(
						MongoApplication.getContext());
				File file = fileHandler.findFileByName(key,
						fileHandler.getImagePath());
				if (file != null) {
					// A non-null bitmap returned here is stored by LruCache under the key and
					// counted by sizeOf.
					return ImageUtils.readFileToBitmapWithCompress(file
							.getAbsolutePath());
				}
				// Returning null leaves the key absent, so get reports a miss.
				return null;
			}

			/**
			 * 缓存项被移除时调用，被淘汰的Bitmap不回收（可能仍在显示）
			 */
			@Override
			public void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				super.entryRemoved(evicted, key, oldValue, newValue);
			}

			/**
			 * 计算每张bitmap的大小
			 */
			@Override
			public int sizeOf(String key, Bitmap value) {
				// The unit must match cacheSize, which is in kilobytes. For example, a 100x100
				// ARGB_8888 bitmap of 40000 bytes counts as 40000/1024 = 39.
				return value.getByteCount() / 1024;
			}
		};
	}
	
	/**
	 * ImageCache单例对象。
	 */
	private static ImageCache instance;
	
	/**
	 * 单例模式获取ImageCache实例
	 * @return ImageCache实例
	 */
	public static ImageCache shareInstance() {
		if (instance == null) {
			synchronized (ImageCache.class) {
				instance = new ImageCache();
			}
		}
		return instance;
	}

	private ImageCache() {
	}

	/**
	 * 将缓存记录同步到链表中。
	 */
	@SuppressLint("NewApi")
	public void cacheImage(Bitmap mBitmap, String fileUrlString) {
		if (fileUrlString != null && mBitmap != null) {
			String lcatchKeyName=MD5Encoder.encoding(fileUrlString);
			mLruCache.put(lcatchKeyName, mBitmap);
		}
	}

	/**
	 * 所提供的方法，可用来获取指定的bitmap对象。
	 * 
	 * @param imageUrlString
	 * 
	 * @return 如果该项缓存存在，直接返回；否则返回null。
	 */
	@SuppressLint("NewApi")
	public Bitmap loadImage(String imageUrlString) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(imageUrlString)) {
			String key=MD5Encoder.encoding(imageUrlString);
			System.out.println("key:"+key);
			bitmap = mLruCache.get(key);
		}
		// A recycled bitmap is reported as a miss.
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		} else {
			return bitmap;
		}
	}
	public void cacheImage(File mfile, String fileUrlString) {
		if (mfile != null && fileUrlString != null) {
			// The file is decoded only when the URL does not already resolve in memory or through
			// a disk hit in create. A null decode result is then dropped by cacheImage.
			if (loadImage(fileUrlString) == null) {
				cacheImage(ImageUtils.readFileToBitmapWithCompress(mfile
						.getAbsolutePath()), fileUrlString);
			}
			else
				System.out.println("缓存失败!缓存池中已存在相应资源");
		}
	}
}
