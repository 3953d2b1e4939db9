// Stand-in for the AMap search SDK class com.amap.api.services.route.BusRouteResult (a type only:
// the stand-in plans no bus routes).
package com.amap.api.services.route;

public class BusRouteResult {
    BusRouteResult() {
    }
}
