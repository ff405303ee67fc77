/*
 * Click listener for a coupon row: it adds or removes the tapped coupon's code in the adapter's
 * checked set, redraws the list, then reports a tracking event. onClick builds an AspectJ join
 * point and hands it to the advice method, which first runs the real body in onClick_aroundBody0
 * and then looks up GAConfig.GACMap under "declaring class@method name" to choose what to send
 * through NCMediator. The join point's static part is built once in the static initializer, before
 * any click can reach onClick.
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

class CouponUnusedListViewAdapter$3 implements View.OnClickListener {
    /**
     * Signature data for onClick, set once by ajc$preClinit and reused by every click to build a
     * new join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * The adapter whose checked-code collection this listener changes; the same adapter is told to
     * redraw afterwards.
     */
    final /* synthetic */ CouponUnusedListViewAdapter adapter;
    
    CouponUnusedListViewAdapter$3(final CouponUnusedListViewAdapter adapter) {
        this.adapter = adapter;
    }
    
    public void onClick(final View v) {
        // The join point carries this listener as target and v as its single argument; the advice
        // only reads the signature from it.
        final JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point);
    }
    
    static {
        // Runs at class load, so ajc$tjp_0 is already set when the first onClick builds its join
        // point.
        ajc$preClinit();
    }
    
    private static void ajc$preClinit() {
        final Factory factory = new Factory("CouponUnusedListViewAdapter.java", CouponUnusedListViewAdapter$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$3", "android.view.View", "v", "", "void"), 328);
    }
    
    // Runs the click body, then reports the GA event configured for this method.
    private static final Object onClick_aroundBody1$advice(final CouponUnusedListViewAdapter$3 listener, final View v, final JoinPoint thisJoinPoint, final TraceAspect aspectInstance, final ProceedingJoinPoint joinPoint) {
        // The click body runs first, so tracking happens after the checked set has changed; if the
        // body throws, no event is sent.
        onClick_aroundBody0(listener, v, joinPoint);
        Object result = null;
        final MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
        final String className = methodSignature.getDeclaringType().getName();
        final String methodName = methodSignature.getName();
        // Example key:
        // "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$3@onClick";
        // with no entry under that key, nothing is reported.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            final String funcDesc = GAConfig.GACMap.get(className + "@" + methodName);
            final String log = className + " - " + methodName + " & " + funcDesc;
            if (funcDesc != null) {
                // Requires an '@' after at least one character: "A1@page" goes here, while "A1" or
                // "@page" take the else branch and are sent whole as the code.
                if (funcDesc.indexOf("@") > 0) {
                    final String gaCode = funcDesc.split("@")[0];
                    // Only a second segment of exactly "page" gives a Page event: "A1@page" sends
                    // Page with code "A1", "A1@tap" sends Operation with code "A1".
                    if ("page".equals(funcDesc.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspectInstance, gaCode)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspectInstance, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.getDescByCode(aspectInstance, gaCode));
                }
                else {
                    NCMediator.onEvent(new NCMessage(funcDesc, NCType.Operation, TraceAspect.getDescByCode(aspectInstance, funcDesc)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.getDescByCode(aspectInstance, funcDesc));
                }
            }
            else {
                // Reached when the key is present but mapped to null; an error naming GAConfig is
                // logged and no event is sent.
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }
    
    private static final void onClick_aroundBody0(final CouponUnusedListViewAdapter$3 listener, final View v, final JoinPoint point) {
        // The clicked view's tag must hold a CouponDetail, or the cast fails.
        final CouponDetail couponDetail = (CouponDetail)v.getTag();
        // Toggles membership: a code already checked is removed, otherwise added, so two clicks on
        // the same coupon restore the original state.
        if (CouponUnusedListViewAdapter.getCheckedCodes(listener.adapter).contains(couponDetail.couponCode)) {
            CouponUnusedListViewAdapter.getCheckedCodes(listener.adapter).remove(couponDetail.couponCode);
        }
        else {
            CouponUnusedListViewAdapter.getCheckedCodes(listener.adapter).add(couponDetail.couponCode);
        }
        // Redraws the rows so their checked state matches the changed set.
        listener.adapter.notifyDataSetChanged();
    }
}
