package com.dravotix.android.mongo.controller.car;

import android.widget.TextView;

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
 * Runnable that copies getYear() from access$11 into the car's velBuyDate and into the
 * my_car_btn_05_tv2 text view. It keeps a strong reference to the activity until it runs.
 */
class MyCarDetialActivity$5 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final MyCarDetialActivity activity;

    static {
        // runStaticPart must be built before any run() call, because run() passes it to makeJP.
        // Class initialization guarantees this.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyCarDetialActivity.java", MyCarDetialActivity$5.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$5", "", "", "", "void"), 1165);
    }

    MyCarDetialActivity$5(MyCarDetialActivity myCarDetialActivity) {
        this.activity = myCarDetialActivity;
    }

    @Override
    public void run() {
        // Every run() goes through runAdvice, so tracking happens after the body each time. If the
        // body throws, no event is sent.
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        TraceAspect traceAspect = TraceAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        runAdvice(this, joinPoint, traceAspect, proceedingJoinPoint);
    }

    // Runs the body, then reports the tracking event configured in GAConfig for this method.
    private static final Object runAdvice(MyCarDetialActivity$5 instance, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        runBody(instance, proceedingJoinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key is the declaring class and the method name joined by "@", here
        // "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$5@run".
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                String gaCode;
                // Value format: "X@page" sends a Page event for X, and "X@other" sends an
                // Operation event for X. A value with no "@", or one starting with "@" (the index
                // must be above 0), is sent whole as an Operation. For example, "A1@page" gives
                // code "A1" with type Page.
                if (code.indexOf("@") > 0) {
                    gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)).toString());
                }
            } else {
                // A key mapped to null only produces this error log; no event is sent.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        // Always null; run() ignores it.
        return result;
    }

    private static final void runBody(MyCarDetialActivity$5 instance, JoinPoint joinPoint) {
        MyCarDetialActivity.access$10(instance.activity, true);
        // The stored date and the displayed text both come from getYear(), so they match as long
        // as it returns the same value on both calls.
        MyCarDetialActivity.access$6(instance.activity).velBuyDate = MyCarDetialActivity.access$11(instance.activity).getYear();
        String year = MyCarDetialActivity.access$11(instance.activity).getYear();
        TextView textView = (TextView) instance.activity.findViewById(R.id.my_car_btn_05_tv2);
        textView.setText(year);
        textView.setTextColor(instance.activity.getResources().getColor(R.color.gray_06));
    }
}
