// Stand-in for the AMap search SDK class com.amap.api.services.district.DistrictSearch. AMap looks
// areas up on its servers; this one looks the keyword up in amap-districts.tsv on the class path
// (com.amap.api.services.core.PlaceTable): a province, city or district whose name (with or
// without its 市/省/区 suffix) or administrative code equals the keyword, with its direct
// sub-areas when showChild is set. It answers on the main thread.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        final OnDistrictSearchListener l = listener;
        final DistrictResult result = new DistrictResult(search());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onDistrictSearched(result);
                }
            }
        });
    }

    private ArrayList<DistrictItem> search() {
        String keyword = query == null || query.keywords == null ? "" : query.keywords.trim();
        if (keyword.length() == 0) {
            return null;
        }
        ArrayList<DistrictItem> found = new ArrayList<DistrictItem>();
        // A municipality is both a province and a city of the same name; the city comes first.
        for (String level : new String[] {"city", "province", "district"}) {
            for (PlaceTable.Area a : PlaceTable.areas()) {
                if (!a.level.equals(level) || !(a.adCode.equals(keyword) || PlaceTable.sameName(a.name, keyword))) {
                    continue;
                }
                DistrictItem item = toItem(a);
                if (query.showChild) {
                    for (PlaceTable.Area child : PlaceTable.areas()) {
                        if (child.parentAdCode.equals(a.adCode)) {
                            item.getSubDistrict().add(toItem(child));
                        }
                    }
                }
                found.add(item);
            }
        }
        return found.isEmpty() ? null : found;
    }

    private static DistrictItem toItem(PlaceTable.Area a) {
        return new DistrictItem(a.name, new LatLonPoint(a.lat, a.lng));
    }
}
