/*
 * Turns the order fragment's cancel-order dialog callbacks into actions and tracking events. Each
 * public callback wraps its int argument in an AspectJ JoinPoint built from a static part, then
 * calls a matching advice method. That advice first runs the real body (the *_aroundBody* method),
 * then builds the key "class@method", looks it up in GAConfig.GACMap and, if present, sends an
 * NCMessage through NCMediator and logs it. The bodies share one dialog, taken from the enclosing
 * fragment via OrderPressedFragment.access$3. Confirming dismisses it and asks the OrderActivity
 * to run "cancleOrder"; declining only dismisses it.
 */
package com.dravotix.android.mongo.controller.grape.order;

import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 取消订单确认对话框的监听
 */
class OrderPressedFragment$5 implements GicCustomDialog.GicCustomDialogListener {
    /**
     * One static join-point part per callback (tjp_0 positive, tjp_1 negative, tjp_2 init). All
     * three stay null until the static block below fills them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    /**
     * The enclosing fragment, set once in the constructor. All three bodies read it for the
     * dialog, the user code, the order and the host activity.
     */
    final OrderPressedFragment this$0;

    static {
        // Runs when the class loads, before any callback can fire, so the static parts are
        // non-null when Factory.makeJP reads them.
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        // The Factory is bound to this class, so each signature it makes reports
        // OrderPressedFragment$5 as its declaring type. That type name becomes the first half of
        // the GACMap key.
        Factory factory = new Factory("OrderPressedFragment.java", OrderPressedFragment$5.class);
        // The method name string here is what methodSignature.getName() later returns, so it must
        // match the real callback name. Renaming onPositiveClick without changing this string
        // would make the advice look up a stale key and report nothing.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$5", "int", "func", "", "void"), 481);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$5", "int", "func", "", "void"), 492);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$5", "int", "func", "", "void"), 497);
    }

    @Override // com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog.GicCustomDialogListener
    public void onInitDown(int i) {
        JoinPoint joinPoint;
        // Builds a fresh JoinPoint per call, with this as both the executing object and the
        // target, and the int boxed via Conversions.intObject.
        joinPoint = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(i));
        // The same join point object is passed twice, once as thisJoinPoint and once cast to
        // ProceedingJoinPoint. The aspect instance is used only to resolve a description for a
        // tracking code.
        onInitDownAdvice(this, i, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    @Override // com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog.GicCustomDialogListener
    public void onNegativeClick(int i) {
        JoinPoint joinPoint;
        // Same wrapping as onInitDown, using ajc$tjp_1 so the advice sees the name
        // onNegativeClick.
        joinPoint = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(i));
        onNegativeClickAdvice(this, i, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    @Override // com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog.GicCustomDialogListener
    public void onPositiveClick(int i) {
        JoinPoint joinPoint;
        // Uses ajc$tjp_0, so the advice resolves the key ending in "@onPositiveClick".
        joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(i));
        onPositiveClickAdvice(this, i, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    /**
     * The body runs before any tracking, so a body that throws sends no event. The method returns
     * null on every path, since object is never reassigned, and the caller ignores the result.
     */
    private static final Object onInitDownAdvice(OrderPressedFragment$5 ajc$this, int func,
            JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        onInitDown_aroundBody4(ajc$this, func, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key is the declaring class name, "@" and the method name, e.g.
        // "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$5@onInitDown". A
        // method with no key in GACMap reports nothing.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            // Worked cases for the stored code. "C1@page" sends code "C1" as NCType.Page, and
            // "C1@tap" sends "C1" as NCType.Operation. "C1" with no "@" is sent whole as
            // Operation. Because the test is indexOf > 0, a value starting with "@" also takes the
            // no-"@" branch and is sent unchanged.
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            // Log prefix of the form "class - method & code", reused by both success branches.
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // code can be null here only if the map holds the key with a null value. That case
            // skips the event and logs a fixed message built from the class and method names.
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    // Only the text between the first and second "@" is compared with "page". Any
                    // other value, including one with extra "@" parts, is reported as an
                    // operation.
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
                    // Logs the prefix followed by the description that getDescByCode returns for
                    // the split-off code.
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            GACode)).toString());
                } else {
                    // No "@" in the value: the whole value serves as both the event code and the
                    // description lookup key.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)).toString());
                }
            } else {
                // Reached only for a null mapped value. The message text is fixed apart from the
                // class and method names.
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    private static final Object onNegativeClickAdvice(OrderPressedFragment$5 ajc$this, int func,
            JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // Same lookup and reporting as onInitDownAdvice, but run after the dialog has been
        // dismissed and keyed on "@onNegativeClick".
        onNegativeClick_aroundBody2(ajc$this, func, joinPoint);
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
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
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

    private static final Object onPositiveClickAdvice(OrderPressedFragment$5 ajc$this, int func,
            JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The body runs first, so the cancel task is already requested before the tracking event
        // is sent; a failure in the body skips tracking.
        onPositiveClick_aroundBody0(ajc$this, func, joinPoint);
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
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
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
     * The dialog is dismissed before the task is started. The request map carries exactly two
     * entries: userCode, from OrderPressedFragment.access$4, and orderCode, from the fragment's
     * orderForCXB.
     */
    private static final void onPositiveClick_aroundBody0(OrderPressedFragment$5 ajc$this, int func, JoinPoint point) {
        OrderPressedFragment.access$3(ajc$this.this$0).dismiss();
        HashMap params = new HashMap<>();
        params.put("userCode", OrderPressedFragment.access$4(ajc$this.this$0));
        // The fragment must be attached to an OrderActivity. A different host activity throws
        // ClassCastException, and a detached fragment (null activity) throws NullPointerException.
        params.put("orderCode", ajc$this.this$0.orderForCXB.orderCode);
        ((OrderActivity) ajc$this.this$0.getActivity()).doTask("cancleOrder", params);
    }

    /**
     * Declining only closes the dialog; no task is started.
     */
    private static final void onNegativeClick_aroundBody2(OrderPressedFragment$5 ajc$this, int func, JoinPoint point) {
        OrderPressedFragment.access$3(ajc$this.this$0).dismiss();
    }

    /**
     * Fills the dialog's message and its two button labels each time it initializes. The dialog
     * layout must contain all three ids, otherwise findViewById returns null and setText throws.
     * The view with id gic_dialog_confirm gets the first label, and gic_dialog_cancel gets the
     * second.
     */
    private static final void onInitDown_aroundBody4(OrderPressedFragment$5 ajc$this, int func, JoinPoint point) {
        TextView mGicTVLoactionMsg = (TextView) OrderPressedFragment.access$3(ajc$this.this$0)
                .findViewById(R.id.gic_tv_message);
        TextView mGicTVLocationSetting = (TextView) OrderPressedFragment.access$3(ajc$this.this$0)
                .findViewById(R.id.gic_dialog_confirm);
        TextView mGicTVLocationOk = (TextView) OrderPressedFragment.access$3(ajc$this.this$0)
                .findViewById(R.id.gic_dialog_cancel);
        mGicTVLoactionMsg.setText("\u60a8\u771f\u7684\u8981\u53d6\u6d88\u8ba2\u5355\u5417\uff1f");
        mGicTVLocationSetting.setText("\u662f");
        mGicTVLocationOk.setText("\u5426");
    }

    /**
     * Called with the enclosing fragment. The fragment must be non-null, because every body
     * dereferences this$0.
     */
    OrderPressedFragment$5(OrderPressedFragment orderpressedfragment) {
        this$0 = orderpressedfragment;
    }
}
