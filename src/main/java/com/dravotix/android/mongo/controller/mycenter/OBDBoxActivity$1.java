/*
 * A Handler for an OBDBoxActivity that acts on four message codes and reports each handled message
 * as a tracking event. handleMessage wraps the Message in an AspectJ join point built from the
 * static part that preClinit stores at class load, then passes it to handleMessageAdvice. That
 * method runs handleMessageBody first and only then maps the class and method name to a code in
 * GAConfig.GACMap and sends it through NCMediator. Once the activity is finishing the body does
 * nothing, but the tracking step still runs.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.os.Handler;
import android.os.Message;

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

// 消息处理
class OBDBoxActivity$1 extends Handler {
    /**
     * Enclosing activity, set once in the constructor; every case in handleMessageBody reaches the
     * activity through it.
     */
    final /* synthetic */ OBDBoxActivity this$0;
    /**
     * Describes handleMessage for each join point; it stays null until the static initializer runs
     * preClinit, which happens before any instance exists.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        preClinit();
    }

    /**
     * The implicit super() call binds this Handler to the Looper of the constructing thread, so
     * messages are handled on that thread.
     */
    OBDBoxActivity$1(OBDBoxActivity obDBoxActivity) {
        this.this$0 = obDBoxActivity;
    }

    private static /* synthetic */ void preClinit() {
        Factory factory = new Factory("OBDBoxActivity.java", OBDBoxActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handleMessage", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$1", "android.os.Message", "msg", "", "void"), 386);
    }

    @Override
    public void handleMessage(Message msg) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, msg);
        handleMessageAdvice(this, msg, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Tracking runs only after the body returns, so an exception thrown there skips it. Example: a
     * mapped code "P1@page" sends a Page event for "P1", "P1@tap" sends an Operation event for
     * "P1", and plain "P1" sends an Operation event for "P1"; each of these also logs at error
     * level.
     */
    private static final /* synthetic */ Object handleMessageAdvice(OBDBoxActivity$1 self, Message msg, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        handleMessageBody(self, msg, joinPoint);
        Object result = null;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The key is the declaring class name, "@", then the method name, e.g.
        // "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$1@handleMessage". With no
        // such key, nothing is sent or logged.
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            String code = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            String log = String.valueOf(className) + " - " + methodName + " & " + code;
            if (code != null) {
                // The '@' must come after the first character, so "@page" fails this test and is
                // sent whole as an Operation code.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    // Only the second segment is compared, so "P1@page@x" is still a Page event.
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
                // Reached when the key is present but maps to null.
                LogUtils.e("TraceAspect", String.valueOf(className) + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        // result is never assigned, so the advice returns null; handleMessage ignores it.
        return result;
    }

    private static final /* synthetic */ void handleMessageBody(OBDBoxActivity$1 self, Message msg, JoinPoint point) {
        // Messages that arrive after the activity starts finishing are dropped; unknown what
        // values are ignored as well.
        if (!self.this$0.isFinishing()) {
            switch (msg.what) {
                case 1:
                    OBDBoxActivity.access$0(self.this$0);
                    break;
                case 2:
                    OBDBoxActivity.access$1(self.this$0);
                    break;
                case 3:
                    // Case 3 dismisses the object from access$2 before showing obj, which must be
                    // a String, as a toast.
                    OBDBoxActivity.access$2(self.this$0).dismiss();
                    self.this$0.showToast((String) msg.obj);
                    break;
                case 4:
                    // obj must be an Integer; its value goes straight to setProgress, and the
                    // fixed status text is set again on every update.
                    int persent = ((Integer) msg.obj).intValue();
                    OBDBoxActivity.access$2(self.this$0).setProgress(persent);
                    OBDBoxActivity.access$2(self.this$0).setTextDesc("正在同步中...");
                    break;
            }
        }
    }
}
