// Stand-in for the AMap map SDK (not served; maps are a renderer): how a map text is added.
package com.amap.api.maps.model;

public final class TextOptions {
    String text;
    LatLng position;
    int fontSize, fontColor, backgroundColor;

    public TextOptions text(String t) { text = t; return this; }
    public TextOptions position(LatLng p) { position = p; return this; }
    public TextOptions fontSize(int s) { fontSize = s; return this; }
    public TextOptions fontColor(int c) { fontColor = c; return this; }
    public TextOptions backgroundColor(int c) { backgroundColor = c; return this; }
    public TextOptions align(int h, int v) { return this; }
}
