/*
 * Runs AMap location fixes, stores the result as a LocationInfo in preferences under TAG, then
 * works out the city code from that cache or from CXRepository.getCityList. A run starts in
 * doSyncLocation, reached from startLocation after a permission check or from the one-minute
 * foreground timer set up by runLocationAtBackground. The client's listener passes a successful
 * fix to locationSucceed and anything else to locationFailed, and a 30-second timer reports
 * failure if no usable fix arrives. locationSucceed merges the fix into the cache, posts
 * CxjLocationEvent(1), stops the client, queues an optional callback and calls doSyncCity.
 * doSyncCity hands the city to every queued callback and posts CxjLocationSyncCityEvent with 1 or
 * 0. The client, the timers and the callback queue are shared object state, and only stopLocation
 * clears the client so that a later run can begin.
 */
package com.dravotix.android.mongo.service.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.external.easypermissions.CXJPermissionUtil
import com.dravotix.android.messagecollector.NCMediator
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.cxj.library.CXApplication
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.request.CityRequestModel
import com.dravotix.cxj.repository.remote.model.response.LocationInfo
import com.dravotix.cxj.repository.remote.model.response.citylist.City
import com.dravotix.android.app.CXApplicationVisibleChangedEvent
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.rx.RxBus
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

@Deprecated("非UI定位使用CXLocationManager")
object CxjLocationManager {

    const val TAG = "cxj_location"
    /**
     * Timeout for one location run in milliseconds (30 * 1000 = 30000); doSyncLocation converts it
     * to Long for its timer.
     */
    const val LOCATION_TIME_OUT = 30 * 1000
    /**
     * Period of the foreground repeat task, 60000 ms, so doSyncLocation is tried about once a
     * minute while the app is visible.
     */
    const val LOCATION_INTERVAL = 60 * 1000L

    /**
     * Pending city-list request; doSyncCity disposes it before sending a new one, so only the
     * latest request reports back.
     */
    private var disposable: Disposable? = null
    /**
     * Periodic location task; it is disposed before it is replaced, so repeated visible events do
     * not stack timers.
     */
    private var mSelfLocationTaskDisposable: Disposable? = null
    private var appVisibleCheckDisposable: Disposable? = null


    /**
     * Built from the application context. A non-null value means a run is active, which makes
     * doSyncLocation ignore new requests until stopLocation clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private var mLocationClient: AMapLocationClient? = null

    /**
     * Latest fix from the listener, also read by the timeout timer on another thread;
     * doSyncLocation resets it to null before each start.
     */
    @Volatile
    private var aMapLocation: AMapLocation? = null

    /**
     * Timeout subscription for the current run; stopLocation disposes it, so a run that already
     * finished never reports a timeout.
     */
    private var mMonitor: Disposable? = null

    /**
     * Callbacks waiting for the next city sync; each one is run once and removed by
     * handleSyncCityCallback.
     */
    private val cbQueue = ConcurrentLinkedQueue<(city: City?) -> Unit>()


    /**
     * 缓存最新的定位信息
     */
    private fun cacheLocationInfo(locationInfo: LocationInfo?) {
        // A null removes the stored entry, so getLocationInfo falls back to the default info.
        if (null != locationInfo) {
            CXPreferencesUtil.putEntity(TAG, locationInfo)
        } else {
            CXPreferencesUtil.remove(TAG)
        }
    }

    /**
     * 同步定位城市信息，缓存不匹配时从网络获取城市code
     */
    private fun doSyncCity() {
        val location = getLocationInfo()
        CXLogUtil.d(TAG, "sync_city -> 开始同步城市信息")
        // The cached City is used only while its code and name match the top-level fields;
        // locationSucceed clears cityCode and city when the city name changes, so a new city
        // always goes to the network.
        if (null != location.city && location.cityCode == location.city.cityCode && location.cityName == location.city.cityName) {
            CXLogUtil.d(TAG, "sync_city_success -> 缓存获得定位城市信息 => [${location.city}]")
            handleSyncCityCallback(location.city)
            RxBus.post(CxjLocationSyncCityEvent(1))
        } else {
            CXLogUtil.d(
                TAG,
                "sync_city -> 网络同步城市code => [cityName:${location.cityName}], [district:${location.district}]"
            )

            // With no city name there is nothing to query, so failure is reported at once:
            // callbacks get null and the event carries 0.
            if (TextUtils.isEmpty(location.cityName)) {
                CXLogUtil.d(TAG, "sync_city_failed location cityName is null")
                handleSyncCityCallback(null)
                RxBus.post(CxjLocationSyncCityEvent(0))
                return
            }

            val requestModel = CityRequestModel(location.cityName, location.district)
            disposable?.dispose()

            disposable = CXRepository.getCityList(requestModel).subscribe({
                if (!it.isEmpty()) {
                    val city = it[0]
                    // Reads the cache again when the response arrives instead of reusing the
                    // earlier snapshot.
                    val _location = getLocationInfo()
                    // With isLocationCity 0 only the code is taken and the located name is kept.
                    // Example: located "X", server city "Y" → cityCode from Y, cityName and
                    // displayName stay "X". Otherwise name, code and display name all come from
                    // the server.
                    if (city.isLocationCity == 0) {
                        _location.cityCode = city.cityCode
                        _location.displayName = _location.cityName
                    } else {
                        _location.cityCode = city.cityCode
                        _location.cityName = city.cityName
                        _location.displayName = city.displayName
                    }
                    _location.city = city
                    CXLogUtil.d(
                        TAG,
                        "sync_city_success -> location.city => ${CXJsonUtil.toJson(_location.city)}"
                    )
                    // Storing the info with city set lets the next doSyncCity take the cache
                    // branch, as long as name and code still match.
                    cacheLocationInfo(_location)
                    handleSyncCityCallback(city)
                    RxBus.post(CxjLocationSyncCityEvent(1))
                } else {
                    CXLogUtil.d(TAG, "sync_city_success -> 返回为空")
                    handleSyncCityCallback(null)
                    RxBus.post(CxjLocationSyncCityEvent(0))
                }

            }, {
                // A request error is handled the same way as an empty list.
                CXLogUtil.d(TAG, "sync_city_failed -> 同步城市失败")
                handleSyncCityCallback(null)
                RxBus.post(CxjLocationSyncCityEvent(0))
            })
        }
    }

    /**
     * Synchronized so the timer thread and startLocation cannot both create a client.
     */
    @Synchronized
    internal fun doSyncLocation() {
        if (null == mLocationClient) {
            CXLogUtil.d(TAG, "startLocation 开始定位~~~")
            mLocationClient = AMapLocationClient(
                CXApplication.INSTANCE.applicationContext
            )
            val config = AMapLocationClientOption()
            //将定位模式设置为高精度定位模式
            config.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

            //设置发送定位请求的时间间隔
            config.interval = 10 * 1000L

            //设置是否返回地址描述信息。
            config.isNeedAddress = true


            //设置是否进行WiFi扫描。
            config.isWifiScan = true

            // 设置联网超时时间。
            config.httpTimeOut = 10 * 1000L

            //设置是否单次定位。
            config.isOnceLocation = false

            //设置是否允许模拟位置,true,允许模拟位置；false,不允许模拟位置。
            config.isMockEnable = false

            mLocationClient!!.setLocationOption(config)

            // isOnceLocation is false, so this may fire every 10 s, but the first successful fix
            // stops the client through locationSucceed; errorCode 0 means success.
            mLocationClient!!.setLocationListener {

                this@CxjLocationManager.aMapLocation = it
                if (null != this@CxjLocationManager.aMapLocation && this@CxjLocationManager.aMapLocation!!.errorCode == 0) {
                    CXLogUtil.d(TAG, "location_success 定位成功~")
                    locationSucceed(this@CxjLocationManager.aMapLocation)
                } else {
                    CXLogUtil.e(TAG, "location_failed 定位失败~")
                    CXLogUtil.e(TAG, "location_failed  -> ${aMapLocation?.errorInfo}")
                    locationFailed()
                }
            }
            // Cleared before starting so the timeout check cannot see a fix from an earlier run.
            this@CxjLocationManager.aMapLocation = null
            mLocationClient!!.startLocation()

            // 增加30s超时处理逻辑
            mMonitor = Observable.timer(LOCATION_TIME_OUT.toLong(), TimeUnit.MILLISECONDS)
                .subscribe {
                    // Fires once after 30000 ms. A success or a failure has already called
                    // stopLocation, which disposes this timer, so in practice this covers runs
                    // where the listener never fired.
                    if (null == this@CxjLocationManager.aMapLocation || this@CxjLocationManager.aMapLocation!!.errorCode != 0) {
                        CXLogUtil.e(TAG, "location_failed 定位失败~")
                        CXLogUtil.e(TAG, "location_failed  -> 超时30s,未响应")
                        locationFailed()
                    }
                }
        } else {
            // The run already in progress will post the events.
            CXLogUtil.w(TAG, "定位中，不再执行新的定位请求~")
        }
    }

    /**
     * 定位失败
     */
    private fun locationFailed() {
        // Failure is posted on both event types so subscribers waiting for the fix and those
        // waiting for the city sync both hear about it.
        RxBus.post(CxjLocationEvent(0))
        RxBus.post(CxjLocationSyncCityEvent(0))
        // Stopping releases the client so the next doSyncLocation can create a new one.
        stopLocation()
    }

    /**
     * 获取默认的位置信息
     */
    private val defaultLocationInfo: LocationInfo
        private get() {
            return LocationInfo.getDefaultLocationInfo()
        }

    /**
     * 获取最后一次定位信息
     */
    @JvmStatic
    fun getLocationInfo(): LocationInfo {
        // Returns LocationInfo.getDefaultLocationInfo() when nothing is stored, so callers always
        // get a non-null value.
        val locationInfo =
            CXPreferencesUtil.getEntity(TAG, LocationInfo::class.java) ?: return defaultLocationInfo
        return locationInfo
    }

    /**
     * 处理同步城市结果回调
     */
    private fun handleSyncCityCallback(city: City? = null) {
        // Every queued callback receives the same city; callbacks offered while draining also run
        // in this loop.
        while (cbQueue.size > 0) {
            cbQueue.poll()(city)
        }
    }

    /**
     * 后台定时定位
     */
    @JvmStatic
    fun runLocationAtBackground() {
        // 监听App前后台切换，处于前台时定时定位
        RxBus.toObservable(CXApplicationVisibleChangedEvent::class.java)
            .subscribe({
                // Permission is checked on each visibility change, so a permission granted later
                // takes effect at the next switch.
                if (CXJPermissionUtil.hasPermissions(CXApplication.INSTANCE, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (it.isApplicationVisible) {
                        CXLogUtil.d(TAG,"APP进入前台 - 开始定时定位")
                        mSelfLocationTaskDisposable?.dispose()
                        // Observable.interval with a single period emits its first tick after 60
                        // s, not immediately.
                        mSelfLocationTaskDisposable = Observable.interval(LOCATION_INTERVAL, TimeUnit.MILLISECONDS).subscribe({
                            CXLogUtil.d(TAG,"定时定位中 [$it]")
                            doSyncLocation()
                        },{
                            CXLogUtil.d(TAG,"定时定位异常",it)
                        },{

                        })
                    } else {
                        // Going to the background ends the timer and any active client.
                        mSelfLocationTaskDisposable?.dispose()
                        mSelfLocationTaskDisposable = null
                        stopLocation()
                        CXLogUtil.d(TAG,"APP进入后台 - 结束定时定位")
                    }
                } else {
                    CXLogUtil.e(TAG, "没有权限 - 定时定位未开启")
                }
            }, {
                CXLogUtil.e(TAG, "监听前后台切换发生异常", it)
            }, {
                CXLogUtil.d(TAG, "监听前后台切换结束")
            })
    }

    /**
     * 开始定位
     */
    @Synchronized
    @JvmStatic
    fun startLocation(activity: Activity?) {
        // doSyncLocation runs only once the permission is granted; a denial goes through
        // locationFailed, which posts the failure events.
        CXJPermissionUtil.doTaskWithPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            object : CXJPermissionUtil.Callback() {
                override fun onAllGranted(allPerms: MutableList<String>) {
                    doSyncLocation()
                }

                override fun onSomeDenied(deniedPerms: MutableList<String>) {
                    CXLogUtil.e(TAG, "location_failed 定位失败~")
                    CXLogUtil.e(TAG, "location_failed  -> 无权限")
                    locationFailed()
                }
            })
    }

    /**
     * 停止定位
     */
    private fun stopLocation() {
        if (null != mLocationClient) {
            CXLogUtil.d(TAG, "stopLocation 停止定位~")

            mLocationClient!!.stopLocation()
            mLocationClient!!.onDestroy()
            mLocationClient = null
            mMonitor?.dispose()
            mMonitor = null
        }
    }

    /**
     * 定位成功进行缓存
     */
    @Synchronized
    fun locationSucceed(location: AMapLocation?,callback : ((city :City?) -> Unit)? = null) {
        // A null location does nothing: no events are posted and the callback is not queued.
        if (null != location) {
            val _cacheLocationInfo = getLocationInfo()
            // Same city name: cityCode and city are kept so doSyncCity can use the cache. Example:
            // cached "A", new fix in "B" → cityCode "", city null, displayName "B", which sends
            // doSyncCity to the network.
            if (_cacheLocationInfo.cityName == location.city) {
                _cacheLocationInfo.weiDu = location.latitude
                _cacheLocationInfo.jingDu = location.longitude
                _cacheLocationInfo.address = location.address
                _cacheLocationInfo.district = location.district
            } else {
                _cacheLocationInfo.province = location.province
                _cacheLocationInfo.address = location.address
                _cacheLocationInfo.cityName = location.city
                _cacheLocationInfo.cityCode = ""
                _cacheLocationInfo.city = null
                _cacheLocationInfo.weiDu = location.latitude
                _cacheLocationInfo.jingDu = location.longitude
                _cacheLocationInfo.district = location.district
                _cacheLocationInfo.displayName = location.city
            }

            NCMediator.shareInstance()
                .setLocation(_cacheLocationInfo.weiDu.toString(), _cacheLocationInfo.jingDu.toString())


            // Must be stored before doSyncCity, which reads the info back through getLocationInfo.
            cacheLocationInfo(_cacheLocationInfo)

            RxBus.post(CxjLocationEvent(1))
            // Stopping after the first success means each run handles at most one successful fix.
            stopLocation()

            CXLogUtil.d(
                TAG,
                "location_success --> 当前[定位] => ${CXJsonUtil.toJson(_cacheLocationInfo)}"
            )
            CXLogUtil.d(
                TAG,
                "location_success --> 当前[选择城市] => ${CXJsonUtil.toJson(CityManager.getCurrentCity())}"
            )
            // Queued before doSyncCity so this callback receives the result of this sync.
            if (null != callback) cbQueue.offer(callback)
            doSyncCity()
        }
    }


    object Result {
        // 无返回码
        const val WITHOUT_CODE = -1
    }
}
