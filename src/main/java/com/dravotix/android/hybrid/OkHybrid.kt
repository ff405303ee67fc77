package com.dravotix.android.hybrid

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravotix.android.hybrid.protocol.HybridCallbackModel
import com.dravotix.android.hybrid.utils.LbTools
import java.io.Serializable
import java.util.WeakHashMap

/**
 * The `lb://` bridge of the web pages (version 2): [init] puts an [OkHybridWebViewClient] in front of a web view's
 * client, [setProtocols] names the protocols it catches, and [callback2JS] answers the page with a
 * [HybridCallbackModel] through `window.lb.callByNative(...)`, the page's entry for native replies.
 */
object OkHybrid {

    private val clients = WeakHashMap<WebView, OkHybridWebViewClient>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun init(webView: WebView, client: WebViewClient?) {
        val hybridClient = OkHybridWebViewClient(client)
        clients[webView]?.let { hybridClient.protocols = it.protocols }
        clients[webView] = hybridClient
        webView.webViewClient = hybridClient
    }

    @JvmStatic
    fun setProtocols(webView: WebView, protocols: List<OkHybridWebViewClient.Protocol>) {
        val client = clients[webView] ?: OkHybridWebViewClient(null).also {
            clients[webView] = it
            webView.webViewClient = it
        }
        client.protocols = protocols
    }

    @JvmStatic
    fun callback2JS(webView: WebView?, callbackId: String?, code: String, msg: String?, data: Any?) {
        @Suppress("UNCHECKED_CAST")
        val model = HybridCallbackModel(callbackId, HybridCallbackModel.Result(code, msg, data as? Serializable ?: data?.toString()))
        callback2JS(webView, model)
    }

    @JvmStatic
    fun callback2JS(webView: WebView?, model: HybridCallbackModel<*>?) {
        if (webView == null || model == null) return
        val script = "javascript:window.lb.callByNative($model)"
        LbTools.log("callback2JS: $script")
        val run = Runnable { webView.evaluateJavascript(script) { LbTools.log("callback2JS result: $it") } }
        if (Looper.myLooper() == Looper.getMainLooper()) run.run() else mainHandler.post(run)
    }

    @JvmStatic
    fun onActivityResult(webView: WebView, requestCode: Int, resultCode: Int, data: Intent?) {
        clients[webView]?.protocols?.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    @JvmStatic
    fun onDestroy(webView: WebView) {
        clients.remove(webView)?.protocols?.forEach { it.onDestroy(webView) }
    }
}
