package com.dravotix.android.util.hybird

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Native side of the page bridge: runs javascript in a web view and hands the result back, and keeps the url
 * schemes that native code handles instead of the web view (asked by the web clients before a url loads).
 */
object CXHybirdBridge {

    private val schemes = LinkedHashMap<String, (WebView?, WebViewClient?, String?, ((String?) -> Unit)?) -> Boolean>()

    /** Runs [javascript] (with or without the "javascript:" prefix) on the main thread; [callback] gets its result. */
    @JvmStatic
    fun callJsFunction(webView: WebView?, javascript: String, callback: ((String) -> Unit)?) {
        webView ?: return
        val script = javascript.removePrefix("javascript:")
        val run = Runnable { webView.evaluateJavascript(script) { callback?.invoke(it ?: "") } }
        if (Looper.myLooper() == Looper.getMainLooper()) run.run() else Handler(Looper.getMainLooper()).post(run)
    }

    /** Urls starting with [prefix] go to [handler]; it answers true when it took the url. */
    @JvmStatic
    fun addScheme(prefix: String, handler: (WebView?, WebViewClient?, String?, ((String?) -> Unit)?) -> Boolean) {
        schemes[prefix] = handler
    }

    /** True when a registered scheme handler took the url. */
    @JvmStatic
    fun shouldOverrideUrlLoading(view: WebView?, client: WebViewClient?, url: String?): Boolean {
        url ?: return false
        return schemes.entries.firstOrNull { url.startsWith(it.key) }?.value?.invoke(view, client, url, null) ?: false
    }
}
