/*
 * Handles the WebView page events of BaseWebViewActivity and reports each of them as a tracking
 * event. Each overridden callback builds an AspectJ join point from a static part that the static
 * initializer prepares, then passes it to a matching static advice method. The advice first runs
 * the callback's real body, the matching *_aroundBody method. That body switches between the
 * activity's no-network layout and its WebView and calls the activity's pageStarted, pageFinished,
 * receivedError or interceptUrl hook. The advice then looks up GAConfig.GACMap to decide whether
 * to send an NCMessage through NCMediator, and only shouldOverrideUrlLoading passes a value, the
 * body's boolean, back through it.
 */
package com.dravotix.android.mongo.controller.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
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

class BaseWebViewActivity$1 extends WebViewClient {
    /**
     * The activity whose views and hooks the callback bodies drive; the constructor sets it once
     * and nothing reassigns it.
     */
    final BaseWebViewActivity this$0;
    /**
     * Static join-point parts, one per overridden callback: _0 onPageFinished, _1
     * shouldOverrideUrlLoading, _2 onPageStarted, _3 onReceivedError, _4 onReceivedSslError.
     * ajc$preClinit fills them, every callback reads them, and the advice takes the GAConfig key
     * from the signature they hold.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;

    static {
        // Runs at class initialization, so all five static parts are set before any instance
        // exists and before any callback can read them.
        ajc$preClinit();
    }

    BaseWebViewActivity$1(BaseWebViewActivity baseWebViewActivity) {
        this.this$0 = baseWebViewActivity;
    }

    private static void ajc$preClinit() {
        // Each makeSJP call records a method-execution signature: modifiers, name, declaring type,
        // parameter types and names, and return type. The advice builds its lookup key from this
        // signature, not from the runtime object, so the declaring type and method names here must
        // stay in step with the real class and methods.
        Factory factory = new Factory("BaseWebViewActivity.java", BaseWebViewActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageFinished", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$1", "android.webkit.WebView:java.lang.String", "view:url", "", "void"), 111);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldOverrideUrlLoading", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$1", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 118);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageStarted", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$1", "android.webkit.WebView:java.lang.String:android.graphics.Bitmap", "view:url:favicon", "", "void"), 132);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedError", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$1", "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errorCode:description:failingUrl", "", "void"), 146);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedSslError", "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$1", "android.webkit.WebView:android.webkit.SslErrorHandler:android.net.http.SslError", "view:handler:error", "", "void"), 156);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The join point carries this client as both this and target, plus the callback arguments.
        // It is passed as a ProceedingJoinPoint, but the advice never calls proceed and calls the
        // body directly.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view, url);
        onPageFinishedAdvice(this, view, url, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, view, url);
        // booleanValue unboxes what the advice returns, which is the body's own decision, so the
        // tracking step never changes whether the WebView loads the URL.
        return Conversions.booleanValue(shouldOverrideUrlLoadingAdvice(this, view, url, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Callbacks with three or more arguments pass them as an Object array, while the
        // two-argument callbacks use the two-argument makeJP form.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, new Object[]{view, url, favicon});
        onPageStartedAdvice(this, view, url, favicon, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // errorCode is boxed with Conversions.intObject because join-point arguments are held as
        // objects.
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
        onReceivedErrorAdvice(this, view, errorCode, description, failingUrl, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, new Object[]{view, handler, error});
        onReceivedSslErrorAdvice(this, view, handler, error, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the callback body, then reports the GA event configured for it in GAConfig, if any.
    private static final Object onReceivedErrorAdvice(BaseWebViewActivity$1 client, WebView view, int errorCode, String description, String failingUrl, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The body runs before the lookup, so the event is sent only after the activity has
        // switched to its no-network view. If the body throws, nothing is reported.
        client.onReceivedError_aroundBody6(view, errorCode, description, failingUrl, joinPoint);
        // Stays null because onReceivedError returns void, and the caller ignores it.
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key is the declaring class name, "@", and the callback name, e.g.
        // "com.dravotix.android.mongo.controller.web.BaseWebViewActivity$1@onReceivedError". Renaming
        // the class or the method stops it matching its GAConfig entry, and no error is raised.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            // containsKey is checked first because a key may be present with a null value. That
            // case reaches the final else branch and is only logged, never reported.
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                // The value is read as code@kind. "P01@page" sends P01 as NCType.Page, "P01@click"
                // sends P01 as NCType.Operation, and "P01" with no @ falls to the else branch and
                // is sent whole as Operation. A leading @ gives indexOf 0, so "@page" is also sent
                // whole, as an Operation code.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    // Logs at error level after every successful report, joining the key's class
                    // and method, the raw config value and the description TraceAspect returns for
                    // the code.
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            } else {
                // Reached only when the key exists but maps to null. It logs the class and method
                // and asks that the GAConfig entry be checked against its format.
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    private static final Object onReceivedSslErrorAdvice(BaseWebViewActivity$1 client, WebView view, SslErrorHandler handler, SslError error, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        client.onReceivedSslError_aroundBody8(view, handler, error, joinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    private static final Object onPageStartedAdvice(BaseWebViewActivity$1 client, WebView view, String url, Bitmap favicon, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        client.onPageStarted_aroundBody4(view, url, favicon, joinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    private static final Object onPageFinishedAdvice(BaseWebViewActivity$1 client, WebView view, String url, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        client.onPageFinished_aroundBody0(view, url, joinPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    private static final Object shouldOverrideUrlLoadingAdvice(BaseWebViewActivity$1 client, WebView view, String url, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The only advice with a real result: the body's boolean is boxed, kept aside, and
        // returned unchanged whatever the reporting does.
        boolean handled = client.shouldOverrideUrlLoading_aroundBody2(view, url, joinPoint);
        Object result = Conversions.booleanObject(handled);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // When configured, an event is sent on every call, whether the URL was intercepted or
        // loaded, and the url itself plays no part in the lookup.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    private void onReceivedSslError_aroundBody8(WebView view, SslErrorHandler handler, SslError error, JoinPoint point) {
        // Cancels the load on every SSL error, whatever its kind, so the page stops instead of
        // proceeding. None of the activity's hooks or views are touched here.
        handler.cancel();
    }

    private void onReceivedError_aroundBody6(WebView view, int errorCode, String description, String failingUrl, JoinPoint point) {
        // The superclass call runs first. The activity then swaps to its no-network view by
        // showing noNetLayout and setting webview to GONE, and onPageStarted reverses both on the
        // next load.
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i("TAG", "错误：" + failingUrl);
        this.this$0.noNetLayout.setVisibility(View.VISIBLE);
        this.this$0.webview.setVisibility(View.GONE);
        // access$1 gets failingUrl before receivedError is called, so the activity's hook runs
        // after that call has returned.
        BaseWebViewActivity.access$1(this.this$0, failingUrl);
        this.this$0.receivedError(view, errorCode, description, failingUrl);
    }

    private boolean shouldOverrideUrlLoading_aroundBody2(WebView view, String url, JoinPoint point) {
        // Starts as true, so tel: links are always consumed. A false from interceptUrl is the only
        // way this method lets the WebView load the URL.
        boolean handled = true;
        Log.i("TAG", "拦截s：" + url);
        if (url.startsWith("tel:")) {
            // tel: URLs never reach interceptUrl and go to access$0 with the whole string, e.g.
            // "tel:123" rather than "123".
            BaseWebViewActivity.access$0(this.this$0, url);
        } else {
            // Returning true keeps the WebView from loading the URL, and false lets it load
            // normally. interceptUrl therefore decides for every link not starting with "tel:".
            boolean intercept = this.this$0.interceptUrl(view, url);
            if (!intercept) {
                handled = false;
            }
        }
        return handled;
    }

    private void onPageStarted_aroundBody4(WebView view, String url, Bitmap favicon, JoinPoint point) {
        super.onPageStarted(view, url, favicon);
        Log.i("TAG", "开始：" + url);
        // 0 is View.VISIBLE and 8 is View.GONE. These checks undo what onReceivedError set, so a
        // new load after an error shows the page again, and each view is changed only when it is
        // in the error state.
        if (this.this$0.noNetLayout.getVisibility() == 0) {
            this.this$0.noNetLayout.setVisibility(View.GONE);
        }
        if (this.this$0.webview.getVisibility() == 8) {
            this.this$0.webview.setVisibility(View.VISIBLE);
        }
        // The hook runs after the views are restored, so pageStarted always sees the WebView
        // visible and the no-network layout hidden.
        this.this$0.pageStarted(view, url);
    }

    private void onPageFinished_aroundBody0(WebView view, String url, JoinPoint point) {
        super.onPageFinished(view, url);
        Log.i("TAG", "结束：" + url);
        // The activity's pageFinished hook gets the same view and url, after the superclass call.
        // The views stay as they are, so a page that failed keeps the no-network layout shown.
        this.this$0.pageFinished(view, url);
    }
}
