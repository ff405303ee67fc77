/*
 * Sizes this layout's children from its measured width. A child whose class name contains
 * WashPlateView gets height width*425/1048. One containing ViewPager gets width*168/1048 plus 5dp
 * top and bottom margins. Every child is then measured again. onMeasure and convertToDIP each
 * build a per-call AspectJ JoinPoint from a static part set in the static block, and hand it to a
 * WithTrace method. That method runs the Body method first, then sends an NCMediator event when
 * GAConfig.GACMap holds a code for "class@method". Since the measure body calls convertToDIP, one
 * pass can report several conversions before onMeasure itself is reported.
 */
package com.dravotix.android.mongo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MenuLinearLayout extends LinearLayout {
	/**
	 * 
	 * <p>Description: 
	 *   	WashPlateView --> 425
	 *   	ViewPager     --> 168   2 * 5dp 间隔  
	 *   </p>
	 *
	 */
	public MenuLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuLinearLayout(Context context) {
		super(context);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The two specs are boxed with Conversions.intObject for the JoinPoint. The same JoinPoint
		// object is passed both as the plain and as the proceeding join point. onMeasureJoinPoint
		// must already be set, which the static block guarantees at class load.
		JoinPoint joinPoint = Factory.makeJP(onMeasureJoinPoint, this, this, Conversions.intObject(widthMeasureSpec), Conversions.intObject(heightMeasureSpec));
		// The Object returned by the trace method is always null here and is dropped, since
		// onMeasure is void.
		onMeasureWithTrace(this, widthMeasureSpec, heightMeasureSpec, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	private float convertToDIP(float value) {
		JoinPoint joinPoint = Factory.makeJP(convertToDIPJoinPoint, this, this, Conversions.floatObject(value));
		// The trace method boxes the dp result as a Float; floatValue unboxes it back to the
		// primitive returned to callers.
		return Conversions.floatValue(convertToDIPWithTrace(this, value, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
	}
	
	
	
   /** << 定义切面  >>  **/
	static {
	   // The Factory ties the static parts below to this source file name and class.
	   Factory factory = new Factory("MenuLinearLayout.java", MenuLinearLayout.class);
	   // Describes convertToDIP as a method-execution join point, with parameter type float named
	   // value and return type float. The trace method reads the declaring type and name from this
	   // signature to build the GACMap key.
	   convertToDIPJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "convertToDIP", "com.dravotix.android.mongo.widget.MenuLinearLayout", "float", "value", "", "float"), 79);
	   // Same for onMeasure, with parameter types and names given as colon-separated lists; the
	   // method name onMeasure becomes the second half of its GACMap key.
	   onMeasureJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onMeasure", "com.dravotix.android.mongo.widget.MenuLinearLayout", "int:int", "widthMeasureSpec:heightMeasureSpec", "", "void"), 25);
	}
   /**
    * Both static parts are assigned once in the static block and shared by all instances, while a
    * fresh JoinPoint is built on every call.
    */
   private static final JoinPoint.StaticPart convertToDIPJoinPoint;
   private static final JoinPoint.StaticPart onMeasureJoinPoint;

   /**
    * Runs the conversion first, then looks up "declaring class@method" in GAConfig.GACMap, for
    * example "com.dravotix.android.mongo.widget.MenuLinearLayout@convertToDIP". With no such key, no
    * event is sent and nothing is logged.
    */
   private static final Object convertToDIPWithTrace(MenuLinearLayout menuLinearLayout, float value, JoinPoint thisJoinPoint, TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
      // The conversion runs before any lookup, so reporting never changes the value returned.
      Object result = Conversions.floatObject(convertToDIPBody(menuLinearLayout, value, joinPoint));
      MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
      String className = methodSignature.getDeclaringType().getName();
      String methodName = methodSignature.getName();
      // The key string is built once for containsKey and again for get. A key present but mapped
      // to null passes this test and lands in the parse-error branch.
      if(GAConfig.GACMap.containsKey((new StringBuilder()).append(className).append("@").append(methodName).toString())) {
         String code = GAConfig.GACMap.get((new StringBuilder()).append(className).append("@").append(methodName).toString());
         // Example log text for a code "A12@page": "...MenuLinearLayout - convertToDIP &
         // A12@page".
         String log = (new StringBuilder()).append(className).append(" - ").append(methodName).append(" & ").append(code).toString();
         if(code != null) {
            // indexOf > 0 needs at least one character before the '@'. A code with no '@', or one
            // starting with '@', goes to the else branch and is sent whole as an Operation.
            if(code.indexOf("@") > 0) {
               String gaCode = code.split("@")[0];
               // Only an exact second segment "page" yields a Page event. For "A12@page" the event
               // id is "A12"; "A12@click" gives an Operation event with id "A12".
               if("page".equals(code.split("@")[1])) {
                  NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
               } else {
                  NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
               }

               String tag = "TraceAspect";
               StringBuilder message = (new StringBuilder()).append(log).append(" = ");
               // getDescByCode runs a second time just for the log line, so each reported call
               // looks the description up twice; LogUtils.e logs at error level under tag
               // "TraceAspect".
               String desc = TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode);
               LogUtils.e(tag, message.append(desc).toString());
            } else {
               // With no usable '@', the whole code is both the event id and the key for its
               // description.
               NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
               String tag = "TraceAspect";
               StringBuilder message = (new StringBuilder()).append(log).append(" = ");
               String desc = TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code);
               LogUtils.e(tag, message.append(desc).toString());
            }
         } else {
            // Reached only when the map holds the key with a null value; the Chinese message says
            // the method hit a parse error and asks to check that the GAConfig entry follows the
            // rules.
            String tag = "TraceAspect";
            StringBuilder message = (new StringBuilder()).append(className).append("的");
            LogUtils.e(tag, message.append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
         }
      }

      return result;
   }

   /**
    * Reports like convertToDIPWithTrace but under the key "...MenuLinearLayout@onMeasure", calling
    * the body on the instance and returning null.
    */
   private static final Object onMeasureWithTrace(MenuLinearLayout menuLinearLayout, int widthMeasureSpec, int heightMeasureSpec, JoinPoint thisJoinPoint, TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
      MethodSignature methodSignature;
      String className;
      // Measuring finishes before reporting, so the report cannot affect any size.
      menuLinearLayout.onMeasureBody(widthMeasureSpec, heightMeasureSpec, joinPoint);
      Object obj = null;
      methodSignature = (MethodSignature)joinPoint.getSignature();
      className = methodSignature.getDeclaringType().getName();
      String methodName = methodSignature.getName();
      // Android may measure a view several times per layout, so a configured key sends an event on
      // every pass.
      if(GAConfig.GACMap.containsKey((new StringBuilder()).append(className).append("@").append(methodName).toString())) {
         String code = GAConfig.GACMap.get((new StringBuilder()).append(className).append("@").append(methodName).toString());
         String log = (new StringBuilder()).append(className).append(" - ").append(methodName).append(" & ").append(code).toString();
         if(code != null) {
            if(code.indexOf("@") > 0) {
               String gaCode = code.split("@")[0];
               if("page".equals(code.split("@")[1])) {
                  NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
               } else {
                  NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
               }

               String tag = "TraceAspect";
               StringBuilder message = (new StringBuilder()).append(log).append(" = ");
               String desc = TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode);
               LogUtils.e(tag, message.append(desc).toString());
            } else {
               NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
               String tag = "TraceAspect";
               StringBuilder message = (new StringBuilder()).append(log).append(" = ");
               String desc = TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code);
               LogUtils.e(tag, message.append(desc).toString());
            }
         } else {
            String tag = "TraceAspect";
            StringBuilder message = (new StringBuilder()).append(className).append("的");
            LogUtils.e(tag, message.append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
         }
      }
      return obj;
      
   }
   /** << 定义切面  >>  **/
	
	
	private static float convertToDIPBody(MenuLinearLayout menuLinearLayout, float value, JoinPoint joinPoint) {
		// Uses this view's own Resources, so the density is that of the view's context.
		Resources resources = menuLinearLayout.getResources(); 
		DisplayMetrics metrics = resources.getDisplayMetrics();		                        
		// applyDimension with COMPLEX_UNIT_DIP multiplies by metrics.density: 5dp gives 10.0f at
		// density 2.0 and 7.5f at 1.5.
		float result = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, value, metrics);
		return result;
   }
   
   private void onMeasureBody(int widthMeasureSpec, int heightMeasureSpec, JoinPoint joinPoint) {
		// Runs the normal LinearLayout measure with the children's current params, which also sets
		// this view's own measured size; the loop below re-measures children but never calls
		// setMeasuredDimension.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	    /* 视图测量的 宽度  */
		int onMeasureFullScreenWidth = MeasureSpec.getSize(widthMeasureSpec);
		// measureChildren skips GONE children, whereas the measureChild call in the loop measures
		// every child.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = this.getChildAt(i);
			
			// Matching is a substring test on the fully qualified class name, checked in the order
			// WashPlateView, ViewPager, MenuGridView; the first match wins.
			if (childView.getClass().getName().contains("WashPlateView")) {
				// 1048 * 425
				float x = onMeasureFullScreenWidth / 1048F;
				// Example: width 720 gives x = 720/1048 ≈ 0.687, and 425 * 0.687 ≈ 291.98 rounds
				// to 292; width 1048 gives exactly 425.
				int childHeight = Math.round(425 * x);
				// The new params replace any margins or weight the child had, and use the full
				// measured width.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(onMeasureFullScreenWidth, childHeight);
				childView.setLayoutParams(layoutParams);
				// This call still gets the parent's specs; the measureChild call at the end of the
				// loop is what measures with the new params.
				childView.measure(widthMeasureSpec, heightMeasureSpec);
			} else if (childView.getClass().getName().contains("ViewPager")) {
				// 1048 * 168
				float x = onMeasureFullScreenWidth / 1048F;
				// Example: width 720 gives 168 * 0.687 ≈ 115.4, rounded to 115.
				int childHeight = Math.round(168 * x);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(onMeasureFullScreenWidth, childHeight);
				// Each margin goes through the traced convertToDIP, and the int cast truncates:
				// 5dp at density 1.5 is 7.5 px, giving 7.
				layoutParams.topMargin = (int)convertToDIP(5);
				layoutParams.bottomMargin = (int)convertToDIP(5);
				childView.setLayoutParams(layoutParams);
				childView.measure(widthMeasureSpec, heightMeasureSpec);
			} else if (childView.getClass().getName().contains("MenuGridView")) {
				GridView gridView = ((GridView) childView);
				int gridNumColumns = gridView.getNumColumns();
				gridView.getChildCount();
				int menuViewWidth = onMeasureFullScreenWidth - Math.round(4 * convertToDIP(1));
				float level = Math.round(count * 1.0F / gridNumColumns);
				float menuViewHeight = level * convertToDIP(125) + Math.round(4 * convertToDIP(1));
			}
			// Measures each child once more via measureChild, which uses the child's current
			// LayoutParams (including the height and margins set above) together with the parent
			// specs and padding.
			this.measureChild(childView, widthMeasureSpec, heightMeasureSpec);
		}
	}
}
