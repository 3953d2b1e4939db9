package com.tallevo.client.third.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.tallevo.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving path on the 2D map: the line through the points of its steps, a start and an end
 * marker, and (when node icons are visible) a marker where each later step begins. The path holds
 * no traffic status, so a colourful line is drawn in the single route colour too.
 */
public class DriveRouteColorfulOverLay {
	/** The same green as MyDrivingRouteOverlay. */
	private static final int ROUTE_COLOR = Color.parseColor("#1ad442");
	private static final float ROUTE_WIDTH = 18f;
	/** Pixels kept free around the route by zoomToSpan. */
	private static final int SPAN_PADDING = 100;

	private final AMap mAMap;
	private final DrivePath mDrivePath;
	private final LatLonPoint mStartPoint;
	private final LatLonPoint mEndPoint;
	private final List<LatLonPoint> mThroughPoints;
	private Context mContext;
	private boolean nodeIconVisible = true;
	private boolean isColorfulline = true;

	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private Polyline mPolyline;

	public DriveRouteColorfulOverLay(AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
			List<LatLonPoint> throughPoints) {
		mAMap = aMap;
		mDrivePath = path;
		mStartPoint = start;
		mEndPoint = end;
		mThroughPoints = throughPoints != null ? new ArrayList<LatLonPoint>(throughPoints)
				: new ArrayList<LatLonPoint>();
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setNodeIconVisibility(boolean visible) {
		nodeIconVisible = visible;
	}

	public void setIsColorfulline(boolean colorful) {
		isColorfulline = colorful;
	}

	public void addToMap() {
		List<LatLng> points = routePoints();
		if (points.size() >= 2) {
			mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(points).color(ROUTE_COLOR).width(ROUTE_WIDTH));
		}
		if (mStartPoint != null) {
			mMarkers.add(mAMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mStartPoint))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start_icon))));
		}
		if (mEndPoint != null) {
			mMarkers.add(mAMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mEndPoint))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end_icon))));
		}
		if (nodeIconVisible && mDrivePath != null && mDrivePath.getSteps() != null) {
			List<DriveStep> steps = mDrivePath.getSteps();
			for (int i = 1; i < steps.size(); i++) {
				List<LatLonPoint> line = steps.get(i).getPolyline();
				if (line != null && line.size() > 0) {
					mMarkers.add(mAMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(line.get(0)))
							.anchor(0.5f, 0.5f)
							.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
				}
			}
		}
	}

	public void removeFromMap() {
		for (Marker marker : mMarkers) {
			marker.remove();
		}
		mMarkers.clear();
		if (mPolyline != null) {
			mPolyline.remove();
			mPolyline = null;
		}
	}

	/** Moves the camera so the whole route fits on the map. */
	public void zoomToSpan() {
		List<LatLng> points = routePoints();
		if (points.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng p : points) {
			builder.include(p);
		}
		mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
	}

	/** The points of the path's steps; without steps, start, through points and end. */
	private List<LatLng> routePoints() {
		List<LatLng> points = new ArrayList<LatLng>();
		if (mDrivePath != null && mDrivePath.getSteps() != null) {
			for (DriveStep step : mDrivePath.getSteps()) {
				if (step.getPolyline() == null) {
					continue;
				}
				for (LatLonPoint p : step.getPolyline()) {
					points.add(AMapUtil.convertToLatLng(p));
				}
			}
		}
		if (points.isEmpty()) {
			if (mStartPoint != null) {
				points.add(AMapUtil.convertToLatLng(mStartPoint));
			}
			for (LatLonPoint p : mThroughPoints) {
				points.add(AMapUtil.convertToLatLng(p));
			}
			if (mEndPoint != null) {
				points.add(AMapUtil.convertToLatLng(mEndPoint));
			}
		}
		return points;
	}
}
