/*
 * Connection-state listener that, on each onStatus call, may post empty message 11 to the
 * activity's handler. It posts only when the activity's progress dialog exists and is showing, its
 * progress is not 100, 90 or 5, and the reported state is 518. onStatus boxes the state into the
 * join point and passes through the tracing advice. The advice runs that check first and then, if
 * the key "UpdateOtaActivity$4@onStatus" is mapped in GAConfig.GACMap, reports the call via
 * NCMediator.
 */
package com.dravotix.android.mongo.controller.mycenter;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.obd.Connector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class UpdateOtaActivity$4 implements Connector.ConnectorStateListener {
    /**
     * Static part for onStatus with one int parameter named state. It is assigned in the static
     * initializer, before any callback can arrive.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Set once by the constructor. Every dialog and handler lookup in the body goes through this
     * activity.
     */
    final UpdateOtaActivity activity;

    static {
        ajc$preClinit();
    }

    UpdateOtaActivity$4(UpdateOtaActivity this$0) {
        this.activity = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStatus", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$4", "int", "state", "", "void"), 255);
    }

    @Override
    public void onStatus(int state) {
        // Conversions.intObject boxes the primitive state so it can be stored as the join point's
        // only argument.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(state));
        onStatus_aroundBody1$advice(this, state, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the body, then reports the call to the message collector if GAConfig maps it
    private static final Object onStatus_aroundBody1$advice(UpdateOtaActivity$4 ajc$this, int state,
            JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The state check runs before reporting. It receives the raw int directly rather than
        // reading it back from the join point.
        onStatus_aroundBody0(ajc$this, state, joinPoint);
        // Never assigned, so the advice result is null, and onStatus discards it.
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
            // If containsKey is true but the value is null, control lands in the else branch,
            // which logs a fixed message without posting.
            if (code != null) {
                // For example, "K2@page" sends K2 as a Page event and "K2@x" sends it as an
                // Operation event, while "K2" or "@K2" goes out whole as an Operation event.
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
        return object;
    }

    private static final void onStatus_aroundBody0(UpdateOtaActivity$4 ajc$this, int state, JoinPoint joinPoint) {
        // The dialog is fetched through the activity's accessor on every use rather than held in a
        // local, so each check reads the activity's current reference.
        if (UpdateOtaActivity.getProgressDialog(ajc$this.activity) != null) {
            boolean mIsShowing;
            if (UpdateOtaActivity.getProgressDialog(ajc$this.activity).isShowing()) {
                mIsShowing = true;
            } else {
                mIsShowing = false;
            }
            // Nothing happens while the dialog is hidden, whatever the state.
            if (mIsShowing) {
                boolean mIsProgessFinish;
                // Only the exact values 100, 90 and 5 count as finished. Progress 40 or 95, for
                // example, leaves the flag false.
                if (UpdateOtaActivity.getProgressDialog(ajc$this.activity).getProgress() == 100 || UpdateOtaActivity.getProgressDialog(ajc$this.activity).getProgress() == 90 || UpdateOtaActivity.getProgressDialog(ajc$this.activity).getProgress() == 5) {
                    mIsProgessFinish = true;
                } else {
                    mIsProgessFinish = false;
                }
                // For example, state 518 with progress 40 posts message 11. State 518 at progress
                // 90, or any other state at any progress, posts nothing.
                if (state == 518 && UpdateOtaActivity.getProgressDialog(ajc$this.activity) != null && !mIsProgessFinish) {
                    UpdateOtaActivity.getHandler(ajc$this.activity).sendEmptyMessage(11);
                }
            }
        }
    }
}
