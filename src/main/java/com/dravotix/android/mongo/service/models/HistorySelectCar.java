/*
 * Holds a historic vehicle query (plate, engine and frame numbers) and sends toString through an
 * AspectJ around-advice that may report a tracking event. toString wraps itself in a join point
 * built from ajc$tjp_0, which ajc$preClinit sets during class initialization, and calls
 * toString_aroundBody1$advice. There the text comes from toString_aroundBody0, after which
 * GAConfig.GACMap decides whether an NCMessage goes to NCMediator and a log line is written. The
 * caller always gets the same text back.
 */
package com.dravotix.android.mongo.service.models;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 历史车辆的查询结构
 * 
 */
public class HistorySelectCar implements Serializable {

    /** 号牌号码 */
    public String carNo = "";

    /** 发动机号码 */
    public String engineNo = "";

    /** 车架号码 */
    public String driveNo = "";
    @Override
    public String toString() {
        // The object is given as both the executing object and the target; there are no arguments
        // to pass.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        // This relies on the join point from makeJP also being a ProceedingJoinPoint; the advice's
        // Object result is cast back to String.
        return (String) toString_aroundBody1$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
    private static final String toString_aroundBody0(HistorySelectCar ajc$this, JoinPoint point) {
        // The three fields start as "", so an untouched instance prints empty values, never
        // "null".
        return "HistorySelectCar [carNo = " + ajc$this.carNo + ", engineNo = " + ajc$this.engineNo
                + ", driveNo = " + ajc$this.driveNo + "]";
    }
    /**
     * 若GAConfig中配置了该方法，则上报对应的页面或操作事件
     */
    private static final Object toString_aroundBody1$advice(HistorySelectCar ajc$this, JoinPoint thisJoinPoint,
            TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The text is computed first and returned as-is at the end, so reporting cannot alter what
        // callers receive.
        String object = toString_aroundBody0(ajc$this, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        // The class name comes from the signature built in ajc$preClinit, so it is fully
        // qualified.
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key has the form "<class name>@<method name>", here
        // "com.dravotix.android.mongo.service.models.HistorySelectCar@toString". If it is absent,
        // nothing is reported or logged.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            // Builds a prefix such as "...HistorySelectCar - toString & C03@page" for the log
            // lines below.
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // A present key with a null value sends no event and only logs a configuration error.
            if (code != null) {
                // The "@" must come after at least one character: "C03@page" is split into code
                // and kind, while "C03" or "@page" is reported unchanged as an Operation code.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    // Only the kind "page" gives NCType.Page; anything else after "@", e.g.
                    // "C03@view", gives NCType.Operation with code "C03".
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
                    // Logs at error level even on success; getDescByCode is called again for this
                    // line.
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
                // Logs an error naming the class and method; nothing is reported.
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }
    static {
        // Runs when the class is initialized, so ajc$tjp_0 is set before toString can run.
        ajc$preClinit();
    }
    private static void ajc$preClinit() {
        Factory factory = new Factory("HistorySelectCar.java", HistorySelectCar.class);
        // Describes toString as public (modifier flag 1), taking no parameters and returning
        // java.lang.String; the advice reads the key parts from this signature.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "toString", "com.dravotix.android.mongo.service.models.HistorySelectCar", "",
                "", "", "java.lang.String"), 24);
    }
    /**
     * Declared after the static block with no initializer, so the value from ajc$preClinit
     * survives; an explicit initializer here would replace it after that block has run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
}
