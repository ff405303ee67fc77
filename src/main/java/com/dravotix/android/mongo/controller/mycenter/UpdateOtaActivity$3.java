/*
 * Runnable that checks whether OBDDeviceController reports a Bluetooth connection and, if it does
 * not, sends empty message 5 to the activity's handler, then logs a connect line. run builds a
 * join point from the static part set up at class load and passes it to the tracing advice. The
 * advice executes that body first and then, when the key "UpdateOtaActivity$3@run" is mapped in
 * GAConfig.GACMap, reports the call through NCMediator.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.util.Log;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.obd.OBDDeviceController;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class UpdateOtaActivity$3 implements Runnable {
    /**
     * Built once by ajc$preClinit and reused by every run, so the static initializer must finish
     * before the first call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Set once by the constructor. The body reaches the activity's handler through it.
     */
    final UpdateOtaActivity activity;

    static {
        ajc$preClinit();
    }

    UpdateOtaActivity$3(UpdateOtaActivity this$0) {
        this.activity = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity$3.class);
        // Calls are reported under the GACMap key
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$3@run".
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$3", "", "", "", "void"), 225);
    }

    @Override
    public void run() {
        // The runnable is both this and target. run has no arguments, so the join point carries
        // none.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        run_aroundBody1$advice(this, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the body, then reports the call to the message collector if GAConfig maps it
    private static final Object run_aroundBody1$advice(UpdateOtaActivity$3 ajc$this, JoinPoint thisJoinPoint,
            TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The body runs first. Reporting follows only if the body returns normally, and the report
        // does not depend on anything the body did.
        run_aroundBody0(ajc$this, joinPoint);
        // Never reassigned, so the advice always returns null, which run ignores.
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // A mapped key whose value is null falls to the else branch, which only logs a fixed
            // message.
            if (code != null) {
                // For "P7@page" the prefix P7 is sent as a Page event, and for "P7@other" as an
                // Operation event. A code with no at sign, or one starting with it, is sent whole
                // as an Operation event.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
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

    private static final void run_aroundBody0(UpdateOtaActivity$3 ajc$this, JoinPoint joinPoint) {
        // Message 5 is posted only while no Bluetooth link is reported. A connected device leaves
        // the handler untouched.
        if (!OBDDeviceController.getInstance().isBTConnected()) {
            UpdateOtaActivity.getHandler(ajc$this.activity).sendEmptyMessage(5);
        }
        // Logged on both paths. This body itself starts no connection.
        Log.i("TorqueUpgrade", "Begin connect device again");
    }
}
