/*
 * Click listener that calls the dialog callback's onPositiveClick with the dialog's data and then
 * emits a tracking event for the click. onClick gets the TraceAspect singleton and a join point
 * built from the static part prepared when the class loads, and both go to onClickAdvice.
 * onClickAdvice runs the callback first. It then reads the declaring type and method name from the
 * signature, and if GAConfig.GACMap has an entry for "<type>@onClick" it posts an NCMessage to
 * NCMediator and logs the result.
 */
package com.dravotix.android.mongo.controller.grape.widget;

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

class GicCustomDialog$3 implements View.OnClickListener {
    /**
     * Static join point description shared by all instances; preClinit assigns it before any
     * onClick can run.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    /**
     * Owning dialog whose callback and data are passed to onPositiveClick.
     */
    final GicCustomDialog dialog;

    GicCustomDialog$3(GicCustomDialog dialog) {
        this.dialog = dialog;
    }

    static {
        // The static block runs before any instance exists, so onClick can rely on the static part
        // being ready.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("GicCustomDialog.java", GicCustomDialog$3.class);
        // The declaring type GicCustomDialog$3 and method onClick stored here are what
        // onClickAdvice reads back to build the lookup key.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog$3", "android.view.View", "v", "", "void"), 123);
    }

    @Override
    public void onClick(View v) {
        TraceAspect aspectOf = TraceAspect.aspectOf();
        // Each click builds its own join point with the clicked view as the one argument.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, v);
        onClickAdvice(this, v, makeJP, aspectOf, (ProceedingJoinPoint) makeJP);
    }

    // Runs the click body, then reports the click if GAConfig maps this method to a tracking code.
    private static final Object onClickAdvice(GicCustomDialog$3 _this, View v, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        Object result = null;
        // The positive callback completes before any lookup, so a missing GACMap entry never
        // blocks it, and if the callback throws, nothing is reported.
        onClickBody(_this, v, joinPoint);
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String name = signature.getDeclaringType().getName();
        String method = signature.getName();
        // Example key:
        // "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog$3@onClick"; it
        // differs from GicCustomDialog$4's key even though both run the same callback.
        if (GAConfig.GACMap.containsKey(name + "@" + method)) {
            String gacValue = GAConfig.GACMap.get(name + "@" + method);
            String mdStr = name + " - " + method + " & " + gacValue;
            // Only a key mapped to null reaches here; an error is logged and no message is posted.
            if (gacValue == null) {
                LogUtils.e("TraceAspect", name + "的" + method + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            } else if (gacValue.indexOf("@") > 0) {
                // "C2@page" splits into code "C2" and type "page"; an '@' at index 0 does not
                // count and takes the plain branch.
                String codeValue = gacValue.split("@")[0];
                // Any suffix other than exactly "page" is sent as an Operation.
                if ("page".equals(gacValue.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(codeValue, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codeValue)));
                } else {
                    NCMediator.onEvent(new NCMessage(codeValue, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codeValue)));
                }
                // Logs "<type> - onClick & <value> = <description>", calling getDescByCode a
                // second time.
                LogUtils.e("TraceAspect", mdStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codeValue));
            } else {
                // A value with no '@', e.g. "C2", is used whole as the Operation code.
                NCMediator.onEvent(new NCMessage(gacValue, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacValue)));
                LogUtils.e("TraceAspect", mdStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacValue));
            }
        }
        // Always null.
        return result;
    }

    private static final void onClickBody(GicCustomDialog$3 _this, View v, JoinPoint joinPoint) {
        GicCustomDialog.getCallback(_this.dialog).onPositiveClick(GicCustomDialog.getData(_this.dialog));
    }
}
