/*
 * A click listener for an OBDBoxActivity view that calls the activity's access$3 and then reports
 * the click as a tracking event. onClick wraps the View in an AspectJ join point built from the
 * static part made in preClinit. onClickAdvice then runs onClickBody before it looks up the code
 * for this class and method in GAConfig.GACMap and sends it through NCMediator. The tracking rules
 * are the same as in OBDBoxActivity$1.
 */
package com.dravotix.android.mongo.controller.mycenter;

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

class OBDBoxActivity$2 implements View.OnClickListener {
    /**
     * Enclosing activity, whose access$3 each click invokes.
     */
    final /* synthetic */ OBDBoxActivity this$0;
    /**
     * Set by preClinit during class initialization; it describes onClick for every join point.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        preClinit();
    }

    OBDBoxActivity$2(OBDBoxActivity obDBoxActivity) {
        this.this$0 = obDBoxActivity;
    }

    private static /* synthetic */ void preClinit() {
        Factory factory = new Factory("OBDBoxActivity.java", OBDBoxActivity$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$2", "android.view.View", "v", "", "void"), 440);
    }

    @Override
    public void onClick(View v) {
        // v becomes the join point's only argument, and this serves as both the this object and
        // the target.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClickAdvice(this, v, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Runs onClickBody before tracking, so a click whose body throws is not reported. With the
     * mapped code "C7@btn" it sends an Operation event for "C7" and logs it; "C7@page" would send
     * a Page event instead.
     */
    private static final /* synthetic */ Object onClickAdvice(OBDBoxActivity$2 self, View v, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onClickBody(self, v, joinPoint);
        Object result = null;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // Lookup key "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$2@onClick". With
        // no such key, the click is not tracked or logged.
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            String code = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            String log = String.valueOf(className) + " - " + methodName + " & " + code;
            if (code != null) {
                // Codes that start with '@' fail this test and go out whole as Operation codes.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(log) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", String.valueOf(log) + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            } else {
                // A key present with a null value ends here, logging a fixed error text instead of
                // sending an event.
                LogUtils.e("TraceAspect", String.valueOf(className) + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        // Always null; onClick discards it.
        return result;
    }

    private static final /* synthetic */ void onClickBody(OBDBoxActivity$2 self, View v, JoinPoint point) {
        // Runs on every click with no check on the activity's state, unlike the isFinishing guard
        // in OBDBoxActivity$1.
        OBDBoxActivity.access$3(self.this$0);
    }
}
