/*
 * Shows a page's full-screen custom view by placing it in a black overlay on the activity's decor
 * view, hiding the status bar and forcing landscape. hideCustomView reverses these steps and
 * returns to portrait. customView doubles as the full-screen flag, and onBackPressed uses it to
 * consume the back key while the overlay is shown.
 */
package com.dravotix.android.mongo.component.wsh;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Description 全屏播放
 */
public class WebVideoManager {
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS
            = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    private WebView                 mWebView;
    private FrameLayout             fullscreenContainer;
    private View                    customView;
    private android.webkit.WebChromeClient.CustomViewCallback customViewCallback;

    public WebVideoManager(WebView webView) {
        mWebView = webView;
    }

    /**
     * Falls back to casting the WebView's context, which throws ClassCastException if that context
     * is not an Activity.
     */
    private Activity getActivity() {
        if (mWebView instanceof WebShell) {
            return ((WebShell) mWebView).getActivity();
        } else {
            return (Activity) mWebView.getContext();
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags writes only the FLAG_FULLSCREEN bit: visible clears it, hidden sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Overlay and state are cleared before the WebView is told the custom view is gone.
        customViewCallback.onCustomViewHidden();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mWebView.setVisibility(View.VISIBLE);
    }

    public boolean onBackPressed() {
        if (customView != null) {
            hideCustomView();
            return true;
        } else {
            return false;
        }
    }

    public void showCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one custom view is held at a time. A second request is ended at once through
            // its own callback, and the current view stays on screen.
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consuming every touch keeps events from reaching the views under the overlay.
            return true;
        }
    }
}
