// Stand-in for the AMap search SDK class com.amap.api.services.district.DistrictResult.
package com.amap.api.services.district;

import java.util.ArrayList;

public class DistrictResult {
    private final ArrayList<DistrictItem> district;

    DistrictResult(ArrayList<DistrictItem> district) {
        this.district = district;
    }

    /** The matching areas; null when none matched. */
    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }
}
