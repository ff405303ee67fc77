/*
 * Holds a vehicle series' cover image, name and id, and sends toString through an AspectJ
 * around-advice path that may report a tracking event. toString builds a join point from the
 * static part ajc$tjp_0, which the static initializer fills through ajc$preClinit, and hands it to
 * toString_aroundBody1$advice. The advice first builds the text with toString_aroundBody0, then
 * looks the method up in GAConfig.GACMap and, when it finds an entry, sends an NCMessage through
 * NCMediator and writes a log line. The text is returned unchanged whether or not anything is
 * reported.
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
 * @Name:CarSeries
 * @Description:车系
 */
public class CarSeries implements Serializable {
    /**
     * 车系封面
     */
    public String velCoverImg;
    /**
     * 车系名
     */
    public String velSeriesName;
    /**
     * 车系ID
     */
    public int velSeriesId;
    @Override
    public String toString() {
        // The same object is passed as both the executing object and the target, and no arguments
        // are supplied because toString takes none.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        // The cast needs the join point built above to also be a ProceedingJoinPoint; the advice
        // returns Object, so its result is cast back to String.
        return (String) toString_aroundBody1$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
    private static final String toString_aroundBody0(CarSeries ajc$this, JoinPoint point) {
        // None of these fields has a default, so unset strings print as "null" and an unset id
        // prints as 0.
        return "VelSeries [velCoverImg = " + ajc$this.velCoverImg + ", velSeriesName = " + ajc$this.velSeriesName
                + ", , velSeriesId = " + ajc$this.velSeriesId + "]";
    }
    /**
     * 若GAConfig中配置了该方法，则上报对应的页面或操作事件
     */
    private static final Object toString_aroundBody1$advice(CarSeries ajc$this, JoinPoint thisJoinPoint,
            TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The text is built before any lookup, and this same string is what the method returns at
        // the end.
        String object = toString_aroundBody0(ajc$this, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        // The declaring type comes from the signature built in ajc$preClinit, so the key uses the
        // fully qualified class name.
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key is the class name, "@" and the method name, e.g.
        // "com.dravotix.android.mongo.service.models.CarSeries@toString". With no entry, nothing is
        // reported.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            // The log prefix reads, for example, "...CarSeries - toString & A01@page".
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // A key that is present but mapped to null skips reporting and only logs a
            // configuration error.
            if (code != null) {
                // A value such as "A01@page" has "@" after its first character and is split into a
                // code and a kind. A value with no "@", or one that starts with "@", is sent whole
                // as an Operation event.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    // Only the exact kind "page" gives a Page event; any other kind, e.g.
                    // "A01@click", gives an Operation event with code "A01".
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
                    // This is logged at error level even when reporting succeeds, and the
                    // description is looked up a second time for the log.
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
                // Logs an error naming the class and method; no event is sent in this case.
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }
    static {
        // ajc$tjp_0 must be set before any toString call, and class initialization runs this block
        // first.
        ajc$preClinit();
    }
    private static void ajc$preClinit() {
        Factory factory = new Factory("CarSeries.java", CarSeries.class);
        // Describes toString as a method with modifier flag 1 (public), no parameters and a
        // java.lang.String result; the advice reads the class and method names for the key from
        // this signature.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "toString", "com.dravotix.android.mongo.service.models.CarSeries", "",
                "", "", "java.lang.String"), 19);
    }
    /**
     * Declared after the static block but with no initializer, so the value set in ajc$preClinit
     * stays; adding "= null" here would reset it after that block has run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
}
