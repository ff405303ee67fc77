/*
 * A Runnable for BookOneActivity that toggles the soft keyboard, with the same TraceAspect
 * tracking step as the dialog callbacks. run builds a join point from a static part prepared at
 * class load and passes it to runAdvice. runAdvice executes runBody and then reports the GACMap
 * event for "…BookOneActivity$2@run", if one is configured.
 */
package com.dravotix.android.mongo.controller.grape.book;

import android.view.inputmethod.InputMethodManager;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class BookOneActivity$2 implements Runnable {
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
    final /* synthetic */ BookOneActivity this$0;

    BookOneActivity$2(BookOneActivity bookOneActivity) {
        this.this$0 = bookOneActivity;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("BookOneActivity.java", BookOneActivity$2.class);
        // The class string and "run" given here form the GACMap key that runAdvice looks up.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$2", "", "", "", "void"), 474);
    }

    static {
        // Runs at class load so ajc$tjp_0 is set before run can be called.
        ajc$preClinit();
    }

    @Override
    public void run() {
        // run takes no arguments, so this join point carries none.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        runAdvice(this, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Context.INPUT_METHOD_SERVICE is fetched from the activity. toggleSoftInput(0, 2) shows the
     * keyboard if it is hidden and hides it if it is shown; flag 2 is HIDE_NOT_ALWAYS, so a
     * keyboard that was forced open is not closed.
     */
    private static final void runBody(BookOneActivity$2 self, JoinPoint point) {
        ((InputMethodManager) self.this$0.getSystemService("input_method")).toggleSoftInput(0, 2);
    }

    // Runs the body, then reports the tracking event configured for this method
    private static final Object runAdvice(BookOneActivity$2 self, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The keyboard toggle happens before tracking, so the event is sent only after runBody
        // returns normally.
        runBody(self, joinPoint);
        Signature signature = joinPoint.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        String paClazz = methodSignature.getDeclaringType().getName();
        String paFunc = methodSignature.getName();
        String key = new StringBuilder(String.valueOf(paClazz)).append("@").append(paFunc).toString();
        // The key is "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$2@run";
        // without an entry, nothing is sent or logged.
        if (!GAConfig.GACMap.containsKey(key)) {
            return null;
        }
        String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(paClazz)).append("@").append(paFunc).toString());
        String per = new StringBuilder(String.valueOf(paClazz)).append(" - ").append(paFunc).append(" & ").append(code).toString();
        if (code != null) {
            // "A12@page" sends a Page event for "A12" and any other suffix sends an Operation
            // event; a value with no @ at index 1 or later is sent whole as an Operation.
            if (code.indexOf("@") > 0) {
                String tmpCode = code.split("@")[0];
                String pageOrOper = code.split("@")[1];
                if ("page".equals(pageOrOper)) {
                    NCMediator.onEvent(new NCMessage(tmpCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, tmpCode)));
                } else {
                    NCMediator.onEvent(new NCMessage(tmpCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, tmpCode)));
                }
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(per)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, tmpCode)).toString());
            } else {
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(per)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
            }
        } else {
            // Reached only when the key is present but maps to null; it logs a configuration parse
            // error for this method.
            LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(paClazz)).append("的").append(paFunc).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
        }
        return null;
    }
}
