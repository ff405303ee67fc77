/*
 * Reports page-load events from a WebView client bound to a CXBWebViewActivity through
 * TraceAspect. Each of the four overridden WebViewClient callbacks packs its arguments into an
 * AspectJ join point and passes it to a matching static advice method. That advice first runs the
 * callback body, then looks up "<class>@<method>" in GAConfig.GACMap to decide whether to send an
 * NCMessage to NCMediator. The bodies keep the activity's error flag in step with the load: a page
 * start clears it, a load error sets it, and a page finish calls back into the activity. An SSL
 * error cancels the request.
 */
package com.dravotix.android.mongo.controller.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
 * Each instance is bound to one activity through the constructor; the join point descriptors are
 * shared by all instances as static fields.
 */
class CXBWebViewActivity$1 extends WebViewClient {
    /**
     * These hold the descriptors for onPageStarted, onReceivedError, onReceivedSslError and
     * onPageFinished, in that order. They stay null until ajc$preClinit runs, so every callback
     * depends on class initialization having completed.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    /**
     * This is the activity whose error flag and page-finished handling the callback bodies drive.
     * It is set once in the constructor and read only by the body methods.
     */
    final CXBWebViewActivity activity;

    static {
        // This must run before any callback, because each callback passes one of the four
        // descriptors to Factory.makeJP, and a null descriptor would leave the advice without a
        // signature to read.
        ajc$preClinit();
    }

    CXBWebViewActivity$1(CXBWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    // Builds the static join point descriptors for the traced WebViewClient callbacks.
    private static void ajc$preClinit() {
        // Each descriptor records the join point kind, the callback name, the declaring type, the
        // parameter types and names, and the void return. The advice later reads the declaring
        // type and name back from it to build the GACMap key.
        Factory factory = new Factory("CXBWebViewActivity.java", CXBWebViewActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPageStarted",
                "com.dravotix.android.mongo.controller.web.CXBWebViewActivity$1",
                "android.webkit.WebView:java.lang.String:android.graphics.Bitmap", "view:url:favicon", "", "void"), 174);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceivedError",
                "com.dravotix.android.mongo.controller.web.CXBWebViewActivity$1",
                "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errorCode:description:failingUrl",
                "", "void"), 180);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceivedSslError",
                "com.dravotix.android.mongo.controller.web.CXBWebViewActivity$1",
                "android.webkit.WebView:android.webkit.SslErrorHandler:android.net.http.SslError", "view:handler:error",
                "", "void"), 186);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPageFinished",
                "com.dravotix.android.mongo.controller.web.CXBWebViewActivity$1",
                "android.webkit.WebView:java.lang.String", "view:url", "", "void"), 191);
    }

    /**
     * The callback wraps its two arguments in a join point and delegates to the advice, discarding
     * the advice's result. The actual page-finished work happens in onPageFinished_aroundBody6.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, view, url);
        onPageFinished_aroundBody7$advice(this, view, url, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The arguments go into an Object array in declaration order, matching the parameter names
        // "view:url:favicon" recorded in ajc$tjp_0.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{view, url, favicon});
        onPageStarted_aroundBody1$advice(this, view, url, favicon, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // errorCode is boxed with Conversions.intObject because join point arguments are held as
        // objects; the body still receives the plain int.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this,
                new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
        onReceivedError_aroundBody3$advice(this, view, errorCode, description, failingUrl, point,
                TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The handler travels in the join point as well as directly, but only the direct parameter
        // is used by the body that cancels the request.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, new Object[]{view, handler, error});
        onReceivedSslError_aroundBody5$advice(this, view, handler, error, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    // Runs the callback body, then reports the GA event configured for "className@methodName", if any.
    private static final Object onPageFinished_aroundBody7$advice(CXBWebViewActivity$1 ajc$this, WebView view,
            String url, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The callback body runs before any lookup, so the activity has already been updated when
        // an event is sent. If the body throws, nothing is reported.
        onPageFinished_aroundBody6(ajc$this, view, url, joinPoint);
        // This stays null on every path; the advice returns nothing meaningful and the overriding
        // callback ignores the value.
        Object object = null;
        // The signature comes from the static descriptor, so the class and method names are the
        // ones recorded in ajc$preClinit rather than anything taken from the runtime object.
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key is "<class name>@<method name>", e.g.
        // "com.dravotix.android.mongo.controller.web.CXBWebViewActivity$1@onPageFinished". Callbacks
        // without a key report nothing.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            // The key is built a second time for the lookup. A key that is present but maps to
            // null takes the final else branch below.
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            // With a stored value of "P01@page", the prefix reads
            // "com.dravotix.android.mongo.controller.web.CXBWebViewActivity$1 - onPageFinished &
            // P01@page".
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            if (code != null) {
                // indexOf greater than zero requires an '@' after at least one character.
                // "P01@page" takes this branch, while "P01" and "@page" (index 0) both fall to the
                // else branch with the whole string as the code.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    // Only the text after the first '@' selects the type. Exactly "page" gives
                    // NCType.Page; anything else, such as "P01@click", gives NCType.Operation. In
                    // both cases "P01" is the code.
                    if ("page".equals(code.split("@")[1])) {
                        // The description comes from TraceAspect's getDescByCode, reached through
                        // its accessor with the aspect instance. The same description is fetched
                        // again for the log line after the event.
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
                    // The log line is written at error level whatever the outcome, joining the
                    // prefix with " = " and the description.
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            GACode)).toString());
                } else {
                    // Without an '@' past the first character, the whole value is the event code
                    // and the event type is always Operation.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)).toString());
                }
            } else {
                // This branch is reached only when the key exists but maps to null. It logs a
                // fixed message built around the class and method names and sends no event.
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    private static final Object onPageStarted_aroundBody1$advice(CXBWebViewActivity$1 ajc$this, WebView view,
            String url, Bitmap favicon, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance,
            ProceedingJoinPoint joinPoint) {
        // The error flag is already cleared by the time any page-start event is reported.
        onPageStarted_aroundBody0(ajc$this, view, url, favicon, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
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
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    private static final Object onReceivedError_aroundBody3$advice(CXBWebViewActivity$1 ajc$this, WebView view,
            int errorCode, String description, String failingUrl, JoinPoint thisJoinPoint,
            TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // errorCode is passed unboxed to the body, while the join point keeps its boxed copy.
        onReceivedError_aroundBody2(ajc$this, view, errorCode, description, failingUrl, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The event depends only on the configured key, never on errorCode or failingUrl; every
        // load error for this client maps to the same code.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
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
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    private static final Object onReceivedSslError_aroundBody5$advice(CXBWebViewActivity$1 ajc$this, WebView view,
            SslErrorHandler handler, SslError error, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance,
            ProceedingJoinPoint joinPoint) {
        // The request is cancelled before any event is sent. An exception from the handler would
        // therefore skip reporting.
        onReceivedSslError_aroundBody4(ajc$this, view, handler, error, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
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
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    /**
     * The static body cannot call super directly, so it goes through the super$onPageStarted
     * helper on the instance passed in.
     */
    private static final void onPageStarted_aroundBody0(CXBWebViewActivity$1 ajc$this, WebView view, String url,
            Bitmap favicon, JoinPoint point) {
        ajc$this.super$onPageStarted(view, url, favicon);
        // Clearing the flag at each start means an error from an earlier load does not carry over
        // into a new one.
        CXBWebViewActivity.setErrorState(ajc$this.activity, false);
    }

    private static final void onReceivedError_aroundBody2(CXBWebViewActivity$1 ajc$this, WebView view, int errorCode,
            String description, String failingUrl, JoinPoint point) {
        // The default handling runs before the flag is set. A following onPageStarted clears the
        // flag again.
        ajc$this.super$onReceivedError(view, errorCode, description, failingUrl);
        CXBWebViewActivity.setErrorState(ajc$this.activity, true);
    }

    private static final void onReceivedSslError_aroundBody4(CXBWebViewActivity$1 ajc$this, WebView view,
            SslErrorHandler handler, SslError error, JoinPoint point) {
        // Every SSL error, whatever its kind, cancels the pending request, so the page is not
        // loaded over that connection. WebViewClient's default SSL handling is not invoked here.
        handler.cancel();
    }

    private static final void onPageFinished_aroundBody6(CXBWebViewActivity$1 ajc$this, WebView view, String url,
            JoinPoint point) {
        // The default handling runs first; the activity is then notified through
        // handlePageFinished, with the error flag as the earlier callbacks left it.
        ajc$this.super$onPageFinished(view, url);
        CXBWebViewActivity.handlePageFinished(ajc$this.activity);
    }

    /**
     * Each of these helpers forwards to WebViewClient's own implementation for this instance,
     * letting the static body methods reach the superclass behaviour.
     */
    private void super$onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    private void super$onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    private void super$onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
