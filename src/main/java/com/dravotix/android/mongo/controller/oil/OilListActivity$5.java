/*
 * Resets the filter arrow when a popup window in OilListActivity is dismissed, and routes that
 * callback through TraceAspect so a tracking event can be reported. onDismiss builds an AspectJ
 * join point from a static part created once at class initialization, then hands it to the advice
 * method. The advice first runs the real body, then looks the method up in GAConfig.GACMap to
 * decide whether and how to send an NCMessage through NCMediator. The only instance state is the
 * enclosing activity.
 */
package com.dravotix.android.mongo.controller.oil;

import android.widget.PopupWindow;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 筛选展开状态箭头方向
 */
class OilListActivity$5 implements PopupWindow.OnDismissListener {

    /**
     * Join point description for onDismiss, shared by all instances; it is assigned during class
     * initialization, so it is set before any dismissal can use it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Enclosing activity whose arrow view and resources the dismiss body uses; it is set once in
     * the constructor.
     */
    final OilListActivity outerActivity;

    OilListActivity$5(OilListActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onDismiss() {
        // A fresh join point is built on each dismissal, with this listener as both the executing
        // object and the target.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        // The same join point is passed both as the plain and as the proceeding argument; the
        // advice's null result is ignored.
        onDismiss_aroundBody1$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OilListActivity.java", OilListActivity$5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDismiss", "com.dravotix.android.mongo.controller.oil.OilListActivity$5", "", "", "", "void"), 397);
    }

    // Runs the original onDismiss body, then reports the configured GA event for this method.
    private static final Object onDismiss_aroundBody1$advice(OilListActivity$5 ajc$this, JoinPoint thisJoinPoint, TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
        onDismiss_aroundBody0(ajc$this, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String calssName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key is the declaring class name, "@", then the method name, e.g.
        // "com.dravotix.android.mongo.controller.oil.OilListActivity$5@onDismiss". Methods with no
        // entry report nothing.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(calssName)).append("@").append(methodName).toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(calssName)).append("@").append(methodName).toString());
            String msg = new StringBuilder(String.valueOf(calssName)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                // A code with "@" after its first character is split, so "1001@page" sends "1001"
                // as a Page event and "1001@tap" sends "1001" as an Operation. A code without "@",
                // or starting with it, is sent whole as an Operation.
                if (code.indexOf("@") > 0) {
                    String RealCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(RealCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, RealCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(RealCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, RealCode)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(msg)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, RealCode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(msg)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)).toString());
                }
            } else {
                // Reached only when the map holds the key but its value is null.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(calssName)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return null;
    }

    private static final void onDismiss_aroundBody0(OilListActivity$5 ajc$this, JoinPoint thisJoinPoint) {
        // Swaps the arrow view's background to the oil_list_down drawable when the popup closes.
        OilListActivity.access$11(ajc$this.outerActivity).setBackground(ajc$this.outerActivity.getResources().getDrawable(R.drawable.oil_list_down));
    }
}
