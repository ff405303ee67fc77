/*
 * Handles messages for UpdateOtaActivity, most of them about a device upgrade run, and after each
 * one reports an analytics event looked up in GAConfig.GACMap. handleMessage builds a JoinPoint
 * from the static part created once per class and passes it to handleMessageAdvice.
 * handleMessageAdvice first runs handleMessageBody and only then does the lookup, so an early
 * return from a case still leads to reporting, but an exception thrown by the body skips it. The
 * body reads and changes activity state only through the access$ methods, dismissProgress,
 * showToast and the views they return. msg.what selects the case, and unknown values do nothing
 * beyond the opening dismissProgress call.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.os.Handler;
import android.os.Message;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.util.CommonUtil;
import com.umeng.socialize.utils.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class UpdateOtaActivity$1 extends Handler {
    /**
     * Created once in the static block and reused by every call to handleMessage, so the reported
     * signature is the same for every message.
     */
    private static final JoinPoint.StaticPart handleMessageStaticPart;
    /**
     * The activity whose state the handler reads and updates; set once by the constructor and
     * never reassigned.
     */
    final UpdateOtaActivity activity;

    static {
        Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity$1.class);
        // The declaring type and method name given here are what handleMessageAdvice joins into
        // its GACMap key, so this string and the GAConfig entry have to name the same class and
        // method for an event to be sent.
        handleMessageStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handleMessage", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$1", "android.os.Message", "msg", "", "void"), 88);
    }

    UpdateOtaActivity$1(UpdateOtaActivity updateOtaActivity) {
        this.activity = updateOtaActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The static part carries the signature the GA lookup uses. Here the key becomes
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$1@handleMessage".
        JoinPoint point = Factory.makeJP(handleMessageStaticPart, this, this, msg);
        // The same point object is passed twice, once as a JoinPoint and once cast to
        // ProceedingJoinPoint; the advice reads the signature only from the second.
        handleMessageAdvice(this, msg, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the handler body, then reports the GA event configured for this method.
    private static final Object handleMessageAdvice(UpdateOtaActivity$1 handler, Message msg,
            JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The body runs before any lookup, so whatever UI changes it makes are already done when
        // the event is sent.
        handleMessageBody(handler, msg, joinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key is the declaring class name, then "@", then the method name. A method with no
        // entry in the map reports nothing and only runs its body.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // containsKey can be true while the stored value is null; that case goes to the else
            // branch, which logs a configuration problem instead of sending an event.
            if (code != null) {
                // A value with "@" after at least one character is split in two: the part before
                // is the event code and the part after picks the type. "X@page" sends code X as
                // Page, and "X@other" sends X as Operation. A value with no "@", or one that
                // starts with it, is sent whole as an Operation.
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
                    // After sending, logs the class, method, configured value and the description
                    // getDescByCode returned for the code part.
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            gaCode)).toString());
                } else {
                    // The whole configured value serves as the code here, both for the message and
                    // for the description lookup.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            code)).toString());
                }
            } else {
                // Logs that the GAConfig entry for this class and method could not be parsed,
                // naming both.
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("的").append(methodName)
                        .append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ")
                        .toString());
            }
        }
        // Always null; handleMessage discards the value.
        return result;
    }

    private static final void handleMessageBody(UpdateOtaActivity$1 handler, Message msg, JoinPoint point) {
        // Runs before the switch, so it happens for every what value, including ones with no case.
        handler.activity.dismissProgress();
        switch (msg.what) {
            case 1:
                // Case 1 fills in the device details. If access$0 yields nothing yet, the OBD
                // device from CXBUserCenter is handed to access$1, and when that device has a
                // serial number, access$2 receives it too.
                if (UpdateOtaActivity.access$0(handler.activity) == null) {
                    UpdateOtaActivity.access$1(handler.activity, CXBUserCenter.getInstance().getOBDDevice());
                    if (!(UpdateOtaActivity.access$0(handler.activity) == null || UpdateOtaActivity.access$0(handler.activity).getSn() == null)) {
                        UpdateOtaActivity.access$2(handler.activity, UpdateOtaActivity.access$0(handler.activity).getSn());
                    }
                }
                // Serial, hardware version and firmware version are each shown only when non-null.
                // A missing one leaves its view untouched but does not stop the later checks.
                if (UpdateOtaActivity.access$0(handler.activity) != null) {
                    if (UpdateOtaActivity.access$0(handler.activity).getSn() != null) {
                        UpdateOtaActivity.access$3(handler.activity, UpdateOtaActivity.access$0(handler.activity).getSn());
                        UpdateOtaActivity.access$4(handler.activity).setText(UpdateOtaActivity.access$5(handler.activity));
                    }
                    if (UpdateOtaActivity.access$0(handler.activity).getHardwareVersion() != null) {
                        UpdateOtaActivity.access$6(handler.activity, UpdateOtaActivity.access$0(handler.activity).getHardwareVersion());
                        // Two hardware version strings are replaced by model names before display:
                        // "V2.0" shows as "EST531" and "V20150201" as "EST530". Any other value is
                        // shown unchanged.
                        if ("V2.0".equals(UpdateOtaActivity.access$7(handler.activity))) {
                            UpdateOtaActivity.access$6(handler.activity, "EST531");
                        } else if ("V20150201".equals(UpdateOtaActivity.access$7(handler.activity))) {
                            UpdateOtaActivity.access$6(handler.activity, "EST530");
                        }
                        UpdateOtaActivity.access$8(handler.activity).setText(UpdateOtaActivity.access$7(handler.activity));
                    }
                    if (UpdateOtaActivity.access$0(handler.activity).getFirmwareVersion() != null) {
                        UpdateOtaActivity.access$9(handler.activity, UpdateOtaActivity.access$0(handler.activity).getFirmwareVersion());
                        // Drops the first character whenever a "V" appears anywhere in the string,
                        // so "V1.2" is displayed as "1.2".
                        if (UpdateOtaActivity.access$10(handler.activity).contains("V")) {
                            UpdateOtaActivity.access$9(handler.activity, UpdateOtaActivity.access$10(handler.activity).substring(1));
                        }
                        UpdateOtaActivity.access$11(handler.activity).setText(UpdateOtaActivity.access$10(handler.activity));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // Case 2 acts only while access$12 exists and its progress is not 100. It sets
                // progress to 99 and the text to a reconnected-after-upgrade message. With a
                // network, it then calls access$14 with the serial, the hardware version, the
                // version from access$13 and the user id turned into a string.
                if (UpdateOtaActivity.access$12(handler.activity) != null && UpdateOtaActivity.access$12(handler.activity).getProgress() != 100) {
                    UpdateOtaActivity.access$12(handler.activity).setProgress(99);
                    UpdateOtaActivity.access$12(handler.activity).setTextDesc("设备升级后重连成功！");
                    if (CommonUtil.isNetworkConnected(handler.activity)) {
                        UpdateOtaActivity.access$14(handler.activity, UpdateOtaActivity.access$5(handler.activity), UpdateOtaActivity.access$7(handler.activity), UpdateOtaActivity.access$13(handler.activity).getVersion(), new StringBuilder(String.valueOf(CXBUserCenter.getInstance().getUser().userId)).toString());
                        return;
                    }
                    // Without a network, the user sees a toast and the access$12 dialog is closed.
                    // Progress was just set to 99, so the not-100 test here passes.
                    handler.activity.showToast("网络不给力！");
                    if (UpdateOtaActivity.access$12(handler.activity) != null && UpdateOtaActivity.access$12(handler.activity).getProgress() != 100) {
                        UpdateOtaActivity.access$12(handler.activity).dismiss();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                Log.e("obdTest", "handle : 5");
                // Cases 5, 9 and 11 close the access$12 dialog unless its progress has reached
                // 100.
                if (UpdateOtaActivity.access$12(handler.activity) != null && UpdateOtaActivity.access$12(handler.activity).getProgress() != 100) {
                    UpdateOtaActivity.access$12(handler.activity).dismiss();
                    return;
                }
                return;
            case 9:
                Log.e("obdTest", "handle : 9");
                // msg.obj must be a String or null here, or the cast throws ClassCastException.
                String obj = (String) msg.obj;
                if (UpdateOtaActivity.access$12(handler.activity) != null && UpdateOtaActivity.access$12(handler.activity).getProgress() != 100) {
                    UpdateOtaActivity.access$12(handler.activity).dismiss();
                    return;
                }
                return;
            case 10:
                // Case 10 needs a dialog from access$12 and a String in msg.obj, which becomes the
                // dialog text.
                UpdateOtaActivity.access$12(handler.activity).setTextDesc((String) msg.obj);
                return;
            case 11:
                // Case 11 leaves the dialog open when progress is 100, 5 or 90, and dismisses it
                // at any other value.
                if (UpdateOtaActivity.access$12(handler.activity) != null && UpdateOtaActivity.access$12(handler.activity).getProgress() != 100 && UpdateOtaActivity.access$12(handler.activity).getProgress() != 5) {
                    if (UpdateOtaActivity.access$12(handler.activity).getProgress() != 90) {
                        UpdateOtaActivity.access$12(handler.activity).dismiss();
                        return;
                    }
                    return;
                }
                return;
            case 12:
                // Case 12 expects a Float in msg.obj and rounds it to the nearest int, so 89.6
                // becomes 90. That value goes to access$15, is read back through access$16 and set
                // on the dialog. Exactly 90 also triggers access$17.
                UpdateOtaActivity.access$15(handler.activity, Math.round(((Float) msg.obj).floatValue()));
                Log.d("obdTest", "progress : " + UpdateOtaActivity.access$16(handler.activity));
                UpdateOtaActivity.access$12(handler.activity).setProgress(UpdateOtaActivity.access$16(handler.activity));
                if (UpdateOtaActivity.access$16(handler.activity) == 90) {
                    UpdateOtaActivity.access$17(handler.activity);
                    return;
                }
                return;
            case 13:
                // Case 13 calls access$18 only while the dialog's progress is not 100.
                if (UpdateOtaActivity.access$12(handler.activity).getProgress() != 100) {
                    UpdateOtaActivity.access$18(handler.activity);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
