package com.dravotix.android.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object CXIntentUtil {

    /** Opens the system page of this app's details (permissions ...). */
    @JvmStatic
    fun goToAppDetails(context: Context?) {
        context ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        start(context, intent)
    }

    /** Opens the dialer with the number filled in. */
    @JvmStatic
    fun openPhone(context: Context?, phone: String?) {
        if (context == null || phone.isNullOrBlank()) return
        start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            CXLogUtil.e("CXIntentUtil", "no activity for $intent", e)
        }
    }
}
