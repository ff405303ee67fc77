/*
 * Adapts the WebView's chrome callbacks for the hosting activity. JavaScript console output goes
 * to the app log, geolocation requests are answered through a confirmation dialog, and page titles
 * become the activity title. Full-screen custom views are handed to an optional WebVideoManager.
 * The ProgressBar and the video manager are attached after construction through chained setters,
 * and until then the related callbacks do nothing.
 */
package com.dravotix.android.mongo.component.wsh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dravotix.android.util.CXLogUtil;
import com.dravotix.library.widget.webview.client.CXWebChromeClient;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.core.CXHostManager;

public class WebChromeClient extends CXWebChromeClient {

    private ProgressBar mProgressBar;
    private WebVideoManager mWebVideoManager;
    public          Activity mActivity;
    // 访问首页的根路径
    private final String MAIN_URL;
    private final String MAIN_URL_PAGE;
    private final String CLOSE_SERVER_PAGE;

    /**
     * The three URLs are built once here, so a later server change is not seen. The first two come
     * from the repository's server URL and the third from the current host environment, a separate
     * source.
     */
    public WebChromeClient(Activity activity) {
        CXRepository cxRepository = CXRepository.INSTANCE;
        MAIN_URL  = cxRepository.getServerUrl() + "/cx/cxj/web/";
        MAIN_URL_PAGE = cxRepository.getServerUrl() + "/cx/cxj/web/pages/index/index";

        CLOSE_SERVER_PAGE = CXHostManager.getCurEnvironment().getServerURL() + "/cx/cxj/";

        mActivity = activity;
    }

    /**
     * Non-empty console messages are logged under the js_info tag; null or empty ones are skipped,
     * and the default handling runs either way.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            String m = consoleMessage.message();
            if (!TextUtils.isEmpty(m)) {
                CXLogUtil.i("js_info",m);
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The positive button grants the origin and asks WebView to retain the choice; the
        // negative one denies without retaining it. Closing the dialog any other way reaches
        // neither branch, so this listener never invokes the callback in that case.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    callback.invoke(origin, true, true);
                } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                    callback.invoke(origin, false, false);
                }
            }
        };

        new AlertDialog.Builder(mActivity).setMessage("是否允许获取您的位置信息?")
                .setPositiveButton("允许", onClickListener)
                .setNegativeButton("拒绝", onClickListener)
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    public WebChromeClient setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
        return this;
    }

    @Override
    public void onHideCustomView() {
        if (mWebVideoManager != null) {
            mWebVideoManager.hideCustomView();
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        String url = webView.getUrl();
        boolean include = false;
        if (url != null) {
            // Matching is by exact string, so MAIN_URL_PAGE with a query string appended, or
            // MAIN_URL without its trailing slash, does not count.
            if (url.equals(MAIN_URL) || url.equals(MAIN_URL_PAGE) || url.equals(CLOSE_SERVER_PAGE)) {
                include = true;
            }
        }
        // With no bar attached nothing is updated. Otherwise the bar is hidden first on every
        // call, so for any other URL it stays hidden. MAIN_URL_PAGE at progress 40 ends visible at
        // 40, and at progress 100 it ends hidden.
        if (mProgressBar == null) {
            return;
        }
        // 最开始，进度条隐藏
        mProgressBar.setVisibility(View.GONE);
        if(include){//只有加载首页才会显示进度条
            // 最开始，进度条显示
            mProgressBar.setVisibility(View.VISIBLE);
            // 进度小于100。显示进度条
            if (progress < 100) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            // 进度达到100，隐藏进度条
            if (progress >= 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            // 更新进度条的进度
            mProgressBar.setProgress(progress);
            mProgressBar.postInvalidate();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The cast assumes the view was created with an Activity context; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) view.getContext();
        activity.setTitle(title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mWebVideoManager != null) {
            mWebVideoManager.showCustomView(view, callback);
        }
    }

    public WebChromeClient setWebVideoManager(WebVideoManager webVideoManager) {
        mWebVideoManager = webVideoManager;
        return this;
    }
}
