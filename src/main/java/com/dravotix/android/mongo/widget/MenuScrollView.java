/*
 * Keeps the scroll view from jumping to a focused child whose class name contains MenuGridView.
 * Instead of the ScrollView focus handling, it only refreshes that grid's adapter; any other
 * focused view gets the normal behaviour, and scroll changes pass straight through. Both overrides
 * build a per-call AspectJ JoinPoint from static parts set in the static block. They hand it to a
 * WithTrace method that runs the Body method first, then sends an NCMediator event when
 * GAConfig.GACMap holds a code under "class@method".
 */
package com.dravotix.android.mongo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ScrollView;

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

/**
 * MenuGridView 获得焦点时不让 scrollView 自动滚动到它
 * 
 *
 */
public class MenuScrollView extends ScrollView {
	
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The four ints go in an Object[] because Factory.makeJP takes at most two arguments
        // individually.
        JoinPoint joinPoint = Factory.makeJP(onScrollChangedJoinPoint, this, this, new Object[]{Conversions.intObject(l), Conversions.intObject(t), Conversions.intObject(oldl), Conversions.intObject(oldt)});
        // With a configured key, an event is sent on every scroll position change, which during a
        // fling can be many in a row.
        onScrollChangedWithTrace(this, l, t, oldl, oldt, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @SuppressLint("NewApi")
	@Override
    public void requestChildFocus(View child, View focused) {
        // Both views are passed as plain Object arguments of the JoinPoint.
        JoinPoint joinPoint = Factory.makeJP(requestChildFocusJoinPoint, this, this, child, focused);
        // All focus decisions happen in requestChildFocusBody; this method adds only the reporting
        // after it.
        requestChildFocusWithTrace(this, child, focused, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public MenuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuScrollView(Context context) {
        super(context);
    }
    
    
  /** << 定义切面  >>  **/
	static {
	    Factory factory = new Factory("MenuScrollView.java", MenuScrollView.class);
	    // The names "onScrollChanged" and the declaring type here form the GACMap key read after
	    // each scroll.
	    onScrollChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onScrollChanged", "com.dravotix.android.mongo.widget.MenuScrollView", "int:int:int:int", "l:t:oldl:oldt", "", "void"), 42);
	    // Likewise gives the key "...MenuScrollView@requestChildFocus"; the parameter types and
	    // names are colon-separated lists.
	    requestChildFocusJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestChildFocus", "com.dravotix.android.mongo.widget.MenuScrollView", "android.view.View:android.view.View", "child:focused", "", "void"), 25);
	}
  /**
   * Set once in the static block and shared by all instances; only the per-call JoinPoint is new
   * each time.
   */
  private static final JoinPoint.StaticPart onScrollChangedJoinPoint;
  private static final JoinPoint.StaticPart requestChildFocusJoinPoint;

  /**
   * After the scroll is applied, looks up
   * "com.dravotix.android.mongo.widget.MenuScrollView@onScrollChanged" in GAConfig.GACMap. Only a
   * present key produces an event or a log. Returns null because the method is void.
   */
  private static final Object onScrollChangedWithTrace(MenuScrollView menuScrollView, int l, int t, int oldl, int oldt, JoinPoint thisJoinPoint, TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
	  menuScrollView.onScrollChangedBody(l, t, oldl, oldt, joinPoint);
	  Object obj = null;
	  MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
	  String className = methodSignature.getDeclaringType().getName();
	  String methodName = methodSignature.getName();
	  if(GAConfig.GACMap.containsKey((new StringBuilder()).append(className).append("@").append(methodName).toString())) {
	       String code = GAConfig.GACMap.get((new StringBuilder()).append(className).append("@").append(methodName).toString());
	       String log = (new StringBuilder()).append(className).append(" - ").append(methodName).append(" & ").append(code).toString();
	       if(code != null) {
	    	      // Same rules as the other trace methods: there must be at least one character
	    	      // before '@', and an exact "page" after it makes a Page event; otherwise an
	    	      // Operation event is sent.
	    	      if(code.indexOf("@") > 0 ) {
	 	         String gaCode = code.split("@")[0];
	 	         if("page".equals(code.split("@")[1])) {
	 	          NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
	         } else {
	          NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
	         }

	 	         LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(log))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)).toString());
	    	      } else {
	    		      NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
	    		      LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(log))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)).toString());
	    	      }
	     } else {
	         String tag = "TraceAspect";
	         StringBuilder message = (new StringBuilder(String.valueOf(className))).append("的");
	         LogUtils.e(tag, message.append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
	     }
	  }

	  return obj;
  }

  /**
   * Runs the focus body first, then reports under "...MenuScrollView@requestChildFocus". It fires
   * on every focus request, including grid focus, where the default scroll is skipped; it returns
   * null since the method is void.
   */
  private static final Object requestChildFocusWithTrace(MenuScrollView menuScrollView, View child, View focused, JoinPoint thisJoinPoint, TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
	  menuScrollView.requestChildFocusBody(child, focused, joinPoint);
	  Object obj = null;
	  MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
	  String className = methodSignature.getDeclaringType().getName();
	  String methodName = methodSignature.getName();
	  if(GAConfig.GACMap.containsKey((new StringBuilder()).append(className).append("@").append(methodName).toString())) {
	       String code = GAConfig.GACMap.get((new StringBuilder()).append(className).append("@").append(methodName).toString());
	       String log = (new StringBuilder()).append(className).append(" - ").append(methodName).append(" & ").append(code).toString();
	       if(code != null) {
	    	      if(code.indexOf("@") > 0 ) {
	 	         String gaCode = code.split("@")[0];
	 	         if("page".equals(code.split("@")[1])) {
	 	          NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
	         } else {
	          NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
	         }

	 	         LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(log))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)).toString());
	    	      } else {
	    		      NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
	    		      LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(log))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)).toString());
	    	      }
	     } else {
	         String tag = "TraceAspect";
	         StringBuilder message = (new StringBuilder(String.valueOf(className))).append("的");
	         LogUtils.e(tag, message.append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
	     }
	  }

	  return obj;
  }
  /** << 定义切面  >>  **/
	
	

	   private void onScrollChangedBody(int currentX, int currentY, int oldX, int oldY, JoinPoint joinPoint) {
		   // Forwards the scroll unchanged, so base ScrollView behaviour and listeners are kept.
		   super.onScrollChanged(currentX, currentY, oldX, oldY);
	   }
	   
	   private void requestChildFocusBody(View child, View focused, JoinPoint joinPoint) {
		    // Tests the focused view, which may sit deeper than child, by a substring of its class
		    // name.
		    if (focused.getClass().getName().contains("MenuGridView")) {
		        GridView gridView = (GridView)focused;
		        // Assumes the grid's adapter is a BaseAdapter; any other adapter type throws
		        // ClassCastException here.
		        BaseAdapter adapter = (BaseAdapter)gridView.getAdapter();
		        // A grid with no adapter yet is left as it is.
		        if (null != adapter) {
		            // Redraws the grid's items; super.requestChildFocus is not called on this
		            // path, so the ScrollView does not scroll to the grid.
		            adapter.notifyDataSetChanged();
		        }
		    } else {
		        // Other views get the default ScrollView handling, which can scroll to bring the
		        // focused view into sight.
		        super.requestChildFocus(child, focused);
		    }
	   
	   }
}
