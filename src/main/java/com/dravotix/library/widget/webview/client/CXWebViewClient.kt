package com.dravotix.library.widget.webview.client

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravotix.android.bundle.CXHybird
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.hybird.CXHybirdBridge

/**
 * Base web client: a url of a scheme registered with [CXHybirdBridge] goes to its handler; http(s), file and javascript urls load in the view; any other scheme (tel:, mailto:, an app's
 * own scheme) is handed to the system as a VIEW intent.
 */
open class CXWebViewClient : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (CXHybirdBridge.shouldOverrideUrlLoading(view, this, url)) return true
        val scheme = Uri.parse(url ?: return false).scheme?.lowercase() ?: return false
        if (scheme in setOf("http", "https", "file", "javascript", "about", "data")) return false
        return try {
            view?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: Exception) {
            CXLogUtil.w("CXWebViewClient", "no app for $url")
            true
        }
    }

    /** A page opened through CXHybird is answered from its offline package where that holds the file. */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
        CXHybird.localResponse(this, request?.url?.toString()) ?: super.shouldInterceptRequest(view, request)

    /** Called when the web view goes; subclasses let go of what they hold. */
    open fun onDestroy() {
    }
}
