/*
 * Handles the three callbacks of a custom dialog tied to one order code. Each callback first runs
 * its own body and then reports a tracking event through TraceAspect. Each public callback builds
 * an AspectJ join point from a static part prepared once in the static block, and hands it to a
 * matching advice method. The advice runs the body, then looks up "<class>@<method>" in
 * GAConfig.GACMap; on a hit it posts an NCMessage to NCMediator and logs it. The bodies act on the
 * dialog object that access$15 returns for the adapter: init fills in its texts, negative
 * dismisses it, and positive calls access$12 with the order code and then dismisses it.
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

class CouponUnusedListViewAdapter$11 implements GicCustomDialog.GicCustomDialogListener {
	/** aop *******************************************************************************************************************************************************/
	private static final JoinPoint.StaticPart ajc$tjp_0;
	private static final JoinPoint.StaticPart ajc$tjp_1;
	private static final JoinPoint.StaticPart ajc$tjp_2;
	static{
        // Runs once when the class loads. Each static part records one callback's name, declaring
        // type, int parameter func and void return, which the advice later reads back through
        // MethodSignature to build the GAConfig key.
        Factory factory = new Factory("CouponUnusedListViewAdapter.java", CouponUnusedListViewAdapter$11.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$11", "int", "func", "", "void"), 756);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$11", "int", "func", "", "void"), 762);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$11", "int", "func", "", "void"), 768);
    }

	/**
	 * The owning adapter, used only to reach its dialog through access$15 and its access$12
	 * helper.
	 */
	final CouponUnusedListViewAdapter adapter;
	/**
	 * Fixed at construction; only the positive button passes it on, to access$12.
	 */
	private final String orderCode;
	CouponUnusedListViewAdapter$11(CouponUnusedListViewAdapter adapter, String orderCode) {
		this.adapter = adapter;
		this.orderCode = orderCode;
	}

	@Override
	public void onInitDown(int func) {
		// A new join point per call carries this instance as both this and target, plus the boxed
		// func. The advice reads only its signature, so every call yields the same class name and
		// method name for the key.
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(func));
		onInitDown_aroundBody5$advice(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public void onNegativeClick(int func) {
		// Same path as onInitDown, but with the onNegativeClick static part, so the tracking key
		// ends in @onNegativeClick.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(func));
		onNegativeClick_aroundBody3$advice(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public void onPositiveClick(int func) {
		// Same path again, with the onPositiveClick static part, so the key ends in
		// @onPositiveClick.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(func));
		onPositiveClick_aroundBody1$advice(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
/** aop *******************************************************************************************************************************************************/

/** onInitDown */
	// Runs the body, then reports the call when GAConfig maps this method to a tracking code
	private static final Object onInitDown_aroundBody5$advice(CouponUnusedListViewAdapter$11 ajc$this, int func,
			JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
		// The body runs first, so tracking happens only after the dialog texts are set. If the
		// body throws, no event is sent and nothing is logged.
		onInitDown_aroundBody4(ajc$this, func, joinPoint);
		// The advice always returns null.
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		// The key is "<declaring class>@<method>", for example
		// "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$11@onInitDown".
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			// containsKey can succeed while get returns null if the map holds a null value for
			// this key; that case leads to the error log below.
			String code = GAConfig.GACMap.get(className + "@" + methodName);
			String log = className + " - " + methodName + " & " + code;
			if (code != null) {
				// indexOf > 0 needs an @ after the first character. "1001@page" gives code 1001
				// and a Page event, and "1001@click" gives an Operation event for 1001. "@page"
				// has its @ at index 0, so it is sent whole as an Operation code.
				if (code.indexOf("@") > 0) {
					String gaCode = code.split("@")[0];
					// Only the second segment is compared, so "1001@page@x" still counts as a page
					// event.
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Page,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode)));
					} else {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode)));
					}
					// The description is looked up again for the log line, so getDescByCode runs
					// twice for each reported call.
					LogUtils.e("TraceAspect", log + " = "
							+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode));
				} else {
					// A value with no @, or with @ only at the start, is always reported as an
					// Operation with the whole value as its code.
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
					LogUtils.e("TraceAspect", log + " = "
							+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code));
				}
			} else {
				// Reached only when the key exists but maps to null. It logs an error naming the
				// class and method and sends no event.
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * Each lookup calls access$15 again, so all three views come from whatever dialog the adapter
	 * holds at that moment. If an id is missing from that dialog, findViewById returns null and
	 * the setText calls below throw a NullPointerException.
	 */
	private static final void onInitDown_aroundBody4(CouponUnusedListViewAdapter$11 ajc$this, int func, JoinPoint point) {
		 TextView mGicTVLoactionMsg=  (TextView) CouponUnusedListViewAdapter.access$15(ajc$this.adapter).findViewById(R.id.gic_tv_message);
		 TextView mGicTVLocationOk =  (TextView) CouponUnusedListViewAdapter.access$15(ajc$this.adapter).findViewById(R.id.gic_dialog_confirm);
		 TextView mGicTVLocationSetting =  (TextView) CouponUnusedListViewAdapter.access$15(ajc$this.adapter).findViewById(R.id.gic_dialog_cancel);
		 // The message, confirm label and cancel label are fixed strings that do not depend on
		 // orderCode.
		 mGicTVLoactionMsg.setText("您当前的订单已绑定保养券\n每个订单只能使用一张券哦~");
		 mGicTVLocationOk.setText("查看订单");
		 mGicTVLocationSetting.setText("我知道了");
	}

/** onNegativeClick */
	private static final Object onNegativeClick_aroundBody3$advice(CouponUnusedListViewAdapter$11 ajc$this, int func,
			JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
		// Dismissal runs before tracking. The rest of this advice matches the onInitDown advice,
		// keyed on onNegativeClick.
		onNegativeClick_aroundBody2(ajc$this, func, joinPoint);
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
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
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode)));
					} else {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode)));
					}
					LogUtils.e("TraceAspect", log + " = "
							+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode));
				} else {
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
					LogUtils.e("TraceAspect", log + " = "
							+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	private static final void onNegativeClick_aroundBody2(CouponUnusedListViewAdapter$11 ajc$this, int func, JoinPoint point) {
		// Closes the adapter's dialog; unlike the positive button, it does not pass the order code
		// on.
		CouponUnusedListViewAdapter.access$15(ajc$this.adapter).dismiss();
	}

/** onPositiveClick */
	private static final Object onPositiveClick_aroundBody1$advice(CouponUnusedListViewAdapter$11 ajc$this, int func,
			JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
		// The body finishes, dismissal included, before the tracking lookup starts.
		onPositiveClick_aroundBody0(ajc$this, func, joinPoint);
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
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
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode)));
					} else {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode)));
					}
					LogUtils.e("TraceAspect", log + " = "
							+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode));
				} else {
					NCMediator.onEvent(new NCMessage(code, NCType.Operation,
							TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
					LogUtils.e("TraceAspect", log + " = "
							+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	private static final void onPositiveClick_aroundBody0(CouponUnusedListViewAdapter$11 ajc$this, int func, JoinPoint point) {
		// The order code goes to access$12 before the dialog is dismissed, so the dialog is still
		// open while that call runs.
		CouponUnusedListViewAdapter.access$12(ajc$this.adapter, ajc$this.orderCode);
		CouponUnusedListViewAdapter.access$15(ajc$this.adapter).dismiss();
	}

}
