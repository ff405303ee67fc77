/*
 * Shares a web link through the Umeng ShareAction to WeChat chat or WeChat Moments, then reports
 * the outcome three ways: to the optional SharedListener, to a JavaScript callback in the WebView,
 * and as a toast. onShareUrl builds a UMWeb with a thumbnail, logs a trace event, records
 * shareType and starts the share with umShareListener. The listener reads shareType later, so the
 * JS callback reports which target was chosen. Any other platform is silently ignored.
 */
package com.dravotix.module.share.share

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.webkit.WebView
import android.widget.Toast
import com.dravotix.android.hybrid.OkHybrid
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.module.share.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

@SuppressLint("SetJavaScriptEnabled")
class ShareManager(context: Context, private var sharedListener: ShareDialog.SharedListener?, private var callbackId: String?, private var mWebView: WebView?, internal var shareBitmap: Bitmap?) : ShareType {

    /**
     * Result codes are sent to JS as strings: "0" success, "-1" failure, "1" cancel.
     */
    var ERROR_SUCCESS = 0
        private set
    val ERROR_FAIL = -1
    val ERROR_CANCEL = 1

    /**
     * Messages paired with the matching code in the JS callback.
     */
    val kMsgShareSuccess = "分享调用成功"
    val kMsgShareFail = "分享调用失败"
    val kMsgShareCancel = "取消分享"
    /**
     * Set to 1 (chat) or 2 (Moments) before share() runs; stays 0 if no supported platform has
     * been shared yet.
     */
    internal var shareType: Int = 0
    internal var mContext: Context = context

    // Falls back to the bundled share icon when no bitmap was supplied
    private fun setShareImage(): UMImage {
        return (if (shareBitmap == null) {
            UMImage(mContext, R.drawable.share_icon)
        } else {
            UMImage(mContext, shareBitmap)
        })
    }

    override fun onShareText(platform: SHARE_MEDIA, shareInfo: ShareInfo) {
        TODO("not implemented")
    }

    override fun onShareImg(platform: SHARE_MEDIA, shareInfo: ShareInfo) {
        TODO("not implemented")
    }

    override fun onShareUrl(platform: SHARE_MEDIA, shareInfo: ShareInfo) {
        // The image is built before the platform check, even when neither branch runs.
        val image = setShareImage()
        if (platform == SHARE_MEDIA.WEIXIN) {
            CXTraceUtil.note("ShareDialog", "点击微信分享", "social_wx_pm_click")
            shareType = 1
            val url = shareInfo.url
            val web = UMWeb(url)
            web.title = shareInfo.title
            web.setThumb(image)
            web.description = shareInfo.content
            // Throws ClassCastException unless the context given to the constructor is an
            // Activity.
            ShareAction(mContext as Activity).setPlatform(platform)
                    .setCallback(umShareListener)
                    .withMedia(web)
                    .share()
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            CXTraceUtil.note("ShareDialog", "点击朋友圈分享", "social_wx_friends_click")
            shareType = 2
            val url = shareInfo.url
            val web = UMWeb(url)
            // Moments uses the content as the link title instead of shareInfo.title, and a
            // single-space description.
            web.title = shareInfo.content
            web.setThumb(image)
            web.description = " "
            ShareAction(mContext as Activity).setPlatform(platform)
                    .setCallback(umShareListener)
                    .withMedia(web)
                    .share()
        }
    }

    /**
     * Each callback notifies the Kotlin listener first, then JS if callbackId is set, then shows a
     * toast.
     */
    private val umShareListener: UMShareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {

        }

        override fun onResult(platform: SHARE_MEDIA) {
            CXLogUtil.d("plat", "platform" + platform)
            sharedListener?.onSuccess()
            // TextUtils.isEmpty is true for both null and "", so JS is notified only when a
            // callback id was supplied.
            if (!TextUtils.isEmpty(callbackId)) {
                OkHybrid.callback2JS(mWebView, callbackId, ERROR_SUCCESS.toString(), kMsgShareSuccess, shareType)
            }
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show()
            // Success tracing is per platform; other platforms get no success trace.
            if (platform == SHARE_MEDIA.WEIXIN) {
                CXTraceUtil.note("ShareDialog", "分享给好友成功", "social_wx_pm_success")
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                CXTraceUtil.note("ShareDialog", "分享到朋友圈成功", "social_wx_friends_success")
            }
        }

        // Failure sends code -1 with the current shareType.
        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            sharedListener?.onFailed()
            if (!TextUtils.isEmpty(callbackId)) {
                OkHybrid.callback2JS(mWebView, callbackId, ERROR_FAIL.toString(), kMsgShareFail, shareType)
            }
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show()
        }

        // Cancel sends code 1 with the current shareType.
        override fun onCancel(platform: SHARE_MEDIA) {
            sharedListener?.onCancel()
            if (!TextUtils.isEmpty(callbackId)) {
                OkHybrid.callback2JS(mWebView, callbackId, ERROR_CANCEL.toString(), kMsgShareCancel, shareType)
            }
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show()
        }
    }
}
