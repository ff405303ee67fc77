/*
 * Handles the outcome of a Torque call for the OTA update screen by posting a numbered message to
 * the activity, and reports the callbacks listed in GAConfig.GACMap to the message collector.
 * onResult and onError each build an AspectJ join point and pass it to a static advice method.
 * That method runs the real body first and then does the GACMap lookup, so the message is posted
 * before any event is sent. The bodies post through UpdateOtaActivity.access$19, applied to the
 * activity obtained from UpdateOtaActivity$2.getActivity.
 */
package com.dravotix.android.mongo.controller.mycenter;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class UpdateOtaActivity$2$1 extends Completion {
         private static final JoinPoint.StaticPart onResultPoint;
    private static final JoinPoint.StaticPart onErrorPoint;

        final UpdateOtaActivity$2 this$1;

        // Join point descriptors for the traced onResult/onError methods
        static {  Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity$2$1.class); onResultPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$2$1", "com.dravotix.torque.torque.model.TorqueResponse", "object", "", "void"), 204); onErrorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$2$1", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 215);  }
        /**
         * this$1 is the only route back to the activity, through UpdateOtaActivity$2.getActivity.
         * Every posted message depends on it.
         */
        UpdateOtaActivity$2$1(UpdateOtaActivity$2 updateOtaActivity$2) {

            this.this$1 = updateOtaActivity$2;
        }

        @Override
        public void onResult(TorqueResponse object) {
            JoinPoint point = Factory.makeJP(onResultPoint, this, this, object);
            // The response becomes the join point's only argument; the tracking reads only the
            // signature, never the argument.
            onResultAdvice(this, object, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        @Override
        public void onError(TorqueError error) {
            JoinPoint point = Factory.makeJP(onErrorPoint, this, this, error);
            // As with onResult, the error is carried on the join point, but the tracking never
            // reads it.
            onErrorAdvice(this, error, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

    /**
     * Same tracking as onResultAdvice, under the key
     * "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$2$1@onError". Message 5 is
     * posted before the event is sent.
     */
    private static final Object onErrorAdvice(UpdateOtaActivity$2$1 updateOtaActivity$2$1, TorqueError error, JoinPoint joinPoint, TraceAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        // The body runs first; if it throws, no event is sent and nothing is logged.
        onErrorBody(updateOtaActivity$2$1, error, thisJoinPoint);
        Object obj = null;
        MethodSignature methodSignature = (MethodSignature) thisJoinPoint.getSignature();
        String declaringTypeName = methodSignature.getDeclaringType().getName();
        String name = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(declaringTypeName)).append("@").append(name).toString())) {
            String str;
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(declaringTypeName)).append("@").append(name).toString());
            String log = declaringTypeName + " - " + name + " & " + code;
            boolean isPage =false;
            // A key that is present with a null value skips all sending and logs a configuration
            // error instead.
            if (code != null) {
                // "X@page" gives a Page event and "X@other" an Operation event, both with id X; a
                // code with '@' at position 0, or with no '@' at all, is sent whole as an
                // Operation id.
                if (code.indexOf("@") > 0) {
                    str = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        isPage = true;
                    }
                    if(isPage){
                        NCMediator.onEvent(new NCMessage(str, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, str)));
                    }else {
                        NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, str)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, str));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            }else {
                LogUtils.e("TraceAspect", declaringTypeName + "的" + name + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // Always null, and onError ignores it.
        return obj;
    }

    /**
     * Returns null, and onResult ignores the value. When onResult is listed, each response
     * produces one event after the body has run, whatever its code.
     */
    private static final Object onResultAdvice(UpdateOtaActivity$2$1 updateOtaActivity$2$1, TorqueResponse object, JoinPoint joinPoint, TraceAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        onResultBody(updateOtaActivity$2$1, object, thisJoinPoint);
        Object obj = null;
        MethodSignature methodSignature = (MethodSignature) thisJoinPoint.getSignature();
        String declaringTypeName = methodSignature.getDeclaringType().getName();
        String name = methodSignature.getName();
        // The lookup key combines this class name with the method name, e.g.
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$2$1@onResult". Unlisted
        // methods are silently skipped.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(declaringTypeName)).append("@").append(name).toString())) {
            String str;
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(declaringTypeName)).append("@").append(name).toString());
            String log = declaringTypeName + " - " + name + " & " + code;
            boolean isPage =false;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    // With more than one '@', such as "X@page@y", only the first two parts are
                    // read, so this still counts as a Page event with id X.
                    str = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        isPage = true;
                    }
                    if(isPage){
                        NCMediator.onEvent(new NCMessage(str, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, str)));
                    }else {
                        NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, str)));
                    }
                    // The description is fetched by id twice: once for the message and once for
                    // this error-level log line.
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, str));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            }else {
                // Logged when GACMap maps this key to null.
                LogUtils.e("TraceAspect", declaringTypeName + "的" + name + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return obj;
    }

    private static final void onResultBody(UpdateOtaActivity$2$1 updateOtaActivity$2$1, TorqueResponse object, JoinPoint joinPoint) {
        // object must not be null, since getCode is called on it directly. Code 1 posts message 2,
        // code 4 posts nothing, and any other code, e.g. 0 or 3, posts message 5.
        if (object.getCode() == 1) {
            // Both branches go through the same target returned by access$19 and differ only in
            // the message number.
            UpdateOtaActivity.access$19(UpdateOtaActivity$2.getActivity(updateOtaActivity$2$1.this$1)).obtainMessage(2).sendToTarget();
        } else if (object.getCode() != 4) {
            UpdateOtaActivity.access$19(UpdateOtaActivity$2.getActivity(updateOtaActivity$2$1.this$1)).sendEmptyMessage(5);
        }
    }

    private static final void onErrorBody(UpdateOtaActivity$2$1 updateOtaActivity$2$1, TorqueError error, JoinPoint joinPoint) {
        // Every error posts message 5 whatever its contents, the same message that a result with
        // an unexpected code posts.
        UpdateOtaActivity.access$19(UpdateOtaActivity$2.getActivity(updateOtaActivity$2$1.this$1)).sendEmptyMessage(5);
    }
    }
