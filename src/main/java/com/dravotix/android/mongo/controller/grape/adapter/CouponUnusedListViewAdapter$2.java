/*
 * Click listener for a coupon item. It reads the CouponDetail stored as the clicked view's tag,
 * passes its order code to the adapter's access$12, and then reports a tracking event. onClick
 * wraps the click in an AspectJ join point built from a static part made once in the static block.
 * The advice runs the body, then looks up "<class>@onClick" in GAConfig.GACMap and posts an
 * NCMessage to NCMediator on a hit. The view needs a CouponDetail tag set before it is clicked.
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

class CouponUnusedListViewAdapter$2 implements View.OnClickListener{
	/** aop *******************************************************************************************************************************************************/
	private static final JoinPoint.StaticPart ajc$tjp_0;
	static{
        // Prepared once at class load. The signature holds the name onClick and the declaring
        // type, which the advice joins into the tracking key.
        Factory factory = new Factory("CouponUnusedListViewAdapter.java", CouponUnusedListViewAdapter$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$2", "android.view.View", "v", "", "void"), 316);
    }

	/**
	 * The owning adapter, used only as the target of access$12.
	 */
	final CouponUnusedListViewAdapter adapter;
	CouponUnusedListViewAdapter$2(CouponUnusedListViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is passed as the join point argument; the advice uses only the
		// signature.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
		onClick_aroundBody1$advice(this, v, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
/** aop *******************************************************************************************************************************************************/

	// Runs the body, then reports the click when GAConfig maps this method to a tracking code
	private static final Object onClick_aroundBody1$advice(CouponUnusedListViewAdapter$2 ajc$this, View v,
			JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
		// The body runs first; if it throws on a bad tag, no event is sent and nothing is logged.
		onClick_aroundBody0(ajc$this, v, joinPoint);
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String code = GAConfig.GACMap.get(className + "@" + methodName);
			String log = className + " - " + methodName + " & " + code;
			if (code != null) {
				// Same format as the dialog callbacks: "2001@page" sends a Page event for 2001 and
				// any other suffix sends an Operation event. A value with no @ after its first
				// character is sent whole as an Operation.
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
				// Reached only when the key is present with a null value; no event is sent.
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	private static final void onClick_aroundBody0(CouponUnusedListViewAdapter$2 ajc$this, View v, JoinPoint point) {
		// The tag must be a CouponDetail. A null tag passes the cast but throws a
		// NullPointerException on orderCode, and any other type throws a ClassCastException.
		CouponDetail couponDetail = (CouponDetail) v.getTag();
		CouponUnusedListViewAdapter.access$12(ajc$this.adapter, couponDetail.orderCode);
	}

}
