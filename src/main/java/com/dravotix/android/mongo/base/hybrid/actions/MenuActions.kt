/*
 * Lets web page scripts control the right side of the activity title bar. ShowMenu and HideMenu
 * only toggle the right icon's visibility. InitRightBtn sets up the right button from the page's
 * parameters: whether it shows, its text or image, and its click callback. It also sets menuShown,
 * which the delayed task in hideRightBtn checks to decide whether to hide the button. onDestroy
 * cancels that pending task and clears the flag.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.dravotix.android.hybrid.OkHybrid
import com.dravotix.android.hybrid.protocol.HybridCallbackModel
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.android.mongo.util.ViewUtil
import com.dravotix.cxj.library.image.MongoImageLoader
import java.io.Serializable

object MenuActions {

    /**
     * Lists ShowMenu, HideMenu and InitRightBtn; MenuShareMsg is not included here.
     */
    var ALL: List<LBProtocol.Action<out HybridModel<out Serializable>>> = listOf(
            ShowMenu,
            HideMenu,
            InitRightBtn)

    object ShowMenu : LBProtocol.Action<HybridModel<Serializable>>() {
        override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
            // Throws if mContext is not an Activity; if the icon view is missing, it returns
            // without any callback to the page.
            val rightIcon = (mContext as Activity).findViewById<View>(R.id.common_activity_title_right_iv) ?: return
            rightIcon.visibility = View.VISIBLE

            callback2JS("0", "确认", "成功")
        }

        override val name: String
            get() = actionName

        var actionName = "showMenu"
    }

    object HideMenu : LBProtocol.Action<HybridModel<Serializable>>() {
        override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
            // Same as ShowMenu: a missing icon means a silent return with no callback.
            val rightIcon = (mContext as Activity).findViewById<View>(R.id.common_activity_title_right_iv) ?: return
            rightIcon.visibility = View.GONE

            callback2JS("0", "确认", "成功")
        }

        override val name: String
            get() = actionName

        var actionName = "hideMenu"
    }

    object InitRightBtn : LBProtocol.Action<HybridModel<InitRightBtn.Param>>() {

        /**
         * Param() with these defaults is used when the request has no param, which leaves the
         * button hidden with no text or image.
         */
        class Param(
                var isShow: Boolean = false,
                var text: String = "",
                var imgUrl: String = "",
                var clickObj: HybridCallbackModel<String> = HybridCallbackModel()) : Serializable

        /**
         * Shared by hideRightBtn and onDestroy; the no-argument Handler binds to the looper of the
         * thread that first initializes this object.
         */
        var handler: Handler = Handler()

        /**
         * Set true by proceed, then read and cleared by the delayed hide task.
         */
        var menuShown: Boolean = false

        override fun onDestroy(webView: WebView) {
            super.onDestroy(webView)
            // Drops any pending hide task so it cannot run after the page is torn down.
            handler.removeCallbacksAndMessages(null)
            menuShown = false
        }

        override fun proceed(model: HybridModel<Param>, webView: WebView) {
            val rightBtn = (mContext as Activity).findViewById<View>(R.id.common_activity_title_right_btn)
            if (rightBtn == null) {
                // Unlike ShowMenu and HideMenu, a missing view is reported to the page with code
                // "-1".
                callback2JS("-1", "按钮不存在", "按钮不存在")
                return
            }

            val rightBtnText: TextView = rightBtn.findViewById<View>(R.id.common_activity_title_right_btn_tv) as TextView
            // Color.parseColor throws IllegalArgumentException if the configured title bar color
            // cannot be parsed.
            rightBtnText.setTextColor(Color.parseColor(MongoApplication.getInstance().titleBarTxtColor))
            val rightBtnIcon: ImageView = rightBtn.findViewById<View>(R.id.common_activity_title_right_btn_iv) as ImageView
            val param = model.param ?: Param()
            menuShown = true
            ViewUtil.setVisibility(rightBtn, param.isShow)
            // With a null callbackId the earlier click listener stays in place.
            if (param.clickObj.callbackId != null) {
                rightBtn.setOnClickListener { OkHybrid.callback2JS(webView, param.clickObj) }
            }
            // Both views are hidden first, and at most one is shown again; text wins, so with text
            // "Save" and an imgUrl set, only the text appears.
            ViewUtil.setVisibility(rightBtnText, false)
            ViewUtil.setVisibility(rightBtnIcon, false)
            if (!TextUtils.isEmpty(param.text)) {
                rightBtnText.text = param.text
                ViewUtil.setVisibility(rightBtnText, true)
            } else if (!TextUtils.isEmpty(param.imgUrl)) {
                MongoImageLoader.loadImage(rightBtnIcon, param.imgUrl, 0)
                ViewUtil.setVisibility(rightBtnIcon, true)
            }

            // Reports success even when isShow is false.
            callback2JS("0", "确认", "成功")
        }

        override val name: String
            get() = actionName

        // Hides the right button after a short delay unless it was initialized again in the meantime.
        fun hideRightBtn(webView: WebView) {
            // Cancels earlier pending hides, so only the latest call's 300 ms timer runs.
            handler.removeCallbacksAndMessages(null)
            // If proceed ran before the timer fires, menuShown is true and the button stays; the
            // flag is then cleared, so a later hide call without a new proceed does hide it.
            handler.postDelayed({
                if (!menuShown) {
                    val activity = webView.context as Activity
                    ViewUtil.setVisibility(activity.findViewById(R.id.common_activity_title_right_btn), false)
                }
                menuShown = false
            }, 300)
        }

        var actionName = "initRightBtn"
    }

}
