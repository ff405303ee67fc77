package com.dravotix.library.widget.webview.client

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import com.dravotix.android.util.CXLogUtil

/** Base chrome client: the page's console goes to the log. */
open class CXWebChromeClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let { CXLogUtil.d("CXWebChromeClient", "${it.sourceId()}:${it.lineNumber()} ${it.message()}") }
        return super.onConsoleMessage(consoleMessage)
    }
}
