/*
 * Click listener that calls the dialog callback's onPositiveClick with the dialog's data and then
 * reports the click. Its body is the same as GicCustomDialog$3's, but the tracking key is built
 * from its own class name, so it is tracked under a separate GACMap entry. onClick gets the
 * TraceAspect singleton and a per-click join point from the static part set when the class is
 * initialized. onClickAdvice runs the callback and then, if "<type>@onClick" is configured, posts
 * a Page or Operation NCMessage to NCMediator and logs it.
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

class GicCustomDialog$4 implements View.OnClickListener {
    /**
     * Assigned once in preClinit, which the static block runs before any click, and then read by
     * each onClick.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    /**
     * The dialog whose callback and data onClickBody uses.
     */
    final GicCustomDialog dialog;

    GicCustomDialog$4(GicCustomDialog dialog) {
        this.dialog = dialog;
    }

    static {
        // Class initialization fills the static part before makeJP can read it.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("GicCustomDialog.java", GicCustomDialog$4.class);
        // Records GicCustomDialog$4 as the declaring type and onClick as the method; these strings
        // produce the lookup key.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog$4", "android.view.View", "v", "", "void"), 196);
    }

    @Override
    public void onClick(View v) {
        TraceAspect aspectOf = TraceAspect.aspectOf();
        // The join point is rebuilt on every click, holding this listener as both this and target
        // and the clicked view as its argument.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, v);
        onClickAdvice(this, v, makeJP, aspectOf, (ProceedingJoinPoint) makeJP);
    }

    // Runs the click body, then reports the click if GAConfig maps this method to a tracking code.
    private static final Object onClickAdvice(GicCustomDialog$4 _this, View v, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        Object result = null;
        // The callback runs before tracking, so the click's effect does not depend on GAConfig; if
        // the callback throws, no event is sent.
        onClickBody(_this, v, joinPoint);
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String name = signature.getDeclaringType().getName();
        String method = signature.getName();
        // Example key:
        // "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog$4@onClick".
        if (GAConfig.GACMap.containsKey(name + "@" + method)) {
            String gacValue = GAConfig.GACMap.get(name + "@" + method);
            String mdStr = name + " - " + method + " & " + gacValue;
            // The entry exists with a null value; only an error log is written.
            if (gacValue == null) {
                LogUtils.e("TraceAspect", name + "的" + method + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            } else if (gacValue.indexOf("@") > 0) {
                // "D9@page" gives code "D9" and type "page"; a value that starts with '@' skips
                // this branch because its index is 0.
                String codeValue = gacValue.split("@")[0];
                // The comparison is exact and case-sensitive; for example, "D9@tap" is sent as an
                // Operation with code "D9".
                if ("page".equals(gacValue.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(codeValue, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codeValue)));
                } else {
                    NCMediator.onEvent(new NCMessage(codeValue, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codeValue)));
                }
                // The log line repeats the getDescByCode call already made for the message.
                LogUtils.e("TraceAspect", mdStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, codeValue));
            } else {
                // Without '@' the entire value, e.g. "D9", is the Operation code, and its
                // description is looked up once more for the log.
                NCMediator.onEvent(new NCMessage(gacValue, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacValue)));
                LogUtils.e("TraceAspect", mdStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gacValue));
            }
        }
        // Always null; onClick ignores the return value.
        return result;
    }

    private static final void onClickBody(GicCustomDialog$4 _this, View v, JoinPoint joinPoint) {
        // Calls the same positive callback as GicCustomDialog$3, passing the dialog's current data
        // at click time.
        GicCustomDialog.getCallback(_this.dialog).onPositiveClick(GicCustomDialog.getData(_this.dialog));
    }
}
