/*
 * A Runnable that, when run, checks network connectivity through the enclosing activity and then
 * either calls downloadBinFile with the string from access$30, or shows a toast and dismisses the
 * object from access$12. UpdateOtaActivity$7 starts it on a new thread when a result carries code
 * 1. run builds an AspectJ join point from the static part prepared in the class initializer and
 * hands it to the around method. That method executes the body first, then looks up
 * className@methodName in GAConfig.GACMap to send an NCMessage through NCMediator and log it. The
 * activity is reached only through the outer completion.
 */
package com.dravotix.android.mongo.controller.mycenter;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.util.CommonUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class UpdateOtaActivity$7$1 implements Runnable {
    /**
     * Describes the execution of run; set once by preClinit and reused for every call to run.
     */
    private static /* synthetic */ org.aspectj.lang.JoinPoint.StaticPart runPart;
    final /* synthetic */ UpdateOtaActivity$7 outer;

    static {
        // Fills runPart before any run call, because the around method casts that part's signature
        // to MethodSignature to build its lookup key.
        preClinit();
    }

    UpdateOtaActivity$7$1(UpdateOtaActivity$7 completion) {
        // The outer completion is the body's only route to the activity, and every step of the
        // body goes through its access$0.
        this.outer = completion;
    }

    private static /* synthetic */ void preClinit() {
        Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity$7$1.class);
        runPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$7$1", "", "", "", "void"), 429);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runPart, this, this);
        // One join point object serves as both JoinPoint and ProceedingJoinPoint, and
        // TraceAspect.aspectOf() supplies the aspect used for description lookups.
        run_aroundBody1$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the body, then reports the GA event configured for this method, if any.
    private static final /* synthetic */ Object run_aroundBody1$advice(UpdateOtaActivity$7$1 runnable, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The body runs before any reporting, so an exception thrown by the body skips the event
        // and the log.
        run_aroundBody0(runnable, proceedingJoinPoint);
        Object obj = null;
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The key is class name, "@", method name, for example
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$7$1@run". With no
        // entry, nothing is sent or logged.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                // "P1@page" sends a Page event for "P1", and "P1@tap" sends an Operation for "P1".
                // "P1", or "@P1" (its '@' sits at index 0), sends an Operation with the whole
                // code.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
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
                // Reached only when the key exists but maps to null. It logs that this class and
                // method's GAConfig entry could not be parsed.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的") + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // Always null, since run returns nothing.
        return obj;
    }

    private static final /* synthetic */ void run_aroundBody0(UpdateOtaActivity$7$1 runnable, JoinPoint joinPoint) {
        // Connectivity is checked when the thread runs, not when onResult started it.
        if (CommonUtil.isNetworkConnected(UpdateOtaActivity$7.access$0(runnable.outer))) {
            // The argument is the same access$30 string that onResult searched for the file name.
            UpdateOtaActivity$7.access$0(runnable.outer).downloadBinFile(UpdateOtaActivity.access$30(UpdateOtaActivity$7.access$0(runnable.outer)));
            return;
        }
        // Without a connection, a toast reports a poor network and the object from access$12 is
        // dismissed.
        UpdateOtaActivity$7.access$0(runnable.outer).showToast("网络不给力！");
        UpdateOtaActivity.access$12(UpdateOtaActivity$7.access$0(runnable.outer)).dismiss();
    }
}
