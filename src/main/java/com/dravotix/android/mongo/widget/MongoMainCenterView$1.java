/*
 * Drives a refresh of the enclosing MongoMainCenterView from Android's message loop, with each
 * call reported through the TraceAspect tracker. A join point for handleMessage is built from the
 * static part that the static initializer prepares. The advice then runs the body, which calls the
 * outer view's access$0. It then looks up "class@method" in GAConfig.GACMap and sends a Page or
 * Operation event to NCMediator when a code is mapped.
 */
package com.dravotix.android.mongo.widget;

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

class MongoMainCenterView$1 extends Handler {
    /**
     * Describes the execution of handleMessage; the static initializer sets it before any instance
     * exists, and every call's join point reuses it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * The view whose access$0 the body calls; it is fixed at construction.
     */
    final MongoMainCenterView outer;

    static {
        ajc$preClinit();
    }

    MongoMainCenterView$1(MongoMainCenterView outer) {
        this.outer = outer;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MongoMainCenterView.java", MongoMainCenterView$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "handleMessage", "com.dravotix.android.mongo.widget.MongoMainCenterView$1",
                        "android.os.Message", "msg", "", "void"), 222);
    }

    @Override
    public void handleMessage(Message msg) {
        // A new join point is built per message, carrying this handler as both this and target and
        // msg as the only argument; the advice reads just its signature.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, msg);
        handleMessage_aroundBody1$advice(this, msg, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the body, then reports the call to the tracker when GAConfig maps this method.
    private static final Object handleMessage_aroundBody1$advice(MongoMainCenterView$1 handler, Message message,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The body runs before any reporting, so an exception thrown from it skips the event and
        // the log entirely.
        handleMessage_aroundBody0(handler, message, joinPoint);
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String name = signature.getName();
        // The key is the declaring class's full name, an '@', then the method name, e.g.
        // "com.dravotix.android.mongo.widget.MongoMainCenterView$1@handleMessage".
        if (GAConfig.GACMap.containsKey(className + "@" + name)) {
            String code = GAConfig.GACMap.get(className + "@" + name);
            String log = className + " - " + name + " & " + code;
            if (code != null) {
                // A value of "A12@page" sends A12 as a Page event and "A12@tap" sends A12 as an
                // Operation, while "A12" or "@x" goes to the else branch and is sent whole as an
                // Operation.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    // The description is looked up a second time for the error-level log entry.
                    LogUtils.e("TraceAspect", log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            } else {
                // This runs only when the key is present but mapped to null.
                LogUtils.e("TraceAspect", className + "的" + name + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // The caller discards this value.
        return null;
    }

    private static final void handleMessage_aroundBody0(MongoMainCenterView$1 handler, Message message, JoinPoint joinPoint) {
        // The message contents are never read, so every message, whatever its what value, triggers
        // the same outer call.
        MongoMainCenterView.access$0(handler.outer);
    }
}
