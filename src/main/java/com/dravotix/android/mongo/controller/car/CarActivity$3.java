package com.dravotix.android.mongo.controller.car;

import android.text.TextUtils;
import android.view.View;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the selected car. It either calls access$3 with it, calls access$4, or opens
 * MyCarDetialActivity in regulation mode.
 */
class CarActivity$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final CarActivity activity;

    static {
        CarActivity$3.ajc$preClinit();
    }

    CarActivity$3(CarActivity carActivity) {
        this.activity = carActivity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CarActivity.java", CarActivity$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.car.CarActivity$3", "android.view.View", "v", "", "void"), 959);
    }

    private static final void onClick_aroundBody0(CarActivity$3 listener, View view, JoinPoint joinPoint) {
        // The current item index picks the car from userVelModelInfoList. It must be a valid index
        // into that list or get() throws.
        int position = CarActivity.access$1(listener.activity).getCurrentItem();
        UserVelModelInfo userVelModelInfo = CarActivity.access$2(listener.activity).userVelModelInfoList.get(position);
        boolean found = false;
        UserVelModelInfo regulation = null;
        // Look for a car that already has a plate number registered
        for (UserVelModelInfo vel : CarActivity.access$2(listener.activity).userVelModelInfoList) {
            // Only the first car with a non-empty carNo counts. Every car checked before the break
            // needs a non-null vehicleInfo.
            if (!TextUtils.isEmpty(vel.vehicleInfo.carNo)) {
                found = true;
                regulation = vel;
                break;
            }
        }
        if (found) {
            // access$3 runs only when the selected car is that first plated car. Any other
            // selection goes to access$4.
            if (regulation.velModels.velAssetId == userVelModelInfo.velModels.velAssetId) {
                CarActivity.access$3(listener.activity, userVelModelInfo);
            } else {
                CarActivity.access$4(listener.activity);
            }
        } else {
            // No car has a plate, so the detail screen opens for the selected car with show_code 2
            // and isRegulation true.
            HashMap<String, Object> params = new HashMap<>();
            params.put("show_code", 2);
            params.put("my_car", userVelModelInfo);
            params.put("isRegulation", true);
            Route.route().nextController(listener.activity, MyCarDetialActivity.class.getName(), params, -1, null);
        }
    }

    // Runs the click body, then reports the GA event configured for this method
    private static final Object onClick_advice(CarActivity$3 listener, View view, JoinPoint joinPoint, TraceAspect aspectInstance, ProceedingJoinPoint proceedingJoinPoint) {
        // Body first, then reporting. An exception in the body skips the event.
        CarActivity$3.onClick_aroundBody0(listener, view, proceedingJoinPoint);
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key here is "com.dravotix.android.mongo.controller.car.CarActivity$3@onClick".
        // "C3@page" is sent as a Page event, and any other value as an Operation.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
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
                LogUtils.e("TraceAspect", className + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        CarActivity$3.onClick_advice(this, view, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
