package com.dravotix.android.lb.impl

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravotix.android.lb.LBView
import com.dravotix.android.lb.utils.LbTools
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

@SuppressLint("NewApi")
/**
 * 消息分发：webchrome-》websClient-》lb（native） --》 class
 */
class WebViewClientProxy(var client: WebViewClient?) : WebViewClient() {
    val mScheme: String = "lb://"

    override fun doUpdateVisitedHistory(view: WebView?,
                                        url: String?,
                                        isReload: Boolean) {
        client?.let { it.doUpdateVisitedHistory(view, url, isReload) }
    }

    /**
     * Notify the client to show a
     * dialog.
     *
     * @param view the `WebView`
     * *             that wants to show the dialog.
     * *
     * @param dontResend the `Message`
     * *             to be sent if the browser does not want the
     * *             data resend.
     * *
     * @param resend the `Message`
     * *             to be sent if the browser does want the data
     */
    override fun onFormResubmission(view: WebView?,
                                    dontResend: Message?,
                                    resend: Message?) {
        client?.let { it.onFormResubmission(view, dontResend, resend) }
    }

    /**
     * Notifies the host application that the WebView will load the resource
     * specified by the given url.
     *
     * @param view The WebView that is initiating the callback.
     * *
     * @param url The url of the resource the WebView will load.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        client?.let { it.onLoadResource(view, url) }
    }

    /**
     * Notify the host application that the `WebView` content left
     * over from previous page navigations will no longer be drawn.
     *
     * @param view The `WebView` that is initiating the callback.
     * *
     * @param url The URL of the page.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        client?.let { it.onPageCommitVisible(view, url) }
    }

    /**
     * Notify the host application that a page has finished loading.
     * * This method is called
     * * only for main frame. When onPageFinished() is called, the
     * * rendering picture may not be updated yet.
     *
     * @param view The         WebView that is initiating the callback.
     * *
     * @param url The url of the page.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        client?.let { it.onPageFinished(view, url) }
    }

    /**
     * Notify the host application that a page has started loading. This method
     * * is called once for each main frame load so a page with iframes or
     * * framesets will call onPageStarted one time for the main frame. This also
     * * means that onPageStarted will not be called when the contents of an
     * * embedded frame changes, i.e. clicking a link whose target is an iframe.
     *
     * @param view The         WebView that is initiating the callback.
     * *
     * @param url The url to be loaded.
     * *
     * @param favicon The favicon for this page if it already exists.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        client?.let { it.onPageStarted(view, url, favicon) }
    }

    /**
     * Notify the host application to use the supplied client certificate.
     *
     * @param view The `WebView` that is initiating the callback.
     * *
     * @param request The specific request that requires client authentication.
     */
    override fun onReceivedClientCertRequest(view: WebView?,
                                             request: ClientCertRequest?) {
        client?.let { it.onReceivedClientCertRequest(view, request) }
    }

    /**
     * Report an error to the host application. These errors are unrecoverable
     * (i.e. * the main resource is unavailable). The errorCode parameter
     * * corresponds to one of the ERROR_* constants.

     *
     * @param view The WebView that is initiating the callback.
     * *
     * @param errorCode The error code corresponding to an ERROR_* value.
     * *
     * @param description A String describing the error.
     * *
     * @param failingUrl The url that failed to load.
     */
    override fun onReceivedError(view: WebView?,
                                 errorCode: Int,
                                 description: String?,
                                 failingUrl: String?) {
        client?.let { it.onReceivedError(view, errorCode, description, failingUrl) }
    }

    /**
     * Notify the host application to handle an HTTP authentication request.
     *
     * @param view The WebView that is initiating the callback.
     * *
     * @param handler the HttpAuthHandler used set the WebView's response
     * *
     * @param host the host to use when comparing credentials
     * *
     * @param realm the realm to use when comparing credentials
     */
    override fun onReceivedHttpAuthRequest(view: WebView?,
                                           handler: HttpAuthHandler?,
                                           host: String?,
                                           realm: String?) {
        client?.let { it.onReceivedHttpAuthRequest(view, handler, host, realm) }
    }

    /**
     * Notify the host application that an HTTP error has been received from the server while
     * loading a resource. HTTP errors have status codes >= 400. This callback will be called
     * for any resource (iframe, image, etc), not just for the main page. Thus, it is recommended to
     * perform minimum required work in this callback. Note that the content of the server
     * response may not be provided within the *errorResponse* parameter.

     * @param view The WebView that is initiating the callback.
     * *
     * @param request The originating request.
     * *
     * @param errorResponse Information about the error occurred.
     */
    override fun onReceivedHttpError(view: WebView?,
                                     request: WebResourceRequest?,
                                     errorResponse: WebResourceResponse?) {
        client?.let { it.onReceivedHttpError(view, request, errorResponse) }
    }

    override fun onReceivedLoginRequest(view: WebView?,
                                        realm: String?,
                                        account: String?,
                                        args: String?) {
        client?.let { it.onReceivedLoginRequest(view, realm, account, args) }
    }

    /**
     * Notify the host application that an SSL error occurred while loading a
     * resource. * The host application must call either handler.cancel() or handler.proceed().
     * * Note that the decision may be retained for use in response to future SSL
     * * errors.

     *
     * @param view The WebView that is initiating the callback.
     * *
     * @param handler An SslErrorHandler object that will handle the user's
     * * response.
     * *
     * @param error The SSL error object.
     */
    override fun onReceivedSslError(view: WebView?,
                                    handler: SslErrorHandler?,
                                    error: SslError?) {
        client?.let { it.onReceivedSslError(view, handler, error) }
    }

    /**
     * Notify the host application that the scale applied to the WebView has
     * * changed.
     *
     * **Note:** The old scale may be equal to the new scale and will
     * **not** trigger view re-layout in this case.

     *
     * @param view The WebView instance for which the scale changed.
     * *
     * @param oldScale The old zoom scale factor
     * *
     * @param newScale The new zoom scale factor
     */
    override fun onScaleChanged(view: WebView?,
                                oldScale: Float,
                                newScale: Float) {
        client?.let { it.onScaleChanged(view, oldScale, newScale) }
    }

    /**
     * Notify the client that there are too many redirects.
     *
     * @param view the `WebView`
     * *             that wants to show the dialog.
     * *
     * @param cancelMsg the `Message`
     * *             to be sent if the client chooses to cancel the load.
     * *
     * @param continueMsg the `Message`
     * *             to be sent if the client chooses to continue loading the
     */
    override fun onTooManyRedirects(view: WebView?,
                                    cancelMsg: Message?,
                                    continueMsg: Message?) {
        client?.let { it.onTooManyRedirects(view, cancelMsg, continueMsg) }
    }

    /**
     * Notifies [WebViewClient] that an unhandled key event has occurred.
     *
     * @param view The WebView that is initiating the callback.
     * *
     * @param event The key event.
     */
    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        client?.let { it.onUnhandledKeyEvent(view, event) }
    }

    override fun shouldInterceptRequest(view: WebView?,
                                        url: String?): WebResourceResponse? {
        return client?.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideKeyEvent(view: WebView?,
                                        event: KeyEvent?): Boolean {
        return if (client != null) client!!.shouldOverrideKeyEvent(view, event) else false
    }

    override fun shouldOverrideUrlLoading(view: WebView?,
                                          url: String?): Boolean {
        LbTools.log("loading url:->" + url)
        if ((url ?: "").startsWith(mScheme)) {
            if (view is LBView) {
                try {
                    // the payload follows the scheme; trailing empty parts are dropped
                    val split: List<String> = url!!.split(Regex(mScheme)).dropLastWhile { it.isEmpty() }
                    view.doInvoke(
                            URLDecoder.decode(URLDecoder.decode(split[1], "UTF-8"), "UTF-8")
                    )
                } catch (e: UnsupportedEncodingException) {

                } catch (e: IndexOutOfBoundsException) {

                } catch (e: IllegalArgumentException) {

                }
                return true
            }
        }
        return if (client != null) client!!.shouldOverrideUrlLoading(view, url) else false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        client?.onReceivedError(view, request, error)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return client?.shouldInterceptRequest(view, request)
    }
}
