/*
 * Fades in the activity's fade view over 800 ms when run, then reports a tracking event if
 * GAConfig has an entry for this runnable's run method. run builds a join point from the static
 * ajc$tjp_0 and passes it to runAdvice, which calls runBody before any tracking lookup. The state
 * shared across calls is the MainTabActivity reference and the static signature set when the class
 * loads.
 */
package com.dravotix.android.mongo.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shows the fade view with a fade-in animation
 */
class MainTabActivity$2 implements Runnable {
    /**
     * Describes the execution of run with no parameters and a void return; set once by
     * ajc$preClinit and reused by every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final /* synthetic */ MainTabActivity activity;

    MainTabActivity$2(final MainTabActivity activity) {
        this.activity = activity;
    }

    private static final /* synthetic */ Object runAdvice(MainTabActivity$2 mainTabActivity$2, JoinPoint thisJoinPoint, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        mainTabActivity$2.runBody(proceedingJoinPoint);
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                // Only a code with text before its first '@' is split into a notice type and a
                // kind.
                if (code.indexOf("@") > 0) {
                    String noticeType = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(noticeType,NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, noticeType)));
                    } else {
                        NCMediator.onEvent(new NCMessage(noticeType, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, noticeType)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, noticeType));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, code));
                }
            } else {
                // A key present with a null value only logs a configuration error.
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return null;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MainTabActivity.java", MainTabActivity$2.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.MainTabActivity$2", "", "", "", "void"), 135);

    }

    private final /* synthetic */ void runBody(JoinPoint thisJoinPoint) {
        // The view is made visible before animating so the alpha change from 0 to 1 can be seen;
        // the animator starts it fully transparent.
        MainTabActivity.getFadeView(activity).setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(MainTabActivity.getFadeView(activity), "alpha", new float[]{0.0f, 1f})); //渐变动画
        animatorSet.setDuration((long) 800); //动画时长
        animatorSet.start();
    }

    static {
        // Static setup must run before run is first called, since run reads ajc$tjp_0.
        ajc$preClinit();
    }

    @Override
    public void run() {
        // Only this runnable is passed as this and target, because run takes no arguments.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        TraceAspect aspectOf = TraceAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) makeJP;
        runAdvice(this, makeJP, aspectOf, proceedingJoinPoint);
    }
}
