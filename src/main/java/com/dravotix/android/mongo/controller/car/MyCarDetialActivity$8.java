package com.dravotix.android.mongo.controller.car;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.widget.CustomizeDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Dialog listener for MyCarDetialActivity. Each callback runs its body through a TraceAspect join
 * point so that a configured GA event can be reported after the body finishes.
 */
class MyCarDetialActivity$8 implements CustomizeDialog.CustomizeDialogListener {
    private static JoinPoint.StaticPart initDownPoint;
    private static JoinPoint.StaticPart negativeClickPoint;
    private static JoinPoint.StaticPart neutralClickPoint;
    private static JoinPoint.StaticPart positiveClickPoint;
    /**
     * The owning screen; only the positive click uses it.
     */
    final MyCarDetialActivity activity;

    static {
        // Every callback builds its join point from these static parts, so they are set once when
        // the class loads, before any dialog callback can fire.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyCarDetialActivity.java", MyCarDetialActivity$8.class);
        positiveClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$8", "int", "func", "", "void"), 1454);
        neutralClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNeutralClick", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$8", "int", "func", "", "void"), 1459);
        negativeClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$8", "int", "func", "", "void"), 1463);
        initDownPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$8", "int", "func", "", "void"), 1468);
    }

    MyCarDetialActivity$8(MyCarDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitDown(int func) {
        // func is boxed because join point arguments are held as objects.
        JoinPoint makeJP = Factory.makeJP(initDownPoint, this, this, Conversions.intObject(func));
        onInitDownAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onNegativeClick(int func) {
        JoinPoint makeJP = Factory.makeJP(negativeClickPoint, this, this, Conversions.intObject(func));
        onNegativeClickAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onNeutralClick(int func) {
        JoinPoint makeJP = Factory.makeJP(neutralClickPoint, this, this, Conversions.intObject(func));
        onNeutralClickAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onPositiveClick(int func) {
        JoinPoint makeJP = Factory.makeJP(positiveClickPoint, this, this, Conversions.intObject(func));
        onPositiveClickAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the callback body, then reports the GA event configured for "class@method", if any.
    private static final Object onInitDownAdvice(MyCarDetialActivity$8 parentBean, int func, JoinPoint joinPoint, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The callback body runs before any reporting, so an exception thrown by the body skips
        // the event.
        onInitDownBody(parentBean, func, proceedingJoinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // Keys take the form "<binary class name>@<method>", e.g.
        // "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$8@onInitDown". getName() on
        // this nested class gives the "$8" suffix, so config keys must include it.
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            String result2 = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            String logString = String.valueOf(className) + " - " + methodName + " & " + result2;
            // Reached when the map holds the key but maps it to null. That case only logs a
            // configuration error and sends no event.
            if (result2 != null) {
                String GACode;
                // Only an '@' after the first character selects the "code@kind" form. A value such
                // as "@page" has its '@' at index 0, so it is sent whole as an Operation code. For
                // example, "A12@page" sends code "A12" as a Page event and "A12@tap" sends "A12"
                // as an Operation event.
                if (result2.indexOf("@") > 0) {
                    GACode = result2.split("@")[0];
                    // The value must have text after the '@'. String.split drops trailing empty
                    // parts, so "A12@" yields a single element and index 1 is out of range.
                    if ("page".equals(result2.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, aspectOf.getDescByCode(GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, aspectOf.getDescByCode(GACode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(logString) + " = " + aspectOf.getDescByCode(GACode));
                } else {
                    GACode = result2;
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, aspectOf.getDescByCode(GACode)));
                    LogUtils.e("TraceAspect", String.valueOf(logString) + " = " + aspectOf.getDescByCode(GACode));
                }
            } else {
                LogUtils.e("TraceAspect",
                        String.valueOf(className) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * Same reporting steps as onInitDownAdvice, keyed on onNegativeClick.
     */
    private static final Object onNegativeClickAdvice(MyCarDetialActivity$8 parentBean, int func, JoinPoint joinPoint, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        onNegativeClickBody(parentBean, func, proceedingJoinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            String result2 = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            String logString = String.valueOf(className) + " - " + methodName + " & " + result2;
            if (result2 != null) {
                String GACode;
                if (result2.indexOf("@") > 0) {
                    GACode = result2.split("@")[0];
                    if ("page".equals(result2.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, aspectOf.getDescByCode(GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, aspectOf.getDescByCode(GACode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(logString) + " = " + aspectOf.getDescByCode(GACode));
                } else {
                    GACode = result2;
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, aspectOf.getDescByCode(GACode)));
                    LogUtils.e("TraceAspect", String.valueOf(logString) + " = " + aspectOf.getDescByCode(GACode));
                }
            } else {
                LogUtils.e("TraceAspect",
                        String.valueOf(className) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * Same reporting steps as onInitDownAdvice, keyed on onNeutralClick.
     */
    private static final Object onNeutralClickAdvice(MyCarDetialActivity$8 parentBean, int func, JoinPoint joinPoint, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        onNeutralClickBody(parentBean, func, proceedingJoinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            String result2 = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            String logString = String.valueOf(className) + " - " + methodName + " & " + result2;
            if (result2 != null) {
                String GACode;
                if (result2.indexOf("@") > 0) {
                    GACode = result2.split("@")[0];
                    if ("page".equals(result2.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, aspectOf.getDescByCode(GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, aspectOf.getDescByCode(GACode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(logString) + " = " + aspectOf.getDescByCode(GACode));
                } else {
                    GACode = result2;
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, aspectOf.getDescByCode(GACode)));
                    LogUtils.e("TraceAspect", String.valueOf(logString) + " = " + aspectOf.getDescByCode(GACode));
                }
            } else {
                LogUtils.e("TraceAspect",
                        String.valueOf(className) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * Same reporting steps as onInitDownAdvice, keyed on onPositiveClick; the event is sent after
     * the activity has been asked to renew its products.
     */
    private static final Object onPositiveClickAdvice(MyCarDetialActivity$8 parentBean, int func, JoinPoint joinPoint, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        onPositiveClickBody(parentBean, func, proceedingJoinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(String.valueOf(className) + "@" + methodName)) {
            String result2 = GAConfig.GACMap.get(String.valueOf(className) + "@" + methodName);
            String logString = String.valueOf(className) + " - " + methodName + " & " + result2;
            if (result2 != null) {
                String GACode;
                if (result2.indexOf("@") > 0) {
                    GACode = result2.split("@")[0];
                    if ("page".equals(result2.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, aspectOf.getDescByCode(GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, aspectOf.getDescByCode(GACode)));
                    }
                    LogUtils.e("TraceAspect", String.valueOf(logString) + " = " + aspectOf.getDescByCode(GACode));
                } else {
                    GACode = result2;
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, aspectOf.getDescByCode(GACode)));
                    LogUtils.e("TraceAspect", String.valueOf(logString) + " = " + aspectOf.getDescByCode(GACode));
                }
            } else {
                LogUtils.e("TraceAspect",
                        String.valueOf(className) + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    private static final void onPositiveClickBody(MyCarDetialActivity$8 parentBean, int func, JoinPoint joinPoint) {
        // Only the positive button does real work. The other callbacks have empty bodies but still
        // report any event configured for them.
        parentBean.activity.renewProductsByBrandIdToTrailDrive();
    }

    private static final void onNeutralClickBody(MyCarDetialActivity$8 parentBean, int func, JoinPoint joinPoint) {
    }

    private static final void onNegativeClickBody(MyCarDetialActivity$8 parentBean, int func, JoinPoint joinPoint) {
    }

    private static final void onInitDownBody(MyCarDetialActivity$8 parentBean, int func, JoinPoint joinPoint) {
    }
}
