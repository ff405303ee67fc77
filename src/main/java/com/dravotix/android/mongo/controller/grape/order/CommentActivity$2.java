/*
 * Handles page events for a WebView owned by CommentActivity: it logs page starts and finishes
 * under the 'shareTest' tag and turns certain URL paths into calls on the activity instead of page
 * loads. Each of the three overridden callbacks builds an AspectJ join point from its arguments
 * and passes it to an advice method. That advice runs the real body first, then reports a tracking
 * event keyed by class@method from GAConfig.GACMap. The bodies are static, so they reach the
 * WebViewClient base methods through the private super$ helpers. shouldOverrideUrlLoading carries
 * its boolean through the advice as a boxed object and unboxes it on return.
 */
package com.dravotix.android.mongo.controller.grape.order;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class CommentActivity$2 extends WebViewClient {
    /* synthetic */ private static JoinPoint.StaticPart ajc$tjp_0;
    /* synthetic */ private static JoinPoint.StaticPart ajc$tjp_1;
    /* synthetic */ private static JoinPoint.StaticPart ajc$tjp_2;
    /**
     * The activity whose access$ methods and resources are used when a URL is intercepted; set
     * once in the constructor.
     */
    final /* synthetic */ CommentActivity this$0;

    static {
        // Fills the three static parts before any callback can run; the advice methods read their
        // signatures to build the GAConfig key.
        CommentActivity$2.ajc$preClinit();
    }

    CommentActivity$2(CommentActivity activity) {
        super();
        this.this$0 = activity;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("CommentActivity.java", CommentActivity$2.class);

        // These names become the GAConfig key, for example
        // "com.dravotix.android.mongo.controller.grape.order.CommentActivity$2@onPageFinished". They
        // must match the real class and method names or tracking stops.
        CommentActivity$2.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageFinished",
                "com.dravotix" + ".android.mongo.controller.grape.order.CommentActivity$2", "android.webkit.WebView" +
                        ":java.lang.String", "view:url", "", "void"), 100);
        // Three parameters here, so the type list and the name list each have three
        // colon-separated entries in the same order.
        CommentActivity$2.ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageStarted",
                "com.dravotix" + ".android.mongo.controller.grape.order.CommentActivity$2", "android.webkit.WebView" +
                        ":java.lang.String:android.graphics.Bitmap", "view:url:favicon", "", "void"), 106);
        // The boolean return type matches the value the advice boxes and the public method
        // unboxes.
        CommentActivity$2.ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "shouldOverrideUrlLoading", "com" + ".dravotix.android.mongo.controller.grape.order.CommentActivity$2",
                "android.webkit.WebView" + ":java.lang.String", "view:url", "", "boolean"), 113);
    }

    @Override  // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        // With two arguments, makeJP takes them directly; onPageStarted has three and passes them
        // as an Object array.
        JoinPoint point = Factory.makeJP(CommentActivity$2.ajc$tjp_0, this, this, view, url);
        onPageFinished_aroundBody1$advice(this, view, url, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    private static final void onPageFinished_aroundBody0(CommentActivity$2 client, WebView view, String url,
            JoinPoint point) {
        // Reaches WebViewClient's own onPageFinished through super$onPageFinished, because this
        // static body cannot use super itself.
        client.super$onPageFinished(view, url);
        Log.i("shareTest", url);
    }

    @Override  // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        JoinPoint point = Factory.makeJP(CommentActivity$2.ajc$tjp_1, this, this, new Object[]{
                view, url, favicon});
        onPageStarted_aroundBody3$advice(this, view, url, favicon, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    private static final void onPageStarted_aroundBody2(CommentActivity$2 client, WebView view, String url,
            Bitmap favicon, JoinPoint point) {
        // The base page-start handling runs before the log line, so default behaviour is kept.
        client.super$onPageStarted(view, url, favicon);
        Log.i("shareTest", "startUrl:" + url);
    }

    @Override  // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        JoinPoint point = Factory.makeJP(CommentActivity$2.ajc$tjp_2, this, this, view, url);
        // The advice returns Object; Conversions.booleanValue unboxes the Boolean that the advice
        // built from the body's result.
        return Conversions.booleanValue(shouldOverrideUrlLoading_aroundBody5$advice(this, view, url, point,
                TraceAspect.aspectOf(), (ProceedingJoinPoint) point));
    }

    private static final boolean shouldOverrideUrlLoading_aroundBody4(CommentActivity$2 client, WebView view,
            String url, JoinPoint point) {
        // true tells the WebView not to load the URL itself. It stays true for the three action
        // paths and is replaced by the base class answer for every other URL. url must not be
        // null, or the first contains throws NullPointerException.
        boolean handled = true;
        // The page signals share and list actions through these URL paths.
        if(url.contains("/pjgl_weixin_share")) {
            // Matching uses contains, so the path may sit anywhere in the URL, query included. The
            // checks run in order and the first match wins, so a URL holding both share paths goes
            // to SHARE_MEDIA.WEIXIN. access$0 receives the activity, the platform and true.
            CommentActivity.access$0(client.this$0, SHARE_MEDIA.WEIXIN, true);
        }
        else {
            if(url.contains("/pjgl_pyq_share")) {
                // Same call as above with SHARE_MEDIA.WEIXIN_CIRCLE, reached only when the first
                // share path is absent.
                CommentActivity.access$0(client.this$0, SHARE_MEDIA.WEIXIN_CIRCLE, true);
            }
            else if(url.contains("/pjgl_bqy_list")) {
                // The list path calls access$1 with only the activity and passes no platform.
                CommentActivity.access$1(client.this$0);
            }
            else {
                // The success page and the refuse page both set the same title text, and they are
                // not consumed here: they still fall through to the base decision below.
                if(url.contains("/comment/resultSuccess.htm") || url.contains("/comment/result.resultRefuse" +
                        ".htm")) {
                    // The object returned by access$2 gets its text from the
                    // title_comment_successed string resource of the activity.
                    CommentActivity.access$2(client.this$0).setText(client.this$0.getResources().getString(R
                            .string.title_comment_successed));
                }
                // Every URL outside the three action paths, result pages included, gets whatever
                // the base WebViewClient returns.
                handled = client.super$shouldOverrideUrlLoading(view, url);
            }
        }

        return handled;
    }

    // Runs the original body, then reports the tracking event mapped in GAConfig for this method.
    private static final Object onPageFinished_aroundBody1$advice(CommentActivity$2 client, WebView view, String url,
                                                                  JoinPoint thisJoinPoint, TraceAspect aspect,
                                                                  ProceedingJoinPoint joinPoint) {
        // Body first, so the base call and the 'shareTest' log happen before any tracking event.
        onPageFinished_aroundBody0(client, view, url, joinPoint);
        // Null because onPageFinished is void.
        Object result = null;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // Same lookup rules as the other advice methods: no key sends nothing, a null value logs
        // an error, 'code@page' gives a Page event and anything else an Operation event.
        if(GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            String tag = "TraceAspect";
            if(code != null) {
                // For '2001@page' the event code is '2001' with NCType.Page; '2001@tap' gives
                // Operation with code '2001'.
                if(code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }

                    LogUtils.e(tag, log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                }
                else {
                    // No '@' after the first character, for example '2001' or '@tap', so the whole
                    // value is the Operation code.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e(tag, log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            }
            else {
                // Only a key present with a null value reaches this log.
                LogUtils.e(tag, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }

        return result;
    }

    // Runs the original body, then reports the tracking event mapped in GAConfig for this method.
    private static final Object onPageStarted_aroundBody3$advice(CommentActivity$2 client, WebView view, String url,
                                                                Bitmap favicon, JoinPoint thisJoinPoint,
                                                                TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The onPageStarted body runs before tracking, so its 'startUrl:' log line comes before
        // the event.
        onPageStarted_aroundBody2(client, view, url, favicon, joinPoint);
        Object result = null;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The key ends in '@onPageStarted', taken from the name recorded for ajc$tjp_1.
        if(GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            String tag = "TraceAspect";
            if(code != null) {
                if(code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }

                    LogUtils.e(tag, log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                }
                else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e(tag, log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            }
            else {
                LogUtils.e(tag, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }

        return result;
    }

    // Runs the original body, then reports the tracking event mapped in GAConfig for this method.
    private static final Object shouldOverrideUrlLoading_aroundBody5$advice(CommentActivity$2 client, WebView view,
            String url, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // Unlike the void advice methods, result holds the body's boolean, boxed, and is returned
        // unchanged after tracking, so the tracking step does not alter whether the URL is
        // handled.
        Object result = Conversions.booleanObject(shouldOverrideUrlLoading_aroundBody4(client, view, url, joinPoint));
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // Tracking runs for every URL the WebView asks about, intercepted or not, because the
        // lookup depends only on class and method names, not on url.
        if(GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            String tag = "TraceAspect";
            if(code != null) {
                if(code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }

                    LogUtils.e(tag, log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                }
                else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e(tag, log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            }
            else {
                LogUtils.e(tag, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }

        return result;
    }

    /**
     * Lets the static body methods call WebViewClient.onPageFinished, which a static method cannot
     * reach with super.
     */
    private void super$onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * Same bridge for WebViewClient.onPageStarted, used by the static onPageStarted body.
     */
    private void super$onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Same bridge for WebViewClient.shouldOverrideUrlLoading; its result becomes the handled value
     * for URLs outside the three action paths.
     */
    private boolean super$shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
