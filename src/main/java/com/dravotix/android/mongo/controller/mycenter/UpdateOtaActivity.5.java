package com.dravotix.android.mongo.controller.mycenter;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mongo.widget.ProgressDialog;
import com.dravotix.torque.database.OBDDevice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public class UpdateOtaActivity extends CommonBaseActivity implements View.OnClickListener {

	/**
	 * Runs the wrapped accessor, then reports a tracking event when GAConfig maps the method.
	 */
	static final Object _access$19_aroundBody85$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
			TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		// The accessor runs before the map lookup, so the Handler reaches the caller whether or
		// not an event is sent. If the accessor throws, no event or log follows.
		Handler object = _access$19_aroundBody84(activity, joinPoint);
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		// Keys are the declaring class's full name, '@' and the method name, e.g.
		// "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity@access$19". A method with
		// no entry passes through with no event and no log.
		if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
				.toString())) {
			String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
					.append(methodName).toString());
			// Log prefix is "class - method & value", e.g. "...UpdateOtaActivity - access$19 &
			// A1@page". The description is appended after " = " below.
			String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
					.append(code).toString();
			// containsKey also passes for a key mapped to null, so this check is still needed. A
			// null value leads to the configuration log instead of an event.
			if (code != null) {
				// The '@' must follow at least one character. "A1@page" sends "A1" as a Page event
				// and "A1@tap" sends "A1" as an Operation. "@page" has '@' at index 0, so it falls
				// to the plain branch with the whole string as its code.
				if (code.indexOf("@") > 0) {
					String GACode = code.split("@")[0];
					// Only the field after the first '@' is compared, and case matters. Any other
					// value, including "Page", becomes an Operation.
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
								GACode)));
					} else {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
								GACode)));
					}
					// The description is looked up a second time here, apart from the one in the
					// event. It is written at error level even when the event went out.
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							GACode)).toString());
				} else {
					// A value without '@' is always sent as an Operation, never as a Page.
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							code)));
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							code)).toString());
				}
			} else {
				// Reached only when the key exists but maps to null. The message names the class
				// and method and points at the GAConfig entry.
				LogUtils.e("TraceAspect",
						new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
						.append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
						.toString());
			}
		}
		// The accessor's result is returned unchanged after tracking.
		return object;
	}

	/**
	 * Runs the wrapped accessor, then reports a tracking event when GAConfig maps the method.
	 */
	static final Object _access$1_aroundBody49$advice(UpdateOtaActivity activity, OBDDevice device, JoinPoint thisJoinPoint,
			TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		// The wrapped call returns nothing. Its device argument is passed straight through, and
		// this advice always returns null.
		_access$1_aroundBody48(activity, device, joinPoint);
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		// The lookup key is built from the join point's signature, not from the device, so every
		// call reports the same code.
		if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
				.toString())) {
			String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
					.append(methodName).toString());
			String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
					.append(code).toString();
			if (code != null) {
				// Same split rule as the other accessors: text before the first '@' is the code,
				// and the next field picks Page or Operation.
				if (code.indexOf("@") > 0) {
					String GACode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
								GACode)));
					} else {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
								GACode)));
					}
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							GACode)).toString());
				} else {
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							code)));
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							code)).toString());
				}
			} else {
				LogUtils.e("TraceAspect",
						new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
						.append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
						.toString());
			}
		}
		return object;
	}

	/**
	 * Runs the wrapped accessor, then reports a tracking event when GAConfig maps the method.
	 */
	static final Object _access$20_aroundBody87$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
			TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		// The dialog is returned exactly as the accessor produced it. Tracking cannot replace it,
		// even when the map lookup finds nothing.
		CustomizeDialog object = _access$20_aroundBody86(activity, joinPoint);
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
				.toString())) {
			String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
					.append(methodName).toString());
			String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
					.append(code).toString();
			// A mapped null value sends no event and only logs the configuration message.
			if (code != null) {
				if (code.indexOf("@") > 0) {
					String GACode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
								GACode)));
					} else {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
								GACode)));
					}
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							GACode)).toString());
				} else {
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							code)));
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							code)).toString());
				}
			} else {
				LogUtils.e("TraceAspect",
						new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
						.append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
						.toString());
			}
		}
		return object;
	}

	/**
	 * Runs the wrapped accessor, then reports a tracking event when GAConfig maps the method.
	 */
	static final Object _access$21_aroundBody89$advice(UpdateOtaActivity activity, ProgressDialog dialog,
			JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		// The wrapped call returns nothing and receives the dialog as given, so the advice returns
		// null.
		_access$21_aroundBody88(activity, dialog, joinPoint);
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
				.toString())) {
			String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
					.append(methodName).toString());
			String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
					.append(code).toString();
			if (code != null) {
				if (code.indexOf("@") > 0) {
					// "B2@page@x" still counts as a Page event, because only the second field is
					// read.
					String GACode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
								GACode)));
					} else {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
								GACode)));
					}
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							GACode)).toString());
				} else {
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							code)));
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							code)).toString());
				}
			} else {
				LogUtils.e("TraceAspect",
						new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
						.append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
						.toString());
			}
		}
		return object;
	}

	/**
	 * Runs the wrapped accessor, then reports a tracking event when GAConfig maps the method.
	 */
	static final Object _access$22_aroundBody91$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
			TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		// The LinearLayout from the accessor is returned even when no map entry exists.
		LinearLayout object = _access$22_aroundBody90(activity, joinPoint);
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
				.toString())) {
			String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
					.append(methodName).toString());
			String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
					.append(code).toString();
			if (code != null) {
				if (code.indexOf("@") > 0) {
					String GACode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						// The same code can be reported as a Page from one map value and as an
						// Operation from another. Only the text after '@' decides.
						NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
								GACode)));
					} else {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
								GACode)));
					}
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							GACode)).toString());
				} else {
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							code)));
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							code)).toString());
				}
			} else {
				LogUtils.e("TraceAspect",
						new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
						.append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
						.toString());
			}
		}
		return object;
	}

	/**
	 * Runs the wrapped accessor, then reports a tracking event when GAConfig maps the method.
	 */
	static final Object _access$23_aroundBody93$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
			TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		// The wrapped call returns nothing and takes no argument besides the activity, so the
		// advice returns null.
		_access$23_aroundBody92(activity, joinPoint);
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
				.toString())) {
			String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
					.append(methodName).toString());
			String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
					.append(code).toString();
			// With a null value this branch is skipped and only the configuration log is written.
			if (code != null) {
				if (code.indexOf("@") > 0) {
					String GACode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
								GACode)));
					} else {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
								GACode)));
					}
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							GACode)).toString());
				} else {
					// The whole value is used as the code when it has no '@' after its first
					// character.
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							code)));
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
							code)).toString());
				}
			} else {
				LogUtils.e("TraceAspect",
						new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
						.append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
						.toString());
			}
		}
		return object;
	}
}
