// Stand-in for the AMap map SDK (not served; maps are a renderer): screen points and places, by Web Mercator on the view's size and the camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private static double worldX(double lng, double scale) {
        return (lng + 180) / 360 * scale;
    }

    private static double worldY(double lat, double scale) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * scale;
    }

    private double scale() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom);
    }

    public Point toScreenLocation(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double s = scale();
        return new Point((int) Math.round(worldX(p.longitude, s) - worldX(c.target.longitude, s) + map.width() / 2.0),
                (int) Math.round(worldY(p.latitude, s) - worldY(c.target.latitude, s) + map.height() / 2.0));
    }

    public LatLng fromScreenLocation(Point pt) {
        CameraPosition c = map.getCameraPosition();
        double s = scale();
        double x = worldX(c.target.longitude, s) + pt.x - map.width() / 2.0;
        double y = worldY(c.target.latitude, s) + pt.y - map.height() / 2.0;
        double lng = x / s * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / s))));
        return new LatLng(lat, lng);
    }

    public VisibleRegion getVisibleRegion() {
        int w = map.width(), h = map.height();
        LatLng nl = fromScreenLocation(new Point(0, h)), nr = fromScreenLocation(new Point(w, h));
        LatLng fl = fromScreenLocation(new Point(0, 0)), fr = fromScreenLocation(new Point(w, 0));
        return new VisibleRegion(nl, nr, fl, fr, new LatLngBounds(nl, fr));
    }

    float zoomToFit(LatLngBounds b, int padding) {
        double w = Math.max(1, map.width() - 2 * padding), h = Math.max(1, map.height() - 2 * padding);
        double dx = worldX(b.northeast.longitude, 256) - worldX(b.southwest.longitude, 256);
        double dy = worldY(b.southwest.latitude, 256) - worldY(b.northeast.latitude, 256);
        double zx = dx <= 0 ? 19 : Math.log(w / dx) / Math.log(2), zy = dy <= 0 ? 19 : Math.log(h / dy) / Math.log(2);
        return (float) Math.max(3, Math.min(19, Math.min(zx, zy)));
    }
}
