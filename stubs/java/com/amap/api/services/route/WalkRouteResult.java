// Stand-in for the AMap search SDK class com.amap.api.services.route.WalkRouteResult (a type only:
// the stand-in plans no walking routes).
package com.amap.api.services.route;

public class WalkRouteResult {
    WalkRouteResult() {
    }
}
