/*
 * Handles the three callbacks of a confirm dialog owned by the enclosing OrderPressedFragment.
 * Each callback goes through the same two stages: the public method builds an AspectJ join point
 * from a static part prepared once at class load, then hands it to a static advice method. The
 * advice first runs the matching body, then looks up a tracking code in GAConfig.GACMap and
 * reports it through NCMediator and LogUtils. The init body sets the dialog's texts, the negative
 * body dismisses the dialog, and the positive body dismisses it and asks the fragment to update
 * the order status. The fragment reference is the only per-instance state, while the static parts
 * are shared by all instances.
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class OrderPressedFragment$6 implements GicCustomDialog.GicCustomDialogListener
{
    /**
     * One static part per callback, filled by initJoinPoints; makeJP puts them into every join
     * point, so they must be set before any callback runs.
     */
    private static JoinPoint.StaticPart positiveClickPoint = null;
    private static JoinPoint.StaticPart negativeClickPoint = null;
    private static JoinPoint.StaticPart initDownPoint = null;
    /**
     * The fragment whose dialog (reached through OrderPressedFragment.access$3) and order status
     * the bodies act on; it is set once by the constructor.
     */
    final OrderPressedFragment fragment;
    
    static {
        // Runs when the class is initialized, so the static parts exist before any instance can
        // receive a callback.
        initJoinPoints();
    }
    
    OrderPressedFragment$6(final OrderPressedFragment f) {
        this.fragment = f;
    }
    
    private static void initJoinPoints() {
        // The factory is bound to this class and a source file name, which the signatures built
        // below carry into each join point.
        final Factory factory = new Factory("OrderPressedFragment.java", OrderPressedFragment$6.class);
        // Each signature describes a public void method of this class taking one int named func;
        // the advice later reads its declaring type and name to build the GAConfig key.
        positiveClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$6", "int", "func", "", "void"), 612);
        negativeClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$6", "int", "func", "", "void"), 618);
        initDownPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$6", "int", "func", "", "void"), 623);
    }
    



    @Override
    public void onInitDown(final int func) {
        // The int argument is boxed into the join point's argument list, and the same join point
        // object is passed both as the plain and as the proceeding join point, with
        // TraceAspect.aspectOf() supplying the aspect used for description lookups.
        final JoinPoint thisJp = Factory.makeJP(initDownPoint, this, this, Conversions.intObject(func));
        onInitDownAdvice(this, func, thisJp, TraceAspect.aspectOf(), (ProceedingJoinPoint)thisJp);
    }
    

    @Override
    public void onNegativeClick(final int func) {
        // Same path as onInitDown, using the negative-click static part.
        final JoinPoint thisJp = Factory.makeJP(negativeClickPoint, this, this, Conversions.intObject(func));
        onNegativeClickAdvice(this, func, thisJp, TraceAspect.aspectOf(), (ProceedingJoinPoint)thisJp);
    }
    

    @Override
    public void onPositiveClick(final int func) {
        // Same path as onInitDown, using the positive-click static part.
        final JoinPoint thisJp = Factory.makeJP(positiveClickPoint, this, this, Conversions.intObject(func));
        onPositiveClickAdvice(this, func, thisJp, TraceAspect.aspectOf(), (ProceedingJoinPoint)thisJp);
    }
    
    /**
     * Runs onInitDownBody before any tracking, so the dialog texts are set even when GACMap has no
     * entry; an exception from the body skips the tracking. The returned value is null on every
     * path and the caller ignores it.
     */
    private static final Object onInitDownAdvice(final OrderPressedFragment$6 listener, final int func, final JoinPoint thisJoinPoint, final TraceAspect aspect, final ProceedingJoinPoint joinPoint) {
        Object obj = null;
        onInitDownBody(listener, func, joinPoint);
        final MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
        String log;
        // For this callback the key is the class name followed by "@onInitDown"; with no such key
        // the method ends without sending or logging anything.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(methodSignature.getDeclaringType().getName())).append("@").append(methodSignature.getName()).toString())) {
            // containsKey can be true while the stored value is null, which the null check below
            // handles.
            final String s = GAConfig.GACMap.get(new StringBuilder(String.valueOf(methodSignature.getDeclaringType().getName())).append("@").append(methodSignature.getName()).toString());
            log = new StringBuilder(String.valueOf(methodSignature.getDeclaringType().getName())).append(" - ").append(methodSignature.getName()).append(" & ").append(s).toString();
            if (s != null) {
                // For a value such as "P001@page", "@" sits at index 4, so exec becomes "P001" and
                // the part after it selects a Page event; "P001@tap" sends an Operation event for
                // "P001" instead.
                if (s.indexOf("@") > 0) {
                    final String exec = s.split("@")[0];
                    if ("page".equals(s.split("@")[1])) {
                        // The event carries the code plus the description TraceAspect gives for
                        // that code; the description is looked up again for the log line.
                        NCMediator.onEvent(new NCMessage(exec, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, exec)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(exec, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, exec)));
                    }
                    // The logged text reads as class - method & raw value = description, at error
                    // level under the tag TraceAspect, whichever event type was sent.
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, exec)).toString());
                }
                else {
                    // Reached when "@" is absent (indexOf -1, as in "P002") or first (indexOf 0,
                    // as in "@x"); the whole value is then used as an Operation code.
                    NCMediator.onEvent(new NCMessage(s, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)).toString());
                }
            }
            else {
                // Reached only when the key maps to null; the error names the class and method and
                // refers to the GAConfig configuration.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(methodSignature.getDeclaringType().getName())).append("的").append(methodSignature.getName()).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        // obj is never reassigned, so this is always null.
        return obj;
    }
    
    private static final Object onNegativeClickAdvice(final OrderPressedFragment$6 listener, final int func, final JoinPoint thisJoinPoint, final TraceAspect aspect, final ProceedingJoinPoint joinPoint) {
        Object obj = null;
        onNegativeClickBody(listener, func, joinPoint);
        final MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
        String log;
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(methodSignature.getDeclaringType().getName())).append("@").append(methodSignature.getName()).toString())) {
            final String s = GAConfig.GACMap.get(new StringBuilder(String.valueOf(methodSignature.getDeclaringType().getName())).append("@").append(methodSignature.getName()).toString());
            log = new StringBuilder(String.valueOf(methodSignature.getDeclaringType().getName())).append(" - ").append(methodSignature.getName()).append(" & ").append(s).toString();
            if (s != null) {
                if (s.indexOf("@") > 0) {
                    final String exec = s.split("@")[0];
                    if ("page".equals(s.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(exec, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, exec)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(exec, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, exec)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, exec)).toString());
                }
                else {
                    NCMediator.onEvent(new NCMessage(s, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)).toString());
                }
            }
            else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(methodSignature.getDeclaringType().getName())).append("的").append(methodSignature.getName()).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return obj;
    }
    
    /**
     * Runs onPositiveClickBody first, so the dialog is dismissed and the order update requested
     * before the click is reported.
     */
    private static final Object onPositiveClickAdvice(final OrderPressedFragment$6 listener, final int func, final JoinPoint thisJoinPoint, final TraceAspect aspect, final ProceedingJoinPoint joinPoint) {
        Object obj = null;
        onPositiveClickBody(listener, func, joinPoint);
        final MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
        String log;
        // The lookup key is the declaring class name, "@", then the method name, for example
        // "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$6@onPositiveClick".
        // If the key is absent, nothing is tracked or logged.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(methodSignature.getDeclaringType().getName())).append("@").append(methodSignature.getName()).toString())) {
            final String s = GAConfig.GACMap.get(new StringBuilder(String.valueOf(methodSignature.getDeclaringType().getName())).append("@").append(methodSignature.getName()).toString());
            log = new StringBuilder(String.valueOf(methodSignature.getDeclaringType().getName())).append(" - ").append(methodSignature.getName()).append(" & ").append(s).toString();
            // s is null only when the map holds the key with a null value.
            if (s != null) {
                if (s.indexOf("@") > 0) {
                    final String exec = s.split("@")[0];
                    if ("page".equals(s.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(exec, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, exec)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(exec, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, exec)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, exec)).toString());
                }
                else {
                    NCMediator.onEvent(new NCMessage(s, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)).toString());
                }
            }
            else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(methodSignature.getDeclaringType().getName())).append("的").append(methodSignature.getName()).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return obj;
    }
    
    /**
     * Dismisses the dialog before passing 3 to the fragment's updateOrderStatus; neither the int
     * nor the join point argument is read.
     */
    private static final void onPositiveClickBody(final OrderPressedFragment$6 listener, final int n, final JoinPoint joinPoint) {
        OrderPressedFragment.access$3(listener.fragment).dismiss();
        listener.fragment.updateOrderStatus(3);
    }
    
    /**
     * Only dismisses the dialog, leaving the order status unchanged.
     */
    private static final void onNegativeClickBody(final OrderPressedFragment$6 listener, final int n, final JoinPoint joinPoint) {
        OrderPressedFragment.access$3(listener.fragment).dismiss();
    }
    
    /**
     * Finds the message, confirm and cancel views inside the dialog by id and overwrites their
     * text; the casts require each id to resolve to a TextView in the dialog's layout, and a view
     * that is not found makes its setText call throw.
     */
    private static final void onInitDownBody(final OrderPressedFragment$6 listener, final int n, final JoinPoint joinPoint) {
        final TextView messageView = (TextView)OrderPressedFragment.access$3(listener.fragment).findViewById(R.id.gic_tv_message);
        final TextView confirmView = (TextView)OrderPressedFragment.access$3(listener.fragment).findViewById(R.id.gic_dialog_confirm);
        final TextView cancelView = (TextView)OrderPressedFragment.access$3(listener.fragment).findViewById(R.id.gic_dialog_cancel);
        // The question and both button labels are fixed strings, so every dialog served by this
        // listener shows the same texts regardless of what the dialog was built with.
        messageView.setText("是否确认完工？");
        confirmView.setText("是");
        cancelView.setText("否");
    }
}
