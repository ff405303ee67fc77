/*
 * Click listener that dismisses its GicCustomDialog and then sends a tracking event. onClick gets
 * the TraceAspect singleton, builds a join point from the static part prepared once in the class
 * initializer, and hands both to onClickAdvice. onClickAdvice runs onClickBody first. It then
 * builds the key "<declaring class>@onClick" from the join point's signature, looks it up in
 * GAConfig.GACMap, and when the key is found posts an NCMessage to NCMediator and logs it.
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

class GicCustomDialog$1 implements View.OnClickListener {
    /**
     * Shared by all instances and filled once by preClinit, so it is already set when any onClick
     * builds a join point from it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    /**
     * The dialog this listener belongs to; onClickBody dismisses it.
     */
    final GicCustomDialog dialog;

    GicCustomDialog$1(GicCustomDialog dialog) {
        this.dialog = dialog;
    }

    static {
        // Runs on first class initialization, before any instance can receive a click, so makeJP
        // never gets a null static part.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("GicCustomDialog.java", GicCustomDialog$1.class);
        // The signature records declaring type GicCustomDialog$1 and method onClick, and
        // onClickAdvice reads these two names back to form the GACMap key.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog$1", "android.view.View", "v", "", "void"), 104);
    }

    @Override
    public void onClick(View v) {
        TraceAspect aspectOf = TraceAspect.aspectOf();
        // A new join point is made on every click, carrying this listener as both this and target
        // and the clicked view as its one argument.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, v);
        onClickAdvice(this, v, makeJP, aspectOf, (ProceedingJoinPoint) makeJP);
    }

    // Runs the click body, then reports the click if GAConfig maps this method to a tracking code.
    private static final Object onClickAdvice(GicCustomDialog$1 _this, View v, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        Object result = null;
        // The body runs before any tracking, so the dialog is dismissed even when no code is
        // configured, and an exception thrown by it stops the event from being sent.
        onClickBody(_this, v, joinPoint);
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        // Class.getName gives the binary name with the $1 suffix, which the configured key must
        // match exactly.
        String name = signature.getDeclaringType().getName();
        String method = signature.getName();
        // Key example:
        // "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog$1@onClick".
        if (GAConfig.GACMap.containsKey(name + "@" + method)) {
            String gacValue = GAConfig.GACMap.get(name + "@" + method);
            String mdStr = name + " - " + method + " & " + gacValue;
            // Reached only when the key exists but maps to null; the error log asks for the
            // GAConfig entry to be checked, and no event is sent.
            if (gacValue == null) {
                LogUtils.e("TraceAspect", name + "的" + method + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            } else if (gacValue.indexOf("@") > 0) {
                // An '@' after the first character splits the value into code and type, e.g.
                // "A100@page" gives code "A100" and type "page"; a leading '@' gives index 0 and
                // falls through to the plain-code branch.
                String codeValue = gacValue.split("@")[0];
                if ("page".equals(gacValue.split("@")[1])) {
                    // Only the exact type "page" produces a Page event; any other suffix, e.g.
                    // "A100@btn", is sent as an Operation.
                    NCMediator.onEvent(new NCMessage(codeValue, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codeValue)));
                } else {
                    NCMediator.onEvent(new NCMessage(codeValue, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codeValue)));
                }
                // getDescByCode is called again for this log line, so the description is looked up
                // twice for each tracked click.
                LogUtils.e("TraceAspect", mdStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codeValue));
            } else {
                // With no '@' the whole value is the code, e.g. "A100" sends an Operation event
                // with code "A100".
                NCMediator.onEvent(new NCMessage(gacValue, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacValue)));
                LogUtils.e("TraceAspect", mdStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacValue));
            }
        }
        // Always null; onClick discards it.
        return result;
    }

    private static final void onClickBody(GicCustomDialog$1 _this, View v, JoinPoint joinPoint) {
        _this.dialog.dismiss();
    }
}
