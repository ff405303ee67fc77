/*
 * Tracks a page's load results for CXWebView: on each finish, ignoring a repeat of the same URL
 * within 50 ms, it sets the Activity title, asks the page whether its back icon should be a close
 * icon, reports the page to NCMediator, sends any pending back press to JavaScript and hides the
 * right title-bar button on http(s) pages. CXWebView.onPause sets backPressed and onResume or the
 * next page finish consumes it once.
 */
package com.dravotix.android.mongo.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.mongo.base.hybrid.actions.MenuActions;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.hybird.CXHybirdBridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CXWebViewClient extends com.dravotix.library.widget.webview.client.CXWebViewClient {

    public final String TAG = getClass().getSimpleName();
    /**
     * One-shot flag: processBackPressed clears it before calling the page, so each pause yields at
     * most one onBackPressed() call.
     */
    public boolean backPressed = false;
    public boolean mIsClose = false;
    /**
     * Last finished URL, cleared 50 ms later; it filters the duplicate onPageFinished calls some
     * WebViews send for one load.
     */
    public String urlOnFinished = "";

    private Activity getActivity(WebView view) {
        return view.getContext() instanceof Activity ? (Activity) view.getContext() : null;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        CXLogUtil.d(TAG, "onPageFinished: " + url);
        if (url.equals(urlOnFinished)) {
            return;
        }
        urlOnFinished = url;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                urlOnFinished = "";
            }
        }, 50);

        Activity activity = getActivity(view);
        if (activity != null) {
            activity.setTitle(view.getTitle());
        }
        setTitleBarBackImageFlagFromJS(view);
        // Start and stop are reported back to back under the same "a_h5_$"+title key, logging the
        // page as one visit.
        String pageInfo = "a_h5_$" + view.getTitle();
        NCMediator.onPageStart(pageInfo);
        NCMediator.onPageStop(pageInfo);
        processBackPressed(view);

        if(url.startsWith("http://") || url.startsWith("https://")){
            MenuActions.InitRightBtn.INSTANCE.hideRightBtn(view);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        CXLogUtil.d(TAG, "onPageStarted: " + url);
    }

    public void processBackPressed(WebView webView) {
        if (isBackPressed()) {
            setBackPressed(false);
            String url = "javascript:onBackPressed()";
            CXHybirdBridge.INSTANCE.callJsFunction(webView, url, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    CXLogUtil.d(TAG, "hybird call back !!! result:" + s + "\n");
                    return Unit.INSTANCE;
                }
            });
        }
    }

    //判断是否设置后退图标是关闭图标
    private void setTitleBarBackImageFlagFromJS(WebView webView) {
        CXLogUtil.d(TAG, "setTitleBarBackImageFlagFromJS ");
        // evaluateJavascript exists only from API 19, so older devices keep whatever mIsClose was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && webView != null) {

            // The result comes back later and JSON-encoded: a numeric 1 arrives as "1", while the
            // JS string '1' would arrive quoted and leave mIsClose false.
            webView.evaluateJavascript("setBack4Close()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    CXLogUtil.d(TAG, "value " + s);
                    // 为 1 的时候是关闭图标
                    mIsClose = "1".equals(s);
                }
            });
        }
    }

    public boolean isBackPressed() {
        return backPressed;
    }

    public boolean isClose() {
        return mIsClose;
    }


    public void setBackPressed(boolean backPressed) {
        this.backPressed = backPressed;
    }
}
