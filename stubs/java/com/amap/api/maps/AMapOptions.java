// Stand-in for the AMap map SDK (not served; maps are a renderer): the map's start settings.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
    CameraPosition camera;
    boolean zoomControls = true, scrollGestures = true, rotateGestures = true, tiltGestures = true, compass, scaleControls;

    public AMapOptions camera(CameraPosition c) { camera = c; return this; }
    public AMapOptions logoPosition(int p) { return this; }
    public AMapOptions scaleControlsEnabled(boolean b) { scaleControls = b; return this; }
    public AMapOptions compassEnabled(boolean b) { compass = b; return this; }
    public AMapOptions tiltGesturesEnabled(boolean b) { tiltGestures = b; return this; }
    public AMapOptions zoomControlsEnabled(boolean b) { zoomControls = b; return this; }
    public AMapOptions scrollGesturesEnabled(boolean b) { scrollGestures = b; return this; }
    public AMapOptions rotateGesturesEnabled(boolean b) { rotateGestures = b; return this; }
    public AMapOptions zoomGesturesEnabled(boolean b) { return this; }
    public CameraPosition getCamera() { return camera; }
}
