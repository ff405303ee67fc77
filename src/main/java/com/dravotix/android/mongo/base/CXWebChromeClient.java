/*
 * Chrome client that passes page titles to the hosting activity, drives an optional progress bar
 * and hands fullscreen video requests to an optional CXWebVideoManager. Its setters return this so
 * they can be chained.
 */
package com.dravotix.android.mongo.base;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class CXWebChromeClient extends CXWebView.SimpleChromeClient {

    public ProgressBar mProgressBar;
    public CXWebVideoManager mWebVideoManager;

    public CXWebChromeClient(Activity activity) {
        super(activity);
    }

    /**
     * The web view's context must be an Activity, whose setTitle receives every page title.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        ((Activity) view.getContext()).setTitle(title);
    }

    @Override
    public void onHideCustomView() {
        // Without a video manager, hide and show requests are ignored and super is not called.
        if (mWebVideoManager != null) {
            mWebVideoManager.hideCustomView();
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (mWebVideoManager != null) {
            mWebVideoManager.showCustomView(view, callback);
        }
    }

    public CXWebChromeClient setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
        return this;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mProgressBar == null) {
            return;
        }

        // Below 100 the bar is shown and at 100 or more it is hidden; for example, 45 shows the
        // bar at 45 and 100 hides it.
        if (newProgress < 100) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        if (newProgress >= 100) {
            mProgressBar.setVisibility(View.GONE);
        }

        mProgressBar.setProgress(newProgress);
        mProgressBar.postInvalidate();
    }


    public CXWebChromeClient setWebVideoManager(CXWebVideoManager videoManager) {
        mWebVideoManager = videoManager;
        return this;
    }

}
