/*
 * Gathers the map helpers for the store screens on top of the AMap SDK. It keeps the location
 * shop, the map response data and the shop list in local storage, where passing null to a setter
 * deletes the entry. It builds marker icons by inflating layouts and attaches each source model to
 * its marker. Every camera move ends in the CameraUpdate overload of changeCamera, which animates
 * or jumps. It also holds zoom and distance math, marker animations and the order dialog.
 */
package com.dravotix.android.mongo.module.store.manager.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Text
import com.amap.api.maps.model.TextOptions
import com.amap.api.maps.model.VisibleRegion
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.maps.model.animation.TranslateAnimation
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.store.view.MapView
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.repository.remote.model.response.map.CityAreaModel
import com.dravotix.cxj.repository.remote.model.response.map.CityModel
import com.dravotix.cxj.repository.remote.model.response.map.MapResponseDataModel
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import kotlin.math.absoluteValue
import kotlin.math.ln
import kotlin.math.log10
import kotlin.math.min
import kotlin.math.sqrt

@SuppressLint("InflateParams")
object CXMapUtil {
    /**
     * Log tag used when startJumpAnimation gets a null marker.
     */
    const val TAG = "[MAP]"

    /**
     * Reads the shop stored under the "locationShop" preferences key, or null when nothing was
     * stored.
     */
    @JvmStatic
    fun getLocationShopCache(): ShopInfo? =
            CXPreferencesUtil.getEntity("locationShop", ShopInfo::class.java)

    @JvmStatic
    fun getMapResponseData(): MapResponseDataModel? =
            CXCacheManager.get<MapResponseDataModel>("mapNewHome", "mapResponseData")

    /**
     * A cache miss gives an empty list, so callers never handle null.
     */
    @JvmStatic
    fun getShopCacheList(): List<ShopInfo> =
            CXCacheManager.get<List<ShopInfo>>("mapNewHome", "shopList") ?: mutableListOf()

    /**
     * A null argument deletes the preference, so a later getLocationShopCache returns null.
     */
    @JvmStatic
    fun setLocationShop(locationShop: ShopInfo?) {
        if (locationShop == null) {
            CXPreferencesUtil.remove("locationShop")
        } else {
            CXPreferencesUtil.putEntity("locationShop", locationShop)
        }
    }

    /**
     * Same null-removes rule as setLocationShop, but in the "mapNewHome" cache group rather than
     * preferences.
     */
    @JvmStatic
    fun setMapResponseData(data: MapResponseDataModel?) {
        if (data == null) {
            CXCacheManager.remove("mapNewHome", "mapResponseData")
        } else {
            CXCacheManager.put("mapNewHome", "mapResponseData", data)
        }
    }

    @JvmStatic
    fun setShopCacheList(shopList: List<ShopInfo>?) {
        if (shopList == null) {
            CXCacheManager.remove("mapNewHome", "shopList")
        } else {
            CXCacheManager.put("mapNewHome", "shopList", shopList)
        }
    }

    /**
     * Fills one service-state label. States 0 and any unknown value get the plain background.
     * States 1 and 2 get their coloured background only when the shop is open; a closed shop still
     * shows the state text but on the plain background. The TextView may be null, in which case
     * every call is skipped.
     */
    private fun setShopState(textView: TextView?, state: Int, isShopOpen: Boolean) {
        when (state) {
            0 -> {
                textView?.text = "无"
                textView?.setBackgroundResource(R.drawable.shape_map_state_none)
            }
            1 -> {
                textView?.text = "适中"
                textView?.setBackgroundResource(
                        if (isShopOpen) R.drawable.shape_map_state_easy
                        else R.drawable.shape_map_state_none
                )
            }
            2 -> {
                textView?.text = "忙碌"
                textView?.setBackgroundResource(
                        if (isShopOpen) R.drawable.shape_map_state_busy
                        else R.drawable.shape_map_state_none
                )
            }
            else -> {
                textView?.text = "无"
                textView?.setBackgroundResource(R.drawable.shape_map_state_none)
            }
        }
    }

    /**
     * The model is stored as the marker's object, so code that later gets the Marker back from the
     * map can recover the CityAreaModel. With moveToCenter the camera animates for 300 ms to this
     * one point at the current zoom.
     */
    fun addCityAreaMarker(context: Context, map: AMap, markerModel: CityAreaModel, moveToCenter: Boolean = false): Marker {
        val marker = map.addMarker(getCityAreaMarkerOptions(context, markerModel))
        marker.`object` = markerModel
        if (moveToCenter) {
            changeCamera(map, marker, map.cameraPosition.zoom, 300, true)
        }
        return marker
    }

    /**
     * Each marker is added with moveToCenter false, so the camera moves once, after the loop, to
     * fit all markers rather than once per marker.
     */
    fun addCityAreaMarkers(context: Context, map: AMap, markerModelList: List<CityAreaModel>, moveToCenter: Boolean = false): List<Marker> {
        val markerList = markerModelList.map { markerModel ->
            addCityAreaMarker(context, map, markerModel)
        }.toMutableList()
        if (moveToCenter) {
            changeCamera(map, markerList, map.cameraPosition.zoom, 300, true)
        }
        return markerList
    }

    /**
     * Same as addCityAreaMarker, but the ShopInfo itself is attached as the marker object.
     */
    fun addCityAreaShopMarker(context: Context, map: AMap, markerModel: ShopInfo, moveToCenter: Boolean = false): Marker {
        val marker = map.addMarker(getCityAreaShopMarkerOptions(context, markerModel))
        marker.`object` = markerModel
        if (moveToCenter) {
            changeCamera(map, marker, map.cameraPosition.zoom, 300, true)
        }
        return marker
    }

    /**
     * Same batching as addCityAreaMarkers: one camera move after all shop markers exist.
     */
    fun addCityAreaShopMarkers(context: Context, map: AMap, markerModelList: List<ShopInfo>, moveToCenter: Boolean = false): List<Marker> {
        val markerList = markerModelList.map { markerModel ->
            addCityAreaShopMarker(context, map, markerModel)
        }.toMutableList()
        if (moveToCenter) {
            changeCamera(map, markerList, map.cameraPosition.zoom, 300, true)
        }
        return markerList
    }

    /**
     * Same pattern as addCityAreaMarker, for a CityModel.
     */
    fun addCityMarker(context: Context, map: AMap, markerModel: CityModel, moveToCenter: Boolean = false): Marker {
        val marker = map.addMarker(getCityMarkerOptions(context, markerModel))
        marker.`object` = markerModel
        if (moveToCenter) {
            changeCamera(map, marker, map.cameraPosition.zoom, 300, true)
        }
        return marker
    }

    /**
     * Same batching as the other list variants.
     */
    fun addCityMarkers(context: Context, map: AMap, markerModelList: List<CityModel>, moveToCenter: Boolean = false): List<Marker> {
        val markerList = markerModelList.map { markerModel ->
            addCityMarker(context, map, markerModel)
        }.toMutableList()
        if (moveToCenter) {
            changeCamera(map, markerList, map.cameraPosition.zoom, 300, true)
        }
        return markerList
    }

    fun addText(map: AMap, textOptions: TextOptions): Text = map.addText(textOptions)

    /**
     * 可视区域上边左右两端之间的距离
     */
    fun calculateDistance(visibleRegion: VisibleRegion): Float {
        // The far corners are the top-left and top-right of the visible area, so the result is the
        // width of the top edge in meters.
        val farLeft = visibleRegion.farLeft
        val farRight = visibleRegion.farRight
        return calculateDistance(farLeft, farRight)
    }

    /**
     * rank is log2 of how many times the circle's diameter exceeds the meters shown across the
     * shorter view side. Example: scalePerPixel 10 and a 1000 px short side cover 10000 m; radius
     * 5000 gives rank 0, so the zoom is unchanged, and radius 10000 gives rank 1, one level out. A
     * null view falls back to the screen-based estimate.
     */
    fun calculateZoomLevel(mapView: MapView?, radius: Double): Float {
        return if (mapView != null) {
            val rank: Double
            val screenWidth = mapView.width
            val screenHeight = mapView.height
            val screenPx = if (screenWidth < screenHeight) screenWidth else screenHeight
            val scale = mapView.map.scalePerPixel * screenPx
            rank = log10(radius * 2 / scale) / log10(2.0)
            val zoomLevel: Double = mapView.map.cameraPosition.zoom - rank
            zoomLevel.toFloat()
        } else {
            calculateZoomLevel2(radius).toFloat()
        }
    }

    /**
     * Estimates a zoom from screen size alone, without the current camera. Example: a 1080 px
     * short side and radius 1000 give tiles ≈ 1.85 and metersPerPx ≈ 84534, whose log2 is about
     * 16.37, so the result is about 14.6. A larger radius lowers the zoom.
     */
    fun calculateZoomLevel2(radius: Double): Double {
        val equator = 40075004
        val radiusMeters = radius
        val screenPx = min(CXSystemUtil.getScreenWidth(), CXSystemUtil.getScreenHeight()).toDouble()
        val tiles = (radiusMeters * 2) / screenPx
        val metersPerPx = equator / (256 * tiles)
        return (ln(metersPerPx) / ln(2.0)) + 1 - 2.7617
    }

    /**
     * Wraps the marker in a one-element list, so the single-point branch of changeCameraByLatLngs
     * applies and zoomLevel is used.
     */
    fun changeCamera(map: AMap, marker: Marker, zoomLevel: Float = map.cameraPosition.zoom, duration: Long = 300, animated: Boolean = false, callback: AMap.CancelableCallback? = null) {
        changeCamera(map, arrayListOf(marker), zoomLevel, duration, animated, callback)
    }

    /**
     * With several points the camera fits their bounds with zero padding, and zoomLevel is
     * ignored. Only points passing isValid are included there. A single point is used with
     * zoomLevel and no validity check. An empty list moves nothing.
     */
    fun changeCameraByLatLngs(map: AMap, latLngs: List<LatLng>, zoomLevel: Float = map.cameraPosition.zoom, duration: Long = 300, animated: Boolean = false, callback: AMap.CancelableCallback? = null) {
        if (latLngs.size > 1) {
            val latLngBoundsBuilder = LatLngBounds.builder()
            latLngs.forEach { latLng ->
                if (latLng.isValid()) {
                    latLngBoundsBuilder.include(latLng)
                }
            }
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), 0)
            changeCamera(map, cameraUpdate, animated, duration, callback)
        } else if (latLngs.size == 1) {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLngs[0], zoomLevel)
            changeCamera(map, cameraUpdate, animated, duration, callback)
        }
    }

    fun changeCameraByShopList(map: AMap, shopList: List<ShopInfo>, zoomLevel: Float = map.cameraPosition.zoom, duration: Long = 300, animated: Boolean = false, callback: AMap.CancelableCallback? = null) {
        changeCameraByLatLngs(map, shopList.map { it.latLng() }.toMutableList(), zoomLevel, duration, animated, callback)
    }

    fun destroyMarkers(markerList: List<Marker>) {
        markerList.forEach { marker ->
            marker.destroy()
        }
    }

    /**
     * An anchor of (0.22, 1) puts the map position on the bottom edge of the icon, 22% in from its
     * left side.
     */
    fun getCityAreaMarkerOptions(context: Context, model: CityAreaModel): MarkerOptions =
            MarkerOptions()
                    .anchor(0.22F, 1F)
                    .position(model.latLng())
                    .setFlat(false)
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromView(getCityAreaMarkerView(context, model)))

    /**
     * The view is inflated without a parent only to be rendered into a bitmap icon, so it is never
     * attached to the view tree.
     */
    fun getCityAreaMarkerView(context: Context, model: CityAreaModel): View {
        val markView = LayoutInflater.from(context).inflate(R.layout.view_map_marker_city_area, null, false)
        markView.findViewById<TextView>(R.id.text1_tv)?.text = model.areaName
        markView.findViewById<TextView>(R.id.text2_tv)?.text = model.storeNum.toString()
        return markView
    }

    /**
     * The icon comes from the V53 view, which shows only the store name, not the state-rich view
     * below.
     */
    fun getCityAreaShopMarkerOptions(context: Context, model: ShopInfo): MarkerOptions =
            MarkerOptions()
                    .anchor(0.22F, 1F)
                    .position(model.latLng())
                    .setFlat(false)
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromView(getCityAreaShopMarkerViewV53(context, model)))

    fun getCityAreaShopMarkerView(context: Context, model: ShopInfo): View {
        // Only businessStatus 2 counts as open. Every other value selects the off icon, the off
        // background and plain state labels.
        val isShopOpen = model.businessStatus == 2
        val markerView = LayoutInflater.from(context).inflate(R.layout.view_map_marker_city_area_shop, null, false)
        markerView.findViewById<ImageView>(R.id.shop_icon_iv)
                .setImageResource(if (isShopOpen) R.mipmap.map_marker_icon_on else R.mipmap.map_marker_icon_off)
        markerView.findViewById<View>(R.id.type_layout)
                .setBackgroundResource(if (isShopOpen) R.mipmap.map_marker_bg else R.mipmap.map_marker_bg_off)
        // Names over 8 characters keep just the first 8, e.g. a 10-character name loses its last
        // 2. No ellipsis is added.
        markerView.findViewById<TextView>(R.id.shop_name_tv)
                .text = if (model.storeName.length > 8) model.storeName.substring(0, 8) else model.storeName
        setShopState(markerView.findViewById(R.id.xi_che_state_tv), model.workPlaceStatus.XICHE, isShopOpen)
        setShopState(markerView.findViewById(R.id.mei_rong_state_tv), model.workPlaceStatus.MEIRONG, isShopOpen)
        setShopState(markerView.findViewById(R.id.bao_yang_state_tv), model.workPlaceStatus.BAOYANG, isShopOpen)
        // Only the first order in storeOrderList is shown. Status 1 shows the ongoing icon and
        // status 2 the waiting-comment icon, each with the server's status name. Any other status
        // hides the whole order area, as an empty list does.
        val orderStateLayout = markerView.findViewById<View>(R.id.order_state_layout)
        if (model.storeOrderList.isEmpty()) {
            orderStateLayout.visibility = View.GONE
        } else {
            orderStateLayout.visibility = View.VISIBLE
            val storeOrder = model.storeOrderList[0]
            when (storeOrder.orderStatus) {
                1 -> { //正在进行
                    markerView.findViewById<TextView>(R.id.order_state_status_tv).text = storeOrder.orderStatusName
                    markerView.findViewById<ImageView>(R.id.order_state_ongoing_iv).visibility = View.VISIBLE
                    markerView.findViewById<ImageView>(R.id.order_state_waiting_comment_iv).visibility = View.GONE
                }
                2 -> { //已服务，待评论
                    markerView.findViewById<TextView>(R.id.order_state_status_tv).text = storeOrder.orderStatusName
                    markerView.findViewById<ImageView>(R.id.order_state_ongoing_iv).visibility = View.GONE
                    markerView.findViewById<ImageView>(R.id.order_state_waiting_comment_iv).visibility = View.VISIBLE
                }
                else -> orderStateLayout.visibility = View.GONE
            }
        }
        return markerView
    }

    fun getCityAreaShopMarkerViewV53(context: Context, model: ShopInfo): View {
        val markerView = LayoutInflater.from(context).inflate(R.layout.view_map_marker_city_area_shop_v53, null, false)
        // Same 8-character cut as the older shop view.
        val storeName = if (model.storeName.length > 8) model.storeName.substring(0, 8) else model.storeName
        markerView.findViewById<TextView>(R.id.map_marker_store_name_tv).text = storeName
        return markerView
    }

    fun getCityMarkerOptions(context: Context, model: CityModel): MarkerOptions =
            MarkerOptions()
                    .anchor(0.22F, 1F)
                    .position(model.latLng())
                    .setFlat(false)
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromView(getCityMarkerView(context, model)))

    fun getCityMarkerView(context: Context, model: CityModel): View {
        val markerView = LayoutInflater.from(context).inflate(R.layout.view_map_marker_city, null, false)
        markerView.findViewById<TextView>(R.id.text1_tv)?.text = model.cityName
        markerView.findViewById<TextView>(R.id.text2_tv)?.text = model.storeNum.toString()
        return markerView
    }

    /**
     * 根据一点和一段距离算另外一点的经纬度
     */
    fun getPointForDis(sPt: LatLng, ePt: LatLng, dis: Double): LatLng {
        // Interpolates linearly in latitude and longitude by the ratio dis / distance. Example:
        // points 1000 m apart and dis 250 give per 0.25, a quarter of the way from sPt. A dis
        // larger than the distance lands beyond ePt.
        val per = dis / calculateDistance(sPt, ePt)
        return LatLng(
                sPt.latitude + per * (ePt.latitude - sPt.latitude),
                sPt.longitude + per * (ePt.longitude - sPt.longitude)
        )
    }

    fun isNotValidLatLng(latLng: LatLng?): Boolean = !isValidLatLng(latLng)

    /**
     * The bounds are strict, so an exact 0 or ±90 latitude, or an exact 0 or ±180 longitude,
     * counts as invalid.
     */
    fun isValidLatLng(latLng: LatLng?): Boolean =
            latLng != null && latLng.latitude.absoluteValue < 90 && latLng.latitude.absoluteValue > 0 &&
                    latLng.longitude.absoluteValue < 180 && latLng.longitude.absoluteValue > 0

    /**
     * Calls remove on each marker, while destroyMarkers calls destroy instead.
     */
    fun removeMarkers(markerList: List<Marker>) {
        markerList.forEach { marker ->
            marker.remove()
        }
    }

    /**
     * A null context shows nothing. Both buttons dismiss the dialog, and only OK runs the callback
     * after dismissing.
     */
    fun showOrderDialog(context: Context?, callback: (() -> Unit)? = null) {
        if (context != null) {
            val dialog = Dialog(context, R.style.CXDialog_App_FromFadeInOut)
            val dialogContentView = LayoutInflater.from(context).inflate(R.layout.dialog_map, null, false)
            (dialogContentView.findViewById<View>(R.id.cancel_tv) as View).setOnClickListener {
                dialog.dismiss()
            }
            (dialogContentView.findViewById<View>(R.id.ok_tv) as View).setOnClickListener {
                dialog.dismiss()
                callback?.invoke()
            }
            // Width -1 is MATCH_PARENT, and the height is fixed at 114 dp.
            dialog.setContentView(dialogContentView, ViewGroup.LayoutParams(-1, CXSystemUtil.getPxFromDp(114.0f).toInt()))
            dialog.setCanceledOnTouchOutside(false)
            // Back and outside touches cannot close it, so the two buttons are the only way out.
            dialog.setCancelable(false)
            // A dim amount of 0 leaves the map behind the dialog undimmed.
            dialog.window!!.attributes.dimAmount = 0.0f
            dialog.show()
        }
    }

    fun startGrowAnimation(marker: Marker?) {
        if (marker != null) {
            // Scales both axes from 0 to full size, linearly, over 300 ms, so the marker appears
            // to grow out of its anchor.
            val scaleAnimation = ScaleAnimation(0F, 1F, 0F, 1F)
            scaleAnimation.setInterpolator(LinearInterpolator())
            scaleAnimation.setDuration(300)
            marker.setAnimation(scaleAnimation)
            marker.startAnimation()
        }
    }

    fun startJumpAnimation(map: AMap, marker: Marker?) {
        if (marker != null) {
            val markerLatLng: LatLng = marker.position
            val screenPosition: Point = map.projection.toScreenLocation(markerLatLng)
            // The target is found in screen space 125 dp above the marker and converted back to
            // LatLng, so the jump height in pixels stays the same at any zoom.
            screenPosition.y -= CXSystemUtil.getPxFromDp(125.0f).toInt()
            val startLatLng: LatLng = map.projection.fromScreenLocation(screenPosition)
            val translateAnimation = TranslateAnimation(startLatLng)
            translateAnimation.setInterpolator(Interpolator { input ->
                var t = input
                // The curve gives 0 at t = 0, 0.5 at t = 0.5, and 0.5 − sqrt(0.25) = 0 at t = 1.
                // The marker rises toward the target and returns, ending at its original position.
                // The rise is quadratic and the fall follows a circular arc.
                if (t <= 0.5) {
                    (0.5f - 2.0 * (0.5 - t) * (0.5 - t)).toFloat()
                } else {
                    (0.5f - sqrt(((t - 0.5f) * (1.5f - t)).toDouble())).toFloat()
                }
            })
            //整个移动所需要的时间
            translateAnimation.setDuration(600)
            //设置动画
            marker.setAnimation(translateAnimation)
            //开始动画
            marker.startAnimation()
        } else {
            CXLogUtil.e(TAG, "screenMarker is null")
        }
    }

    /**
     * Uses the SDK's straight-line distance between the two coordinates, in meters.
     */
    fun calculateDistance(start: LatLng, end: LatLng): Float =
            AMapUtils.calculateLineDistance(start, end)

    /**
     * The callback is passed only on the animated path. With a plain moveCamera the callback is
     * never invoked, and duration has no effect.
     */
    fun changeCamera(map: AMap, update: CameraUpdate, animated: Boolean = false, duration: Long = 300, callback: AMap.CancelableCallback? = null) {
        if (animated) {
            map.animateCamera(update, duration, callback)
        } else {
            map.moveCamera(update)
        }
    }

    /**
     * Each marker's current position feeds the bounds-or-single-point logic of
     * changeCameraByLatLngs.
     */
    fun changeCamera(map: AMap, markerList: List<Marker>, zoomLevel: Float = map.cameraPosition.zoom, duration: Long = 300, animated: Boolean = false, callback: AMap.CancelableCallback? = null) {
        changeCameraByLatLngs(map, markerList.map { it.position }.toMutableList(), zoomLevel, duration, animated, callback)
    }

    /**
     * The call names callback, so duration keeps its 300 ms default.
     */
    fun changeCamera(map: AMap, latLng: LatLng, zoomLevel: Float, animated: Boolean = false, callback: AMap.CancelableCallback? = null) {
        changeCamera(map, CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel), animated, callback = callback)
    }

    /**
     * Keeps the current zoom and only recentres the camera on the point.
     */
    fun changeCamera(map: AMap, latLng: LatLng, animated: Boolean = false, callback: AMap.CancelableCallback? = null) {
        changeCamera(map, CameraUpdateFactory.newLatLng(latLng), animated, callback = callback)
    }
}
