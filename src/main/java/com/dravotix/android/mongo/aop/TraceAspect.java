package com.dravotix.android.mongo.aop;

import android.app.Activity;
import android.content.Context;

import com.dravotix.android.mcore.mvvm.appbase.ViewModel;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class TraceAspect {

	private static final String POINTCUT_BASE = "execution(* com.dravotix.android.mongo.base..*.* (..))";

	/**
	 * Matches every method in com.dravotix.android.mongo and all its subpackages.
	 */
	private static final String POINTCUT_CONTROLLER = "execution(* com.dravotix.android.mongo..*.* (..))";

	private static final String TAG = "TraceAspect";

	/** The one instance that the woven call sites use (the advice is already woven in; nothing is woven again). */
	private static final TraceAspect ajc$perSingletonInstance = new TraceAspect();

	public static TraceAspect aspectOf() {
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return true;
	}

	/** Accessors through which the woven advice bodies read getDescByCode. */
	public static String ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(TraceAspect aspect, String code) {
		return aspect.getDescByCode(code);
	}

	public static String accessDescByCode(TraceAspect aspect, String code) {
		return aspect.getDescByCode(code);
	}

	public static String accessGetDescByCode(TraceAspect aspect, String code) {
		return aspect.getDescByCode(code);
	}

	public static String getDescByCode(TraceAspect aspect, String code) {
		return aspect.getDescByCode(code);
	}

	@Pointcut(POINTCUT_CONTROLLER)
	public void pointcutController() {

	}
	
	@Pointcut(POINTCUT_BASE)
	public void pointcutBase() {

	}


	@Around("pointcutController()")
	public Object recordMediator(ProceedingJoinPoint joinPoint) throws Throwable {
		Object value = null;
		// proceed() runs first, so an event is reported only after the advised method returns
		// normally. If it throws, nothing is reported, and its result is passed back unchanged.
		value = joinPoint.proceed();
		report(joinPoint);
		return value;
	}
	
	/**
	 * Sends the event GAConfig maps to the join point's "class@method", if any. Every woven advice
	 * runs its body first and then calls this.
	 */
	public void report(JoinPoint joinPoint) {
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		
		// Keys have the form "declaring.class.Name@methodName", for example
		// "com.dravotix.android.mongo.ui.Foo@onCreate". An inherited method is keyed by the class
		// that declares it.
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String code = GAConfig.GACMap.get(className + "@" + methodName);
			String messageTag = className + " - " + methodName + " & " + code;
			// A key mapped to a null value lands in the error log below and reports nothing.
			if (code != null) {
				// 配置格式：GA代码@类型，类型为page时按页面事件上报
				if (code.indexOf("@") > 0) {
					String GACode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Page, getDescByCode(GACode)));
					} else {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, getDescByCode(GACode)));
					}
					LogUtils.e(TAG, messageTag + " = " + getDescByCode(GACode));
				} else {
					NCMediator.onEvent(new NCMessage(code, NCType.Operation, getDescByCode(code)));
					LogUtils.e(TAG, messageTag + " = " + getDescByCode(code));
				}
			} else {
				LogUtils.e(TAG, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
	}

	public String getDescByCode(String code){
		// Returns null when the code has no description entry, and the event is still sent.
		return GAConfig.GAStrMap.get(code);
	}
	
	private Context getContext(Object object){
		Context context = null;
		if (object instanceof ViewModel) {
			context = ((ViewModel) object).getActivity();
		} else if (object instanceof Activity) {
			context = (Activity) object;
		}
		return context;
	}
}
