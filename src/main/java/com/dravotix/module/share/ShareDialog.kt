/*
 * Builds a bottom-anchored share sheet with WeChat chat and WeChat Moments targets, and starts a
 * share when one of them is tapped. A constructor first inflates the layout through initView. It
 * then reveals only the rows whose ShareInfo was passed and wires their icons to onClick; the
 * caller displays the sheet with show. A tap reports 1 or 2 to the optional ShareClickListener,
 * then loadImgAndShare fetches the thumbnail. Whether loading succeeds or fails, it hands the
 * content to a Mediator for the chosen SHARE_MEDIA and closes the dialog.
 */
package com.dravotix.module.share

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout

import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.cxj.library.image.MongoImageLoader
import com.dravotix.cxj.library.util.CXTraceUtil
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

@SuppressLint("SetJavaScriptEnabled")
class ShareDialog : View.OnClickListener {
    /**
     * Created in initView, which each constructor calls first, so it exists before show, dismiss
     * or onClick can use it.
     */
    internal lateinit var dialog: AlertDialog
    internal lateinit var mContext: Context
    private var window: Window? = null
    private var convertView: View? = null
    private var weixinIv: ImageView? = null
    /**
     * Moments icon, which also serves as the target view for the thumbnail load in
     * loadImgAndShare.
     */
    private var wxCircleIv: AutoloadImageView? = null
    private var shareCancel: ImageView? = null
    private var mWeiXinRl: RelativeLayout? = null
    private var mCircleRl: RelativeLayout? = null
    private var mShareAPI: UMShareAPI? = null


    //分享回调
    private var shareListener: ShareListener? = null

    //按钮监听回调
    private var shareClickListener: ShareClickListener? = null

    //微信小程序
    private var shareMiniProgramInfo: MiniShareInfo? = null

    //微信分享
    private var shareWxInfo: ShareInfo? = null

    //微信朋友圈
    private var shareCircleInfo: ShareInfo? = null

    /**
     * @param listener 分享回调
     * @param shareClickListener 监听
     */
    constructor(context: Context, shareWxInfo: ShareInfo?, shareCircleInfo: ShareInfo?, shareMiniProgramInfo: MiniShareInfo?, listener: ShareListener, shareClickListener: ShareClickListener?) {
        CXLogUtil.d(TAG, "input param, wx:" + CXJsonUtil.toJson(shareWxInfo) + " wxtl:" + CXJsonUtil.toJson(shareCircleInfo))
        this.initView(context)
        this.shareListener = listener
        this.shareClickListener = shareClickListener
        // Kept only when given; otherwise the field stays null and null is what both share
        // branches pass to doShare.
        if (shareMiniProgramInfo != null) {
            this.shareMiniProgramInfo = shareMiniProgramInfo
        }
        // These three branches cover every non-null combination. A row is shown and its icon made
        // clickable only when its ShareInfo exists, which keeps shareInfo!! in loadImgAndShare
        // from seeing null. If both are null, only the close button responds.
        if (shareWxInfo != null && shareCircleInfo == null) {
            this.shareWxInfo = shareWxInfo
            mWeiXinRl!!.visibility = View.VISIBLE
            weixinIv!!.setOnClickListener(this)
        }
        if (shareWxInfo == null && shareCircleInfo != null) {
            this.shareCircleInfo = shareCircleInfo
            mCircleRl!!.visibility = View.VISIBLE
            wxCircleIv!!.setOnClickListener(this)
        }
        if (shareWxInfo != null && shareCircleInfo != null) {
            this.shareWxInfo = shareWxInfo
            this.shareCircleInfo = shareCircleInfo
            mWeiXinRl!!.visibility = View.VISIBLE
            mCircleRl!!.visibility = View.VISIBLE
            weixinIv!!.setOnClickListener(this)
            wxCircleIv!!.setOnClickListener(this)
        }
    }

    /**
     * @param listener 分享回调
     * @param shareClickListener 监听
     */
    constructor(context: Context, shareWxInfo: ShareInfo?, shareCircleInfo: ShareInfo?, listener: ShareListener, shareClickListener: ShareClickListener?) {
        // Same flow as the other constructor, except the mini program field is never set and stays
        // null.
        CXLogUtil.d(TAG, "input param, wx:" + CXJsonUtil.toJson(shareWxInfo) + " wxtl:" + CXJsonUtil.toJson(shareCircleInfo))
        this.initView(context)
        this.shareListener = listener
        this.shareClickListener = shareClickListener
        if (shareWxInfo != null && shareCircleInfo == null) {
            this.shareWxInfo = shareWxInfo
            mWeiXinRl!!.visibility = View.VISIBLE
            weixinIv!!.setOnClickListener(this)
        }
        if (shareWxInfo == null && shareCircleInfo != null) {
            this.shareCircleInfo = shareCircleInfo
            mCircleRl!!.visibility = View.VISIBLE
            wxCircleIv!!.setOnClickListener(this)
        }
        if (shareWxInfo != null && shareCircleInfo != null) {
            this.shareWxInfo = shareWxInfo
            this.shareCircleInfo = shareCircleInfo
            mWeiXinRl!!.visibility = View.VISIBLE
            mCircleRl!!.visibility = View.VISIBLE
            weixinIv!!.setOnClickListener(this)
            wxCircleIv!!.setOnClickListener(this)
        }
    }

    private fun initView(context: Context) {
        mContext = context
        CXTraceUtil.note("ShareDialog", "分享组件呼起展示", "social_pv")
        // Inflated without a parent; show attaches it later as the window content.
        convertView = LayoutInflater.from(context).inflate(R.layout.share_dialog, null)
        weixinIv = convertView!!.findViewById<View>(R.id.dialog_share_weixin_iv) as ImageView
        wxCircleIv = convertView!!.findViewById<View>(R.id.dialog_share_wx_circle_iv) as AutoloadImageView
        shareCancel = convertView!!.findViewById<View>(R.id.dialog_share_close) as ImageView
        mWeiXinRl = convertView!!.findViewById<View>(R.id.dialog_share_wx_rl) as RelativeLayout
        mCircleRl = convertView!!.findViewById<View>(R.id.dialog_share_wx_circle_rl) as RelativeLayout
        // Only the dialog object is created here; window size, gravity, animation and content are
        // applied in show.
        dialog = AlertDialog.Builder(context, R.style.SharePopupDialog).create()
        dialog.setCancelable(true)
        mShareAPI = UMShareAPI.get(context)
        // Only the close button is wired here; the share icons are wired by the constructors,
        // depending on which content exists.
        shareCancel!!.setOnClickListener(this)
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * build share content.
     */
    fun loadImgAndShare(shareInfo: ShareInfo?, shareMiniProgramInfo: MiniShareInfo?, platform: SHARE_MEDIA) {
        // 加载缩率图
        MongoImageLoader.loadGenericImage(
                wxCircleIv,
                shareInfo!!.imgUrl,
                R.drawable.dialog_share_wx_circle,
                object : MongoImageLoader.Callback() {
                    // On success the bitmap goes to the Mediator as the thumbnail. The Moments
                    // icon is set back to its own drawable because the load used it as its target
                    // view. The dialog closes after doShare returns.
                    override fun onLoadingComplete(url: String, imageView: View, bitmap: Bitmap) {
                        wxCircleIv!!.setImageResource(R.drawable.dialog_share_wx_circle)
                        Mediator(mContext, shareListener, bitmap).doShare(platform, shareInfo, shareMiniProgramInfo)
                        dismiss()
                    }

                    // A failed thumbnail load still shares, passing a null bitmap, so an
                    // unreachable imgUrl does not stop the share.
                    override fun onLoadingFailed(url: String, imageView: View) {
                        wxCircleIv!!.setImageResource(R.drawable.dialog_share_wx_circle)
                        Mediator(mContext, shareListener, null).doShare(platform, shareInfo, shareMiniProgramInfo)
                        dismiss()
                    }
                })
    }


    /**
     * Dispatches by view id; a share icon reaches here only if the constructor attached this
     * listener to it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_share_weixin_iv -> {
                // 微信分享
                if (shareClickListener != null) {
                    // The click listener hears 1 for WeChat chat before any image loading starts.
                    shareClickListener!!.onShareButtonClick(1)
                }
                loadImgAndShare(shareWxInfo, shareMiniProgramInfo, SHARE_MEDIA.WEIXIN)

            }
            R.id.dialog_share_wx_circle_iv -> {
                // 微信朋友圈分享
                if (shareClickListener != null) {
                    // 2 marks Moments.
                    shareClickListener!!.onShareButtonClick(2)
                }
                // Moments uses shareCircleInfo but the same mini program info as the chat branch.
                loadImgAndShare(shareCircleInfo, shareMiniProgramInfo, SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            R.id.dialog_share_close -> {
                // 取消
                dialog.dismiss()
            }
        }
    }

    /**
     * The window is configured only after dialog.show(). setContentView runs last so the inflated
     * layout replaces what the AlertDialog shows by default. The result is a panel as wide as the
     * screen and as tall as its content, pinned to the bottom over a transparent background.
     */
    fun show() {
        dialog!!.show()
        window = dialog!!.window
        val attributes = window!!.attributes
        // The animation style takes effect only once the modified attributes are written back to
        // the window on the next line.
        attributes.windowAnimations = R.style.ShareDialogWindowBottomPopupAnim
        window!!.attributes = attributes
        window!!.setLayout(CXSystemUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.setContentView(convertView)
    }

    companion object {
        private var TAG = "cx_share"

        /**
         * Result codes: 0 success, -1 failure, 1 cancel, paired in that order with the three
         * messages below.
         */
        val ERROR_SUCCESS = 0
        val ERROR_FAIL = -1
        val ERROR_CANCEL = 1

        /**
         * Message texts for success, failure and cancel, in the same order as the codes above.
         */
        val kMsgShareSuccess = "分享调用成功"
        val kMsgShareFail = "分享调用失败"
        val kMsgShareCancel = "取消分享"

        /**
         * Label text reading "click type".
         */
        val clickMsg = "点击类型"

    }
}
