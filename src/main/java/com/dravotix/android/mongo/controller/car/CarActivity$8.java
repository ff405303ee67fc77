package com.dravotix.android.mongo.controller.car;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.widget.CustomizeDialog;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 对话框回调,确认后取消对该车辆的违章监控
 */
 class CarActivity$8 implements CustomizeDialog.CustomizeDialogListener {
    /**
     * The owning activity shows progress and runs the cancel request.
     */
    final  CarActivity carActivity;
    /**
     * The vehicle whose violation monitoring is cancelled on confirm.
     */
    private final UserVelModelInfo info;

    CarActivity$8(CarActivity carActivity,UserVelModelInfo info) {
        super();
        this.carActivity = carActivity;
        this.info = info;
    }

    @ Override
    public void onPositiveClick(int func) {
        // func is boxed into the join point's arguments. The same point is passed as both the
        // plain and the proceeding join point.
        JoinPoint point = Factory.makeJP(positiveClickPart, this, this, Conversions.intObject(func));
        CarActivity$8.onPositiveClickAdvice(this,func, point,TraceAspect.aspectOf(),(ProceedingJoinPoint)point);
    }

    @ Override
    public void onNeutralClick(int func) {
        // The neutral, negative and init callbacks do nothing themselves. They still go through
        // the same reporting path, so configured events are sent for them.
        JoinPoint point = Factory.makeJP(neutralClickPart, this, this, Conversions.intObject(func));
        CarActivity$8.onNeutralClickAdvice(this,func, point,TraceAspect.aspectOf(),(ProceedingJoinPoint)point);
    }

    @ Override
    public void onNegativeClick(int func) {
        JoinPoint point = Factory.makeJP(negativeClickPart, this, this, Conversions.intObject(func));
        CarActivity$8.onNegativeClickAdvice(this,func, point,TraceAspect.aspectOf(),(ProceedingJoinPoint)point);
    }

    @ Override
    public void onInitDown(int func) {
        JoinPoint point = Factory.makeJP(initDownPart, this, this, Conversions.intObject(func));
        CarActivity$8.onInitDownAdvice(this,func, point,TraceAspect.aspectOf(),(ProceedingJoinPoint)point);
    }

    /**
     * The progress indicator is shown before the request is built. The cancel request needs the
     * current user, the vehicle's asset id, its city code and its plate number.
     */
    private static final void onPositiveClickBody(CarActivity$8 listener, int func, final JoinPoint thisJoinPoint) {        listener.carActivity.showProgress();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", CXBUserCenter.getInstance().getUser().userId);
        params.put("velAssetId", listener.info.velModels.velAssetId);
        params.put("cityCode", listener.info.vehicleInfo.cityCode);
        params.put("carNo",listener.info.vehicleInfo.carNo);
        // The activity handles the request under the task name "cancelPeccancyMonitorVehicle".
        listener.carActivity.doTask("cancelPeccancyMonitorVehicle", params);
    }

    /**
     * Left empty; only tracing happens for this callback.
     */
    private static final void onNeutralClickBody(CarActivity$8 listener,int func, final JoinPoint thisJoinPoint) {
    }

    private static final void onNegativeClickBody(CarActivity$8 listener,int func,  JoinPoint thisJoinPoint) {
    }

    private static final void onInitDownBody(CarActivity$8 listener,int func, JoinPoint thisJoinPoint) {
    }

    private static final Object onPositiveClickAdvice(CarActivity$8 listener, int func, JoinPoint thisJoinPoint
            , TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
        // The dialog action runs first and tracing follows. If the body throws, no event is
        // reported. The returned object is always null.
        onPositiveClickBody(listener,func, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Object object = null;
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // Events are keyed as "declaringClass@method", for example
        // "com.dravotix.android.mongo.controller.car.CarActivity$8@onPositiveClick". A callback with
        // no entry reports nothing.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = (className + " - " + methodName + " & " + code);
            // The key can exist and still map to null. In that case nothing is reported and only
            // the configuration error is logged.
            if (code != null) {
                String GACode;
                // The code is split only when "@" comes after the first character. With "A1@page",
                // the code is "A1" and the type is "page". A value that starts with "@" falls to
                // the else branch and is sent whole as an Operation code. Any segment after the
                // second is ignored.
                if (code.indexOf("@") > 0) {
                    GACode = code.split("@")[0];
                    String type = code.split("@")[1];
                    // Only the exact type "page" is reported as a page path. Every other type is
                    // reported as a user operation.
                    if ("page".equals(type)) {
                        // 上报界面路径
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, traceAspect.getDescByCode(GACode)));
                    } else {
                        // 上报用户操作
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, traceAspect.getDescByCode(GACode)));
                    }
                    // The log line shows the configured value and the description resolved for the
                    // code.
                    LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(GACode));
                } else {
                    GACode = code;
                    // 上报用户操作
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, traceAspect.getDescByCode(GACode)));
                    LogUtils.e("TraceAspect", log + " = " + (traceAspect.getDescByCode(GACode)));
                }
            } else {
                // Reached only when the key exists but its value is null.
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return object;
    }

    /**
     * Same reporting rules as the positive advice, applied to onNeutralClick.
     */
    private static final Object onNeutralClickAdvice(CarActivity$8 listener,int func, JoinPoint thisJoinPoint
            , TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
        onNeutralClickBody(listener,func, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Object object = null;
        String className = methodSignature.getDeclaringType().getName();
         String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = (className + " - " + methodName + " & " + code);
            if (code != null) {
                String GACode;
                if (code.indexOf("@") > 0) {
                    GACode = code.split("@")[0];
                    String type = code.split("@")[1];
                    if ("page".equals(type)) {
                        // 上报界面路径
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, traceAspect.getDescByCode(GACode)));
                    } else {
                        // 上报用户操作
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, traceAspect.getDescByCode(GACode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(GACode));
                } else {
                    GACode = code;
                    // 上报用户操作
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, traceAspect.getDescByCode(GACode)));
                    LogUtils.e("TraceAspect", log + " = " + (traceAspect.getDescByCode(GACode)));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return object;
    }

    /**
     * Same reporting rules as the positive advice, applied to onNegativeClick.
     */
    private static final Object onNegativeClickAdvice(CarActivity$8 listener,int func, JoinPoint thisJoinPoint
            , TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
        onNegativeClickBody(listener,func, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Object object = null;
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = (className + " - " + methodName + " & " + code);
            if (code != null) {
                String GACode;
                if (code.indexOf("@") > 0) {
                    GACode = code.split("@")[0];
                    String type = code.split("@")[1];
                    if ("page".equals(type)) {
                        // 上报界面路径
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, traceAspect.getDescByCode(GACode)));
                    } else {
                        // 上报用户操作
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, traceAspect.getDescByCode(GACode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(GACode));
                } else {
                    GACode = code;
                    // 上报用户操作
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, traceAspect.getDescByCode(GACode)));
                    LogUtils.e("TraceAspect", log + " = " + (traceAspect.getDescByCode(GACode)));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return object;
    }

    /**
     * Same reporting rules as the positive advice, applied to onInitDown.
     */
    private static final Object onInitDownAdvice(CarActivity$8 listener,int func, JoinPoint thisJoinPoint
            , TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
        onInitDownBody(listener,func, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Object object = null;
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = (className + " - " + methodName + " & " + code);
            if (code != null) {
                String GACode;
                if (code.indexOf("@") > 0) {
                    GACode = code.split("@")[0];
                    String type = code.split("@")[1];
                    if ("page".equals(type)) {
                        // 上报界面路径
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, traceAspect.getDescByCode(GACode)));
                    } else {
                        // 上报用户操作
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, traceAspect.getDescByCode(GACode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(GACode));
                } else {
                    GACode = code;
                    // 上报用户操作
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, traceAspect.getDescByCode(GACode)));
                    LogUtils.e("TraceAspect", log + " = " + (traceAspect.getDescByCode(GACode)));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return object;
    }

    // 各回调方法的切点静态信息
    private static JoinPoint.StaticPart initDownPart;
    private static JoinPoint.StaticPart neutralClickPart;
    private static JoinPoint.StaticPart positiveClickPart;
    private static JoinPoint.StaticPart negativeClickPart;

    static {
        // The static parts must be set before any callback builds a join point. Doing it in the
        // static initializer guarantees that order.
        CarActivity$8.initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each signature names this class and its method. getDeclaringType().getName() therefore
        // yields the class part of the lookup key.
        Factory factory = new Factory("CarActivity.java", CarActivity$8.class);
        positiveClickPart = factory.makeSJP("method-execution", (factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.car.CarActivity$8", "int", "func", "", "void")),  1060);
        neutralClickPart = factory.makeSJP("method-execution", (factory.makeMethodSig("1", "onNeutralClick", "com.dravotix.android.mongo.controller.car.CarActivity$8", "int", "func", "", "void")),  1073);
        negativeClickPart = factory.makeSJP("method-execution", (factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.car.CarActivity$8", "int", "func", "", "void")), 1078);
        initDownPart = factory.makeSJP("method-execution", (factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.car.CarActivity$8", "int", "func", "", "void")), 1083);
    }
}
