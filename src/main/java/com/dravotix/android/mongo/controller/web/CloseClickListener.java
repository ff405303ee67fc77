/*
 * Closes the CXBStoreWebActivity it was built with when the title bar's close button is clicked,
 * then reports the click. onClick builds a JoinPoint from a StaticPart made once in the static
 * initializer and runs onClickAdvice. That method calls the body first and then applies the same
 * GAConfig.GACMap lookup as the activity's advice methods.
 */
package com.dravotix.android.mongo.controller.web;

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
import org.aspectj.runtime.reflect.Factory;

/**
 * Created once per activity by the titleBarRightClickListener field initializer; it holds a
 * reference to that activity.
 */
class CloseClickListener implements View.OnClickListener {

	final CXBStoreWebActivity activity;

    CloseClickListener(CXBStoreWebActivity _activity) {
		activity = _activity;
	}

	/**
	 * The JoinPoint's this and target are the listener, not the activity, and the clicked view is
	 * its only argument.
	 */
	@Override
	public void onClick(View v) {
		JoinPoint point = Factory.makeJP(onClickPoint, this, this, v);
		onClickAdvice(this, v, point,
				TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	static {
		// This runs before onClickPoint is declared. The value survives only because that field
		// has no initializer; adding one would overwrite it.
		initJoinPoints();
	}

	private static JoinPoint.StaticPart onClickPoint;

	private static void initJoinPoints() {
		Factory factory = new Factory("CXBStoreWebActivity.java",
				CloseClickListener.class);
		// The GACMap key for this click is
		// "com.dravotix.android.mongo.controller.web.CXBStoreWebActivity$1@onClick".
		onClickPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.dravotix.android.mongo.controller.web.CXBStoreWebActivity$1",
						"android.view.View", "v", "", "void"), 172);
	}

	/**
	 * finish() is requested before the lookup runs, so the event is sent after the close has
	 * begun; if finish() throws, nothing is reported.
	 */
	private static final Object onClickAdvice(CloseClickListener outter,
			View v, JoinPoint thisJoinPoint, TraceAspect aspectInstance,
			ProceedingJoinPoint joinPoint) {
		onClickBody(outter, v, joinPoint);
		Object result = null;
		{
			MethodSignature methodSignature = (MethodSignature) joinPoint
					.getSignature();
			String className = methodSignature.getDeclaringType().getName();
			String methodName = methodSignature.getName();
			if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
				String GA = GAConfig.GACMap.get(className + "@" + methodName);
				String str = className + " - " + methodName + " & " + GA;
				if (GA != null) {
					if (GA.indexOf("@") > 0) {
						String code = GA.split("@")[0];
						if ("page".equals(GA.split("@")[1])) {
							NCMediator.onEvent(new NCMessage(code,
									NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						} else {
							NCMediator.onEvent(new NCMessage(
									code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						}
						LogUtils.e("TraceAspect",
								str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
					} else {
						NCMediator.onEvent(new NCMessage(GA,
								NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
						LogUtils.e("TraceAspect", str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA));
					}
				} else {
					LogUtils.e("TraceAspect", className + "的"
							+ methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}
			}
		}
		return result;
	}

	private static final void onClickBody(CloseClickListener outter, View v,
			JoinPoint thisJoinPoint) {
		// The activity passed to the constructor is finished, not whatever context the clicked
		// view belongs to.
		outter.activity.finish();
	}
}
