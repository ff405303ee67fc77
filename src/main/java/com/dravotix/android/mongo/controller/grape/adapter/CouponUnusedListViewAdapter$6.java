/*
 * Handles the three callbacks of a GicCustomDialog shown for one coupon, and pairs each dialog
 * action with a tracking event. Each public callback wraps its int argument in an AspectJ join
 * point built from a static part prepared at class load, then calls a matching advice method. That
 * advice first runs the real body, which fills in the dialog texts, dismisses the dialog, or
 * passes the coupon to the adapter and then dismisses. It then looks up a tracking code in
 * GAConfig.GACMap keyed by class and method name and, when one is found, posts an NCMessage
 * through NCMediator and writes a log line. The adapter and coupon captured at construction are
 * the only state the bodies read.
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
import com.dravotix.android.mongo.service.models.CouponDetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * One instance is bound to a single adapter and a single CouponDetail, so every callback acts on
 * that coupon and on the dialog the adapter exposes.
 */
class CouponUnusedListViewAdapter$6 implements GicCustomDialog.GicCustomDialogListener {
    /**
     * These three static parts describe onPositiveClick, onNegativeClick and onInitDown. They stay
     * null until the static initializer runs, and every callback passes one of them to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * Both references are set once in the constructor and only read afterwards, by the body
     * methods.
     */
    final /* synthetic */ CouponUnusedListViewAdapter adapter;
    private final /* synthetic */ CouponDetail val$detail;

    static {
        // Fills the three static parts before any instance exists, so the callbacks never build a
        // join point from a null static part.
        ajc$preClinit();
    }

    CouponUnusedListViewAdapter$6(CouponUnusedListViewAdapter couponUnusedListViewAdapter, CouponDetail couponDetail) {
        this.adapter = couponUnusedListViewAdapter;
        this.val$detail = couponDetail;
    }

    /**
     * Builds one method-execution static part per callback, each recording that callback's name,
     * declaring type, single int parameter named func, and void return type.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("CouponUnusedListViewAdapter.java", CouponUnusedListViewAdapter$6.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$6", "int", "func", "", "void"), 443);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$6", "int", "func", "", "void"), 449);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$6", "int", "func", "", "void"), 454);
    }

    @Override
    public void onInitDown(int func) {
        // The int is boxed through Conversions.intObject because the join point keeps its
        // arguments as objects.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(func));
        // The same join point object is passed twice, once typed as JoinPoint and once cast to
        // ProceedingJoinPoint, because the advice reads the method signature from the second.
        initDownAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onNegativeClick(int func) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(func));
        negativeClickAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onPositiveClick(int func) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(func));
        positiveClickAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Runs the onInitDown body, then does the tracking. Its return value is always null, and
     * onInitDown discards it.
     */
    private static final Object initDownAdvice(CouponUnusedListViewAdapter$6 listener, int func, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The body runs before any lookup, so the dialog texts are set even when no tracking code
        // is configured or the tracking step throws.
        initDownBody(listener, func, joinPoint);

        // The key is the declaring type name, then '@', then the method name. Here that is
        // "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$6@onInitDown".
        // Methods with no entry in GACMap send nothing and log nothing.
        if (!GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName())).append("@").append(((MethodSignature) joinPoint.getSignature()).getName()).toString())) {
            return null;
        }

        // GACMap is queried a second time with the same key; the value found is the tracking code,
        // for example "C100@page" or "C100".
        String gacode = GAConfig.GACMap.get(new StringBuilder(String.valueOf(((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName()))
                .append("@").append(((MethodSignature) joinPoint.getSignature()).getName()).toString());
        // The log prefix has the form "<declaring type> - onInitDown & <gacode>", and the
        // description is appended to it below.
        String log = new StringBuilder(String.valueOf(((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName())).append(" - ")
                .append(((MethodSignature) joinPoint.getSignature()).getName()).append(" & ").append(gacode).toString();

        // This branch is reached only when the key is present but mapped to null, because missing
        // keys already returned above.
        if(gacode != null){
            String s;
            // A code whose first "@" comes after index 0 is split into a code and a kind. A code
            // with no "@", or one starting with "@", goes to the else branch whole.
            if(gacode.indexOf("@") > 0){
                s = gacode.split("@")[0];
                // Only the kind "page" yields NCType.Page. For "C100@page", s is "C100" and a Page
                // message is sent; for "C100@click", s is "C100" and an Operation message is sent.
                if("page".equals(gacode.split("@")[1])){
                    NCMediator.onEvent(new NCMessage(s, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)));
                }else{
                    NCMediator.onEvent(new NCMessage(s, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)));
                }

                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ")
                        .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)).toString());
            }else{
                // With no usable "@", the whole code is both the message code and the argument for
                // getDescByCode, and it is always sent as an Operation.
                NCMediator.onEvent(new NCMessage(gacode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacode)));
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ")
                        .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacode)).toString());
            }
        }else{
            // Logs an error line naming the declaring type and method, so the configuration entry
            // can be located.
            LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName())).append("的").append(((MethodSignature) joinPoint.getSignature()).getName()).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
        }

        return null;
    }

    /**
     * This is the same lookup-and-send flow as initDownAdvice, driven by the onNegativeClick
     * signature.
     */
    private static final Object negativeClickAdvice(CouponUnusedListViewAdapter$6 listener, int func, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The dialog is dismissed before tracking, so the close happens whatever GACMap holds.
        negativeClickBody(listener, func, joinPoint);

        // The key is built exactly as in initDownAdvice, but it ends in "@onNegativeClick".
        if (!GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName())).append("@").append(((MethodSignature) joinPoint.getSignature()).getName()).toString())) {
            return null;
        }

        String gacode = GAConfig.GACMap.get(new StringBuilder(String.valueOf(((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName()))
                .append("@").append(((MethodSignature) joinPoint.getSignature()).getName()).toString());
        String log = new StringBuilder(String.valueOf(((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName())).append(" - ")
                .append(((MethodSignature) joinPoint.getSignature()).getName()).append(" & ").append(gacode).toString();

        if(gacode != null){
            String s;
            // The code is split the same way as before: "X@page" sends a Page message for X,
            // "X@other" sends an Operation message for X, and "X" alone sends an Operation message
            // for X.
            if(gacode.indexOf("@") > 0){
                s = gacode.split("@")[0];
                if("page".equals(gacode.split("@")[1])){
                    NCMediator.onEvent(new NCMessage(s, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)));
                }else{
                    NCMediator.onEvent(new NCMessage(s, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)));
                }

                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ")
                        .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)).toString());
            }else{
                NCMediator.onEvent(new NCMessage(gacode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacode)));
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ")
                        .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacode)).toString());
            }
        }else{
            LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName())).append("的").append(((MethodSignature) joinPoint.getSignature()).getName()).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
        }

        return null;
    }

    private static final Object positiveClickAdvice(CouponUnusedListViewAdapter$6 listener, int func, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The coupon is handed to the adapter and the dialog dismissed before any tracking event
        // is sent.
        positiveClickBody(listener, func, joinPoint);

        if (!GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName())).append("@").append(((MethodSignature) joinPoint.getSignature()).getName()).toString())) {
            return null;
        }

        String gacode = GAConfig.GACMap.get(new StringBuilder(String.valueOf(((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName()))
                .append("@").append(((MethodSignature) joinPoint.getSignature()).getName()).toString());
        String log = new StringBuilder(String.valueOf(((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName())).append(" - ")
                .append(((MethodSignature) joinPoint.getSignature()).getName()).append(" & ").append(gacode).toString();

        if(gacode != null){
            String s;
            if(gacode.indexOf("@") > 0){
                s = gacode.split("@")[0];
                if("page".equals(gacode.split("@")[1])){
                    NCMediator.onEvent(new NCMessage(s, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)));
                }else{
                    NCMediator.onEvent(new NCMessage(s, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)));
                }

                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ")
                        .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, s)).toString());
            }else{
                NCMediator.onEvent(new NCMessage(gacode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacode)));
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ")
                        .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacode)).toString());
            }
        }else{
            LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName())).append("的").append(((MethodSignature) joinPoint.getSignature()).getName()).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
        }
        // Returns null on every path, just like the other two advice methods.
        return null;
    }

    /**
     * Runs when the confirm button is pressed.
     */
    private static final void positiveClickBody(CouponUnusedListViewAdapter$6 listener, int func, JoinPoint joinPoint) {
        // The captured coupon goes to the adapter through access$17 before the dismiss, so it is
        // handed over while the dialog is still showing.
        CouponUnusedListViewAdapter.access$17(listener.adapter, listener.val$detail);
        CouponUnusedListViewAdapter.access$15(listener.adapter).dismiss();
    }

    /**
     * Runs when the cancel button is pressed. It only dismisses the dialog and leaves the coupon
     * untouched.
     */
    private static final void negativeClickBody(CouponUnusedListViewAdapter$6 listener, int func, JoinPoint joinPoint) {
        CouponUnusedListViewAdapter.access$15(listener.adapter).dismiss();
    }

    /**
     * Runs when the dialog initialises. It rewrites the message and both button labels, so the
     * dialog's default texts are replaced for this coupon.
     */
    private static final void initDownBody(CouponUnusedListViewAdapter$6 listener, int func, JoinPoint joinPoint) {
        // The dialog from access$15 must contain all three ids. If one is missing, findViewById
        // returns null and the setText call on it throws.
        TextView messageTv = (TextView) CouponUnusedListViewAdapter.access$15(listener.adapter).findViewById(R.id.gic_tv_message);
        TextView okTv = (TextView) CouponUnusedListViewAdapter.access$15(listener.adapter).findViewById(R.id.gic_dialog_confirm);
        TextView cancelTv = (TextView) CouponUnusedListViewAdapter.access$15(listener.adapter).findViewById(R.id.gic_dialog_cancel);
        // The message shown comes from the coupon's isActivedMessage field.
        messageTv.setText(listener.val$detail.isActivedMessage);
        // Both button labels are fixed strings; they do not depend on the coupon.
        okTv.setText("规则说明");
        cancelTv.setText("我知道了");
    }
}
