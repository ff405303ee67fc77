/*
 * Stores the string returned by a "queryOBD" task and, after each delivered task result, reports
 * the analytics event configured for its paddingResult method. paddingResult builds a join point
 * and calls the advice method with the TraceAspect singleton. The advice runs paddingResultBody
 * first, then builds a "class@method" key, reads GAConfig.GACMap and posts an NCMessage through
 * NCMediator. The static join-point part is set once by the static initializer.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.MongoViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class UnbindObdVerifyViewModel extends MongoViewModel {
    /**
     * Holds the last "queryOBD" payload. It is null until that task first completes, and other
     * tasks do not change it.
     */
    public String bindOBD;

    private static JoinPoint.StaticPart paddingResultPointcut = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("UnbindObdVerifyViewModel.java", UnbindObdVerifyViewModel.class);
        // Records the method name, declaring class, parameter type and name, and void return type.
        // The advice later reads these back to build its lookup key.
        paddingResultPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "paddingResult", "com.dravotix.android.mongo.controller.model.UnbindObdVerifyViewModel", "com.dravotix.android.mcore.mvvm.taskpool.TaskToken", "token", "", "void"), 12);
    }

    @Override
    public void paddingResult(TaskToken token) {
        JoinPoint joinPoint_ = Factory.makeJP(paddingResultPointcut, this, this, token);
        UnbindObdVerifyViewModel_paddingResult_aroundBody1$advice(this, token, joinPoint_, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint_);
    }

    private void paddingResultBody(TaskToken token, JoinPoint joinPoint_) {
        // The base handling runs before the inherited response field is read below.
        super.paddingResult(token);
        if (token.method.equals("queryOBD")) {
            // Reads the inherited response field directly. A null payload is stored as null, and a
            // payload that is not a String throws ClassCastException.
            this.bindOBD = (String) this.response.getResponse();
        }
    }

    static {
        // Must run at class initialization so that paddingResultPointcut is non-null before the
        // first makeJP call.
        initJoinPoints();
    }

    // Runs the method body, then reports the GA event configured for this method, if any.
    private static final Object UnbindObdVerifyViewModel_paddingResult_aroundBody1$advice(UnbindObdVerifyViewModel ajc$this, TaskToken token, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint ajc$this_) {
        ajc$this.paddingResultBody(token, ajc$this_);
        NCType type;
        Object result = null;
        MethodSignature signature = (MethodSignature) ajc$this_.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The key is checked, then the same string is built again to fetch the value. When there
        // is no entry, nothing is sent or logged.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String eventGAC = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            // Produces text such as
            // "com.dravotix.android.mongo.controller.model.UnbindObdVerifyViewModel -
            // paddingResult & C12@page", which starts each success log line.
            String logValues = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(eventGAC).toString();
            if (eventGAC != null) {
                if (eventGAC.indexOf("@") > 0) {
                    String code = eventGAC.split("@")[0];
                    // Only the exact text "page" after the first "@" yields a Page event.
                    // "C12@page@x" also yields one, since only the first two pieces are read.
                    if ("page".equals(eventGAC.split("@")[1])) {
                        type = NCType.Page;
                    } else {
                        type = NCType.Operation;
                    }
                    // getDescByCode is called once for the message and again for the log line,
                    // both times with the extracted code.
                    NCMediator.onEvent(new NCMessage(code, type, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(logValues)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(eventGAC, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, eventGAC)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(logValues)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, eventGAC)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName).append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ").toString());
            }
        }
        // Always null, and the caller ignores it.
        return result;
    }
}
