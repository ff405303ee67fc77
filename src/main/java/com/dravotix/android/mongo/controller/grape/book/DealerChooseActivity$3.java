/*
 * Requests the next batch of dealers when the list view reports a load-more gesture, then reports
 * a tracking event for that call. onLoadMore builds an AspectJ join point and hands it to the
 * advice, which runs the body before looking up "class@onLoadMore" in GAConfig.GACMap and posting
 * the matching NCMessage through NCMediator. The body passes false to access$1 and access$5's
 * value plus one to access$2, then starts the "getDealerList" task built from getParams_2.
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

class DealerChooseActivity$3 implements GrapePullToRefreshOrLoadMoreListView.OnLoadMoreListener {
    /**
     * Shared static join point description; ajc$preClinit sets it during class initialization.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final /* synthetic */ DealerChooseActivity activity;

    static {
        // Runs before any instance exists, so makeJP in onLoadMore never sees an unset ajc$tjp_0.
        ajc$preClinit();
    }

    DealerChooseActivity$3(DealerChooseActivity dealerChooseActivity) {
        this.activity = dealerChooseActivity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DealerChooseActivity.java", DealerChooseActivity$3.class);
        // Describes a public, argument-free void method; the advice takes the declaring type and
        // the name "onLoadMore" from it for the lookup key.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLoadMore",
                "com.dravotix.android.mongo.controller.grape.book.DealerChooseActivity$3", "", "", "", "void"), 123);
    }

    @Override
    public void onLoadMore() {
        // No arguments are captured, matching the empty parameter list in the signature.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        onLoadMore_aroundBody1$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the load-more handler, then reports the GA event configured for this method.
    private static final Object onLoadMore_aroundBody1$advice(DealerChooseActivity$3 ajc$this, JoinPoint thisJoinPoint,
            TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // Body first, tracking second; proceed is never called, and an exception in the body means
        // no event is sent.
        onLoadMore_aroundBody0(ajc$this, joinPoint);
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
            // A present key whose value is null ends in the error log below, with no event.
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    // Example: "L3@page" sends "L3" as a Page event, "L3@more" sends "L3" as an
                    // Operation, and "L3" alone or "@L3" is sent whole as an Operation.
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
                    // Logs each sent event at error level with the class, method, code and the
                    // description from getDescByCode.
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
        // Null in every path.
        return object;
    }

    private static final void onLoadMore_aroundBody0(DealerChooseActivity$3 ajc$this, JoinPoint point) {
        // Passes false here, where refresh and the popup pass true.
        DealerChooseActivity.access$1(ajc$this.activity, false);
        // Increments rather than resets: if access$5 returns 3, access$2 receives 4, while refresh
        // always passes 1.
        DealerChooseActivity.access$2(ajc$this.activity, DealerChooseActivity.access$5(ajc$this.activity) + 1);
        // Built after both access calls so the request uses the incremented value.
        HashMap<String, Object> param = ajc$this.activity.getParams_2();
        ajc$this.activity.doTask("getDealerList", param);
    }
}
