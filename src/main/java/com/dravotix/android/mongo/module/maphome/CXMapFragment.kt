/*
 * Hosts the AMap-based store map for a tab: it forwards the fragment lifecycle to the CXMapView,
 * sets up the map and its listeners once the view exists, and hands most decisions to the
 * presenter. Touch and camera callbacks share zoomLevelBeforeTouch and isMapDoubleClicked, so that
 * marker visibility is recalculated only after a gesture has actually changed the zoom. Data
 * loading starts only after the map reports it has loaded. Then the presenter is subscribed at
 * once, or after a connectivity event if the device is offline. Later refreshes come from lazyLoad
 * and netRecovery when the city kept here differs from CityManager's.
 */
package com.dravotix.android.mongo.module.maphome

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.base.CXJWithNotNetTabFragment
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.main.MainManager
import com.dravotix.android.mongo.module.maphome.manager.utils.CXMapUtil
import com.dravotix.android.mongo.module.maphome.view.CXMapView
import com.dravotix.android.mongo.module.shop.search.ShopSearchFragment
import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.service.location.CxjLocationManager
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.repository.remote.model.response.citylist.City
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.CXValueUtil
import com.dravotix.android.util.CXViewUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.network.CXNetworkChangedEvent
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.android.widget.titlebar.CXTitleBar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.Vector

/**
 * The view side of CXMapContract: the presenter receives this fragment and reaches the map,
 * context, disposables and radius through the override methods below.
 */
class CXMapFragment : CXJWithNotNetTabFragment(), CXMapContract.View {

    init {
        pageName = "map"
    }

    /**
     * Recorded on each ACTION_DOWN and compared with the camera zoom once a gesture ends, so a
     * plain pan triggers nothing. For example, 16 before and 17 after recalculates markers, while
     * 16 and 16 does not.
     */
    @Volatile
    var zoomLevelBeforeTouch: Float = 0f
    /**
     * Created on first use, which may be a click handler, an AMap callback or the unSubscribe call
     * in onDestroy.
     */
    internal val presenter: CXMapContract.Presenter by lazy { CXMapPresenter(this) }
    /**
     * Taken from the map view in onViewCreated, so a view made again gets its own AMap set up.
     */
    private lateinit var map: AMap
    /**
     * Built from context() on the first showLoading or hideLoading call, so the fragment must be
     * attached by then.
     */
    private val loadingDialog: Dialog by lazy { CXDialogManager.createLoadingDialog(context()) }
    /**
     * Starts as true, so the first onCameraChangeFinish also passes the gate and clears it. After
     * that, only an ACTION_UP that CXViewUtil reports as a double click sets it again.
     */
    @Volatile
    var isMapDoubleClicked: Boolean = true// map双击事件。起到跳过第二次 onCameraChangeFinish() 执行业务的标识
    /**
     * The setter assigns only on a change. The value is compared by cityCode with CityManager's
     * current city in netRecovery and lazyLoad.
     */
    override var currentCity: City = CityManager.getCurrentCity()
        private set(value) {
            if (field != value) {
                field = value
            }
        }
    val showRoutePlanningInProgressEvent = Vector<Int>(1)//路线规划显示进度标识

    override fun activity(): Activity? = activity

    override fun context(): Context? = context

    override fun disposables(): CompositeDisposable = disposables

    override fun map(): AMap = map

    /**
     * requireView throws IllegalStateException if this is called while the fragment has no view.
     */
    override fun mapView(): CXMapView? = requireView().findViewById(R.id.map_view)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The safe call on view skips saving map state when the view is already gone.
        view?.findViewById<CXMapView>(R.id.map_view)?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenter is unsubscribed here; the map view is destroyed earlier, in onDestroyView.
        presenter.unSubscribe()
    }

    override fun onDestroyView() {
        //在fragment执行onDestroyView时执行地图的onDestroy()，实现地图生命周期管理
        requireView().findViewById<CXMapView>(R.id.map_view)?.onDestroy()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_map_v2, container, false)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after onViewCreated has already read and configured the AMap, and it receives
        // the bundle filled by onSaveInstanceState.
        requireView().findViewById<CXMapView>(R.id.map_view).onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()

        //在fragment执行onPause时执行地图的onPause()，实现地图生命周期管理
        requireView().findViewById<CXMapView>(R.id.map_view)?.onPause()

        // State is cleared only while the app is visible and the user is logged in.
        if (CXBaseApplication.isApplicationVisible() && CXBUserCenter.getInstance().isLogin()) {
            clearCode()
        }
    }

    override fun onResume() {
        super.onResume()

        //在fragment执行onResume时执行地图的onResume()，实现地图生命周期管理
        requireView().findViewById<CXMapView>(R.id.map_view)?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 定位按钮
        requireView().findViewById<ImageView>(R.id.location_iv).setOnClickListener {
            CXTraceUtil.trace("homepage", "map", "home_map_reposition_click",
                    "${currentCity.cityName}_0_0_0_0_0_重新定位")
            // The callback receives the fix as a position and animates the camera to it, with 300
            // passed as the duration argument.
            presenter.locationManager().startLocation({
                CXMapUtil.changeCamera(map(), CameraUpdateFactory.newLatLng(it), true, 300)
            })
        }

        // 客服图标
        requireView().findViewById<ImageView>(R.id.kefu_iv).setOnClickListener {
            CXTraceUtil.trace("homepage", "map", "home_map_kefu_click",
                    "${currentCity.cityName}_0_0_0_0_0_智能客服")
            // 确认是否登录
            QuickLoginActivity.ensureLogin(context(), object : CXCacheManager.Call {
                override fun onSuccess(requestCode: Long, successObject: Any?) {
                    // 智能客服跳转
                    AppUtils.forwardByAction(activity, "1", "1", "n_customer_v410")
                }

                override fun onFailure(requestCode: Long, failureObject: Any?) {
                }
            })
        }

        // 顶部的搜索
        requireView().findViewById<CXTitleBar>(R.id.title_bar).right0BgView.setOnClickListener {

            // A null ShopInfo from the search is ignored. A non-null one clears state before the
            // shop detail opens.
            ShopSearchFragment.goTo(activity, -1, object : CXCacheManager.Callback<ShopInfo?> {
                override fun onSuccess(successObject: ShopInfo?) {
                    successObject?.let {
                        clearCode()
                        // 门店详情
                        ShopUtil.goToShopDetail(context, it)
                    }
                }

                override fun onFailure(failureObject: ShopInfo?) {

                }
            })
        }

        // The AMap reference is read again each time a view is created, so a recreated view gets
        // its own configured map.
        map = requireView().findViewById<CXMapView>(R.id.map_view).map
        map.apply {
            // Zoom is clamped to 3–20, and the 16 from defaultZoomLevel falls inside that range.
            setMinZoomLevel(3F)
            setMaxZoomLevel(20F)
            isTrafficEnabled = false//是否显示实时交通状况。默认false
            showBuildings(false) // 是否显示楼块（地图上建筑物的立体模型）。默认为true
            showMapText(true)//设置是否在底图上绘制文字图层，即Label层。默认为true
            mapType = AMap.MAP_TYPE_NORMAL // 普通:1,卫星:2
            uiSettings.apply {
                isMyLocationButtonEnabled = false//显示默认的定位按钮
            }
            // The transparent stroke and radius fill leave only the inflated marker view visible.
            // The style interval is 5000, while the location source below loops every 30000.
            myLocationStyle = MyLocationStyle().apply {
                interval(5000)
                myLocationType(6)
                myLocationIcon(BitmapDescriptorFactory.fromView(LayoutInflater.from(context).inflate(R.layout.view_map_marker_location, null, false)))
                strokeColor(Color.TRANSPARENT)
                strokeWidth(0.0f)
                radiusFillColor(Color.TRANSPARENT)
                showMyLocation(true)
            }
        }

        // 定位图层监听
        map.setLocationSource(object : com.amap.api.maps.LocationSource {
            // AMap drives activate and deactivate. Every fix goes to AMap's listener so the
            // location layer moves, and AMapLocation fixes are also reported to
            // CxjLocationManager.
            override fun activate(onLocationChangedListener: com.amap.api.maps.LocationSource.OnLocationChangedListener?) {
                presenter.locationManager().startLocationLoop(interval = 30000, onLocationListener = {
                    onLocationChangedListener?.onLocationChanged(it)
                    if (it is AMapLocation) {
                        CxjLocationManager.locationSucceed(it)
                    }
                })
            }

            override fun deactivate() {
                presenter.locationManager().stopLocationLoop()
            }
        })

        // 是否开启定位功能
        map.isMyLocationEnabled = true

        // 地图状态监听
        map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            // Recalculation here is gated by isMapDoubleClicked, so only a double-tap zoom, or the
            // first camera settle, is handled here. Single gestures are handled by the idle
            // handler in the touch listener instead.
            override fun onCameraChangeFinish(position: CameraPosition) {
                val mapRadius = mapRadius()
                CXLogUtil.d(TAG, "mapRadius: $mapRadius km,currentZoom: ${position.zoom}," +
                        "calculateZoom: ${CXMapUtil.calculateZoomLevel(requireView().findViewById<CXMapView>(R.id.map_view), mapRadius)}")
                if (isMapDoubleClicked) {// 去除双击事件的影响
                    isMapDoubleClicked = false
                    // The flag is consumed before the zoom check, so a double tap that leaves the
                    // zoom unchanged still resets it.
                    if (map.cameraPosition.zoom != zoomLevelBeforeTouch) {
                        presenter.calculateMarkersVisibility(mapRadius)
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onCameraChange(position: CameraPosition) {
                updateTest()
            }
        })

        // ACTION_DOWN saves the starting zoom. On ACTION_UP, a double tap defers the work to
        // onCameraChangeFinish, which runs after the zoom animation ends. Any other release checks
        // the zoom once the main queue is idle.
        map.setOnMapTouchListener { event ->
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                CXLogUtil.d(TAG, "ACTION_DOWN ...")
                zoomLevelBeforeTouch = map.cameraPosition.zoom
            } else if (event != null && event.action == MotionEvent.ACTION_UP) {
                CXLogUtil.d(TAG, "ACTION_DOWN ...")
                if (CXViewUtil.isDoubleClicked()) {
                    isMapDoubleClicked = true
                } else {
                    // Returning false removes the handler after it has run once, so each release
                    // schedules exactly one check.
                    Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
                        override fun queueIdle(): Boolean {
                            val mapRadius = mapRadius()
                            CXLogUtil.w(TAG, "onTouch -> ACTION_UP, mapRadius: $mapRadius km," +
                                    "currentZoom: ${map.cameraPosition.zoom}," +
                                    "calculateZoom: ${CXMapUtil.calculateZoomLevel(requireView().findViewById<CXMapView>(R.id.map_view), mapRadius)}")
                            if (map.cameraPosition.zoom != zoomLevelBeforeTouch)
                                // The radius is taken from the projection at idle time, after the
                                // camera has settled from the gesture.
                                presenter.calculateMarkersVisibility(mapRadius())
                            return false
                        }
                    })
                }
            }
        }

        // 地图点击事件
        map.setOnMapClickListener {
            // 判断当前是否处于路线规划状态
            presenter.isCurrentStatusRoutePlanning()
        }

        // Marker点击事件
        map.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // The presenter sees every marker click first. A marker holding a ShopInfo then
                // opens the shop detail and returns true to consume the click; any other marker
                // returns the presenter's result.
                presenter.onMarkerClick(marker)
                marker.`object`.let {
                    return if (it is ShopInfo) {
                        CXTraceUtil.trace("homepage", "map", "home_map_store_tag_click",
                                "${currentCity.cityName}_${it.storeId}_0_0_0_0_门店标签")
                        // 门店详情
                        ShopUtil.goToShopDetail(context, it)
                        true
                    } else {
                        return presenter.onMarkerClick(marker)
                    }
                }
            }
        })

        // 设置Marker详情提示窗
        map.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
            @SuppressLint("SetTextI18n", "InflateParams")
            override fun getInfoWindow(marker: Marker?): View? {
                // A custom window is built only when the tapped marker's object is a ShopInfo
                // equal to the current route-planning marker's object. For any other marker, null
                // is returned.
                val currentMarker = presenter.currentRoutePlanningMarker()
                currentMarker?.`object`.let { itCurrent ->
                    marker?.`object`.let { itOn ->
                        if (itOn is ShopInfo && itOn == itCurrent) {
                            // The distance is stored in meters and divided by 1000 here, so 2500
                            // is shown from 2.5, with 2 passed to formatDecimal.
                            return LayoutInflater.from(context()).inflate(R.layout.view_map_marker_destination_info_window, null, false).apply {
                                findViewById<View>(R.id.distance_tv).let {
                                    (it as TextView).text = "${CXValueUtil.formatDecimal(currentRoutePlanningDistance / 1000.0, 2)}公里"
                                }
                            }
                        }
                    }
                }
                return null
            }

            override fun getInfoContents(marker: Marker?): View? {
                return null
            }
        })

        // 设置Marker详情提示窗点击事件
        map.setOnInfoWindowClickListener(object : AMap.OnInfoWindowClickListener {
            override fun onInfoWindowClick(marker: Marker) {
            }
        })

        // setOnPolylineClickListener
        map.setOnPolylineClickListener(object : AMap.OnPolylineClickListener {
            override fun onPolylineClick(polyline: Polyline) {
                // Polyline clicks are passed straight to the presenter.
                presenter.onPolylineClick(polyline)
            }
        })

        //  监听地图加载完成的事件
        map.setOnMapLoadedListener(object : AMap.OnMapLoadedListener {
            override fun onMapLoaded() {
                CXLogUtil.d(TAG, "OnMapLoaded~")
                CXLogUtil.d(TAG, "开始定位~")
                // Deferring initData to this callback means presenter subscription and data
                // loading never start before the map has loaded.
                initData()
            }
        })
    }

    override fun defaultZoomLevel(): Float = 16F

    /**
     * Only a city that differs from the one held here triggers a shop refresh; currentCity itself
     * is not updated in this method.
     */
    override fun netRecovery() {
        super.netRecovery()
        // 城市发生变化时刷新门店列表
        CityManager.getCurrentCity().let {
            if (currentCity.cityCode != it.cityCode) {
                presenter.refreshShopList()
            }
        }
    }

    override fun hideLoading() = loadingDialog.dismiss()

    override fun showLoading() = loadingDialog.show()

    /**
     * Half the distance computed across the visible region. The logs label it in km, so a distance
     * of 10 gives a radius of 5.
     */
    override fun mapRadius(): Double = CXMapUtil.calculateDistance(map().projection.visibleRegion) / 2.0

    @SuppressLint("SetTextI18n")
    private fun updateTest() {
    }

    /**
     * When offline, the refresh call only sets the city, and a network listener waits for a
     * CONNECTIVITY_CHANGE event. When online, the presenter is subscribed right away.
     */
    private fun initData() {
        CXLogUtil.d(TAG, "call initData()")
        // 网络异常
        if (!CXNetworkUtil.isNetworkAvailable()) {
            refreshMapAndMiniHomeData(mapFetchOwnData = false)//初次展示map，且无网络不刷新网络
            // Events are observed on the main thread, and the subscription is added to disposables
            // so it ends when they are cleared.
            RxBus.toObservable(CXNetworkChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (it.intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
                            // Once the presenter reports a successful request, later connectivity
                            // events do nothing.
                            if (!presenter.isHadBeenRequestSuccess()) {// 没有请求过，再刷新
                                if (CXNetworkUtil.isNetworkAvailable()) {
                                    presenter.subscribe()
                                    refreshMapAndMiniHomeData(mapFetchOwnData = false)
                                    return@subscribe
                                }
                            }
                        }
                    }.addTo(disposables)
        } else {
            presenter.subscribe()
            refreshMapAndMiniHomeData(mapFetchOwnData = false)
        }
    }

    /**
     * 刷新地图上的数据以及小地图展示的数据
     * @param mapFetchOwnData 地图刷新自己的数据，不和外面的 *小地图* 联动
     */
    private fun refreshMapAndMiniHomeData(mapFetchOwnData: Boolean = true, currentCity: City = this.currentCity) {
        // 设置当前城市
        this.currentCity = currentCity
        // 联动(地图刷新自己的数据)
        if (mapFetchOwnData) {
            // This branch is reached only when mapFetchOwnData is true, which only lazyLoad
            // passes. The calls from initData only set currentCity.
            if (CXNetworkUtil.isNetworkAvailable()) {
                // 刷新地图上店铺分布数据
                presenter.refreshShopList()
            } else {
                CXToastUtil.show("网络不给力")
            }
        }
    }

    /**
     * Set by the presenter through setCurrentRoutePlanningDistance and read when the destination
     * info window is built.
     */
    private var currentRoutePlanningDistance: Float = 0f//路线规划时的距离（米）

    override fun setCurrentRoutePlanningDistance(distance: Float) {
        this.currentRoutePlanningDistance = distance
        // 进行重绘dialog
        if (presenter.isCurrentStatusRoutePlanning() && distance > 0) {
            presenter.hideRoutePlanningInfoWindow()
            presenter.showRoutePlanningInfoWindow()
        }
    }

    /**
     * 可见时需要刷新的标识
     */
    var isNeedRefreshOnResume = false

    // 第一次在Tab中可见，
    var isFisrtLazyLoad = true

    /**
     * Runs when the tab becomes visible. A city change against CityManager, for example stored
     * code A against current code B, or a store sync state of 1, triggers a full refresh that
     * fetches the shop list; the flag is then reset.
     */
    override fun lazyLoad() {
        CityManager.getCurrentCity().let {
            if (currentCity.cityCode != it.cityCode) {
                isNeedRefreshOnResume = true
                currentCity = it
            }
        }
        // 门店同步状态为 1 时也需要刷新
        if (MainManager.getSyncState(MainManager.SyncType.STORES) == 1) {
            isNeedRefreshOnResume = true
        }
        CXLogUtil.d(TAG, "current -> isNeedRefreshOnResume is [$isNeedRefreshOnResume]")
        if (isNeedRefreshOnResume) {
            CXLogUtil.d(TAG, "call refreshMapAndMiniHomeData(true,currentCity)")
            refreshMapAndMiniHomeData(true, currentCity)
            isNeedRefreshOnResume = false
        }
        CXLogUtil.d(TAG, "end -> isNeedRefreshOnResume is [$isNeedRefreshOnResume]")
    }

    private fun clearCache() {
        updateTest()
    }

    /**
     * Called from onPause and after a search result is picked, and it delegates to updateTest.
     */
    internal fun clearCode() {
        updateTest()
    }
}
