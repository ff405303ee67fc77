/*
 * Passes OBD device outcomes from Android messages to the outer OBDManagerUtil's obdDeviceListner,
 * then reports a tracking event for each message. handleMessage builds an AspectJ join point from
 * ajc$tjp_0, which the static initializer fills at class load. handleMessage_aroundBody0 runs the
 * switch in handleMessage_aroundBody1 first. It then turns the method's signature into a key for
 * GAConfig.GACMap and sends the mapped code through NCMediator.
 */
package com.dravotix.android.mongo.util;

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

class OBDManagerUtil$1 extends Handler {
    /**
     * Static part for handleMessage executions. Its signature supplies the class and method names
     * that form the GACMap key, so it must be set before the first message.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final OBDManagerUtil this$0;

    OBDManagerUtil$1(final OBDManagerUtil this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(final Message message) {
        final JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, message);
        // The aspect instance comes from TraceAspect.aspectOf(). One join point object is passed
        // both as JoinPoint and as ProceedingJoinPoint, and only the ProceedingJoinPoint is read.
        handleMessage_aroundBody0(this, message, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    static {
        // Runs once when the class loads, so ajc$tjp_0 is never null when handleMessage uses it.
        ajc$preClinit();
    }

    // Runs the handler body, then reports the tracking event configured for this method.
    private static final Object handleMessage_aroundBody0(final OBDManagerUtil$1 handler, final Message message, final JoinPoint joinPoint, final TraceAspect traceAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        handleMessage_aroundBody1(handler, message, proceedingJoinPoint);
        final MethodSignature methodSignature = (MethodSignature)proceedingJoinPoint.getSignature();
        final String className = methodSignature.getDeclaringType().getName();
        final String methodName = methodSignature.getName();
        // The lookup key is the declaring class's full name, "@", then the method name, for
        // example "com.dravotix.android.mongo.util.OBDManagerUtil$1@handleMessage". A method with no
        // key sends no event.
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            final String code = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            final String log = String.valueOf(className) + " - " + methodName + " & " + code;
            if (code != null) {
                // The check needs an "@" after at least one character. "A12@page" splits into code
                // "A12" and type "page". "@page" has index 0, so it is sent whole as an Operation
                // code.
                if (code.indexOf("@") > 0) {
                    final String gaCode = code.split("@")[0];
                    // Only an exact, case-sensitive "page" after the first "@" gives a Page event.
                    // "A12@click" becomes an Operation event with code "A12".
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
                // Reached when the key exists but maps to null. It only logs, naming the class and
                // method, and sends no event.
                LogUtils.e("TraceAspect", String.valueOf(className) + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        return null;
    }

    private static final void handleMessage_aroundBody1(final OBDManagerUtil$1 handler, final Message message, final JoinPoint joinPoint) {
        // Codes other than 0 and 1 fall to default and never reach the listener.
        switch (message.what) {
            default: {
                break;
            }
            case 0: {
                // Code 0 reports failure and code 1 reports success to the outer instance's
                // listener.
                handler.this$0.obdDeviceListner.obdFail();
                break;
            }
            case 1: {
                handler.this$0.obdDeviceListner.obdSuccess();
                break;
            }
        }
    }

    private static void ajc$preClinit() {
        final Factory factory = new Factory("OBDManagerUtil.java", OBDManagerUtil$1.class);
        // Records handleMessage in OBDManagerUtil$1 as taking one android.os.Message and returning
        // void. getDeclaringType().getName() and getName() later read these values back to build
        // the key.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handleMessage", "com.dravotix.android.mongo.util.OBDManagerUtil$1", "android.os.Message", "msg", "", "void"), 75);
    }
}
