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

class MyCarDetialActivity$2 implements Runnable {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final MyCarDetialActivity activity;

    MyCarDetialActivity$2(MyCarDetialActivity activity) {
        this.activity = activity;
    }

    // 构建 run 方法的静态连接点，供 TraceAspect 使用
    private static void initJoinPoints() {
        Factory factory = new Factory("MyCarDetialActivity.java", MyCarDetialActivity$2.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$2", "", "", "", "void"), 284);
    }

    static {
        // Sets joinPointStaticPart on class load, before any run can use it.
        MyCarDetialActivity$2.initJoinPoints();
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
        MyCarDetialActivity$2.adviceRun(this, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object adviceRun(MyCarDetialActivity$2 target, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The body runs before tracking. If it throws, no event is sent.
        MyCarDetialActivity$2.runBody(target, joinPoint);

        Object obj = null;
        // AOP切面：将切出的方法与GAConfig进行匹配，找到对应的GACode，然后组装数据发送到统计
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String declaringType = signature.getDeclaringType().getName();
        String resourceName = signature.getName();
        // Renaming this class or run changes the key and silently stops the event.
        if (GAConfig.GACMap.containsKey(declaringType + "@" + resourceName)) {
            String code = GAConfig.GACMap.get(declaringType + "@" + resourceName);
            String logMessage = declaringType + " - " + resourceName + " & " + code;
            // A key mapped to null falls through to the error log only.
            if (code != null) {
                // 形如 code@type，type 为 page 时记为页面事件
                if (code.indexOf("@") > 0) {
                    // Only a code with text before "@" is split. For example, "B2@page" sends "B2"
                    // as a page event, and any other suffix sends it as an operation.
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
        // Always null. Nothing reads it.
        return obj;
    }

    private static final void runBody(MyCarDetialActivity$2 target, JoinPoint joinPoint) {
        // access$6 is read when run executes, not when the Runnable is created, so the value
        // reflects the activity at that moment.
        MyCarDetialActivity.access$7(target.activity, MyCarDetialActivity.access$6(target.activity));
    }
}
