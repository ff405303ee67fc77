/*
 * Helpers that configure a WebView, clear all cookies, and add a scheme to bare URLs. initWebView
 * enables JavaScript, DOM storage, the database and an app cache in a private directory; it turns
 * off zoom, scroll bars and file access, accepts first- and third-party cookies, and removes three
 * named JavaScript interfaces. The object has no fields, so each function stands alone and holds
 * no state between calls.
 */
package com.dravotix.library.widget.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.app.CXConfig
import com.dravotix.library.widget.webview.client.CXWebChromeClient

object CXWebViewUtil {
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(webView: WebView?, userAgent: String? = null) {
        webView?.run {
            settings.loadWithOverviewMode = false
            settings.builtInZoomControls = false
            settings.allowContentAccess = true
            settings.domStorageEnabled = true//打开本地缓存提供JS调用
            settings.useWideViewPort = true
            settings.databaseEnabled = true//开启数据库缓存
            settings.javaScriptEnabled = true//启用支持javascript
            settings.javaScriptCanOpenWindowsAutomatically = true//允许js打开新窗口
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.userAgentString = userAgent
            settings.defaultFontSize = 16//text的大小
            settings.defaultFixedFontSize = 16//指定固定宽度字体的默认大小
            settings.setSupportZoom(false)//禁止缩放
            settings.setSupportMultipleWindows(true)//设置是否支持多窗口。如果设置为true，主程序要实现onCreateWindow
            settings.setGeolocationEnabled(true)//启用地理定位
            settings.setAppCacheEnabled(true)//启用缓存
            // The cache lives in an app-private directory named by CXConfig.NAME_CACHE_WEB_DIR,
            // which getDir creates if it is missing.
            settings.setAppCachePath(getContext().getDir(CXConfig.NAME_CACHE_WEB_DIR, Context.MODE_PRIVATE).path)//设置缓存路径
            settings.allowFileAccess = false//禁止文件访问
            // The two file-URL flags exist only from API 16, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.allowFileAccessFromFileURLs = false
                settings.allowUniversalAccessFromFileURLs = false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote debugging of web contents follows the application's DEBUG flag.
                WebView.setWebContentsDebuggingEnabled(CXBaseApplication.DEBUG)//调试
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);//允许第三方cookie
            }
            CookieManager.getInstance().setAcceptCookie(true)//允许cookie

            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            // Replaces any clients set before this call, so a custom client must be set after
            // initWebView.
            webViewClient = WebViewClient()
            webChromeClient = CXWebChromeClient()

            // Takes these three named objects out of the page's JavaScript bridge.
            removeJavascriptInterface("searchBoxJavaBridge_")
            removeJavascriptInterface("accessibilityTraversal")
            removeJavascriptInterface("accessibility")
        }
    }

    @Suppress("DEPRECATION")
    fun removeAllCookie() {
        // The sync manager is created first because getInstance requires an existing instance.
        CookieSyncManager.createInstance(CXBaseApplication.INSTANCE.applicationContext)
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        // Cookie acceptance is switched back on after everything is cleared.
        cookieManager.setAcceptCookie(true)
        CookieSyncManager.getInstance().sync()
    }

    fun wrapUrlSchema(url: String): String {
        return when {
            TextUtils.isEmpty(url) || url.contains("://") -> url
            url.startsWith("/") -> "file://$url"//file:///android_asset/xxx.html
            !url.startsWith("http://") -> "http://$url"
            else -> url
        }
    }
}
