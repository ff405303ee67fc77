/*
 * Click listener that calls the dialog callback's onNegativeClick with the dialog's data, then
 * reports the click. onClick gets the TraceAspect singleton and a per-click join point built from
 * the static part set in the class initializer, and passes them to onClickAdvice. onClickAdvice
 * runs the callback first. It then looks up "<declaring class>@onClick" in GAConfig.GACMap and,
 * when it is configured, sends a Page or Operation NCMessage through NCMediator and logs the
 * description.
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

class GicCustomDialog$2 implements View.OnClickListener {
    /**
     * Set once by preClinit during class initialization and read by every onClick when it builds a
     * join point.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    /**
     * Owning dialog; its callback and data are fetched through GicCustomDialog's static accessors
     * on each click.
     */
    final GicCustomDialog dialog;

    GicCustomDialog$2(GicCustomDialog dialog) {
        this.dialog = dialog;
    }

    static {
        // Initializing the static part here guarantees it exists before the first click.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("GicCustomDialog.java", GicCustomDialog$2.class);
        // The method signature names GicCustomDialog$2 and onClick; these names become the key
        // "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog$2@onClick".
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog$2", "android.view.View", "v", "", "void"), 116);
    }

    @Override
    public void onClick(View v) {
        TraceAspect aspectOf = TraceAspect.aspectOf();
        // The clicked view becomes the join point's only argument, and this listener is both this
        // and target.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, v);
        onClickAdvice(this, v, makeJP, aspectOf, (ProceedingJoinPoint) makeJP);
    }

    // Runs the click body, then reports the click if GAConfig maps this method to a tracking code.
    private static final Object onClickAdvice(GicCustomDialog$2 _this, View v, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        Object result = null;
        // The negative callback completes before tracking starts; if it throws, no event is sent
        // or logged.
        onClickBody(_this, v, joinPoint);
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String name = signature.getDeclaringType().getName();
        String method = signature.getName();
        // The key must hold the binary class name including "$2", so this listener's code is
        // configured apart from the other three listeners.
        if (GAConfig.GACMap.containsKey(name + "@" + method)) {
            String gacValue = GAConfig.GACMap.get(name + "@" + method);
            String mdStr = name + " - " + method + " & " + gacValue;
            // The key is present but maps to null; only an error is logged, asking for the
            // GAConfig rule to be checked.
            if (gacValue == null) {
                LogUtils.e("TraceAspect", name + "的" + method + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            } else if (gacValue.indexOf("@") > 0) {
                // For "B7@page" the code is "B7" and the type is "page"; a value starting with '@'
                // has index 0 and is treated as a plain code instead.
                String codeValue = gacValue.split("@")[0];
                // Case-sensitive match: "Page" or any other word is reported as an Operation.
                if ("page".equals(gacValue.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(codeValue, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codeValue)));
                } else {
                    NCMediator.onEvent(new NCMessage(codeValue, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codeValue)));
                }
                // The description is fetched a second time for the log, as the event already holds
                // its own copy.
                LogUtils.e("TraceAspect", mdStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codeValue));
            } else {
                // A value without '@', e.g. "B7", is sent whole as an Operation code.
                NCMediator.onEvent(new NCMessage(gacValue, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacValue)));
                LogUtils.e("TraceAspect", mdStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacValue));
            }
        }
        // Always null, and onClick does not use it.
        return result;
    }

    private static final void onClickBody(GicCustomDialog$2 _this, View v, JoinPoint joinPoint) {
        GicCustomDialog.getCallback(_this.dialog).onNegativeClick(GicCustomDialog.getData(_this.dialog));
    }
}
