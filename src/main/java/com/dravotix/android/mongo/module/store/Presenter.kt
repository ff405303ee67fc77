/*
 * Drives a store map screen: it loads a city's store list, draws store, district or city markers
 * for the current map radius, and switches into and out of a route-planning mode centred on one
 * store. Network results come back through subscriptions that are added to the view's disposables,
 * and then populate mapData, which also refreshes CXMapUtil's shop cache. Marker hiding and
 * visibility changes go through MarkerHandler on a dedicated HandlerThread, so they run in the
 * order they were posted. Three CopyOnWriteArrayList fields hold the drawn markers and are shared
 * between that thread and the thread that calls this presenter. The route-planning flag and the
 * saved camera state gate and undo these marker changes.
 */
package com.dravotix.android.mongo.module.store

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
import com.dravotix.android.mongo.module.store.manager.routeplan.CXMapRoutePlanningManager
import com.dravotix.android.mongo.module.store.manager.utils.CXMapUtil
import com.dravotix.android.mongo.module.store.manager.utils.isValid
import com.dravotix.android.mongo.module.store.manager.utils.latLngPoint
import com.dravotix.android.mongo.service.CxjLocationManager
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.request.HomeAdvRequestModel
import com.dravotix.cxj.repository.remote.model.request.MapRequestDataModel
import com.dravotix.cxj.repository.remote.model.response.home.HomeAdver
import com.dravotix.cxj.repository.remote.model.response.map.CityAreaModel
import com.dravotix.cxj.repository.remote.model.response.map.CityModel
import com.dravotix.cxj.repository.remote.model.response.map.MapResponseDataModel
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo

import io.reactivex.rxkotlin.addTo

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Implements Contract.Presenter on top of a Contract.View, which supplies the map, the context,
 * the current city and the disposables that bound each request.
 */
class Presenter(private val view: Contract.View) : Contract.Presenter {

    private val TAG = "cx_map"

    /**
     * These are the `what` codes of the messages that MarkerHandler handles; any other code is
     * ignored.
     */
    private val MSG_CALCULATE_MARKERS_VISIBILITY = 0

    private val MSG_DELETE_ALL_MARKERS = -1

    /**
     * 当前正在路线规划的marker
     */
    private var currentRoutePlanningMarker: Marker? = null

    /**
     * 当前是否处在路线规划状态
     */
    private var isCurrentStatusRoutePlanning = false

    /**
     * 是否获取到了门店数据
     */
    private var isHadBeenRequestSuccess = false

    /**
     * 开始进行路线规划的时候，记录规划前地图的中心点，当用户退出路线规划的时候，给地图设置中心点
     */
    private var lastMapCenterBeforeChangeToRoutePlanning: LatLng? = null

    /**
     * 开始进行路线规划的时候，记录规划前地图的缩放级别，当用户退出路线规划的时候，给地图设置放大级别
     */
    private var lastMapZoomLevelBeforeChangeToRoutePlanning: Float? = null

    /**
     * 地图门店列表请求返回的数据
     */
    private var mapData: MapResponseDataModel? = null

    /**
     * 切换mapData的时候，需要更新mapData相关的缓存
     */
    private fun setMapData(value: MapResponseDataModel?) {
        // Passing null also hands null to the shop cache, so clearing mapData keeps the cache in
        // step with it.
        mapData = value
        CXMapUtil.setShopCacheList(value?.storeList)
    }

//    ----------------------------------------- Marker相关 ---------------------------------------------------------------------------

    private var markerHandlerThread: HandlerThread? = null
    private var markerHandler: MarkerHandler? = null
    /**
     * Each list holds only the markers of one display level, so that level can be redrawn on its
     * own; hideAllMarkers empties all three.
     */
    private val cityMarkers: CopyOnWriteArrayList<Marker> = CopyOnWriteArrayList()
    private val cityAreaMarkers: CopyOnWriteArrayList<Marker> = CopyOnWriteArrayList()
    private val cityAreaShopMarkers: CopyOnWriteArrayList<Marker> = CopyOnWriteArrayList()

    /**
     * Creates and starts the thread on first use only, and removeHandlerThread resets it, so the
     * next call makes a fresh thread.
     */
    private fun getMarkerHandlerThread(): HandlerThread? {
        if (markerHandlerThread == null) {
            markerHandlerThread = HandlerThread("addMarker")
            markerHandlerThread?.start()
        }
        return markerHandlerThread
    }

    /**
     * A handler is built only once a looper exists, because HandlerThread gives a looper only
     * after start().
     */
    private fun getMarkerHandler(): MarkerHandler? {
        if (markerHandler == null) {
            getMarkerHandlerThread()?.looper?.let {
                markerHandler = MarkerHandler(it)
            }
        }
        return markerHandler
    }

    /**
     * Pending visibility or delete messages are dropped here, so any marker work that was queued
     * before a subscribe or unSubscribe never runs.
     */
    fun removeHandlerThread() {
        markerHandlerThread?.quit()
        markerHandlerThread = null
        markerHandler?.removeCallbacksAndMessages(null)
        markerHandler = null
    }

    override fun startSearchRoutePlan(endPoint: LatLonPoint?, callback: ((Boolean) -> Unit)?) {
        routePlanningManager.startSearchRoutePlan(endPoint, callback)
    }

    override fun showRoutePlanningInfoWindow() {
        currentRoutePlanningMarker?.showInfoWindow()
    }

    override fun hideRoutePlanningInfoWindow() {
        currentRoutePlanningMarker?.hideInfoWindow()
    }

    override fun onPolylineClick(polyline: Polyline) {
        routePlanningManager.selectPolyline(polyline)
    }

    /**
     * 开启/关闭 路线规划
     * 开启路线规划，传入shopInfo，包括目标门店的位置信息和经纬度信息
     * 关闭路线规划，不用传入shopInfo
     */
    override fun toggleRoutePlanning(show: Boolean, destinationShopInfo: ShopInfo?, callback: ((Boolean) -> Unit)?) {
        // The distance shown is reset on both paths, including the early return when the shop or
        // context is missing.
        view.setCurrentRoutePlanningDistance(0f)
        if (show) {
            val context = view.context()
            if (destinationShopInfo == null || context == null) {
                return
            }

            // Only the first start saves the camera, because the saved values are kept while they
            // are non-null; repeated starts without a stop therefore restore the view from before
            // the first route.
            isCurrentStatusRoutePlanning = show
            if (lastMapCenterBeforeChangeToRoutePlanning == null) {
                lastMapCenterBeforeChangeToRoutePlanning = view.map().cameraPosition.target
            }
            if (lastMapZoomLevelBeforeChangeToRoutePlanning == null) {
                lastMapZoomLevelBeforeChangeToRoutePlanning = view.map().cameraPosition.zoom
            }
            // Hiding markers is asynchronous, while the destination marker below is added right
            // away on this thread; hideAllMarkers only removes markers that are held in the three
            // lists.
            getMarkerHandler()?.sendEmptyMessage(MSG_DELETE_ALL_MARKERS)
            removeRoutePlanningOverlay()
            val marker = CXMapUtil.addCityAreaShopMarker(context, view.map(), destinationShopInfo)
            currentRoutePlanningMarker = marker
            // If the route search reports false, the camera still moves to the destination marker
            // over 200, so the store stays visible without a route.
            routePlanningManager.startSearchRoutePlan(destinationShopInfo.latLng().latLngPoint(), {
                if (!it) {
                    CXMapUtil.changeCamera(view.map(), marker, duration = 200, animated = true)
                }
                callback?.invoke(it)
            })
        } else {
            isCurrentStatusRoutePlanning = show
            removeRoutePlanningOverlay()
            // Only the saved parts are restored, so a saved centre with no zoom keeps the current
            // zoom level.
            if (lastMapCenterBeforeChangeToRoutePlanning != null || lastMapZoomLevelBeforeChangeToRoutePlanning != null) {
                val cameraPositionForRestore = CameraPosition.Builder()
                lastMapCenterBeforeChangeToRoutePlanning?.let {
                    cameraPositionForRestore.target(it)
                }
                lastMapZoomLevelBeforeChangeToRoutePlanning?.let {
                    cameraPositionForRestore.zoom(it)
                }
                // The visibility pass runs only after the animation finishes, so it uses the
                // restored radius; a cancelled animation skips the pass and still reports true.
                CXMapUtil.changeCamera(view.map(), CameraUpdateFactory.newCameraPosition(cameraPositionForRestore.build()), true, 200, callback = object : AMap.CancelableCallback {
                    override fun onFinish() {
                        // 离开路线规划后，计算一下当前地图的应该显示的marker
                        calculateMarkersVisibility(view.mapRadius())
                        callback?.invoke(true)
                    }

                    override fun onCancel() {
                        callback?.invoke(true)
                    }

                })

            }
            // Clearing both saved values lets the next start capture the camera afresh.
            lastMapCenterBeforeChangeToRoutePlanning = null
            lastMapZoomLevelBeforeChangeToRoutePlanning = null
        }
    }
//    -----------------------------------------门店路线规划相关 ----------------------------------------------------------------------------

    private val routePlanningManager by lazy { CXMapRoutePlanningManager(view.context(), view.map(), { callback ->
        locationManager.startLocation(5 * 1000, { location ->
            callback(LatLng(location!!.latitude, location.longitude))
        }, { _, _ ->
            callback(LatLng(0.0, 0.0))
        })
    }, {
        // The location provider above starts location with 5 * 1000 as its first argument and
        // reports LatLng(0.0, 0.0) on failure; this lambda forwards each route distance to the
        // view.
        view.setCurrentRoutePlanningDistance(it)
    }) }

    /**
     * 当前位置信息
     */
    private val locationManager by lazy { CxjLocationManager }

    override fun locationManager(): CxjLocationManager {
        return locationManager
    }

    override fun currentRoutePlanningMarker(): Marker? {
        return currentRoutePlanningMarker
    }

    override fun isCurrentStatusRoutePlanning(): Boolean {
        return isCurrentStatusRoutePlanning
    }

    override fun isHadBeenRequestSuccess(): Boolean {
        return isHadBeenRequestSuccess
    }

    /**
     * A new handler thread is created on the next marker message, so stale work from an earlier
     * session cannot reach the new store list.
     */
    override fun subscribe() {
        removeHandlerThread()
        refreshShopList()
    }

    /**
     * A failure is only logged, so callback runs only for a successful response.
     */
    override fun requestHomeAD(deviceId: String, cityCode: String, callback: (HomeAdver) -> Unit) {
        CXLogUtil.d("cxj_ad", "call requestHomeAD")
        val disposable = CXRepository.getHomeAdv(HomeAdvRequestModel(deviceId, cityCode))
                .subscribe({
                    CXLogUtil.d("cxj_ad", "resp success, HomeAdver -> ${CXJsonUtil.toJson(it)}")
                    callback(it)
                }, {
                    CXLogUtil.e("cxj_ad", "resp failed", it)
                })
        disposable.addTo(view.disposables())
    }

    override fun unSubscribe() {
        removeHandlerThread()
        locationManager.stopLocation()
    }

    /**
     * The marker is hidden and destroyed before the reference is cleared, and the route overlay is
     * removed even when no marker exists.
     */
    private fun removeRoutePlanningOverlay() {
        if (currentRoutePlanningMarker != null) {
            currentRoutePlanningMarker!!.hideInfoWindow()
            CXMapUtil.destroyMarkers(listOf(currentRoutePlanningMarker!!))
        }
        currentRoutePlanningMarker = null
        routePlanningManager.removeFromMap()
    }

    /**
     * Returning true consumes the click; any marker whose object is neither model falls through to
     * false and keeps the map's default handling.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val cityData = marker.`object`
        if (cityData is CityAreaModel) {
            val cityName = CityManager.currentCity.cityName
            CXTraceUtil.note("homepage", "map", "home_map_lv2_click", "${cityName}_0_0_0_0_0_点击二级模式区域")
            // A district marker zooms in to the store radius, so after the animation the
            // visibility pass normally picks store mode.
            val toMapRadius = mapData?.cityInfo?.storeRadius?.toDouble()
            fitZoomLevel(cityData.latLng(), toMapRadius, object : AMap.CancelableCallback {
                override fun onFinish() {
                    calculateMarkersVisibility(toMapRadius)
                }

                override fun onCancel() {
                }
            })

            return true
        } else if (cityData is CityModel) {
            val cityName = CityManager.currentCity.cityName
            CXTraceUtil.note("homepage", "map", "home_map_lv3_click", "${cityName}_0_0_0_0_0_点击三级模式区域")
            // A city marker zooms to the district radius, which is one level down.
            val toMapRadius = mapData?.cityInfo?.areaRadius?.toDouble()
            fitZoomLevel(cityData.latLng(), toMapRadius, object : AMap.CancelableCallback {
                override fun onFinish() {
                    calculateMarkersVisibility(toMapRadius)
                }

                override fun onCancel() {
                }
            })

            return true
        }

        return false
    }

    override fun refreshShopList() {
        refreshShopList(null)
    }

    override fun refreshShopList(callback: (() -> Unit)?)  {
        refreshShopList(true, callback)
    }

    /**
     * All markers are cleared and mapData is set to null before the request, so a visibility pass
     * in between returns early.
     */
    override fun refreshShopList(showDialog: Boolean, callback: (() -> Unit)?) {
        CXLogUtil.d(TAG, "refreshShopList threadName=${Thread.currentThread().name}")
        // 清除所有的marker
        getMarkerHandler()?.sendEmptyMessage(MSG_DELETE_ALL_MARKERS)
        // 清空地图数据
        setMapData(null)
        // If the device location is not valid, the selected city's coordinates are sent instead.
        var location = locationLatLng()
        if (!location.isValid()) {
            location = view.getCurrentCity().latLng()
        }
        val disposable = CXRepository.requestMapShopList(MapRequestDataModel(
                view.getCurrentCity().cityCode,
                view.getCurrentCity().cityName,
                location.latitude,
                location.longitude
        ))
                .subscribe({ mapResponseData: MapResponseDataModel ->
                    CXLogUtil.d(TAG, "获取地图门店列表成功:$mapResponseData")
                    // The clearing is repeated here because markers may have been drawn while the
                    // request was in flight.
                    getMarkerHandler()?.sendEmptyMessage(MSG_DELETE_ALL_MARKERS)
                    // 清空数据
                    setMapData(null)
                    if (mapResponseData.storeList.isEmpty()) {
                        CXToastUtil.show("当前城市暂无营业中的门店")
                    } else {
                        view.context()?.let { context ->
                            val currentCity = view.getCurrentCity()
                            // A missing cityInfo is replaced by one built from the current city,
                            // and invalid coordinates are patched from it, so getCityCenterLatLng
                            // has a point to fall back on.
                            val cityInfo: CityModel = (mapResponseData.cityInfo ?: CityModel(currentCity.cityCode, currentCity.cityName, currentCity.latitude, currentCity.longitude)).apply {
                                if (!latLng().isValid()) {
                                    this.latitude = currentCity.latitude
                                    this.longitude = currentCity.longitude
                                }
                            }
                            mapResponseData.cityInfo = cityInfo

                            // 记录数据
                            setMapData(mapResponseData)
                            // 移动到合适的zoomLevel
                            val toZoomLevel = mapResponseData.cityInfo?.storeRadius?.toDouble()?.let {
                                // A storeRadius is turned into a zoom level for the map view;
                                // without one, the view's default zoom is used.
                                CXMapUtil.calculateZoomLevel(view.mapView(), it)
                            } ?: view.defaultZoomLevel()
                            getCityCenterLatLng()?.let {
                                CXMapUtil.changeCamera(view.map(), it, toZoomLevel, true)
                            }

                            // 添加所有的门店marker
                            cityAreaShopMarkers.addAll(CXMapUtil.addCityAreaShopMarkers(context, view.map(), mapResponseData.storeList, false))
                        }
                    }
                    // Both the empty and the non-empty result reach here, but the error branch
                    // below never invokes callback.
                    callback?.invoke()
                    view.hideLoading()
                }, {
                    CXLogUtil.d(TAG, "获取地图门店列表失败", it)
                    CXToastUtil.show("网络不给力")
                    view.hideLoading()
                })
        // 自动解除订阅
        disposable.addTo(view.disposables())
    }

    /**
     * The radius is carried in msg.obj, and a null radius makes the handler choose store mode.
     */
    override fun calculateMarkersVisibility(mapRadius: Double?) {
        getMarkerHandler()?.let {
            val msg = Message()
            msg.what = MSG_CALCULATE_MARKERS_VISIBILITY
            msg.obj = mapRadius
            it.sendMessage(msg)
        }
    }

    /**
     * weiDu fills LatLng's latitude argument and jingDu its longitude argument.
     */
    override fun locationLatLng(): LatLng {
        return LatLng(locationManager.getLocationInfo().weiDu, locationManager.getLocationInfo().jingDu)
    }

    private fun isLocationCity(): Boolean {
        return CxjLocationManager.getLocationInfo().cityCode == view.getCurrentCity().cityCode
    }

    /**
     * Inside the located city the device position is preferred, with cityInfo as the fallback when
     * it is invalid; in any other city only cityInfo is used, and it is null before data arrives.
     */
    private fun getCityCenterLatLng(): LatLng? {
        return if (isLocationCity()) {
            var result: LatLng? = locationLatLng()
            if (result == null || !result.isValid()) {
                result = mapData?.cityInfo?.latLng()
            }
            return result
        } else
            mapData?.cityInfo?.latLng()
    }

    /**
     * An absent or invalid centre means no camera move, and then the callback is never called.
     */
    private fun fitZoomLevel(centerLatLng: LatLng?, mapRadius: Double?, callback: AMap.CancelableCallback? = null) {
        if (centerLatLng != null && centerLatLng.isValid()) {
            val toZoomLevel = mapRadius?.let {
                CXMapUtil.calculateZoomLevel(view.mapView(), mapRadius)
            }
            if (toZoomLevel == null) {
                CXMapUtil.changeCamera(view.map(), centerLatLng, view.defaultZoomLevel(), true, callback)
            } else {
                CXMapUtil.changeCamera(view.map(), centerLatLng, toZoomLevel, true, callback)
            }
        }
    }

    /**
     * Runs on the looper of markerHandlerThread, so each message is handled one at a time in the
     * order it was sent.
     */
    inner class MarkerHandler(looper: Looper) : Handler(looper) {

        /**
         * Records the level now shown, with 3 for stores, 2 for districts, 1 for the city and 0
         * for none, so an unchanged level is not redrawn.
         */
        private var lastType = 0

        override fun handleMessage(msg: Message) {
            when {
                msg.what == MSG_CALCULATE_MARKERS_VISIBILITY -> {
                    internalCalculateMarkersVisibility(msg.obj as? Double)
                }

                msg.what == MSG_DELETE_ALL_MARKERS -> {
                    hideAllMarkers()
                }
            }
        }

        /**
         * Nothing changes while data is missing or a route is shown, so those markers stay as they
         * are.
         */
        private fun internalCalculateMarkersVisibility(mapRadius: Double?) {
            if (mapData == null) {
                return
            }

            if (isCurrentStatusRoutePlanning()) {
                return
            }

            // 1. 没有地图半径、没有当前城市数据或 mapRadius < areaRadius 时显示门店模式
            // 2. areaRadius <= mapRadius < cityRadius 时显示区域模式
            // 3. mapRadius >= cityRadius 时显示城市模式

            val cityInfo = mapData?.cityInfo

            // With areaRadius 5000 and cityRadius 20000, a radius of 3000 shows stores, 8000 shows
            // districts and 25000 shows the city marker.
            when {
                mapRadius == null || cityInfo == null || mapRadius < cityInfo.areaRadius -> {
                    // hideAllMarkers sets lastType to 0, so the new value must be set after it.
                    if (lastType != 3) {
                        hideAllMarkers()
                        showCityAreaShopMarkers()
                        lastType = 3
                    }
                }
                mapRadius >= cityInfo.areaRadius && mapRadius < cityInfo.cityRadius -> {
                    val cityName = CityManager.currentCity.cityName
                    // The display event is recorded on every pass in this range, even when the
                    // level is unchanged and nothing is redrawn.
                    CXTraceUtil.note("homepage", "map", "home_map_lv2_pv", "${cityName}_0_0_0_0_0_地图二级模式展示")
                    if (lastType != 2) {
                        hideAllMarkers()
                        showCityAreaMarkers()
                        lastType = 2
                    }
                }
                mapRadius >= cityInfo.cityRadius -> {
                    val cityName = CityManager.currentCity.cityName
                    CXTraceUtil.note("homepage", "map", "home_map_lv3_pv", "${cityName}_0_0_0_0_0_地图三级模式展示")
                    if (lastType != 1) {
                        hideAllMarkers()
                        showCityMarkers()
                        lastType = 1
                    }
                }
            }
        }

        /**
         * Markers are created only when the list is empty, which avoids duplicates after a level
         * is reshown.
         */
        private fun showCityAreaShopMarkers() {
            val cityAreaShops = mapData?.storeList
            if (cityAreaShopMarkers.isEmpty() && cityAreaShops != null) {
                view.context()?.let {
                    cityAreaShopMarkers.addAll(CXMapUtil.addCityAreaShopMarkers(it, view.map(), cityAreaShops))
                }
            }
        }

        private fun showCityAreaMarkers() {
            val cityAreaList = mapData?.distList
            if (cityAreaMarkers.isEmpty() && cityAreaList != null) {
                view.context()?.let {
                    cityAreaMarkers.addAll(CXMapUtil.addCityAreaMarkers(it, view.map(), cityAreaList))
                }
            }
        }

        private fun showCityMarkers() {
            val cityInfo = mapData?.cityInfo
            if (cityMarkers.isEmpty() && cityInfo != null) {
                view.context()?.let {
                    cityMarkers.addAll(CXMapUtil.addCityMarkers(it, view.map(), arrayListOf(cityInfo)))
                }
            }
        }

        /**
         * Snapshots are removed from the map and then from the lists, so a marker added by another
         * thread after the copy stays in its list.
         */
        private fun hideAllMarkers() {
            val shopSnapshot = CopyOnWriteArrayList(cityAreaShopMarkers)
            val areaSnapshot = CopyOnWriteArrayList(cityAreaMarkers)
            val citySnapshot = CopyOnWriteArrayList(cityMarkers)
            CXMapUtil.removeMarkers(shopSnapshot)
            CXMapUtil.removeMarkers(areaSnapshot)
            CXMapUtil.removeMarkers(citySnapshot)
            cityAreaShopMarkers.removeAll(shopSnapshot)
            cityAreaMarkers.removeAll(areaSnapshot)
            cityMarkers.removeAll(citySnapshot)
            lastType = 0
        }
    }
}
