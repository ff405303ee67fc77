/*
 * Handles the reply to a Torque request: onResult and onError each wrap their argument in an
 * AspectJ join point and pass it to a matching static advice method. That advice first runs the
 * real body and then reports an analytics event. The result body copies the summary's average fuel
 * consumption, as a string, into the outer OBDManagerUtil's workStatus.averageOilWear, which is
 * the only state it changes. The join point static parts are built once when the class loads, so
 * they exist before any callback arrives. Reporting is driven by GAConfig.GACMap: a key hit sends
 * an NCMessage through NCMediator and logs it, and a miss does nothing more.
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
 * 获取一周平均油耗
 *
 */
class OBDManagerUtil$4 extends Completion{
    /**
     * Owner whose workStatus receives the fetched value; it is set once in the constructor and
     * reached from the static body through the instance passed in.
     */
    final OBDManagerUtil outer;
    OBDManagerUtil$4(OBDManagerUtil obdManagerUtil) {
        outer = obdManagerUtil;
    }

    static {
        preClinit();
    }

    /**
     * Builds the static parts that makeJP uses in onResult and onError, and the static block calls
     * it at class load. The two fields below have no initializers, so the values set here are not
     * overwritten even though the fields are declared later in the text.
     */
    private static void preClinit() {
        Factory factory = new Factory("OBDManagerUtil.java", OBDManagerUtil$4.class);
        onResultPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.util.OBDManagerUtil$4", "com.dravotix.torque.torque.model.TorqueResponse", "object", "", "void"), 174);
        onErrorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.util.OBDManagerUtil$4", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 192);
    }
    private static JoinPoint.StaticPart onResultPoint;
    private static JoinPoint.StaticPart onErrorPoint;

    @Override
    public void onError(TorqueError error) {
        // Uses this as both the executing object and the target, with the error as the only
        // argument; the advice reads only the signature from it.
        JoinPoint joinPoint = Factory.makeJP(onErrorPoint, this, this, error);
        onErrorAdvice(this, error, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onResult(TorqueResponse object) {
        JoinPoint joinPoint = Factory.makeJP(onResultPoint, this, this, object);
        onResultAdvice(this, object, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs onErrorBody first, then builds this method's map key to choose an event. It never
     * proceeds the join point and always returns null.
     */
    private static final Object onErrorAdvice(OBDManagerUtil$4 obdManagerUtil,
                                              TorqueError error, JoinPoint joinPoint, TraceAspect traceAspect,
                                              ProceedingJoinPoint proceedingJoinPoint) {
        onErrorBody(obdManagerUtil, error, proceedingJoinPoint);
        Object result = null;
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String canonicalName = signature.getDeclaringType().getName();
        String name = signature.getName();
        // The key is the declaring class name, "@", then the method name, e.g.
        // "com.dravotix.android.mongo.util.OBDManagerUtil$4@onError". If the key is absent, nothing
        // is sent or logged.
        if (GAConfig.GACMap.containsKey(canonicalName + "@" + name)) {
            String code = GAConfig.GACMap.get(canonicalName + "@" + name);
            String log = canonicalName + " - " + name + " & " + code;
            if (code != null) {
                String gaCode;
                // A result above 0 means an "@" that follows at least one character. For example,
                // "A1@page" sends code "A1" as a Page event and "A1@click" sends "A1" as an
                // Operation. A value that starts with "@" fails this test and is sent whole as an
                // Operation code.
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
                // Reached only when the map holds the key with a null value, so this logs a
                // configuration error and sends nothing.
                LogUtils.e("TraceAspect", canonicalName + "的" + name + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }

        return result;
    }

    /**
     * Same reporting as onErrorAdvice, but the body runs first and stores the fuel figure, so
     * workStatus is updated before any event is sent. If the body throws, nothing is reported.
     */
    private static final Object onResultAdvice(OBDManagerUtil$4 obdManagerUtil,
                                               TorqueResponse response, JoinPoint joinPoint, TraceAspect traceAspect,
                                               ProceedingJoinPoint proceedingJoinPoint) {
        onResultBody(obdManagerUtil, response, proceedingJoinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String canonicalName = methodSignature.getDeclaringType().getName();
        String name = methodSignature.getName();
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

    private static final void onResultBody(OBDManagerUtil$4 obdManagerUtil,
                                           TorqueResponse response, JoinPoint joinPoint) {
        // Only code 0 updates the field. Any other code leaves the previous averageOilWear in
        // place, and the log below still prints that old value.
        if (response.getCode() == 0) {
            TorqueTripSummary summary = (TorqueTripSummary) response.getObject();
            if (summary != null) {
                // Concatenating with "" gives the value's string form, so a value of 7.5 is stored
                // as "7.5".
                obdManagerUtil.outer.workStatus.averageOilWear = ("" + summary.getAvgAverageFuelCons());
            } else {
                // A successful response with no summary is stored as "0" instead of keeping the
                // earlier value.
                obdManagerUtil.outer.workStatus.averageOilWear = "0";
            }
        }
        Log.i("TAG", "获取一周总平均油耗:code=" + response.getCode() + ",一周平均油耗:" + obdManagerUtil.outer.workStatus.averageOilWear);
    }

    private static final void onErrorBody(OBDManagerUtil$4 obdManagerUtil,
                                          TorqueError error, JoinPoint joinPoint) {
        // Only logs the error text. averageOilWear is not touched here, and onErrorAdvice may
        // still send an event for the onError key.
        LogUtil.e("TAG", error.getmInfo());
    }
}
