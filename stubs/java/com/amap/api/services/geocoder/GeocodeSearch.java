// Stand-in for the AMap search SDK class com.amap.api.services.geocoder.GeocodeSearch (reverse
// geocoding only). AMap geocodes on its servers; this one uses the place list on the class path
// (com.amap.api.services.core.PlaceTable): the address is that of the place nearest to the point,
// and the POIs are the places within the query radius, nearest first. It answers on the main
// thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    /** Coordinates in AMap's own system. */
    public static final String AMAP = "autonavi";
    /** Coordinates from GPS. */
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        final RegeocodeResult result;
        final int code;
        if (query == null || query.getPoint() == null) {
            result = null;
            code = AMapException.CODE_AMAP_INVALID_PARAMS;
        } else {
            // The lookup runs on the calling thread before the callback is posted. AMap's
            // asynchronous call returns at once and searches in the background.
            result = new RegeocodeResult(query, regeocode(query));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    private static RegeocodeAddress regeocode(RegeocodeQuery query) {
        // The query's coordinate type is never read, so a GPS point is matched against the place
        // list unconverted. AMap's service takes that type into account.
        final double lat = query.getPoint().getLatitude();
        final double lng = query.getPoint().getLongitude();
        PlaceTable.Place nearest = PlaceTable.nearest(lat, lng);
        if (nearest == null) {
            return new RegeocodeAddress("", "", "", "", "", "", new ArrayList<PoiItem>());
        }
        List<PlaceTable.Place> near = new ArrayList<PlaceTable.Place>();
        for (PlaceTable.Place p : PlaceTable.places()) {
            if (PlaceTable.distance(lat, lng, p.lat, p.lng) <= query.getRadius()) {
                near.add(p);
            }
        }
        Collections.sort(near, new Comparator<PlaceTable.Place>() {
            @Override
            public int compare(PlaceTable.Place a, PlaceTable.Place b) {
                return Double.compare(PlaceTable.distance(lat, lng, a.lat, a.lng),
                        PlaceTable.distance(lat, lng, b.lat, b.lng));
            }
        });
        List<PoiItem> pois = new ArrayList<PoiItem>();
        for (PlaceTable.Place p : near) {
            pois.add(PlaceTable.toPoiItem(p));
        }
        String cityPart = nearest.city.equals(nearest.province) ? "" : nearest.city;
        String format = nearest.province + cityPart + nearest.district + nearest.address;
        return new RegeocodeAddress(format, nearest.province, nearest.city, nearest.cityCode, nearest.district,
                nearest.adCode, pois);
    }
}
