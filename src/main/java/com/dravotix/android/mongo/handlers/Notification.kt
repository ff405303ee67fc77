/*
 * Handles "cxjapp.pushNoti" by choosing on Param.type. Type 1 answers SUCCESS or FAILED depending
 * on whether notifications are enabled for this app. Type 2 opens the app details settings screen.
 * Any other type answers NOT_SUPPORT.
 */
package com.dravotix.android.mongo.handlers

import androidx.core.app.NotificationManagerCompat

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.util.CXIntentUtil

import java.io.Serializable

/**
 * 跳到app通知设置页面
 */
class Notification : AbsAction<Serializable, Notification.Param>() {
    override val name: String = "cxjapp.pushNoti"


    override fun proceed(model: IvkModel<Param>) {
        // A null Param gives a null type and falls to the else branch; type 2 sends no result of
        // its own.
        when (model.param?.type) {
            1 -> {
                result(if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) RCode.SUCCESS else RCode.FAILED, "", null)
            }
            2 -> {
                CXIntentUtil.goToAppDetails(mContext)
            }
            else ->
                result(RCode.NOT_SUPPORT, "", null)

        }
    }

    class Param(
            /**
             * 2 跳到APP通知界面
             * 1 获取是否有通知权限
             */
            val type: Int
    ) : Serializable
}
