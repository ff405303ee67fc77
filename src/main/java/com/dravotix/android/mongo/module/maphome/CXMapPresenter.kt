/*
 * Runs the home map screen. It loads cached city and store data, moves the camera to the city
 * centre, and picks which tier of markers to draw for the visible radius: one city marker,
 * district markers or store markers. Marker work runs on a background HandlerThread through
 * MarkerHandler, which takes two message codes: one wipes every tier, the other recomputes the
 * tier from a radius. The three marker lists and mapData are shared between the caller's thread
 * and that handler thread. Route planning pauses tier calculation, saves the camera and restores
 * it on exit, and subscribe and unSubscribe both tear down the handler thread, which
 * getMarkerHandler rebuilds lazily.
 */
package com.dravotix.android.mongo.module.maphome

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polyline
import com.amap.api.services.core.LatLonPoint
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.maphome.manager.location.CXMapLocationManager
import com.dravotix.android.mongo.module.maphome.manager.routeplan.CXMapRoutePlanningManager
import com.dravotix.android.mongo.module.maphome.manager.utils.CXMapUtil
import com.dravotix.android.mongo.module.maphome.manager.utils.isValid
import com.dravotix.android.mongo.module.maphome.manager.utils.latLngPoint
import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.android.mongo.service.location.CxjLocationManager
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.request.HomeAdvRequestModel
import com.dravotix.cxj.repository.remote.model.response.home.HomeAdver
import com.dravotix.cxj.repository.remote.model.response.map.CityAreaModel
import com.dravotix.cxj.repository.remote.model.response.map.CityModel
import com.dravotix.cxj.repository.remote.model.response.map.MapResponseDataModel
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil

import io.reactivex.rxkotlin.addTo

import java.util.concurrent.CopyOnWriteArrayList

class CXMapPresenter(private val view: CXMapContract.View) :
    CXMapContract.Presenter {

    private val TAG = "cx_map"
    /**
     * Message code that makes MarkerHandler remove every marker; it is kept distinct from the
     * calculation code 0 so handleMessage can tell the two apart.
     */
    private val MSG_DELETE_ALL_MARKERS = -1
    private var MSG_CALCULATE_MARKERS_VISIBILITY = 0

    /**
     * Markers for each tier, filled and cleared on the marker thread; hideAllMarkers always
     * empties all three together.
     */
    internal val cityMarkers: CopyOnWriteArrayList<Marker> = CopyOnWriteArrayList()
    internal val cityAreaMarkers: CopyOnWriteArrayList<Marker> = CopyOnWriteArrayList()
    internal val cityAreaShopMarkers: CopyOnWriteArrayList<Marker> = CopyOnWriteArrayList()

    /**
     * Created lazily by the getters below and reset to null by removeHandlerThread, so the next
     * marker message builds a fresh thread.
     */
    private var markerHandlerThread: HandlerThread? = null
    private var markerHandler: MarkerHandler? = null

    /**
     * 用户在地图上选择的规划路线目的地marker
     */
    internal var currentRoutePlanningMarker: Marker? = null

    /**
     * 缓存 Map 信息
     */
    private var mapData: MapResponseDataModel? = null


    /**
     * 当前地图状态是路径规划
     */
    private var isCurrentStatusRoutePlanning = false

    /**
     * 上一次从电子地图进入路径规划的中心点经纬度
     */
    private var lastMapCenterBeforeChangeToRoutePlanning: LatLng? = null

    /**
     * 上一次从电子地图进入路径规划的地图缩放级别
     */
    private var lastMapZoomLevelBeforeChangeToRoutePlanning: Float? = null

    /**
     * 是否请求成功过
     */
    private var isHadBeenRequestSuccess = false

    /**
     * Built on first use. The first lambda supplies the route start: it asks locationManager for a
     * fix and passes LatLng(0.0, 0.0) when the request fails. The second lambda shows each route
     * distance on the view.
     */
    private val routePlanningManager by lazy { CXMapRoutePlanningManager(view.context(), view.map(), {
        locationManager.startLocation({ latLng ->
            it.invoke(latLng)
        }, { error, errorInfo ->
            it.invoke(LatLng(0.0, 0.0))
        })
    }, {
        view.setCurrentRoutePlanningDistance(it)
    }) }
    /**
     * Lazy, so no location client is created until location or route planning is first needed.
     */
    internal val locationManager by lazy { CXMapLocationManager(view.activity()) }

    override fun showRoutePlanningInfoWindow() {
        currentRoutePlanningMarker?.showInfoWindow()
    }

    override fun hideRoutePlanningInfoWindow() {
        currentRoutePlanningMarker?.hideInfoWindow()
    }

    override fun currentRoutePlanningMarker(): Marker? {
        return currentRoutePlanningMarker
    }

    /**
     * Uses the device position only when the located city is the selected one and that position is
     * valid; otherwise it falls back to the cached city centre, which may itself be null before
     * data loads.
     */
    private fun getCityCenterLatLng(): LatLng? {

        if (isLocationCity()) {
            var location: LatLng? = locationLatLng()
            if (location == null || !location.isValid()) {
                location = mapData?.cityInfo?.latLng()
            }
            return location
        } else {
            return mapData?.cityInfo?.latLng()
        }
    }

    /**
     * 计算需要显示的标注
     */
    override fun calculateMarkersVisibility(mapRadius: Double?) {
        // The radius goes to the marker thread in message.obj rather than being handled here; a
        // null radius leads the handler to draw store markers.
        getMarkerHandler()?.apply {
            val message = Message()
            message.what = MSG_CALCULATE_MARKERS_VISIBILITY
            message.obj = mapRadius
            sendMessage(message)
        }

    }

    /**
     * Returns null only when the thread yields no looper; the handler is then rebuilt on the next
     * call.
     */
    private fun getMarkerHandler(): MarkerHandler? {
        if (markerHandler == null) {
            markerHandler =
                getMarkerHandlerThread()?.looper?.let {
                    MarkerHandler(
                        it
                    )
                }
        }
        return markerHandler
    }

    private fun getMarkerHandlerThread(): HandlerThread? {
        if (markerHandlerThread == null) {
            markerHandlerThread = HandlerThread("addMarker")
            // The recursive call sees the thread just assigned and returns it, so the thread is
            // started once, at creation.
            getMarkerHandlerThread()?.start()
        }

        return markerHandlerThread
    }

    /**
     * Does nothing for a null or invalid centre, so the callback, and any recalculation it
     * triggers, is skipped too. A null radius falls back to the view's default zoom.
     */
    private fun fitZoomLevel(
        mapCenter: LatLng?,
        mapRadius: Double?,
        callback: AMap.CancelableCallback? = null
    ) {
        if (mapCenter != null && mapCenter.isValid()) {
            val toMapZoomLevel =
                if (mapRadius == null) {
                    view.defaultZoomLevel()
                } else {
                    CXMapUtil.calculateZoomLevel(
                        view.mapView(), mapRadius
                    )
                }

            CXMapUtil.changeCamera(view.map(),
                mapCenter,
                toMapZoomLevel,
                true, callback
            )
        }
    }

    /**
     * Compares the located city code with the selected city code; a user browsing another city
     * gets false.
     */
    private fun isLocationCity(): Boolean {
        return CxjLocationManager.getLocationInfo().cityCode == view.currentCity.cityCode
    }

    override fun locationLatLng(): LatLng {
        return locationManager.getLocationLatLng()
    }

    override fun locationManager(): CXMapLocationManager {
        return locationManager
    }

    override fun refreshShopList() {
        refreshShopList(null)
    }

    override fun toggleRoutePlanning(
        show: Boolean,
        destinationShopInfo: ShopInfo?,
        callback: ((Boolean) -> Unit)?
    ) {
        // The distance display is reset on both entering and leaving route planning.
        view.setCurrentRoutePlanningDistance(0f)
        if (show) {
            if (destinationShopInfo == null) return
            val activity =
                view.context() ?: return

            isCurrentStatusRoutePlanning = true
            // The camera is saved only when nothing is saved yet, so picking a new destination
            // while already planning still restores the view from before the first entry.
            if (lastMapCenterBeforeChangeToRoutePlanning == null) {
                // 记录地图中心点
                lastMapCenterBeforeChangeToRoutePlanning = view.map().cameraPosition.target
            }
            if (lastMapZoomLevelBeforeChangeToRoutePlanning == null) {
                // 记录地图缩放级别
                lastMapZoomLevelBeforeChangeToRoutePlanning = view.map().cameraPosition.zoom
            }
            // 删除所有标注
            getMarkerHandler()?.sendEmptyMessage(MSG_DELETE_ALL_MARKERS)
            // 清除上一次的规划路线的覆盖物
            removeRoutePlanningOverlay()
            // 放置本次规划路线的目的地Marker
            val routePlanningMarker =
                CXMapUtil.addCityAreaShopMarker(
                    activity, view.map(),
                    destinationShopInfo
                )
            // Kept so removeRoutePlanningOverlay can destroy it later. The marker-wipe message
            // above only queues on the marker thread, while this marker is added directly on the
            // calling thread.
            currentRoutePlanningMarker = routePlanningMarker
            // On failure the camera just centres on the destination marker over 200 ms. The
            // caller's callback gets the success flag either way.
            routePlanningManager.startSearchRoutePlan(
                destinationShopInfo.latLng().latLngPoint()
            ) { success ->
                if (!success) { // 请求路径规划失败,只聚焦到目的地
                    CXMapUtil.changeCamera(view.map(), routePlanningMarker, duration = 200, animate = true)

                }
                callback?.invoke(success)
            }
        } else {

            // Clearing the flag lets internalCalculateMarkersVisibility draw markers again.
            isCurrentStatusRoutePlanning = false

            // 删除规划路线覆盖物
            removeRoutePlanningOverlay()

            // 恢复地图中心点和地图缩放级别
            if (lastMapCenterBeforeChangeToRoutePlanning != null ||
                lastMapZoomLevelBeforeChangeToRoutePlanning != null) {
                // Only the saved parts are set. The callback is invoked only from the animation
                // callbacks, so when nothing was saved it is not called.
                val builder = CameraPosition.Builder()
                lastMapCenterBeforeChangeToRoutePlanning?.apply { builder.target(this) }
                lastMapZoomLevelBeforeChangeToRoutePlanning?.apply { builder.zoom(this) }
                CXMapUtil.changeCamera(view.map(), CameraUpdateFactory.newCameraPosition(builder.build()),
                    true, 200, object : AMap.CancelableCallback {
                        override fun onFinish() {
                            // Entering route planning wiped all markers and reset lastType to 0,
                            // so this recalculation redraws the tier for the restored radius.
                            calculateMarkersVisibility(view.mapRadius())
                            callback?.invoke(true)
                        }

                        override fun onCancel() {
                            callback?.invoke(true)
                        }

                    })
            }
            // Clearing the saved values lets the next entry capture the camera afresh.
            lastMapCenterBeforeChangeToRoutePlanning = null
            lastMapZoomLevelBeforeChangeToRoutePlanning = null
        }
    }

    override fun isCurrentStatusRoutePlanning(): Boolean {
        return isCurrentStatusRoutePlanning
    }

    override fun isHadBeenRequestSuccess(): Boolean {
        return isHadBeenRequestSuccess
    }

    /**
     * A district marker zooms to storeRadius and a city marker to areaRadius, each recalculating
     * the tier when the animation ends. A cancelled animation leaves the markers unchanged.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val tag = marker.`object`
        if (tag is CityAreaModel) {
            CXTraceUtil.trace("homepage", "map", "home_map_lv2_click",
                "${CityManager.currentCity.cityName}_0_0_0_0_0_点击二级模式区域")
            var toMapRadius = this.mapData?.cityInfo?.storeRadius?.toDouble()

            // 三级下点击区域
            fitZoomLevel(tag.latLng(), toMapRadius, object : AMap.CancelableCallback {
                override fun onFinish() {
                    calculateMarkersVisibility(toMapRadius)
                }

                override fun onCancel() {
                }

            })
            // Returning true marks the click as consumed by this handler.
            return true
        } else if (tag is CityModel) {
            CXTraceUtil.trace("homepage", "map", "home_map_lv3_click",
                "${CityManager.currentCity.cityName}_0_0_0_0_0_点击三级模式区域")
            var toMapRadius = this.mapData?.cityInfo?.areaRadius?.toDouble()

            // 二级下点击城市
            fitZoomLevel(tag.latLng(), toMapRadius, object : AMap.CancelableCallback {
                override fun onFinish() {
                    calculateMarkersVisibility(toMapRadius)
                }

                override fun onCancel() {
                }

            })
            return true
        }
        // Other markers, such as stores and the route destination, are left to the map's default
        // click handling.
        return false
    }

    override fun onPolylineClick(polyline: Polyline) {
        routePlanningManager.selectPolyline(polyline)
    }

    override fun refreshShopList(callback: (() -> Unit)?) {
        refreshShopList(true, callback)
    }

    /**
     * showDialog is not read here. The wipe is queued before mapData is cleared, so a calculation
     * already waiting on the marker thread may run with null mapData and return early.
     */
    override fun refreshShopList(showDialog: Boolean, callback: (() -> Unit)?) {
        CXLogUtil.d(TAG, "refreshShopList threadName=${Thread.currentThread().name}")

        getMarkerHandler()?.sendEmptyMessage(MSG_DELETE_ALL_MARKERS)

        setMapData(null)

        val cacheData = ShopUtil.getMapResonseDataFromCache()
        // With no cache the method returns without invoking the callback.
        cacheData ?: return

        // An empty store list shows a toast, sets data and camera, and returns without queuing any
        // markers.
        if (cacheData.storeList.isEmpty()) {
            CXToastUtil.show("当前城市暂无营业中的门店")

            val position = view.currentCity
            var cityInfo = cacheData.cityInfo
            // A missing or invalid city position is replaced by the selected city's coordinates,
            // so the camera always has a centre to move to.
            if (cityInfo == null) {
                cityInfo = CityModel(position.cityCode, position.cityName,
                    position.latitude.toDouble(), position.longitude.toDouble())
            } else if (!cityInfo.latLng().isValid()) {
                cityInfo.latitude = position.latitude.toDouble()
                cityInfo.longitude = position.longitude.toDouble()
            }
            cacheData.cityInfo = cityInfo
            setMapData(cacheData)
            // The zoom comes from storeRadius, so the first calculation at this zoom usually lands
            // in the store tier.
            val toMapRadius = cacheData.cityInfo?.storeRadius?.toDouble()
            val toMapZoomLevel: Float =
                if (toMapRadius == null) {
                    view.defaultZoomLevel()
                } else {
                    CXMapUtil.calculateZoomLevel(
                        view.mapView(), toMapRadius
                    )
                }

            // 移动到当前城市中心点
            getCityCenterLatLng()?.let {
                CXMapUtil.changeCamera(view.map(),
                    it,
                    toMapZoomLevel, true)
            }

            callback?.invoke()

            return
        }

        val activity = view.context()
        // Without a context no markers can be built, but the callback still fires.
        if (activity == null) {
            callback?.invoke()
            return
        }

        val position = view.currentCity
        var cityInfo = cacheData.cityInfo
        if (cityInfo == null) {
            cityInfo = CityModel(position.cityCode, position.cityName,
                position.latitude.toDouble(), position.longitude.toDouble())
        } else if (!cityInfo.latLng().isValid()) {
            cityInfo.latitude = position.latitude.toDouble()
            cityInfo.longitude = position.longitude.toDouble()
        }
        cacheData.cityInfo = cityInfo
        setMapData(cacheData)

        val toMapRadius = cacheData.cityInfo?.storeRadius?.toDouble()
        val toMapZoomLevel: Float =
            if (toMapRadius == null) {
                view.defaultZoomLevel()
            } else {
                CXMapUtil.calculateZoomLevel(
                    view.mapView(), toMapRadius
                )
            }

        // 移动到当前城市中心点
        getCityCenterLatLng()?.let {
            CXMapUtil.changeCamera(view.map(),
                it,
                toMapZoomLevel,
                true)
        }

        // Added on the marker thread after the queued delete, and lastType is not set. The next
        // calculation redraws from level 0.
        getMarkerHandler()?.post {
            cityAreaShopMarkers.addAll(
                CXMapUtil.addCityAreaShopMarkers(
                    activity, view.map(),
                    cacheData.storeList, false)
            )
        }

        // This fires before the posted marker block runs, because post only queues it on the
        // marker thread.
        callback?.invoke()
    }

    /**
     * Destroys the destination marker and tells the route manager to remove its overlays; safe to
     * call when nothing is shown, as every step is null-guarded.
     */
    private fun removeRoutePlanningOverlay() {
        currentRoutePlanningMarker?.apply {
            hideInfoWindow()
            CXMapUtil.destroyMarkers(listOf(this))
        }
        currentRoutePlanningMarker = null
        routePlanningManager.removeFromMap()
    }

    /**
     * Failures are only logged and the callback is not invoked. The subscription is added to the
     * view's disposables so it is disposed together with them.
     */
    override fun requestHomeAD(deviceId: String, cityCode: String, callback: (HomeAdver) -> Unit) {
        CXLogUtil.d("cxj_ad", "call requestHomeAD")
        CXRepository.getHomeAdv(
            HomeAdvRequestModel(
                deviceId,
                cityCode
            )
        ).subscribe({
            CXLogUtil.d("cxj_ad", "resp success, HomeAdver -> ${CXJsonUtil.toJson(it)}")
            callback.invoke(it)
        }, {
            CXLogUtil.e("cxj_ad", "resp failed", it)
        }).addTo(view.disposables())
    }

    override fun startSearchRoutePlan(endPoint: LatLonPoint?, callback: ((Boolean) -> Unit)?) {
        routePlanningManager.startSearchRoutePlan(endPoint, callback)
    }

    /**
     * Drops any old handler thread and its queued messages before reloading, so stale marker work
     * from a previous session cannot run.
     */
    override fun subscribe() {
        removeHandlerThread()

        refreshShopList()
    }

    /**
     * Quitting the thread stops pending marker work; both location requests are then stopped.
     */
    override fun unSubscribe() {
        removeHandlerThread()

        // 停止定位
        locationManager.stopLocation()
        locationManager.stopLocationLoop()
    }

    /**
     * The store list also goes to CXMapUtil's shop cache; passing null mapData passes a null list.
     */
    private fun setMapData(mapData: MapResponseDataModel?) {
        this.mapData = mapData
        // 地图已获取的门店，放入缓存
        CXMapUtil.setShopCacheList(this.mapData?.storeList)
    }

    /**
     * quit makes the looper discard pending messages, and removeCallbacksAndMessages also drops
     * anything still queued on the old handler.
     */
    fun removeHandlerThread() {
        markerHandlerThread?.quit()
        markerHandlerThread = null

        markerHandler?.removeCallbacksAndMessages(null)
        markerHandler = null
    }

    /**
     * Runs on the marker thread's looper, so all tier changes are serialised in message order.
     */
    private inner class MarkerHandler(looper: Looper) : Handler(looper) {
        /**
         * The tier now drawn: 0 none, 1 city, 2 districts, 3 stores. A repeated calculation that
         * lands in the same tier does nothing.
         */
        var lastType = 0
        override fun handleMessage(message: Message) {
            when (message.what) {
                MSG_CALCULATE_MARKERS_VISIBILITY -> {
                    // A non-Double obj becomes null, which selects the store tier.
                    internalCalculateMarkersVisibility(message.obj as? Double)
                }
                MSG_DELETE_ALL_MARKERS -> {
                    hideAllMarkers()
                }
            }

        }

        /**
         * Resetting lastType to 0 forces the next calculation to redraw even if the tier has not
         * changed.
         */
        private fun hideAllMarkers() {
            CXMapUtil.removeMarkers(cityAreaShopMarkers)
            CXMapUtil.removeMarkers(cityAreaMarkers)
            CXMapUtil.removeMarkers(cityMarkers)

            cityAreaShopMarkers.clear()
            cityAreaMarkers.clear()
            cityMarkers.clear()

            lastType = 0
        }

        /**
         * Example with areaRadius 5000 and cityRadius 20000: a radius of 3000 gives stores (3),
         * 8000 gives districts (2), 25000 gives the city (1). A null radius or null cityInfo also
         * gives stores.
         */
        private fun internalCalculateMarkersVisibility(mapRadius: Double?) {

            if (mapData == null) return

            // Markers are not redrawn while a route is shown; leaving route planning triggers a
            // recalculation.
            if (isCurrentStatusRoutePlanning()) return

            val cityInfo = mapData?.cityInfo

            if (mapRadius != null && cityInfo != null) {
                if (mapRadius < cityInfo.areaRadius) {
                    // 展示园区地段等
                    if (lastType != 3) {
                        hideAllMarkers()
                        showCityAreaShopMarkers()

                        lastType = 3
                    }
                } else if (mapRadius >= cityInfo.areaRadius && mapRadius < cityInfo.cityRadius) {
                    CXTraceUtil.trace("homepage", "map", "home_map_lv2_pv",
                        "${CityManager.currentCity.cityName}_0_0_0_0_0_地图二级模式展示")
                    // 展示区域..
                    if (lastType != 2) {
                        hideAllMarkers()
                        showCityAreaMarkers()

                        lastType = 2
                    }

                } else if (mapRadius >= cityInfo.cityRadius) {
                    // 展示城市
                    CXTraceUtil.trace("homepage", "map", "home_map_lv3_pv",
                        "${CityManager.currentCity.cityName}_0_0_0_0_0_地图三级模式展示")
                    if (lastType != 1) {
                        hideAllMarkers()
                        showCityMarkers()

                        lastType = 1
                    }
                }

            } else {
                // 展示园区地段等
                if (lastType != 3) {
                    hideAllMarkers()
                    showCityAreaShopMarkers()

                    lastType = 3
                }
            }
        }

        /**
         * Draws a marker only for the single cached city.
         */
        private fun showCityMarkers() {
            val cityInfo = mapData?.cityInfo

            // Skips work when the markers are already present.
            if (cityMarkers.isNotEmpty()) return

            if (cityInfo != null) {
                val cityList = arrayListOf(cityInfo)
                val context = view.context()

                if (context != null) {
                    cityMarkers.addAll(CXMapUtil.addCityMarkers(context, view.map(), cityList))
                }
            }
        }

        /**
         * The district markers come from mapData's distList; nothing is drawn when it or the
         * context is null.
         */
        private fun showCityAreaMarkers() {
            val distList = mapData?.distList

            if (cityAreaMarkers.isNotEmpty()) return

            if (distList != null) {
                val context = view.context()

                if (context != null) {
                    cityAreaMarkers.addAll(CXMapUtil.addCityAreaMarkers(context, view.map(), distList))
                }
            }
        }

        /**
         * This may find markers already posted by refreshShopList and then returns without adding
         * duplicates.
         */
        private fun showCityAreaShopMarkers() {
            val storeList = mapData?.storeList

            if (cityAreaShopMarkers.isNotEmpty()) return

            if (storeList != null) {
                val context = view.context()

                if (context != null) {
                    cityAreaShopMarkers.addAll(
                        CXMapUtil.addCityAreaShopMarkers(
                            context,
                            view.map(), storeList
                        )
                    )
                }
            }
        }
    }
}
