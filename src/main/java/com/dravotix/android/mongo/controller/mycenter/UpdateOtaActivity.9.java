package com.dravotix.android.mongo.controller.mycenter;

import android.os.Bundle;
import android.view.View;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Each TraceAdvice method below follows one pattern. It runs the wrapped body first. It then looks
 * up "<declaring class name>@<method name>" in GAConfig.GACMap and reports the mapped code through
 * NCMediator. The copies differ only in which body they call, so any change to the reporting rules
 * has to be made in every one of them.
 */
public class UpdateOtaActivity extends CommonBaseActivity implements View.OnClickListener {

    /** Runs onBackPressed, then reports the tracking event configured for it in GAConfig. */
    private static final Object onBackPressedTraceAdvice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The body runs before any lookup, so an event is reported only after the method returns
        // normally. If the body throws, the exception leaves this method and nothing is reported.
        onBackPressedBody(activity, joinPoint);
        // This is returned unchanged, so the advice always returns null and passes nothing from
        // the body back.
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key uses the fully qualified declaring class name, for example
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity@onBackPressed". A method
        // with no entry reports nothing and logs nothing.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // An entry that is present but maps to null falls to the else branch, which only logs
            // and sends no event.
            if (code != null) {
                // "code@page" is a page event, any other "code@..." an operation event
                if (code.indexOf("@") > 0) {
                    // Only the part before the first "@" is sent and used for the description
                    // lookup. "A1@page" sends a Page event with code "A1", and "A1@click" sends an
                    // Operation event with "A1". A code that starts with "@" has indexOf 0, so it
                    // skips this branch and is sent whole as an Operation.
                    String GACode = code.split("@")[0];
                    // The match on "page" is exact and case-sensitive, and only the second segment
                    // counts, so "A1@page@x" is still a Page event.
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.accessGetDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.accessGetDescByCode(aspect, GACode)));
                    }
                    // This is logged at error level even when the event was sent, and the
                    // description is looked up a second time for the message.
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.accessGetDescByCode(aspect, GACode)).toString());
                } else {
                    // A code with no "@" is always sent as an Operation event, with the code
                    // unchanged.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.accessGetDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.accessGetDescByCode(aspect, code)).toString());
                }
            } else {
                // This is reached only for a key mapped to null. The message names the class and
                // method so the GAConfig entry can be found.
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    /** Runs onClick, then reports the tracking event configured for it in GAConfig. */
    private static final Object onClickTraceAdvice(UpdateOtaActivity activity, View view,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The rules and order are the same as in onBackPressedTraceAdvice. The view goes to the
        // body as given, and a throwing onClick reports nothing.
        onClickBody(activity, view, joinPoint);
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
            // A key mapped to null only logs here, as in the other advice methods.
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.accessGetDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.accessGetDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.accessGetDescByCode(aspect, GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.accessGetDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.accessGetDescByCode(aspect, code)).toString());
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

    /** Runs onCreate, then reports the tracking event configured for it in GAConfig. */
    private static final Object onCreateTraceAdvice(UpdateOtaActivity activity, Bundle savedInstanceState,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // savedInstanceState goes to the body as given. The event follows only after onCreate has
        // returned.
        onCreateBody(activity, savedInstanceState, joinPoint);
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
                                TraceAspect.accessGetDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.accessGetDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.accessGetDescByCode(aspect, GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.accessGetDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.accessGetDescByCode(aspect, code)).toString());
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

    /** Runs onResume, then reports the tracking event configured for it in GAConfig. */
    private static final Object onResumeTraceAdvice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The rules are the same as in onBackPressedTraceAdvice. A Page mapping for onResume
        // reports once per completed onResume call.
        onResumeBody(activity, joinPoint);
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
                                TraceAspect.accessGetDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.accessGetDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.accessGetDescByCode(aspect, GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.accessGetDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.accessGetDescByCode(aspect, code)).toString());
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

    /** Runs onStop, then reports the tracking event configured for it in GAConfig. */
    private static final Object onStopTraceAdvice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The rules are the same as in onBackPressedTraceAdvice, and reporting happens only after
        // onStop has returned.
        onStopBody(activity, joinPoint);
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
                                TraceAspect.accessGetDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.accessGetDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.accessGetDescByCode(aspect, GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.accessGetDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.accessGetDescByCode(aspect, code)).toString());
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

    /** Runs reconnectDeviceAfterDeviceRestart, then reports the tracking event configured for it in GAConfig. */
    private static final Object reconnectDeviceAfterDeviceRestartTraceAdvice(UpdateOtaActivity activity,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The rules are the same as in onBackPressedTraceAdvice. The event is sent only after
        // reconnectDeviceAfterDeviceRestart returns normally, so a throw in it reports nothing.
        reconnectDeviceAfterDeviceRestartBody(activity, joinPoint);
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
                                TraceAspect.accessGetDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.accessGetDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.accessGetDescByCode(aspect, GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.accessGetDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.accessGetDescByCode(aspect, code)).toString());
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
