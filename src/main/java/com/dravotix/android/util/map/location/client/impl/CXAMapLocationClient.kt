package com.dravotix.android.util.map.location.client.impl

import android.location.Location
import android.os.Handler
import android.os.Looper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.util.map.location.client.CXILocationClient

/** One-shot fixes from the AMap location client, failing with -1 when none comes within the timeout. */
class CXAMapLocationClient : CXILocationClient {

    private var client: AMapLocationClient? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun start(timeout: Long, success: (Location) -> Unit, error: (Int, String) -> Unit) {
        stop()
        var done = false
        val amap = AMapLocationClient(CXBaseApplication.INSTANCE)
        client = amap
        amap.setLocationOption(AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isOnceLocation = true
        })
        amap.setLocationListener(AMapLocationListener { location: AMapLocation? ->
            if (done) return@AMapLocationListener
            done = true
            handler.removeCallbacksAndMessages(null)
            if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) success(location)
            else error(location?.errorCode ?: -1, location?.errorInfo ?: "定位失败")
        })
        handler.postDelayed({
            if (!done) {
                done = true
                stop()
                error(-1, "定位超时")
            }
        }, timeout)
        amap.startLocation()
    }

    override fun stop() {
        handler.removeCallbacksAndMessages(null)
        client?.onDestroy()
        client = null
    }
}
