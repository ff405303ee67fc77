/*
 * Asks for the clicked car to be set as the user's default vehicle, then reports a tracking event
 * for the click. onClick builds a join point from the static part prepared at class load and
 * passes it to onClickAdvice. The advice runs onClickBody before mapping "class@method" through
 * GAConfig.GACMap to an NCMediator event. The body does not wait for the request. It shows
 * progress and starts the "setUserDefaultVel" task through the access$1 result, and nothing in
 * this class handles the outcome or hides the progress.
 */
package com.dravotix.android.mongo.controller.adapter;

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

class MyCarPagerAdapter$3 implements View.OnClickListener {
    /**
     * Created in the static block before any instance exists, and reused for every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MyCarPagerAdapter adapter;

    static {
        initStaticParts();
    }

    MyCarPagerAdapter$3(MyCarPagerAdapter adapter) {
        this.adapter = adapter;
    }

    private static void initStaticParts() {
        // The class and method names recorded here form the GACMap lookup key
        // "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$3@onClick".
        Factory factory = new Factory("MyCarPagerAdapter.java", MyCarPagerAdapter$3.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$3",
                "android.view.View", "v", "", "void"), 287);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        // onClickAdvice always returns null, and that value is ignored.
        onClickAdvice(this, v, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    //执行点击后按GAConfig的配置上报埋点事件
    private static final Object onClickAdvice(MyCarPagerAdapter$3 listener, View v,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The task is started before the lookup, so tracking never delays the request. An
        // exception in the body skips tracking.
        onClickBody(listener, v, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // An unmapped method ends the advice silently, with no event and no log.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // A null mapping only produces a fixed error log naming the class and method, and no
            // event.
            if (code != null) {
                // Worked example: "X1@page" sends a Page event with code "X1", "X1@tap" sends an
                // Operation with "X1", and "X1" without a separator sends an Operation with "X1".
                // Each event's description comes from getDescByCode on the same code.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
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

    //设置为主车
    private static final void onClickBody(MyCarPagerAdapter$3 listener, View v, JoinPoint point) {
        // The tag must be an Integer index into the adapter's car list. It is read before progress
        // is shown, so a bad tag fails before any UI change.
        int tag = (Integer) v.getTag();
        // Progress is shown before the list lookup. If get throws for an out-of-range tag,
        // progress is left showing and no task starts.
        MyCarPagerAdapter.access$1(listener.adapter).showProgress();
        UserVelModelInfo info = MyCarPagerAdapter.access$0(listener.adapter).get(tag);
        HashMap<String, Object> params = new HashMap<>();
        // Requires a logged-in user: getUser must return a non-null object for userId to be read.
        params.put("userId", CXBUserCenter.getInstance().getUser().userId);
        params.put("velAssetId", info.velModels.velAssetId);
        // The request identifies the car only by userId and velAssetId, not by list position.
        MyCarPagerAdapter.access$1(listener.adapter).doTask("setUserDefaultVel", params);
    }
}
