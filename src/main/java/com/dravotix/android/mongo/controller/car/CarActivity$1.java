package com.dravotix.android.mongo.controller.car;

import com.dravotix.android.mcore.core.notificationcenter.NotificationListener;
import com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.UserCenter;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * On any notification this listener reloads the user's vehicle model list with the
 * "getUserVelModelInfo" task. Every call also passes through TraceAspect reporting.
 */
class CarActivity$1 implements NotificationListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final CarActivity activity;

    static {
        CarActivity$1.ajc$preClinit();
    }

    CarActivity$1(CarActivity carActivity) {
        this.activity = carActivity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CarActivity.java", CarActivity$1.class);
        // Built once in static init so every call reuses the same static join point. It describes
        // the public onNotificationReceived(DravotixNotification) method.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNotificationReceived", "com.dravotix.android.mongo.controller.car.CarActivity$1", "com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter$DravotixNotification", "ntc", "", "void"), 285);
    }

    private static final void onNotificationReceived_aroundBody0(CarActivity$1 listener, SCNotificationCenter.DravotixNotification dravotixNotification, JoinPoint joinPoint) {
        // The notification content is ignored. Only the current user's id is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserCenter.getInstance().getUser().userId);
        listener.activity.doTask("getUserVelModelInfo", params);
    }

    // Runs the listener body, then reports the GA event configured for this method
    private static final Object onNotificationReceived_advice(CarActivity$1 listener, SCNotificationCenter.DravotixNotification dravotixNotification, JoinPoint joinPoint, TraceAspect aspectInstance, ProceedingJoinPoint proceedingJoinPoint) {
        // The body runs before any reporting, so an exception here means no analytics event is
        // sent.
        CarActivity$1.onNotificationReceived_aroundBody0(listener, dravotixNotification, proceedingJoinPoint);
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key is "<declaring class>@<method>", e.g.
        // "com.dravotix.android.mongo.controller.car.CarActivity$1@onNotificationReceived". A missing
        // key sends nothing.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                // "A1@page" sends code "A1" as a Page event, "A1@tap" sends "A1" as an Operation,
                // and a plain "A1" sends "A1" as an Operation. A value starting with "@" also
                // takes the plain branch.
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
                // Reached only when the key is present but mapped to null.
                LogUtils.e("TraceAspect", className + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        // Always null. onNotificationReceived is void and drops it.
        return null;
    }

    @Override
    public void onNotificationReceived(SCNotificationCenter.DravotixNotification dravotixNotification) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, dravotixNotification);
        // The same join point is passed both as JoinPoint and as ProceedingJoinPoint.
        CarActivity$1.onNotificationReceived_advice(this, dravotixNotification, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
