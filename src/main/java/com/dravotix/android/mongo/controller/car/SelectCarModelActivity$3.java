/*
 * Animation listener that hides a layout view once its animation ends, and reports each of its
 * three animation callbacks as an analytics event. Each public callback builds an AspectJ join
 * point from a prebuilt static part. It then passes that join point and the TraceAspect singleton
 * to a matching static advice method. The advice runs the callback's own body first. It then looks
 * up the class and method name in GAConfig.GACMap and, when a code is configured, sends an
 * NCMessage through NCMediator and logs it. The static parts are filled once during class
 * initialisation, before any callback can run.
 */
package com.dravotix.android.mongo.controller.car;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class SelectCarModelActivity$3 implements AnimationListener {
    final SelectCarModelActivity activity;
    /**
     * The view hidden when the animation ends; it is set once in the constructor and never
     * reassigned.
     */
    private final View val$layout;
    /**
     * Static join-point parts, one per callback and shared by every instance; they stay null until
     * ajc$preClinit runs from the static block below.
     */
    private static StaticPart onAnimationEndTjp = null;
    private static StaticPart onAnimationRepeatTjp = null;
    private static StaticPart onAnimationStartTjp = null;

    static {
        // Must run at class load so the three static parts exist before any callback passes them
        // to Factory.makeJP.
        ajc$preClinit();
    }

    SelectCarModelActivity$3(SelectCarModelActivity activity, View view) {
        this.activity = activity;
        val$layout = view;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SelectCarModelActivity.java", SelectCarModelActivity$3.class);
        // Each signature names the callback, its Animation parameter and SelectCarModelActivity$3
        // as declaring type; the advice later reads that declaring type back to build its GACMap
        // key.
        onAnimationStartTjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationStart", "com.dravotix.android.mongo.controller.car.SelectCarModelActivity$3", "android.view.animation.Animation", "animation", "", "void"), 511);
        onAnimationRepeatTjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationRepeat", "com.dravotix.android.mongo.controller.car.SelectCarModelActivity$3", "android.view.animation.Animation", "animation", "", "void"), 515);
        onAnimationEndTjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAnimationEnd", "com.dravotix.android.mongo.controller.car.SelectCarModelActivity$3", "android.view.animation.Animation", "animation", "", "void"), 520);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A fresh join point is made per call, with this listener as both this and target plus the
        // animation argument; the advice reads the signature from the same object, cast to
        // ProceedingJoinPoint.
        JoinPoint makeJP = Factory.makeJP(onAnimationEndTjp, this, this, animation);
        onAnimationEndAdvice(this, animation, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static void onAnimationEndOriginal(SelectCarModelActivity$3 listener, Animation animation, JoinPoint thisJoinPoint) {
        // GONE hides the view and also frees its space in the layout, unlike INVISIBLE.
        listener.val$layout.setVisibility(View.GONE);
    }

    // Runs the original body, then reports the GA event configured for this method.
    private static final Object onAnimationEndAdvice(SelectCarModelActivity$3 listener, Animation animation, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The view is hidden before any tracking, so a failure in the lookup or reporting below
        // still leaves the layout gone.
        onAnimationEndOriginal(listener, animation, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String clsName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key is class name, '@', method name, e.g.
        // com.dravotix.android.mongo.controller.car.SelectCarModelActivity$3@onAnimationEnd;
        // without that key nothing is sent or logged.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(clsName)).append("@").append(methodName).toString())) {
            String codePos = GAConfig.GACMap.get(new StringBuilder(String.valueOf(clsName)).append("@").append(methodName).toString());
            // posLog is built before the null check, so a null value would read as the text null,
            // but it is only logged on the non-null paths.
            String posLog = new StringBuilder(String.valueOf(clsName)).append(" - ").append(methodName).append(" & ").append(codePos).toString();
            if (codePos != null) {
                // indexOf > 0 needs an '@' after at least one character. 'A12@page' gives code A12
                // as a Page event and 'A12@tap' gives an Operation event, while '@x' or 'A12' fall
                // to the else branch and send the whole value as an Operation.
                if (codePos.indexOf("@") > 0) {
                    String code = codePos.split("@")[0];
                    // Only the exact lowercase 'page' after the first '@' yields a Page event;
                    // anything else, including 'Page', is an Operation.
                    if ("page".equals(codePos.split("@")[1])) {
                        // The description for the code comes from TraceAspect's getDescByCode,
                        // which is called again below for the log line.
                        NCMediator.onEvent(new NCMessage(code, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    } else {
                        NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    }
                    // Logged at error level even on success, so the trace shows class, method,
                    // configured value and description together.
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(posLog)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(codePos, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codePos)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(posLog)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codePos)).toString());
                }
            } else {
                // Reached only when the key exists but maps to null; logs a message naming the
                // class and method and asking for the GAConfig entry to be checked.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(clsName)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        // Always null, since the callback returns void; onAnimationEnd discards it.
        return null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        JoinPoint makeJP = Factory.makeJP(onAnimationRepeatTjp, this, this, animation);
        // Same dispatch as onAnimationEnd, so the repeat callback can still be reported although
        // its own body does nothing.
        onAnimationRepeatAdvice(this, animation, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Empty, since a repeat does not change the layout; any effect comes only from the tracking in
     * the advice.
     */
    private static void onAnimationRepeatOriginal(SelectCarModelActivity$3 listener, Animation animation, JoinPoint thisJoinPoint) {
    }

    // Runs the original body, then reports the GA event configured for this method.
    private static final Object onAnimationRepeatAdvice(SelectCarModelActivity$3 listener, Animation animation, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onAnimationRepeatOriginal(listener, animation, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String clsName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // Here the key ends in @onAnimationRepeat, so end, repeat and start can each be mapped to
        // a different code in GACMap, or left out.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(clsName)).append("@").append(methodName).toString())) {
            String codePos = GAConfig.GACMap.get(new StringBuilder(String.valueOf(clsName)).append("@").append(methodName).toString());
            String posLog = new StringBuilder(String.valueOf(clsName)).append(" - ").append(methodName).append(" & ").append(codePos).toString();
            if (codePos != null) {
                if (codePos.indexOf("@") > 0) {
                    String code = codePos.split("@")[0];
                    if ("page".equals(codePos.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(code, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    } else {
                        NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(posLog)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
                } else {
                    // With no usable '@' split, the full configured value serves as both the event
                    // code and the lookup key for its description.
                    NCMediator.onEvent(new NCMessage(codePos, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codePos)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(posLog)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codePos)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(clsName)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return null;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        JoinPoint makeJP = Factory.makeJP(onAnimationStartTjp, this, this, animation);
        // Same dispatch as the other two callbacks, using the start static part so the signature
        // names onAnimationStart.
        onAnimationStartAdvice(this, animation, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static void onAnimationStartOriginal(SelectCarModelActivity$3 listener, Animation animation, JoinPoint thisJoinPoint) {
    }

    // Runs the original body, then reports the GA event configured for this method.
    private static final Object onAnimationStartAdvice(SelectCarModelActivity$3 listener, Animation animation, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onAnimationStartOriginal(listener, animation, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String clsName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // Lookup uses the declaring type from the signature built in ajc$preClinit, not the
        // runtime class of the listener.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(clsName)).append("@").append(methodName).toString())) {
            String codePos = GAConfig.GACMap.get(new StringBuilder(String.valueOf(clsName)).append("@").append(methodName).toString());
            String posLog = new StringBuilder(String.valueOf(clsName)).append(" - ").append(methodName).append(" & ").append(codePos).toString();
            if (codePos != null) {
                if (codePos.indexOf("@") > 0) {
                    String code = codePos.split("@")[0];
                    if ("page".equals(codePos.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(code, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    } else {
                        NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(posLog)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(codePos, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codePos)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(posLog)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codePos)).toString());
                }
            } else {
                // As in the other advice, this only fires for a present key whose value is null,
                // and no event is sent.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(clsName)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        // The result carries no value; onAnimationStart ignores it.
        return null;
    }
}
