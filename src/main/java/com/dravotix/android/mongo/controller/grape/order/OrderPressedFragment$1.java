/*
 * Touch listener that reacts only while a finger moves: it enables the view returned by access$1
 * when the view returned by access$0 is scrolled to its top, and it never consumes the event. Each
 * onTouch call builds an AspectJ join point from the static part made once at class load. It runs
 * the handling in onTouchBody through onTouchTraced, and only after that looks up an analytics
 * code for "class@method" in GAConfig.GACMap. A configured code is sent to NCMediator as a Page or
 * Operation message, with the description the aspect returns, and is logged; an entry that maps to
 * null only logs an error.
 */
package com.dravotix.android.mongo.controller.grape.order;

import android.view.MotionEvent;
import android.view.View;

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

class OrderPressedFragment$1 implements View.OnTouchListener {
	/**
	 * Describes the execution of onTouch. The static initializer builds it once and every instance
	 * shares it, so it must be set before any onTouch call.
	 */
	private static JoinPoint.StaticPart tracePoint;
	final OrderPressedFragment fragment;

	static
	{
		// Runs at class load, before any instance exists, so tracePoint is non-null when onTouch
		// first builds a join point from it.
		initTracePoint();
	}

	OrderPressedFragment$1(OrderPressedFragment fragment)
	{
		this.fragment = fragment;
	}

	private static void initTracePoint()
	{
		Factory factory = new Factory("OrderPressedFragment.java", OrderPressedFragment$1.class);
		// The signature records onTouch with a View and a MotionEvent named v and event and a
		// boolean return. Its declaring type name is what later forms the GACMap key.
		tracePoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onTouch",
				"com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$1",
				"android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 136);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Both this and target are the listener itself, and v and event become the join point's
		// arguments.
		JoinPoint point = Factory.makeJP(tracePoint, this, this, v, event);
		// onTouchTraced returns the handler's result boxed, so unboxing it here passes the body's
		// false straight back to the view.
		return Conversions.booleanValue(onTouchTraced(this, v, event, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point));
	}

	// Runs the handler, then reports the GA event configured for this method, if any.
	private static final Object onTouchTraced(OrderPressedFragment$1 listener, View v, MotionEvent event,
			JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint)
	{
		// The handler runs before any analytics work; if it throws, nothing is reported.
		Object object = Conversions.booleanObject(onTouchBody(listener, v, event, joinPoint));
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		// For this class the key becomes
		// "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$1@onTouch".
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
				.toString())) {
			// Passing containsKey does not rule out a null value, which the check below handles.
			String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
					.append(methodName).toString());
			String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
					.append(code).toString();
			if (code != null) {
				// Needs "@" after at least one character. "A1@page" is split, while "@x" or "A1"
				// falls to the else branch and is sent whole as an Operation code.
				if (code.indexOf("@") > 0) {
					String GACode = code.split("@")[0];
					// Only the exact second part "page" gives a Page message; for example
					// "A1@click" sends code "A1" as an Operation.
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
								GACode)));
					} else {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
								GACode)));
					}
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
							GACode)).toString());
				} else {
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
							code)));
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
							code)).toString());
				}
			} else {
				// Reached when the key is present but maps to null: only an error naming the class
				// and method is logged, and no message is sent.
				LogUtils.e("TraceAspect",
						new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
						.append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
						.toString());
			}
		}
		// Returned whether or not a message was sent, so analytics never changes the touch result.
		return object;
	}

	private static final boolean onTouchBody(OrderPressedFragment$1 listener, View v, MotionEvent event,
			JoinPoint point)
	{
		// Only ACTION_MOVE changes state; down, up and every other action fall through to return
		// false.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			int activeY = OrderPressedFragment.access$0(listener.fragment).getScrollY();
			// A scroll offset of 0 or below means the view from access$0 is at its top, so the
			// view from access$1 gets focus and is enabled. Any positive offset, for example 1,
			// disables it.
			if (activeY < 1) {
				OrderPressedFragment.access$1(listener.fragment).requestFocus();
				OrderPressedFragment.access$1(listener.fragment).setEnabled(true);
			} else {
				OrderPressedFragment.access$1(listener.fragment).setEnabled(false);
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// itself.
		return false;
	}
}
