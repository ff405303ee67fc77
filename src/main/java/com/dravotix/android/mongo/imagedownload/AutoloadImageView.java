/*
 * ImageView that shows an image from a URL. loadImage(url, drawableId) first asks the shared
 * ImageCache. On a miss it decodes a placeholder resource, downsampled to at most 512*750 pixels,
 * and starts a BitmapWorkerTask that downloads the image, caches it and replaces the placeholder.
 * loadImage(url) instead goes through ImageDownLoad and sets the bitmap from its listener.
 * computeSampleSize and computeInitialSampleSize supply the shrink factor for the placeholder
 * decode. Exceptions thrown while drawing are swallowed.
 */
package com.dravotix.android.mongo.imagedownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.dravotix.android.mongo.R;

public class AutoloadImageView extends ImageView {


	private ImageCache mImageCache;
	private Context mContext;
	/**
	 * loadImage treats a drawableId of -1 as "use the built-in default placeholder".
	 */
	public final int DEFAULTIMAGEID = -1;
	public AutoloadImageView(Context context) {
		super(context);
		mContext = context;
		mImageCache = ImageCache.shareInstance();
	}

	public AutoloadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mImageCache = ImageCache.shareInstance();
	}

	public AutoloadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mImageCache = ImageCache.shareInstance();
	}

	public void loadImage(Drawable drawable) {
		setImageDrawable(drawable);
	}

	/**
	 * The bitmap is set only if the context is present and the bitmap is non-null and not
	 * recycled. An IllegalArgumentException from a recycled bitmap is logged, and drawable results
	 * and failures are ignored.
	 */
	public void loadImage(String imageUrlString) {
		ImageDownLoad imageDownLoad = new ImageDownLoad(mContext);
		imageDownLoad.downloadImageByUrl(imageUrlString, new ImageDownloadListener() {

			@Override
			public void imageDownloadFinished(Bitmap bitmap,
					String fileNameString) {
			    try {
                    if (mContext != null && bitmap != null && !bitmap.isRecycled() ) {
                        setImageBitmap(bitmap);
                    }
                } catch (IllegalArgumentException e) {
                    Log.i("dev_user", "can not draw bitmap because it is recycled");
                }
			     
			}

			@Override
			public void imageDownloadFinished(Drawable image,
					String fileNameString) {
			}

			@Override
			public void imageDownloadFailed(String errMsg) {
			}
		});

	}
	/**
	 * A cache hit is shown at once with no placeholder and no download.
	 */
	public void loadImage(String imageUrlString, int drawableId){
	    Bitmap bitmap = getBitmapFromCache(imageUrlString);
	    if (bitmap != null) {
	        setImageBitmap(bitmap);
        }
	    else{
    	   BitmapFactory.Options opts = new BitmapFactory.Options();
	       // A bounds-only decode fills outWidth and outHeight without allocating pixels; the
	       // sample size is computed from these values.
	       opts.inJustDecodeBounds = true;
	       if (-1 == drawableId) {
	          BitmapFactory.decodeResource(getResources(), R.drawable.default_image_icon, opts);
	       }
	       else {
	          BitmapFactory.decodeResource(getResources(), drawableId, opts);
	       }
	       // For example, a 1000x1500 placeholder against 384000 pixels: sqrt(1500000/384000) is
	       // about 1.98, the ceiling is 2, and rounding keeps 2, so it decodes at 500x750.
	       opts.inSampleSize = computeSampleSize(opts, -1, 512 * 750);
	       opts.inJustDecodeBounds = false;
	       Bitmap bmp = null;
	       try {
	          bmp = BitmapFactory.decodeResource(getResources(), -1 == drawableId ? R.drawable.default_image_icon : drawableId,
	        		  opts);
	          setImageDrawable(new BitmapDrawable(bmp));
	       }
	       catch (java.lang.OutOfMemoryError e) {
	    	   if (bmp != null) {
	    		   bmp.recycle();
	    	   }
	       }
	       // A null URL leaves only the placeholder.
	       if (imageUrlString != null) {
	    	   BitmapWorkerTask bitmaptask= new BitmapWorkerTask(this);
	    	   bitmaptask.execute(imageUrlString);
	       }
	   }
	}
	   /**
	    * An initial size of 8 or less is rounded up to a power of two (3 becomes 4), while a
	    * larger one is rounded up to a multiple of 8 (10 becomes 16).
	    */
	   public int computeSampleSize(BitmapFactory.Options options, int minSideLength,
		         int maxNumOfPixels)
		   {
		      int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		      int roundedSize;
		      if (initialSize <= 8)
		      {
		         roundedSize = 1;
		         while (roundedSize < initialSize)
		         {
		            roundedSize <<= 1;
		         }
		      }
		      else
		      {
		         roundedSize = (initialSize + 7) / 8 * 8;
		      }
		      return roundedSize;
		   }

		   /**
		    * 根据图片尺寸计算初始采样率
		    */
		   private static int computeInitialSampleSize(BitmapFactory.Options options,
		         int minSideLength, int maxNumOfPixels)
		   {
		      // A value of -1 means "no limit" for either argument. lowerBound is the smallest
		      // factor that keeps the pixel count under maxNumOfPixels, and upperBound is the
		      // largest factor that keeps both sides at least minSideLength.
		      double w = options.outWidth;
		      double h = options.outHeight;

		      int lowerBound;
		      if (maxNumOfPixels == -1)
		      {
		         lowerBound = 1;
		      }
		      else
		      {
		         lowerBound = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		      }

		      int upperBound;
		      if (minSideLength == -1)
		      {
		         upperBound = 128;
		      }
		      else
		      {
		         upperBound = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h
		               / minSideLength));
		      }

		      // When the two limits conflict, the pixel cap wins.
		      if (upperBound < lowerBound)
		      {
		         return lowerBound;
		      }

		      if ((maxNumOfPixels == -1) && (minSideLength == -1))
		      {
		         return 1;
		      }
		      else if (minSideLength == -1)
		      {
		         return lowerBound;
		      }
		      else
		      {
		         return upperBound;
		      }
		   }
		   public Bitmap getBitmapFromCache(String url){
			   // A null or empty URL counts as a cache miss without querying ImageCache.
			   if (TextUtils.isEmpty(url)) return null;
		        return mImageCache.loadImage(url);
		   }
		   @Override
		protected void onDraw(Canvas canvas) {
				// A drawing failure skips this frame instead of propagating out of onDraw.
				try {
					super.onDraw(canvas);
				} catch (Exception e) {
				}
			}
}
