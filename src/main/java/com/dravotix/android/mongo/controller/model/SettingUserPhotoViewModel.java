/*
 * Keeps the photo returned by an "uploadUserPhoto" task and reports an analytics event each time a
 * task result is delivered. paddingResult wraps the call in an AspectJ join point and passes it to
 * the advice method. That method first runs paddingResultBody, then looks up a tracking code in
 * GAConfig.GACMap and posts it through NCMediator. The static join-point part must be built by the
 * static initializer before any instance receives a result.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.UserPhoto;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class SettingUserPhotoViewModel extends MongoViewModel {
    /**
     * Set only when a task with method "uploadUserPhoto" completes. It is null until the first
     * such upload, and other task results leave the previous value in place.
     */
    public UserPhoto userPhoto;

    /**
     * Describes the paddingResult execution and is shared by all instances. It stays null until
     * the static initializer below runs initJoinPoints.
     */
    private static JoinPoint.StaticPart paddingResultPointcut = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("SettingUserPhotoViewModel.java", SettingUserPhotoViewModel.class);
        paddingResultPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "paddingResult", "com.dravotix.android.mongo.controller.model.SettingUserPhotoViewModel", "com.dravotix.android.mcore.mvvm.taskpool.TaskToken", "token", "", "void"), 17);
    }

    @Override
    public void paddingResult(TaskToken token) {
        // Records this instance as both the executing and the target object, with the token as the
        // only argument, so the advice can read the method signature back from it.
        JoinPoint joinPoint_ = Factory.makeJP(paddingResultPointcut, this, this, token);
        // TraceAspect.aspectOf() supplies the aspect instance whose getDescByCode produces event
        // descriptions. The same join point object is passed both as a JoinPoint and as a
        // ProceedingJoinPoint.
        SettingUserPhotoViewModel_paddingResult_aroundBody1$advice(this, token, joinPoint_, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint_);
    }

    private void paddingResultBody(TaskToken token, JoinPoint joinPoint_) {
        // The base-class handling runs before the response is read, so everything it does with the
        // token happens before userPhoto is assigned.
        super.paddingResult(token);
        ServiceResponse response = getResponse();
        // token.method must be non-null because equals is called on it. The cast below throws
        // ClassCastException if the payload is not a UserPhoto.
        if (token.method.equals("uploadUserPhoto")) {
            this.userPhoto = (UserPhoto) response.getResponse();
        }
    }

    static {
        // This block follows the "= null" field initializer in source order, so the value assigned
        // here is the one that survives. If it were placed before that initializer, the field
        // would be reset to null.
        initJoinPoints();
    }

    // Runs the method body, then reports the GA event configured for this method, if any.
    private static final Object SettingUserPhotoViewModel_paddingResult_aroundBody1$advice(SettingUserPhotoViewModel ajc$this, TaskToken token, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint ajc$this_) {
        ajc$this.paddingResultBody(token, ajc$this_);
        NCType type;
        Object result = null;
        MethodSignature signature = (MethodSignature) ajc$this_.getSignature();
        // The declaring type comes from the signature built in initJoinPoints. It is therefore
        // this class's fully qualified name even when a subclass instance runs the method.
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The lookup key is class name, "@", method name, for example
        // "com.dravotix.android.mongo.controller.model.SettingUserPhotoViewModel@paddingResult".
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String eventGAC = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String logValues = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(eventGAC).toString();
            if (eventGAC != null) {
                // The value is split only when "@" appears after the first character. "P01@page"
                // gives code "P01" and a Page event, and "P01@tap" gives an Operation event. "P01"
                // or "@page" is sent whole as an Operation code. Text must follow the "@", because
                // split drops a trailing empty piece, so for "P01@" index 1 throws
                // ArrayIndexOutOfBoundsException.
                if (eventGAC.indexOf("@") > 0) {
                    String code = eventGAC.split("@")[0];
                    if ("page".equals(eventGAC.split("@")[1])) {
                        type = NCType.Page;
                    } else {
                        type = NCType.Operation;
                    }
                    NCMediator.onEvent(new NCMessage(code, type, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(logValues)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(eventGAC, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, eventGAC)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(logValues)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, eventGAC)).toString());
                }
            } else {
                // Reached when the key is present but mapped to null. The message names the class
                // and the method.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName).append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ").toString());
            }
        }
        // result is never assigned, so null is returned and paddingResult discards it.
        return result;
    }
}
