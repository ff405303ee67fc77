/*
 * Wraps CXLocationManager and keeps the last parsed position as a LocationInfo in preferences. A
 * request first passes through permissionReady, then CXLocationManager delivers either a fix or an
 * error code to one of the two doParse overloads. The fix overload copies the coordinates and
 * address into the cached info, looks up a city code through CXRepository and, in that
 * subscription's error branch, stores the info and notifies the caller. The error overload only
 * flags the cached info as maybe invalid. Two disposables track the in-flight city lookup and the
 * repeating location timer.
 */
package com.dravotix.android.mongo.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location

import com.amap.api.location.AMapLocation
import com.external.easypermissions.CXJPermissionUtil
import com.dravotix.android.messagecollector.NCMediator
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.map.location.CXLocationManager
import com.dravotix.android.util.map.location.client.impl.CXAMapLocationClient
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.request.CityRequestModel
import com.dravotix.cxj.repository.remote.model.response.LocationInfo
import com.dravotix.cxj.repository.remote.model.response.citylist.City

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic
import kotlin.math.max

object CxjLocationManager {

    const val TAG = "cxj_location"

    /**
     * Runs on first access to this object, so the AMap client is registered before any request.
     * The cast to AMapLocation in doParse relies on this client.
     */
    init {
        CXLocationManager.initialize(CXAMapLocationClient())
    }

    /**
     * A non-null info is stored and its city is also saved as the selected city. Null removes only
     * the info, so a previously selected city survives.
     */
    internal fun cacheInfo(info: LocationInfo?) {
        info?.run {
            CXPreferencesUtil.putEntity("cxj_location", info)
            CXPreferencesUtil.putEntity("key_select_city", info.city)
        } ?: CXPreferencesUtil.remove("cxj_location")
    }

    /**
     * Never returns null. With nothing cached it builds a default info from fixed values. When the
     * cached info lacks a city, it tries the separately stored selected city, and finally builds a
     * City from the info's own code, name and coordinates. doParse and fixLocation change the
     * returned object and write it back through cacheInfo.
     */
    @JvmStatic
    fun getLocationInfo(): LocationInfo {
        var info = CXPreferencesUtil.getEntity("cxj_location", LocationInfo::class.java)
        info = info ?: LocationInfo.Builder().apply {
            this.cityName("上海市")
            this.cityCode("310100")
            this.weiDu(31.230416)
            this.jingDu(121.473701)
            this.district("")
            this.city(City("310100", "上海市", "上海市", 1, 31.230416, 121.473701))
        }.build()!!
        var city = info.city
        city = city ?: CXPreferencesUtil.getEntity("key_select_city", City::class.java)
        val realCityName = info.cityName
        val cityCode = info.cityCode
        val latitude = info.weiDu
        val longitude = info.jingDu
        info.city =
                city ?: City(cityCode, realCityName, realCityName, 1, latitude, longitude)
        return info
    }

    /**
     * Holds the city lookup started by the latest fix. Disposing it before a new lookup means an
     * older request no longer writes its result.
     */
    private var disposable: Disposable? = null

    /**
     * Keeps the last known coordinates but marks them maybeInvalid and stores them before passing
     * the code and message on.
     */
    internal fun doParse(errorCode: Int, errorMessage: String, callBack: ((Int, String) -> Unit)? = null) {
        val old = getLocationInfo()
        old.maybeInvalid = true
        cacheInfo(old)
        callBack?.invoke(errorCode, errorMessage)
    }

    internal fun doParse(location: Location?, callBack: ((Location?) -> Unit)? = null) {
        // A null location skips parsing and goes straight to the callback. This is a plain cast,
        // not as?, so a non-null Location of another type throws here.
        val amLocation = location as AMapLocation? ?: run {
            callBack?.invoke(location)
            return
        }

        NCMediator.shareInstance().setLocation(amLocation.latitude.toString(), amLocation.longitude.toString())

        val old = getLocationInfo()
        CXLogUtil.d(TAG, "location_parsing => ${CXJsonUtil.toJson(old)}")
        old.maybeInvalid = false
        // The offset is computed from the previously cached coordinates, so it must run before the
        // lines below overwrite jingDu and weiDu with the new fix.
        old.offset = CXLocationManager.locationOffset(Location("").apply {
            this.longitude = old.jingDu
            this.latitude = old.weiDu
        })
        old.jingDu = amLocation.longitude
        old.weiDu = amLocation.latitude
        old.address = amLocation.address
        old.cityName = amLocation.city
        old.district = amLocation.district
        old.province = amLocation.province
        // The code stays empty unless the lookup succeeds and its first result has exactly the
        // same city name as the fix.
        old.cityCode = ""
        disposable?.dispose()
        disposable = CXRepository.getCityList(CityRequestModel(amLocation.city, amLocation.district)).subscribe({
            it?.apply {
                if (it.isNotEmpty()) {
                    if (old.cityName == it[0].cityName) {
                        old.cityCode = it[0].cityCode
                    }
                }
            }
            // Always route into the error handler, which caches the result and notifies the caller
            throw Exception()
        }, {
            CXLogUtil.d(TAG, "parsed_location => ${CXJsonUtil.toJson(old)}")
            val realCityName = old.cityName
            val cityCode = old.cityCode
            val latitude = old.weiDu
            val longitude = old.jingDu
            // A previously selected city wins over one built from the fix. So after fixLocation,
            // later fixes update the coordinates and cityName but keep the chosen City.
            val city = CXPreferencesUtil.getEntity("key_select_city", City::class.java)
            ?: City(cityCode, realCityName, realCityName, 1, latitude, longitude)
            old.city = city
            this.cacheInfo(old)
            // The callback receives the raw location, not the parsed info. It runs whether the
            // lookup succeeded or failed.
            callBack?.invoke(location)
        })
    }

    /**
     * Through cacheInfo this also overwrites the selected city that later doParse calls prefer.
     */
    @JvmStatic
    fun fixLocation(city: City) {
        val old = getLocationInfo()
        old.city = city
        this.cacheInfo(old)
    }

    /**
     * isPermissionHandling acts as a guard: while a request is pending, or with no context, the
     * callback gets true at once without asking again. Both permission outcomes clear the flag.
     */
    @SuppressLint("CheckResult")
    @Synchronized
    private fun permissionReady(
        callback: (Boolean) -> Unit,
        context: Context?
    ) {
        if (CXLocationManager.isPermissionHandling || context == null) {
            callback.invoke(true)
            return
        }
        CXLocationManager.isPermissionHandling = true
        CXLogUtil.d(TAG, "request permissions")
        CXJPermissionUtil.doTaskWithPermissions(
            context as Activity,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            object : CXJPermissionUtil.Callback() {
                override fun onAllGranted(allPerms: MutableList<String>) {
                    CXLocationManager.isPermissionHandling = false
                    CXLogUtil.d(TAG, "success")
                    callback.invoke(true)
                }

                override fun onSomeDenied(deniedPerms: MutableList<String>) {
                    CXLocationManager.isPermissionHandling = false
                    CXLogUtil.d(TAG, "reject")
                    callback.invoke(false)
                }
            })
    }

    fun startLocation(
        timeout: Long = 5 * 1000,
        onSuccess: ((Location?) -> Unit)? = null,
        onFailure: ((Int, String) -> Unit)? = null,
        withContext: Activity? = null
    ) {
        // The default timeout of 5000 ms is passed through unchanged. Both outcomes go through
        // doParse, so the cache is updated before the caller's callback runs.
        this.permissionReady({
            CXLocationManager.startLocation(
                timeout,
                {
                    CXLogUtil.d(TAG, "location success")
                    this@CxjLocationManager.doParse(it, onSuccess)
                },
                { code, message ->
                    CXLogUtil.e(TAG, "location failed 2~ $code:$message")
                    this@CxjLocationManager.doParse(code, message, onFailure)
                })
        }, withContext)
    }

    private var mLocationLoopDisposable: Disposable? = null

    @SuppressLint("CheckResult")
    fun startLocationDaemon(
        interval : Long = 60 * 1000,
        timeout: Long = 5 * 1000,
        onSuccess: ((Location?) -> Unit)? = null,
        onFailure: ((Int, String) -> Unit)? = null,
        withContext: Activity? = null
    ) {
        this.mLocationLoopDisposable?.dispose()
        // The first tick comes immediately, then one every max(timeout, interval) ms. For example,
        // the defaults 60000 and 5000 give 60000, while a timeout of 90000 with an interval of
        // 60000 gives 90000. Disposing first keeps only one loop running.
        this.mLocationLoopDisposable = Observable.interval(0, max(timeout, interval), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reuses a fix that is at most 5000 ms old. This path calls onSuccess directly
                    // and skips doParse, so the stored info is not refreshed.
                    if ((CXLocationManager.cacheLocation != null) && CXLocationManager.cacheLocationTimeDelta <= 5000) {
                        CXLogUtil.d(TAG, "location success from cache")
                        onSuccess?.invoke(CXLocationManager.cacheLocation)
                        return@subscribe
                    }
                    this.startLocation(timeout, onSuccess, onFailure, withContext)
                }, {
                    CXLogUtil.d(TAG, "定时定位异常", it)
                }, {})
    }

    fun startLocationOnce(
        timeout: Long = 5 * 1000,
        onSuccess: ((Location?) -> Unit)? = null,
        onFailure: ((Int, String) -> Unit)? = null,
        withContext: Activity? = null
    ) {
        this.mLocationLoopDisposable?.dispose()
        // Starts one request on the immediate first tick. It shares mLocationLoopDisposable with
        // the daemon, so calling it replaces any running daemon loop.
        this.mLocationLoopDisposable = Observable.interval(0, 1000000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this.startLocation(timeout, onSuccess, onFailure, withContext)
                }, {
                    CXLogUtil.d(TAG, "点击定位异常", it)
                })
    }

    /**
     * Only the timer and the client are stopped. A city lookup already in `disposable` can still
     * finish, cache its info and call back.
     */
    fun stopLocation() {
        this.mLocationLoopDisposable?.dispose()
        this.mLocationLoopDisposable = null
        CXLocationManager.stopLocation()
    }
}
