// Stand-in for the AMap map SDK (not served; maps are a renderer): how the user's place is shown.
package com.amap.api.maps.model;

public class MyLocationStyle {
    int type;
    boolean show = true;

    public MyLocationStyle myLocationType(int t) { type = t; return this; }
    public MyLocationStyle myLocationIcon(BitmapDescriptor d) { return this; }
    public MyLocationStyle showMyLocation(boolean s) { show = s; return this; }
    public MyLocationStyle strokeColor(int c) { return this; }
    public MyLocationStyle strokeWidth(float w) { return this; }
    public MyLocationStyle radiusFillColor(int c) { return this; }
    public MyLocationStyle interval(long ms) { return this; }
    public boolean isMyLocationShowing() { return show; }
}
