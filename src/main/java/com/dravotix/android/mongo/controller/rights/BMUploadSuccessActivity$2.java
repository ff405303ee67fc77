/*
 * Watches a text field on the outer activity, keeps its text to 1–20 Latin or CJK letters, and
 * reports each of its three callbacks as a tracking event. Each callback packs its arguments into
 * a join point built from a static part prepared in the static initializer. It then calls a
 * matching advice method, which runs the body first and afterwards maps className@methodName
 * through GAConfig.GACMap to an NCMessage posted via NCMediator. Only afterTextChangedBody does
 * any work. The before and on bodies are empty, so those two callbacks only do the tracking.
 */
package com.dravotix.android.mongo.controller.rights;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BMUploadSuccessActivity$2 implements TextWatcher {

	static {
		// Fills the three static parts that the callbacks read. Class initialization completes
		// this before the first instance exists.
		initTjps();
	}

	BMUploadSuccessActivity$2(BMUploadSuccessActivity activity) {
		this.activity = activity;
	}

	private static void initTjps() {
		Factory factory = new Factory("BMUploadSuccessActivity.java",
				BMUploadSuccessActivity$2.class);

		onTextChangedTjp = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig(
										"1",
										"onTextChanged",
										"com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity$2",
										"java.lang.CharSequence:int:int:int",
										"s:start:count:after", "", "void"), 128);

		beforeTextChangedTjp = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig(
										"1",
										"beforeTextChanged",
										"com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity$2",
										"java.lang.CharSequence:int:int:int",
										"s:start:count:after", "", "void"), 134);

		afterTextChangedTjp = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig(
										"1",
										"afterTextChanged",
										"com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity$2",
										"android.text.Editable", "s", "", "void"),
						141);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The Editable is the single join point argument. Both the body and the tracking run
		// inside afterTextChangedAdvice.
		JoinPoint joinPoint = Factory.makeJP(afterTextChangedTjp, this,
				this, s);

		afterTextChangedAdvice(this, s, joinPoint,
				TraceAspect.aspectOf(),
				((ProceedingJoinPoint) joinPoint));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Conversions.intObject boxes each int so the join point's argument array holds objects in
		// parameter order.
		JoinPoint joinPoint = Factory
				.makeJP(
						beforeTextChangedTjp,
						this,
						this,
						new Object[] { s, Conversions.intObject(start),
								Conversions.intObject(count),
								Conversions.intObject(after) });

		beforeTextChangedAdvice(this, s, start, count, after, joinPoint,
				TraceAspect.aspectOf(),
				((ProceedingJoinPoint) joinPoint));
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		JoinPoint joinPoint = Factory
				.makeJP(
						onTextChangedTjp,
						this,
						this,
						new Object[] { s, Conversions.intObject(start),
								Conversions.intObject(before),
								Conversions.intObject(count) });

		onTextChangedAdvice(this, s, start, before, count, joinPoint,
				TraceAspect.aspectOf(),
				((ProceedingJoinPoint) joinPoint));
	}

	private static final Object afterTextChangedAdvice(
			BMUploadSuccessActivity$2 target, Editable s,
			JoinPoint thisJoinPoint, TraceAspect aspectOf,
			ProceedingJoinPoint proceedingJoinPoint) {

		// The body runs before the lookup. When the body deletes from s and that edit calls
		// afterTextChanged again, the nested call finishes its own tracking first. An exception
		// from the body skips tracking for this call.
		afterTextChangedBody(target, s, proceedingJoinPoint);

		Object result = null;

		MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint
				.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();

		// This is the same lookup the other two advices use, with the key className@methodName,
		// e.g. ...$2@afterTextChanged. 'X@page' gives a Page event for X, and 'X@other' gives an
		// Operation event for X. A value without '@' after its first character gives an Operation
		// event for the whole value.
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
				// Only when the key exists but maps to null.
				LogUtils.e("TraceAspect", className + "的" + methodName
						+ "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}

		return result;
	}

	private static final Object beforeTextChangedAdvice(
			BMUploadSuccessActivity$2 target, CharSequence s, int start,
			int count, int after, JoinPoint thisJoinPoint,
			TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {

		// beforeTextChangedBody is empty, so this advice does nothing but the tracking lookup.
		beforeTextChangedBody(target, s, start, count, after, proceedingJoinPoint);

		Object result = null;

		MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint
				.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();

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
				LogUtils.e("TraceAspect", className + "的" + methodName
						+ "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return result;
	}

	private static final Object onTextChangedAdvice(
			BMUploadSuccessActivity$2 target, CharSequence s, int start,
			int before, int count, JoinPoint thisJoinPoint, TraceAspect aspectOf,
			ProceedingJoinPoint proceedingJoinPoint) {

		// onTextChangedBody is empty, so the lookup below is the only effect of this callback.
		onTextChangedBody(target, s, start, before, count, proceedingJoinPoint);

		Object result = null;

		MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint
				.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();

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
				LogUtils.e("TraceAspect", className + "的" + methodName
						+ "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return result;

	}

	/**
	 * Does nothing; the tracking in onTextChangedAdvice is all that onTextChanged does.
	 */
	private static final void onTextChangedBody(
			BMUploadSuccessActivity$2 target,
			CharSequence s, int start, int before, int count, JoinPoint jp) {
	}

	private static final void beforeTextChangedBody(
			BMUploadSuccessActivity$2 target,
			CharSequence s, int start, int count, int after, JoinPoint jp) {
	}

	private static final void afterTextChangedBody(
			BMUploadSuccessActivity$2 target,
			Editable s, JoinPoint jp) {
		// The whole field text is checked, not just the changed range, so pasted text is validated
		// as a whole.
		String text = s.toString();
		// len counts UTF-16 chars, so each CJK character counts as one toward the 20-char bound.
		// For example, "Tom" matches, while "Tom1" fails on '1'. Twenty-one letters fail only on
		// the {1,20} bound, and one character is then removed.
		int len = s.toString().length();
		// 只允许 1-20 个中英文字符，否则删掉最后输入的字符
		boolean matches = Pattern.compile("[a-zA-Z一-龥]{1,20}").matcher(text)
				.matches();
		// delete removes the character before the cursor, or the final character when the cursor
		// is at the start. Changing s calls afterTextChanged again, so trimming repeats until the
		// text matches or is empty, with one toast per pass. For example, typing '1' into "ab"
		// at the start gives "1ab", which becomes "ab".
		if ((len > 0) && (!matches)) {
			int end = Selection.getSelectionEnd(s);
			s.delete(end > 0 ? end - 1 : len - 1, end > 0 ? end : len);
			// The return skips the empty check below. The nested call triggered by delete has
			// already re-validated the shortened text.
			target.activity.showToast("请填写中文或英文的车主姓名");
			return;
		}
		// Reaches clear only when len is 0, because an empty string cannot match the {1,20}
		// pattern.
		if ((len != 0) || (matches))
			return;
		s.clear();
	}

	/**
	 * Each is set once by initTjps and identifies one callback's signature for the join points
	 * that callback builds.
	 */
	private static JoinPoint.StaticPart afterTextChangedTjp;
	private static JoinPoint.StaticPart beforeTextChangedTjp;
	private static JoinPoint.StaticPart onTextChangedTjp;
	/**
	 * Used by afterTextChangedBody to show the validation toast on the outer activity.
	 */
	final BMUploadSuccessActivity activity; // 内部类调用外部类方法
}
