/*
 * Extends WebView so that shared setup runs on construction, the clients it is given are
 * remembered, and page loads wait on a bundle update check. The overridden setters record each
 * client, so loadURL can hand the current one to CXHybird and onDestroy can forward teardown to
 * it.
 */
package com.dravotix.library.widget.webview.client

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravotix.android.bundle.CXHybird
import com.dravotix.android.util.CXLogUtil
import com.dravotix.library.widget.webview.CXWebViewUtil

open class CXWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(
    context, attrs,
    defStyleAttr) {
    val TAG = CXWebView::class.java.getName()
    /**
     * Stays null until setWebViewClient is called.
     */
    var client: WebViewClient? = null
        private set
    var chromeClient: WebChromeClient? = null
        private set

    init {
        CXWebViewUtil.initWebView(this)
    }

    open fun onDestroy() {
        // Only a CXWebViewClient receives the teardown call.
        if (client is CXWebViewClient) {
            (client as CXWebViewClient).onDestroy()
        }
    }

    // Checks for a bundle update before the page is actually loaded
    open fun loadURL(url: String?) {
        val start = System.currentTimeMillis()
        CXLogUtil.e(TAG, "loadURL start:" + url)
        // The end log below times only the call to checkUpdate; whether loadUrl has run by then
        // depends on when CXHybird invokes this callback.
        CXHybird.checkUpdate(url) {
            CXHybird.onWebViewOpenPage(client, url)
            loadUrl(url)
        }
        CXLogUtil.e(
            TAG,
            "loadURL   end:" + url + " , 耗时:" + (System.currentTimeMillis() - start) + "ms"
        )
    }

    override fun setWebChromeClient(client: WebChromeClient) {
        // The field only mirrors the client that super installs.
        super.setWebChromeClient(client)
        this.chromeClient = client
    }

    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(client)
        this.client = client
    }
}
