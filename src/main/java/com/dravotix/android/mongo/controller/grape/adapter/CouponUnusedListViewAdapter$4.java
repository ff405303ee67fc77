/*
 * Listener for a dialog tied to one coupon of the adapter: the positive button removes that coupon
 * through the adapter and closes the dialog, the negative button only closes it, and onInitDown
 * sets the dialog's message and its two button labels. Each of the three public callbacks builds
 * an AspectJ join point from its own static part and passes it to a matching advice method. That
 * method runs the real body first and then reports a tracking event keyed by "declaring
 * class@method name" in GAConfig.GACMap. The dialog is fetched from the adapter through getDialog
 * on every call, so the adapter must hold it before any callback fires.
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

class CouponUnusedListViewAdapter$4 implements GicCustomDialog.GicCustomDialogListener {
    /**
     * Static parts for onPositiveClick, onNegativeClick and onInitDown in that order, each set
     * once by ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    final /* synthetic */ CouponUnusedListViewAdapter adapter;
    /**
     * The coupon this dialog acts on, fixed at construction; the positive button removes exactly
     * this one.
     */
    private final /* synthetic */ CouponDetail detail;
    
    CouponUnusedListViewAdapter$4(final CouponUnusedListViewAdapter adapter, final CouponDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }
    
    public void onPositiveClick(final int func) {
        // Conversions.intObject boxes func because join point arguments are held as objects; the
        // bodies receive func but do not read it.
        final JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(func));
        onPositiveClick_aroundBody3$advice(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point);
    }
    
    public void onNegativeClick(final int func) {
        final JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(func));
        onNegativeClick_aroundBody5$advice(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point);
    }
    
    public void onInitDown(final int func) {
        final JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(func));
        onInitDown_aroundBody7$advice(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point);
    }
    
    static {
        // Runs at class load, so all three static parts exist before any callback builds a join
        // point.
        ajc$preClinit();
    }
    
    private static void ajc$preClinit() {
        final Factory factory = new Factory("CouponUnusedListViewAdapter.java", CouponUnusedListViewAdapter$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$4", "int", "func", "", "void"), 357);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$4", "int", "func", "", "void"), 363);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$4", "int", "func", "", "void"), 369);
    }
    
    // Runs the callback body, then reports the GA event configured for this method.
    private static final Object onPositiveClick_aroundBody3$advice(final CouponUnusedListViewAdapter$4 listener, final int func, final JoinPoint thisJoinPoint, final TraceAspect aspectInstance, final ProceedingJoinPoint joinPoint) {
        // The body runs before tracking, so the coupon is already removed and the dialog closed
        // when the event is sent; if the body throws, nothing is reported.
        onPositiveClick_aroundBody2(listener, func, joinPoint);
        Object result = null;
        final MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
        final String className = methodSignature.getDeclaringType().getName();
        final String methodName = methodSignature.getName();
        // Example key:
        // "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$4@onPositiveClick";
        // a method with no entry sends no event.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            final String funcDesc = GAConfig.GACMap.get(className + "@" + methodName);
            final String log = className + " - " + methodName + " & " + funcDesc;
            if (funcDesc != null) {
                // Needs an '@' after at least one character; "B2@page" is split here, while "B2"
                // or "@page" go to the else branch and are sent whole.
                if (funcDesc.indexOf("@") > 0) {
                    final String gaCode = funcDesc.split("@")[0];
                    // Only the exact second segment "page" makes a Page event; "B2@page" sends
                    // Page with code "B2", any other suffix sends Operation with "B2".
                    if ("page".equals(funcDesc.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspectInstance, gaCode)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspectInstance, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.getDescByCode(aspectInstance, gaCode));
                }
                else {
                    NCMediator.onEvent(new NCMessage(funcDesc, NCType.Operation, TraceAspect.getDescByCode(aspectInstance, funcDesc)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.getDescByCode(aspectInstance, funcDesc));
                }
            }
            else {
                // The key is present but mapped to null; only an error mentioning GAConfig is
                // logged.
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }
    
    private static final void onPositiveClick_aroundBody2(final CouponUnusedListViewAdapter$4 listener, final int func, final JoinPoint point) {
        // Removes the coupon before closing, so the dialog is dismissed only after the adapter has
        // dropped the coupon.
        CouponUnusedListViewAdapter.removeCoupon(listener.adapter, listener.detail);
        CouponUnusedListViewAdapter.getDialog(listener.adapter).dismiss();
    }
    
    private static final Object onNegativeClick_aroundBody5$advice(final CouponUnusedListViewAdapter$4 listener, final int func, final JoinPoint thisJoinPoint, final TraceAspect aspectInstance, final ProceedingJoinPoint joinPoint) {
        // Closing the dialog happens before the event is reported.
        onNegativeClick_aroundBody4(listener, func, joinPoint);
        Object result = null;
        final MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
        final String className = methodSignature.getDeclaringType().getName();
        final String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            final String funcDesc = GAConfig.GACMap.get(className + "@" + methodName);
            final String log = className + " - " + methodName + " & " + funcDesc;
            if (funcDesc != null) {
                if (funcDesc.indexOf("@") > 0) {
                    final String gaCode = funcDesc.split("@")[0];
                    if ("page".equals(funcDesc.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspectInstance, gaCode)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspectInstance, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.getDescByCode(aspectInstance, gaCode));
                }
                else {
                    NCMediator.onEvent(new NCMessage(funcDesc, NCType.Operation, TraceAspect.getDescByCode(aspectInstance, funcDesc)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.getDescByCode(aspectInstance, funcDesc));
                }
            }
            else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }
    
    private static final void onNegativeClick_aroundBody4(final CouponUnusedListViewAdapter$4 listener, final int func, final JoinPoint point) {
        // Cancels without touching the coupon; only the dialog is closed.
        CouponUnusedListViewAdapter.getDialog(listener.adapter).dismiss();
    }
    
    private static final Object onInitDown_aroundBody7$advice(final CouponUnusedListViewAdapter$4 listener, final int func, final JoinPoint thisJoinPoint, final TraceAspect aspectInstance, final ProceedingJoinPoint joinPoint) {
        onInitDown_aroundBody6(listener, func, joinPoint);
        Object result = null;
        final MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
        final String className = methodSignature.getDeclaringType().getName();
        final String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            final String funcDesc = GAConfig.GACMap.get(className + "@" + methodName);
            final String log = className + " - " + methodName + " & " + funcDesc;
            if (funcDesc != null) {
                if (funcDesc.indexOf("@") > 0) {
                    final String gaCode = funcDesc.split("@")[0];
                    if ("page".equals(funcDesc.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspectInstance, gaCode)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspectInstance, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.getDescByCode(aspectInstance, gaCode));
                }
                else {
                    NCMediator.onEvent(new NCMessage(funcDesc, NCType.Operation, TraceAspect.getDescByCode(aspectInstance, funcDesc)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.getDescByCode(aspectInstance, funcDesc));
                }
            }
            else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }
    
    private static final void onInitDown_aroundBody6(final CouponUnusedListViewAdapter$4 listener, final int func, final JoinPoint point) {
        // The dialog's layout must contain these three ids; a missing view would leave a null that
        // fails at the setText calls below.
        final TextView mGicTVLoactionMsg = (TextView)CouponUnusedListViewAdapter.getDialog(listener.adapter).findViewById(R.id.gic_tv_message);
        final TextView mGicTVLocationOk = (TextView)CouponUnusedListViewAdapter.getDialog(listener.adapter).findViewById(R.id.gic_dialog_confirm);
        final TextView mGicTVLocationSetting = (TextView)CouponUnusedListViewAdapter.getDialog(listener.adapter).findViewById(R.id.gic_dialog_cancel);
        // The message and both button labels are written on each call, replacing whatever texts
        // the dialog had before.
        mGicTVLoactionMsg.setText("您还没有预约，请先预约保养");
        mGicTVLocationOk.setText("立即预约");
        mGicTVLocationSetting.setText("取消");
    }
}
