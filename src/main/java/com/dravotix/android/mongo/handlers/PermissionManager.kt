/*
 * Opens the system app-details settings screen for the running package so the user can change its
 * permissions, then answers the hybrid call at once.
 */
package com.dravotix.android.mongo.handlers

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import java.io.Serializable

/**
 *@title 权限管理
 */
class PermissionManager : AbsAction<String, Serializable>() {

    override val name: String = "cxjapp.permissionManager"

    override fun proceed(model: IvkModel<Serializable>) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mContext.getPackageName()))
        mContext.startActivity(intent)
        // The result is sent right after the screen starts, so it says nothing about what the user
        // changes there.
        result(RCode.SUCCESS, "", "")
    }
}
