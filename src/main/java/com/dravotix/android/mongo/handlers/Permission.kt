/*
 * Asks the user for coarse and fine location permission when the hybrid call
 * "cxjapp.getLocationPermission" runs, and reports the outcome through result. Both outcomes send
 * RCode.SUCCESS, and the true or false payload tells the caller whether every permission was
 * granted.
 */
package com.dravotix.android.mongo.handlers

import android.Manifest
import android.app.Activity
import com.external.easypermissions.CXJPermissionUtil
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import java.io.Serializable

/**
 *@title 权限申请
 */
class Permission : AbsAction<Boolean, Serializable>() {

    val location: Array<String> = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    override val name: String = "cxjapp.getLocationPermission"

    override fun proceed(model: IvkModel<Serializable>) {

        // mContext must be an Activity here, or the cast throws before any request is made.
        CXJPermissionUtil.doTaskWithPermissions(mContext as Activity, location, object : CXJPermissionUtil.Callback() {
            override fun onAllGranted(allPerms: MutableList<String>) {
                result(RCode.SUCCESS, null, true)
            }

            // A partial grant counts as a denial, so one refused permission of the two yields
            // false.
            override fun onSomeDenied(deniedPerms: MutableList<String>) {
                result(RCode.SUCCESS, null, false)
            }
        })
    }
}
