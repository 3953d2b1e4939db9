// Stand-in for the AMap search SDK class com.amap.api.services.district.DistrictSearchQuery.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    String keywords;
    boolean showBoundary;
    boolean showChild = true;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /** Boundaries are not kept by the stand-in; the flag is only stored. */
    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }

    public void setShowChild(boolean showChild) {
        this.showChild = showChild;
    }
}
