// Stand-in for the AMap map SDK (not served; maps are a renderer): grows or shrinks a marker.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public class ScaleAnimation extends Animation {
    public final float fromX, toX, fromY, toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX; this.toX = toX; this.fromY = fromY; this.toY = toY;
    }

    @Override
    public void finishOn(Marker marker) {
        marker.setVisible(toX > 0 && toY > 0);
    }
}
