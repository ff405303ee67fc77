package com.dravotix.android.mongo.controller.car;

import android.text.TextUtils;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueBaseObject;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class MyCarDetialActivity$6 extends Completion {
    private static final JoinPoint.StaticPart onResultJoinPoint;
    private static final JoinPoint.StaticPart onErrorJoinPoint;
    static final JoinPoint.StaticPart accessJoinPoint;
    /**
     * Held for the callback's lifetime. It is passed as the context for the car lookup and to
     * access$12.
     */
    final MyCarDetialActivity activity;

    static {
        // The signature strings below must match the real methods, because the tracing advice
        // builds its GAConfig lookup key from the declaring type and method name read back from
        // these parts. Renaming a method without updating its string changes the key and silently
        // stops reporting.
        Factory factory = new Factory("MyCarDetialActivity.java", MyCarDetialActivity$6.class);
        onResultJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$6", "com.dravotix.torque.torque.model.TorqueResponse", "object", "", "void"), 1346);
        onErrorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$6", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 1404);
        accessJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$0", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$6", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$6", "arg0", "", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity"), 1343);
    }

    MyCarDetialActivity$6(MyCarDetialActivity myCarDetialActivity) {
        super();
        this.activity = myCarDetialActivity;
    }

    /**
     * Static accessor for the activity field. Reading it also passes through the tracing advice.
     */
    static MyCarDetialActivity access$0(MyCarDetialActivity$6 callback) {
        JoinPoint makeJP = Factory.makeJP(accessJoinPoint, null, null, callback);
        return (MyCarDetialActivity) accessAdvice(callback, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onResult(TorqueResponse object) {
        // Each call creates a fresh join point from the shared static part, carrying this callback
        // and the response as its argument.
        JoinPoint makeJP = Factory.makeJP(onResultJoinPoint, this, this, object);
        onResultAdvice(this, object, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Only the first returned object is examined, and it must be an OBDDevice.
     */
    private static final void onResultBody(MyCarDetialActivity$6 callback, TorqueResponse torqueResponse, JoinPoint jp) {
        List<TorqueBaseObject> list = torqueResponse.getObjects();
        // A null or empty list is handled the same way as a device without a VIN.
        if (list != null && !list.isEmpty()) {
            OBDDevice obd = (OBDDevice) list.get(0);
            // A non-empty VIN leads to the user's car list being fetched. The nested callback
            // keeps this callback, and through it the activity.
            if (!TextUtils.isEmpty(obd.getVin())) {
                TorqueDevice.getInstance().getCarsForUser(callback.activity, new MyCarDetialActivity$6$1(callback));
            } else {
                MyCarDetialActivity.access$12(callback.activity);
            }
        } else {
            MyCarDetialActivity.access$12(callback.activity);
        }
    }

    @Override
    public void onError(TorqueError error) {
        JoinPoint makeJP = Factory.makeJP(onErrorJoinPoint, this, this, error);
        onErrorAdvice(this, error, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void onErrorBody(MyCarDetialActivity$6 callback, TorqueError torqueError, JoinPoint jp) {
    }

    private static final MyCarDetialActivity accessBody(MyCarDetialActivity$6 callback, JoinPoint jp) {
        return callback.activity;
    }

    // Tracing advice: reports the executed method to the message collector when GAConfig maps it to a code
    static final Object accessAdvice(MyCarDetialActivity$6 callback, JoinPoint thisJoinPoint,
            TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        MyCarDetialActivity object = accessBody(callback, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                                GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                            GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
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

    /**
     * Same reporting sequence as onResultAdvice. The error body runs first, and null is returned.
     */
    private static final Object onErrorAdvice(MyCarDetialActivity$6 callback, TorqueError error,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onErrorBody(callback, error, joinPoint);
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
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                                GACode)));
                    }
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                            GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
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

    /**
     * Runs the result handling first and reports afterwards. If onResultBody throws, no tracing
     * event is sent. The return value is always null, matching the void onResult.
     */
    private static final Object onResultAdvice(MyCarDetialActivity$6 callback, TorqueResponse object,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onResultBody(callback, object, joinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key has the form "<declaring class>@<method>", for example
        // "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$6@onResult". Methods without
        // an entry are not reported at all.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // The key is known to exist here, so code is null only when the map stores a null
            // value for it.
            if (code != null) {
                // Requiring index > 0 means a code that starts with '@' is not split. It falls to
                // the branch below and is sent whole as an Operation.
                if (code.indexOf("@") > 0) {
                    // For a value such as "A@page", the GA code is "A" and the event is a Page.
                    // Any other suffix, such as "A@click", gives an Operation event with code "A".
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                                GACode)));
                    }
                    // The description is looked up again for the log line, so getDescByCode runs
                    // twice per reported call. Logging uses error level even when reporting
                    // succeeded.
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                            GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect,
                            code)).toString());
                }
            } else {
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return result;
    }
}
