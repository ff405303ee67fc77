/*
 * Downloads images on a shared thread pool and hands results back through a Handler on the thread
 * that started the download. downloadImageByUrl queues a task that first tries FileDownLoad and,
 * only if that yields no file, a direct HttpURLConnection GET. A decoded bitmap is posted as a
 * Message, and its handler notifies the listener, writes the bitmap to a file named by the URL's
 * MD5 (the same key ImageCache uses), then adds it to ImageCache. Failures skip the handler and
 * reach the listener from the worker thread.
 */
package com.dravotix.android.mongo.imagedownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dravotix.android.mongo.widget.imagedownload.FileHandler;

import java.io.File;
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

// 这个类实现一些细节问题的处理
public class ImageDownLoad {
	private static final String TAG = "ImageDownLoad";
	private static ImageDownLoad instance = null;
	private Context mContext; // 给图片解析文件提供路径
	private FileHandler mFileHandler;
	ImageDownloadListener mListener = null;
	private static ThreadPoolExecutor mImageThreadPool;// 线程池，一个应用只需要一个线程池
	private ImageCache mImageCache;// 封装的缓存

	public ImageDownLoad(Context context) {
		mContext = context;
		mFileHandler = new FileHandler(mContext);
		mImageThreadPool = getThreadPool();
		mImageCache = ImageCache.shareInstance();
	}

	/**
	 * Only the first call builds the instance, so the context given then is kept and contexts
	 * passed later are ignored.
	 */
	public static ImageDownLoad shareInstance(Context context) {
		if (instance == null) {
			synchronized (ImageCache.class) {
				instance = new ImageDownLoad(context);
			}
		}
		return instance;
	}

	// 主动取消所有任务
	public void cancelAllTasks() {

	}

	/*****************************************************/
	//注意线程池的使用
	private static int ALIVE_TIME = 30;// 进入停止状态线程存活的最大时间，单位为s
	/**
	 * With a bounded queue, threads beyond the 5 core ones start only once the 25-slot queue is
	 * full, up to 15 in all; with 15 running and 25 waiting, a 41st task makes DiscardOldestPolicy
	 * drop the oldest queued task, whose listener then never gets a callback.
	 */
	private static int CORE_SIZE = 5;// 线程池中有几个核心线程
	private static int MAX_SIZE = 15;// 这个线程池中最大活动线程数，包括核心线程

	private static ArrayBlockingQueue<Runnable> runnables = new ArrayBlockingQueue<Runnable>(25);// 设定一个工作队列，用来储存正在等待执行的任务
	private static ThreadFactory factory = Executors.defaultThreadFactory();// 用来设置创建线程的工作

	public ThreadPoolExecutor getThreadPool() {
		if (mImageThreadPool == null) {
			synchronized (ThreadPoolExecutor.class) {
				if (mImageThreadPool == null) {
					// 队列满时丢弃最早的任务
					mImageThreadPool = new ThreadPoolExecutor(CORE_SIZE, MAX_SIZE, ALIVE_TIME, TimeUnit.SECONDS, runnables, factory, new ThreadPoolExecutor.DiscardOldestPolicy());
				}
			}
		}
		return mImageThreadPool;
	}

	/*****************************************************/
	// 从缓存中取图片
	public Bitmap getBitmapFromMemCache(final String key) {
		return mImageCache.loadImage(key);
	}

	// 置入缓存的方法
	public void addBitmapToMemoryCache(final String key, final Bitmap bitmap) {
		// 缓存池中已有则不重复加入
		if (getBitmapFromMemCache(key) == null) {
			if (null != bitmap) {
				mImageCache.cacheImage(bitmap, key);
			}
		}
	}

	// 从网络下载图片
	public void downloadImageByUrl(final String imageUrlString, final ImageDownloadListener imageDownloadListener) {
		// A null URL only logs; the listener is not called at all.
		if (imageUrlString == null) {
			Log.i(TAG, "downloadImageByUrl imageUrlString is null");
		} else {
			// 把url地址的图片名称加密
			final String subUrl = MD5Encoder.encoding(imageUrlString);
			// 在主线程中处理下载结果
			Handler handler = new Handler() {
				@Override
				public void handleMessage(final Message msg) {
					super.handleMessage(msg);
					if (msg.obj != null) {
						System.out.println("下载成功");
						// 1.把结果返回给调用者
						imageDownloadListener.imageDownloadFinished((Bitmap) msg.obj, imageUrlString);
						// 2.把bitmap转成文件并把它放置到文件系统
						File file = mFileHandler.createEmptyFileToDownloadDirectory(subUrl);
						ImageUtils.writeBitmap2File((Bitmap) msg.obj, file);
						// 3.加到缓存池
						addBitmapToMemoryCache(imageUrlString, (Bitmap) msg.obj);
					}else{
						Log.i(TAG, "下载成功，但图片为空！！！！！");
					}
				}
			};
			// The Handler above is built without a Looper argument, so it binds to the calling
			// thread's Looper; this method must therefore run on a thread that has one, and
			// successful results are handled there.
			mImageThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = getBitmapFormUrl(imageUrlString);
					if (bitmap != null) {
						Message msg = handler.obtainMessage();
						msg.obj = bitmap;
						handler.sendMessage(msg);
					} else {
						// This failure callback runs directly on the pool thread, not through the
						// handler, so it arrives off the calling thread.
						imageDownloadListener.imageDownloadFailed("bitmap is null");
					}

				}
			});
		}
	}

	/**
	 * 下载并解析URL下的图片
	 * 
	 * @param imgUrl
	 *            图片完整路径
	 * @return 图片资源
	 */
	private Bitmap getBitmapFormUrl(final String imgUrl) {
		Bitmap bitmap = null;
		FileDownLoad downLoader = new FileDownLoad(mContext);
		File file = downLoader.downloadByUrl(imgUrl);

		// Only a missing file triggers the HttpURLConnection fallback; an undecodable file or an
		// OutOfMemoryError while decoding makes this return null.
		if (file != null) {
			Log.i(TAG, "图片下载成功！通过FileDownLoad");

			{
				try {
					Log.i("ImageDebug", "image download to file" + file.getPath());
					bitmap = BitmapFactory.decodeFile(file.getPath());
				} catch (OutOfMemoryError e) {
					Log.i("<>", "decodefile");
					Runtime.getRuntime().gc();// 手动gc

				}
			}
		} else {
			Log.i(TAG, "图片下载失败！重新下载，调用图片下载器的自带下载器");
			bitmap = getBitmapFormUrlWithHttpURLConnection(imgUrl);
		}
		return bitmap;
	}

	/**
	 * 通过HttpURLConnection获取图片
	 * 
	 * @param imgUrl
	 *            图片的下载地址
	 * @return 解析后的图片
	 */

	@SuppressWarnings("null")
	private Bitmap getBitmapFormUrlWithHttpURLConnection(final String imgUrl) {
		Bitmap bitmap = null;
		HttpURLConnection con = null;
		// Connect and read time out after 10 s each; any caught exception or OutOfMemoryError
		// leaves bitmap null, and decodeStream also returns null for data it cannot decode.
		try {
			// 以HttpUrlConnection实现
			URL mImageUrl = new URL(imgUrl);// 准备下载地址
			con = (HttpURLConnection) mImageUrl.openConnection();// 开启连接
			con.setConnectTimeout(10 * 1000);// 链接超过10s，算超时
			con.setReadTimeout(10 * 1000);// 读取超过10s，算超时
			con.setRequestMethod("GET");// 请求方式
			con.setDoInput(true);// 允许从服务器读取流
			con.setDoOutput(false);
			// 解码图像作为位图的InputStream
			bitmap = BitmapFactory.decodeStream(con.getInputStream());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			Runtime.getRuntime().gc();// 手动gc
		} finally {
			if (con != null) {
				con.disconnect();// 连接关闭
			}
		}
		return bitmap;
	}

	class MessageData {
		public Bitmap bitmap;
		public String imageUrlString;

	}

	/*******************************************************/
	public void setImageDownloadFinishListener(final ImageDownloadListener imageDownloadListener) {
		mListener = imageDownloadListener;
	}

}
