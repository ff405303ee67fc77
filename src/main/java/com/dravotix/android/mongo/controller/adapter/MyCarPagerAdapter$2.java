/*
 * Handles a click on a car by choosing between two adapter callbacks or opening the car detail
 * screen, then reports a tracking event. onClick builds a join point from the static part made at
 * class load and hands it to onClickAdvice with the TraceAspect instance. The advice runs the
 * body, then maps "class@method" through GAConfig.GACMap to an NCMediator Page or Operation event.
 * The body scans the whole car list for the first car with a non-empty plate number. It compares
 * that car with the clicked one by velAssetId to pick the callback.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.text.TextUtils;
import android.view.View;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.car.MyCarDetialActivity;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class MyCarPagerAdapter$2 implements View.OnClickListener {
    /**
     * Shared by all instances. It is set once by the static initializer before any click can build
     * a join point from it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MyCarPagerAdapter adapter;

    static {
        initStaticParts();
    }

    MyCarPagerAdapter$2(MyCarPagerAdapter adapter) {
        this.adapter = adapter;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyCarPagerAdapter.java", MyCarPagerAdapter$2.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$2",
                "android.view.View", "v", "", "void"), 234);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        // The aspect instance comes from aspectOf, so every click is described through the same
        // TraceAspect.
        onClickAdvice(this, v, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    //执行点击后按GAConfig的配置上报埋点事件
    private static final Object onClickAdvice(MyCarPagerAdapter$2 listener, View v,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The decision and navigation in the body happen before the event is reported. If the body
        // throws, no event is sent.
        onClickBody(listener, v, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key has the form
        // "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$2@onClick". The same
        // string is built twice, once for containsKey and once for get.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            // The log text holds the class, method and raw code. The resolved description is
            // appended only after the event has been sent.
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            if (code != null) {
                // indexOf must be greater than 0, so a code that starts with "@" skips the split
                // and is sent unchanged as an Operation code.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    // Only the first two segments matter: "X1@page@more" still sends "X1" as a
                    // Page event, and any second segment other than "page" gives an Operation.
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                                GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                            GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                            code)).toString());
                }
            } else {
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    private static final void onClickBody(MyCarPagerAdapter$2 listener, View v, JoinPoint point) {
        // The tag must be an Integer holding a valid index into the adapter's car list, or the
        // unboxing or get call fails.
        int tag = (Integer) v.getTag();
        UserVelModelInfo info = MyCarPagerAdapter.access$0(listener.adapter).get(tag);
        //查找第一辆设置了车牌的车辆
        boolean flag = false;
        UserVelModelInfo regulation = null;
        for (UserVelModelInfo vel : MyCarPagerAdapter.access$0(listener.adapter)) {
            // TextUtils.isEmpty treats null and "" alike, so a car whose carNo is null counts as
            // having no plate. vehicleInfo itself must not be null.
            if (!TextUtils.isEmpty(vel.vehicleInfo.carNo)) {
                flag = true;
                regulation = vel;
                break;
            }
        }
        if (flag) {
            // Worked example: for list [A without plate, B with plate, C with plate], clicking B
            // (tag 1) picks B, the ids match and access$3 receives B. Clicking C still picks B,
            // the ids differ and access$4 is called.
            if (regulation.velModels.velAssetId == info.velModels.velAssetId) {
                MyCarPagerAdapter.access$3(listener.adapter, info);
            } else {
                MyCarPagerAdapter.access$4(listener.adapter);
            }
        } else {
            // Reached only when no car in the list has a plate. The params match the first
            // listener's, plus isRegulation set to true.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("show_code", 2);
            params.put("my_car", info);
            params.put("isRegulation", true);
            // Here the access$1 result is passed straight in as the first nextController argument,
            // with no cast to BaseActivity.
            Route.route()
                    .nextController(MyCarPagerAdapter.access$1(listener.adapter), MyCarDetialActivity.class.getName(),
                    params, -1, null);
        }
    }
}
