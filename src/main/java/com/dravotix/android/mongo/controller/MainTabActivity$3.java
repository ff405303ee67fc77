/*
 * Returns the tab host to its default tab when run: it checks the default button, switches the tab
 * host to the default tag, and clears the application's isLogout flag. As with the other
 * runnables, run wraps the call in a join point. runAdvice executes runBody first and then emits a
 * tracking message only if GAConfig holds a code for this class's run method. ajc$tjp_0 is filled
 * in the static block and read on every run.
 */
package com.dravotix.android.mongo.controller;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.MongoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Select Default Button
 */
class MainTabActivity$3 implements Runnable {
    /**
     * Static signature for run, reused for every join point this runnable creates.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final /* synthetic */ MainTabActivity activity;

    MainTabActivity$3(final MainTabActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MainTabActivity.java", MainTabActivity$3.class);
        // The declaring type given here becomes the class part of the GAConfig key checked in
        // runAdvice.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.MainTabActivity$3", "", "", "", "void"), 161);

    }

    private final /* synthetic */ void runBody(JoinPoint thisJoinPoint) {
        // Checking the button before switching tabs keeps the button selection and the visible tab
        // in step; all three values come through static accessors on MainTabActivity.
        MainTabActivity.getDefaultButton(activity).setChecked(true);
        MainTabActivity.getTabHost(activity).setCurrentTabByTag(MainTabActivity.getDefaultTag(activity));
        // The flag is cleared only after the tab change, so any reader sees false once the default
        // tab is shown.
        MongoApplication.getInstance().isLogout = false;
    }

    private static final /* synthetic */ Object runAdvice(MainTabActivity$3 mainTabActivity$3, JoinPoint thisJoinPoint, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        mainTabActivity$3.runBody(proceedingJoinPoint);
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                // A code must have text before its first '@' to be split; otherwise the whole code
                // is used as the notice type.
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
                // A key that maps to null produces only this error log and no message.
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // Null is returned because run is void and the result is discarded.
        return null;
    }

    static {
        // Runs when the class loads, so ajc$tjp_0 exists before run is first called.
        ajc$preClinit();
    }

    @Override
    public void run() {
        // A fresh join point per call, with this runnable as both this and target.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        TraceAspect aspectOf = TraceAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) makeJP;
        runAdvice(this, makeJP, aspectOf, proceedingJoinPoint);
    }
}
