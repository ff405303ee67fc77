package com.dravotix.android.mongo.controller.peccancy;

import android.view.View;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class PeccancyOrderActivity$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final PeccancyOrderActivity activity;

    static {
        ajc$preClinit();
    }

    PeccancyOrderActivity$2(PeccancyOrderActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PeccancyOrderActivity.java", PeccancyOrderActivity$2.class);
        // The descriptor for onClick(View) is built once per class load.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.peccancy.PeccancyOrderActivity$2", "android.view.View", "view", "", "void"), 389);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is recorded as the join point's argument.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        TraceAspect aspect = TraceAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        onClick_aroundBody1$advice(this, view, point, aspect, proceedingPoint);
    }

    // Runs the original body, then reports the GA event configured for this method.
    private static final Object onClick_aroundBody1$advice(PeccancyOrderActivity$2 listener, View view, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The click handling runs before tracking, so a throw there skips the event.
        onClick_aroundBody0(listener, view, proceedingJoinPoint);
        Object obj = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder builder = new StringBuilder(String.valueOf(className)).append("@");
        // The lookup uses "<class>@onClick". With no entry, no event is sent and nothing is
        // logged.
        if (GAConfig.GACMap.containsKey(builder.append(methodName).toString())) {
            builder = new StringBuilder(String.valueOf(className)).append("@");
            String code = GAConfig.GACMap.get(builder.append(methodName).toString());
            builder = new StringBuilder(String.valueOf(className)).append(" - ");
            String log = builder.append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    // Only the segment after the first "@" is compared, so "A@page@x" still sends
                    // a Page event.
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    builder = new StringBuilder(String.valueOf(log)).append(" = ");
                    // This logs at error level even on success. The description lookup runs a
                    // second time for this log line.
                    LogUtils.e("TraceAspect", builder.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    builder = new StringBuilder(String.valueOf(log)).append(" = ");
                    LogUtils.e("TraceAspect", builder.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)).toString());
                }
            } else {
                builder = new StringBuilder(String.valueOf(className)).append("的").append(methodName);
                LogUtils.e("TraceAspect", builder.append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return obj;
    }

    private static final void onClick_aroundBody0(PeccancyOrderActivity$2 listener, View view, JoinPoint joinPoint) {
        // All click logic lives in the activity. This listener only forwards the view.
        PeccancyOrderActivity.access$4(listener.activity, view);
    }
}
