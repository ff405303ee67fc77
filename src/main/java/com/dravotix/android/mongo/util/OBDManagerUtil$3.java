/*
 * Handles result and error callbacks, logged under "connectDevice". Each callback becomes an empty
 * message 0 or 1 sent through the object that OBDManagerUtil.access$0 returns for the outer
 * instance. Each public callback builds an AspectJ join point from a static part filled at class
 * load and hands it to a wrapper. The wrapper runs the body first, then looks up the method's key
 * in GAConfig.GACMap and sends the matching Page or Operation event through NCMediator. The
 * message codes match those read by OBDManagerUtil$1.handleMessage: 0 leads to obdFail and 1 to
 * obdSuccess.
 */
package com.dravotix.android.mongo.util;

import android.util.Log;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class OBDManagerUtil$3 extends Completion {
    /**
     * Static part for onResult. ajc$tjp_1 is the one for onError.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * Outer instance handed to OBDManagerUtil.access$0 on every path that sends a message.
     */
    final OBDManagerUtil this$0;

    OBDManagerUtil$3(final OBDManagerUtil this$0) {
        super();
        this.this$0 = this$0;
    }

    static {
        // Runs once at class load so both static parts exist before any callback uses them.
        ajc$preClinit();
    }

    // Runs the error callback body, then reports the tracking event configured for this method.
    private static final Object onError_aroundBody0(final OBDManagerUtil$3 completion, final TorqueError torqueError, final JoinPoint joinPoint, final TraceAspect traceAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // The error body runs before the lookup, so an exception there stops the event from being
        // sent.
        onError_aroundBody1(completion, torqueError, proceedingJoinPoint);
        final MethodSignature methodSignature = (MethodSignature)proceedingJoinPoint.getSignature();
        final String className = methodSignature.getDeclaringType().getName();
        final String methodName = methodSignature.getName();
        // The key here is "com.dravotix.android.mongo.util.OBDManagerUtil$3@onError". The body runs
        // before this lookup, so an exception in the body means no event is sent.
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            final String code = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            final String log = String.valueOf(className) + " - " + methodName + " & " + code;
            if (code != null) {
                // As in the other wrappers, the value is split at "@". "B7@page" sends a Page
                // event with code "B7", and "B7@tap" sends an Operation event with "B7". "B7"
                // alone is sent whole as an Operation code.
                if (code.indexOf("@") > 0) {
                    final String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(log) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                }
                else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", String.valueOf(log) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
                }
            }
            else {
                // A key mapped to null is logged as an error, and no event is sent.
                LogUtils.e("TraceAspect", String.valueOf(className) + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        return null;
    }

    private static final void onError_aroundBody1(final OBDManagerUtil$3 completion, final TorqueError torqueError, final JoinPoint joinPoint) {
        // Unlike the OBDManagerUtil$2 error body, this one does not log. Code "600" sends nothing,
        // and every other code sends message 0.
        if (!torqueError.getmCode().equals("600")) {
            OBDManagerUtil.access$0(completion.this$0).sendEmptyMessage(0);
        }
    }

    // Runs the result callback body, then reports the tracking event configured for this method.
    private static final Object onResult_aroundBody2(final OBDManagerUtil$3 completion, final TorqueResponse torqueResponse, final JoinPoint joinPoint, final TraceAspect traceAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // The body's message is queued before the tracking lookup runs.
        onResult_aroundBody3(completion, torqueResponse, proceedingJoinPoint);
        final MethodSignature methodSignature = (MethodSignature)proceedingJoinPoint.getSignature();
        final String className = methodSignature.getDeclaringType().getName();
        final String methodName = methodSignature.getName();
        // The key here is "com.dravotix.android.mongo.util.OBDManagerUtil$3@onResult". It is looked
        // up only after the body returns.
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            final String code = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            final String log = String.valueOf(className) + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    final String gaCode = code.split("@")[0];
                    // Only an exact lower-case "page" after the first "@" chooses NCType.Page. Any
                    // other suffix gives NCType.Operation.
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(log) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                }
                else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", String.valueOf(log) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
                }
            }
            else {
                // Same outcome as the other null branches: an error log and no event.
                LogUtils.e("TraceAspect", String.valueOf(className) + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        return null;
    }

    private static final void onResult_aroundBody3(final OBDManagerUtil$3 completion, final TorqueResponse torqueResponse, final JoinPoint joinPoint) {
        // Logged at info level under tag "bluetoothTest" before the switch.
        Log.i("bluetoothTest", "connectDevice" + torqueResponse.getCode());
        // Every result code produces exactly one message. Code 1 gives message 1, and all other
        // codes, such as 0 or 2, give message 0.
        switch (torqueResponse.getCode()) {
            default: {
                OBDManagerUtil.access$0(completion.this$0).sendEmptyMessage(0);
                break;
            }
            case 1: {
                OBDManagerUtil.access$0(completion.this$0).sendEmptyMessage(1);
                break;
            }
        }
    }

    private static void ajc$preClinit() {
        final Factory factory = new Factory("OBDManagerUtil.java", OBDManagerUtil$3.class);
        // Records onResult with a TorqueResponse parameter named object and onError with a
        // TorqueError named error. The declaring class string here becomes the prefix of both
        // GACMap keys.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.util.OBDManagerUtil$3", "com.dravotix.torque.torque.model.TorqueResponse", "object", "", "void"), 125);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.util.OBDManagerUtil$3", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 138);
    }

    @Override
    public void onError(TorqueError torqueError) {
        // ajc$tjp_1 ties this call to the onError key.
        JoinPoint.StaticPart staticPart = OBDManagerUtil$3.ajc$tjp_1;
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this, torqueError);
        onError_aroundBody0(this, torqueError, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onResult(TorqueResponse torqueResponse) {
        // ajc$tjp_0 ties this call to the onResult key.
        JoinPoint.StaticPart staticPart = OBDManagerUtil$3.ajc$tjp_0;
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this, torqueResponse);
        onResult_aroundBody2(this, torqueResponse, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
