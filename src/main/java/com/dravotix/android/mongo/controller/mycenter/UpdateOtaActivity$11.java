/*
 * Counts down a device recovery on a ProgressDialog, showing whole seconds left and then
 * dismissing the dialog, and reports the callbacks listed in GAConfig.GACMap to the message
 * collector. Each CountDownTimer callback builds an AspectJ join point from the static descriptors
 * and hands it to a static advice method. That method first runs the real body (onTickBody or
 * onFinishBody), then looks the method up in GAConfig.GACMap and, if it is listed, sends an
 * NCMessage through NCMediator and writes a log line. The timer fires only after start() is called
 * on it.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.os.CountDownTimer;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.widget.ProgressDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class UpdateOtaActivity$11 extends CountDownTimer {
        private static final JoinPoint.StaticPart onTickPoint;
    private static final JoinPoint.StaticPart onFinishPoint;
    final UpdateOtaActivity activity;
        /**
         * Dialog that each tick rewrites and onFinish dismisses; it is supplied at construction
         * and never replaced.
         */
        private final ProgressDialog failDialog;

        // Join point descriptors for the traced onTick/onFinish methods
        static {  Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity$11.class); onTickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTick", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$11", "long", "millisUntilFinished", "", "void"), 725); onFinishPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFinish", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$11", "", "", "", "void"), 729);  }
        /**
         * millisInFuture and countDownInterval go straight to CountDownTimer, which then calls
         * onTick about once per interval until millisInFuture has elapsed, and then onFinish once.
         */
        UpdateOtaActivity$11(UpdateOtaActivity updateOtaActivity, long millisInFuture, long countDownInterval, ProgressDialog progressDialog) {
            super(millisInFuture, countDownInterval);
            this.activity = updateOtaActivity;
            this.failDialog = progressDialog;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is boxed so the join point carries it as its only argument; the
            // same point object is passed both as the plain and as the proceeding join point, and
            // only the proceeding one is read.
            JoinPoint point = Factory.makeJP(onTickPoint, this, this, Conversions.longObject(millisUntilFinished));
            onTickAdvice(this, millisUntilFinished, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        @Override
        public void onFinish() {
            // onFinish takes no arguments, so its join point carries none.
            JoinPoint point = Factory.makeJP(onFinishPoint, this, this);
            onFinishAdvice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

    /**
     * Returns null in every case, and onFinish discards the result. The body runs before any
     * tracking, so the dialog is already dismissed when the event is sent, and an exception in the
     * body skips the tracking.
     */
    private static final Object onFinishAdvice(UpdateOtaActivity$11 updateOtaActivity$11, JoinPoint joinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint2) {
        onFinishBody(updateOtaActivity$11, joinPoint2);
        Object obj = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint2.getSignature();
        String declaringTypeName = methodSignature.getDeclaringType().getName();
        String name = methodSignature.getName();
        // Only methods listed in GAConfig.GACMap are reported. The key is the declaring class
        // name, "@", then the method name, e.g.
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$11@onFinish".
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(declaringTypeName)).append("@").append(name).toString())) {
            String str;
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(declaringTypeName)).append("@").append(name).toString());
            // The log text has the form "<class> - <method> & <code>", later extended with " = "
            // and the description.
            String log = declaringTypeName + " - " + name + " & " + code;
            boolean isPage =false;
            if (code != null) {
                // A code like "X@page" sends a Page event with id X, and "X@anything else" sends
                // an Operation event with id X. indexOf must be above 0, so a code starting with
                // '@', such as "@page", falls to the else branch and is sent whole as an Operation
                // id.
                if (code.indexOf("@") > 0) {
                    // The entry needs text after the '@', because split drops a trailing empty
                    // part and index 1 is read next.
                    str = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        isPage = true;
                    }
                    if(isPage){
                        NCMediator.onEvent(new NCMessage(str, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, str)));
                    }else {
                        NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, str)));
                    }
                    // This is logged at error level even on success, and the description is looked
                    // up a second time for the log.
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, str));
                } else {
                    // Without an '@', the whole code is the event id and the type is always
                    // Operation.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            }else {
                // Reached when the key is present but mapped to null: nothing is sent, and only a
                // configuration error naming the class and method is logged.
                LogUtils.e("TraceAspect", declaringTypeName + "的" + name + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return obj;
    }

    private static final Object onTickAdvice(UpdateOtaActivity$11 updateOtaActivity$11, long millisUntilFinished, JoinPoint joinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint2) {
        onTickBody(updateOtaActivity$11, millisUntilFinished, joinPoint2);
        Object obj = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint2.getSignature();
        String declaringTypeName = methodSignature.getDeclaringType().getName();
        String name = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(declaringTypeName)).append("@").append(name).toString())) {
            String str;
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(declaringTypeName)).append("@").append(name).toString());
            String log = declaringTypeName + " - " + name + " & " + code;
            boolean isPage =false;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    str = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        isPage = true;
                    }
                    if(isPage){
                        NCMediator.onEvent(new NCMessage(str, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, str)));
                    }else {
                        NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, str)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, str));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            }else {
                LogUtils.e("TraceAspect", declaringTypeName + "的" + name + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return obj;
    }

    /**
     * Integer division drops the fraction: 4999 ms left shows 4, and any value under 1000 shows 0.
     */
    private static final void onTickBody(UpdateOtaActivity$11 updateOtaActivity$11, long millisUntilFinished, JoinPoint joinPoint) {
        updateOtaActivity$11.failDialog.setTextDesc("升级失败，设备恢复中。。。 " + (millisUntilFinished / 1000));
    }

    /**
     * Sets the completion text and then dismisses the dialog, so the text is replaced just before
     * the dialog disappears.
     */
    private static final void onFinishBody(UpdateOtaActivity$11 updateOtaActivity$11, JoinPoint joinPoint) {
        updateOtaActivity$11.failDialog.setTextDesc("设备恢复完成 ！");
        updateOtaActivity$11.failDialog.dismiss();
    }
    }
