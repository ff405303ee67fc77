/*
 * Refresh listener for a SwipeRefreshLayout. On refresh it disables the view from access$1, clears
 * pressedNetwork on the object from access$2, switches the title bar to 0 and smooth-scrolls the
 * view from access$0 back to the origin. onRefresh wraps each call in a join point made from the
 * static part built at class load and hands it to onRefreshTraced. That method runs onRefreshBody
 * first and then reports this method's GACMap entry, if one is configured, to NCMediator. The view
 * disabled here is the one OrderPressedFragment$1 re-enables through the same accessor.
 */
package com.dravotix.android.mongo.controller.grape.order;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class OrderPressedFragment$2 implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Static part for the execution of onRefresh, shared by all instances and set before any
	 * refresh can happen.
	 */
	private static JoinPoint.StaticPart tracePoint;
	final OrderPressedFragment fragment;

	static
	{
		// Initializing at class load guarantees tracePoint exists before the first onRefresh.
		initTracePoint();
	}

	OrderPressedFragment$2(OrderPressedFragment fragment)
	{
		this.fragment = fragment;
	}

	private static void initTracePoint()
	{
		Factory factory = new Factory("OrderPressedFragment.java", OrderPressedFragment$2.class);
		// The signature has no parameters and a void return. Its declaring type name,
		// OrderPressedFragment$2, is what the analytics key is built from.
		tracePoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onRefresh",
				"com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$2", "", "", "", "void"), 207);
	}

	@Override
	public void onRefresh()
	{
		// No arguments are recorded because onRefresh takes none; this and target are both the
		// listener.
		JoinPoint point = Factory.makeJP(tracePoint, this, this);
		// The returned Object is always null here and is ignored.
		onRefreshTraced(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	// Runs the handler, then reports the GA event configured for this method, if any.
	private static final Object onRefreshTraced(OrderPressedFragment$2 listener, JoinPoint thisJoinPoint,
			TraceAspect aspect, ProceedingJoinPoint joinPoint)
	{
		// The body runs first, so the view changes happen even when no analytics code is
		// configured or reporting fails afterwards.
		onRefreshBody(listener, joinPoint);
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		// Key example:
		// "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$2@onRefresh". An
		// absent key skips reporting entirely.
		if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
				.toString())) {
			String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
					.append(methodName).toString());
			String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
					.append(code).toString();
			if (code != null) {
				// "R1@page" sends code "R1" as a Page message and "R1@pull" sends "R1" as an
				// Operation. "R1", or any code starting with "@", is sent unsplit as an Operation.
				if (code.indexOf("@") > 0) {
					String GACode = code.split("@")[0];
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
				// The key is present but its value is null: a configuration error naming the class
				// and method is logged, and nothing is sent.
				LogUtils.e("TraceAspect",
						new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
						.append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
						.toString());
			}
		}
		// Always null because onRefresh returns void.
		return object;
	}

	private static final void onRefreshBody(OrderPressedFragment$2 listener, JoinPoint point)
	{
		// Disabled so it stays off during the refresh; the touch listener in
		// OrderPressedFragment$1 turns the view from access$1 back on only on a move at scroll
		// offset 0.
		OrderPressedFragment.access$1(listener.fragment).setEnabled(false);
		// pressedNetwork is cleared before switchTitleBar(0) runs, so that call already sees it
		// false.
		OrderPressedFragment.access$2(listener.fragment).pressedNetwork = false;
		OrderPressedFragment.access$2(listener.fragment).switchTitleBar(0);
		// Once the scroll finishes, the view from access$0 reports scrollY 0, which the touch
		// listener treats as the top.
		OrderPressedFragment.access$0(listener.fragment).smoothScrollTo(0, 0);
	}
}
