package com.dravotix.android.mongo.controller.car;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Runnable that calls back into the owning activity. Each run is traced as a join point so a
 * configured analytics event can follow.
 */
class CarActivity$5 implements Runnable {
  private static JoinPoint.StaticPart runStaticPart;
  final CarActivity activity;

  static {
    // The static part is built once per class and shared by every run call.
    initStaticParts();
  }

CarActivity$5 (CarActivity owner) {
	activity = owner;
}

private static void initStaticParts() {
    Factory factory = new Factory("CarActivity.java", CarActivity$5.class);
    runStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.car.CarActivity$5", "", "", "",
            "void"), 181);
}

@Override
public void run() {
    // The join point carries this instance as both this and target, with no arguments.
    JoinPoint point = Factory.makeJP(runStaticPart, this, this);
    run_aroundBody1(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
}

private static final void run_aroundBody0(final CarActivity$5 self, JoinPoint thisJoinPoint) {

	CarActivity.access$5(self.activity)   ;

    }

// Runs the body, then reports the GA event configured for this method.
private static final Object run_aroundBody1 (CarActivity$5 self, JoinPoint thisJoinPoint,
        TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
    // The body runs first, so an exception from it propagates before any event is sent.
    run_aroundBody0(self, (JoinPoint)joinPoint);

    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
    String declarationClassName = signature.getDeclaringType().getName();
    String methodName = signature.getName();
    // The lookup key is the declaring class name, "@", and the method name:
    // "com.dravotix.android.mongo.controller.car.CarActivity$5@run".
    if (GAConfig.GACMap.containsKey(declarationClassName + "@" + methodName)) {
        String s = GAConfig.GACMap.get(declarationClassName + "@" + methodName);
        String log = declarationClassName +" - " + methodName + " & " + s;
        if (s != null) {
            // A value like "code@page" sends code as a page event, and any other suffix sends an
            // operation event. The index must be above 0, so a value starting with "@" is sent
            // whole as an operation code.
            if (s.indexOf("@") > 0) {
                String GACode = s.split("@")[0];
                if ("page".equals(s.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                } else {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                }
                LogUtils.e("TraceAspect", log + " = "
                        + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode));
            } else {
                NCMediator.onEvent(new NCMessage(s, NCType.Operation,
                        TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, s)));
                LogUtils.e("TraceAspect", log + " = "
                        + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, s));
            }
        } else {
            // Reached only when the key exists but maps to null. Absent keys send nothing and log
            // nothing.
            LogUtils.e("TraceAspect", declarationClassName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
        }
    }


    return null;
}



}
