package com.dravotix.android.mongo.controller.car;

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

/**
 * Click listener that hands the click to CarActivity.access$0 and then reports it through
 * TraceAspect.
 */
class CarActivity$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final CarActivity activity;

    static {
        CarActivity$2.ajc$preClinit();
    }

    CarActivity$2(CarActivity carActivity) {
        this.activity = carActivity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CarActivity.java", CarActivity$2.class);
        // The signature names onClick(View) on this class, so the GA lookup key becomes
        // "com.dravotix.android.mongo.controller.car.CarActivity$2@onClick".
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.car.CarActivity$2", "android.view.View", "v", "", "void"), 535);
    }

    private static final void onClick_aroundBody0(CarActivity$2 listener, View view, JoinPoint joinPoint) {
        // The clicked view is not used. The action depends only on the activity.
        CarActivity.access$0(listener.activity);
    }

    // Runs the click body, then reports the GA event configured for this method
    private static final Object onClick_advice(CarActivity$2 listener, View view, JoinPoint joinPoint, TraceAspect aspectInstance, ProceedingJoinPoint proceedingJoinPoint) {
        // The click action runs first. If it throws, no event is sent.
        CarActivity$2.onClick_aroundBody0(listener, view, proceedingJoinPoint);
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                // indexOf > 0 needs text before "@". "B2@page" sends Page event "B2", "B2@x" sends
                // Operation "B2", and otherwise the whole value is the code.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
                }
            } else {
                // Only for a key mapped to null. A missing key sends and logs nothing.
                LogUtils.e("TraceAspect", className + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        // aspectOf supplies the TraceAspect instance whose getDescByCode gives each event's
        // description.
        CarActivity$2.onClick_advice(this, view, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
