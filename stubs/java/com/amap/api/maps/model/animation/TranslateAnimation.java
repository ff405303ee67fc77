// Stand-in for the AMap map SDK (not served; maps are a renderer): moves a marker from a point back to its place (the "jump").
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TranslateAnimation extends Animation {
    public final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    public void finishOn(Marker marker) {
        // the jump returns the marker to where it stood
    }
}
