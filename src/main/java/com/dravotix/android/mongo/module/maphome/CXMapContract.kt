/*
 * Defines the two-way contract of the map home screen. The view hands the presenter its Android
 * context, map, disposables, current city, radius and zoom, and receives the total route-planning
 * distance back. The presenter owns location, marker visibility, the route-planning state with its
 * info window, marker and polyline clicks, shop list refreshes and the home ad request. Route
 * planning is entered or left only through toggleRoutePlanning, and its outcome comes back through
 * a Boolean callback.
 */
package com.dravotix.android.mongo.module.maphome

import android.app.Activity
import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polyline
import com.amap.api.services.core.LatLonPoint
import com.dravotix.android.mongo.module.maphome.manager.location.CXMapLocationManager
import com.dravotix.android.mongo.module.maphome.view.CXMapView
import com.dravotix.cxj.repository.remote.model.response.citylist.City
import com.dravotix.cxj.repository.remote.model.response.home.HomeAdver
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView
import io.reactivex.disposables.CompositeDisposable

interface CXMapContract {
    interface View : CXBaseView<Presenter> {

        fun activity(): Activity?

        fun context(): Context?

        fun mapView(): CXMapView?

        fun disposables(): CompositeDisposable

        /**
         * Unlike the other view accessors, this one is non-null, so an implementation must have a
         * map ready whenever the presenter asks for it.
         */
        fun map(): AMap

        fun mapRadius(): Double

        fun defaultZoomLevel(): Float

        fun getCurrentCity(): City

        /**
         * 设置当前线路规划的距离总长度
         */
        fun setCurrentRoutePlanningDistance(distance: Float)
    }

    interface Presenter : CXBasePresenter {

        fun locationLatLng(): LatLng

        /**
         * 时刻跟定位保持联系
         */
        fun locationManager(): CXMapLocationManager

        /**
         * 根据地图的级别计算应该隐藏掉哪些站点，显示哪些站点
         */
        fun calculateMarkersVisibility(mapRadius: Double?)

        /**
         * 开始切换路线规划的状态，只有切出或者切入路线规划状态时才被调用
         *
         * @param show true表示切入路线规划状态，false表示点击刷新，退出路线规划
         * @param destinationShopInfo 目标站点
         */
        fun toggleRoutePlanning(show: Boolean,
                                destinationShopInfo: ShopInfo?,
                                callback: ((Boolean) -> Unit)?)

        /**
         * 显示路线规划修理厂的弹窗
         */
        fun showRoutePlanningInfoWindow()

        /**
         * 隐藏路线规划修理厂的弹窗
         */
        fun hideRoutePlanningInfoWindow()

        /**
         * 当前是否处于路线规划状态
         */
        fun isCurrentStatusRoutePlanning(): Boolean

        /**
         * 开始进行线路规划
         */
        fun startSearchRoutePlan(endPoint: LatLonPoint?, callback: ((Boolean) -> Unit)?)

        fun currentRoutePlanningMarker(): Marker?

        /**
         * 点击地图修理厂
         *
         * @return 地图事件是否消费
         */
        fun onMarkerClick(marker: Marker): Boolean

        /**
         * 点击线路规划导航线段
         */
        fun onPolylineClick(polyline: Polyline)

        /**
         * 是否已经成功请求过修理厂列表
         */
        fun isHadBeenRequestSuccess(): Boolean

        /**
         * 刷新站点列表
         */
        fun refreshShopList()

        /**
         * A call with no arguments matches both this overload, through its defaults, and the
         * parameterless refreshShopList(). Kotlin picks the parameterless one because it needs no
         * default values, so this body runs only when an argument is passed.
         */
        fun refreshShopList(showDialog: Boolean = false, callback: (() -> Unit)? = null)

        /**
         * A trailing lambda, as in refreshShopList { }, resolves here rather than to the overload
         * above, since this one needs no default argument. A plain null resolves here too, because
         * null cannot be a Boolean.
         */
        fun refreshShopList(callback: (() -> Unit)?)

        /**
         * 请求首页广告
         *
         * @param shouldShowADCallback 回调：是否应该刷新广告
         */
        fun requestHomeAD(deviceId: String, cityCode: String, shouldShowADCallback: (HomeAdver) -> Unit)
    }
}
