/*
 * Runnable that, on each run, logs a line and asks the shared TorqueDevice to connect to
 * OBDDevice's current device, passing a new UpdateOtaActivity$2$1 callback built from this
 * runnable. Both run and the static getActivity accessor go through TraceAspect. Each builds a
 * join point from a static part prepared in the static initializer and executes the real body
 * first. It then looks up "declaringClass@methodName" in GAConfig.GACMap and, when the key is
 * present, posts a Page or Operation NCMessage through NCMediator and logs it. The activity
 * reference is set once in the constructor and only read afterwards.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.util.Log;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class UpdateOtaActivity$2 implements Runnable {
    /**
     * Join point static part describing run. ajc$preClinit fills it in the static initializer, and
     * every run call uses it to build its join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * Outer activity. It is final, so getActivity always returns the instance given to the
     * constructor.
     */
    final UpdateOtaActivity activity;

    static {
        // Must finish before any run or getActivity call, because both read the static parts
        // assigned here and would otherwise pass null static parts to makeJP.
        ajc$preClinit();
    }

    UpdateOtaActivity$2(UpdateOtaActivity this$0) {
        this.activity = this$0;
    }

    /**
     * Returns the wrapped activity through the tracing path. The join point has no this or target
     * and carries the runnable as its only argument. The advice returns an Object, hence the cast.
     */
    static UpdateOtaActivity getActivity(UpdateOtaActivity$2 runnable) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, null, null, runnable);
        return (UpdateOtaActivity) getActivity_aroundBody3$advice(runnable, makeJP, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) makeJP);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity$2.class);
        // The declaring type and name given here form the GACMap lookup key, e.g.
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$2@run".
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$2", "", "", "", "void"), 198);
        // The accessor's parameter list names the runnable type as arg0, which matches the single
        // argument that getActivity places in the join point.
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$0", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$2", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$2", "arg0", "", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity"), 197);
    }

    @Override
    public void run() {
        // The runnable serves as both the executing and the target object. run takes no arguments,
        // so the join point carries none.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        // The advice returns null for this join point, and the result is discarded.
        run_aroundBody1$advice(this, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the accessor, then reports the call to the message collector if GAConfig maps it
    static final Object getActivity_aroundBody3$advice(UpdateOtaActivity$2 runnable, JoinPoint thisJoinPoint,
            TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The accessor body runs first, so the activity is read before any reporting, and no
        // reporting branch changes the value returned below.
        UpdateOtaActivity object = getActivity_aroundBody2(runnable, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key is the declaring class name, an at sign and the method name. An unmapped call
        // skips all reporting and simply returns.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            // containsKey can be true while the stored value is null. That case goes to the error
            // log in the outer else branch instead of posting an event.
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            if (code != null) {
                // An index greater than zero requires text before the first at sign. "A1@page"
                // sends A1 as a Page event and "A1@tap" sends it as an Operation event. "@page"
                // has index 0, so the whole string is sent as an Operation code.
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
                    // Logged at error level in both prefix branches, with the text "className -
                    // methodName & code = description".
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            GACode)).toString());
                } else {
                    // A code with no at sign, or with one in first position, is always an
                    // Operation event keyed by the full mapped string.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)).toString());
                }
            } else {
                // Reached only when the key exists with a null value. It logs a fixed message
                // built from the class and method names, and no event is posted.
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        // This is the same instance the body read, whichever reporting branch ran.
        return object;
    }

    // Runs the body, then reports the call to the message collector if GAConfig maps it
    private static final Object run_aroundBody1$advice(UpdateOtaActivity$2 ajc$this, JoinPoint thisJoinPoint,
            TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The body runs before the lookup. If connectDevice throws, the exception propagates and
        // no event is reported for that run.
        run_aroundBody0(ajc$this, joinPoint);
        // Nothing assigns this variable, so this advice always returns null.
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // Same lookup and dispatch as the accessor advice above, with the key here ending in @run.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            if (code != null) {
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

    private static final UpdateOtaActivity getActivity_aroundBody2(UpdateOtaActivity$2 runnable, JoinPoint joinPoint) {
        return runnable.activity;
    }

    private static final void run_aroundBody0(UpdateOtaActivity$2 ajc$this, JoinPoint joinPoint) {
        // Each run starts a new connect attempt to the current device. The callback is
        // built from this runnable.
        Log.i("TorqueUpgrade", "Begin connect device again2");
        // getCurrentDevice is read on every run, so a device change between runs is picked up. A
        // fresh callback instance is created for each attempt.
        TorqueDevice.getInstance().connectDevice(OBDDevice.getCurrentDevice(), new UpdateOtaActivity$2$1(ajc$this));
    }
}
