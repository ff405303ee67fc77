/*
 * Configures an AMap texture map view so it starts centred on the current city at zoom 16, with
 * the compass, scale bar, tilt and rotate gestures turned off. Both constructors end in
 * setOptions, which writes the camera and UI flags into an AMapOptions and hands them to the map's
 * fragment delegate.
 */
package com.dravotix.android.mongo.module.store.view

import android.content.Context
import android.util.AttributeSet
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.CameraPosition
import com.dravotix.android.mongo.module.city.CityManager

/**
 * describe ： 自定义地图类
 */

open class MapView : TextureMapView {

    companion object {
        const val defaultZoomLevel = 16f
    }

    /**
     * Resolved per view on the first setOptions call during construction, so a later city change
     * does not move this view's starting centre.
     */
    private val defaultCenterLatLng by lazy { CityManager.getCurrentCity().latLng() }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        setOptions()
    }

    constructor(context: Context, mapOptions: AMapOptions) : super(context, mapOptions) {
        // The caller's options object is changed in place, so any camera it carried is replaced by
        // the city default.
        setOptions(mapOptions)
    }

    fun setOptions(mapOptions: AMapOptions = AMapOptions()) {
        mapOptions.camera(CameraPosition(defaultCenterLatLng, defaultZoomLevel, 0f, 0f))
        mapOptions.logoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT)//高德地图logo位置
        mapOptions.scaleControlsEnabled(false)//比例尺控件开关
        mapOptions.compassEnabled(false)//指南针开关
        mapOptions.tiltGesturesEnabled(false)//倾斜手势
        mapOptions.zoomControlsEnabled(true)//缩放按钮开关
        mapOptions.scrollGesturesEnabled(true)//滑动手势
        mapOptions.rotateGesturesEnabled(false)//禁用旋转手势
        mapOptions.zoomControlsEnabled(false)//隐藏缩放控件
        mapFragmentDelegate.setOptions(mapOptions)
    }
}
