/*
 * Opens web pages and edits URLs and cookies for the app's WebView screens. Each open method drops
 * a null or empty URL with a log line. The in-app variants pack the URL and a close-button flag
 * into a HashMap, sent as one extra keyed by the target activity's name, while the two outside
 * variants hand the URL to whatever handles ACTION_VIEW. paddingParams builds GET query strings,
 * and removeCookies clears all WebView cookies on a private HandlerThread, blocking the caller and
 * retrying on failure.
 */
package com.dravotix.android.mongo.module.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.webkit.CookieManager
import com.google.common.base.Joiner
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.mongo.module.splash.ServerCloseWebActivity
import com.dravotix.android.util.CXLogUtil
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 说明：webView 常用工具方法封装
 */
object WebUtil {

    var TAG = "cxj_web"
        private set

    /**
     * Started on first use and never quit; its looper receives every removeAllCookies callback.
     */
    private val cookieThread by lazy { HandlerThread("cxj_web_cookies").apply { start() } }

    @JvmStatic
    fun openWebPageByUrl(context: Context, url: String?) {
        if (TextUtils.isEmpty(url)) {
            CXLogUtil.e(TAG, "[OpenWebPageByUrl] input url is \"\"~")
            return
        }
        // HashMap is Serializable, so the whole map travels as one extra under the key
        // "WebActivity".
        val intent = HashMap<String, Any>().run {
            put("key_url", url!!)
            // key_only_close_btn is 0 here and 1 in the other two in-app variants.
            put("key_only_close_btn", 0)
            Intent(context, WebActivity::class.java).apply {
                putExtra("WebActivity", this@run)
            }
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openWebPageByUrlForServerClose(activity: Activity, url: String?) {
        if (TextUtils.isEmpty(url)) {
            CXLogUtil.e(TAG, "[OpenWebPageByUrl] input url is \"\"~")
            return
        }
        val intent = HashMap<String, Any>().run {
            put("key_url", url!!)
            put("key_only_close_btn", 1)
            Intent(activity, ServerCloseWebActivity::class.java).apply {
                putExtra("ServerCloseWebActivity", this@run)
            }
        }
        // Request code 18 identifies this page's result in the calling activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 18)
    }

    @JvmStatic
    fun openWebPageByUrlOnlyClose(context: Context, url: String?) {
        if (TextUtils.isEmpty(url)) {
            CXLogUtil.e(TAG, "[OpenWebPageByUrl] input url is \"\"~")
            return
        }
        val intent = HashMap<String, Any>().run {
            put("key_url", url!!)
            put("key_only_close_btn", 1)
            Intent(context, WebActivity::class.java).apply {
                putExtra("WebActivity", this@run)
            }
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openWebPageByUrlOutside(context: Context, url: String?) {
        if (TextUtils.isEmpty(url)) {
            CXLogUtil.e(TAG, "[OpenWebPageByUrl] input url is \"\"~")
            return
        }
        val intent = Intent(
            Intent.ACTION_VIEW, Uri.parse(url)
        )
        context.startActivity(intent)
    }

    @JvmStatic
    fun openWebPageByUrlThroughMobile(context: Context, url: String?) {
        if (TextUtils.isEmpty(url)) {
            CXLogUtil.e(TAG, "[OpenWebPageByUrl] input url is \"\"~")
            return
        }
        val uri = Uri.parse(url);
        val intent = Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent)
    }

    /**
     * 拼装url请求参数（针对GET请求）
     */
    @JvmStatic
    fun paddingParams(srcUrl: String, params: HashMap<String, String>): String {
        val length = params.size
        if (length < 1) {
            return srcUrl
        }

        // Keys and values are joined as they are, without URL encoding; e.g. {a=1, b=2} gives
        // a=1&b=2, in HashMap iteration order.
        val splitKV = Joiner.on("&").join(
            params.map { item -> "${item.key}=${item.value}" }
        )
        val appended = StringBuilder(srcUrl)

        // Params go right after the first '?', ahead of any existing query: "h/p?x=1" with a=1
        // becomes "h/p?a=1&x=1", while "h/p?#f" has an empty query and becomes "h/p?a=1#f".
        if (srcUrl.contains("?")) {
            if (srcUrl.substringAfter("?").substringBefore("#").isNotEmpty()) appended.insert(
                appended.indexOf("?") + 1,
                splitKV + "&"
            )
            else appended.insert(
                appended.indexOf("?") + 1,
                splitKV
            )
            return appended.toString()
        }

        // 锚
        else if (srcUrl.contains("#")) {
            // With a fragment but no query, "?a=1" goes before the '#': "h/p#f" becomes
            // "h/p?a=1#f".
            appended.insert(
                appended.indexOf("#"),
                "?$splitKV"
            )
            return appended.toString()
        }

        appended.append("?$splitKV")
        val resultUrl = appended.toString()

        // Only the plain-append path logs; both early returns above skip this.
        if (CXBaseApplication.DEBUG) {
            CXLogUtil.d("cx_web_append_url", "[source url]: $srcUrl")
            CXLogUtil.d("cx_web_append_url", "[appended url]: $resultUrl")
        }

        return resultUrl
    }

    /**
     * 移除存在本地的cookies
     */
    @JvmStatic
    @JvmOverloads
    fun removeCookies(url: String, tc: Int = 1): Boolean = runBlocking {
        try {
            // tc counts the attempts left; at zero the call gives up and returns false.
            if (tc <= 0) return@runBlocking false
            // Each attempt waits at most 3000 ms; a timeout throws TimeoutCancellationException,
            // which the catch below handles like a failed removal.
            withTimeout(3000) {
                suspendCancellableCoroutine<Boolean> { cont ->
                    val cookieManager = CookieManager.getInstance()
                    // The result comes through the looper of the thread that asks for the removal
                    // (one without a looper may not ask), so it is asked from cookieThread, which
                    // runBlocking never holds.
                    Handler(cookieThread.looper).post {
                        // A false result is turned into an exception so that the catch below
                        // retries the attempt.
                        cookieManager.removeAllCookies { b ->
                            if (!b) cont.resumeWithException(Exception())
                            else cont.resume(b)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The retry runs a nested runBlocking on the same thread, so with the default tc of 1
            // one failure ends as false, while tc=3 allows up to three attempts.
            removeCookies(url, tc - 1) // try count -1
        }
    }
}
