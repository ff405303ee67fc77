/*
 * Holds the path of a VIN recognition image and sends toString through an AspectJ around-advice
 * that may report a tracking event. toString creates a join point from ajc$tjp_0, set during class
 * initialization by ajc$preClinit, and passes it to toString_aroundBody1$advice. That method gets
 * the text from toString_aroundBody0, checks GAConfig.GACMap, and on a match sends a Page or
 * Operation NCMessage via NCMediator and logs it. Unlike most models here, this class does not
 * implement Serializable.
 */
package com.dravotix.android.mongo.service.models;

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

/***
 * 返回车乐宝接口 车辆识别图片VIN码解析图片路径
 */
public class ImageUrl {


    /**车辆识别图片VIN码解析图片路径如：VIN码解析图片路径base64编码后图片的路径*/
    public String picProPath = "";

    @Override
    public String toString() {
        // This object is both the executing object and the target; no arguments are passed.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        // The cast assumes the join point from makeJP is also a ProceedingJoinPoint; the Object
        // the advice returns is cast back to String.
        return (String) toString_aroundBody1$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
    private static final String toString_aroundBody0(ImageUrl ajc$this, JoinPoint point) {
        // picProPath starts as "", so a fresh instance prints an empty path.
        return "RecognizeInfo [picProPath = " + ajc$this.picProPath + "]";
    }
    /**
     * 若GAConfig中配置了该方法，则上报对应的页面或操作事件
     */
    private static final Object toString_aroundBody1$advice(ImageUrl ajc$this, JoinPoint thisJoinPoint,
            TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The text is computed before any lookup and returned unchanged, whatever happens during
        // reporting.
        String object = toString_aroundBody0(ajc$this, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        // Taken from the signature built in ajc$preClinit, so the key uses the fully qualified
        // class name.
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key is "<class name>@<method name>", e.g.
        // "com.dravotix.android.mongo.service.models.ImageUrl@toString". If the key is absent, no
        // event is sent.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            // Produces a log prefix like "...ImageUrl - toString & D04".
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // A null value stored under the key means no event, only an error log about the
            // configuration.
            if (code != null) {
                // "D04@page" (with "@" at index 3) is split, while "D04" (-1) or "@page" (0) is
                // sent whole as an Operation code.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    // Only "page" after the "@" gives a Page event; "D04@scan" gives an Operation
                    // event with code "D04".
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
                    // Written at error level even on success, with a second getDescByCode call for
                    // the description.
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
                // Logs an error naming the class and method instead of reporting.
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }
    static {
        // Class initialization runs this before any toString call, so ajc$tjp_0 is never unset
        // when used.
        ajc$preClinit();
    }
    private static void ajc$preClinit() {
        Factory factory = new Factory("ImageUrl.java", ImageUrl.class);
        // Builds a signature for a public (flag 1), no-parameter toString returning
        // java.lang.String, which is where the advice gets its key parts.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "toString", "com.dravotix.android.mongo.service.models.ImageUrl", "",
                "", "", "java.lang.String"), 13);
    }
    /**
     * Declared without an initializer after the static block, so the assignment made there is
     * kept; adding an initializer would overwrite it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
}
