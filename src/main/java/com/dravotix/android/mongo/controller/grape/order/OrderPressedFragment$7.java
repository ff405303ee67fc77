/*
 * Turns the three callbacks of a failure-reason dialog into order status updates on the owning
 * fragment, and reports every callback and both static accessors to a tracking pipeline. Each
 * public callback builds a join point from a static part prepared when the class loads, then calls
 * its advice method. The advice method runs the matching body method first and reports afterwards.
 * Reporting looks up the declaring type and method name in GAConfig.GACMap and, on a hit, sends an
 * NCMessage through NCMediator and logs it. The dialog's edit and size views are found in
 * onInitDown and kept in fields, so that callback has to come before onPositiveClick reads the
 * edit text.
 */
package com.dravotix.android.mongo.controller.grape.order;

import android.widget.EditText;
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
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Anonymous-style listener bound to one OrderPressedFragment; it keeps the dialog views it finds
 * so later callbacks and accessors can reach them.
 */
class OrderPressedFragment$7 implements GicCustomDialog.GicCustomDialogListener {
    /**
     * Static part for access$0; package-private like access1Point, and set only by ajc$preClinit.
     */
    static JoinPoint.StaticPart access0Point = null;
    static JoinPoint.StaticPart access1Point = null;
    /**
     * Static parts for the three dialog callbacks; each is built once and reused by every call, so
     * only the per-call JoinPoint is created at run time.
     */
    private static JoinPoint.StaticPart onInitDownPoint = null;
    private static JoinPoint.StaticPart onNegativeClickPoint = null;
    private static JoinPoint.StaticPart onPositiveClickPoint = null;
    /**
     * Edit field for the typed failure reason; it stays null until onInitDown has run, and
     * onPositiveClickBody dereferences it.
     */
    private EditText et_failed_reason;
    /**
     * Text copied from the edit field on the positive click and passed to the owner; it stays null
     * if that button is never pressed.
     */
    private String reason;
    /**
     * Label in the dialog, found in onInitDown and handed out to other classes through access$0.
     */
    private TextView tv_filed_reason_size;
    /**
     * Fragment whose updateOrderStatus receives the dialog result, and whose access$5 view holds
     * the dialog's widgets.
     */
    final OrderPressedFragment owner;

    static {
        // Runs at class load, so all five static parts are non-null before any callback or
        // accessor builds a JoinPoint from them.
        ajc$preClinit();
    }

    /**
     * Only stores the owner; the view fields are filled later by onInitDown.
     */
    OrderPressedFragment$7(OrderPressedFragment fragment) {
        this.owner = fragment;
    }

    static TextView access$0(OrderPressedFragment$7 listener) {
        // The this and target slots are null because the accessor is static, and the listener is
        // recorded as the only argument.
        JoinPoint jp = Factory.makeJP(access0Point, null, null, listener);
        // The same join point is passed both as a plain and as a proceeding join point; the advice
        // returns the field value unchanged, so the cast back to TextView holds.
        return (TextView) reasonSizeViewAdvice(listener, jp, TraceAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    static OrderPressedFragment access$1(OrderPressedFragment$7 listener) {
        JoinPoint jp = Factory.makeJP(access1Point, null, null, listener);
        // Same flow as access$0, but the advice returns the owner field, so the caller gets the
        // fragment this listener was built with.
        return (OrderPressedFragment) ownerAdvice(listener, jp, TraceAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    // Builds the static join points reported to the trace aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("OrderPressedFragment.java", OrderPressedFragment$7.class);
        // Each static part records a method execution together with its declaring class, parameter
        // type and name, and return type; the advice reads the declaring type and method name back
        // out of this signature to build its lookup key.
        onPositiveClickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$7", "int", "func", "", "void"), 647);
        onNegativeClickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$7", "int", "func", "", "void"), 653);
        onInitDownPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$7", "int", "func", "", "void"), 658);
        access0Point = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1008", "access$0", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$7", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$7", "arg0", "", "android.widget.TextView"), 642);
        access1Point = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1008", "access$1", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$7", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$7", "arg0", "", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment"), 640);
    }

    @Override // com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog.GicCustomDialogListener
    public void onInitDown(int func) {
        // Conversions.intObject boxes func so it can be stored as the join point's argument.
        JoinPoint jp = Factory.makeJP(onInitDownPoint, this, this, Conversions.intObject(func));
        // The advice always returns null for the void callbacks, so the result is discarded here.
        onInitDownAdvice(this, func, jp, TraceAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    @Override // com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog.GicCustomDialogListener
    public void onNegativeClick(int func) {
        JoinPoint jp = Factory.makeJP(onNegativeClickPoint, this, this, Conversions.intObject(func));
        onNegativeClickAdvice(this, func, jp, TraceAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    @Override // com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog.GicCustomDialogListener
    public void onPositiveClick(int func) {
        JoinPoint jp = Factory.makeJP(onPositiveClickPoint, this, this, Conversions.intObject(func));
        onPositiveClickAdvice(this, func, jp, TraceAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Reporting rule shared by all five advice methods. The key is the declaring type name plus
     * "@" plus the method name, for example
     * "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$7@onPositiveClick".
     * With no entry, nothing is reported and the body's result is returned as is.
     */
    static final Object reasonSizeViewAdvice(OrderPressedFragment$7 listener, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The body runs before any reporting, so if it throws, no event is sent and nothing is
        // logged.
        TextView view = reasonSizeViewBody(listener, joinPoint);
        Signature object = joinPoint.getSignature();
        MethodSignature signature = (MethodSignature) object;
        String methodFullName = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        if (GAConfig.GACMap.containsKey(String.valueOf(methodFullName) + "@" + methodName)) {
            String gaCode = GAConfig.GACMap.get(String.valueOf(methodFullName) + "@" + methodName);
            String extraType = String.valueOf(methodFullName) + " - " + methodName + " & " + gaCode;
            if (gaCode != null) {
                // A value such as "P01@page" is split into code "P01" and tag "page" and sent as a
                // Page event. "P01@click" is sent as an Operation with code "P01". A value with no
                // "@", or with "@" at index 0 such as "@page", fails this test and is sent whole
                // as an Operation.
                if (gaCode.indexOf("@") > 0) {
                    String realGaCode = gaCode.split("@")[0];
                    // Only the exact tag "page" selects NCType.Page; any other text after the
                    // first "@" falls through to Operation.
                    if ("page".equals(gaCode.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(realGaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(realGaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode)));
                    }
                    // The log line uses extraType, which holds the full configured value, while
                    // the event carries only the part before the first "@".
                    LogUtils.e("TraceAspect", String.valueOf(extraType) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode)));
                    LogUtils.e("TraceAspect", String.valueOf(extraType) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode));
                }
            } else {
                // Reached only when the key exists but maps to null; an error naming the type and
                // method is logged and no event is sent.
                LogUtils.e("TraceAspect", String.valueOf(methodFullName) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // The view is returned whether or not an event was sent, so tracking never changes what
        // access$0 yields.
        return view;
    }

    static final Object ownerAdvice(OrderPressedFragment$7 listener, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // Same reporting rules as reasonSizeViewAdvice, with the key ending in "@access$1", and
        // the owner is returned unchanged.
        OrderPressedFragment fragment = ownerBody(listener, joinPoint);
        Signature object = joinPoint.getSignature();
        MethodSignature signature = (MethodSignature) object;
        String methodFullName = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        if (GAConfig.GACMap.containsKey(String.valueOf(methodFullName) + "@" + methodName)) {
            String gaCode = GAConfig.GACMap.get(String.valueOf(methodFullName) + "@" + methodName);
            String extraType = String.valueOf(methodFullName) + " - " + methodName + " & " + gaCode;
            if (gaCode != null) {
                if (gaCode.indexOf("@") > 0) {
                    String realGaCode = gaCode.split("@")[0];
                    if ("page".equals(gaCode.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(realGaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(realGaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(extraType) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode)));
                    LogUtils.e("TraceAspect", String.valueOf(extraType) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode));
                }
            } else {
                LogUtils.e("TraceAspect", String.valueOf(methodFullName) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return fragment;
    }

    private static final Object onInitDownAdvice(OrderPressedFragment$7 ajc$this, int func, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // onInitDown's body runs first, so the dialog views are already stored when the event for
        // this callback is reported.
        onInitDownBody(ajc$this, func, joinPoint);
        // The callback is void, so the advice has no body result to pass on and always returns
        // null.
        Object obj = null;
        Signature object = joinPoint.getSignature();
        MethodSignature signature = (MethodSignature) object;
        String methodFullName = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // Key ends in "@onInitDown"; with no entry in GACMap, the views are still found but
        // nothing is reported.
        if (GAConfig.GACMap.containsKey(String.valueOf(methodFullName) + "@" + methodName)) {
            String gaCode = GAConfig.GACMap.get(String.valueOf(methodFullName) + "@" + methodName);
            String extraType = String.valueOf(methodFullName) + " - " + methodName + " & " + gaCode;
            if (gaCode != null) {
                if (gaCode.indexOf("@") > 0) {
                    String realGaCode = gaCode.split("@")[0];
                    if ("page".equals(gaCode.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(realGaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(realGaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(extraType) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode)));
                    LogUtils.e("TraceAspect", String.valueOf(extraType) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode));
                }
            } else {
                LogUtils.e("TraceAspect", String.valueOf(methodFullName) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return obj;
    }

    private static final Object onNegativeClickAdvice(OrderPressedFragment$7 ajc$this, int func, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The status update for a cancelled dialog happens before it is reported, so tracking
        // follows the completed call.
        onNegativeClickBody(ajc$this, func, joinPoint);
        Object obj = null;
        Signature object = joinPoint.getSignature();
        MethodSignature signature = (MethodSignature) object;
        String methodFullName = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // Key ends in "@onNegativeClick"; the same value format rules as in reasonSizeViewAdvice
        // decide between a Page and an Operation event.
        if (GAConfig.GACMap.containsKey(String.valueOf(methodFullName) + "@" + methodName)) {
            String gaCode = GAConfig.GACMap.get(String.valueOf(methodFullName) + "@" + methodName);
            String extraType = String.valueOf(methodFullName) + " - " + methodName + " & " + gaCode;
            if (gaCode != null) {
                if (gaCode.indexOf("@") > 0) {
                    String realGaCode = gaCode.split("@")[0];
                    if ("page".equals(gaCode.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(realGaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(realGaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(extraType) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode)));
                    LogUtils.e("TraceAspect", String.valueOf(extraType) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode));
                }
            } else {
                LogUtils.e("TraceAspect", String.valueOf(methodFullName) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return obj;
    }

    private static final Object onPositiveClickAdvice(OrderPressedFragment$7 ajc$this, int func, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The typed reason is read and sent to the owner before the event is reported.
        onPositiveClickBody(ajc$this, func, joinPoint);
        Object obj = null;
        Signature object = joinPoint.getSignature();
        MethodSignature signature = (MethodSignature) object;
        String methodFullName = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // Key ends in "@onPositiveClick"; with no entry, the status update still happens and
        // nothing is reported.
        if (GAConfig.GACMap.containsKey(String.valueOf(methodFullName) + "@" + methodName)) {
            String gaCode = GAConfig.GACMap.get(String.valueOf(methodFullName) + "@" + methodName);
            String extraType = String.valueOf(methodFullName) + " - " + methodName + " & " + gaCode;
            if (gaCode != null) {
                if (gaCode.indexOf("@") > 0) {
                    String realGaCode = gaCode.split("@")[0];
                    if ("page".equals(gaCode.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(realGaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(realGaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(extraType) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, realGaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode)));
                    LogUtils.e("TraceAspect", String.valueOf(extraType) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, gaCode));
                }
            } else {
                LogUtils.e("TraceAspect", String.valueOf(methodFullName) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return obj;
    }

    private static final OrderPressedFragment ownerBody(OrderPressedFragment$7 listener, JoinPoint joinPoint) {
        // Plain field read; all tracking around it lives in ownerAdvice.
        return listener.owner;
    }

    private static final TextView reasonSizeViewBody(OrderPressedFragment$7 listener, JoinPoint joinPoint) {
        // Returns whatever onInitDown stored, or null if onInitDown has not run yet.
        return listener.tv_filed_reason_size;
    }

    private static final void onPositiveClickBody(OrderPressedFragment$7 ajc$this, int func, JoinPoint joinPoint) {
        // Needs et_failed_reason set by an earlier onInitDown; the current edit text is copied
        // into the reason field before it is sent.
        ajc$this.reason = ajc$this.et_failed_reason.getText().toString();
        // Sends the same status code as the negative path, but with the typed reason attached; an
        // empty edit field gives an empty string, not null.
        ajc$this.owner.updateOrderStatus(13, ajc$this.reason);
    }

    private static final void onNegativeClickBody(OrderPressedFragment$7 ajc$this, int func, JoinPoint joinPoint) {
        // The negative button sends the same status code without any reason text and leaves the
        // reason field untouched.
        ajc$this.owner.updateOrderStatus(13);
    }

    private static final void onInitDownBody(OrderPressedFragment$7 ajc$this, int func, JoinPoint joinPoint) {
        // Both views come from the view that owner's access$5 returns, so that view must already
        // contain the dialog layout when this callback fires.
        ajc$this.et_failed_reason = (EditText) OrderPressedFragment.access$5(ajc$this.owner).findViewById(R.id.gic_dialog_maint_failed_edit);
        ajc$this.tv_filed_reason_size = (TextView) OrderPressedFragment.access$5(ajc$this.owner).findViewById(R.id.gic_dialog_maint_failed_size);
        // A new watcher holding this listener is added on every onInitDown call, so if onInitDown
        // fires more than once on the same edit view, the watchers accumulate.
        ajc$this.et_failed_reason.addTextChangedListener(new OrderPressedFragment$7$1(ajc$this));
    }
}
