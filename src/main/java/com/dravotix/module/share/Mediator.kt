/*
 * Shares a web link or mini program card to WeChat chat or Moments through the Umeng share SDK,
 * and acts as its own result callback. doShare stores a shareType (1 for chat, 2 for Moments) and
 * starts the share. The SDK then calls onResult, onError or onCancel, which pass that stored
 * shareType to the optional ShareListener and show a toast.
 */
package com.dravotix.module.share

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast

import com.dravotix.android.util.CXLogUtil
import com.dravotix.cxj.library.util.CXTraceUtil
import com.umeng.socialize.Config
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb

@SuppressLint("SetJavaScriptEnabled")
class Mediator(
        context: Context, private var shareListener: ShareListener?, bitmap: Bitmap?
) : UMShareListener {
    internal var mContext: Context = context
    internal var shareBitmap: Bitmap? = bitmap
    /**
     * Stays 0 until doShare runs for a supported platform; after that, callbacks report the value
     * from the most recent doShare.
     */
    internal var shareType: Int = 0

    /**
     * Builds a new UMImage on each read, using the bundled share_icon drawable when no bitmap was
     * given.
     */
    private val shareImage: UMImage
        get() = if (shareBitmap == null) UMImage(mContext, R.drawable.share_icon)
        else UMImage(mContext, shareBitmap)

    /**
     * Only WEIXIN and WEIXIN_CIRCLE are handled; any other platform does nothing and leaves
     * shareType unchanged. mContext must be an Activity, or the cast throws ClassCastException.
     */
    fun doShare(platform: SHARE_MEDIA, shareInfo: ShareInfo, shareMiniShareInfo: MiniShareInfo?) {
        val image = shareImage
        if (platform == SHARE_MEDIA.WEIXIN) {
            CXTraceUtil.note("ShareDialog", "点击微信分享", "social_wx_pm_click")
            shareType = 1
            // A non-null MiniShareInfo sends a mini program card whose thumbnail comes from
            // shareInfo.imgUrl instead of shareImage.
            if (shareMiniShareInfo != null) {
                val url = shareInfo.url
                val umMin = UMMin(url)
                umMin.setTitle(shareInfo.title)
                val imgUrl = shareInfo.imgUrl
                umMin.setThumb(UMImage(mContext, imgUrl))
                umMin.path = shareMiniShareInfo.path
                umMin.userName = shareMiniShareInfo.userName
                // Types 1 and 2 change the global Config and type 0 resets it to release. Any other
                // value leaves Config as it was.
                when (shareMiniShareInfo.miniprogramType) {
                    0 -> Config.miniType = 0
                    1 -> Config.setMiniTest()
                    2 -> Config.setMiniPreView()
                }
                // The callback is this object, so the SDK reports the outcome through onResult,
                // onError or onCancel.
                ShareAction(mContext as Activity).setPlatform(platform).withMedia(umMin).setCallback(this)
                        .share()
            } else {
                val url = shareInfo.url
                val web = UMWeb(url)
                web.setTitle(shareInfo.title)
                web.setThumb(image)
                web.setDescription(shareInfo.content)
                ShareAction(mContext as Activity).setPlatform(platform).setCallback(this).withMedia(web).share()
            }
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            CXTraceUtil.note("ShareDialog", "点击朋友圈分享", "social_wx_friends_click")
            // In this branch, shareInfo.content becomes the title and the description is a single
            // space.
            shareType = 2
            val url = shareInfo.url
            val web = UMWeb(url)
            web.setTitle(shareInfo.content)
            web.setThumb(image)
            web.setDescription(" ")
            ShareAction(mContext as Activity).setPlatform(platform).setCallback(this).withMedia(web).share()
        }

    }

    override fun onStart(share_media: SHARE_MEDIA) {

    }

    /**
     * Notifies the listener with the stored shareType, records a success trace for the two
     * supported platforms, then shows a toast.
     */
    override fun onResult(platform: SHARE_MEDIA) {
        CXLogUtil.d("plat", "platform" + platform)
        if (shareListener != null) {
            shareListener!!.onSuccess(shareType)
        }
        if (platform == SHARE_MEDIA.WEIXIN) {
            CXTraceUtil.note("ShareDialog", "分享给好友成功", "social_wx_pm_success")
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            CXTraceUtil.note("ShareDialog", "分享到朋友圈成功", "social_wx_friends_success")
        }
        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * The Throwable is not used; the listener only receives shareType.
     */
    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
        if (shareListener != null) {
            shareListener!!.onFailed(shareType)
        }
        Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show()

    }

    /**
     * Like onError, this only forwards shareType and shows a toast.
     */
    override fun onCancel(platform: SHARE_MEDIA) {
        if (shareListener != null) {
            shareListener!!.onCancel(shareType)
        }
        Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show()
    }
}
