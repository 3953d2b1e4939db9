// Stand-in for the AMap 3D map overlay class com.amap.api.maps.overlay.DrivingRouteOverlay: the
// base of a driving-route overlay, holding the map, the path and its end points. Subclasses choose
// the line colour and the start/end marker images.
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {
    protected final Context mContext;
    protected final AMap mAMap;
    protected final DrivePath drivePath;
    protected final LatLonPoint startPoint;
    protected final LatLonPoint endPoint;
    protected final List<LatLonPoint> throughPointList;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        this(context, aMap, path, start, end, null);
    }

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
            List<LatLonPoint> throughPoints) {
        this.mContext = context;
        this.mAMap = aMap;
        this.drivePath = path;
        this.startPoint = start;
        this.endPoint = end;
        this.throughPointList = throughPoints != null ? new ArrayList<LatLonPoint>(throughPoints)
                : new ArrayList<LatLonPoint>();
    }

    protected int getDriveColor() {
        return Color.parseColor("#537edc");
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return null;
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return null;
    }
}
