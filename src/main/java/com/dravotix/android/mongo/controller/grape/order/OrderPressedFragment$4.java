/*
 * Task whose run resets historyNetwork on the object from access$2, switches its title bar to 1
 * and clears orderNoFromCoupon, in that order. Each run goes through a join point built from the
 * class-load static part into runTraced. runTraced performs runBody and then, if GACMap has an
 * entry for this class's run, sends a Page or Operation message to NCMediator and logs it. Its
 * steps match OrderPressedFragment$3, so the two tasks are told apart only by their analytics
 * keys.
 */
package com.dravotix.android.mongo.controller.grape.order;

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

class OrderPressedFragment$4 implements Runnable {
	/**
	 * Shared static part for the execution of run, assigned once when the class loads.
	 */
	private static JoinPoint.StaticPart tracePoint;
	final OrderPressedFragment fragment;

	static
	{
		// Class-load initialization makes tracePoint available before run is ever called.
		initTracePoint();
	}

	OrderPressedFragment$4(OrderPressedFragment fragment)
	{
		this.fragment = fragment;
	}

	private static void initTracePoint()
	{
		Factory factory = new Factory("OrderPressedFragment.java", OrderPressedFragment$4.class);
		// Recording OrderPressedFragment$4 as the declaring type gives this task a GACMap key of
		// its own, separate from OrderPressedFragment$3's.
		tracePoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run",
				"com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$4", "", "", "", "void"), 246);
	}

	@Override
	public void run()
	{
		// With no arguments to record, the join point carries only the task, as this and target.
		JoinPoint point = Factory.makeJP(tracePoint, this, this);
		runTraced(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	// Runs the task, then reports the GA event configured for this method, if any.
	private static final Object runTraced(OrderPressedFragment$4 task, JoinPoint thisJoinPoint,
			TraceAspect aspect, ProceedingJoinPoint joinPoint)
	{
		// State changes come first and happen even if the analytics lookup finds nothing.
		runBody(task, joinPoint);
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		// Looks up "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$4@run";
		// a missing key ends the method with no message and no log.
		if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
				.toString())) {
			String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
					.append(methodName).toString());
			String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
					.append(code).toString();
			if (code != null) {
				// Index 0 or -1 sends the full code as an Operation. "K4@page" becomes a Page
				// message for "K4", and "K4@tap" an Operation for "K4".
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
					// Logs after sending, using the same description that went into the message.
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
				// A present key with a null value logs a configuration error naming the class and
				// method, and sends nothing.
				LogUtils.e("TraceAspect",
						new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
						.append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
						.toString());
			}
		}
		// Always null, as run is void.
		return object;
	}

	private static final void runBody(OrderPressedFragment$4 task, JoinPoint point)
	{
		// Cleared ahead of switchTitleBar(1), so that call sees historyNetwork as false.
		OrderPressedFragment.access$2(task.fragment).historyNetwork = false;
		OrderPressedFragment.access$2(task.fragment).switchTitleBar(1);
		// Set to null only after the title bar switch, so switchTitleBar(1) still sees the
		// previous orderNoFromCoupon.
		OrderPressedFragment.access$2(task.fragment).orderNoFromCoupon = null;
	}
}
