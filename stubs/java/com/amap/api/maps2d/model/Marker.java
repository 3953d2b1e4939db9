// Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.model.Marker: a point on the map,
// either at a geographic position or pinned to a pixel of the map view.
package com.amap.api.maps2d.model;

public final class Marker {
    private final OverlayHost host;
    private LatLng position;
    private final BitmapDescriptor icon;
    private boolean pinned;
    private int pinX;
    private int pinY;

    public Marker(MarkerOptions options, OverlayHost host) {
        this.host = host;
        this.position = options.position;
        this.icon = options.icon;
    }

    public void remove() {
        host.removeOverlay(this);
    }

    public void setPosition(LatLng position) {
        this.pinned = false;
        this.position = position;
    }

    /** Keeps the marker on that pixel of the map view while the camera moves. */
    public void setPositionByPixels(int x, int y) {
        this.pinned = true;
        this.pinX = x;
        this.pinY = y;
    }

    public LatLng getPosition() {
        return pinned ? host.fromScreenLocation(pinX, pinY) : position;
    }

    public boolean equals(Marker other) {
        return this == other;
    }
}
