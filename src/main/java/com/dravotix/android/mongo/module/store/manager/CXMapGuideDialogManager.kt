/*
 * Shows a full-screen guide overlay at most once per Type, with the "already shown" flag kept in
 * preferences. show checks the flag and marks it before building the dialog. It then inflates the
 * caller's layout and lets the caller adjust the views. It returns the shown dialog, or null when
 * that Type was shown before.
 */
package com.dravotix.android.mongo.module.store.manager

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.dravotix.android.mongo.R
import com.dravotix.android.util.CXPreferencesUtil
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 行车模式地图页-引导浮层
 */
object CXMapGuideDialogManager {

    enum class Type {
        SHOP_HOME, // 门店详情-首页
        SHOP_VIDEO, // 门店详情-视频页
        MAP_HOME, // 行车模式-首页

        // 地图弹内-小首页
        MINI_HOME_WILL_OPEN, // ...即将营业
        MINI_HOME_WILL_CLOSE // ...即将打烊
        ;

        /**
         * The key includes the constant's name, so renaming a constant starts it over as never
         * shown.
         */
        fun isShownBefore(): Boolean = CXPreferencesUtil.getBoolean("map-home-guide:$name", false)

        fun setShown() = CXPreferencesUtil.putBoolean("map-home-guide:$name", true)
    }

    @JvmOverloads
    @JvmStatic
    fun show(
        context: Context?,
        type: Type,
        @LayoutRes layoutId: Int,
        resetViewHandler: ((Dialog, View) -> Unit)? = null,
        onDismissListener: DialogInterface.OnDismissListener? = null
    ): Dialog? {
        if (!type.isShownBefore()) {
            // The flag is saved before the dialog is built, so a failure later still counts as
            // shown.
            type.setShown()

            val dialog = Dialog(context, R.style.CXDialog_App_FromFadeInOut)
            val rootView = LayoutInflater.from(context).inflate(layoutId, null, false)
            // The handler runs before setContentView, so it can fill or wire views before display.
            resetViewHandler?.invoke(dialog, rootView)
            dialog.setContentView(rootView, ViewGroup.LayoutParams(-1, -1))

            // -1 is MATCH_PARENT in both directions, making the overlay full screen.
            dialog.window?.setLayout(-1, -1)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // A dim amount of zero leaves the screen behind at full brightness; the layout
            // supplies any backdrop.
            dialog.window?.attributes?.dimAmount = 0f
            dialog.setOnDismissListener(onDismissListener)
            dialog.setOnCancelListener {
                onDismissListener?.onDismiss(it)
            }
            dialog.setOnShowListener {
                type.setShown()
            }

            dialog.show()

            return dialog
        }
        return null
    }
}
