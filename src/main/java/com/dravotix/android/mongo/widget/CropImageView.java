/*
 * An ImageView that, when built, loads one fixed raw drawable, trims its edges and shows the
 * trimmed copy. Loading the image and setImageResource each run the same way: build an AspectJ
 * JoinPoint, get the TraceAspect singleton, then call an advice method that does the real work
 * first. After that work, the advice looks up "class@method" in GAConfig.GACMap and, on a match,
 * posts an NCMessage through NCMediator and logs it. The static initializer fills the shared join
 * point static parts, which must exist before any JoinPoint is built.
 */
package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CropImageView extends ImageView {

	/**
	 * Pixels cut from each side, so the width shrinks by twice this value. With 20, an image 40 or
	 * fewer pixels wide gives createBitmap a width of zero or less; it throws, the catch prints
	 * the error, and no image is set.
	 */
	private int distance = 20;

	/**
	 * Both constructors call initBitmap, so every instance decodes and trims the image while it is
	 * being constructed.
	 */
	public CropImageView(Context context, AttributeSet attrs) {     
		super(context, attrs); 		
		initBitmap();
	}

	public CropImageView(Context context) {
		super(context);
		initBitmap();
	}

	/**
	 * Set by initJoinPoints in the static block; the makeJP call below reads it.
	 */
	private static JoinPoint.StaticPart initBitmapJoinPoint;
	private void initBitmap(){
		// The view is both this and target, and there are no arguments, because initBitmap takes
		// none.
		JoinPoint linkClosureAndJoinPoint = Factory.makeJP(initBitmapJoinPoint, this, this);
        TraceAspect aspect = TraceAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)linkClosureAndJoinPoint;
        initBitmapAdvice(this, linkClosureAndJoinPoint,aspect,proceedingJoinPoint);
	}

	/**
	 * Any exception, including a NullPointerException when decodeStream returns null, is caught
	 * and printed, which leaves the view without this image.
	 */
	private static final void initBitmapBody(CropImageView crop,JoinPoint joinPoint){
		
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opts.inPurgeable = true;
			// A sample size of 1 decodes at full size, so the trim offsets are in source pixels.
			opts.inSampleSize = 1;

			InputStream in = crop.getResources().openRawResource(R.drawable.weather_bg_02);
			Bitmap res;
			try {
				res = BitmapFactory.decodeStream(in, null, opts);
			} finally {
				// The close sits in finally so the stream is released even when decoding throws.
				in.close();
			}

			// trim "distance" pixels from left and right and 2 pixels from the top
			Bitmap bit = Bitmap.createBitmap(res, crop.distance, 2, res.getWidth() - crop.distance - crop.distance, res.getHeight() - 2);
			// Example: a 400x300 source gives a 360x298 region starting at x=20, y=2, copied into
			// a new bitmap of the same size. Drawing into a separate bitmap keeps the shown image
			// apart from res and bit, which are recycled just after.
			Bitmap bitmap = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			canvas.drawBitmap(bit, 0, 0, null);
			crop.setImageBitmap(bitmap);
			res.recycle();
			System.gc();
			bit.recycle();
			System.gc();
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		
	}

	/**
	 * Runs the body and only then records the event, so recording can't stop the image from being
	 * set. It always returns null.
	 */
	private static final Object initBitmapAdvice(CropImageView crop,JoinPoint linkClosureAndJoinPoint,TraceAspect aspect,ProceedingJoinPoint joinPoint){
		initBitmapBody(crop, joinPoint);
		
		Object object = null;
		
		MethodSignature methodSignature =
                (MethodSignature) joinPoint.getSignature();

        String clazz = methodSignature.getDeclaringType().getName();
        String method = methodSignature.getName();
        // The lookup key is "className@methodName", e.g.
        // "com.dravotix.android.mongo.widget.CropImageView@initBitmap".
        if( GAConfig.GACMap.containsKey(clazz+"@"+method) ){

            // A key can be present with a null value; that case goes to the configuration error
            // log below.
            String code = GAConfig.GACMap.get( clazz+"@"+method );

            String logTrace = clazz+" - "+method+" & "+code;
            if( code != null ){
                // The '@' must be present and not the first character. "A12@page" sends "A12" as a
                // Page event, "A12@tap" sends "A12" as an Operation event, and "A12" with no '@'
                // sends the whole code as an Operation event.
                if( code.indexOf("@") > 0  ){
                    String Ccode = code.split("@")[0];
                    if( "page".equals(code.split("@")[1]) ){
                        NCMediator.onEvent(new NCMessage(Ccode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, Ccode)));
                    }else{
                        NCMediator.onEvent(new NCMessage(Ccode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, Ccode)));
                    }
                    // Both event types are logged at error level under the tag "TraceAspect",
                    // together with the description looked up for the code.
                    LogUtils.e("TraceAspect", logTrace+" = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, Ccode));
                }else{
                    //每次采集点记录
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", logTrace+" = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }

            }else {
                LogUtils.e("TraceAspect", clazz+"的"+method+"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }


        }
		
		return object;
		
	}
	
	private static JoinPoint.StaticPart setImageResourceJoinPoint;
	/**
	 * Builds the static parts once per class. Each method signature names its declaring type and
	 * method, and the advice methods build their lookup keys from these.
	 */
	private static void initJoinPoints(){
		Factory factory = new Factory("CropImageView.java", CropImageView.class);

		setImageResourceJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "setImageResource", "com.dravotix.android.mongo.widget.CropImageView", "int", "resId", "", "void"), 39);
		
		initBitmapJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("2", "initBitmap", "com.dravotix.android.mongo.widget.CropImageView", "", "", "", "void"), 46);
		
	}

	static{
		// Static init runs before any constructor, so initBitmapJoinPoint is set by the time
		// initBitmap uses it.
		initJoinPoints();
	}
	
	@Override
	 public void setImageResource(int resId) {
		  // The resource id is boxed as the join point's only argument.
		  JoinPoint linkClosureAndJoinPoint = Factory.makeJP(setImageResourceJoinPoint, this, this,Conversions.intObject(resId));
	        TraceAspect aspect = TraceAspect.aspectOf();
	        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)linkClosureAndJoinPoint;
	        setImageResourceAdvice(this,resId, linkClosureAndJoinPoint,aspect,proceedingJoinPoint);  
		 }
	
	 
	 private  void setImageResourceBody(int resId,JoinPoint linkClosureAndJoinPoint){
		 // Calls super, because calling this class's own setImageResource here would start the
		 // tracing again and recurse.
		 super.setImageResource(resId);
	 }
	 
	 /**
	  * Same recording as initBitmapAdvice, keyed on "…CropImageView@setImageResource". The image
	  * is set before the lookup, so a config miss only skips the event.
	  */
	 private Object setImageResourceAdvice(CropImageView crop,int resId,JoinPoint linkClosureAndJoinPoint,TraceAspect aspect,ProceedingJoinPoint joinPoint){
		 crop.setImageResourceBody(resId, joinPoint);
		 
		 Object object = null;
		 
		 MethodSignature methodSignature =
	                (MethodSignature) joinPoint.getSignature();

	        String clazz = methodSignature.getDeclaringType().getName();
	        String method = methodSignature.getName();
	        if( GAConfig.GACMap.containsKey(clazz+"@"+method) ){

	            String code = GAConfig.GACMap.get( clazz+"@"+method );

	            String logTrace = clazz+" - "+method+" & "+code;
	            if( code != null ){
	                if( code.indexOf("@") > 0  ){
	                    String Ccode = code.split("@")[0];
	                    if( "page".equals(code.split("@")[1]) ){
	                        NCMediator.onEvent(new NCMessage(Ccode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, Ccode)));
	                    }else{
	                        NCMediator.onEvent(new NCMessage(Ccode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, Ccode)));
	                    }
	                    LogUtils.e("TraceAspect", logTrace+" = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, Ccode));
	                }else{
	                    //每次采集点记录
	                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
	                    LogUtils.e("TraceAspect", logTrace+" = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
	                }

	            }else {
	                LogUtils.e("TraceAspect", clazz+"的"+method+"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
	            }


	        }
		 
		 
		 return object;
	 }
	
}
