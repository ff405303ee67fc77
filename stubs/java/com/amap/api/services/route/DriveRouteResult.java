// Stand-in for the AMap search SDK (not served): the paths a drive route search found.
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(List<DrivePath> paths) { this.paths = paths; }
    public List<DrivePath> getPaths() { return paths; }
}
