/*
 * Holds a car's brand id, name and logo address together with its series id, name and cover image,
 * and routes toString through an AspectJ around-advice that may report a tracking event. toString
 * makes a join point from ajc$tjp_0 (filled at class initialization by ajc$preClinit) and passes
 * it to toString_aroundBody1$advice. That method builds the text with toString_aroundBody0, looks
 * up GAConfig.GACMap, and on a match sends a Page or Operation NCMessage through NCMediator and
 * logs it. The returned text is the same whether or not a report was sent.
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
 * @Name:VelSeries
 * @Description:车型
 */
public class CarVelSeries implements Serializable {
    /**
     * 品牌ID
     */
    public int velBrandId = 0;
    /**
     * 品牌名称
     */
    public String velBrandName = "";
    /**
     * 品牌logo地址
     */
    public String velBrandLogoUrl = "";
    /**
     * 车系ID
     */
    public int velSeriesId = 0;
    /**
     * 车系名
     */
    public String velSeriesName = "";
    /**
     * 车系封面
     */
    public String velCoverImg = "";
    @Override
    public String toString() {
        // This object serves as both the executing object and the target; toString has no
        // arguments, so none are supplied.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        // The cast to ProceedingJoinPoint requires the object made above to implement it; the
        // Object the advice returns is cast back to String.
        return (String) toString_aroundBody1$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
    private static final String toString_aroundBody0(CarVelSeries ajc$this, JoinPoint point) {
        // Every field starts as "" or 0, so a fresh instance prints empty names and zero ids
        // rather than "null".
        return "VelSeries [velBrandId = " + ajc$this.velBrandId + ", velBrandName = " + ajc$this.velBrandName
                + ", velBrandLogoUrl = " + ajc$this.velBrandLogoUrl + ", velSeriesId = " + ajc$this.velSeriesId
                + ", velSeriesName = " + ajc$this.velSeriesName + ", velCoverImg = " + ajc$this.velCoverImg + "]";
    }
    /**
     * 若GAConfig中配置了该方法，则上报对应的页面或操作事件
     */
    private static final Object toString_aroundBody1$advice(CarVelSeries ajc$this, JoinPoint thisJoinPoint,
            TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The text is produced first and returned untouched at the end; everything in between only
        // reports.
        String object = toString_aroundBody0(ajc$this, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        // The class name comes from the signature built in ajc$preClinit, so it is the fully
        // qualified name.
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key is "<declaring class name>@<method name>", here
        // "com.dravotix.android.mongo.service.models.CarVelSeries@toString". A missing key means no
        // event and no log.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            // The log prefix has the form "<class> - <method> & <configured value>", e.g.
            // "...CarVelSeries - toString & B02".
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // If the map holds the key with a null value, no event is sent and only a
            // configuration error is logged.
            if (code != null) {
                // indexOf must be above 0: "B02@page" is split, while "B02" (-1) or "@page" (0) is
                // reported whole as an Operation code.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    // The text after "@" must equal "page" exactly for a Page event; "B02@tap"
                    // yields an Operation event with code "B02".
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
                    // The same success line is logged at error level, calling getDescByCode again
                    // for the description.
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
                // Logs an error naming the class and method; reporting is skipped.
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }
    static {
        // Runs at class initialization, before any instance can call toString, so ajc$tjp_0 is
        // ready when toString needs it.
        ajc$preClinit();
    }
    private static void ajc$preClinit() {
        Factory factory = new Factory("CarVelSeries.java", CarVelSeries.class);
        // Builds a public (modifier flag 1), parameterless, String-returning signature for
        // toString; the advice takes the class and method names for its lookup key from it.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "toString", "com.dravotix.android.mongo.service.models.CarVelSeries", "",
                "", "", "java.lang.String"), 36);
    }
    /**
     * Declared below the static block without an initializer, so the assignment from ajc$preClinit
     * is kept; giving it an initializer would overwrite that value after the block runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
}
