/*
 * Answers a web page's geolocation prompt from a dialog button and records the click as an
 * analytics event. onClick builds an AspectJ join point from the static part prepared at class
 * load and passes it to the around-advice method. That method first runs the real body, which
 * grants or denies the origin through the stored callback. It then looks up a tracking code in
 * GAConfig.GACMap and posts an NCMessage through NCMediator.
 */
package com.dravotix.android.mongo.controller.web;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 类说明 :重要的回调，决定是否赋予位置权限
 */
class BaseWebViewActivity$2$1 implements android.content.DialogInterface.OnClickListener {
    final BaseWebViewActivity$2 this$1;

    /**
     * The origin and callback come from the constructor, and the body reports the user's choice
     * for this origin through this callback.
     */
    private final String val$origin;
    private final android.webkit.GeolocationPermissions.Callback val$callback;
    
    BaseWebViewActivity$2$1(BaseWebViewActivity$2 this$1, android.webkit.GeolocationPermissions.Callback callback, String origin) {
        this.this$1 = this$1;
        this.val$callback = callback;
		this.val$origin = origin;
	}

	/**
     * onClick 的 StaticPart 定位点，在 ajc$preClinit 中创建
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // The static part must exist before any onClick builds a join point, so it is created when
        // the class is initialized.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseWebViewActivity.java", BaseWebViewActivity$2$1.class);
        // Describes onClick as a public method-execution join point with parameters dialog and
        // clickedButton; the advice later reads the declaring type and method name from this
        // signature.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$2$1", "android.content.DialogInterface:int",
                        "dialog:clickedButton", "", "void"), 230);
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int clickedButton) {
        // The int button is boxed so that the join point carries both arguments.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, dialog, Conversions.intObject(clickedButton));
        onClick_aroundBody1$advice(this, dialog,
                clickedButton, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final Object onClick_aroundBody1$advice(
            BaseWebViewActivity$2$1 inst, android.content.DialogInterface dialog, int clickedButton, JoinPoint point, TraceAspect aspect,
            ProceedingJoinPoint joinPoint) {
        // The body runs before any lookup, so the permission is answered even when the map has no
        // entry; retObj stays null because onClick returns void.
        onClick_aroundBody0(inst, dialog, clickedButton, joinPoint);
        Object retObj = null;
        MethodSignature ms = (MethodSignature) joinPoint.getSignature();

        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        // Lookup key is declaring class plus "@" plus method name, e.g.
        // "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$2$1@onClick".
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String logStr = className + " - " + methodName + " & " + code;
            if (null != code) {
                // An "@" after the first character splits the code: "A1@page" sends A1 as a Page
                // event and "A1@btn" sends A1 as an Operation; "@page" falls to the else branch,
                // which sends the whole string as an Operation code.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", logStr + " = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", logStr + " = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            } else {
                // Reached when the map holds the key but maps it to null.
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return retObj;
    }

    private static final void onClick_aroundBody0(
            BaseWebViewActivity$2$1 inst, android.content.DialogInterface dialog, int clickedButton, JoinPoint point) {
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; positive allows the
        // origin and retains the grant, while negative denies it without retaining; any other
        // button leaves the callback uninvoked.
        if (-1 == clickedButton) {
            inst.val$callback.invoke(inst.val$origin, true, true);
        } else if (-2 == clickedButton) {
            inst.val$callback.invoke(inst.val$origin, false, false);
        }
    }

}
