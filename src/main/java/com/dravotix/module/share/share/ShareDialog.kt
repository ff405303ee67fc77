/*
 * Shows a share dialog anchored to the bottom of the screen with SHARE_MEDIA.WEIXIN and
 * WEIXIN_CIRCLE targets, and hands the chosen target to ShareManager. Each constructor calls
 * initView first to inflate the layout, find the views and build the AlertDialog. It then stores
 * the ShareInfo objects, makes the matching rows visible and attaches click listeners only for
 * targets that have data. Calling show() displays the dialog and sets up its window. A tap goes
 * through onClick to loadImgAndShare, which loads the share image, builds a ShareManager with the
 * bitmap or null, and dismisses the dialog.
 */
package com.dravotix.module.share.share

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dravotix.cxj.library.image.MongoImageLoader
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.module.share.AutoloadImageView
import com.dravotix.module.share.R
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

@SuppressLint("SetJavaScriptEnabled")
class ShareDialog : View.OnClickListener {
    /**
     * Set only by the listener constructor; the other constructors leave it null, and ShareManager
     * receives that null.
     */
    private var sharedListener: SharedListener? = null
    /**
     * Both lateinit fields are assigned in initView, which every constructor calls first, so show
     * and dismiss find them set once construction returns.
     */
    internal lateinit var mContext: Context
    internal lateinit var dialog: AlertDialog
    private var window: Window? = null
    private var convertView: View? = null
    private var weixinIv: ImageView? = null
    private var wxCircleIv: AutoloadImageView? = null
    private var shareCancel: ImageView? = null
    private var mWeiXinRl: RelativeLayout? = null
    private var mCircleRl: RelativeLayout? = null
    private var mShareAPI: UMShareAPI? = null
    /**
     * A target whose info stays null never gets a click listener, so loadImgAndShare is never
     * reached with that null.
     */
    private var shareWxInfo: ShareInfo? = null
    private var shareCircleInfo: ShareInfo? = null
    /**
     * Stays null unless setWebView is called before the user taps a target.
     */
    private var mWebView: WebView? = null
    private var callbackId: String? = null

    /**
     * One ShareInfo serves both targets; if it is null, neither row is made visible here and only
     * the close button responds.
     */
    constructor(context: Context, shareInfo: ShareInfo?, callbackId: String) {
        initView(context)
        this.callbackId = callbackId
        if (shareInfo != null) {
            shareWxInfo = shareInfo
            shareCircleInfo = shareInfo

            mWeiXinRl!!.visibility = View.VISIBLE
            mCircleRl!!.visibility = View.VISIBLE
            weixinIv!!.setOnClickListener(this)
            wxCircleIv!!.setOnClickListener(this)
        }
    }

    /**
     * Returns this so it can be chained after construction.
     */
    fun setWebView(webView: WebView): ShareDialog {
        mWebView = webView
        return this
    }

    /**
     * The three branches are mutually exclusive. For example, wx info with null circle info
     * reveals only the first row, and both null reveals nothing.
     */
    constructor(context: Context, shareWxInfo: ShareInfo?, shareCircleInfo: ShareInfo?, callbackId: String) {
        initView(context)
        this.callbackId = callbackId

        if(shareWxInfo != null && shareCircleInfo == null){
            this.shareWxInfo = shareWxInfo
            this.mWeiXinRl!!.visibility = View.VISIBLE
            this.weixinIv!!.setOnClickListener(this)
        }

        if(shareWxInfo == null && shareCircleInfo != null){
            this.shareCircleInfo = shareCircleInfo
            this.mCircleRl!!.visibility = View.VISIBLE
            this.wxCircleIv!!.setOnClickListener(this)
        }

        if(shareWxInfo != null && shareCircleInfo != null){
            this.shareWxInfo = shareWxInfo
            this.shareCircleInfo = shareCircleInfo

            this.mWeiXinRl!!.visibility = View.VISIBLE
            this.mCircleRl!!.visibility = View.VISIBLE
            this.weixinIv!!.setOnClickListener(this)
            this.wxCircleIv!!.setOnClickListener(this)
        }
    }

    /**
     * Uses the same branching as the callbackId constructor, but stores a listener instead;
     * callbackId stays null.
     */
    constructor(context: Context, shareWxInfo: ShareInfo?, shareCircleInfo: ShareInfo?, listener: SharedListener) {
        // The inputs are logged as JSON before initView runs.
        CXLogUtil.d(TAG,
                "input param, wx:" + CXJsonUtil.toJson(shareWxInfo) + " wxtl:" + CXJsonUtil.toJson(shareCircleInfo))
        initView(context)

        sharedListener = listener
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

        // Records a trace event tagged social_pv each time a dialog is built, even if show is
        // never called.
        CXTraceUtil.note("ShareDialog", "分享组件唤起展示", "social_pv")

        // The layout is inflated without a parent, so show sets the size on the window instead.
        convertView = LayoutInflater.from(context).inflate(R.layout.share_dialog, null)
        weixinIv = convertView!!.findViewById<View>(R.id.dialog_share_weixin_iv) as ImageView
        wxCircleIv = convertView!!.findViewById<View>(R.id.dialog_share_wx_circle_iv) as AutoloadImageView
        shareCancel = convertView!!.findViewById<View>(R.id.dialog_share_close) as ImageView
        mWeiXinRl = convertView!!.findViewById<View>(R.id.dialog_share_wx_rl) as RelativeLayout
        mCircleRl = convertView!!.findViewById<View>(R.id.dialog_share_wx_circle_rl) as RelativeLayout

        // The dialog has no content until show places convertView into its window.
        dialog = AlertDialog.Builder(context, R.style.SharePopupDialog).create()
        dialog.setCancelable(true)
        mShareAPI = UMShareAPI.get(context)
        // The close listener is attached whatever share info was given.
        shareCancel!!.setOnClickListener(this)
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * The image always loads into the WEIXIN_CIRCLE icon, even when sharing to WEIXIN; shareInfo!!
     * throws if null reaches here.
     */
    fun loadImgAndShare(shareInfo: ShareInfo?, platform: SHARE_MEDIA) {
        MongoImageLoader.loadGenericImage(wxCircleIv, shareInfo!!.imgUrl, R.drawable.dialog_share_wx_circle, object : MongoImageLoader.Callback() {
            override fun onLoadingComplete(url: String, imageView: View, bitmap: Bitmap) {
                // Restores the default icon, so the fetched bitmap is shown only briefly.
                wxCircleIv!!.setImageResource(R.drawable.dialog_share_wx_circle)
                ShareManager(
                        mContext,
                        sharedListener,
                        callbackId,
                        mWebView,
                        bitmap
                )
                        .onShareUrl(platform, shareInfo)
                // Dismissal happens after ShareManager is given the request.
                dismiss()
            }

            override fun onLoadingFailed(url: String, imageView: View) {
                wxCircleIv!!.setImageResource(R.drawable.dialog_share_wx_circle)
                // The share still goes ahead when loading fails, with a null bitmap.
                ShareManager(
                        mContext,
                        sharedListener,
                        callbackId,
                        mWebView,
                        null
                )
                        .onShareUrl(platform, shareInfo)
                dismiss()
            }
        })
    }

    /**
     * Dispatches on view id; only views that received a listener in a constructor or initView can
     * reach here.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.dialog_share_weixin_iv) {
            loadImgAndShare(shareWxInfo, SHARE_MEDIA.WEIXIN)
        } else if (id == R.id.dialog_share_wx_circle_iv) {
            loadImgAndShare(shareCircleInfo, SHARE_MEDIA.WEIXIN_CIRCLE)
        } else if (id == R.id.dialog_share_close) {
            dialog.dismiss()
        }
    }

    fun show() {
        dialog.show()
        // The window is read after dialog.show() returns, and the settings below are applied to
        // it.
        window = dialog.window

        // The attributes object is changed and then assigned back, so the bottom-popup animation
        // takes effect.
        val attributes = window!!.attributes
        attributes.windowAnimations = R.style.ShareDialogWindowBottomPopupAnim
        window!!.attributes = attributes

        // The dialog spans the full screen width, sizes its height to the content, and sits at the
        // bottom; the transparent background leaves only the inflated layout visible.
        window!!.setLayout(CXSystemUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.setContentView(convertView)
    }

    /**
     * Passed through to ShareManager; no code in this class calls these methods.
     */
    interface SharedListener {
        fun onSuccess()

        fun onFailed()

        fun onCancel()
    }

    companion object {
        private var TAG = "cx_share"
    }
}
