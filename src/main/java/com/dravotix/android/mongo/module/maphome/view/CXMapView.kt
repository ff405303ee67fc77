/*
 * Texture map view that opens on the default city at zoom 16, with tilt, rotation, compass, scale
 * bar and zoom buttons off and scrolling on. Both constructors run the same option setup after the
 * superclass is built. When options are passed in, that object itself is changed and then applied.
 */
package com.dravotix.android.mongo.module.maphome.view

import android.content.Context
import android.util.AttributeSet
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.CameraPosition
import com.dravotix.android.mongo.module.city.CityManager

open class CXMapView : TextureMapView {

    companion object {
        const val defaultZoomLevel = 16f
    }

    /**
     * Looked up from the city manager the first time setOptions reads it, which happens during
     * construction.
     */
    private val defaultCenterLatLng by lazy { CityManager.getDefaultCity().latLng() }

    @JvmOverloads
    constructor(
            context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) :
            super(context, attrs, defStyleAttr) {
        setOptions()
    }

    constructor(context: Context, mapOptions: AMapOptions) :
            super(context, mapOptions) {
        setOptions(mapOptions)
    }

    fun setOptions(mapOptions: AMapOptions = AMapOptions()) {
        mapOptions.camera(CameraPosition(defaultCenterLatLng, defaultZoomLevel, 0f, 0f))
                .logoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT)
                .scaleControlsEnabled(false)
                .compassEnabled(false)
                .tiltGesturesEnabled(false)
                .zoomControlsEnabled(true)
                .scrollGesturesEnabled(true)
                .rotateGesturesEnabled(false)
                .zoomControlsEnabled(false)
        // Applies the finished options through the delegate inherited from the texture map view.
        mapFragmentDelegate.setOptions(mapOptions)
    }
}
