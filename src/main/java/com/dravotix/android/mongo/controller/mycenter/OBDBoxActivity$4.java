/*
 * Handles the outcome of a torque device-matching request for OBDBoxActivity. A result with code 1
 * hands the returned OBDDevice to TorqueDevice for connection. Code 0, or any error, posts message
 * code 3 with a failure text back through the object returned by OBDBoxActivity.access$4. Every
 * entry point (onResult, onError, access$0) builds an AspectJ join point from a static part
 * prepared in the static initializer and passes it to an advice method. Each advice method runs
 * the real body first, then looks up GAConfig.GACMap by "class@method" and may send a tracking
 * NCMessage through NCMediator.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.util.Log;

import com.dravotix.android.spruce.util.LogUtil;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class OBDBoxActivity$4 extends Completion {
    /**
     * Static join-point descriptors, one each for onResult, onError and access$0. They must be
     * filled by ajc$preClinit before any entry point runs, or Factory.makeJP receives null.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    static JoinPoint.StaticPart ajc$tjp_2;
    /**
     * The enclosing activity, set once in the constructor; the failure path reaches the activity's
     * message target through it, and access$0 returns it.
     */
    final OBDBoxActivity this$0;

    OBDBoxActivity$4(OBDBoxActivity obdBoxActivity) {
        this.this$0 = obdBoxActivity;
    }
    
    static {
        // Runs when the class is initialized, so the descriptors exist before any instance can
        // receive a callback.
        ajc$preClinit();
    }

    /**
     * Static accessor for the enclosing activity, passed through the tracing advice. The join
     * point carries no this or target because the method is static, and the advice returns the
     * body's result unchanged.
     */
    static OBDBoxActivity access$0(OBDBoxActivity$4 arg0) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, null, null, arg0);
        return (OBDBoxActivity) _access$0_aroundBody5$advice(arg0, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    /**
     * Every error, whatever its code, counts as a failed match.
     */
    @Override
    public void onError(TorqueError p) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, p);
        // The advice's return value is discarded because onError is void.
        onErrorAdvice(this, p, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    @Override
    public void onResult(TorqueResponse p) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, p);
        onResultAdvice(this, p, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    /**
     * Builds the method-execution static parts used as join-point signatures. getSignature in each
     * advice reads its declaring type and method name from these, which is where the GACMap key
     * comes from.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("OBDBoxActivity.java", OBDBoxActivity$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$4", "com.dravotix.torque.torque.model.TorqueResponse", "response", "", "void"), 482);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$4", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 529);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$0", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$4", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$4", "arg0", "", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity"), 479);
    }

    // Runs the body, then reports a tracking event if GAConfig maps this method.
    static final Object _access$0_aroundBody5$advice(OBDBoxActivity$4 callback,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        OBDBoxActivity joinPoint2 = _access$0_aroundBody4(callback, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key is built only after the body has run, so tracking happens even when the
        // body returns early, but not when it throws.
        String getWholeMethodName = new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString();
        // The key is the declaring class name, "@" and the method name, e.g.
        // "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$4@onResult"; methods without
        // a key report nothing.
        if (GAConfig.GACMap.containsKey(getWholeMethodName)) {
            String GACode = GAConfig.GACMap.get(getWholeMethodName);
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(GACode).toString();
            // A null value here means the key is mapped to null; that case sends no event and only
            // logs.
            if (GACode != null) {
                // indexOf greater than 0 requires an "@" that is not the first character. For
                // example, "A01@page" splits into "A01" and "page" and sends a Page event for
                // "A01". "A01@click" sends an Operation event for "A01". "@page" has index 0, so
                // it falls to the else branch and is sent whole as an Operation code.
                if (GACode.indexOf("@") > 0) {
                    String GACodePart1 = GACode.split("@")[0];
                    String GACodePart2 = GACode.split("@")[1];
                    if ("page".equals(GACodePart2)) {
                        NCMediator.onEvent(new NCMessage(GACodePart1, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACodePart1)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACodePart1, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACodePart1)));
                    }
                    // The log line is "class - method & code = description", where the description
                    // comes from the aspect's getDescByCode for the code before the "@".
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACodePart1)).toString());
                } else {
                    // Without a usable "@", the whole mapped value is treated as an Operation
                    // code.
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)).toString());
                }
            } else {
                // This branch sends no event and only logs the class and method names.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        // Returns the activity from the body unchanged; tracking never alters the result.
        return joinPoint2;
    }
    
    /**
     * Same tracking logic as the other advice methods, but keyed on onError. It runs onErrorBody
     * first so the failure message is posted before any tracking event.
     */
    private static final Object onErrorAdvice(OBDBoxActivity$4 callback, TorqueError p,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onErrorBody(callback, p, joinPoint);
        // Always null, since the wrapped method is void.
        Object joinPoint2 = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        String getWholeMethodName = new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString();
        if (GAConfig.GACMap.containsKey(getWholeMethodName)) {
            String GACode = GAConfig.GACMap.get(getWholeMethodName);
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(GACode).toString();
            if (GACode != null) {
                if (GACode.indexOf("@") > 0) {
                    String GACodePart1 = GACode.split("@")[0];
                    String GACodePart2 = GACode.split("@")[1];
                    if ("page".equals(GACodePart2)) {
                        NCMediator.onEvent(new NCMessage(GACodePart1, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACodePart1)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACodePart1, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACodePart1)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACodePart1)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return joinPoint2;
    }
    
    /**
     * Runs onResultBody, then reports under the key for onResult. The tracking step runs for every
     * result code, including those the body ignores.
     */
    private static final Object onResultAdvice(OBDBoxActivity$4 callback, TorqueResponse p,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The body runs before the lookup, so a connect attempt starts before the tracking event
        // is sent.
        onResultBody(callback, p, joinPoint);
        Object joinPoint2 = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        String getWholeMethodName = new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString();
        if (GAConfig.GACMap.containsKey(getWholeMethodName)) {
            String GACode = GAConfig.GACMap.get(getWholeMethodName);
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(GACode).toString();
            if (GACode != null) {
                if (GACode.indexOf("@") > 0) {
                    String GACodePart1 = GACode.split("@")[0];
                    String GACodePart2 = GACode.split("@")[1];
                    if ("page".equals(GACodePart2)) {
                        NCMediator.onEvent(new NCMessage(GACodePart1, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACodePart1)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACodePart1, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACodePart1)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACodePart1)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return joinPoint2;
    }

    /**
     * The unwrapped body of access$0: just the stored outer reference.
     */
    private static final OBDBoxActivity _access$0_aroundBody4(OBDBoxActivity$4 callback, JoinPoint point) {
        return callback.this$0;
    }

    /**
     * Dispatches on the response code. Code 0 reports failure, code 1 connects the matched device,
     * and any other code does nothing.
     */
    private static final void onResultBody(OBDBoxActivity$4 callback, TorqueResponse p, JoinPoint point) {
        Log.i("TAG", "matchDeviceWithMode:"+p.getCode());
        switch (p.getCode()) {
            case 0:
                // Message code 3 with the failure text is the same one onErrorBody sends, so the
                // activity handles a code-0 result and an error the same way.
                OBDBoxActivity.access$4(callback.this$0).obtainMessage(3, "设备匹配失败").sendToTarget();
                return;
            case 1:
                OBDDevice dd = new OBDDevice();
                // The response object is cast to OBDDevice, so for code 1 it must hold one. The
                // instance created on the line above is replaced.
                dd = (OBDDevice) p.getObject();
                // The connection outcome goes to a ConnectCallback built from this callback. That
                // lets it reach the enclosing activity, for example through access$0.
                TorqueDevice.getInstance().connectDevice(dd, new ConnectCallback(callback));
                return;
            // Codes other than 0 and 1 post nothing, so the activity gets no reply for them.
            default:
                return;
        }
    }

    private static final void onErrorBody(OBDBoxActivity$4 callback, TorqueError p, JoinPoint point) {
        // The error text is the code, a space, then the info. For example, code 5 with info
        // "timeout" gives "5 timeout".
        String error = (new StringBuilder(String.valueOf(String.valueOf(p.getmCode())))).append(" ").append(p.getmInfo()).toString();
        LogUtil.e("TAG", "matchDeviceWithMode:"+error);
        // Posted after logging, so the activity always gets message code 3 for an error.
        OBDBoxActivity.access$4(callback.this$0).obtainMessage(3, "设备匹配失败").sendToTarget();
    }
}
