package com.dravotix.android.mongo.controller.car;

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

class MyCarDetialActivity$3 implements Runnable {
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    final MyCarDetialActivity activity;

    MyCarDetialActivity$3(MyCarDetialActivity activity) {
        this.activity = activity;
    }

    // 构建 run 方法的静态连接点，供 TraceAspect 使用
    private static void initJoinPoints() {
        Factory factory = new Factory("MyCarDetialActivity.java", MyCarDetialActivity$3.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$3", "", "", "", "void"), 302);
    }

    static {
        // Must run before the first run call, because makeJP reads joinPointStaticPart.
        MyCarDetialActivity$3.initJoinPoints();
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
        MyCarDetialActivity$3.adviceRun(this, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object adviceRun(MyCarDetialActivity$3 target, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The body runs first. An exception here skips the tracking below.
        MyCarDetialActivity$3.runBody(target, joinPoint);


        Object obj = null;
        // AOP切面：将切出的方法与GAConfig进行匹配，找到对应的GACode，然后组装数据发送到统计
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String declaringType = signature.getDeclaringType().getName();
        String resourceName = signature.getName();
        // Only mapped keys produce an event, and a key that is present but null only logs.
        if (GAConfig.GACMap.containsKey(declaringType + "@" + resourceName)) {
            String code = GAConfig.GACMap.get(declaringType + "@" + resourceName);
            String logMessage = declaringType + " - " + resourceName + " & " + code;
            if (code != null) {
                // 形如 code@type，type 为 page 时记为页面事件
                if (code.indexOf("@") > 0) {
                    // This branch is reached only when "@" is past index 0. For example, "C3@page"
                    // gives gaCode "C3" and a page event.
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", logMessage + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", logMessage + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            } else { //异常
                LogUtils.e("TraceAspect", declaringType + "的" + resourceName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // Always null.
        return obj;
    }

    private static final void runBody(MyCarDetialActivity$3 target, JoinPoint joinPoint) {
        // Same argument as the previous Runnable, passed to access$8 instead. It is also read at
        // run time, not at construction.
        MyCarDetialActivity.access$8(target.activity, MyCarDetialActivity.access$6(target.activity));
    }
}
