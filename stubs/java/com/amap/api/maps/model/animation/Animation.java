// Stand-in for the AMap map SDK (not served; maps are a renderer): a marker animation; with nothing drawn it only moves the marker to where it ends.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.Marker;

public abstract class Animation {
    protected long duration;
    protected Interpolator interpolator;

    public void setDuration(long duration) { this.duration = duration; }
    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }

    /** Leaves the marker in its end state. */
    public abstract void finishOn(Marker marker);
}
