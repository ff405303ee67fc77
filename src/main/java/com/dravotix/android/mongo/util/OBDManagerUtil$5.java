/*
 * Receives the reply to a Torque request and stores the trip summary's run mileage, as a string,
 * in the outer OBDManagerUtil's workStatus.obdKmValue. Each callback builds an AspectJ join point
 * from a static part prepared when the class loads. It then calls a static advice method that runs
 * the body before reporting. Reporting looks up "declaring class@method" in GAConfig.GACMap and,
 * on a hit, sends a Page or Operation NCMessage through NCMediator with the description from
 * TraceAspect.getDescByCode, then logs it.
 */
package com.dravotix.android.mongo.util;

import android.util.Log;

import com.dravotix.android.spruce.util.LogUtil;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.trip.TorqueTripSummary;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 获取从2015年3月28日起的行驶里程
 *
 */
class OBDManagerUtil$5  extends Completion{
    /**
     * Owner of the workStatus that the result body writes; the static methods reach it through the
     * instance they are given.
     */
    final OBDManagerUtil outer;
    OBDManagerUtil$5(OBDManagerUtil obdManagerUtil) {
        outer = obdManagerUtil;
    }

    static {
        preClinit();
    }

    /**
     * Called from the static block, so both static parts are set before the first onResult or
     * onError. The fields have no initializers, which keeps these assignments intact despite being
     * declared afterwards.
     */
    private static void preClinit() {
        Factory factory = new Factory("OBDManagerUtil.java", OBDManagerUtil$5.class);
        onResultPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.util.OBDManagerUtil$5", "com.dravotix.torque.torque.model.TorqueResponse", "object", "", "void"), 230);
        onErrorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.util.OBDManagerUtil$5", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 248);
    }
    private static JoinPoint.StaticPart onResultPoint;
    private static JoinPoint.StaticPart onErrorPoint;

    @Override
    public void onError(TorqueError error) {
        // Passes this as both executing object and target, with the error as the only argument.
        JoinPoint joinPoint = Factory.makeJP(onErrorPoint, this, this, error);
        onErrorAdvice(this, error, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onResult(TorqueResponse object) {
        JoinPoint joinPoint = Factory.makeJP(onResultPoint, this, this, object);
        onResultAdvice(this, object, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object onErrorAdvice(OBDManagerUtil$5 obdManagerUtil,
                                              TorqueError error, JoinPoint joinPoint, TraceAspect traceAspect,
                                              ProceedingJoinPoint proceedingJoinPoint) {
        onErrorBody(obdManagerUtil, error, proceedingJoinPoint);
        Object result = null;
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String canonicalName = signature.getDeclaringType().getName();
        String name = signature.getName();
        // Builds the key from the runtime signature: this class's binary name, "@", then
        // "onError". If the key is absent, the method returns with no event and no log.
        if (GAConfig.GACMap.containsKey(canonicalName + "@" + name)) {
            String code = GAConfig.GACMap.get(canonicalName + "@" + name);
            String log = canonicalName + " - " + name + " & " + code;
            if (code != null) {
                String gaCode;
                // The "@" must come after at least one character. For example, "K7@page" sends
                // "K7" as a Page event, "K7@tap" sends "K7" as an Operation, and a plain "K7" is
                // also sent as an Operation.
                if (code.indexOf("@") > 0) {
                    gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, traceAspect.getDescByCode(gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, traceAspect.getDescByCode(gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(gaCode));
                } else {
                    gaCode = code;
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, traceAspect.getDescByCode(gaCode)));
                    LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(code));
                }
            } else {
                // Only a key mapped to null lands here; it logs a configuration error and sends no
                // event.
                LogUtils.e("TraceAspect", canonicalName + "的" + name + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }

        return result;
    }

    /**
     * Writes obdKmValue through onResultBody first, then reports under the key
     * "com.dravotix.android.mongo.util.OBDManagerUtil$5@onResult" if GAConfig.GACMap holds it.
     */
    private static final Object onResultAdvice(OBDManagerUtil$5 obdManagerUtil,
                                               TorqueResponse response, JoinPoint joinPoint, TraceAspect traceAspect,
                                               ProceedingJoinPoint proceedingJoinPoint) {
        onResultBody(obdManagerUtil, response, proceedingJoinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String canonicalName = methodSignature.getDeclaringType().getName();
        String name = methodSignature.getName();
        // Like onErrorAdvice, a missing key means no event is sent, but obdKmValue has already
        // been written by this point.
        if (GAConfig.GACMap.containsKey(canonicalName + "@" + name)) {
            String code = GAConfig.GACMap.get(canonicalName + "@" + name);
            String log = canonicalName + " - " + name + " & " + code;
            if (code != null) {
                String gaCode;
                if (code.indexOf("@") > 0) {
                    gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, traceAspect.getDescByCode(gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, traceAspect.getDescByCode(gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(gaCode));
                } else {
                    gaCode = code;
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, traceAspect.getDescByCode(gaCode)));
                    LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(code));
                }
            } else {
                LogUtils.e("TraceAspect", canonicalName + "的" + name + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    private static final void onResultBody(OBDManagerUtil$5 obdManagerUtil,
                                           TorqueResponse response, JoinPoint joinPoint) {
        // A nonzero code skips the update, so obdKmValue keeps whatever it held before, and the
        // log still prints that value.
        if (response.getCode() == 0) {
            TorqueTripSummary summary = (TorqueTripSummary) response.getObject();
            if (summary != null) {
                // Concatenating with "" stores the mileage's string form; for example, 1234
                // becomes "1234".
                obdManagerUtil.outer.workStatus.obdKmValue = ("" + summary.getRunMileage());
            } else {
                // A successful reply without a summary is recorded as "0".
                obdManagerUtil.outer.workStatus.obdKmValue = "0";
            }
        }
        Log.i("TAG", "获取从2015年3月28日行驶里程:code=" + response.getCode() + ",行驶:" + obdManagerUtil.outer.workStatus.obdKmValue);
    }

    private static final void onErrorBody(OBDManagerUtil$5 obdManagerUtil,
                                          TorqueError error, JoinPoint joinPoint) {
        // Only the error text is logged; obdKmValue is left unchanged.
        LogUtil.e("TAG", error.getmInfo());
    }
}
