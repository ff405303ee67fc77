/*
 * Handles the "menuShareMsg" action. It makes the title bar's right layout visible, parses share
 * info, and sets a click listener that opens a ShareDialog from the param's wx, wxtl and
 * miniprogram values. The menu stays usable and gets the share icon through Glide only when both
 * share URLs start with "http". Otherwise the layout is hidden and made unclickable. Share
 * outcomes report the share type as a plain Int.
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.R
import com.dravotix.module.share.ShareDialog
import com.dravotix.module.share.ShareListener

class InfoShareWithMenu : AbsAction<Int, Param>() {
    override val name: String
        get() {
            return "menuShareMsg"
        }

    override fun proceed(model: IvkModel<Param>) {
        // With no such layout, the method returns before any result is sent.
        val menu = (mContext as Activity).findViewById<View>(R.id.common_activity_title_Right_linLayout) ?: return
        menu.visibility = View.VISIBLE

        parseShareInfo(model)
        // A new dialog is built on each tap, so result can be called once per share attempt.
        menu.setOnClickListener {
            val shareDialog = ShareDialog(mContext, model.param?.wx, model.param?.wxtl,model.param?.miniprogram, object : ShareListener {
                /**
                 * 分享成功
                 */
                override fun onSuccess(type: Int) {
                    result(ShareDialog.ERROR_SUCCESS.toString(), ShareDialog.kMsgShareSuccess, type)
                }

                /**
                 * 分享取消
                 */
                override fun onCancel(type: Int) {
                    result(ShareDialog.ERROR_CANCEL.toString(), ShareDialog.kMsgShareCancel, type)
                }

                /**
                 * 分享失败
                 */
                override fun onFailed(type: Int) {
                    result(ShareDialog.ERROR_FAIL.toString(), ShareDialog.kMsgShareFail, type)
                }
            },null)
            shareDialog.show()
        }

        if (model.param?.wx?.url?.toLowerCase()?.startsWith("http") == true &&
            model.param?.wxtl?.url?.toLowerCase()?.startsWith("http") == true) {
            val image = menu.findViewById<ImageView>(R.id.common_activity_title_right_iv)
            val activity = image.context as Activity
            // Glide is not started for a finishing Activity, but the image is still made visible
            // below.
            if (!activity.isFinishing) {
                Glide.with(activity)
                    .load(R.drawable.webview_share_c)
                    .asBitmap()
                    .encoder(BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(image)
            }

            image.visibility = View.VISIBLE
            return
        }
        // menu already has this id, and View.findViewById checks the view itself first, so this
        // returns menu and undoes the VISIBLE set above.
        val rightImgLinearLayout = menu.findViewById<LinearLayout>(R.id.common_activity_title_Right_linLayout)
        rightImgLinearLayout.visibility = View.INVISIBLE
        // Turning off clickable stops the listener set above from firing on taps.
        rightImgLinearLayout.isClickable = false
    }

}
