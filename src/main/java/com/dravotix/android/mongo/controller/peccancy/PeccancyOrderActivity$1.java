package com.dravotix.android.mongo.controller.peccancy;

import android.os.Handler;
import android.os.Message;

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
 * With the no-argument constructor this Handler is bound to the Looper of the thread that creates
 * it, so messages are handled on that thread. Create it on a thread that has a Looper.
 */
class PeccancyOrderActivity$1 extends Handler {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final PeccancyOrderActivity activity;

    static {
        ajc$preClinit();
    }

    PeccancyOrderActivity$1(PeccancyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PeccancyOrderActivity.java", PeccancyOrderActivity$1.class);
        // The join-point descriptor for handleMessage(Message) is built once, when the class
        // loads, and every call shares it.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handleMessage", "com.dravotix.android.mongo.controller.peccancy.PeccancyOrderActivity$1", "android.os.Message", "msg", "", "void"), 267);
    }

    @Override
    public void handleMessage(Message message) {
        // A new join point is made for each message, with this handler as target and the message
        // as its argument.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, message);
        TraceAspect aspect = TraceAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        handleMessage_aroundBody1$advice(this, message, point, aspect, proceedingPoint);
    }

    // Runs the original body, then reports the GA event configured for this method.
    private static final Object handleMessage_aroundBody1$advice(PeccancyOrderActivity$1 handler, Message message, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The tracked body runs first. If it throws, no analytics event is sent for that message.
        handleMessage_aroundBody0(handler, message, proceedingJoinPoint);
        Object obj = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder builder = new StringBuilder(String.valueOf(className)).append("@");
        // The key has the form "<declaring class>@<method>", for example
        // "com.dravotix.android.mongo.controller.peccancy.PeccancyOrderActivity$1@handleMessage".
        // With no entry, nothing is sent or logged.
        if (GAConfig.GACMap.containsKey(builder.append(methodName).toString())) {
            builder = new StringBuilder(String.valueOf(className)).append("@");
            String code = GAConfig.GACMap.get(builder.append(methodName).toString());
            builder = new StringBuilder(String.valueOf(className)).append(" - ");
            String log = builder.append(methodName).append(" & ").append(code).toString();
            // A key that is present but mapped to null reaches the else branch and only logs an
            // error.
            if (code != null) {
                // A code shaped "X@page" sends a Page event for "X", and any other suffix sends an
                // Operation. With no "@", or an "@" at index 0, the whole code is sent as an
                // Operation.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    builder = new StringBuilder(String.valueOf(log)).append(" = ");
                    LogUtils.e("TraceAspect", builder.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    builder = new StringBuilder(String.valueOf(log)).append(" = ");
                    LogUtils.e("TraceAspect", builder.append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)).toString());
                }
            } else {
                builder = new StringBuilder(String.valueOf(className)).append("的").append(methodName);
                LogUtils.e("TraceAspect", builder.append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return obj;
    }

    private static final void handleMessage_aroundBody0(PeccancyOrderActivity$1 handler, Message message, JoinPoint joinPoint) {
        switch (message.what) {
            case 1:
                // obj must be a String here, or the cast fails.
                PeccancyOrderActivity.access$0(handler.activity, (String) message.obj);
                return;
            case 2:
                handler.activity.showToast("检查结果为：" + message.obj);
                return;
            case 200:
                PeccancyOrderActivity.access$1(handler.activity);
                return;
            case 400:
                PeccancyOrderActivity.access$2(handler.activity);
                return;
            case 500:
                PeccancyOrderActivity.access$3(handler.activity);
                return;
            // Any other what value is ignored.
            default:
                return;
        }
    }
}
