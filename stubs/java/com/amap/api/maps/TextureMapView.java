// Stand-in for the AMap map SDK (not served; maps are a renderer): the map's view; it holds an AMap and takes the activity's lifecycle calls.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    /** Takes the start settings. */
    public class MapFragmentDelegate {
        public void setOptions(AMapOptions options) {
            if (options != null && options.camera != null) map.setCamera(options.camera);
            if (options != null) {
                map.getUiSettings().setZoomControlsEnabled(options.zoomControls);
                map.getUiSettings().setScrollGesturesEnabled(options.scrollGestures);
                map.getUiSettings().setRotateGesturesEnabled(options.rotateGestures);
                map.getUiSettings().setTiltGesturesEnabled(options.tiltGestures);
                map.getUiSettings().setCompassEnabled(options.compass);
                map.getUiSettings().setScaleControlsEnabled(options.scaleControls);
            }
        }
    }

    private final AMap map = new AMap(this);
    private final MapFragmentDelegate mapFragmentDelegate = new MapFragmentDelegate();

    public TextureMapView(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextureMapView(Context context, AMapOptions options) {
        super(context);
        mapFragmentDelegate.setOptions(options);
    }

    public AMap getMap() {
        return map;
    }

    protected MapFragmentDelegate getMapFragmentDelegate() {
        return mapFragmentDelegate;
    }

    public void onCreate(Bundle savedInstanceState) { }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { map.clear(); }
    public void onSaveInstanceState(Bundle outState) { }
    public void onLowMemory() { }
}
