/*
 * Steps the enclosing MongoMainCenterView through an array on each timer tick, then signals a
 * handler to act on the new selection. run() goes through TraceAspect's tracing advice. That
 * advice builds a join point from the static part set in the static initializer, runs the body,
 * and then sends an NCMediator Page or Operation event if GAConfig.GACMap maps this class and run.
 * The rotating index belongs to the outer view and is read and written only through its access$
 * methods, so this task and the view share it.
 */
package com.dravotix.android.mongo.widget;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class MongoMainCenterView$2 extends TimerTask {
    /**
     * Describes the execution of run(); it is created once when the class loads and is used to
     * build each tick's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * The view whose index, array and handler the body reads and updates.
     */
    final MongoMainCenterView outer;

    static {
        ajc$preClinit();
    }

    MongoMainCenterView$2(MongoMainCenterView outer) {
        this.outer = outer;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MongoMainCenterView.java", MongoMainCenterView$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.widget.MongoMainCenterView$2", "", "", "",
                        "void"), 206);
    }

    @Override
    public void run() {
        // run() takes no arguments, so the join point carries only this task, as both this and
        // target.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        run_aroundBody1$advice(this, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the body, then reports the call to the tracker when GAConfig maps this method.
    private static final Object run_aroundBody1$advice(MongoMainCenterView$2 task, JoinPoint thisJoinPoint,
            TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The tick's work completes before the tracking lookup, so a slow tracker never delays the
        // index update or the posted message.
        run_aroundBody0(task, joinPoint);
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String name = signature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + name)) {
            String code = GAConfig.GACMap.get(className + "@" + name);
            String log = className + " - " + name + " & " + code;
            if (code != null) {
                // The part before '@' is the tracking code and "page" after it selects a Page
                // event; e.g. "B7@page" gives Page B7, "B7@x" gives Operation B7, and "B7" with no
                // '@' is sent whole as an Operation.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            } else {
                // This runs only when GACMap has the key but maps it to null; no event is sent.
                LogUtils.e("TraceAspect", className + "的" + name + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return null;
    }

    private static final void run_aroundBody0(MongoMainCenterView$2 task, JoinPoint joinPoint) {
        // The counter wraps to 0 once it passes 2, so starting from 0 the indices used cycle 0, 1,
        // 2, 0; e.g. a counter of 2 uses element 2 and becomes 3, and the next tick resets it and
        // uses element 0.
        if (MongoMainCenterView.access$1(task.outer) > 2) {
            MongoMainCenterView.access$2(task.outer, 0);
        }
        // The array from access$3 must hold at least three elements, or index 2 throws.
        MongoMainCenterView.access$4(task.outer, MongoMainCenterView.access$3(task.outer)[MongoMainCenterView.access$1(task.outer)]);
        // The increment happens after the element is used, so the counter holds the next index to
        // show.
        MongoMainCenterView.access$2(task.outer, MongoMainCenterView.access$1(task.outer) + 1);
        // The timer's thread only posts message 0 here; the handler's own looper thread handles
        // it.
        MongoMainCenterView.access$5(task.outer).sendEmptyMessage(0);
    }
}
