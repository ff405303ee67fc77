/*
 * Receives the outcome of a request started by UpdateOtaActivity through the Completion callbacks
 * and updates the upgrade dialog, toasts and firmware view from the response code or error.
 * onResult and onError each build a JoinPoint from their own static part and pass it to a matching
 * advice method. That method runs the body first and then looks up an analytics event in
 * GAConfig.GACMap under "declaring class@method name". Both bodies end by calling dismissProgress.
 * Every listed response code and every error closes the access$12 dialog, while an unlisted code
 * leaves it open.
 */
package com.dravotix.android.mongo.controller.mycenter;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.umeng.socialize.utils.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class UpdateOtaActivity$10 extends Completion {
    /**
     * Created once in the static block. onResult and onError each keep their own part, so each
     * reports under its own method name.
     */
    private static final JoinPoint.StaticPart onResultStaticPart;
    private static final JoinPoint.StaticPart onErrorStaticPart;
    /**
     * The activity this callback updates; set once by the constructor.
     */
    final UpdateOtaActivity activity;

    static {
        Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity$10.class);
        onResultStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$10", "com.dravotix.torque.torque.model.TorqueResponse", "object", "", "void"), 621);
        // These signature strings supply the class and method names that the advice methods join
        // into GACMap keys.
        onErrorStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$10", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 668);
    }

    UpdateOtaActivity$10(UpdateOtaActivity updateOtaActivity) {
        this.activity = updateOtaActivity;
    }

    @Override
    public void onError(TorqueError error) {
        // The GA lookup key here is
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$10@onError".
        JoinPoint point = Factory.makeJP(onErrorStaticPart, this, this, error);
        // As in onResult, the same point is passed both as JoinPoint and as ProceedingJoinPoint,
        // and only the second is read.
        onErrorAdvice(this, error, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onResult(TorqueResponse object) {
        // The GA lookup key here is
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$10@onResult".
        JoinPoint point = Factory.makeJP(onResultStaticPart, this, this, object);
        onResultAdvice(this, object, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the error body, then reports the GA event configured for this method.
    private static final Object onErrorAdvice(UpdateOtaActivity$10 completion, TorqueError error,
            JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The error body runs first, so the dialog is already closed and the toast shown before
        // any event is looked up.
        onErrorBody(completion, error, joinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // Only a key made of the class name, "@" and "onError" matches; with no entry, nothing
        // more happens.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // A key present with a null value falls through to the configuration-error log below.
            if (code != null) {
                // "E@page" is reported as page event E, "E@tap" as operation E, and a value with
                // no "@" or a leading "@" is sent whole as an operation.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                gaCode)));
                    }
                    // Logs the class, method, configured value and the resolved description once
                    // the event has been handed to NCMediator.
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            gaCode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            code)).toString());
                }
            } else {
                // Logs that the GAConfig entry for onError could not be parsed.
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("的").append(methodName)
                        .append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ")
                        .toString());
            }
        }
        // Always null; onError ignores it.
        return result;
    }

    // Runs the result body, then reports the GA event configured for this method.
    private static final Object onResultAdvice(UpdateOtaActivity$10 completion, TorqueResponse object,
            JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The result body runs first, so the dialog and toast reflect the response before any
        // event is sent.
        onResultBody(completion, object, joinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // Looks up the class name plus "@onResult"; a missing key skips reporting entirely.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // The same null-value rule as onErrorAdvice applies: a mapped null only produces a log
            // line.
            if (code != null) {
                // "R@page" gives page event R, any other suffix gives an operation, and a value
                // without an inner "@" is used whole.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                gaCode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            gaCode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            code)).toString());
                }
            } else {
                // Logs that the GAConfig entry for onResult could not be parsed.
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("的").append(methodName)
                        .append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ")
                        .toString());
            }
        }
        // Always null; onResult ignores it.
        return result;
    }

    private static final void onResultBody(UpdateOtaActivity$10 completion, TorqueResponse object,
            JoinPoint point) {
        // Logs the raw response code before branching. The switch handles -1, 0, 401 through 406,
        // and 500.
        Log.e("odbTest", "" + object.getCode());
        switch (object.getCode()) {
            // -1 closes the dialog and shows a token-invalid toast.
            case -1:
                UpdateOtaActivity.access$12(completion.activity).dismiss();
                completion.activity.showToast("Token失效！");
                break;
            case 0:
                // Progress 100 is the value the Handler's cases test for when deciding whether to
                // leave the dialog alone.
                UpdateOtaActivity.access$12(completion.activity).setProgress(100);
                UpdateOtaActivity.access$12(completion.activity).setTextDesc("设备升级完成");
                UpdateOtaActivity.access$12(completion.activity).dismiss();
                // On success, the firmware view shows the version from access$13 instead of the
                // one read from the device.
                UpdateOtaActivity.access$11(completion.activity).setText(UpdateOtaActivity.access$13(completion.activity).getVersion());
                completion.activity.showToast("升级成功！");
                break;
            // Codes 401 to 406 and 500 each close the dialog and name the failed field or step in
            // a toast. For example, 401 reports an empty sn and 404 a user_id that is not an
            // integer.
            case 401:
                UpdateOtaActivity.access$12(completion.activity).dismiss();
                completion.activity.showToast("sn不能为空!");
                break;
            case 402:
                UpdateOtaActivity.access$12(completion.activity).dismiss();
                completion.activity.showToast("prd_version不能为空!");
                break;
            case 403:
                UpdateOtaActivity.access$12(completion.activity).dismiss();
                completion.activity.showToast("version不能为空!");
                break;
            case 404:
                UpdateOtaActivity.access$12(completion.activity).dismiss();
                completion.activity.showToast("user_id必须是整数!");
                break;
            case 405:
                UpdateOtaActivity.access$12(completion.activity).dismiss();
                completion.activity.showToast("用户不存在!");
                break;
            case 406:
                UpdateOtaActivity.access$12(completion.activity).dismiss();
                completion.activity.showToast("固件版本不存在!");
                break;
            case 500:
                UpdateOtaActivity.access$12(completion.activity).dismiss();
                completion.activity.showToast("保存OTA结果失败!");
                break;
            // Other codes change nothing here; only the dismissProgress call after the switch
            // runs.
            default:
                break;
        }
        // Reached after every branch, including default, because every case ends with break.
        completion.activity.dismissProgress();
    }

    private static final void onErrorBody(UpdateOtaActivity$10 completion, TorqueError error, JoinPoint point) {
        // Needs access$12 to be non-null, just as the result cases do.
        UpdateOtaActivity.access$12(completion.activity).dismiss();
        completion.activity.dismissProgress();
        // The toast text comes from the error's getmInfo value.
        completion.activity.showToast(error.getmInfo());
    }
}
