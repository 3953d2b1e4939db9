// Stand-in for the AMap search SDK class com.amap.api.services.geocoder.GeocodeResult (a type
// only: the stand-in does no forward geocoding).
package com.amap.api.services.geocoder;

public class GeocodeResult {
    GeocodeResult() {
    }
}
