/*
 * Handles the three callbacks of a GicCustomDialog listener (positive click, negative click and
 * initialisation) for one CouponDetail, and reports each call as a tracking event. Each public
 * callback builds a JoinPoint from a static part prepared once when the class loads, then hands it
 * to a matching static *Advice method. That method first runs the *Body method holding the real
 * work. It then looks up the key "className@methodName" in GAConfig.GACMap and, when a code is
 * configured, sends an NCMessage through NCMediator and logs it with LogUtils. The adapter
 * reference and the coupon detail are fixed in the constructor and shared by every body method.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;
import com.dravotix.android.mongo.service.models.Coupon;
import com.dravotix.android.mongo.service.models.CouponDetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Bound to a single adapter and a single CouponDetail, so a new instance is needed for each detail
 * the dialog acts on.
 */
class CouponUnusedListViewAdapter$5 implements GicCustomDialog.GicCustomDialogListener {
    /**
     * Static signature parts, one per traced method, filled by ajc$preClinit during class
     * initialisation and reused for every later call.
     */
    private static JoinPoint.StaticPart onPositiveClickJp;
    private static JoinPoint.StaticPart onNegativeClickJp;
    private static JoinPoint.StaticPart onInitDownJp;
    /**
     * Left package-visible, unlike the other three parts, and used only by the static access$0
     * bridge.
     */
    static JoinPoint.StaticPart accessJp;
    /**
     * The enclosing adapter; the body methods reach its dialog and data through its static access$
     * methods.
     */
    final CouponUnusedListViewAdapter this$0;
    /**
     * The detail passed to access$16 when the positive button is pressed; it is not read by the
     * other callbacks.
     */
    private final /* synthetic */ CouponDetail val$detail;

    static {
        // Must run before any callback, because every callback passes one of these static parts to
        // Factory.makeJP.
        ajc$preClinit();
    }

    /**
     * Both arguments are stored as given, with no null check; a null adapter would fail only when
     * a callback first dereferences this$0.
     */
    CouponUnusedListViewAdapter$5(CouponUnusedListViewAdapter adapter, CouponDetail couponDetail) {
        this.this$0 = adapter;
        this.val$detail = couponDetail;
    }

    /**
     * Static bridge that returns the enclosing adapter; the call is routed through accessAdvice so
     * it is tracked like the callbacks.
     */
    static CouponUnusedListViewAdapter access$0(CouponUnusedListViewAdapter$5 listener) {
        JoinPoint thisJoinPoint = Factory.makeJP(accessJp, null, null, listener);
        // The join point has no this or target, so accessAdvice gets the listener as an explicit
        // argument instead.
        return (CouponUnusedListViewAdapter) accessAdvice(listener, thisJoinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    private static void ajc$preClinit() {
        // The factory records the class and source-file name that every signature below is tied
        // to.
        Factory factory = new Factory("CouponUnusedListViewAdapter.java", CouponUnusedListViewAdapter$5.class);
        onPositiveClickJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPositiveClick",
                "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$5", "int", "func", "",
                "void"), 393);
        onNegativeClickJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onNegativeClick",
                "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$5", "int", "func", "",
                "void"), 400);
        onInitDownJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onInitDown",
                "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$5", "int", "func", "",
                "void"), 406);
        // Describes access$0 as a static method taking the listener and returning the adapter,
        // matching the bridge above.
        accessJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$0",
                "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$5",
                "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$5", "arg0", "",
                "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter"), 390);
    }

    @Override
    public void onPositiveClick(int func) {
        // The int argument is boxed so the join point can carry it as an Object argument.
        JoinPoint thisJoinPoint = Factory.makeJP(onPositiveClickJp, this, this, Conversions.intObject(func));
        // The same join point is passed both as a plain JoinPoint and cast to ProceedingJoinPoint,
        // because the advice signature expects both.
        onPositiveClickAdvice(this, func, thisJoinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    @Override
    public void onNegativeClick(int func) {
        // Same pattern as onPositiveClick, using the negative-click signature part.
        JoinPoint thisJoinPoint = Factory.makeJP(onNegativeClickJp, this, this, Conversions.intObject(func));
        onNegativeClickAdvice(this, func, thisJoinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    @Override
    public void onInitDown(int func) {
        // Same pattern again, using the initialisation signature part.
        JoinPoint thisJoinPoint = Factory.makeJP(onInitDownJp, this, this, Conversions.intObject(func));
        onInitDownAdvice(this, func, thisJoinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    /**
     * Runs the body first and reports afterwards, so the tracking event is sent only when the body
     * returns normally; the adapter from accessBody is returned unchanged.
     */
    static final Object accessAdvice(CouponUnusedListViewAdapter$5 listener, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        CouponUnusedListViewAdapter result = accessBody(listener, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String clazzName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key is the declaring class name and method name joined by "@", so each traced
        // method needs its own map entry, and unmapped methods skip tracking entirely.
        if (GAConfig.GACMap.containsKey(String.valueOf(clazzName) + "@" + methodName)) {
            String code = GAConfig.GACMap.get(String.valueOf(clazzName) + "@" + methodName);
            String tag = String.valueOf(clazzName) + " - " + methodName + " & " + code;
            // Null here means the key exists but is mapped to null; that case is treated as a
            // configuration error rather than silently ignored.
            if (code != null) {
                String descStr;
                // Index greater than zero means an "@" appears after at least one character; a
                // code starting with "@" or containing none takes the plain Operation branch
                // below.
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    // Only the suffix "page" yields a Page event, and any other suffix yields an
                    // Operation. For example, "C12@page" sends code "C12" as Page, while "C12@tap"
                    // sends "C12" as Operation.
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, mCode)));
                    }
                    // The description is looked up again for the log line, so getDescByCode runs
                    // twice per event.
                    descStr = TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, mCode);
                    LogUtils.e("TraceAspect", String.valueOf(tag) + " = " + descStr);
                } else {
                    // The whole configured string is used as the event code, e.g. "C12" is sent
                    // unchanged as an Operation.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    descStr = TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code);
                    LogUtils.e("TraceAspect", String.valueOf(tag) + " = " + descStr);
                }
            } else {
                // Logs an error naming the class and method whose mapped code is null, and sends
                // no event.
                LogUtils.e("TraceAspect", String.valueOf(clazzName) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // The tracking steps do not alter the value returned to the access$0 caller.
        return result;
    }

    /**
     * Identical tracking logic to accessAdvice, but wrapped around the dialog initialisation and
     * returning null, since onInitDown is void.
     */
    private static final Object onInitDownAdvice(CouponUnusedListViewAdapter$5 _this, int func, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // Any exception from the body propagates before the lookup, so no event is sent for a
        // failed initialisation.
        onInitDownBody(_this, func, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String clazzName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(String.valueOf(clazzName) + "@" + methodName)) {
            String code = GAConfig.GACMap.get(String.valueOf(clazzName) + "@" + methodName);
            String tag = String.valueOf(clazzName) + " - " + methodName + " & " + code;
            if (code != null) {
                String descStr;
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, mCode)));
                    }
                    descStr = TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, mCode);
                    LogUtils.e("TraceAspect", String.valueOf(tag) + " = " + descStr);
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    descStr = TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code);
                    LogUtils.e("TraceAspect", String.valueOf(tag) + " = " + descStr);
                }
            } else {
                LogUtils.e("TraceAspect", String.valueOf(clazzName) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // The return value is ignored by onInitDown.
        return null;
    }

    /**
     * Same run-then-report sequence, wrapped around the negative-click body.
     */
    private static final Object onNegativeClickAdvice(CouponUnusedListViewAdapter$5 _this, int func, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onNegativeClickBody(_this, func, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String clazzName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(String.valueOf(clazzName) + "@" + methodName)) {
            String code = GAConfig.GACMap.get(String.valueOf(clazzName) + "@" + methodName);
            String tag = String.valueOf(clazzName) + " - " + methodName + " & " + code;
            if (code != null) {
                String descStr;
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, mCode)));
                    }
                    descStr = TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, mCode);
                    LogUtils.e("TraceAspect", String.valueOf(tag) + " = " + descStr);
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    descStr = TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code);
                    LogUtils.e("TraceAspect", String.valueOf(tag) + " = " + descStr);
                }
            } else {
                LogUtils.e("TraceAspect", String.valueOf(clazzName) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return null;
    }

    /**
     * Same run-then-report sequence, wrapped around the positive-click body, so the event follows
     * access$16 and the dismiss.
     */
    private static final Object onPositiveClickAdvice(CouponUnusedListViewAdapter$5 _this, int func, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onPositiveClickBody(_this, func, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String clazzName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(String.valueOf(clazzName) + "@" + methodName)) {
            String code = GAConfig.GACMap.get(String.valueOf(clazzName) + "@" + methodName);
            String tag = String.valueOf(clazzName) + " - " + methodName + " & " + code;
            if (code != null) {
                String descStr;
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, mCode)));
                    }
                    descStr = TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, mCode);
                    LogUtils.e("TraceAspect", String.valueOf(tag) + " = " + descStr);
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    descStr = TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code);
                    LogUtils.e("TraceAspect", String.valueOf(tag) + " = " + descStr);
                }
            } else {
                LogUtils.e("TraceAspect", String.valueOf(clazzName) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return null;
    }

    /**
     * Returns the adapter stored at construction; the join point argument is unused.
     */
    private static final CouponUnusedListViewAdapter accessBody(CouponUnusedListViewAdapter$5 listener, JoinPoint p) {
        return listener.this$0;
    }

    /**
     * The func argument is accepted but not read, so every positive click behaves the same.
     */
    private static final void onPositiveClickBody(CouponUnusedListViewAdapter$5 _this, int func, JoinPoint p) {
        // Runs before the dismiss, so the adapter acts on this listener's detail while the object
        // from access$15 is still shown.
        CouponUnusedListViewAdapter.access$16(_this.this$0, _this.val$detail);
        // Closes the object returned by access$15, the same one whose views onInitDownBody fills.
        CouponUnusedListViewAdapter.access$15(_this.this$0).dismiss();
    }

    private static final void onNegativeClickBody(CouponUnusedListViewAdapter$5 _this, int func, JoinPoint p) {
        // Only closes it; the detail is not passed on for a negative click.
        CouponUnusedListViewAdapter.access$15(_this.this$0).dismiss();
    }

    /**
     * Fills three text views inside the object from access$15 with the adapter's unused coupon,
     * then attaches a CouponUnusedListViewAdapter$5$1 click listener, built with this listener and
     * that coupon, to the gic_ll_gotoOrder layout.
     */
    private static final void onInitDownBody(CouponUnusedListViewAdapter$5 _this, int func, JoinPoint p) {
        TextView tvOrderCode = (TextView) CouponUnusedListViewAdapter.access$15(_this.this$0).findViewById(R.id.gic_tv_dig_coupon_order_code);
        final TextView tvOrderStore = (TextView) CouponUnusedListViewAdapter.access$15(_this.this$0).findViewById(R.id.gic_tv_dig_coupon_order_store);
        TextView tvOrderTime = (TextView) CouponUnusedListViewAdapter.access$15(_this.this$0).findViewById(R.id.gic_tv_dig_coupon_order_time);
        // The coupon comes from the adapter's data through access$0 on the adapter, not from
        // val$detail, so these views can show a different record than the one the positive button
        // acts on.
        final Coupon coupon = CouponUnusedListViewAdapter.access$0(_this.this$0).getUnusedCoupon();
        // String.valueOf turns a null order code into the text "null" rather than throwing, and a
        // fixed suffix is appended to it.
        tvOrderCode.setText(String.valueOf(coupon.unfinishedOrderCode) + " (查看)");
        tvOrderStore.setText(coupon.dealerName);
        tvOrderTime.setText(coupon.maintDate);
        ((LinearLayout) CouponUnusedListViewAdapter.access$15(_this.this$0).findViewById(R.id.gic_ll_gotoOrder)).setOnClickListener(new CouponUnusedListViewAdapter$5$1(_this, coupon));
    }
}
