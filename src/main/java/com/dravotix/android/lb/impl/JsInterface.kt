/*
 * Receives messages posted from page JavaScript and passes each one, URL-decoded twice, to the
 * LBView that the host provider returns at call time.
 */
package com.dravotix.android.lb.impl

import android.webkit.JavascriptInterface
import com.dravotix.android.lb.LBView
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class JsInterface(private val host: () -> LBView) {
    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class)
    fun postMessage(data: String) {
        // hybrise 二次解码一防
        val host = host()
        host.doInvoke(
                URLDecoder.decode(URLDecoder.decode(data, "UTF-8"), "UTF-8")
        )
    }
    companion object {
        val name: String = "Native"
    }
}
