// Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.model.Polyline: a line through points.
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final OverlayHost host;
    private final List<LatLng> points;

    public Polyline(PolylineOptions options, OverlayHost host) {
        this.host = host;
        this.points = new ArrayList<LatLng>(options.points);
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
