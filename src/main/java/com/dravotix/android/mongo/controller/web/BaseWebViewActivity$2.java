/*
 * Bridges a WebView's browser-chrome callbacks to the page it sits in, and records a tracking
 * event for each callback it handles. Each public callback builds an AspectJ JoinPoint from a
 * prepared static part and passes it to a matching static advice method. That method first runs
 * the real behaviour in a body method, then looks up "declaring class@method name" in
 * GAConfig.GACMap and sends a Page or Operation NCMessage through NCMediator. The bodies drive the
 * owning BaseWebViewActivity: they start a file picker, update its progress view, forward the page
 * title, or show a dialog asking the user about location access.
 */
package com.dravotix.android.mongo.controller.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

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
 * A WebChromeClient bound to one BaseWebViewActivity. The file-chooser, progress, title and
 * geolocation callbacks below are all overridden or added so that each passes through the same
 * tracking step after doing its work.
 */
class BaseWebViewActivity$2 extends WebChromeClient {
    /**
     * Eight static join-point descriptors, one per traced method. 0 to 2 are the one-, two- and
     * three-argument openFileChooser overloads, 3 is onShowFileChooser, 4 onProgressChanged, 5
     * onReceivedTitle, 6 the hide prompt and 7 the show prompt. They stay null until
     * initStaticParts runs.
     */
    private static JoinPoint.StaticPart staticPart0 = null;
    private static JoinPoint.StaticPart staticPart1 = null;
    private static JoinPoint.StaticPart staticPart2 = null;
    private static JoinPoint.StaticPart staticPart3 = null;
    private static JoinPoint.StaticPart staticPart4 = null;
    private static JoinPoint.StaticPart staticPart5 = null;
    private static JoinPoint.StaticPart staticPart6 = null;
    private static JoinPoint.StaticPart staticPart7 = null;
    /**
     * The owning activity, fixed at construction. Every body method reaches the activity's views,
     * flags and startActivityForResult through this field.
     */
    final BaseWebViewActivity activity;

    static {
        // Fills all eight static parts when the class loads, so they are set before any callback
        // builds a JoinPoint from them.
        BaseWebViewActivity$2.initStaticParts();
    }

    /**
     * Keeps the activity that supplies the UI and the pending-upload state for every callback.
     */
    BaseWebViewActivity$2(final BaseWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Describes each traced method to the AspectJ Factory by modifiers, name, declaring type,
     * parameter types, parameter names and return type. At run time the advice reads the declaring
     * type and the name back from these signatures to build the GAConfig key.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("BaseWebViewActivity.java", BaseWebViewActivity$2.class);
        // All three openFileChooser signatures share the name "openFileChooser" and differ only in
        // parameters. Because the tracking key uses only the name, the three overloads map to the
        // same GAConfig entry.
        BaseWebViewActivity$2.staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFileChooser", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$2", "android.webkit.ValueCallback", "uploadMsg", "", "void"), 167);
        BaseWebViewActivity$2.staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFileChooser", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$2", "android.webkit.ValueCallback:java.lang.String", "uploadMsg:acceptType", "", "void"), 176);
        BaseWebViewActivity$2.staticPart2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFileChooser", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$2", "android.webkit.ValueCallback:java.lang.String:java.lang.String", "uploadMsg:acceptType:capture", "", "void"), 182);
        // Only onShowFileChooser is declared with a boolean return. Its advice is the one advice
        // method that returns a non-null result.
        BaseWebViewActivity$2.staticPart3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onShowFileChooser", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$2", "android.webkit.WebView:android.webkit.ValueCallback:android.webkit.WebChromeClient$FileChooserParams", "webView:filePathCallback:fileChooserParams", "", "boolean"), 189);
        BaseWebViewActivity$2.staticPart4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProgressChanged", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$2", "android.webkit.WebView:int", "view:newProgress", "", "void"), 198);
        BaseWebViewActivity$2.staticPart5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedTitle", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$2", "android.webkit.WebView:java.lang.String", "view:title", "", "void"), 211);
        BaseWebViewActivity$2.staticPart6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onGeolocationPermissionsHidePrompt", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$2", "", "", "", "void"), 217);
        BaseWebViewActivity$2.staticPart7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onGeolocationPermissionsShowPrompt", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$2", "java.lang.String:android.webkit.GeolocationPermissions$Callback", "origin:callback", "", "void"), 223);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        // There are no arguments, so the JoinPoint carries only this object, passed as both the
        // "this" and the target.
        JoinPoint point = Factory.makeJP(BaseWebViewActivity$2.staticPart6, this, this);
        onGeolocationPermissionsHidePromptAdvice(this, point, TraceAspect.aspectOf(), ((ProceedingJoinPoint) point));
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The origin and callback are kept in the JoinPoint and also passed directly, so the body
        // gets the typed values without casting them out of the JoinPoint.
        JoinPoint point = Factory.makeJP(BaseWebViewActivity$2.staticPart7, this, this, origin, callback);
        onGeolocationPermissionsShowPromptAdvice(this, origin, callback, point, TraceAspect.aspectOf(), ((ProceedingJoinPoint) point));
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        // The int progress is boxed for the JoinPoint's argument list, while the raw int still
        // goes to the advice.
        JoinPoint point = Factory.makeJP(BaseWebViewActivity$2.staticPart4, this, this, view, Conversions.intObject(newProgress));
        onProgressChangedAdvice(this, view, newProgress, point, TraceAspect.aspectOf(), ((ProceedingJoinPoint) point));
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        JoinPoint point = Factory.makeJP(BaseWebViewActivity$2.staticPart5, this, this, view, title);
        onReceivedTitleAdvice(this, view, title, point, TraceAspect.aspectOf(), ((ProceedingJoinPoint) point));
    }

    @Override
    public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        // With three arguments the values go into an Object array for makeJP instead of being
        // passed one by one.
        Object[] args = new Object[3];
        args[0] = webView;
        args[1] = filePathCallback;
        args[2] = fileChooserParams;
        JoinPoint point = Factory.makeJP(BaseWebViewActivity$2.staticPart3, this, this, args);
        // The advice returns a boxed Boolean. It is unboxed here so WebView gets the body's true
        // or false answer.
        return Conversions.booleanValue(onShowFileChooserAdvice(this, webView, filePathCallback, fileChooserParams, point, TraceAspect.aspectOf(), ((ProceedingJoinPoint) point)));
    }

    public void openFileChooser(final ValueCallback<Uri> uploadMsg) {
        JoinPoint point = Factory.makeJP(BaseWebViewActivity$2.staticPart0, this, this, uploadMsg);
        openFileChooserAdvice(this, uploadMsg, point, TraceAspect.aspectOf(), ((ProceedingJoinPoint) point));
    }

    /**
     * acceptType is recorded in the JoinPoint but is not used by the behaviour. The body delegates
     * to the one-argument overload.
     */
    public void openFileChooser(final ValueCallback uploadMsg, final String acceptType) {
        JoinPoint point = Factory.makeJP(BaseWebViewActivity$2.staticPart1, this, this, uploadMsg, acceptType);
        openFileChooserWithTypeAdvice(this, uploadMsg, acceptType, point, TraceAspect.aspectOf(), ((ProceedingJoinPoint) point));
    }

    /**
     * capture and acceptType are recorded but ignored. The body ends in the one-argument overload,
     * which itself passes through tracking again.
     */
    public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
        Object[] args = new Object[3];
        args[0] = uploadMsg;
        args[1] = acceptType;
        args[2] = capture;
        JoinPoint point = Factory.makeJP(BaseWebViewActivity$2.staticPart2, this, this, args);
        openFileChooserWithCaptureAdvice(this, uploadMsg, acceptType, capture, point, TraceAspect.aspectOf(), ((ProceedingJoinPoint) point));
    }

    // Runs the method body, then reports the tracking event configured for "class@method" in GAConfig.
    private static final Object onGeolocationPermissionsHidePromptAdvice(final BaseWebViewActivity$2 client, final JoinPoint thisJoinPoint, final TraceAspect aspect, final ProceedingJoinPoint joinPoint) {
        // The body runs before any tracking. If it throws, the exception propagates and no event
        // is sent or logged.
        client.onGeolocationPermissionsHidePromptBody(joinPoint);
        Object result = null;
        // The class name comes from the signature's declaring type, here this client's own class
        // name with the "$2" suffix. A GAConfig entry must use that exact binary name.
        String className = ((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName();
        String methodName = ((MethodSignature) joinPoint.getSignature()).getName();
        // The key is the declaring type name, '@', and the signature's method name. For example:
        // "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$2@onReceivedTitle". A
        // missing key sends nothing and logs nothing.
        if(GAConfig.GACMap.containsKey(className + '@' + methodName)) {
            // The map may hold the key with a null value. In that case containsKey succeeds and
            // the null branch below logs an error instead of sending anything.
            String code = GAConfig.GACMap.get(className + '@' + methodName);
            String log = className + " - " + methodName + " & " + code;
            // A present key with a null value logs an error naming the class and method, and no
            // event is sent.
            if(code == null) {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
            else if(code.indexOf("@") > 0) {
                // The text before the first '@' is the event code, and the part after it selects
                // the event type.
                String gaCode = code.split("@")[0];
                // Only an exact, case-sensitive "page" after the '@' makes a Page event.
                // "P01@page" gives a Page event with code "P01", while "B02@click" gives an
                // Operation event with code "B02".
                if("page".equals(code.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }
                else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }

                // The log line joins class, method, the raw configured value and the description
                // found for the code, for example "X - onReceivedTitle & P01@page = <desc>".
                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
            }
            else {
                // A value with no '@' is itself the event code and is always sent as an Operation.
                // "B03" sends an Operation with code "B03".
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
            }
        }

        // The body returns void, so the advice result is always null and the void caller discards
        // it.
        return result;
    }

    /**
     * Same tracking steps as above, run after the location dialog has been built and shown. The
     * event is sent when the prompt appears, not when the user answers it.
     */
    private static final Object onGeolocationPermissionsShowPromptAdvice(final BaseWebViewActivity$2 client, final String origin, final GeolocationPermissions.Callback callback, final JoinPoint thisJoinPoint, final TraceAspect aspect, final ProceedingJoinPoint joinPoint) {
        client.onGeolocationPermissionsShowPromptBody(origin, callback, joinPoint);
        Object result = null;
        String className = ((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName();
        String methodName = ((MethodSignature) joinPoint.getSignature()).getName();
        if(GAConfig.GACMap.containsKey(className + '@' + methodName)) {
            String code = GAConfig.GACMap.get(className + '@' + methodName);
            String log = className + " - " + methodName + " & " + code;
            if(code == null) {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
            else if(code.indexOf("@") > 0) {
                String gaCode = code.split("@")[0];
                if("page".equals(code.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }
                else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }

                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
            }
            else {
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
            }
        }

        return result;
    }

    /**
     * WebView calls this many times per page load, so a configured key for onProgressChanged sends
     * one event per progress update, not one per page.
     */
    private static final Object onProgressChangedAdvice(final BaseWebViewActivity$2 client, final WebView view, final int newProgress, final JoinPoint thisJoinPoint, final TraceAspect aspect, final ProceedingJoinPoint joinPoint) {
        client.onProgressChangedBody(view, newProgress, joinPoint);
        Object result = null;
        String className = ((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName();
        String methodName = ((MethodSignature) joinPoint.getSignature()).getName();
        if(GAConfig.GACMap.containsKey(className + '@' + methodName)) {
            String code = GAConfig.GACMap.get(className + '@' + methodName);
            String log = className + " - " + methodName + " & " + code;
            if(code == null) {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
            else if(code.indexOf("@") > 0) {
                String gaCode = code.split("@")[0];
                if("page".equals(code.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }
                else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }

                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
            }
            else {
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
            }
        }

        return result;
    }

    /**
     * Runs the title body first, then tracks once per title WebView reports for the page.
     */
    private static final Object onReceivedTitleAdvice(final BaseWebViewActivity$2 client, final WebView view, final String title, final JoinPoint thisJoinPoint, final TraceAspect aspect, final ProceedingJoinPoint joinPoint) {
        client.onReceivedTitleBody(view, title, joinPoint);
        Object result = null;
        String className = ((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName();
        String methodName = ((MethodSignature) joinPoint.getSignature()).getName();
        if(GAConfig.GACMap.containsKey(className + '@' + methodName)) {
            String code = GAConfig.GACMap.get(className + '@' + methodName);
            String log = className + " - " + methodName + " & " + code;
            if(code == null) {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
            else if(code.indexOf("@") > 0) {
                String gaCode = code.split("@")[0];
                if("page".equals(code.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }
                else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }

                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
            }
            else {
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
            }
        }

        return result;
    }

    /**
     * The only advice with a real result. The body's boolean is boxed before tracking, and the
     * same object is returned whatever the tracking branch does.
     */
    private static final Object onShowFileChooserAdvice(final BaseWebViewActivity$2 client, final WebView webView, final ValueCallback filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams, final JoinPoint thisJoinPoint, final TraceAspect aspect, final ProceedingJoinPoint joinPoint) {
        // Boxing happens before the key lookup, so tracking cannot change what WebView is told
        // about the file chooser.
        Object result = Conversions.booleanObject(onShowFileChooserBody(client, webView, filePathCallback, fileChooserParams, joinPoint));
        String className = ((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName();
        String methodName = ((MethodSignature) joinPoint.getSignature()).getName();
        if(GAConfig.GACMap.containsKey(className + '@' + methodName)) {
            String code = GAConfig.GACMap.get(className + '@' + methodName);
            String log = className + " - " + methodName + " & " + code;
            if(code == null) {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
            else if(code.indexOf("@") > 0) {
                String gaCode = code.split("@")[0];
                if("page".equals(code.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }
                else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }

                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
            }
            else {
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
            }
        }

        return result;
    }

    /**
     * Tracks the one-argument openFileChooser. It also runs for two- and three-argument calls,
     * because those delegate through the public one-argument method.
     */
    private static final Object openFileChooserAdvice(final BaseWebViewActivity$2 client, final ValueCallback uploadMsg, final JoinPoint thisJoinPoint, final TraceAspect aspect, final ProceedingJoinPoint joinPoint) {
        openFileChooserBody(client, uploadMsg, joinPoint);
        Object result = null;
        String className = ((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName();
        String methodName = ((MethodSignature) joinPoint.getSignature()).getName();
        if(GAConfig.GACMap.containsKey(className + '@' + methodName)) {
            String code = GAConfig.GACMap.get(className + '@' + methodName);
            String log = className + " - " + methodName + " & " + code;
            if(code == null) {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
            else if(code.indexOf("@") > 0) {
                String gaCode = code.split("@")[0];
                if("page".equals(code.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }
                else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }

                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
            }
            else {
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
            }
        }

        return result;
    }

    /**
     * A configured "openFileChooser" key reports twice for a two-argument call. The nested
     * one-argument call reports first, and this advice reports after it returns.
     */
    private static final Object openFileChooserWithTypeAdvice(final BaseWebViewActivity$2 client, final ValueCallback uploadMsg, final String acceptType, final JoinPoint thisJoinPoint, final TraceAspect aspect, final ProceedingJoinPoint joinPoint) {
        // Hands off to a body that only calls the public one-argument overload, so the upload work
        // happens in openFileChooserBody.
        openFileChooserWithType(client, uploadMsg, acceptType, joinPoint);
        Object result = null;
        String className = ((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName();
        String methodName = ((MethodSignature) joinPoint.getSignature()).getName();
        if(GAConfig.GACMap.containsKey(className + '@' + methodName)) {
            String code = GAConfig.GACMap.get(className + '@' + methodName);
            String log = className + " - " + methodName + " & " + code;
            if(code == null) {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
            else if(code.indexOf("@") > 0) {
                String gaCode = code.split("@")[0];
                if("page".equals(code.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }
                else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }

                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
            }
            else {
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
            }
        }

        return result;
    }

    /**
     * As with the two-argument form, one three-argument call yields two events for a configured
     * key: the inner one first, then this one.
     */
    private static final Object openFileChooserWithCaptureAdvice(final BaseWebViewActivity$2 client, final ValueCallback uploadMsg, final String acceptType, final String capture, final JoinPoint thisJoinPoint, final TraceAspect aspect, final ProceedingJoinPoint joinPoint) {
        // capture and acceptType stop here. Only uploadMsg reaches the shared body.
        openFileChooserWithCapture(client, uploadMsg, acceptType, capture, joinPoint);
        Object result = null;
        String className = ((MethodSignature) joinPoint.getSignature()).getDeclaringType().getName();
        String methodName = ((MethodSignature) joinPoint.getSignature()).getName();
        if(GAConfig.GACMap.containsKey(className + '@' + methodName)) {
            String code = GAConfig.GACMap.get(className + '@' + methodName);
            String log = className + " - " + methodName + " & " + code;
            if(code == null) {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
            else if(code.indexOf("@") > 0) {
                String gaCode = code.split("@")[0];
                if("page".equals(code.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }
                else {
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                }

                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
            }
            else {
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
            }
        }

        return result;
    }

    /**
     * Starts the picker for the callback-style upload path that yields a single Uri. It records
     * that path on the activity and launches the activity's chooser intent.
     */
    private static final void openFileChooserBody(final BaseWebViewActivity$2 client, final ValueCallback uploadMsg, final JoinPoint point) {
        // Set false here and true in onShowFileChooserBody. Both paths launch the same intent with
        // request code 1, so in this class the flag is the only thing that tells the two callback
        // kinds apart.
        client.activity.ifNewKit = false;
        // Passes the pending single-Uri callback to the activity before the picker starts, so it
        // is already stored when the result arrives.
        BaseWebViewActivity.access$2(client.activity, uploadMsg);
        // Request code 1 is shared with onShowFileChooserBody. The result for either path comes
        // back under the same code.
        client.activity.startActivityForResult(BaseWebViewActivity.access$3(client.activity), 1);
    }

    /**
     * Ignores acceptType and goes through the public one-argument method, not the body directly,
     * which is why tracking runs again for the nested call.
     */
    private static final void openFileChooserWithType(final BaseWebViewActivity$2 client, final ValueCallback uploadMsg, final String acceptType, final JoinPoint point) {
        // Calling the public method, not openFileChooserBody, routes this through the one-argument
        // join point and its advice.
        client.openFileChooser(uploadMsg);
    }

    /**
     * Same delegation as the two-argument form. The capture hint does not affect which intent is
     * launched.
     */
    private static final void openFileChooserWithCapture(final BaseWebViewActivity$2 client, final ValueCallback uploadMsg, final String acceptType, final String capture, final JoinPoint point) {
        client.openFileChooser(uploadMsg);
    }

    /**
     * Handles WebView's Uri-array chooser request. It marks the new path, stores the array
     * callback and launches the same chooser intent.
     */
    private static final boolean onShowFileChooserBody(final BaseWebViewActivity$2 client, final WebView webView, final ValueCallback filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams, final JoinPoint point) {
        // True marks the Uri-array path. It must be set together with the callback handed over on
        // the next line so the flag and the stored callback agree.
        client.activity.ifNewKit = true;
        BaseWebViewActivity.access$4(client.activity, filePathCallback);
        client.activity.startActivityForResult(BaseWebViewActivity.access$3(client.activity), 1);
        // Returning true tells WebView that the app has taken over filePathCallback and will
        // answer it. Returning false would let WebView treat the request as not handled.
        return true;
    }

    /**
     * Keeps the activity's progress view in step with loading. At 100 it hides the view, and below
     * 100 it shows the view and sets its value.
     */
    private void onProgressChangedBody(final WebView view, final int newProgress, final JoinPoint point) {
        // Exactly 100 counts as finished. A page that stops at 99 leaves the view visible.
        if(newProgress == 100) {
            BaseWebViewActivity.access$5(this.activity).setVisibility(View.GONE);
        }
        else {
            // 8 is View.GONE. A view hidden by an earlier finished load is shown again when a new
            // load reports progress below 100.
            if(BaseWebViewActivity.access$5(this.activity).getVisibility() == 8) {
                BaseWebViewActivity.access$5(this.activity).setVisibility(View.VISIBLE);
            }

            // newProgress goes to the view as-is, so 40 sets the view's progress to 40 on whatever
            // scale the view uses.
            BaseWebViewActivity.access$5(this.activity).setProgress(newProgress);
        }

        // The superclass is called after the view update, in both branches.
        super.onProgressChanged(view, newProgress);
    }

    /**
     * Lets the superclass handle the title first, then passes the same view and title to the
     * activity's receiveTitle.
     */
    private void onReceivedTitleBody(final WebView view, final String title, final JoinPoint point) {
        super.onReceivedTitle(view, title);
        this.activity.receiveTitle(view, title);
    }

    /**
     * Calls the superclass and logs under the tag "TAG". No dialog state here is closed or
     * cleared.
     */
    private void onGeolocationPermissionsHidePromptBody(final JoinPoint point) {
        super.onGeolocationPermissionsHidePrompt();
        Log.i("TAG", "onGeolocationPermissionsHidePrompt");
    }

    /**
     * Asks the user about location access for a page origin through a two-button AlertDialog. The
     * user's choice is answered through the callback held by the listener.
     */
    private void onGeolocationPermissionsShowPromptBody(final String origin, final GeolocationPermissions.Callback callback, final JoinPoint point) {
        // The dialog is built on the owning activity, so it needs that activity to still be able
        // to show windows when WebView asks.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage("是否允许获取您的位置信息?");
        // One listener object serves both buttons and holds the callback and origin, so which
        // button was pressed has to be worked out inside that listener.
        DialogInterface.OnClickListener listener = new BaseWebViewActivity$2$1(this, callback, origin);

        builder.setPositiveButton("允许", listener);
        builder.setNegativeButton("拒绝", listener);
        // show() does not wait for the user. The superclass call and the log below run while the
        // dialog is still open, before any answer reaches the callback.
        builder.show();
        // The superclass is called with the same origin and callback right after the dialog
        // appears, whatever the user later picks.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        Log.i("TAG", "onGeolocationPermissionsShowPrompt");
    }
}
