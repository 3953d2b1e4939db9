// Stand-in for the AMap search SDK class com.amap.api.services.district.DistrictItem (a province,
// city or district with its centre and, when asked for, its sub-areas).
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DistrictItem {
    private final String name;
    private final LatLonPoint center;
    private final List<DistrictItem> subDistrict = new ArrayList<DistrictItem>();

    DistrictItem(String name, LatLonPoint center) {
        this.name = name;
        this.center = center;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getCenter() {
        return center;
    }

    public List<DistrictItem> getSubDistrict() {
        return subDistrict;
    }
}
