// Stand-in for the AMap search SDK class com.amap.api.services.poisearch.PoiSearch. AMap's POI
// search runs on its servers; this one searches the place list on the class path
// (com.amap.api.services.core.PlaceTable): the keyword must occur in a place's name or address
// (or district plus address), the city limits the places to that area, and a bound keeps the
// places within its radius of its centre, nearest first. It answers on the main thread with code
// 1000, giving the first page of 20 results.
package com.amap.api.services.poisearch;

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

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private boolean cityLimit;
        private final int pageNum = 1;
        private final int pageSize = 20;

        /** city: a city name, telephone city code or administrative code; "" searches everywhere. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        /** When false, places outside the city follow those inside it. */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        final int code;
        final ArrayList<PoiItem> page;
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        if (keyword.length() == 0 && bound == null) {
            code = AMapException.CODE_AMAP_INVALID_PARAMS;
            page = new ArrayList<PoiItem>();
        } else {
            code = AMapException.CODE_AMAP_SUCCESS;
            page = search(keyword);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onPoiSearched(new PoiResult(page), code);
                }
            }
        });
    }

    private ArrayList<PoiItem> search(String keyword) {
        List<PlaceTable.Place> inCity = new ArrayList<PlaceTable.Place>();
        List<PlaceTable.Place> outside = new ArrayList<PlaceTable.Place>();
        for (PlaceTable.Place p : PlaceTable.places()) {
            if (keyword.length() > 0 && !matches(p, keyword)) {
                continue;
            }
            if (bound != null && PlaceTable.distance(bound.center.getLatitude(), bound.center.getLongitude(),
                    p.lat, p.lng) > bound.radiusInMeters) {
                continue;
            }
            if (PlaceTable.inArea(p, query.city)) {
                inCity.add(p);
            } else if (!query.cityLimit) {
                outside.add(p);
            }
        }
        if (bound != null) {
            Comparator<PlaceTable.Place> byDistance = new Comparator<PlaceTable.Place>() {
                @Override
                public int compare(PlaceTable.Place a, PlaceTable.Place b) {
                    double da = PlaceTable.distance(bound.center.getLatitude(), bound.center.getLongitude(), a.lat, a.lng);
                    double db = PlaceTable.distance(bound.center.getLatitude(), bound.center.getLongitude(), b.lat, b.lng);
                    return Double.compare(da, db);
                }
            };
            Collections.sort(inCity, byDistance);
            Collections.sort(outside, byDistance);
        }
        List<PlaceTable.Place> all = new ArrayList<PlaceTable.Place>(inCity);
        all.addAll(outside);
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = (query.pageNum - 1) * query.pageSize;
        for (int i = from; i < all.size() && i < from + query.pageSize; i++) {
            page.add(PlaceTable.toPoiItem(all.get(i)));
        }
        return page;
    }

    private static boolean matches(PlaceTable.Place p, String keyword) {
        return p.name.contains(keyword) || p.address.contains(keyword)
                || (p.district + p.address).contains(keyword);
    }
}
