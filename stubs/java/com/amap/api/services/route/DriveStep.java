// Stand-in for the AMap search SDK (not served): one step of a drive path, as points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline;

    DriveStep(List<LatLonPoint> polyline) { this.polyline = polyline; }
    public List<LatLonPoint> getPolyline() { return polyline; }
}
