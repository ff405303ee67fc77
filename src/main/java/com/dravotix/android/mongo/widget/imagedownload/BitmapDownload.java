/*
 * Holds one shared downloader that keeps a set of BitmapWorkerTask objects and passes cache reads
 * and writes on to the ImageCache singleton. BitmapWorkerTask stores each downloaded bitmap
 * through addBitmapToMemoryCache and removes itself from the task set in onPostExecute.
 * cancelAllTasks cancels every task still held in that set.
 */
package com.dravotix.android.mongo.widget.imagedownload;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

public class BitmapDownload {
	private static final String TAG = "BitmapDownload";
	/**
	 * ImageCache实例
	 */
	private ImageCache mImageCache;
	/**
	 * 单例模式BitmapDownload实例 
	 */
	private static BitmapDownload instance;

	private static Context mContext;
	/**
	 * BitmapWorkerTask集合，用来管理BitmapWorkerTask
	 */
	private Set<BitmapWorkerTask> taskCollection;
		
	
	/**
	 * 单例模式获取BitmapDownload实例
	 * @return BitmapDownload 
	 */
	public static BitmapDownload shareInstance(){
		// The instance is built with the static context last set by a constructor, which is still
		// null if no constructor has run yet.
		if (instance == null) {
			synchronized (ImageCache.class) {
				instance = new BitmapDownload(mContext);
			}
		}
		return instance;
	}
	
	public BitmapDownload(Context mContext) {
		super();
		// Each constructor call overwrites the static context, and shareInstance passes that
		// context on when it first creates the shared instance.
		BitmapDownload.mContext=mContext;
		this.mImageCache=ImageCache.shareInstance();
		taskCollection = new HashSet<BitmapWorkerTask>();
	}
	
	public class MessageData{
		
		public String imageUrlString;
		
		public Bitmap bitmap;
	}
	
	/**
	 * 将一张图片存储到LruCache中。
	 * 
	 * @param key  LruCache的键，这里传入图片的URL地址。
	 * @param bitmap LruCache的值，这里传入从网络上下载的Bitmap对象。
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// A key that already resolves to a bitmap is skipped. That lookup can also load a matching
		// file from disk through the cache's create hook.
		if (getBitmapFromMemCache(key) == null && bitmap != null) {
			mImageCache.cacheImage(bitmap,key);
		}
	}

	/**
	 * 取消所有正在下载或等待下载的任务。
	 */
	public void cancelAllTasks() {
		if (taskCollection != null) {
			for (BitmapWorkerTask task : taskCollection) {
				// Passing false lets a download that has already started run to its end instead of
				// interrupting its thread.
				task.cancel(false);
			}
		}
	}

	/**
	 * 根据传入的URL健值参数，从缓存中获取相应的图片。
	 * @param key 图片的URL地址，缓存中的键值
	 * @return 函数返回图片的Bitmap对象，如果获取的结果不为null则返回获取的结果;否则返回null。
	 */
	public Bitmap getBitmapFromMemCache(String key) {
		return mImageCache.loadImage(key);
	}

	public Set<BitmapWorkerTask> getTaskCollection() {
		return taskCollection;
	}

	/**
	 * This constructor leaves the cache and the task set unset, and the null check in
	 * cancelAllTasks covers that set.
	 */
	public BitmapDownload() {
		super();
	}
		
	
}
