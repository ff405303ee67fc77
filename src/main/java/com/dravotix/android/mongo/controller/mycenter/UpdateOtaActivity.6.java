package com.dravotix.android.mongo.controller.mycenter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.torque.model.Firmware;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;

public class UpdateOtaActivity extends CommonBaseActivity implements View.OnClickListener {

    // Around advice of TraceAspect: runs the original call, then reports a GA event
    // when GAConfig maps "class@method" to a code ("code@page" marks a page event).
    static final Object _access$24_aroundBody95$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The wrapped call runs before any lookup, so an event is sent only after it returns. If
        // it throws, nothing is reported. Its boolean result is boxed and handed back unchanged.
        Object object = Conversions.booleanObject(_access$24_aroundBody94(activity, joinPoint));
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key is the declaring class's fully qualified name, then "@", then the method name.
        // Overloads of one method therefore share one entry, and renaming the class or method
        // stops its reporting without any error.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            // This is built before the null check, so a null code shows up as "null" in the text.
            // It is used only on the reporting paths.
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // containsKey is checked before get, so a key mapped to null is told apart from a
            // missing key. A missing key reports nothing, while a null value logs the
            // configuration error below.
            if (code != null) {
                // A code is split only when "@" comes after at least one character. "@page" fails
                // this test and is sent whole as an Operation code "@page".
                if (code.indexOf("@") > 0) {
                    // Only the text before the first "@" becomes the event code, e.g. "A01@page"
                    // gives "A01".
                    String GACode = code.split("@")[0];
                    // The second field alone picks the type. "A01@page" sends a Page event;
                    // "A01@click" or any other suffix sends an Operation. Text after a second "@"
                    // is ignored, so "A01@page@x" is still a Page event.
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    }
                    // The description is looked up again for the log line, so getDescByCode runs
                    // twice for every reported event. The error level is used even on success.
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            GACode)).toString());
                } else {
                    // A code with no "@", or with "@" only at the start, is always reported as an
                    // Operation, never as a Page.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            code)).toString());
                }
            } else {
                // This is reached only when the map holds the key with a null value. The message
                // names the class and the method.
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        // The tracking above never changes the value handed back to the caller.
        return object;
    }

    /**
     * Same reporting as above, around a call that takes a Firmware. The wrapped method yields no
     * value, so this advice always returns null.
     */
    static final Object _access$25_aroundBody97$advice(UpdateOtaActivity activity, Firmware firmware, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // firmware is passed on unchanged. Reporting starts only after this call returns.
        _access$25_aroundBody96(activity, firmware, joinPoint);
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
            // Same null check as above: a configured key with no value leads to the error log, not
            // an event.
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            GACode)).toString());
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
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    /**
     * Same reporting around a call that takes isLastVersion. It always returns null.
     */
    static final Object _access$26_aroundBody99$advice(UpdateOtaActivity activity, boolean isLastVersion, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // isLastVersion has no effect on which event is sent. Only the class and method name
        // select the code.
        _access$26_aroundBody98(activity, isLastVersion, joinPoint);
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
            if (code != null) {
                // A leading "@" skips the split here too, so the whole code goes out as an
                // Operation.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            GACode)).toString());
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
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    /**
     * Same reporting around a call that yields a Button. That Button is returned as it came back,
     * after the event is sent.
     */
    static final Object _access$27_aroundBody101$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The Button is captured before reporting, so a failure in the lookup code below cannot
        // change which Button the call produced.
        Button object = _access$27_aroundBody100(activity, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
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
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            GACode)).toString());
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
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    /**
     * Same reporting around a call that yields a TextView. The TextView is returned unchanged once
     * reporting is done.
     */
    static final Object _access$28_aroundBody103$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The call runs first here too; an exception from it skips all reporting.
        TextView object = _access$28_aroundBody102(activity, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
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
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            GACode)).toString());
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
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    /**
     * Same reporting around a call that takes downloadUrl. It always returns null.
     */
    static final Object _access$29_aroundBody105$advice(UpdateOtaActivity activity, String downloadUrl, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // downloadUrl is only passed through. It does not appear in the event code, the
        // description or the log text.
        _access$29_aroundBody104(activity, downloadUrl, joinPoint);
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
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            GACode)).toString());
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
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    /**
     * Same reporting around a call that takes preSn. It always returns null.
     */
    static final Object _access$2_aroundBody51$advice(UpdateOtaActivity activity, String preSn, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // preSn is only passed on. The event code comes from GAConfig, never from this value.
        _access$2_aroundBody50(activity, preSn, joinPoint);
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
            if (code != null) {
                // As in the other advice, only a non-leading "@" splits the code into event code
                // and type.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                                GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance,
                            GACode)).toString());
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
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }
}
