/*
 * Gates touches on a main tab button: a press from a user who is not logged in, or who has no
 * bound mobile number, opens the matching screen and consumes the event. A press from a fully
 * set-up user instead fills the activity's shared params map and lets the touch through. onTouch
 * wraps each call in an AspectJ join point and hands it to onTouchAdvice, which runs onTouchBody
 * first and then reports a tracking event through NCMediator if GAConfig maps this class and
 * method. The static block must fill ajc$tjp_0 before any onTouch call, since every join point is
 * built from it.
 */
package com.dravotix.android.mongo.controller;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.mycenter.BindPhoneNumActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * tab按钮触摸处理事件：未登录或未绑定手机号时先跳转处理
 */
class MainTabActivity$1 implements View.OnTouchListener {
    /**
     * Static description of the onTouch execution, set once by ajc$preClinit; its declaring type
     * and method name form the GAConfig lookup key.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final /* synthetic */ MainTabActivity activity;

    MainTabActivity$1(final MainTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the real touch logic before any tracking, so the value returned to the view never
     * depends on the analytics path. The key is the declaring class name plus '@' plus the method
     * name, ending in '$1@onTouch'. A mapped code such as 'X1@page' sends notice type 'X1' as a
     * Page message, and 'X1@click' sends 'X1' as an Operation. A code with no '@' sends the whole
     * code as an Operation, and each case also logs the aspect's description for that code.
     */
    private static final /* synthetic */ Object onTouchAdvice(MainTabActivity$1 mainTabActivity$1, View v, MotionEvent event, JoinPoint thisJoinPoint, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        boolean onTouchBody = mainTabActivity$1.onTouchBody(v, event, proceedingJoinPoint);
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                // indexOf greater than zero needs at least one character before the first '@'; a
                // code that starts with '@' takes the plain branch below.
                if (code.indexOf("@") > 0) {
                    String noticeType = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(noticeType,NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, noticeType)));
                    } else {
                        NCMediator.onEvent(new NCMessage(noticeType, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, noticeType)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, noticeType));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, code));
                }
            } else {
                // Reached when the key is present but maps to null; only an error log is written
                // and no event is sent.
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // Boxes the body's result so the advice can return Object; onTouch unboxes it again.
        return Conversions.booleanObject(onTouchBody);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MainTabActivity.java", MainTabActivity$1.class);
        // The signature names onTouch with View and MotionEvent parameters and a boolean return,
        // and its declaring type supplies the class part of the GAConfig key.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onTouch", "com.dravotix.android.mongo.controller.MainTabActivity$1", "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 103);

    }

    private final /* synthetic */ boolean onTouchBody(View view, MotionEvent event, JoinPoint thisJoinPoint) {
        // Starts as true so that the two redirect branches, which break without changing it,
        // consume the press.
        boolean b = true;
        switch (event.getAction()) {
            // Action 0 is MotionEvent.ACTION_DOWN; every other action goes straight to default and
            // returns false.
            case 0:
                if (!CXBUserCenter.getInstance().isLogin()) { //未登录时跳转到登录页
                    Route.route().nextController(activity, LoginActivity.class.getName(), 100);
                    break;
                } else if (TextUtils.isEmpty(CXBUserCenter.getInstance().getUser().bindMobile)) { //已登录但未绑定手机号时，需要进行手机号绑定
                    Route.route().nextController(activity, BindPhoneNumActivity.class.getName(), 102);
                    break;
                } else { //已登录且已绑定手机号的，填充会员参数后不消费事件
                    // This branch has no break and falls through into default, which sets the
                    // result to false after the params are written.
                    activity.params.put("uid", CXBUserCenter.getInstance().getUser().userId + "");
                    // An empty city name from the application falls back to a fixed default city
                    // string.
                    activity.params.put("cityName",TextUtils.isEmpty(MongoApplication.getInstance().getCityName())?"上海":MongoApplication.getInstance().getCityName());
                    activity.params.put("custName", CXBUserCenter.getInstance().getUser().realName);
                    activity.params.put("mobilePhone", CXBUserCenter.getInstance().getUser().bindMobile);
                    // With no location fix, fixed default longitude and latitude strings are
                    // stored instead; otherwise the doubles become strings by concatenation.
                    activity.params.put("longitude", null == MongoApplication.getInstance().aMapLocation ? "121.428474" : MongoApplication.getInstance().aMapLocation.getLongitude() + "");
                    activity.params.put("latitude", null == MongoApplication.getInstance().aMapLocation ? "31.202488" : MongoApplication.getInstance().aMapLocation.getLatitude() + "");
                }
            default:
                b = false;
                break;
        }
        return b;
    }

    static {
        // Runs at class load so ajc$tjp_0 is set before the first touch.
        ajc$preClinit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A new join point is made per touch, carrying this listener as both this and target, plus
        // the view and event as arguments.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v, event);
        TraceAspect aspectOf = TraceAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) makeJP;
        return Conversions.booleanValue(onTouchAdvice(this, v, event, makeJP, aspectOf, proceedingJoinPoint));
    }
}
