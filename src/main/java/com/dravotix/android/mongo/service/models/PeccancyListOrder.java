/*
 * Holds one violation order: its code, plate, date, total and a list of PeccancyListOrderItem
 * entries. toString builds a bracketed text of the fields and passes it to trace. trace forms a
 * class@method key, looks it up in the shared GAConfig.GACMap and, when a code is mapped, sends an
 * event to NCMediator and logs it. The text itself comes back unchanged either way.
 */
package com.dravotix.android.mongo.service.models;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import java.io.Serializable;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

// 列表返回的违章结构体
public class PeccancyListOrder implements Serializable {
    /**
     * Built once by the static block and shared by every call; trace reads only its declaring type
     * and method name from it.
     */
    private static final JoinPoint.StaticPart TO_STRING_PART;

    public String orderCode = "";
    public String carNo= "";
    public String createDate= "";
    public String totalAmount= "";
    /** Its violations are shown in the order list. */
    public boolean isOpened;
    /**
     * Starts empty and is printed by buildString through ArrayList.toString, showing as [] until
     * items are added.
     */
    public ArrayList<PeccancyListOrderItem> peccancyOrderItemVOList = new ArrayList<PeccancyListOrderItem>();

    static {
        Factory factory = new Factory("PeccancyListOrder.java", PeccancyListOrder.class);
        // The type and method names here form the key
        // "com.dravotix.android.mongo.service.models.PeccancyListOrder@toString". They must follow
        // any rename or move of the class, or the lookup stops matching.
        TO_STRING_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toString", "com.dravotix.android.mongo.service.models.PeccancyListOrder", "",
                        "", "", "java.lang.String"), 34);
    }

    @Override
    public String toString() {
        JoinPoint point = Factory.makeJP(TO_STRING_PART, this, this);
        TraceAspect aspect = TraceAspect.aspectOf();
        // buildString runs first, so the text is complete before any event is sent; trace only
        // passes it back.
        return trace(buildString(), aspect, (ProceedingJoinPoint) point);
    }

    /**
     * isOpened is left out of the text. The item list is appended through ArrayList.toString,
     * which calls each item's toString, so printing an order with 3 items runs the item class's
     * tracing 3 times before this class's own.
     */
    private String buildString() {
        return "PeccancyInfo [" +
        		"orderCode =" + orderCode + ", " +
                "carNo = " + carNo + ", " +
                "createDate = " + createDate + ", " +
                "totalAmount = " + totalAmount + ", " +
                "peccancyOrderItemVOList = " + peccancyOrderItemVOList + "]";
    }

    // Reports the call to the collector when GAConfig has a tracking code for it
    private static String trace(String result, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        String key = className + "@" + methodName;
        // With no entry for the key, nothing is sent or logged and the text returns as is.
        if (GAConfig.GACMap.containsKey(key)) {
            String code = GAConfig.GACMap.get(key);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                // indexOf > 0 needs text before the "@": "A12@page" gives gaCode "A12" and a Page
                // event, and "A12@tap" gives an Operation event. "@page" or plain "A12" take the
                // else branch, which sends the whole value as an Operation.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    // Only the second "@" segment is compared, so "A12@x@page" has "x" there and
                    // sends an Operation event.
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "\u7684" + methodName
                        + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        return result;
    }
}
