/*
 * Hosts an AMap map inside a fragment that serves as the View side of a Contract, passing map,
 * location, touch, camera and marker events to a Presenter. The map view's own lifecycle is driven
 * from the fragment callbacks: onCreate in onViewStateRestored, then resume and pause, state
 * saving, and destroy in onDestroyView while the view still exists. onViewCreated sets up the AMap
 * and its listeners, and the presenter is subscribed only once the map reports it has loaded. A
 * touch-down records the zoom, and after the gesture the presenter recomputes marker visibility
 * only if the zoom changed, either from the camera-finish callback after a double tap or from an
 * idle handler after any other gesture. The route distance is stored here and shown by the info
 * window adapter on the marker the presenter reports as the route target.
 */
package com.dravotix.android.mongo.module.store

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.mongo.MongoFragment
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.store.manager.utils.CXMapUtil
import com.dravotix.android.mongo.module.store.view.MapView
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.web.WebUtil
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.CXValueUtil
import com.dravotix.android.util.CXViewUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.response.citylist.City
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import io.reactivex.disposables.CompositeDisposable
import java.util.Vector

/**
 * 地图Fragment类
 */
class MapFragment : MongoFragment(), Contract.View {
    /**
     * Built on first access with this fragment as its View, so one presenter serves every view the
     * fragment creates.
     */
    internal val presenter: Contract.Presenter by lazy {
        Presenter(this)
    }

    /**
     * Created on the first showLoading or hideLoading call, using whatever context() returns at
     * that moment.
     */
    private val loadingDialog: Dialog by lazy {
        CXDialogManager.createLoadingDialog(context())
    }

    /**
     * Taken from the map view in onViewCreated, so a view made again gets its own AMap set up.
     */
    private lateinit var map: AMap

    /**
     * Set true on ACTION_UP when CXViewUtil reports a double click, and cleared by the next
     * onCameraChangeFinish, which then does the zoom comparison. Its starting value of true makes
     * the first camera finish run that comparison as well.
     */
    @Volatile
    private var isMapDoubleClicked = true

    /**
     * Read as metres by the info window, which divides it by 1000 and labels it 公里; for example,
     * 2500 is shown as 2.5 formatted to two decimals.
     */
    private var currentRoutePlanningDistance = 0f

    /**
     * Captured on ACTION_DOWN. It starts at 0, below the minimum zoom of 3 set in onViewCreated,
     * so a comparison made before any touch always counts as a change.
     */
    @Volatile
    private var zoomLevelBeforeTouch = 0f

    /**
     * Taken from CityManager when the fragment is constructed, and afterwards changed only through
     * setCurrentCity.
     */
    private var currentCity = CityManager.getCurrentCity()

    private val showRoutePlanningInProgressEvent = Vector<Int>(1)

    override fun activity(): Activity? = activity

    override fun context(): Context? = context

    override val disposables = CompositeDisposable()

    override fun disposables(): CompositeDisposable = disposables

    override fun getCurrentCity(): City = currentCity

    override fun map(): AMap = map

    /**
     * Looked up on every call. Null whenever the fragment has no view.
     */
    override fun mapView(): MapView? = view?.findViewById(R.id.map_view)

    /**
     * Fixed at 16, inside the 3–20 zoom range set on the map.
     */
    override fun defaultZoomLevel() = 16F

    init {
        pageName = "map"
    }

    /**
     * Half the distance that CXMapUtil computes for the visible region, logged as km. It reads
     * map(), so it is only valid after onViewCreated has assigned map.
     */
    override fun mapRadius(): Double {
        val visibleRegion = map().projection.visibleRegion
        return CXMapUtil.calculateDistance(visibleRegion) / 2.0
    }

    /**
     * The distance is always stored. When route planning is active and the distance is positive,
     * the info window is hidden and shown again so that getInfoWindow rebuilds it with the new
     * text.
     */
    override fun setCurrentRoutePlanningDistance(distance: Float) {
        currentRoutePlanningDistance = distance
        if (presenter.isCurrentStatusRoutePlanning() && distance > 0) {
            presenter.hideRoutePlanningInfoWindow()
            presenter.showRoutePlanningInfoWindow()
        }
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_map_v2, container, false)
    }

    override fun onResume() {
        super.onResume()
        mapView()?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView()?.onPause()
        // clearCode runs on pause only while the application is still visible and the user is
        // logged in.
        if (CXBaseApplication.isApplicationVisible() && CXBUserCenter.getInstance().isLogin()) {
            clearCode()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map view is already destroyed in onDestroyView; the fragment has no view here.
        presenter.unSubscribe()
        // Runs after the presenter has unsubscribed. A disposed CompositeDisposable also disposes
        // anything added to it afterwards.
        disposables.dispose()
    }

    override fun onDestroyView() {
        // The map view is destroyed while the fragment's view still exists.
        mapView()?.onDestroy()
        super.onDestroyView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The map view's onCreate happens here, after onViewCreated has already read its map. The
        // !! throws if the fragment has no view.
        mapView()!!.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView()?.onSaveInstanceState(outState)
    }

    @SuppressLint("SetTextI18n")
    private fun updateTest() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.location_iv).setOnClickListener {
            CXTraceUtil.note("homepage", "map", "home_map_reposition_click", "${currentCity.cityName}_0_0_0_0_0_重新定位")
            // Stores the handloc flag, then asks for a single location fix (5000) and moves the
            // camera to it.
            CXPreferencesUtil.putInt("handloc", 1)
            presenter.locationManager().startLocationOnce(5000, {
                CXMapUtil.changeCamera(map(), CameraUpdateFactory.newLatLng(LatLng(it!!.latitude, it.longitude)), true, 300)
            }, null, activity)
        }
        view.findViewById<ImageView>(R.id.kefu_iv).setOnClickListener {
            CXTraceUtil.note("homepage", "map", "home_map_kefu_click", "${currentCity.cityName}_0_0_0_0_0_智能客服")
            // Customer service opens only on a successful login. A failed login does nothing.
            QuickLoginActivity.ensureLogin(context(), object : CXCacheManager.Call<Long, Any> {
                override fun onFailure(requestCode: Long, failureObject: Any?) {}
                override fun onSuccess(requestCode: Long, successObject: Any?) {
                    AppUtils.forwardByAction(activity, "1", "1", "n_customer_v410")
                }
            })
        }
        // Must come before every map() call below, because map is a lateinit property.
        map = mapView()!!.map
        val uiSettings = map().uiSettings
        // These zoom bounds limit every later camera change, including the default zoom of 16.
        map().setMinZoomLevel(3f)
        map().setMaxZoomLevel(20f)
        map().isTrafficEnabled = false
        map().showBuildings(false)
        map().showMapText(true)
        map().mapType = AMap.MAP_TYPE_NORMAL
        //隐藏默认的定位按钮
        uiSettings.isMyLocationButtonEnabled = false
        //小蓝点样式
        val locationStyle = MyLocationStyle()
        //定位间隔
        locationStyle.interval(5000)
        locationStyle.myLocationType(6)
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(LayoutInflater.from(context)
                .inflate(R.layout.view_map_marker_location, null, false)))
        // 精度圈边框
        locationStyle.strokeColor(Color.TRANSPARENT)
        // 精度圈边框宽度
        locationStyle.strokeWidth(0F)
        //精度圈填充色
        locationStyle.radiusFillColor(Color.TRANSPARENT)
        //显示小蓝点是否显示系统定位小蓝点
        locationStyle.showMyLocation(true)
        map().myLocationStyle = locationStyle
        //设置定位资源
        map().setLocationSource(object : LocationSource {
            override fun activate(listener: LocationSource.OnLocationChangedListener?) {
                presenter.locationManager()
                        .startLocationDaemon(30000, 5000, { listener?.onLocationChanged(it) }, null, activity)
            }

            override fun deactivate() {
                presenter.locationManager().stopLocation()
            }
        })
        //设置为true表示显示定位蓝点
        map().isMyLocationEnabled = true
        map().setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onCameraChange(cameraPosition: CameraPosition) {
                updateTest()
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                // The radius is computed on every camera finish for logging. Visibility is
                // recomputed only after a double tap, and only if the zoom differs from the value
                // recorded at touch-down.
                val mapRadius = mapRadius()
                CXLogUtil.d("MongoFragment", "mapRadius: $mapRadius km," +
                        "currentZoom: ${cameraPosition.zoom}," +
                        "calculateZoom: ${CXMapUtil.calculateZoomLevel(mapView(), mapRadius)}")
                if (isMapDoubleClicked) {
                    isMapDoubleClicked = false
                    if (map().cameraPosition.zoom != zoomLevelBeforeTouch) {
                        presenter.calculateMarkersVisibility(mapRadius)
                    }
                }
            }
        })
        map().setOnMapTouchListener {
            when {
                it?.action == MotionEvent.ACTION_DOWN -> {
                    CXLogUtil.d("MongoFragment", "ACTION_DOWN ...")
                    // This baseline is what both the camera-finish path and the idle-handler path
                    // compare against.
                    zoomLevelBeforeTouch = map().cameraPosition.zoom
                }
                it?.action == MotionEvent.ACTION_UP -> {
                    CXLogUtil.d("MongoFragment", "ACTION_DOWN ...")
                    //过滤由DoubleClick事件触发的zoomLevel改变
                    if (CXViewUtil.isDoubleClicked()) {
                        // In this branch the camera-finish callback does the zoom check instead of
                        // the idle handler.
                        isMapDoubleClicked = true
                    } else {
                        //消息队列空闲时再计算缩放后的Marker可见性
                        Looper.myQueue().addIdleHandler {
                            val mapRadius = mapRadius()
                            CXLogUtil.w("MongoFragment", "onTouch -> ACTION_UP, mapRadius: $mapRadius km," +
                                    "currentZoom: ${map().cameraPosition.zoom}," +
                                    "calculateZoom: ${CXMapUtil.calculateZoomLevel(mapView(), mapRadius)}")
                            if (map().cameraPosition.zoom != zoomLevelBeforeTouch) {
                                presenter.calculateMarkersVisibility(mapRadius())
                            }
                            false
                        }
                    }
                }
            }
        }
        map().setOnMapClickListener {
            presenter.isCurrentStatusRoutePlanning()
        }
        map().setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                presenter.onMarkerClick(marker)
                val tag = marker.`object`
                //门店Marker打开门店详情
                return if (tag is ShopInfo) {
                    context()?.apply {
                        if (tag.storeId <= 0) {
                            CXLogUtil.e("StoreManager", "click Brdcst failed~, shop is invalid~")
                        } else {
                            WebUtil.openWebPageByUrl(this, "${CXRepository
                                    .getServerUrl()}/cx/cxj/web/pages/storeselected/storeDetail?storeId=${tag.storeId}")
                        }
                    }
                    true
                } else {
                    presenter.onMarkerClick(marker)
                }
            }
        })
        // A custom window is built only for a shop marker whose ShopInfo equals the object on the
        // presenter's current route-planning marker. Every other marker gets null from both
        // methods.
        map().setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
            override fun getInfoContents(marler: Marker?): View? = null

            @SuppressLint("InflateParams", "SetTextI18n")
            override fun getInfoWindow(marker: Marker?): View? {
                val tag1 = presenter.currentRoutePlanningMarker()?.`object`
                val tag2 = marker?.`object`
                return if (tag2 is ShopInfo && tag2 == tag1) {
                    LayoutInflater.from(context()).inflate(
                            R.layout.view_map_marker_destination_info_window, null, false)
                            .findViewById<TextView>(R.id.distance_tv).apply {
                                text = "${CXValueUtil.formatDecimal(currentRoutePlanningDistance / 1000.0, 2)}公里"
                            }.rootView
                } else {
                    null
                }
            }
        })
        map().setOnInfoWindowClickListener { }
        map().setOnPolylineClickListener {
            presenter.onPolylineClick(it)
        }
        map().setOnMapLoadedListener {
            CXLogUtil.d("MongoFragment", "OnMapLoaded~")
            CXLogUtil.d("MongoFragment", "开始定位~")
            // Subscribing waits for map load, so the presenter starts with a ready map.
            initData()
        }
    }

    /**
     * 订阅Presenter
     */
    private fun initData() {
        CXLogUtil.d("MongoFragment", "call initData()")
        presenter.subscribe()
    }

    /**
     * 刷新当前托盘的门店列表及地图Marker
     * @param refreshMapData 是否刷新地图数据
     * @param destCity 目标城市,默认是当前城市
     */
    private fun refreshMapAndMiniHomeData(refreshMapData: Boolean = true, destCity: City = currentCity) {
        // The city is updated first. The shop list is then refreshed only when refreshMapData is
        // true and the network is available; with no network, a toast is shown instead.
        setCurrentCity(destCity)
        if (refreshMapData) {
            if (CXNetworkUtil.isNetworkAvailable()) {
                presenter.refreshShopList()
            } else {
                CXToastUtil.show("网络不给力")
            }
        }
    }

    @Suppress("NAME_SHADOWING")
    private fun setCurrentCity(value: City) {
        // Compares with equals, so an equal City leaves the existing instance in place.
        if (currentCity != value) {
            currentCity = value
        }
    }

    override fun netRecovery() {
        super.netRecovery()
        //当前城市与定位城市不同时重新拉取门店列表
        if (currentCity.cityCode != CityManager.getCurrentCity().cityCode) {
            presenter.refreshShopList()
        }
    }

    private fun clearCode() {
        updateTest()
    }

    private fun clearCache() {
        updateTest()
    }
}
