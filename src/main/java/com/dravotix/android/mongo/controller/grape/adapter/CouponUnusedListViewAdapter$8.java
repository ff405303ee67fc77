/*
 * Backs the coupon-validity dialog held in CouponUnusedListViewAdapter. On init it fills the
 * dialog's title, content and cancel label. A negative click dismisses the dialog, and a positive
 * click calls orderReCall with the stored order code before dismissing. Each of the three
 * callbacks builds an AspectJ join point from a static part prepared once in the static
 * initializer, then hands off to its advice method. Each advice method first runs the real body,
 * then looks up "class@method" in GAConfig.GACMap to decide whether to send an NCMessage through
 * NCMediator and log it.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Each instance carries one order code and one validity date for a single dialog, while the three
 * join point static parts below are shared by all instances.
 */
class CouponUnusedListViewAdapter$8 implements GicCustomDialog.GicCustomDialogListener {
    private static JoinPoint.StaticPart onPositiveClickJp;
    private static JoinPoint.StaticPart onNegativeClickJp;
    private static JoinPoint.StaticPart onInitDownJp;
    /**
     * Gives the bodies access to valiMoneyAlert and orderReCall; every callback dereferences it.
     */
    final CouponUnusedListViewAdapter adapter;
    /**
     * Order code forwarded to adapter.orderReCall on a positive click.
     */
    private final String Order_code;
    /**
     * Appended after the fixed prefix text in the dialog content when the dialog initialises.
     */
    private final String CouponValidDate;

    static {
        // Runs before any instance can be built, so the static parts are set by the time any
        // callback passes them to Factory.makeJP.
        initJoinPoints();
    }

    CouponUnusedListViewAdapter$8(CouponUnusedListViewAdapter adapter, String order_code, String couponValidDate) {
        this.adapter = adapter;
        Order_code = order_code;
        CouponValidDate = couponValidDate;
    }

    private static void initJoinPoints() {
        // One Factory tags all three signatures with the same source file name and declaring
        // class.
        Factory factory = new Factory("CouponUnusedListViewAdapter.java", CouponUnusedListViewAdapter$8.class);
        // Each signature has modifier string "1", one int parameter named func, no exceptions and
        // a void return, matching the listener methods; the method name given here is what
        // getSignature().getName() later returns and so becomes part of the GAConfig key.
        onPositiveClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick",
                "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$8", "int", "func", "",
                "void"), 656);
        onNegativeClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick",
                "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$8", "int", "func", "",
                "void"), 662);
        onInitDownJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown",
                "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$8", "int", "func", "",
                "void"), 667);
    }

    @Override
    public void onInitDown(int func) {
        // Boxes func with Conversions.intObject so it can sit in the join point's argument array;
        // this object serves as both the this-object and the target.
        JoinPoint makeJP = Factory.makeJP(onInitDownJp, this, this, Conversions.intObject(func));
        // The same object is passed as JoinPoint and as ProceedingJoinPoint, so the cast relies on
        // makeJP returning an object that is both; the advice, not this method, runs the body.
        onInitDownAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onNegativeClick(int func) {
        // Same pattern as onInitDown with the negative-click static part, so the reported key ends
        // in "@onNegativeClick".
        JoinPoint makeJP = Factory.makeJP(onNegativeClickJp, this, this, Conversions.intObject(func));
        onNegativeClickAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onPositiveClick(int func) {
        // Same pattern with the positive-click static part, so the reported key ends in
        // "@onPositiveClick".
        JoinPoint makeJP = Factory.makeJP(onPositiveClickJp, this, this, Conversions.intObject(func));
        onPositiveClickAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the body, then reports the GAConfig event ("code" or "code@page") mapped to "class@method"
    private static final Object onInitDownAdvice(CouponUnusedListViewAdapter$8 self, int func,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The body runs first, so the dialog text is already set before any event is sent; if the
        // body throws, nothing is reported.
        onInitDownBody(self, func, joinPoint);
        String className;
        String methodName;
        // The cast holds because the static part was built with makeMethodSig.
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        className = methodSignature.getDeclaringType().getName();
        methodName = methodSignature.getName();
        // The key is "className@methodName", for example
        // "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$8@onPositiveClick".
        // With no entry, nothing is sent or logged.
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            // containsKey can be true for a key mapped to null, which is why the value is
            // null-checked below rather than trusted.
            String GACodeInfo = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            // passInfo only feeds the log lines, e.g. "...CouponUnusedListViewAdapter$8 -
            // onInitDown & A12@page".
            String passInfo = String.valueOf(className) + " - " + methodName + " & " + GACodeInfo;
            if (GACodeInfo != null) {
                String GACode;
                // indexOf > 0 demands a non-empty code before the first "@": "A12@page" takes this
                // branch with GACode "A12", while "A12" or "@page" goes to the else branch and the
                // whole string is sent as an Operation code.
                if (GACodeInfo.indexOf("@") > 0) {
                    GACode = GACodeInfo.split("@")[0];
                    // Only the second segment is checked: "A12@page" and "A12@page@x" send
                    // NCType.Page, "A12@click" sends NCType.Operation; further segments are
                    // ignored.
                    if ("page".equals(GACodeInfo.split("@")[1])) {
                        NCMediator.onEvent(
                                new NCMessage(GACode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(
                                new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    }
                    // getDescByCode is called again for the log, separately from the call that
                    // filled the message.
                    LogUtils.e("TraceAspect", String.valueOf(passInfo) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
                } else {
                    GACode = GACodeInfo;
                    NCMediator.onEvent(
                            new NCMessage(GACodeInfo, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACodeInfo)));
                    LogUtils.e("TraceAspect", String.valueOf(passInfo) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
                }
            } else {
                // Reached when the key exists with a null value; logs a configuration error naming
                // the class and method instead of sending an event.
                LogUtils.e("TraceAspect",
                        String.valueOf(className) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // Always returns null; the listener methods discard the result.
        return null;
    }

    private static final Object onNegativeClickAdvice(CouponUnusedListViewAdapter$8 self, int func,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // Reporting runs only after onNegativeClickBody has dismissed the dialog, with the same
        // key parsing as onInitDownAdvice.
        onNegativeClickBody(self, func, joinPoint);
        String className;
        String methodName;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        className = methodSignature.getDeclaringType().getName();
        methodName = methodSignature.getName();
        // Key here is "...CouponUnusedListViewAdapter$8@onNegativeClick", built from the signature
        // made for onNegativeClickJp.
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            String GACodeInfo = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            String passInfo = String.valueOf(className) + " - " + methodName + " & " + GACodeInfo;
            if (GACodeInfo != null) {
                String GACode;
                if (GACodeInfo.indexOf("@") > 0) {
                    GACode = GACodeInfo.split("@")[0];
                    if ("page".equals(GACodeInfo.split("@")[1])) {
                        NCMediator.onEvent(
                                new NCMessage(GACode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(
                                new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(passInfo) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
                } else {
                    GACode = GACodeInfo;
                    NCMediator.onEvent(
                            new NCMessage(GACodeInfo, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACodeInfo)));
                    LogUtils.e("TraceAspect", String.valueOf(passInfo) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
                }
            } else {
                LogUtils.e("TraceAspect",
                        String.valueOf(className) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return null;
    }

    private static final Object onPositiveClickAdvice(CouponUnusedListViewAdapter$8 self, int func,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // Reporting happens only after orderReCall and dismiss both return; an exception in either
        // skips the event.
        onPositiveClickBody(self, func, joinPoint);
        String className;
        String methodName;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        className = methodSignature.getDeclaringType().getName();
        methodName = methodSignature.getName();
        // Key here is "...CouponUnusedListViewAdapter$8@onPositiveClick"; a value of "B7" would
        // send an Operation event with code "B7".
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            String GACodeInfo = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            String passInfo = String.valueOf(className) + " - " + methodName + " & " + GACodeInfo;
            if (GACodeInfo != null) {
                String GACode;
                if (GACodeInfo.indexOf("@") > 0) {
                    GACode = GACodeInfo.split("@")[0];
                    if ("page".equals(GACodeInfo.split("@")[1])) {
                        NCMediator.onEvent(
                                new NCMessage(GACode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(
                                new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(passInfo) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
                } else {
                    GACode = GACodeInfo;
                    NCMediator.onEvent(
                            new NCMessage(GACodeInfo, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACodeInfo)));
                    LogUtils.e("TraceAspect", String.valueOf(passInfo) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
                }
            } else {
                LogUtils.e("TraceAspect",
                        String.valueOf(className) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return null;
    }

    private static final void onPositiveClickBody(CouponUnusedListViewAdapter$8 self, int func,
            JoinPoint point) {
        // orderReCall receives the order code captured at construction and runs before the dialog
        // is dismissed.
        self.adapter.orderReCall(self.Order_code);
        self.adapter.valiMoneyAlert.dismiss();
    }

    private static final void onNegativeClickBody(CouponUnusedListViewAdapter$8 self, int func,
            JoinPoint point) {
        // A negative click only closes the dialog.
        self.adapter.valiMoneyAlert.dismiss();
    }

    /**
     * Sets three TextViews found by id inside valiMoneyAlert: the title, the content as a fixed
     * prefix followed by CouponValidDate, and the cancel button label; each lookup is cast to
     * TextView, so the dialog's layout must hold gic_tv_title, gic_tv_content and
     * gic_dialog_cancel as TextViews.
     */
    private static final void onInitDownBody(CouponUnusedListViewAdapter$8 self, int func, JoinPoint point) {
        ((TextView) self.adapter.valiMoneyAlert.findViewById(R.id.gic_tv_title)).setText("您已预约的时间不能使用保养券");
        ((TextView) self.adapter.valiMoneyAlert.findViewById(R.id.gic_tv_content))
                .setText("保养券有效期为： " + self.CouponValidDate);
        ((TextView) self.adapter.valiMoneyAlert.findViewById(R.id.gic_dialog_cancel)).setText("取消");
    }
}
