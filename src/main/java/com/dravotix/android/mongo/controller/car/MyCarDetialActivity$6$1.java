package com.dravotix.android.mongo.controller.car;

import android.text.TextUtils;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.database.OBDCar;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueBaseObject;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;

import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Completion callback for a Torque query. It decides whether the car shown in the enclosing
 * activity, reached through MyCarDetialActivity$6, may be deleted.
 */
class MyCarDetialActivity$6$1 extends Completion {
    private static JoinPoint.StaticPart onErrorStaticPart = null;
    private static JoinPoint.StaticPart onResultStaticPart = null;
    final MyCarDetialActivity$6 outer;

    static {
        // Both static parts are built once here, before either callback can run.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyCarDetialActivity.java", MyCarDetialActivity$6$1.class);
        onResultStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$6$1", "com.dravotix.torque.torque.model.TorqueResponse", "object", "", "void"), 1360);
        onErrorStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$6$1", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 1389);
    }

    MyCarDetialActivity$6$1(MyCarDetialActivity$6 myCarDetialActivity$6) {
        this.outer = myCarDetialActivity$6;
    }

    @Override
    public void onResult(TorqueResponse torqueResponse) {
        // Both callbacks route through their advice methods. GA tracking for onResult and onError
        // therefore fires after the body returns, including the body's early-return paths.
        JoinPoint joinPoint = Factory.makeJP(onResultStaticPart, this, this, torqueResponse);
        TraceAspect traceAspect = TraceAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        onResultAdvice(this, torqueResponse, joinPoint, traceAspect, proceedingJoinPoint);
    }

    @Override
    public void onError(TorqueError torqueError) {
        JoinPoint joinPoint = Factory.makeJP(onErrorStaticPart, this, this, torqueError);
        TraceAspect traceAspect = TraceAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        onErrorAdvice(this, torqueError, joinPoint, traceAspect, proceedingJoinPoint);
    }

    // Runs the body, then reports the tracking event configured in GAConfig for this method.
    private static final Object onResultAdvice(MyCarDetialActivity$6$1 instance, TorqueResponse torqueResponse, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        onResultBody(instance, torqueResponse, proceedingJoinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The keys checked are ".MyCarDetialActivity$6$1@onResult" here and "@onError" in
        // onErrorAdvice. Each can be mapped separately in GAConfig.GACMap.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                String gaCode;
                // Same parsing rule as the other callback: the text before the first "@" is the
                // code. "page" after it selects a Page event, and anything else selects an
                // Operation.
                if (code.indexOf("@") > 0) {
                    gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return result;
    }

    // A car bound to an OBD device must not be deleted; otherwise the deletion goes on.
    private static final void onResultBody(MyCarDetialActivity$6$1 instance, TorqueResponse torqueResponse, JoinPoint joinPoint) {
        List<TorqueBaseObject> objects = torqueResponse.getObjects();
        // An empty or null list means no OBD car can share this VIN. The same call made after a
        // full scan without a match is made here.
        if (objects == null || objects.isEmpty()) {
            MyCarDetialActivity.access$12(MyCarDetialActivity$6.access$0(instance.outer));
            return;
        }
        Iterator<TorqueBaseObject> iterator = objects.iterator();
        while (iterator.hasNext()) {
            // Every returned object is cast to OBDCar, so any other TorqueBaseObject type in the
            // list throws ClassCastException.
            OBDCar car = (OBDCar) iterator.next();
            // Cars with an empty VIN are skipped, so they never block deletion. The match ignores
            // case: "lsv123" equals "LSV123". If the current car's vin is null, equalsIgnoreCase
            // returns false and the loop continues.
            if (!TextUtils.isEmpty(car.getVin()) && car.getVin().equalsIgnoreCase(MyCarDetialActivity.access$6(MyCarDetialActivity$6.access$0(instance.outer)).velModels.vin)) {
                // The scan stops at the first match. Progress is dismissed and the toast shown,
                // and access$12 is not called.
                MyCarDetialActivity$6.access$0(instance.outer).dismissProgress();
                MyCarDetialActivity$6.access$0(instance.outer).showToast("此车辆是OBD绑定车辆，不可删除");
                return;
            }
        }
        // Reached only when no returned car matches the current VIN.
        MyCarDetialActivity.access$12(MyCarDetialActivity$6.access$0(instance.outer));
    }

    // Runs the body, then reports the tracking event configured in GAConfig for this method.
    private static final Object onErrorAdvice(MyCarDetialActivity$6$1 instance, TorqueError torqueError, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The body is empty, so an error changes nothing in the activity; only the tracking step
        // below runs.
        onErrorBody(instance, torqueError, proceedingJoinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                String gaCode;
                if (code.indexOf("@") > 0) {
                    gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return result;
    }

    // Errors are ignored.
    private static final void onErrorBody(MyCarDetialActivity$6$1 instance, TorqueError torqueError, JoinPoint joinPoint) {
    }
}
