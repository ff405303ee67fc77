/*
 * Reloads the dealer list when the pull-to-refresh list view asks for a refresh, then reports a
 * tracking event for it. onRefresh wraps itself in an AspectJ join point and calls the advice,
 * which runs the body and afterwards maps "class@onRefresh" through GAConfig.GACMap to an
 * NCMessage posted via NCMediator. The body passes 1 to access$2 and true to access$1, builds
 * parameters with getParams_2 and starts the "getDealerList" task. Unlike the popup handler, it
 * shows no progress indicator.
 */
package com.dravotix.android.mongo.controller.grape.book;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class DealerChooseActivity$2 implements GrapePullToRefreshOrLoadMoreListView.OnRefreshListener {
    /**
     * Static join point description, filled by ajc$preClinit in the static initializer before
     * onRefresh can be called.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final /* synthetic */ DealerChooseActivity activity;

    static {
        ajc$preClinit();
    }

    DealerChooseActivity$2(DealerChooseActivity dealerChooseActivity) {
        this.activity = dealerChooseActivity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DealerChooseActivity.java", DealerChooseActivity$2.class);
        // The signature lists no parameters, so the join point built in onRefresh carries no
        // arguments.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRefresh",
                "com.dravotix.android.mongo.controller.grape.book.DealerChooseActivity$2", "", "", "", "void"), 112);
    }

    @Override
    public void onRefresh() {
        // The same point serves as thisJoinPoint and as the ProceedingJoinPoint read by the
        // advice.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        onRefresh_aroundBody1$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the refresh handler, then reports the GA event configured for this method.
    private static final Object onRefresh_aroundBody1$advice(DealerChooseActivity$2 ajc$this, JoinPoint thisJoinPoint,
            TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The advice does not call proceed; it runs the body directly, so the event below follows
        // a completed refresh request and is skipped if the body throws.
        onRefresh_aroundBody0(ajc$this, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // A key mapped to null is reported through the error log instead of an event.
            if (code != null) {
                // A code such as "R7@page" yields "R7" as a Page event; "R7@pull" yields "R7" as
                // an Operation; a code with no "@" after its first character is sent whole as an
                // Operation.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
                    // Error-level log of "<class> - onRefresh & <code> = <description>" for each
                    // event sent.
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)).toString());
                }
            } else {
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        // Always null; onRefresh discards it.
        return object;
    }

    private static final void onRefresh_aroundBody0(DealerChooseActivity$2 ajc$this, JoinPoint point) {
        // Always passes the fixed value 1, whereas load-more passes access$5's value plus one.
        DealerChooseActivity.access$2(ajc$this.activity, 1);
        DealerChooseActivity.access$1(ajc$this.activity, true);
        // Both access calls run first, so getParams_2 builds the request from the values just set.
        HashMap<String, Object> param = ajc$this.activity.getParams_2();
        ajc$this.activity.doTask("getDealerList", param);
    }
}
