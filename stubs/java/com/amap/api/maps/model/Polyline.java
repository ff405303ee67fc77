// Stand-in for the AMap map SDK (not served; maps are a renderer): a line on the map (a route).
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private boolean removed;

    public Polyline(PolylineOptions options) { this.options = options; }
    public List<LatLng> getPoints() { return options.points; }
    public int getColor() { return options.color; }
    public void setColor(int c) { options.color = c; }
    public float getZIndex() { return options.zIndex; }
    public void setZIndex(float z) { options.zIndex = z; }
    public void remove() { removed = true; }
    public boolean isRemoved() { return removed; }
}
