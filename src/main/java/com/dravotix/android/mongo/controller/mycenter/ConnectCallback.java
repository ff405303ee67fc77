/*
 * Handles the outcome of a Torque device-connection request for the OBD box screen and reports an
 * analytics event for that outcome. onResult and onError each wrap their argument in an AspectJ
 * join point and pass it to a static advice method. The advice first runs the matching body, then
 * looks up an analytics code in GAConfig.GACMap for the class and method recorded in the join
 * point. The bodies send a message with what = 3 and a text through the object returned by
 * OBDBoxActivity.access$4 for the outer activity; response code 1 calls OBDBoxActivity.access$5
 * instead. The class initializer must set the static join-point parts before either callback runs.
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
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class ConnectCallback extends Completion {

    /**
     * Static join-point descriptions for onResult and onError, set once by ajc$preClinit and
     * shared by every instance.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    @Override
    public void onResult(final TorqueResponse object) {
        // Builds the runtime join point with this instance as both this and target and the
        // response as its one argument; the same object is passed as both the plain and the
        // proceeding join point.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, object);
        onResultAdvice(this, object, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onError(final TorqueError error) {
        // Same construction as onResult, with the error as the join point's argument.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, error);
        onErrorAdvice(this, error, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Enclosing listener; each body reaches the activity through OBDBoxActivity$4.access$0 on this
     * field.
     */
    final OBDBoxActivity$4 outer;

    ConnectCallback(final OBDBoxActivity$4 outer) {
        super();
        this.outer = outer;
    }

    // Runs the original body, then reports the GA event configured for this method.
    private static final Object onErrorAdvice(ConnectCallback callback, TorqueError error, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The body runs before any lookup, so the UI message is already sent when the event is
        // reported, and an exception thrown by the body skips reporting.
        onErrorBody(callback, error, joinPoint);
        Object result = null;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String method = signature.getName();
        // The key joins the declaring type name stored in the signature with the method name, e.g.
        // com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$4$1@onError; with no entry
        // nothing is sent or logged.
        if (GAConfig.GACMap.containsKey(className + "@" + method)) {
            String gaCodeWithTag = GAConfig.GACMap.get(className + "@" + method);
            String monitorMethod = className + " - " + method + " & " + gaCodeWithTag;
            if (gaCodeWithTag != null) {
                // Only an '@' after the first character counts as a tag separator: "P01@page"
                // sends P01 as a Page event, "P01@tap" sends P01 as an Operation, and "P01" or
                // "@P01" sends the whole string as an Operation.
                if (gaCodeWithTag.indexOf("@") > 0) {
                    String gaCode = gaCodeWithTag.split("@")[0];
                    if ("page".equals(gaCodeWithTag.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    // Each reported event is also logged at error level under the TraceAspect tag,
                    // with the description looked up again for the log text.
                    LogUtils.e("TraceAspect", monitorMethod + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(gaCodeWithTag, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCodeWithTag)));
                    LogUtils.e("TraceAspect", monitorMethod + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCodeWithTag));
                }
            } else {
                // Reached when the map holds the key with a null value; only a log line is written
                // and no event is sent.
                LogUtils.e("TraceAspect", className + "的" + method + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // Every path returns null, and both callers discard the value.
        return result;
    }

    // Runs the original body, then reports the GA event configured for this method.
    private static final Object onResultAdvice(ConnectCallback callback, TorqueResponse object, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same reporting steps as onErrorAdvice, but the lookup key ends in onResult.
        onResultBody(callback, object, joinPoint);
        Object result = null;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String method = signature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + method)) {
            String gaCodeWithTag = GAConfig.GACMap.get(className + "@" + method);
            String monitorMethod = className + " - " + method + " & " + gaCodeWithTag;
            if (gaCodeWithTag != null) {
                if (gaCodeWithTag.indexOf("@") > 0) {
                    String gaCode = gaCodeWithTag.split("@")[0];
                    if ("page".equals(gaCodeWithTag.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", monitorMethod + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(gaCodeWithTag, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCodeWithTag)));
                    LogUtils.e("TraceAspect", monitorMethod + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCodeWithTag));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + method + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    private static final void onResultBody(ConnectCallback callback, TorqueResponse object, JoinPoint thisJoinPoint) {
        // Logs the raw response code before dispatch, including codes that the switch ignores.
        Log.i("TAG", "connectDevice:" + object.getCode());
        // Code 1 hands control to OBDBoxActivity.access$5; codes 0, 2, 3 and 4 each send a message
        // with what = 3 and their own text; any other code does nothing.
        switch (object.getCode()) {
            case 0:
                // The text travels as the message's object, so the receiver must read it from
                // there rather than from the what value, which is 3 for all failure codes.
                OBDBoxActivity.access$4(OBDBoxActivity$4.access$0(callback.outer)).obtainMessage(3, "连接失败").sendToTarget();
                break;
            case 1:
                OBDBoxActivity.access$5(OBDBoxActivity$4.access$0(callback.outer));
                break;
            case 2:
                OBDBoxActivity.access$4(OBDBoxActivity$4.access$0(callback.outer)).obtainMessage(3, "鉴权失败").sendToTarget();
                break;
            case 3:
                OBDBoxActivity.access$4(OBDBoxActivity$4.access$0(callback.outer)).obtainMessage(3, "连接断开").sendToTarget();
                break;
            case 4:
                OBDBoxActivity.access$4(OBDBoxActivity$4.access$0(callback.outer)).obtainMessage(3, "鉴权超时").sendToTarget();
                break;
            default:
                break;
        }
    }

    private static final void onErrorBody(ConnectCallback callback, TorqueError error, JoinPoint thisJoinPoint) {
        // Any error, whatever its info, sends the same text as response code 0.
        LogUtil.e("TAG", "connectDevice:" + error.getmInfo());
        OBDBoxActivity.access$4(OBDBoxActivity$4.access$0(callback.outer)).obtainMessage(3, "连接失败").sendToTarget();
    }

    static {
        // Runs at class load, so both static parts exist before the first callback builds a join
        // point.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // The factory records the source file name and this class for the join points it creates.
        Factory factory = new Factory("OBDBoxActivity.java", ConnectCallback.class);
        // The signature names OBDBoxActivity$4$1 as the declaring type, so the GAConfig key uses
        // that name rather than ConnectCallback; editing this string changes which map entry
        // matches.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$4$1", "com.dravotix.torque.torque.model.TorqueResponse", "object", "", "void"), 496);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$4$1", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 519);
    }
}
