/*
 * Provides a shared image loader that holds a file helper, the ImageCache singleton, a static
 * bounded thread pool and an optional ImageDownloadListener. Memory-cache reads and writes go to
 * ImageCache with the URL as the key. A private method fetches an image with an HTTP GET and
 * decodes it. The pool is created once and reused by every instance.
 */
package com.dravotix.android.mongo.widget.imagedownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageDownLoad {
	@SuppressWarnings("unused")
	private static final String TAG = "ImageDownLoad";
	/**
	 * ImageCache实例
	 */
	private ImageCache mImageCache;
	/**
	 * 单例模式ImageDownload实例 
	 */
	private static ImageDownLoad instance;

	private Context mContext;
	/**
	 * FileHandler实例。
	 */
	private FileHandler mFileHandler;
	/**
	 * 线程池维护线程的最大数量
	 */
	private static int MAX_SIZE = 15;
	/**
	 * 线程池维护线程的最小数量
	 */
	private static int CORE_SIZE = 5;
	/**
	 * 线程池维护线程所允许的空闲时间
	 */
	private static int ALIVE_TIME = 30;
	/** 
	 * 根据本地磁盘缓存图片使用的线程池
	 */
	private static ThreadPoolExecutor mImageThreadPool;
	/** 
	 * 线程池线程管理队列
	 */
	private static ArrayBlockingQueue<Runnable> runnables = new ArrayBlockingQueue<Runnable>(
			25);
	/** 
	 * 创造线程的工厂
	 */
	private static ThreadFactory factory = Executors.defaultThreadFactory();
	
	public ImageDownloadListener mListener=null;
	/**
	 * 单例模式获取ImageDownload实例
	 * @return ImageDownload 
	 */
	public static ImageDownLoad shareInstance(Context context){
		// The context from the first call builds the instance, and later calls return that
		// instance without using their own context.
		if (instance == null) {
			synchronized (ImageCache.class) {
				instance = new ImageDownLoad(context);
			}
		}
		return instance;
	}
	
	public ImageDownLoad(Context mContext) {
		super();
		this.mContext=mContext;
		mFileHandler=new FileHandler(mContext);
		
		// The pool field is static, so getThreadPool hands back any pool that already exists and
		// every instance shares it.
		mImageThreadPool=getThreadPool();
		this.mImageCache=ImageCache.shareInstance();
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
		// Keys that already resolve keep their current bitmap, and this lookup may also load a
		// matching file from disk.
		if (getBitmapFromMemCache(key) == null && bitmap != null) {
			mImageCache.cacheImage(bitmap,key);
		}
	}

	/**
	 * 取消所有正在下载或等待下载的任务。
	 */
	public void cancelAllTasks() {
	}

	/**
	 * 根据传入的URL健值参数，从缓存中获取相应的图片。
	 * @param key 图片的URL地址，缓存中的键值
	 * @return 函数返回图片的Bitmap对象，如果获取的结果不为null则返回获取的结果;否则返回null。
	 */
	public Bitmap getBitmapFromMemCache(String key) {
		return mImageCache.loadImage(key);
	}

	/**
	 * 通过从网络直接下载图片
	 * @param url
	 * @return
	 */
	private Bitmap getBitmapFormUrlWithHttpURLConnection(String url) {
		Bitmap bitmap = null;
		HttpURLConnection urlConnection = null;

		try {
			URL mURL = new URL(url);
			urlConnection = (HttpURLConnection) mURL.openConnection();
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setReadTimeout(10 * 1000);
			//根据请求服务端的方式，指定请求方式
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoInput(true);			
			// decodeStream returns null on data it cannot decode. A timeout or I/O error is caught
			// below and also leaves the bitmap null.
			bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			// 出现内存不足异常时，直接对gc进行提示，要求系统回收内存空间
			Runtime.getRuntime().gc();
		} finally {
			if(urlConnection != null)
			{
				//关闭连接
				urlConnection.disconnect();
			}
		}

		// The result is null after any caught failure, including OutOfMemoryError, and the
		// connection has already been closed in finally.
		return bitmap;
	}
	/**
	 * 获取图片下载线程池，不存在时创建
	 * @return
	 */
	public ThreadPoolExecutor getThreadPool() {
		// The second null test inside the lock stops two threads that both saw null from each
		// building a pool.
		if (mImageThreadPool == null) {
			synchronized (ThreadPoolExecutor.class) {
				// For example, with 15 busy threads and 25 waiting tasks, a new submission drops
				// the oldest waiting task and takes its place.
				if (mImageThreadPool == null) {
					// DiscardOldestPolicy 丢弃等待队列中最旧的未处理任务，然后重新提交被拒绝的任务
					mImageThreadPool = new ThreadPoolExecutor(CORE_SIZE,
							MAX_SIZE, ALIVE_TIME, TimeUnit.SECONDS, runnables,
							factory, new ThreadPoolExecutor.DiscardOldestPolicy());
				}
			}
		}
		return mImageThreadPool;
	}

	/**
	 * This replaces any listener set earlier, and passing null clears it.
	 */
	public void setImageDownloadFinishListener(ImageDownloadListener mListener) {
		this.mListener=mListener;
	}
}
