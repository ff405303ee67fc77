package com.dravotix.android.hybrid

import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web client that catches the urls of its protocols (by scheme prefix, e.g. "lb://") and hands every other
 * call on to the app's own client.
 */
open class OkHybridWebViewClient(val client: WebViewClient?) : WebViewClient() {

    /** A bridge protocol: the urls starting with [mScheme] are given to [doIntercept] instead of loading. */
    abstract class Protocol {
        abstract val mScheme: String

        abstract fun doIntercept(webView: WebView?, url: String)

        open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

        open fun onDestroy(webView: WebView) {}
    }

    var protocols: List<Protocol> = emptyList()

    /** True when a protocol took the url. */
    fun intercept(view: WebView?, url: String?): Boolean {
        url ?: return false
        val protocol = protocols.firstOrNull { url.startsWith(it.mScheme) } ?: return false
        protocol.doIntercept(view, url)
        return true
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        intercept(view, url) || client?.shouldOverrideUrlLoading(view, url) == true

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        intercept(view, request?.url?.toString()) || client?.shouldOverrideUrlLoading(view, request) == true

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        client?.onPageStarted(view, url, favicon) ?: super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        client?.onPageFinished(view, url) ?: super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        client?.onReceivedError(view, request, error) ?: super.onReceivedError(view, request, error)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
        client?.shouldInterceptRequest(view, request) ?: super.shouldInterceptRequest(view, request)
}
