/*
 * Listens for connector state changes on behalf of an OBDBoxActivity and reports each callback as
 * a tracking event. onStatus boxes the int state with Conversions.intObject so it can serve as the
 * join point argument. onStatusAdvice then runs onStatusBody before the GAConfig.GACMap lookup and
 * the NCMediator send. Only state 518 has an effect: it stops the TorqueDataSync singleton and
 * posts what=3 with a fixed text to the handler from access$4. Tracking happens for every state,
 * including those the body ignores.
 */
package com.dravotix.android.mongo.controller.mycenter;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.obd.Connector;
import com.dravotix.torque.torque.torquesync.TorqueDataSync;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

// 监听
class OBDBoxActivity$3 implements Connector.ConnectorStateListener {
    /**
     * Enclosing activity; through access$4 it gives onStatusBody the handler that receives
     * messages.
     */
    final /* synthetic */ OBDBoxActivity this$0;
    /**
     * Built once by preClinit; records onStatus with one int parameter named state.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        preClinit();
    }

    OBDBoxActivity$3(OBDBoxActivity obDBoxActivity) {
        this.this$0 = obDBoxActivity;
    }

    private static /* synthetic */ void preClinit() {
        Factory factory = new Factory("OBDBoxActivity.java", OBDBoxActivity$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStatus", "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$3", "int", "state", "", "void"), 457);
    }

    @Override
    public void onStatus(int state) {
        // The primitive state must be boxed because join point arguments are objects.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(state));
        onStatusAdvice(this, state, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Reports the callback even when the body did nothing, for example for any state other than
     * 518, as long as the key is mapped; a body that throws skips the report.
     */
    private static final /* synthetic */ Object onStatusAdvice(OBDBoxActivity$3 self, int state, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onStatusBody(self, state, joinPoint);
        Object result = null;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // Lookup key "com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity$3@onStatus". The
        // "@page" split and null-code rules match the other traced methods.
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            String code = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            String log = String.valueOf(className) + " - " + methodName + " & " + code;
            if (code != null) {
                // For the mapped code "S1@page" this yields gaCode "S1" and a Page event; "S1"
                // alone is sent whole as an Operation event.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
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
                // Logged when the key exists with a null value; no event is sent.
                LogUtils.e("TraceAspect", String.valueOf(className) + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        // Never anything but null.
        return result;
    }

    private static final /* synthetic */ void onStatusBody(OBDBoxActivity$3 self, int state, JoinPoint point) {
        // Only 518 is handled; any other state leaves both the activity and the sync untouched.
        switch (state) {
            case 518:
                // stopSync is requested before the message is queued.
                TorqueDataSync.getInstance().stopSync();
                // obtainMessage(3, text) gives what 3 with a String obj, the pair that
                // OBDBoxActivity$1 expects for case 3; sendToTarget queues it on the handler's
                // thread rather than running it here.
                OBDBoxActivity.access$4(self.this$0).obtainMessage(3, "连接失败").sendToTarget();
                break;
        }
    }
}
