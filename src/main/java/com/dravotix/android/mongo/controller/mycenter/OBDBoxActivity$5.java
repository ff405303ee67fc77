/*
 * Receives the outcome of a Torque sync on behalf of OBDBoxActivity and turns each callback into a
 * Message for the handler returned by OBDBoxActivity.access$4: what 3 with a text or result for
 * finished, failed or empty syncs, and what 4 with an integer for progress. Each public callback
 * builds an AspectJ join point from a static part prepared once in the static block, then calls
 * its advice method. The advice runs the callback body first, then looks up GAConfig.GACMap for a
 * tracking entry and, when one exists, sends an NCMessage through NCMediator. Bodies and advice
 * are static and take the instance as a parameter, so they reach the activity only through
 * outerActivity.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.os.Message;
import android.util.Log;

import com.dravotix.android.spruce.util.LogUtil;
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
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Completion passed to the sync call; the activity reacts to whatever onResult, onError and
 * onProgress post to its handler.
 */
class OBDBoxActivity$5 extends Completion {
    /**
     * Shared by every instance and set once in the static block; each join point built per call
     * points back to one of these.
     */
    private static final JoinPoint.StaticPart onResultJoinPoint;
    private static final JoinPoint.StaticPart onErrorJoinPoint;
    private static final JoinPoint.StaticPart onProgressJoinPoint;
    /**
     * Set only by the constructor and read by every static body, since those bodies have no this
     * of their own.
     */
    final OBDBoxActivity outerActivity;

    static {
        // Modifier string "1" is public in java.lang.reflect.Modifier terms; the declaring type
        // and method name given here are what the advice later reads back to build its GACMap key.
        Factory factory = new Factory("OBDBoxActivity.java", OBDBoxActivity$5.class);
        onResultJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$5", "com.dravotix.torque.torque.model.TorqueResponse", "object", "", "void"), 554);
        onErrorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$5", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 579);
        onProgressJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProgress", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$5", "float", "progress", "", "void"), 585);
    }

    OBDBoxActivity$5(OBDBoxActivity outerClass) {
        super();
        this.outerActivity = outerClass;
    }

    @Override
    public void onResult(TorqueResponse response) {
        // A new join point per call, with this as both this and target and the response as its
        // only argument; the same object goes to the advice twice, and only the
        // ProceedingJoinPoint copy is used there.
        JoinPoint point = Factory.makeJP(onResultJoinPoint, this, this, response);
        onResult_aroundBody1$advice(this, response, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onError(TorqueError error) {
        JoinPoint point = Factory.makeJP(onErrorJoinPoint, this, this, error);
        onError_aroundBody3$advice(this, error, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onProgress(float progress) {
        // The join point stores its arguments as objects, so the float is boxed here, while the
        // advice and body still get the primitive value.
        JoinPoint point = Factory.makeJP(onProgressJoinPoint, this, this, Conversions.floatObject(progress));
        onProgress_aroundBody5$advice(this, progress, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void onResult_aroundBody0(OBDBoxActivity$5 anonymousClass, TorqueResponse torqueResponse, JoinPoint jp) {
        // Codes other than 0 to 3 match no case and do nothing; code 1 only logs, and code 3 is
        // the last case, so it needs no break.
        switch (torqueResponse.getCode()) {
            case 2: {
                OBDBoxActivity.access$6(anonymousClass.outerActivity, torqueResponse);
                break;
            }
            case 0: {
                Log.i("TAG", "code:0 \u5931\u8d25" + torqueResponse.getResult());
                // sendToTarget delivers on the handler's thread, so the activity never touches its
                // UI from the callback's thread.
                OBDBoxActivity.access$4(anonymousClass.outerActivity).obtainMessage(3, torqueResponse.getResult()).sendToTarget();
                break;
            }
            case 1: {
                Log.i("TAG", "code:1 \u540c\u6b65\u4e2d" + torqueResponse.getResult());
                break;
            }
            case 3: {
                // access$7 is called twice; the first null check keeps the second call from
                // failing on obdKmValue.
                if (OBDBoxActivity.access$7(anonymousClass.outerActivity) != null && OBDBoxActivity.access$7(anonymousClass.outerActivity).obdKmValue != null) {
                    OBDBoxActivity.access$6(anonymousClass.outerActivity, torqueResponse);
                }
                // Posted whether or not the check above passed, so with obdKmValue set the
                // activity gets both the access$6 handling and this message.
                OBDBoxActivity.access$4(anonymousClass.outerActivity).obtainMessage(3, "\u65e0\u53ef\u540c\u6b65\u6570\u636e").sendToTarget();
            }
        }
    }

    // Runs the callback body, then reports the tracking event configured for this method.
    private static final Object onResult_aroundBody1$advice(OBDBoxActivity$5 anonymousClass, TorqueResponse torqueResponse, JoinPoint thisJoinPoint, TraceAspect aspectOf, ProceedingJoinPoint joinPoint) {
        // Stays null; the public callbacks are void and discard it.
        Object object = null;
        // The body runs before any tracking, so if it throws, no event is sent for that call.
        onResult_aroundBody0(anonymousClass, torqueResponse, joinPoint);
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The lookup key is the declaring class name, an @ and the method name, for example
        // "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$5@onResult".
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String result = GAConfig.GACMap.get(className + "@" + methodName);
            String str = className + " - " + methodName + " & " + result;
            // A key present but mapped to null is only logged, never sent.
            if (result == null) {
                LogUtils.e("TraceAspect", className + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            } else if (result.indexOf("@") > 0) {
                // Only the text before the first @ is the event code, and the second part picks
                // the type: "A12@page" gives code "A12" as NCType.Page, while "A12@tap" gives
                // "A12" as NCType.Operation.
                String key = result.split("@")[0];
                if ("page".equals(result.split("@")[1])) {
                    // getDescByCode on the aspect supplies the description for the code; it is
                    // looked up again for the log line.
                    NCMediator.onEvent(new NCMessage(key, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, key)));
                } else {
                    NCMediator.onEvent(new NCMessage(key, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, key)));
                }
                // Logged at error level on this normal path too, in the form "class - method &
                // value = description".
                LogUtils.e("TraceAspect", str + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, key));
            } else {
                // No @, or an @ at position 0 so indexOf returns 0, means the whole value is the
                // code and the event is always an Operation.
                NCMediator.onEvent(new NCMessage(result, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, result)));
                LogUtils.e("TraceAspect", str + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, result));
            }
        }
        return object;
    }

    private static final void onError_aroundBody2(OBDBoxActivity$5 anonymousClass, TorqueError torqueError, JoinPoint jp) {
        // getmInfo is only logged; the activity receives just the fixed text.
        LogUtil.e("TAG", "dataSync" + torqueError.getmInfo());
        // Uses message code 3, the same code onResult posts for its outcomes.
        OBDBoxActivity.access$4(anonymousClass.outerActivity).obtainMessage(3, "\u540c\u6b65\u5931\u8d25").sendToTarget();
    }

    // Runs the callback body, then reports the tracking event configured for this method.
    private static final Object onError_aroundBody3$advice(OBDBoxActivity$5 anonymousClass, TorqueError torqueError, JoinPoint thisJoinPoint, TraceAspect aspectOf, ProceedingJoinPoint joinPoint) {
        Object object = null;
        onError_aroundBody2(anonymousClass, torqueError, joinPoint);
        // Same lookup and dispatch as the onResult advice, keyed here on the onError signature.
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String result = GAConfig.GACMap.get(className + "@" + methodName);
            String str = className + " - " + methodName + " & " + result;
            if (result == null) {
                LogUtils.e("TraceAspect", className + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            } else if (result.indexOf("@") > 0) {
                String key = result.split("@")[0];
                if ("page".equals(result.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(key, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, key)));
                } else {
                    NCMediator.onEvent(new NCMessage(key, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, key)));
                }
                LogUtils.e("TraceAspect", str + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, key));
            } else {
                NCMediator.onEvent(new NCMessage(result, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, result)));
                LogUtils.e("TraceAspect", str + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, result));
            }
        }
        return object;
    }

    private static final void onProgress_aroundBody4(OBDBoxActivity$5 anonymousClass, float progress, JoinPoint jp) {
        // The superclass onProgress runs before the handler is told; superOnProgress exists
        // because a static body cannot call super.
        anonymousClass.superOnProgress(progress);
        // The cast truncates toward zero, so 45.9f becomes 45 and 99.99f becomes 99; the handler
        // never sees fractions.
        int proInt = (int) progress;
        Log.i("TAG", "\u540c\u6b65\u8fdb\u5ea6\u4e3a\uff1a" + proInt);
        // Message.obtain takes a message from the pool, and sendMessage sets its target to the
        // handler.
        Message msg = Message.obtain();
        msg.what = 4;
        // The int is boxed to an Integer, which is what the handler finds in obj for what 4.
        msg.obj = proInt;
        OBDBoxActivity.access$4(anonymousClass.outerActivity).sendMessage(msg);
    }

    // Runs the callback body, then reports the tracking event configured for this method.
    private static final Object onProgress_aroundBody5$advice(OBDBoxActivity$5 anonymousClass, float progress, JoinPoint thisJoinPoint, TraceAspect aspectOf, ProceedingJoinPoint joinPoint) {
        Object object = null;
        // Progress is forwarded before tracking, as in the other two advice methods, so the map is
        // checked after each progress update.
        onProgress_aroundBody4(anonymousClass, progress, joinPoint);
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // Keyed on the onProgress signature, so a GACMap entry here fires on every progress call,
        // not once per sync.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String result = GAConfig.GACMap.get(className + "@" + methodName);
            String str = className + " - " + methodName + " & " + result;
            if (result == null) {
                LogUtils.e("TraceAspect", className + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            } else if (result.indexOf("@") > 0) {
                String key = result.split("@")[0];
                if ("page".equals(result.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(key, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, key)));
                } else {
                    NCMediator.onEvent(new NCMessage(key, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, key)));
                }
                LogUtils.e("TraceAspect", str + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, key));
            } else {
                NCMediator.onEvent(new NCMessage(result, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, result)));
                LogUtils.e("TraceAspect", str + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, result));
            }
        }
        return object;
    }

    // Lets the static progress body reach the superclass implementation.
    private void superOnProgress(float progress) {
        super.onProgress(progress);
    }
}
