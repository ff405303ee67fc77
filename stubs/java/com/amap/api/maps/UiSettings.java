// Stand-in for the AMap map SDK (not served; maps are a renderer): the map's controls and gestures.
package com.amap.api.maps;

public final class UiSettings {
    private boolean myLocationButton, zoomControls = true, scaleControls, compass, rotate = true, tilt = true, scroll = true, zoom = true;

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    public boolean isScaleControlsEnabled() { return scaleControls; }
    public void setScaleControlsEnabled(boolean b) { scaleControls = b; }
    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean b) { compass = b; }
    public boolean isRotateGesturesEnabled() { return rotate; }
    public void setRotateGesturesEnabled(boolean b) { rotate = b; }
    public boolean isTiltGesturesEnabled() { return tilt; }
    public void setTiltGesturesEnabled(boolean b) { tilt = b; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public void setScrollGesturesEnabled(boolean b) { scroll = b; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public void setZoomGesturesEnabled(boolean b) { zoom = b; }
    public void setLogoBottomMargin(int px) { }
}
