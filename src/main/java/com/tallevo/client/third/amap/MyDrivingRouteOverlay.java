/*
 * Changes how the AMap driving-route overlay looks: the route line is a fixed green and the start
 * and end markers use the app's own drawables. Both constructors pass their arguments straight to
 * DrivingRouteOverlay; the second also forwards a list of extra route points. Drawing itself stays
 * in the library class, which calls these three overrides when it needs a color or marker.
 */
package com.tallevo.client.third.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.tallevo.client.R;

import java.util.List;

public class MyDrivingRouteOverlay extends DrivingRouteOverlay {
    public MyDrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint latLonPoint, LatLonPoint latLonPoint1) {
        super(context, aMap, drivePath, latLonPoint, latLonPoint1);
    }

    public MyDrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint latLonPoint, LatLonPoint latLonPoint1, List<LatLonPoint> list) {
        super(context, aMap, drivePath, latLonPoint, latLonPoint1, list);
    }

    @Override
    protected int getDriveColor() {
        // A six-digit hex color carries no alpha, so parseColor returns it fully opaque.
        return Color.parseColor("#1ad442");
    }

    @Override
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_start_icon);
    }

    @Override
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_end_icon);
    }
}
