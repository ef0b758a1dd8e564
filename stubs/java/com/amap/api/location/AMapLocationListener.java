/* Stand-in for AMap's AMapLocationListener (com.amap.api.location), written from the app's
 * callers: gets each location fix, or a location with an error code, from AMapLocationClient. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
