/*
 * Drives the upgrade dialog that access$20 returns on the held UpdateOtaActivity. onInitDown fills
 * in that dialog's text, onPositiveClick closes it and opens a fresh progress popup, and
 * onNegativeClick closes it. Each public callback, and the static access$0 read of the activity,
 * builds an AspectJ join point from a static part made once at class initialization and passes it
 * to a matching advice method. Each advice method runs the real body first, then looks up
 * "class@method" in GAConfig.GACMap and, when a code is set, sends a page or operation event
 * through NCMediator and logs it. The only state is the activity fixed at construction plus the
 * shared static join point parts.
 */
package com.dravotix.android.mongo.controller.mycenter;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mongo.widget.ProgressDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

//升级
class UpdateOtaActivity$6 implements CustomizeDialog.CustomizeDialogListener {
    /**
     * Static join point parts, one per traced method, filled by ajc$preClinit in this order:
     * onPositiveClick, onNeutralClick, onNegativeClick, onInitDown, access$0. Each is built once
     * per class load and reused on every call, so only the per-call JoinPoint carries this and the
     * argument.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    static JoinPoint.StaticPart ajc$tjp_4;
    /**
     * Activity that every callback reads its dialogs and helpers from; assigned once in the
     * constructor and never replaced.
     */
    final /* synthetic */ UpdateOtaActivity activity;

    UpdateOtaActivity$6(UpdateOtaActivity updateOtaActivity) {
        this.activity = updateOtaActivity;
    }

    /**
     * Static route to the held activity for other classes in the package. With no instance to use,
     * the join point gets null for this and target and the listener as its only argument. The read
     * still goes through the trace advice, so a GAConfig entry keyed on access$0 would send an
     * event on every read.
     */
    static UpdateOtaActivity access$0(UpdateOtaActivity$6 listener) {
        JoinPoint point = Factory.makeJP(ajc$tjp_4, null, null, listener);
        return (UpdateOtaActivity) _access$0_aroundBody9$advice(listener, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Builds each static part from a description of the method's signature. The advice later reads
     * the declaring type and method name back from these signatures to form its lookup key, so the
     * names given here decide which GAConfig keys can match.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity$6.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$6", "int", "func", "", "void"), 349);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNeutralClick", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$6", "int", "func", "", "void"), 372);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$6", "int", "func", "", "void"), 377);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$6", "int", "func", "", "void"), 382);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$0", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$6", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$6", "arg0", "", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity"), 347);
    }

    static {
        // Must finish before any callback runs, because every wrapper passes one of these static
        // parts to Factory.makeJP; running it from the static initializer guarantees that.
        ajc$preClinit();
    }

    @Override
    public void onPositiveClick(int i) {
        // The int is boxed so the join point can expose it as an Object. The same join point
        // object is passed both as the plain and as the proceeding join point, and the advice
        // reads only the second.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(i));
        onPositiveClick_aroundBody1$advice(this, i, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onNeutralClick(int i) {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(i));
        // The empty neutral body still gets a join point and passes through reporting, so a
        // configured key for it still sends an event.
        onNeutralClick_aroundBody3$advice(this, i, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onNegativeClick(int i) {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(i));
        onNegativeClick_aroundBody5$advice(this, i, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onInitDown(int i) {
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, Conversions.intObject(i));
        onInitDown_aroundBody7$advice(this, i, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Body of access$0: returns the captured activity unchanged; the join point argument is not
     * read.
     */
    private static final /* synthetic */ UpdateOtaActivity _access$0_aroundBody8(UpdateOtaActivity$6 listener, JoinPoint joinPoint) {
        return listener.activity;
    }

    /**
     * Every later step reads the popup back through access$12, so they depend on access$21 having
     * just stored the new popup; running them before that store would act on whatever access$12
     * held before.
     */
    private static final /* synthetic */ void onPositiveClick_aroundBody0(UpdateOtaActivity$6 listener, int i, JoinPoint joinPoint) {
        // Dismisses only when a dialog exists and is showing, so a repeated positive click or an
        // already closed dialog falls through here without error.
        if (UpdateOtaActivity.access$20(listener.activity) != null && UpdateOtaActivity.access$20(listener.activity).isShowing()) {
            UpdateOtaActivity.access$20(listener.activity).dismiss();
        }
        if (UpdateOtaActivity.access$12(listener.activity) != null) {
            UpdateOtaActivity.access$21(listener.activity, null);
        }
        UpdateOtaActivity.access$21(listener.activity, new ProgressDialog(listener.activity, Boolean.valueOf(false)));
        // Starts the new popup at 0 before it appears, so no earlier progress value is ever
        // displayed.
        UpdateOtaActivity.access$12(listener.activity).setProgress(0);
        // The popup is placed relative to what access$22 returns, with zero x and y offsets.
        UpdateOtaActivity.access$12(listener.activity).showAtLocation(UpdateOtaActivity.access$22(listener.activity), 17, 0, 0);
        UpdateOtaActivity.access$23(listener.activity);
        // The dismiss listener is attached only after the popup is shown and access$23 has
        // returned, and it receives this listener object rather than the activity.
        UpdateOtaActivity.access$12(listener.activity).setOnDismissListener(new UpdateOtaActivity$6$1(listener));
    }

    private static final /* synthetic */ void onNeutralClick_aroundBody2(UpdateOtaActivity$6 listener, int i, JoinPoint joinPoint) {
    }

    private static final /* synthetic */ void onNegativeClick_aroundBody4(UpdateOtaActivity$6 listener, int i, JoinPoint joinPoint) {
        // Closes the dialog that access$20 returns; no progress popup is created on this path.
        UpdateOtaActivity.access$20(listener.activity).dismiss();
    }

    /**
     * Calls setInvisivable on the dialog from access$20, then replaces its notice text and its two
     * button labels, so the wording the user sees is whatever is set here.
     */
    private static final /* synthetic */ void onInitDown_aroundBody6(UpdateOtaActivity$6 listener, int i, JoinPoint joinPoint) {
        UpdateOtaActivity.access$20(listener.activity).setInvisivable();
        UpdateOtaActivity.access$20(listener.activity).setNoticeContentTv("升级需要大约5分钟时间，请保持网络、蓝牙正常，在连接设备成功后保持车辆怠速，防止设备休眠，造成升级失败。升级过程中不要退出应用或锁屏，以免升级失败。");
        UpdateOtaActivity.access$20(listener.activity).setYesOrNo("立即升级", "以后再说");
    }

    // Trace advice: runs the body, then reports the GA event configured for "class@method"
    static final /* synthetic */ Object _access$0_aroundBody9$advice(UpdateOtaActivity$6 listener, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs the body first. The activity it returns is handed back untouched after reporting,
        // so tracing never changes what callers of access$0 receive.
        UpdateOtaActivity result = _access$0_aroundBody8(listener, proceedingJoinPoint);
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The lookup key is the class's binary name, "@", then the method name, e.g.
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$6@onPositiveClick".
        // Renaming this class or a callback stops the event from being sent until the GAConfig key
        // is changed to match.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            // containsKey passed, but the mapped value can still be null; that case skips sending
            // and falls to the error log further down.
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                // indexOf above 0 requires an '@' after at least one character. For example,
                // "1001@page" sends a Page event for "1001", "1001@tap" sends an Operation event
                // for "1001", and "1001" or "@page" (index 0) take the else branch, which sends
                // the whole value as an Operation code.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    // Only the second '@'-separated part is compared with "page",
                    // case-sensitively; any later parts are ignored, so "1001@page@x" is still a
                    // Page event.
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    // The description is looked up a second time for the log line, so
                    // getDescByCode runs twice per reported event; the log goes out at error level
                    // even when sending succeeded.
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                } else {
                    // No '@' after the first character: the whole mapped value becomes the event
                    // code and the type is always Operation.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
                }
            } else {
                // Reached only when the key exists with a null value; it logs an error naming the
                // class and method and sends no event.
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * Same reporting steps as the access$0 advice, but around onInitDown. The void body yields no
     * value, so null is returned, and the public wrapper discards it.
     */
    private static final /* synthetic */ Object onInitDown_aroundBody7$advice(UpdateOtaActivity$6 listener, int i, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The body runs before the lookup, so if it throws, the exception leaves this method and
        // no event is sent for that call.
        onInitDown_aroundBody6(listener, i, proceedingJoinPoint);
        Object result = null;
        // The name used in the key comes from the static part built in ajc$preClinit, not from the
        // class of the running object.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * Reporting advice for onNegativeClick; an event goes out only after the dialog has been
     * dismissed, and the int argument reaches the body unchanged.
     */
    private static final /* synthetic */ Object onNegativeClick_aroundBody5$advice(UpdateOtaActivity$6 listener, int i, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        onNegativeClick_aroundBody4(listener, i, proceedingJoinPoint);
        Object result = null;
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * Reporting advice for onNeutralClick; although the body does nothing, the GAConfig lookup and
     * any event happen exactly as for the other callbacks.
     */
    private static final /* synthetic */ Object onNeutralClick_aroundBody3$advice(UpdateOtaActivity$6 listener, int i, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        onNeutralClick_aroundBody2(listener, i, proceedingJoinPoint);
        Object result = null;
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * Reporting advice for onPositiveClick; the event is sent only after the progress popup is
     * shown and its dismiss listener is set, and not at all if any of those steps throws.
     */
    private static final /* synthetic */ Object onPositiveClick_aroundBody1$advice(UpdateOtaActivity$6 listener, int i, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        onPositiveClick_aroundBody0(listener, i, proceedingJoinPoint);
        Object result = null;
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }
}
