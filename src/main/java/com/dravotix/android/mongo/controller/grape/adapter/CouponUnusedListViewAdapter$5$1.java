/*
 * Handles a click on a coupon's unfinished-order action by passing the coupon's
 * unfinishedOrderCode to the outer adapter's handleUnfinishedOrder and then dismissing the
 * adapter's dialog. The click is routed through a TraceAspect around-advice method, which runs
 * that body first and then looks up a tracking code for this class and method in GAConfig.GACMap.
 * When a non-null code is found, an NCMessage is sent to NCMediator as a page or operation event,
 * and the result is logged.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.view.View;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.service.models.Coupon;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class CouponUnusedListViewAdapter$5$1 implements View.OnClickListener {
    /**
     * Describes the onClick execution point; it is built once in the static initializer and reused
     * for every click's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The outer listener and the coupon are captured at construction, and onClick_aroundBody0
     * reads both on each click.
     */
    final /* synthetic */ CouponUnusedListViewAdapter$5 this$1;
    private final /* synthetic */ Coupon val$coupon;

    static {
        ajc$preClinit();
    }

    CouponUnusedListViewAdapter$5$1(CouponUnusedListViewAdapter$5 couponUnusedListViewAdapter_5, Coupon coupon) {
        this.this$1 = couponUnusedListViewAdapter_5;
        this.val$coupon = coupon;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CouponUnusedListViewAdapter.java", CouponUnusedListViewAdapter$5$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$5$1", "android.view.View", "v", "", "void"), 421);
    }

    @Override
    public void onClick(View view) {
        // A fresh join point is made per click, carrying this listener and the clicked view; the
        // advice casts it to ProceedingJoinPoint to read the method signature.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body, then reports the GA event configured for this method, if any.
    private static final Object onClick_aroundBody1$advice(CouponUnusedListViewAdapter$5$1 couponUnusedListViewAdapter_5$1, View view, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        onClick_aroundBody0(couponUnusedListViewAdapter_5$1, view, proceedingJoinPoint);
        // The click body returns nothing, so the advice always returns null.
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key is "<declaring class name>@<method name>", e.g.
        // "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$5$1@onClick".
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            String gaCode;
            // A null code means the key exists but maps to null, so no event is sent and only an
            // error naming the class and method is logged.
            if (code == null) {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            } else if (code.indexOf("@") > 0) {
                // A code such as "ABC@page" splits into "ABC" and "page" and sends "ABC" as a Page
                // event, while any other suffix sends an Operation event. Because the test is > 0,
                // a leading "@" at index 0 skips this branch.
                gaCode = code.split("@")[0];
                if ("page".equals(code.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(traceAspect, gaCode)));
                } else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(traceAspect, gaCode)));
                }
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.getDescByCode(traceAspect, gaCode)).toString());
            } else {
                // A code with no "@" after its first character is sent whole as an operation
                // event, and its description is looked up from that same code.
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.getDescByCode(traceAspect, code)));
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.getDescByCode(traceAspect, code)).toString());
            }
        }
        return result;
    }

    private static final void onClick_aroundBody0(CouponUnusedListViewAdapter$5$1 couponUnusedListViewAdapter_5$1, View view, JoinPoint joinPoint) {
        // The order is handled before the dialog is dismissed, and both calls reach the adapter
        // through the outer listener.
        CouponUnusedListViewAdapter.handleUnfinishedOrder(CouponUnusedListViewAdapter$5.getAdapter(couponUnusedListViewAdapter_5$1.this$1), couponUnusedListViewAdapter_5$1.val$coupon.unfinishedOrderCode);
        CouponUnusedListViewAdapter.getDialog(CouponUnusedListViewAdapter$5.getAdapter(couponUnusedListViewAdapter_5$1.this$1)).dismiss();
    }
}
