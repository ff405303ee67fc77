// Stand-in for the AMap map SDK (not served; maps are a renderer): a text drawn on the map.
package com.amap.api.maps.model;

public final class Text {
    private final TextOptions options;
    private boolean removed;

    public Text(TextOptions options) { this.options = options; }
    public String getText() { return options.text; }
    public LatLng getPosition() { return options.position; }
    public void remove() { removed = true; }
    public boolean isRemoved() { return removed; }
}
