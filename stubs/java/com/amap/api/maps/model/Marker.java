// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.Marker (a titled point on the map).
package com.amap.api.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
    }
}
