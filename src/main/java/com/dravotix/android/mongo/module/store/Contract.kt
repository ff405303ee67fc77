/*
 * Defines the MVP contract for a store map screen that uses AMap. The presenter reads map state
 * through the view, such as the map, its radius and the current city, and sends the route distance
 * back through setCurrentRoutePlanningDistance. The view also supplies the CompositeDisposable
 * into which RxJava subscriptions are collected.
 */
package com.dravotix.android.mongo.module.store

import android.app.Activity
import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polyline
import com.amap.api.services.core.LatLonPoint
import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView
import com.dravotix.android.mongo.module.store.view.MapView
import com.dravotix.android.mongo.service.CxjLocationManager
import com.dravotix.cxj.repository.remote.model.response.citylist.City
import com.dravotix.cxj.repository.remote.model.response.home.HomeAdver
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import io.reactivex.disposables.CompositeDisposable

interface Contract {

    /**
     * Binding the view to Contract.Presenter ties each implementation to this presenter type.
     */
    interface View : CXBaseView<Contract.Presenter> {
        /**
         * Both activity() and context() are nullable, so callers must handle a null result.
         */
        fun activity(): Activity?

        fun context(): Context?
        fun mapView(): MapView?
        fun map():AMap
        /** 高德地图上显示的缩放级别
         * 3   国家级别
         * 5   省级别
         * 7   地市级别
         * 10  区县级别
         * 12  街道级别
         * 18  绘制到楼块级别
         * */
        fun defaultZoomLevel(): Float

        /**
         *  获取当前屏幕的地图半径
         */
        fun mapRadius(): Double

        fun setCurrentRoutePlanningDistance(distance: Float)

        /** 当前城市信息 */
        fun getCurrentCity(): City
        fun disposables(): CompositeDisposable
    }

    interface Presenter : CXBasePresenter {

        fun locationManager(): CxjLocationManager
        fun isCurrentStatusRoutePlanning(): Boolean
        fun locationLatLng(): LatLng

        /** handle data */
        fun refreshShopList(showDialog: Boolean = false, callback: (() -> Unit)? = null)

        fun startSearchRoutePlan(endPoint: LatLonPoint?, callback: ((Boolean) -> Unit)?)

        /**
         * Kotlin prefers an overload that needs no default arguments, so a bare call or a lone
         * callback argument resolves to these two methods. The defaulted version is reached only
         * when showDialog is passed.
         */
        fun refreshShopList()
        fun refreshShopList(callback: (() -> Unit)?)
        fun isHadBeenRequestSuccess(): Boolean
        fun showRoutePlanningInfoWindow()
        fun hideRoutePlanningInfoWindow()
        fun currentRoutePlanningMarker(): Marker?
        fun calculateMarkersVisibility(mapRadius: Double?)
        fun toggleRoutePlanning(show: Boolean, destinationShopInfo: ShopInfo?, callback: ((Boolean) -> Unit)?)
        fun requestHomeAD(deviceId: String, cityCode: String, shouldShowADCallback: (HomeAdver) -> Unit)
        /**
         * Returns a Boolean, matching AMap's marker-click listener, where true marks the click as
         * consumed.
         */
        fun onMarkerClick(marker: Marker): Boolean
        fun onPolylineClick(polyLine: Polyline)
    }
}
