/*
 * Listens to a GicCustomDialog reached through the enclosing GicMainActivity and reacts to its
 * three callbacks. On init it fills the dialog's message and button labels, on a negative click it
 * dismisses the dialog, and on a positive click it calls access$7 on the activity and then
 * dismisses. Each public callback wraps its int argument in a JoinPoint built from a static part
 * prepared once in the static initializer, then hands it, with the TraceAspect singleton, to a
 * matching advice method. That advice runs the body first, then looks up a tracking code in
 * GAConfig.GACMap under the class and method name, and when one is found it sends an NCMessage
 * through NCMediator and logs it.
 */
package com.dravotix.android.mongo.controller.grape;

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

class GicMainActivity$3 implements GicCustomDialog.GicCustomDialogListener {
    /**
     * One static part per callback, all assigned by initStaticParts. Each describes a public void
     * method with one int parameter named func, and the advice later reads that signature back
     * through getSignature.
     */
    private static JoinPoint.StaticPart positiveClickJp;
    private static JoinPoint.StaticPart negativeClickJp;
    private static JoinPoint.StaticPart initDownJp;
    /**
     * Enclosing activity, set once by the constructor; every body reaches the dialog through it.
     */
    final /* synthetic */ GicMainActivity this$0;

    GicMainActivity$3(GicMainActivity this$0) {
        this.this$0 = this$0;
    }

    static {
        // Runs once at class initialization, so the three static parts exist before any callback
        // passes them to Factory.makeJP.
        initStaticParts();
    }

    private static /* synthetic */ void initStaticParts() {
        // Signatures built here carry this class's full name, which later becomes the part of the
        // GACMap key before the '@'.
        Factory factory = new Factory("GicMainActivity.java", GicMainActivity$3.class);
        positiveClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.grape.GicMainActivity$3", "int", "func", "", "void"), 556);
        negativeClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.grape.GicMainActivity$3", "int", "func", "", "void"), 562);
        initDownJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.grape.GicMainActivity$3", "int", "func", "", "void"), 567);
    }

    @Override
    public void onPositiveClick(int func) {
        // Boxes func with Conversions.intObject so the join point holds it as an argument object.
        // The same join point is passed twice, once as a JoinPoint and once cast to
        // ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(positiveClickJp, this, this, Conversions.intObject(func));
        GicMainActivity$3.onPositiveClickAdvice(this, func, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onNegativeClick(int func) {
        // Same pattern as onPositiveClick, but with the negative-click static part, so the method
        // name read back later is onNegativeClick.
        JoinPoint joinPoint = Factory.makeJP(negativeClickJp, this, this, Conversions.intObject(func));
        GicMainActivity$3.onNegativeClickAdvice(this, func, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onInitDown(int func) {
        // Same pattern with the init static part, so the advice reports under the key ending in
        // @onInitDown.
        JoinPoint joinPoint = Factory.makeJP(initDownJp, this, this, Conversions.intObject(func));
        GicMainActivity$3.onInitDownAdvice(this, func, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the original body, then reports the GA event configured for this method.
    private static final /* synthetic */ 
    Object onInitDownAdvice(GicMainActivity$3 gicMainActivity$3, int func, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The body runs before any lookup, so an exception thrown by it propagates and no event is
        // sent. A missing config entry only skips the reporting and never the body.
        String className;
        String methodName;
        onInitDownBody(gicMainActivity$3, func, proceedingJoinPoint);
        Object obj = null;
        // The signature comes from this class's own static part, so className is this listener's
        // class name and methodName is the callback's name.
        MethodSignature sig = (MethodSignature) proceedingJoinPoint.getSignature();
        className = sig.getDeclaringType().getName();
        methodName = sig.getName();
        // The lookup key is the declaring class name, '@', then the method name, e.g.
        // "com.dravotix.android.mongo.controller.grape.GicMainActivity$3@onInitDown". An absent key
        // reports nothing and the method returns null.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String gacKey = new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString();
            String gacCode = GAConfig.GACMap.get(gacKey);
            String logMsg = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(gacCode).toString();
            // containsKey can be true while get returns null when the map holds a null value. That
            // case takes the else branch and only logs an error that names the class and method.
            if (gacCode != null) {
                // A code of the form code@kind is split on '@'. For "P01@page" the event is
                // NCType.Page with code "P01", and for "P01@tap" it is NCType.Operation with
                // "P01". Because the test is > 0, a code starting with '@', such as "@page", takes
                // the else branch and is sent whole as an Operation. Text must follow the '@':
                // split drops trailing empty strings, so index 1 would not exist for "P01@".
                if (gacCode.indexOf("@") > 0) {
                    if ("page".equals(gacCode.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gacCode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode.split("@")[0])));
                    } else {
                        NCMediator.onEvent(new NCMessage(gacCode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode.split("@")[0])));
                    }
                    // The description is fetched again from getDescByCode for the log line, again
                    // using only the text before the first '@'.
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(logMsg)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode.split("@")[0])).toString());
                } else {
                    // A code with no '@' is treated as an Operation and used unchanged, both as
                    // the message code and as the description key.
                    NCMediator.onEvent(new NCMessage(gacCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(logMsg)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode)).toString());
                }
            } else {
                // This log line is reached only when the key exists but maps to null.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常").append(" - ").append("请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        // The result is always null, and the callbacks that call this method are void and discard
        // it.
        return obj;
    }

    private static final /* synthetic */ void onInitDownBody(GicMainActivity$3 $this, int func, JoinPoint joinPoint) {
        // All three views come from the dialog returned by access$8. The id lookups assume its
        // layout holds gic_tv_message, gic_dialog_confirm and gic_dialog_cancel; if one is absent,
        // findViewById gives null and the setText call on it throws.
        TextView mGicTVLoactionMsg = (TextView) GicMainActivity.access$8($this.this$0).findViewById(R.id.gic_tv_message);
        GicCustomDialog dialog = GicMainActivity.access$8($this.this$0);
        TextView mGicTVLocationSetting = (TextView) dialog.findViewById(R.id.gic_dialog_confirm);
        dialog = GicMainActivity.access$8($this.this$0);
        TextView mGicTVLocationOk = (TextView) dialog.findViewById(R.id.gic_dialog_cancel);
        // Fixed text is set on the message view, the confirm view and the cancel view in that
        // order; func is not used.
        mGicTVLoactionMsg.setText("您还有1个未处理完的订单\n请先处理后再继续预约");
        mGicTVLocationSetting.setText("查看订单");
        mGicTVLocationOk.setText("好");
    }

    // Runs the original body, then reports the GA event configured for this method.
    private static final /* synthetic */ 
    Object onNegativeClickAdvice(GicMainActivity$3 gicMainActivity$3, int func, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className;
        String methodName;
        // Same reporting flow as onInitDownAdvice, keyed on the name ending in @onNegativeClick.
        // The dialog has already been dismissed by the time the event is sent.
        onNegativeClickBody(gicMainActivity$3, func, proceedingJoinPoint);
        Object obj = null;
        MethodSignature sig = (MethodSignature) proceedingJoinPoint.getSignature();
        className = sig.getDeclaringType().getName();
        methodName = sig.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String gacKey = new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString();
            String gacCode = GAConfig.GACMap.get(gacKey);
            String logMsg = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(gacCode).toString();
            if (gacCode != null) {
                if (gacCode.indexOf("@") > 0) {
                    if ("page".equals(gacCode.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gacCode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode.split("@")[0])));
                    } else {
                        NCMediator.onEvent(new NCMessage(gacCode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode.split("@")[0])));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(logMsg)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode.split("@")[0])).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(gacCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(logMsg)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常").append(" - ").append("请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return obj;
    }

    private static final /* synthetic */ void onNegativeClickBody(GicMainActivity$3 $this, int func, JoinPoint joinPoint) {
        // Only dismisses the dialog. func is not consulted, so every negative click behaves the
        // same.
        GicMainActivity.access$8($this.this$0).dismiss();
    }

    // Runs the original body, then reports the GA event configured for this method.
    private static final /* synthetic */ 
    Object onPositiveClickAdvice(GicMainActivity$3 gicMainActivity$3, int func, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className;
        String methodName;
        // The whole body, including access$7 and the dismissal, finishes before the positive-click
        // event is looked up and reported.
        onPositiveClickBody(gicMainActivity$3, func, proceedingJoinPoint);
        Object obj = null;
        MethodSignature sig = (MethodSignature) proceedingJoinPoint.getSignature();
        className = sig.getDeclaringType().getName();
        methodName = sig.getName();
        // The key looks like the class name, '@', then onPositiveClick. If GACMap has no such
        // entry, nothing is sent or logged.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String gacKey = new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString();
            String gacCode = GAConfig.GACMap.get(gacKey);
            String logMsg = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(gacCode).toString();
            if (gacCode != null) {
                if (gacCode.indexOf("@") > 0) {
                    if ("page".equals(gacCode.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gacCode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode.split("@")[0])));
                    } else {
                        NCMediator.onEvent(new NCMessage(gacCode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode.split("@")[0])));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(logMsg)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode.split("@")[0])).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(gacCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(logMsg)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gacCode)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常").append(" - ").append("请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return obj;
    }

    private static final /* synthetic */ void onPositiveClickBody(GicMainActivity$3 $this, int func, JoinPoint joinPoint) {
        // access$7 is called on the enclosing activity first, and the dialog from access$8 is
        // dismissed second; func is ignored.
        GicMainActivity.access$7($this.this$0);
        GicMainActivity.access$8($this.this$0).dismiss();
    }
}
