/*
 * Gives download tasks a shared entry point to ImageCache and a set of BitmapWorkerTask instances
 * for bulk cancellation. shareInstance builds the singleton from the static context that was last
 * stored by a constructor. A bitmap is added to the cache only when none exists for its key, so
 * the first one cached for a URL is kept. cancelAllTasks cancels without interrupting and empties
 * the set.
 */
package com.dravotix.android.mongo.imagedownload;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

/**
 * 异步任务工具类
 */
public class BitmapDownload {
    private static final String TAG = "BitmapDownload";
	private static Context mContext;
	private  ImageCache mImageCache;
	private  Set<BitmapWorkerTask> taskCollection;
	private static BitmapDownload instance = null;
	public BitmapDownload(Context context){
		mContext = context;
		mImageCache = ImageCache.shareInstance();
		taskCollection = new HashSet<BitmapWorkerTask>();
	}
	public static BitmapDownload shareInstance() {
		if(null==instance){
			synchronized (ImageCache.class) {
				instance = new BitmapDownload(mContext);
			}
		}
		return instance;
	}
	/**
	 * Leaves the cache and the task set unset; cancelAllTasks tolerates a null set.
	 */
	public  BitmapDownload() {}
	public Bitmap getBitmapFromMemCache(String key) {
		return mImageCache.loadImage(key);
	}
	
	 public void addBitmapToMemoryCache(String key, Bitmap bitmap) {  
	        if (getBitmapFromMemCache(key) == null) {
	        	if (bitmap != null)
	        	{
	                mImageCache.cacheImage(bitmap, key);  
				}
	        }    
	 } 
	public Set<BitmapWorkerTask> getTaskCollection() {
		return taskCollection;
	}
	public void cancelAllTasks() {
		if (taskCollection != null) {
			for (BitmapWorkerTask task : taskCollection) {
				task.cancel(false);  
			}
			taskCollection.clear();
		}
	}
	
	
	 class MessageData {
		public Bitmap bitmap ;
		public String imageUrlString;
	 
	 }  
		
}
