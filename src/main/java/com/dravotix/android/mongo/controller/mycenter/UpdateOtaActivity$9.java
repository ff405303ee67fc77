/*
 * Handles the outcome of a Completion run for the owning UpdateOtaActivity and reports each
 * callback as a tracking event. Each public callback wraps its argument in an AspectJ join point
 * and passes it to a matching static advice method. The join point is built from a static part
 * that is prepared once when the class loads. The advice first runs the real handling in the Impl
 * method, then looks up a class-and-method key in GAConfig.GACMap. If the key is present, it sends
 * an NCMessage through NCMediator and logs it. Results reach the activity only through its access$
 * methods and through the object returned by access$19, which receives numbered messages.
 */
package com.dravotix.android.mongo.controller.mycenter;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.umeng.socialize.utils.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

// 完成块返回结果后调用的方法

class UpdateOtaActivity$9 extends Completion {

    /**
     * These three static parts are filled by initJoinPoints in the static initializer, so they are
     * set before any callback can run and are shared by every instance.
     */
    private static JoinPoint.StaticPart onResultStaticPart;
    private static JoinPoint.StaticPart onErrorStaticPart;
    private static JoinPoint.StaticPart onProgressStaticPart;
    /**
     * The activity that created this Completion; each Impl method reads and updates its state
     * through this reference.
     */
    final /* synthetic */ UpdateOtaActivity activity;

    static {
        // This must run before any callback, because the callbacks pass these static parts to
        // Factory.makeJP and a null part would give a join point without a signature.
        initJoinPoints();
    }

    UpdateOtaActivity$9(UpdateOtaActivity activity) {
        super();
        this.activity = activity;
    }

    private static void initJoinPoints() {
        // Each static part records the method name, declaring type, parameter type and name, and
        // return type; the advice later reads the name and declaring type back through
        // MethodSignature to build the GAConfig key.
        Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity$9.class);
        onResultStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$9", "com.dravotix.torque.torque.model.TorqueResponse", "response", "", "void"), 577);
        onErrorStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$9", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 603);
        onProgressStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProgress", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$9", "float", "progress", "", "void"), 612);
    }

    @Override
    public void onError(TorqueError error) {
        // Only the per-call data (this object and the error) goes into the new join point; the
        // signature comes from the shared static part.
        JoinPoint joinPoint = Factory.makeJP(onErrorStaticPart, this, this, error);
        onErrorAdvice(this, error, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onProgress(float progress) {
        // The primitive float is boxed with Conversions.floatObject, because join point arguments
        // are objects.
        JoinPoint joinPoint = Factory.makeJP(onProgressStaticPart, this, this, Conversions.floatObject(progress));
        onProgressAdvice(this, progress, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onResult(TorqueResponse response) {
        // Like onError, this delegates entirely to the advice, so the result handling in
        // onResultImpl runs before any tracking event is sent.
        JoinPoint joinPoint = Factory.makeJP(onResultStaticPart, this, this, response);
        onResultAdvice(this, response, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The advice always returns null, and onError ignores it. thisJoinPoint and joinPoint are the
     * same object, passed once with each static type.
     */
    private static final Object onErrorAdvice(UpdateOtaActivity$9 completion, TorqueError error, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The real error handling runs first, so the activity has already been notified when the
        // tracking lookup starts. An exception here skips the tracking event.
        onErrorImpl(completion, error, joinPoint);
        Object obj = null;
        String GACode;
        // Both names come from the static part, so className is the fully qualified name of this
        // class, not of the activity.
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The key is the declaring class name, "@" and the method name, e.g.
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$9@onError". Methods
        // without a GAConfig entry get no event and no log.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            // A key can be mapped to null. containsKey still passes, and the null check below then
            // routes it to the parse-error log.
            GACode = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            // The log text has the form "className - methodName & GACode", for example
            // "...UpdateOtaActivity$9 - onError & X1@page".
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(GACode).toString();
            if (GACode != null) {
                // The value splits only when "@" comes after at least one character. For
                // "X1@page", GA is "X1" and the type is Page. For "X1@op", the type is Operation.
                // "@X1" has "@" at index 0, so it takes the else branch and is sent whole as an
                // Operation code.
                if (GACode.indexOf("@") > 0) {
                    String GA = GACode.split("@")[0];
                    if ("page".equals(GACode.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GA, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GA, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)).toString());
                } else {
                    // Without a usable "@" the whole value is the event code, and the type is
                    // always Operation.
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)).toString());
                }
            } else {
                // This log line says, in Chinese, that the method's entry could not be parsed and
                // that the GAConfig entry should be checked against the rules.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        // obj is never assigned, so null is returned on every path.
        return obj;
    }

    /**
     * This is the same lookup and event logic as onErrorAdvice, keyed on onProgress. The only
     * difference is that the handling is an instance method on the completion.
     */
    private static final Object onProgressAdvice(UpdateOtaActivity$9 completion, float progress, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // This runs Completion's own onProgress through onProgressImpl before any event is sent.
        completion.onProgressImpl(progress, joinPoint);
        Object obj = null;
        String GACode;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            GACode = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(GACode).toString();
            if (GACode != null) {
                if (GACode.indexOf("@") > 0) {
                    String GA = GACode.split("@")[0];
                    if ("page".equals(GACode.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GA, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GA, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return obj;
    }

    /**
     * This is the same lookup and event logic as onErrorAdvice, keyed on onResult, after
     * onResultImpl has handled the response.
     */
    private static final Object onResultAdvice(UpdateOtaActivity$9 completion, TorqueResponse response, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        onResultImpl(completion, response, joinPoint);
        Object obj = null;
        String GACode;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            GACode = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(GACode).toString();
            if (GACode != null) {
                if (GACode.indexOf("@") > 0) {
                    String GA = GACode.split("@")[0];
                    if ("page".equals(GACode.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GA, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GA, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return obj;
    }

    /**
     * This branches on the response code. Codes 0 and 3 re-check the device, code 4 does nothing,
     * and any other code sends message 5. The code is logged first, under the obdTest tag.
     */
    private static final void onResultImpl(UpdateOtaActivity$9 completion, TorqueResponse response, JoinPoint joinPoint) {
        Log.i("obdTest", "response.getCode() : " + response.getCode());
        switch (response.getCode()) {
            // Codes 0 and 3 fall through to one shared branch.
            case 0:
            case 3:
                String pSn;
                Log.i("obdTest", "匹配到设备1.2");
                // The serial of the device the activity held before this result is saved here. It
                // must be read before access$1 replaces that device. Because getSn is called on
                // access$0, the activity must already hold a device.
                pSn = UpdateOtaActivity.access$0(completion.activity).getSn();
                // The activity's device is replaced with OBDDevice.getCurrentDevice(), and the
                // user center is then given that same new device.
                UpdateOtaActivity.access$1(completion.activity, OBDDevice.getCurrentDevice());
                CXBUserCenter.getInstance().setOBDDevice(UpdateOtaActivity.access$0(completion.activity));
                Log.d("obdTest", "isLastVersion : " + UpdateOtaActivity.access$24(completion.activity));
                Log.d("obdTest", "device.getSn() : " + UpdateOtaActivity.access$0(completion.activity).getSn());
                Log.d("obdTest", "preSn : " + UpdateOtaActivity.access$32(completion.activity));
                // access$33 runs when the flag logged as isLastVersion is false and one of two
                // tests holds. Either the new serial equals the value logged as preSn, or preSn is
                // null and the new serial equals the saved pSn. For example, with the flag false,
                // preSn null, and the old and new serials both "A", the second test passes. With
                // the flag true, message 5 is always sent.
                if ((!UpdateOtaActivity.access$24(completion.activity) && UpdateOtaActivity.access$0(completion.activity).getSn().equals(UpdateOtaActivity.access$32(completion.activity))) || (!UpdateOtaActivity.access$24(completion.activity) && UpdateOtaActivity.access$32(completion.activity) == null && UpdateOtaActivity.access$0(completion.activity).getSn().equals(pSn))) {
                    UpdateOtaActivity.access$33(completion.activity);
                    return;
                } else {
                    // Any mismatch, or a true flag, leads to the same message 5 that unknown
                    // response codes send.
                    UpdateOtaActivity.access$19(completion.activity).sendEmptyMessage(5);
                    return;
                }
            // Code 4 leaves the activity untouched and sends no message.
            case 4:
                return;
            default:
                UpdateOtaActivity.access$19(completion.activity).sendEmptyMessage(5);
                return;
        }
    }

    /**
     * Error code "600" is ignored after the log line. Any other code forwards its info text to the
     * activity as message 9, with the text as the message object. getmCode must not be null, since
     * equals is called on it.
     */
    private static final void onErrorImpl(UpdateOtaActivity$9 completion, TorqueError error, JoinPoint joinPoint) {
        Log.i("obdTest", "匹配到设备1.3");
        if (!error.getmCode().equals("600")) {
            String msg = error.getmInfo();
            // obtainMessage ties the message to the object returned by access$19, so sendToTarget
            // delivers it there.
            UpdateOtaActivity.access$19(completion.activity).obtainMessage(9, msg).sendToTarget();
        }
    }

    /**
     * No progress is handled locally; the call passes straight to Completion's own onProgress.
     */
    private void onProgressImpl(float progress, JoinPoint joinPoint) {
        super.onProgress(progress);
    }
}
