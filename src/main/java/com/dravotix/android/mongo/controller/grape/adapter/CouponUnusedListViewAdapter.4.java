package com.dravotix.android.mongo.controller.grape.adapter;

import android.content.Context;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.base.GicBaseArrayAdapter;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;
import com.dravotix.android.mongo.service.models.CouponDetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Adapter for unused coupon entries. Its static advise methods wrap its own calls and report a
 * statistics event for each advised call whose key is configured in GAConfig.GACMap.
 */
public class CouponUnusedListViewAdapter extends GicBaseArrayAdapter<CouponDetail> {

    /**
     * Around advice for the dialog accessor: runs it, then reports the statistics event
     * configured in GAConfig for the advised method.
     */
    static final Object adviseDialog(CouponUnusedListViewAdapter adapter, JoinPoint thisJoinPoint,
            TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        String tag = "TraceAspect";
        // The advised body runs before any lookup or reporting. If it throws, no event is sent and
        // the exception propagates unchanged.
        GicCustomDialog object = dialogAroundBody(adapter, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // Lookup key is the declaring class name, "@", then the method name, e.g.
        // "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter@foo". An
        // inherited method is keyed under the class that declares it, not the runtime class.
        String key = className + "@" + methodName;
        // Unconfigured methods report nothing, and the call's result is still returned.
        if(GAConfig.GACMap.containsKey(key)) {
            String code = GAConfig.GACMap.get(key);
            String desc = className + " - " + methodName + " & " + code;
            // A key that is present but mapped to null counts as a configuration error and only
            // logs.
            if(code != null) {
                // 兼容一些特殊情况下的页面统计...
                if(code.indexOf("@") > 0) {
                    // A code such as "A12@page" splits into realCode "A12" and realType "page".
                    // Any realType other than "page" is sent as an Operation event. A leading "@"
                    // (index 0) skips this branch, and the whole string is used as the code.
                    String[] result = code.split("@");
                    String realCode = result[0];
                    String realType = result[1];
                    if("page".equals(realType)) {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Page, TraceAspect.accessDescByCode(aspect, realCode)));
                    }else {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Operation, TraceAspect.accessDescByCode(aspect, realCode)));
                    }
                    // The description is looked up again for the log line. Only the event carries
                    // it to NCMediator.
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, realCode));
                }else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.accessDescByCode(aspect, code)));
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, code));
                }
            }else {
                LogUtils.e(tag, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // The dialog produced by the advised body is handed back to the caller, so the advice does
        // not change the returned value.
        return object;
    }

    /**
     * Advice for a call taking a CouponDetail. Same reporting rules as adviseDialog, keyed by this
     * method's own name.
     */
    static final Object adviseDetailThird(CouponUnusedListViewAdapter adapter, CouponDetail detail,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        String tag = "TraceAspect";
        // The advised body's result is discarded. Callers of this advice always receive null.
        detailThirdAroundBody(adapter, detail, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        String key = className + "@" + methodName;
        if(GAConfig.GACMap.containsKey(key)) {
            String code = GAConfig.GACMap.get(key);
            String desc = className + " - " + methodName + " & " + code;
            if(code != null) {
                // 兼容一些特殊情况下的页面统计...
                if(code.indexOf("@") > 0) {
                    // Same split rule: "A12@page" gives a Page event for "A12", and any other
                    // suffix gives an Operation event.
                    String[] result = code.split("@");
                    String realCode = result[0];
                    String realType = result[1];
                    if("page".equals(realType)) {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Page, TraceAspect.accessDescByCode(aspect, realCode)));
                    }else {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Operation, TraceAspect.accessDescByCode(aspect, realCode)));
                    }
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, realCode));
                }else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.accessDescByCode(aspect, code)));
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, code));
                }
            }else {
                LogUtils.e(tag, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return object;
    }

    /**
     * Advice for another CouponDetail call. The body runs first, then the event is reported if its
     * key is configured.
     */
    static final Object adviseDetailFourth(CouponUnusedListViewAdapter adapter, CouponDetail detail,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        String tag = "TraceAspect";
        // Any result of the advised body is dropped, and null is returned.
        detailFourthAroundBody(adapter, detail, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        String key = className + "@" + methodName;
        if(GAConfig.GACMap.containsKey(key)) {
            String code = GAConfig.GACMap.get(key);
            String desc = className + " - " + methodName + " & " + code;
            if(code != null) {
                // 兼容一些特殊情况下的页面统计...
                if(code.indexOf("@") > 0) {
                    String[] result = code.split("@");
                    String realCode = result[0];
                    String realType = result[1];
                    if("page".equals(realType)) {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Page, TraceAspect.accessDescByCode(aspect, realCode)));
                    }else {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Operation, TraceAspect.accessDescByCode(aspect, realCode)));
                    }
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, realCode));
                }else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.accessDescByCode(aspect, code)));
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, code));
                }
            }else {
                LogUtils.e(tag, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return object;
    }

    /**
     * Advice for the context accessor. Unlike the CouponDetail advice, it returns the advised
     * body's result.
     */
    static final Object adviseContext(CouponUnusedListViewAdapter adapter, JoinPoint thisJoinPoint,
            TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        String tag = "TraceAspect";
        // The body runs before reporting, so a missing map entry never prevents the Context from
        // being returned.
        Context context = contextAroundBody(adapter, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        String key = className + "@" + methodName;
        if(GAConfig.GACMap.containsKey(key)) {
            String code = GAConfig.GACMap.get(key);
            String desc = className + " - " + methodName + " & " + code;
            if(code != null) {
                // 兼容一些特殊情况下的页面统计...
                if(code.indexOf("@") > 0) {
                    String[] result = code.split("@");
                    String realCode = result[0];
                    String realType = result[1];
                    if("page".equals(realType)) {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Page, TraceAspect.accessDescByCode(aspect, realCode)));
                    }else {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Operation, TraceAspect.accessDescByCode(aspect, realCode)));
                    }
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, realCode));
                }else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.accessDescByCode(aspect, code)));
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, code));
                }
            }else {
                LogUtils.e(tag, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // The Context from the body, not a copy made here, goes back to the caller.
        return context;
    }

    /**
     * Advice for a single-String call. The text argument is passed to the body but plays no part
     * in the event key or description.
     */
    static final Object adviseText(CouponUnusedListViewAdapter adapter, String text,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        String tag = "TraceAspect";
        // The body's result is ignored, and this advice returns null.
        textAroundBody(adapter, text, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        String key = className + "@" + methodName;
        if(GAConfig.GACMap.containsKey(key)) {
            String code = GAConfig.GACMap.get(key);
            String desc = className + " - " + methodName + " & " + code;
            if(code != null) {
                // 兼容一些特殊情况下的页面统计...
                if(code.indexOf("@") > 0) {
                    String[] result = code.split("@");
                    String realCode = result[0];
                    String realType = result[1];
                    if("page".equals(realType)) {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Page, TraceAspect.accessDescByCode(aspect, realCode)));
                    }else {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Operation, TraceAspect.accessDescByCode(aspect, realCode)));
                    }
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, realCode));
                }else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.accessDescByCode(aspect, code)));
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, code));
                }
            }else {
                LogUtils.e(tag, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return object;
    }

    /**
     * Advice for a CouponDetail call. Events depend only on the declaring class and method name,
     * never on the detail's contents.
     */
    static final Object adviseDetailFirst(CouponUnusedListViewAdapter adapter, CouponDetail detail,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        String tag = "TraceAspect";
        // The detail goes to the body unchanged. Nothing here reads or checks it, including for
        // null.
        detailFirstAroundBody(adapter, detail, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        String key = className + "@" + methodName;
        if(GAConfig.GACMap.containsKey(key)) {
            String code = GAConfig.GACMap.get(key);
            String desc = className + " - " + methodName + " & " + code;
            if(code != null) {
                // 兼容一些特殊情况下的页面统计...
                if(code.indexOf("@") > 0) {
                    String[] result = code.split("@");
                    String realCode = result[0];
                    String realType = result[1];
                    if("page".equals(realType)) {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Page, TraceAspect.accessDescByCode(aspect, realCode)));
                    }else {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Operation, TraceAspect.accessDescByCode(aspect, realCode)));
                    }
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, realCode));
                }else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.accessDescByCode(aspect, code)));
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, code));
                }
            }else {
                LogUtils.e(tag, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return object;
    }

    /**
     * Advice for a two-String call. Both strings reach the body, and neither affects which event
     * code is sent.
     */
    static final Object adviseTexts(CouponUnusedListViewAdapter adapter, String text, String text2,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        String tag = "TraceAspect";
        // The body runs before reporting, and the advice returns null whatever the body produced.
        textsAroundBody(adapter, text, text2, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        String key = className + "@" + methodName;
        if(GAConfig.GACMap.containsKey(key)) {
            String code = GAConfig.GACMap.get(key);
            String desc = className + " - " + methodName + " & " + code;
            if(code != null) {
                // 兼容一些特殊情况下的页面统计...
                if(code.indexOf("@") > 0) {
                    // With "X@page" a Page event is sent for "X". With "X@op" or any other suffix,
                    // an Operation event is sent for "X".
                    String[] result = code.split("@");
                    String realCode = result[0];
                    String realType = result[1];
                    if("page".equals(realType)) {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Page, TraceAspect.accessDescByCode(aspect, realCode)));
                    }else {
                        NCMediator.onEvent(new NCMessage(realCode, NCType.Operation, TraceAspect.accessDescByCode(aspect, realCode)));
                    }
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, realCode));
                }else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.accessDescByCode(aspect, code)));
                    LogUtils.e(tag, desc + " = " + TraceAspect.accessDescByCode(aspect, code));
                }
            }else {
                LogUtils.e(tag, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return object;
    }
}
