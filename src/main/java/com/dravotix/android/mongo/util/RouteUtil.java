/*
 * Opens a given screen, or GicStartActivity instead when the current user is accessing it for the
 * first time, then reports a tracking event for the call. routeGrapeCotroller builds an AspectJ
 * join point from a static part created at class load. It passes that join point, with the
 * TraceAspect singleton, to the advice. The advice runs the routing body first and then looks up
 * the method's "class@method" key in GAConfig.GACMap. Codes are parsed as in the other traced
 * methods: text before "@" is the code, and a "page" suffix selects a Page event over an
 * Operation.
 */
package com.dravotix.android.mongo.util;

import android.app.Activity;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.module.grape.GicStartActivity;
import com.dravotix.android.mongo.controller.grape.base.cache.GicCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class RouteUtil {

    /**
     * Shared description of routeGrapeCotroller's execution, filled once by preClinit before any
     * call.
     */
    private static JoinPoint.StaticPart routeGrapeCotroller_StaticPart;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("RouteUtil.java", RouteUtil.class);
        // The recorded signature lists the Activity activity and String className parameters,
        // public static modifiers ("9") and a void return.
        routeGrapeCotroller_StaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "routeGrapeCotroller", "com.dravotix.android.mongo.util.RouteUtil",
                "android.app.Activity:java.lang.String", "activity:className", "", "void"), 21);
    }

    public static void routeGrapeCotroller(Activity activity,String className) {
        // Both arguments go into the join point in declaration order; this and target are null
        // because the method is static.
        JoinPoint point = Factory.makeJP(routeGrapeCotroller_StaticPart, null, null, activity, className);
        routeGrapeCotrollerAdvice(activity, className, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the body, then reports the GA event configured for this method.
    private static final void routeGrapeCotrollerAdvice(final Activity activity,final String className, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint){
        routeGrapeCotrollerBody(activity,className,joinPoint);

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        // Named className1 because className already holds the destination screen; this one is the
        // declaring type from the signature, which together with methodName forms the lookup key.
        String className1 = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        if(GAConfig.GACMap.containsKey(className1 + "@" + methodName)){
            String code = GAConfig.GACMap.get(className1 + "@" + methodName);
            String infoDesc = className1 + " - " + methodName + " & " + code;
            if(null != code){
                // Only an "@" after the first character splits the value; "G1@page" sends G1 as a
                // Page event, any other suffix gives an Operation, and a value with no "@" is sent
                // whole as an Operation.
                if(code.indexOf("@") > 0){
                    String GACode = code.split("@")[0];
                    if("page".equals(code.split("@")[1])){
                        NCMediator.onEvent(new NCMessage(GACode,
                                NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    }else{
                        NCMediator.onEvent(new NCMessage(GACode,
                                NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",infoDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
                }else{
                    NCMediator.onEvent(new NCMessage(code,
                            NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect",infoDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            }else{
                // Reached when the key exists but maps to null.
                LogUtils.e("TraceAspect",className1 + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }

    }


    private static final void routeGrapeCotrollerBody(final Activity activity,final String className, JoinPoint joinPoint){
        // The first-access check is keyed by the current user's id as a string, so it is tracked
        // per user and needs UserCenter to hold a user.
        boolean isFirst = GicCenter.getInstance().isFirstAccessGIC(String.valueOf(UserCenter.getInstance().getUser().userId));
        if(isFirst) {
            // On first access the requested className is ignored and GicStartActivity opens
            // instead.
            Route.route().nextController(activity, GicStartActivity.class.getName(), Route.WITHOUT_RESULTCODE);
        } else {
            // className is passed to the same Route API that receives
            // GicStartActivity.class.getName() above, so it is expected in that fully qualified
            // form.
            Route.route().nextController(activity, className, Route.WITHOUT_RESULTCODE);
        }
    }


}
