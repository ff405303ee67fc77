package com.dravotix.android.mongo.controller.peccancy;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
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
 * A Runnable, so the blocking PayTask.pay call can run off the main thread.
 */
class PeccancyOrderActivity$3 implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final PeccancyOrderActivity activity;
    /**
     * The payment string is fixed at construction and passed unchanged to pay.
     */
    private final String payInfo;

    static {
        ajc$preClinit();
    }

    PeccancyOrderActivity$3(PeccancyOrderActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PeccancyOrderActivity.java", PeccancyOrderActivity$3.class);
        // The descriptor for run(), which takes no parameters.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.peccancy.PeccancyOrderActivity$3", "", "", "", "void"), 250);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        TraceAspect aspect = TraceAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        run_aroundBody1$advice(this, point, aspect, proceedingPoint);
    }

    // Runs the original body, then reports the GA event configured for this method.
    private static final Object run_aroundBody1$advice(PeccancyOrderActivity$3 task, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Tracking fires only after pay returns and its result is posted, so the event marks
        // completion, not start.
        run_aroundBody0(task, proceedingJoinPoint);
        Object obj = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder builder = new StringBuilder(String.valueOf(className)).append("@");
        if (GAConfig.GACMap.containsKey(builder.append(methodName).toString())) {
            builder = new StringBuilder(String.valueOf(className)).append("@");
            // A key mapped to null passes containsKey but gives a null code here, which leads to
            // the error log instead of an event.
            String code = GAConfig.GACMap.get(builder.append(methodName).toString());
            builder = new StringBuilder(String.valueOf(className)).append(" - ");
            String log = builder.append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    // For "X@page", gaCode is "X". The suffix decides between Page and Operation.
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

    private static final void run_aroundBody0(PeccancyOrderActivity$3 task, JoinPoint joinPoint) {
        // pay blocks until the payment flow ends. Calling it on the main thread would freeze the
        // UI.
        String result = new PayTask(task.activity).pay(task.payInfo);
        Message message = new Message();
        // what = 1 with a String obj matches case 1 in PeccancyOrderActivity$1, which casts obj to
        // String.
        message.what = 1;
        message.obj = result;
        // The result goes back through the Handler from access$5, so it is handled on that
        // Handler's thread and not on this worker thread.
        PeccancyOrderActivity.access$5(task.activity).sendMessage(message);
    }
}
