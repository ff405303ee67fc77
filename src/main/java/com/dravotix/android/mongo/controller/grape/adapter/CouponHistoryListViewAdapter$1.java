/*
 * Toggles a coupon row's detail panel in CouponHistoryListViewAdapter when its arrow control is
 * tapped, and reports the tap to the tracking pipeline. onClick builds an AspectJ join point from
 * the static part prepared in the static block. It passes that join point to onClickAdvice, which
 * first runs onClickBody and then looks up "declaringClass@methodName" in GAConfig.GACMap to
 * decide whether to post an NCMediator event. onClickBody adds or removes the tapped coupon's code
 * in the adapter's expanded-code list, read through
 * CouponHistoryListViewAdapter.getBelowDispCoupon, and then asks the adapter to redraw.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.view.View;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.service.models.CouponDetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

// 展开/闭合详细 按钮监听类（类名须与埋点签名中的声明类型名一致）
class CouponHistoryListViewAdapter$1 implements View.OnClickListener {
	/**
	 * The adapter whose expanded-code list is toggled and which is redrawn after each tap; it is
	 * set once in the constructor.
	 */
	final CouponHistoryListViewAdapter adapter;

	CouponHistoryListViewAdapter$1(CouponHistoryListViewAdapter coupHistoryListViewAdapter) {
		adapter = coupHistoryListViewAdapter;
	}

	// 切面环绕点
	private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;

	static {
		// The block sits after the field declaration because static initializers run in textual
		// order; placed earlier, the "= null" initializer would overwrite the join point built
		// here.
		initJoinPoints();
	}

	// 初始化切面环绕点
	private static void initJoinPoints() {
		Factory factory = new Factory("CouponHistoryListViewAdapter.java", CouponHistoryListViewAdapter$1.class);
		// The declared type and method name form the tracking key looked up later, here
		// "com.dravotix.android.mongo.controller.grape.adapter.CouponHistoryListViewAdapter$1@onClick".
		ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.grape.adapter.CouponHistoryListViewAdapter$1", "android.view.View", "v", "", "void"), 142);
	}

	@Override
	public void onClick(View v) {
		// The join point records this listener as both this and target, and the clicked view as
		// its only argument.
		JoinPoint point = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
		onClickAdvice(this, v, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	// 报文埋点处理 - 不用关心发生位置仅仅注意规则定义
	private static final Object onClickAdvice(CouponHistoryListViewAdapter$1 obj, View view, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		// Nothing assigns this, so the advice returns null, and onClick ignores the value.
		Object result = null;

		// The toggle runs before any tracking, so if it throws, no event is sent for that tap.
		onClickBody(obj, view, joinPoint);

		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();

		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String which = GAConfig.GACMap.get(className + "@" + methodName);
			String message = className + " - " + methodName + " & " + which;

			if (which != null) {
				// "X@page" posts a Page event with code X, and "X@anything-else" posts an
				// Operation event with X; a value with no "@", or one starting with "@", goes to
				// the else branch and is sent whole as an Operation code.
				if (which.indexOf("@") > 0) {
					String realWhich = which.split("@")[0];
					if ("page".equals(which.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(realWhich, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich)));
					} else {
						NCMediator.onEvent(new NCMessage(realWhich, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich)));
					}
					LogUtils.e("TraceAspect", message + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich));
				} else {
					NCMediator.onEvent(new NCMessage(which, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, which)));
					LogUtils.e("TraceAspect", message + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, which));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}

		return result;
	}

	private static final void onClickBody(CouponHistoryListViewAdapter$1 obj, View view, JoinPoint thisJoinPoint) {
		// The tag must be a CouponDetail, so this listener only works on views that were tagged
		// with their coupon when bound.
		CouponDetail coupon = (CouponDetail) view.getTag();
		// getBelowDispCoupon returns the adapter's own list rather than a copy, so the add and
		// remove below change which rows render expanded.
		if (CouponHistoryListViewAdapter.getBelowDispCoupon(obj.adapter).contains(coupon.couponCode)) {
			CouponHistoryListViewAdapter.getBelowDispCoupon(obj.adapter).remove(coupon.couponCode);
		} else {
			CouponHistoryListViewAdapter.getBelowDispCoupon(obj.adapter).add(coupon.couponCode);
		}
		// Forces getView to rebind the rows so that each one re-reads the list and shows or hides
		// its detail panel.
		obj.adapter.notifyDataSetChanged();
	}
}
