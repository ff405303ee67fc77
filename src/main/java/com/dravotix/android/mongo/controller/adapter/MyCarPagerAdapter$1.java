/*
 * Opens the car detail screen for the clicked car, then reports a tracking event for the click.
 * onClick builds an AspectJ join point from a static part that is prepared once when the class
 * loads. It passes that join point and the TraceAspect instance to onClickAdvice. The advice runs
 * onClickBody first, then looks up "class@method" in GAConfig.GACMap to decide whether to send an
 * NCMediator event and what kind. The listener keeps its owning adapter so the body can reach the
 * car list and context through it.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.util.Log;
import android.view.View;

import com.dravotix.android.mcore.mvvm.appbase.BaseActivity;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.car.MyCarDetialActivity;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class MyCarPagerAdapter$1 implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance, so each click's join
     * point carries the same onClick signature.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MyCarPagerAdapter adapter;

    static {
        initStaticParts();
    }

    MyCarPagerAdapter$1(MyCarPagerAdapter adapter) {
        this.adapter = adapter;
    }

    private static void initStaticParts() {
        // The declaring type given in the signature below is what onClickAdvice reads back, so the
        // lookup key becomes
        // "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$1@onClick".
        Factory factory = new Factory("MyCarPagerAdapter.java", MyCarPagerAdapter$1.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$1",
                "android.view.View", "v", "", "void"), 216);
    }

    @Override
    public void onClick(View v) {
        // The join point records this listener as both this and target, with the clicked view as
        // its only argument.
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        // The Object returned by the advice is discarded because onClick has no result.
        onClickAdvice(this, v, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    //执行点击后按GAConfig的配置上报埋点事件
    private static final Object onClickAdvice(MyCarPagerAdapter$1 listener, View v,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The body runs before any tracking, so navigation is started first, and an exception
        // thrown by the body means no event is sent.
        onClickBody(listener, v, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // Methods with no key in the map produce neither an event nor a log.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // A key that is present but mapped to null passes containsKey, lands in the else
            // branch and only writes a fixed error log naming the class and method.
            if (code != null) {
                // Worked example: "X1@page" splits into "X1" and "page" and is sent as a Page
                // event, while "X1@tap" sends "X1" as an Operation. A leading "@" makes indexOf
                // return 0, so "@page" is sent whole as an Operation code.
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

    private static final void onClickBody(MyCarPagerAdapter$1 listener, View v, JoinPoint point) {
        // The tag must be an Integer index into the adapter's car list. A null tag fails on
        // unboxing, and an index out of range fails in get.
        int tag = (Integer) v.getTag();
        Log.i("TAG", "选择的车辆:" + tag);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("my_car", MyCarPagerAdapter.access$0(listener.adapter).get(tag));
        params.put("show_code", 2);
        // nowPosition comes from the pos field of the access$1 result at click time, not from the
        // tag.
        params.put("nowPosition", MyCarPagerAdapter.access$1(listener.adapter).pos);
        // The adapter's context must be a BaseActivity or the cast throws. The detail screen
        // receives the three params built above.
        Route.route()
                .nextController((BaseActivity) MyCarPagerAdapter.access$2(listener.adapter).getContext(),
                MyCarDetialActivity.class.getName(), params, -1, null);
    }
}
