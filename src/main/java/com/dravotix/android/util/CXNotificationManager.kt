package com.dravotix.android.util

import android.app.NotificationManager
import android.content.Context
import com.dravotix.android.app.CXBaseApplication

object CXNotificationManager {

    @JvmStatic
    fun getNotificationManager(): NotificationManager =
        CXBaseApplication.INSTANCE.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The channel id that goes with a notification id. */
    @JvmStatic
    fun getChannelId(notificationId: Int): String = "cx_channel_$notificationId"

    @JvmStatic
    @JvmOverloads
    fun cancelNotify(notificationId: Int, channelId: String? = null) {
        val manager = getNotificationManager()
        manager.cancel(notificationId)
        if (channelId != null && android.os.Build.VERSION.SDK_INT >= 26) manager.deleteNotificationChannel(channelId)
    }
}
