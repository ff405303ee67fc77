/*
 * Sets up WebViews and cookies and adds a scheme to bare URLs before loading. initWebView applies
 * fixed settings to a given WebView, including version-gated file-access, debugging and
 * mixed-content rules, cookie acceptance and default clients. removeAllCookie clears the
 * process-wide CookieManager. wrapUrlSchema prefixes a scheme onto paths or hosts that lack one.
 * The object keeps no state of its own and shares only CookieManager with the platform.
 */
package com.dravotix.android.widget.webview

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
        // A null WebView is ignored silently.
        webView?.let {
            // 是否显示缩放按钮，默认false
            it.settings.setBuiltInZoomControls(false)
            it.settings.loadWithOverviewMode = false
            // 允许访问 content:// 内容
            it.settings.setAllowContentAccess(true)
            // 支持 viewport 元标签
            it.settings.setUseWideViewPort(true)
            // 启动DOM存储API（HTML5本地存储）
            it.settings.setDomStorageEnabled(true)
            // 启动数据库存储API（HTML5本地存储）
            it.settings.setDatabaseEnabled(true)
            // 允许WebView使用JavaScript
            it.settings.setJavaScriptEnabled(true)
            // 是否允许JavaScript打开新窗口，默认false
            it.settings.javaScriptCanOpenWindowsAutomatically = true
            // 设置缓存模式
            it.settings.cacheMode = WebSettings.LOAD_DEFAULT
            // 设置UA
            it.settings.userAgentString = userAgent
            // 设置正常页面字体大小
            it.settings.defaultFontSize = 16
            it.settings.defaultFixedFontSize = 16
            // 是否支持缩放，默认true
            it.settings.setSupportZoom(false)
            // 是否支持多窗口，默认false
            it.settings.setSupportMultipleWindows(true)
            // 启用地理定位
            it.settings.setGeolocationEnabled(true)
            // 是否允许开启 HTML5 APP CACHE 功能
            it.settings.setAppCacheEnabled(true)
            // 设置 HTML5 APP CACHE 缓存的路径
            val dir = it.context.getDir(CXConfig.NAME_CACHE_WEB_DIR, Context.MODE_PRIVATE)
            // getDir creates the directory if needed, under the app's private storage and named by
            // CXConfig.NAME_CACHE_WEB_DIR.
            it.settings.setAppCachePath(dir.path)
            // 禁止 WebView 访问 file:// 目录下的文件
            it.settings.allowFileAccess = false
            // The file-URL access flags exist only from API 16, so older devices skip them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // 是否允许WebView使用file://加载的页面中执行 JS文件访问内容.
                it.settings.allowFileAccessFromFileURLs = false
                // 是否允许WebView使用file://加载的页面中执行 JS网络访问内容.
                it.settings.allowUniversalAccessFromFileURLs = false
            }
            // Remote debugging of page contents follows the app's DEBUG flag and is available from
            // API 19.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(CXBaseApplication.DEBUG)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 允许安全页面加载来源不安全（http）的图片、媒体等被动内容
                it.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
                // Third-party cookies are off by default from API 21, so they are enabled
                // explicitly for this WebView.
                CookieManager.getInstance().setAcceptThirdPartyCookies(it, true)
            }
            // WebView设置接受cookies
            CookieManager.getInstance().setAcceptCookie(true)
            // 隐藏滚动条
            it.setVerticalScrollBarEnabled(false)
            it.setHorizontalScrollBarEnabled(false)
            // A plain WebViewClient makes links load inside this WebView instead of handing them
            // to another app.
            it.webViewClient = WebViewClient()
            it.webChromeClient = CXWebChromeClient()
            // 取消悬浮搜索框
            it.removeJavascriptInterface("searchBoxJavaBridge_")
            // 取消辅助功能组件
            it.removeJavascriptInterface("accessibilityTraversal")
            it.removeJavascriptInterface("accessibility")
        }
    }

    fun removeAllCookie() {
        // createInstance must run before CookieSyncManager.getInstance, which is called below to
        // sync.
        CookieSyncManager.createInstance(CXBaseApplication.INSTANCE.applicationContext)
        CookieManager.getInstance().apply {
            removeAllCookie()
            // Cookie acceptance is switched back on after clearing, so later pages can set cookies
            // again.
            setAcceptCookie(true)
            CookieSyncManager.getInstance().sync()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // URL Schema
    ///////////////////////////////////////////////////////////////////////////
    fun wrapUrlSchema(url: String): String {
        // Empty strings and anything that already contains a scheme separator are returned
        // unchanged.
        return if (!TextUtils.isEmpty(url) && !url.contains("://")) {
            when {
                url.startsWith("/") -> "file://$url"
                !url.startsWith("http://") -> "http://$url"
                else -> url
            }
        } else url
    }

}
