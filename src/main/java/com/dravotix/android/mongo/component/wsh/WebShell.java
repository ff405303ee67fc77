/*
 * A WebView subclass that configures itself in every constructor. It wraps the platform user agent
 * through UserAgent and enables JavaScript, DOM storage, geolocation and file access. It installs
 * this package's WebViewClient, WebChromeClient, WebDownloadListener and a touch listener that
 * settles drag conflicts with scrolling parents. The original user agent string stays in
 * mOriginUserAgent and is reapplied through UserAgent.getLatest() in onResume and resumeTimers.
 * The view needs an Activity context, because setup calls getActivity.
 */
package com.dravotix.android.mongo.component.wsh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dravotix.android.app.CXBaseApplication;
import com.dravotix.android.lb.LBView;
import com.dravotix.android.util.CXLogUtil;

/**
 * Description 实现基本的WebView功能(浏览器)
 */
public class WebShell
        extends LBView {

    private static final String TAG = WebShell.class.getSimpleName();

    private Context mContext;

    //origin
    public String mOriginUserAgent;

    public WebShell(Context context) {
        super(context);
        onCreate();
    }

    public WebShell(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate();
    }

    public WebShell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate();
    }

    private void onCreate() {
        mContext = getContext();
        WebSettings settings = getSettings();
        // 1. init UserAgent
        UserAgent userAgent = UserAgent.getLatest();
        // The chained assignment keeps the platform's own string in mOriginUserAgent, so later
        // refreshes start from it rather than from the already wrapped value.
        userAgent.origin = mOriginUserAgent = settings.getUserAgentString();
        settings.setUserAgentString(userAgent.toString());

        // 设置WebView的一些设置
        // 建议使用默认的缓存策略
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Databases live in the app's private database directory; mode 0 is MODE_PRIVATE.
        settings.setDatabasePath(mContext.getDir("database", 0).getPath());
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(mContext.getFilesDir().getPath());
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setDefaultFixedFontSize(16);
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, which API 21 and
            // above block by default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 接受第三方Cookie
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this,true);
        }

        this.setOnTouchListener(new FixConflictOnTouchListener());

        setWebViewClient(new WebViewClient());
        // getActivity throws IllegalStateException here when the view was built with a
        // non-Activity context, such as the application context or a context wrapper.
        setWebChromeClient(new WebChromeClient(getActivity()));
        setDownloadListener(new WebDownloadListener(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (CXBaseApplication.Companion.getDEBUG()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

    }

    /**
     * Returns the construction context only when it is itself an Activity; context wrappers are
     * not unwrapped.
     */
    public Activity getActivity() {
        Context context = mContext;
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            throw new IllegalStateException("mContext must instanceof Activity");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CXLogUtil.d(TAG, "onActivityResult() - " + "requestCode:" + requestCode + " " + "resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // JavaScript is switched off first. The cache clear and destroy run only while the view
        // still has a parent, so a call after detaching only disables JavaScript.
        getSettings().setJavaScriptEnabled(false);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            clearCache(true);
            removeAllViews();
            destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The user agent is rebuilt from the saved original on each resume, so whatever
     * UserAgent.getLatest() returns now is applied.
     */
    @Override
    public void onResume() {
        //update ua
        UserAgent userAgent = UserAgent.getLatest();
        userAgent.origin = mOriginUserAgent;
        getSettings().setUserAgentString(userAgent.toString());
        super.onResume();
    }

    @Override
    public void pauseTimers() {
        super.pauseTimers();
    }

    @Override
    public void resumeTimers() {
        //update ua
        UserAgent userAgent = UserAgent.getLatest();
        userAgent.origin = mOriginUserAgent;
        getSettings().setUserAgentString(userAgent.toString());
        super.resumeTimers();
    }

    /**
     * Keeps horizontal drags inside the view while letting the parent take vertical ones. The
     * first move beyond the slop decides, and the decision holds until the gesture ends.
     */
    public static class FixConflictOnTouchListener implements OnTouchListener {
        public boolean  mIsDisallowIntercept = false;
        private boolean mIsInited;
        /**
         * A fixed slop in raw pixels, not the system's ViewConfiguration value.
         */
        private int     mTouchSlop           = 24;
        private int     downX;
        private int     downY;

        private void requestParentDisallowInterceptTouchEvent(View view,
                                                              boolean disallowInterceptTouchEvent) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent);
            }
            mIsDisallowIntercept = disallowInterceptTouchEvent;
        }

        public boolean isDisallowIntercept() {
            return mIsDisallowIntercept;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    mIsInited = false;
                    requestParentDisallowInterceptTouchEvent(v, false);

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (!mIsInited) {
                        final int moveX = (int) event.getRawX();
                        final int moveY = (int) event.getRawY();
                        final int dx    = Math.abs(moveX - downX);
                        final int dy    = Math.abs(moveY - downY);
                        // For a down at (100, 100) and a move to (130, 110), dx 30 exceeds 24 and
                        // is larger than dy 10, so the parent is told not to intercept. A move to
                        // (110, 130) would leave scrolling to the parent.
                        if (dy > mTouchSlop || dx > mTouchSlop) {
                            if (dx > dy) {
                                requestParentDisallowInterceptTouchEvent(v, true);
                            } else {
                                requestParentDisallowInterceptTouchEvent(v, false);
                            }
                            mIsInited = true;
                        } else {
                            break;
                        }
                    }
                    break;
                }

                // ACTION_UP falls through to ACTION_CANCEL, so both end the gesture and release
                // the parent.
                case MotionEvent.ACTION_UP: {
                }
                case MotionEvent.ACTION_CANCEL: {
                    mIsInited = false;
                    requestParentDisallowInterceptTouchEvent(v, false);
                    break;
                }
                default:
            }

            // Returning false leaves every event to the WebView's own touch handling.
            return false;
        }
    }

}
