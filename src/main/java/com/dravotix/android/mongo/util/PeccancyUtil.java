/*
 * Starts a vehicle query from an activity when a saved vehicle selection exists, otherwise opens
 * PeccancyActivity, and then reports a tracking event for the call. enterPeccancyCity builds an
 * AspectJ join point by hand from a static part prepared when the class loads. It passes that join
 * point and the TraceAspect singleton to the advice method. The advice runs the body first and
 * only afterwards looks up the method's "class@method" key in GAConfig.GACMap to decide which
 * event, if any, to send.
 */
package com.dravotix.android.mongo.util;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.peccancy.PeccancyActivity;
import com.dravotix.android.mongo.controller.peccancy.SelectModel;
import com.dravotix.android.mongo.service.models.PeccancyCity;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class PeccancyUtil {

    /**
     * Describes enterPeccancyCity as a method-execution join point; it is set once in the static
     * initializer and shared by every call, so it exists before enterPeccancyCity can run.
     */
    private static JoinPoint.StaticPart enterPeccancyCityStaticPart;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("PeccancyUtil.java", PeccancyUtil.class);
        // The signature records modifiers "9" (public static), the declaring type, the single
        // MongoBaseActivity parameter named activity and a void return; the advice later reads the
        // declaring type name and method name back from it.
        enterPeccancyCityStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "enterPeccancyCity", "com.dravotix.android.mongo.util.PeccancyUtil",
                "com.dravotix.android.mongo.base.MongoBaseActivity", "activity", "", "void"), 25);
    }

    public static void enterPeccancyCity(MongoBaseActivity activity) {
        // A static method has no this or target, so both are null and activity is the only
        // argument; the cast relies on makeJP returning a join point that also implements
        // ProceedingJoinPoint.
        JoinPoint point = Factory.makeJP(enterPeccancyCityStaticPart, null, null, activity);
        enterPeccancyCityAdvice(activity, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the body, then reports the GA event configured for this method.
    private static final void enterPeccancyCityAdvice(final MongoBaseActivity activity, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint){
        // The body runs before any tracking, so the query or navigation has already started even
        // when the lookup below finds no entry.
        enterPeccancyCityBody(activity,joinPoint);

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The lookup key is the declaring class, "@", then the method name, e.g.
        // "com.dravotix.android.mongo.util.PeccancyUtil@enterPeccancyCity".
        if(GAConfig.GACMap.containsKey(className + "@" + methodName)){
            // A key that is present but mapped to null reaches the error-log branch below instead
            // of sending an event.
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String infoDesc = className + " - " + methodName + " & " + code;
            if(null != code){
                // Only an "@" after at least one character splits the value: "X1@page" sends "X1"
                // as a Page event, "X1@tap" sends "X1" as an Operation, and "X1" or "@page" is
                // sent whole as an Operation.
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
                    // Logs the mapping together with the description TraceAspect resolves for the
                    // code, at error level.
                    LogUtils.e("TraceAspect",infoDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
                }else{
                    NCMediator.onEvent(new NCMessage(code,
                            NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect",infoDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            }else{
                // Logs, in Chinese, that this method's GAConfig entry could not be parsed.
                LogUtils.e("TraceAspect",className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }

    }


    private static final void enterPeccancyCityBody(final MongoBaseActivity activity, JoinPoint joinPoint){
        HashMap<String, Object> params = new HashMap<>();
        // The selection kept in CXBUserCenter decides the path: with one, the query is started
        // here; without one, the user is routed to PeccancyActivity.
        SelectModel selectModel = CXBUserCenter.getInstance().getSelectModel();
        if (selectModel != null) {
            PeccancyCity peccancyCity = selectModel.peccancyCity;
            params.put("peccancyCity", selectModel.peccancyCity);
            params.put("carBrand", selectModel.carBrand);
            // cityChangeString upper-cases brand and number together, while carNo upper-cases only
            // the number, e.g. brand "x" and number "b12" give "XB12" and "xB12".
            params.put("cityChangeString", ((selectModel.carBrand + selectModel.carNo).toUpperCase()));
            params.put("cityCode", peccancyCity.cityCode);
            params.put("carNo", (selectModel.carBrand + (selectModel.carNo.toUpperCase())));
            params.put("engineNo", selectModel.engineNo);
            params.put("frameNo", selectModel.frameNo);
            // A logged-out user is sent as userId 0.
            params.put("userId",CXBUserCenter.getInstance().isLogin() ? CXBUserCenter.getInstance().getUser().userId : 0);
            // The query task is started before showProgress is called.
            activity.doTask("queryPeccancyInfo", params);
            activity.showProgress();
        } else {
            // The "from" entry is the only param handed to PeccancyActivity on this path.
            params.put("from", "MongoMainActivity");
            Route.route().nextController(activity, PeccancyActivity.class.getName(), params, Route.WITHOUT_RESULTCODE,null);
        }
    }

}
