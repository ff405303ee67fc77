/*
 * Answers getLocation requests. It stores the requested handLoc value, queues the call in a
 * top-level list, and starts locating only when the queue was empty. When locating ends, every
 * queued call gets its own reply and the queue is cleared, so a later request starts a new lookup.
 * Failure is still reported as SUCCESS, with the failure message, zero coordinates and a
 * permission flag.
 */
package com.dravotix.android.mongo.handlers

import android.Manifest.permission
import android.app.Activity
import com.external.easypermissions.CXJPermissionUtil
import com.dravotix.android.hybrid.protocol.CRModel
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.service.CxjLocationManager
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.cxj.repository.remote.model.response.LocationInfo

/**
 * Top-level, so it is shared by every Location instance. It is non-empty while a lookup is
 * running. For example, if two requests arrive before the callback, the second finds size 2 and
 * returns, and both are answered together.
 */
var calls = mutableListOf<IvkModel<HandParam>>()
@AnaNote
open class Location : AbsAction<PositionInfo, HandParam>() {
    override val name: String = "cxjapp.getLocation"

    // Read once when the object is built, then read again from the manager in each callback before
    // a reply is made.
    var location: LocationInfo = CxjLocationManager.getLocationInfo()

    override fun proceed(model: IvkModel<HandParam>) {
        // A null param or null handLoc stores 0.
        model.param?.handLoc?.apply {
            CXPreferencesUtil.putInt("handloc", this)
        } ?: CXPreferencesUtil.putInt("handloc", 0)
        // only the first pending call starts locating; later ones are answered with it
        if (calls.add(model) && calls.size > 1) return
        CxjLocationManager.startLocation(
            onSuccess = { l ->
                location = CxjLocationManager.getLocationInfo()
                val result =
                    PositionInfo(location.cityName,
                        location.cityCode,
                        "${location.weiDu}",
                        "${location.jingDu}",
                        location.address,
                        location.city.cityName,
                        location.city.cityCode)
                result.permissionStatus = "1"
                calls.forEach {
                    // The same PositionInfo goes to each queued caller, addressed by that caller's
                    // own callbackId.
                    result(CRModel(it.callbackId,
                        CRModel.Result(RCode.SUCCESS, "获取地理位置成功", result)))
                }
                calls.clear()
            },
            onFailure = { code, message ->
                location = CxjLocationManager.getLocationInfo()
                val hasPermissions = CXJPermissionUtil.hasPermissions(mContext,
                    permission.ACCESS_COARSE_LOCATION,
                    permission.ACCESS_FINE_LOCATION)
                val result =
                    PositionInfo("",
                        "",
                        "0.000000",
                        "0.000000",
                        "",
                        location.city.cityName,
                        location.city.cityCode)
                if (hasPermissions) {
                    // "1" when hasPermissions reports the coarse and fine location permissions,
                    // otherwise "0".
                    result.permissionStatus = "1"
                } else {
                    result.permissionStatus = "0"
                }
                calls.forEach {
                    result(CRModel(it.callbackId, CRModel.Result(RCode.SUCCESS, message, result)))
                }
                calls.clear()
            }, withContext = mContext as Activity)


    }
}
