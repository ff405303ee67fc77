/*
 * Logs page starts and finishes and copies the finished page's title to the hosting activity.
 * Finish callbacks that repeat the same URL in quick succession are ignored.
 */
package com.dravotix.android.mongo.component.wsh;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.dravotix.android.util.CXLogUtil;
import com.dravotix.library.widget.webview.client.CXWebViewClient;

public class WebViewClient extends CXWebViewClient {

    private final String TAG = getClass().getSimpleName();
    private boolean mIsClose = false;

    public boolean isClose() {
        return mIsClose;
    }

    /**
     * Returns null for non-Activity contexts, in which case no title is set.
     */
    private Activity getActivity(WebView view) {
        if (view.getContext() instanceof Activity) {
            return (Activity) view.getContext();
        } else {
            return null;
        }
    }

    private String urlOnFinished = "";

    @Override
    public void onPageFinished(final WebView view, String url) {
        CXLogUtil.d(TAG, "onPageFinished: " + url);
        // A finish for the same URL within 50 ms is dropped. The first call sets urlOnFinished and
        // a delayed task clears it, so a repeat at 20 ms returns here while one at 80 ms is
        // handled again.
        if (url.equals(urlOnFinished)) {
            return;
        }
        urlOnFinished = url;
        // 防止短时间内onPageFinished回调多次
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
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        CXLogUtil.d(TAG, "onPageStarted: " + url);
    }
}
