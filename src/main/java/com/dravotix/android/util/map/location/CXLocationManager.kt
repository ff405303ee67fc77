package com.dravotix.android.util.map.location

import android.location.Location
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.map.CXLatLng
import com.dravotix.android.util.map.location.client.CXILocationClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The app's position: asks the client set by [initialize] for fixes, keeps the newest one ([cacheLocation]) with its
 * time, and can repeat at an interval. A mock position set by the debug tool replaces every fix.
 */
object CXLocationManager {

    private const val TAG = "CXLocationManager"

    private var client: CXILocationClient? = null
    private var cacheTime = 0L
    private var loop: Disposable? = null
    private var mockLatLng: CXLatLng? = null

    /** True while a permission request is on screen, so that no second one is started. */
    @JvmStatic
    var isPermissionHandling = false

    var cacheLocation: Location? = null
        @JvmName("cacheLocationValue") get
        private set

    @JvmStatic
    fun initialize(locationClient: CXILocationClient) {
        client = locationClient
    }

    @JvmStatic
    fun getCacheLocation(): Location? = cacheLocation

    /** Milliseconds since the cached fix; Long.MAX_VALUE without one. */
    @JvmStatic
    fun getCacheLocationTimeDelta(): Long = if (cacheLocation == null) Long.MAX_VALUE else System.currentTimeMillis() - cacheTime

    val cacheLocationTimeDelta: Long
        @JvmName("cacheLocationTimeDeltaValue") get() = getCacheLocationTimeDelta()

    /** Metres from the cached fix to [location]; -1 without a cached fix. */
    @JvmStatic
    fun locationOffset(location: Location): Long = cacheLocation?.distanceTo(location)?.toLong() ?: -1

    @JvmStatic
    fun setMockLatLng(latLng: CXLatLng?) {
        mockLatLng = latLng
    }

    @JvmStatic
    fun getMockLatLng(): CXLatLng? = mockLatLng

    @JvmStatic
    @JvmOverloads
    fun startLocation(timeout: Long = 5000, success: ((Location) -> Unit)? = null, error: ((Int, String) -> Unit)? = null) {
        val locationClient = client ?: return error?.invoke(-1, "定位未初始化") ?: Unit
        locationClient.start(timeout, { location ->
            mockLatLng?.let {
                location.latitude = it.latitude
                location.longitude = it.longitude
            }
            cacheLocation = location
            cacheTime = System.currentTimeMillis()
            CXLogUtil.d(TAG, "location: ${location.latitude},${location.longitude}")
            success?.invoke(location)
        }, { code, message ->
            CXLogUtil.e(TAG, "location failed $code:$message")
            error?.invoke(code, message)
        })
    }

    @JvmStatic
    fun stopLocation() {
        client?.stop()
    }

    /**
     * Every [interval] ms: asks [permission] whether locating is allowed now (it answers through the callback it is
     * given), then locates once.
     */
    @JvmStatic
    fun startLocationLoop(interval: Long, permission: ((Boolean) -> Unit) -> Unit, success: ((Location) -> Unit)?, error: ((Int, String) -> Unit)?) {
        stopLocationLoop()
        loop = Observable.interval(0, interval, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                permission { granted -> if (granted) startLocation(interval.coerceAtMost(30000), success, error) }
            }
    }

    @JvmStatic
    fun stopLocationLoop() {
        loop?.dispose()
        loop = null
    }
}
