/*
 * Scrolls the outer activity's scroll view to the bottom when run, then reports the run as a
 * tracking event. run builds a join point from the static part that the static initializer
 * prepares and passes it to runAdvice. runAdvice executes runBody first, then looks up
 * className@methodName in GAConfig.GACMap; a hit is posted through NCMediator and logged.
 */
package com.dravotix.android.mongo.controller.rights;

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

class BMUploadSuccessActivity$1 implements
		Runnable {

	/**
	 * Set once by the constructor and read by runBody through
	 * BMUploadSuccessActivity.accessScrollView.
	 */
	final BMUploadSuccessActivity activity;// 内部类调用外部类方法

	static {
		// Fills runTjp, which run passes to Factory.makeJP. Class initialization finishes this
		// before any instance can run.
		initTjps();
	}

	BMUploadSuccessActivity$1(BMUploadSuccessActivity activity) {
		this.activity = activity;
	}

	private static void initTjps() {
		Factory factory = new Factory("BMUploadSuccessActivity.java",
				BMUploadSuccessActivity$1.class);

		runTjp = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig(
										"1",
										"run",
										"com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity$1",
										"", "", "", "void"), 116);
	}

	@Override
	public void run() {
		// The join point carries this as both the executing object and the target, with no
		// arguments.
		JoinPoint joinPoint = Factory.makeJP(runTjp, this, this);

		runAdvice(this, joinPoint,
				TraceAspect.aspectOf(),
				((ProceedingJoinPoint) joinPoint));
	}

	private static final Object runAdvice(
			BMUploadSuccessActivity$1 target,
			JoinPoint thisJoinPoint,
			TraceAspect aspectOf,
			ProceedingJoinPoint proceedingJoinPoint) {

		runBody(target, proceedingJoinPoint);

		Object result = null;

		MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint
				.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();

		// The key is the declaring class name, '@' and the method name, e.g.
		// ...BMUploadSuccessActivity$1@run. A value 'X@page' posts a Page event for X. 'X@other'
		// posts an Operation event for X. A value with no '@', or with '@' only at index 0, posts
		// an Operation event for the whole value.
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String code = GAConfig.GACMap.get(className + "@" + methodName);
			String log = className + " - " + methodName + " & " + code;

			if (code != null) {
				if (code.indexOf("@") > 0) {
					String gaCode = code.split("@")[0];

					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Page,
								aspectOf.getDescByCode(gaCode)));
					} else {
						NCMediator.onEvent(new NCMessage(gaCode,
								NCType.Operation, aspectOf
										.getDescByCode(gaCode)));
					}

					LogUtils.e("TraceAspect", log + " = "
							+ aspectOf.getDescByCode(gaCode));
				} else {
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							aspectOf.getDescByCode(code)));

					LogUtils.e("TraceAspect", log + " = "
							+ aspectOf.getDescByCode(code));
				}
			} else {
				// Reached only when the key is present but mapped to null.
				LogUtils.e("TraceAspect", className + "的" + methodName
						+ "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}

		// Always null; run ignores it.
		return result;
	}

	private static final void runBody(
			BMUploadSuccessActivity$1 target, JoinPoint jp) {
		// 滚动到底部 (130 即 View.FOCUS_DOWN)
		BMUploadSuccessActivity.accessScrollView(target.activity)
				.fullScroll(130);
	}

	private static JoinPoint.StaticPart runTjp;
}
