// Stand-in for the AMap search SDK class com.amap.api.services.route.DriveStep (one leg of a
// driving path, with the points it runs through).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline;

    DriveStep(List<LatLonPoint> polyline) {
        this.polyline = new ArrayList<LatLonPoint>(polyline);
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
