package com.dravotix.android.mongo.controller.car;

import android.view.View;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that makes the car currently shown the user's default through the
 * "setUserDefaultVel" task.
 */
class CarActivity$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final CarActivity activity;

    static {
        CarActivity$4.ajc$preClinit();
    }

    CarActivity$4(CarActivity carActivity) {
        this.activity = carActivity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CarActivity.java", CarActivity$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.car.CarActivity$4", "android.view.View", "v", "", "void"), 1014);
    }

    private static final void onClick_aroundBody0(CarActivity$4 listener, View view, JoinPoint joinPoint) {
        // The position must be a valid index into userVelModelInfoList, or the lookup below throws
        // after the progress indicator is shown.
        int position = CarActivity.access$1(listener.activity).getCurrentItem();
        listener.activity.showProgress();
        UserVelModelInfo userVelModelInfo = CarActivity.access$2(listener.activity).userVelModelInfoList.get(position);
        HashMap<String, Object> params = new HashMap<>();
        // The user id comes from CXBUserCenter. velAssetId identifies the car at the current
        // position.
        params.put("userId", CXBUserCenter.getInstance().getUser().userId);
        params.put("velAssetId", userVelModelInfo.velModels.velAssetId);
        listener.activity.doTask("setUserDefaultVel", params);
    }

    // Runs the click body, then reports the GA event configured for this method
    private static final Object onClick_advice(CarActivity$4 listener, View view, JoinPoint joinPoint, TraceAspect aspectInstance, ProceedingJoinPoint proceedingJoinPoint) {
        // The set-default request is issued first, then the GA event is reported.
        CarActivity$4.onClick_aroundBody0(listener, view, proceedingJoinPoint);
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                // "D4@page" sends Page event "D4", "D4@click" sends Operation "D4", and a plain
                // "D4" sends Operation "D4".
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
                // Hit only when the map holds the key with a null value.
                LogUtils.e("TraceAspect", className + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        // Every click goes through TraceAspect.aspectOf(). onClick itself holds no logic.
        CarActivity$4.onClick_advice(this, view, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
