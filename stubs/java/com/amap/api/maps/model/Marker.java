// Stand-in for the AMap map SDK (not served; maps are a renderer): a marker on the map, kept by its AMap.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Object object;
    private Animation animation;
    private boolean visible, infoWindowShown, removed;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
        this.visible = options.visible;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) { position = p; }
    public Object getObject() { return object; }
    public void setObject(Object o) { object = o; }
    public String getTitle() { return options.title; }
    public BitmapDescriptor getIcon() { return options.icon; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public void setAnimation(Animation a) { animation = a; }

    /** Runs the set animation: the marker ends where the animation leaves it. */
    public boolean startAnimation() {
        if (animation != null) animation.finishOn(this);
        return animation != null;
    }

    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public boolean isRemoved() { return removed; }

    public void remove() {
        removed = true;
        map.removeMarker(this);
    }

    public void destroy() {
        remove();
        object = null;
    }
}
