/*
 * Keeps the strings returned by the "generatedUserCoupon" and "getUserWashCarCoupon" tasks and
 * reports an analytics event after every task result. Each result passes through a join point to
 * the advice method. That method runs paddingResultBody, then maps "class@method" through
 * GAConfig.GACMap to an event that NCMediator sends. The static join-point part is filled in once
 * by the static initializer.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.MongoViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class WashCarTicketViewModel extends MongoViewModel {

	/**
	 * Holds the last "generatedUserCoupon" payload. Other tasks leave it unchanged.
	 */
	public String activityCodes;
	/**
	 * Holds the last "getUserWashCarCoupon" payload. Other tasks leave it unchanged.
	 */
	public String washCarUrl;

	private static JoinPoint.StaticPart paddingResultPointcut = null;

	private static void initJoinPoints() {
		Factory factory = new Factory("WashCarTicketViewModel.java", WashCarTicketViewModel.class);
		// The signature names this class as the declaring type, so the event key stays
		// "com.dravotix.android.mongo.controller.model.WashCarTicketViewModel@paddingResult" even
		// for subclasses.
		paddingResultPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "paddingResult", "com.dravotix.android.mongo.controller.model.WashCarTicketViewModel", "com.dravotix.android.mcore.mvvm.taskpool.TaskToken", "token", "", "void"), 15);
	}

	@Override
	public void paddingResult(TaskToken taskToken) {
		JoinPoint joinPoint_ = Factory.makeJP(paddingResultPointcut, this, this, taskToken);
		WashCarTicketViewModel_paddingResult_aroundBody1$advice(this, taskToken, joinPoint_, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint_);
	}

	private void paddingResultBody(TaskToken taskToken, JoinPoint joinPoint_) {
		super.paddingResult(taskToken);
		// At most one field is set per result because the branches are exclusive. taskToken.method
		// must be non-null, and a payload that is not a String throws ClassCastException.
		if (taskToken.method.equals("generatedUserCoupon")) {
			this.activityCodes = (String) getResponse().getResponse();
		} else if (taskToken.method.equals("getUserWashCarCoupon")) {
			this.washCarUrl = (String) getResponse().getResponse();
		}
	}

	static {
		// Sits after the field's "= null" initializer, so the value set here is not overwritten.
		initJoinPoints();
	}

	// Runs the method body, then reports the GA event configured for this method, if any.
	private static final Object WashCarTicketViewModel_paddingResult_aroundBody1$advice(WashCarTicketViewModel ajc$this, TaskToken taskToken, JoinPoint joinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint ajc$this_) {
		ajc$this.paddingResultBody(taskToken, ajc$this_);
		Object result = null;
		MethodSignature _signature = (MethodSignature) ajc$this_.getSignature();
		NCType ncType;
		String eventClassName = _signature.getDeclaringType().getName();
		String eventMethodName = _signature.getName();
		if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(eventClassName)).append("@").append(eventMethodName).toString())) {
			String eventGAC = GAConfig.GACMap.get(new StringBuilder(String.valueOf(eventClassName)).append("@").append(eventMethodName).toString());
			String logValues = new StringBuilder(String.valueOf(eventClassName)).append(" - ").append(eventMethodName).append(" & ").append(eventGAC).toString();
			// A key that is present but mapped to null skips to the log below instead of sending
			// an event.
			if (eventGAC != null) {
				if (eventGAC.indexOf("@") > 0) {
					String code = eventGAC.split("@")[0];
					if ("page".equals(eventGAC.split("@")[1])) {
						ncType = NCType.Page;
					} else {
						ncType = NCType.Operation;
					}
					NCMediator.onEvent(new NCMessage(code, ncType, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
					LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(logValues)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)).toString());
				} else {
					// Without an "@" after the first character, the whole value, for example
					// "W07", becomes the code, and the event type is always Operation.
					NCMediator.onEvent(new NCMessage(eventGAC, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, eventGAC)));
					LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(logValues)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, eventGAC)).toString());
				}
			} else {
				// Logged in place of an event, and the message includes the class and method
				// names.
				LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(eventClassName)).append("的").append(eventMethodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
			}
		}
		// result is never reassigned, so the method returns null.
		return result;
	}

}
