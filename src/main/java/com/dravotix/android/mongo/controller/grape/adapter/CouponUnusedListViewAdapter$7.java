/*
 * Handles the callbacks of a GicCustomDialog opened from CouponUnusedListViewAdapter and reports
 * each callback as a tracking event. Each public callback wraps its int argument in an AspectJ
 * join point, built from a static part prepared once when the class is initialized, and passes it
 * to a private advice method. The advice first runs the callback's body, then looks up
 * "className@methodName" in GAConfig.GACMap; on a hit it sends an NCMessage through NCMediator and
 * logs it. Every body calls methods on the object that access$15 returns, so that object must be
 * non-null whenever a callback fires.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class CouponUnusedListViewAdapter$7 implements GicCustomDialog.GicCustomDialogListener {

	/**
	 * Static join point parts, one per callback: 0 is positive, 1 is negative, 2 is init.
	 * ajc$preClinit sets them once and all instances share them.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;

	/**
	 * Enclosing adapter. The bodies pass it to the adapter's access$ methods to reach its dialog
	 * and to hand on orderCode.
	 */
	final CouponUnusedListViewAdapter this$0;

	/**
	 * Stored at construction and passed to access$12 only when the positive button is clicked.
	 */
	private final String orderCode;
	/**
	 * Stored at construction and inserted into the dialog's content text in onInitDown.
	 */
	private final String storeName;

	static {
		// The callbacks read the static parts, so these must be set before any callback runs;
		// class initialization guarantees that order.
		ajc$preClinit();
	}

	/**
	 * Both strings are stored as given without a null check. A null storeName would appear as
	 * "null" in the content text, because string concatenation prints it that way.
	 */
	CouponUnusedListViewAdapter$7(CouponUnusedListViewAdapter adapter, String orderCode, String storeName) {
		this.this$0 = adapter;
		this.orderCode = orderCode;
		this.storeName = storeName;
	}

	/**
	 * These signature strings are where the advice gets its class and method names, so they form
	 * the GAConfig key, for example
	 * "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$7@onPositiveClick".
	 * If a method is renamed without changing its name here, the key stops matching and that
	 * method's event is no longer reported, with no error.
	 */
	private static void ajc$preClinit() {
		// The factory records this source file name and this class as the location of every static
		// part it makes.
		Factory factory = new Factory("CouponUnusedListViewAdapter.java", CouponUnusedListViewAdapter$7.class);
		// Each of the three signatures is public (modifier "1"), takes one int named func,
		// declares no exceptions and returns void.
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onPositiveClick",
				"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$7", "int", "func", "",
				"void"), 624);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onNegativeClick",
				"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$7", "int", "func", "",
				"void"), 630);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onInitDown",
				"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$7", "int", "func", "",
				"void"), 635);
	}

	@Override
	public void onInitDown(int func) {
		// Conversions.intObject boxes func so the join point carries it as its only argument; this
		// object is passed as both this and target.
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(func));
		// The same join point is passed both as a JoinPoint and cast to ProceedingJoinPoint, and
		// the advice reads the signature from the cast one.
		onInitDown_aroundBody5$advice(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public void onNegativeClick(int func) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(func));
		onNegativeClick_aroundBody3$advice(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public void onPositiveClick(int func) {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(func));
		onPositiveClick_aroundBody1$advice(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	// Runs the original body first, then reports the trace event configured in GAConfig for this method.
	private static final Object onInitDown_aroundBody5$advice(CouponUnusedListViewAdapter$7 ajc$this, int func,
			JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
		// The body runs before the lookup, so the dialog text is already set even if a later
		// tracking step throws.
		onInitDown_aroundBody4(ajc$this, func, joinPoint);
		// Never reassigned, so every advice returns null and the public callbacks discard the
		// result.
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		// Without a matching key, nothing is reported or logged and only the body's effect
		// remains.
		if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
				.toString())) {
			String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
					.append(methodName).toString());
			String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
					.append(code).toString();
			// A key that is present but maps to null reaches the else branch, which only logs a
			// fixed message built around the class and method names.
			if (code != null) {
				// Needs "@" after at least one character. For example, "A1@page" gives code "A1"
				// with type Page, and "A1@tap" gives "A1" with Operation. "@page" has index 0, so
				// it takes the else branch and is sent whole as an Operation code.
				if (code.indexOf("@") > 0) {
					String GACode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
								GACode)));
					} else {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
								GACode)));
					}
					// Logs "class - method & value = description" through LogUtils.e after the
					// event is sent. getDescByCode is called again here rather than reused from
					// the message.
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
							GACode)).toString());
				} else {
					// Without a usable "@", the whole mapped value is the code and is always sent
					// as Operation; for example, "A1" sends code "A1" with its description.
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
							code)));
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
							code)).toString());
				}
			} else {
				// The name pair fills the start of the message and a fixed string follows; no
				// event is sent on this path.
				LogUtils.e("TraceAspect",
						new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
						.append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
						.toString());
			}
		}
		// Always null.
		return object;
	}

	private static final Object onNegativeClick_aroundBody3$advice(CouponUnusedListViewAdapter$7 ajc$this, int func,
			JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
		// Dismisses the dialog before any tracking work.
		onNegativeClick_aroundBody2(ajc$this, func, joinPoint);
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
					String GACode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
								GACode)));
					} else {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
								GACode)));
					}
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
							GACode)).toString());
				} else {
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
							code)));
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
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

	private static final Object onPositiveClick_aroundBody1$advice(CouponUnusedListViewAdapter$7 ajc$this, int func,
			JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
		// The access$12 call and the dismiss both happen before the event is reported.
		onPositiveClick_aroundBody0(ajc$this, func, joinPoint);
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
					String GACode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
								GACode)));
					} else {
						NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
								GACode)));
					}
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
							GACode)).toString());
				} else {
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
							code)));
					LogUtils.e("TraceAspect",
							new StringBuilder(String.valueOf(log)).append(" = ")
							.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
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
	 * func is not read; the result depends only on the fields captured at construction.
	 */
	private static final void onPositiveClick_aroundBody0(CouponUnusedListViewAdapter$7 ajc$this, int func,
			JoinPoint point) {
		// Runs while the dialog is still showing, because the dismiss comes only after this call
		// returns.
		CouponUnusedListViewAdapter.access$12(ajc$this.this$0, ajc$this.orderCode);
		// The same access$15 object is dismissed on both button paths.
		CouponUnusedListViewAdapter.access$15(ajc$this.this$0).dismiss();
	}

	private static final void onNegativeClick_aroundBody2(CouponUnusedListViewAdapter$7 ajc$this, int func,
			JoinPoint point) {
		// Closes the dialog without calling access$12, so orderCode is not used on this path.
		CouponUnusedListViewAdapter.access$15(ajc$this.this$0).dismiss();
	}

	/**
	 * Fills the views with ids R.id.gic_tv_title and R.id.gic_tv_content in the dialog from
	 * access$15. Both ids must be in that dialog's layout, or findViewById returns null and
	 * setText fails.
	 */
	private static final void onInitDown_aroundBody4(CouponUnusedListViewAdapter$7 ajc$this, int func, JoinPoint point) {
		((TextView) CouponUnusedListViewAdapter.access$15(ajc$this.this$0).findViewById(R.id.gic_tv_title))
				.setText("\u62b1\u6b49,\u60a8\u7684\u4fdd\u517b\u5238\u5728\u5f53\u524d\u8ba2\u5355\u95e8\u5e97\u4e0d\u53ef\u7528");
		// Looked up separately from the title, so each view comes from its own findViewById call
		// on the same dialog.
		TextView content = (TextView) CouponUnusedListViewAdapter.access$15(ajc$this.this$0)
				.findViewById(R.id.gic_tv_content);
		// storeName is placed between two fixed strings, with a space on each side of it.
		content.setText("\u8be5\u4fdd\u517b\u5238\u4ec5\u9650 " + ajc$this.storeName + " \u95e8\u5e97\u4f7f\u7528");
	}
}
