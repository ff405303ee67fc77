/*
 * Shows a web view's fullscreen video over the activity window and removes it again.
 * showCustomView wraps the video in a black holder that absorbs touches, adds it to the decor
 * view, hides the status bar and forces landscape. hideCustomView undoes these steps and forces
 * portrait. customView marks whether a video is showing, which limits display to one at a time and
 * tells onBackPressed whether to consume the key.
 */
package com.dravotix.android.mongo.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class CXWebVideoManager {

    /**
     * One shared params object is used both for the video inside the holder and for the holder in
     * the decor view.
     */
    public static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    public WebView mWebView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    public FrameLayout fullscreenContainer;
    public View customView;

    public CXWebVideoManager(WebView webView) {
        mWebView = webView;
    }

    /**
     * CXWebView supplies its own activity; any other web view must have an Activity as its
     * context.
     */
    private Activity getActivity() {
        if (mWebView instanceof CXWebView) {
            return ((CXWebView) mWebView).getActivity();
        } else {
            return (Activity) mWebView.getContext();
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is passed as the mask, so visible clears the flag and hidden sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }


        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so nothing reaches the views beneath the video.
            return true;
        }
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
        customViewCallback.onCustomViewHidden();
        // Orientation is set to portrait whatever it was before the video.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mWebView.setVisibility(View.VISIBLE);
    }

    public boolean onBackPressed() {
        if (customView != null) {
            hideCustomView();
            return true;
        }
        return false;
    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // A second request while a video is showing is refused at once through its own
            // callback.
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

}
