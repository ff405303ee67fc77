// Stand-in for the AMap map SDK (not served; maps are a renderer): builds camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(final LatLng p) {
        return new CameraUpdate((m, c) -> new CameraPosition(p, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng p, final float zoom) {
        return new CameraUpdate((m, c) -> new CameraPosition(p, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition p) {
        return new CameraUpdate((m, c) -> p);
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((m, c) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    /** Centres on the box and zooms so that it fits the view, less padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds b, final int padding) {
        return new CameraUpdate((m, c) -> {
            LatLng centre = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            return new CameraPosition(centre, m.getProjection().zoomToFit(b, padding), c.tilt, c.bearing);
        });
    }
}
