/* Stand-in for AMap's AMapUtils (com.amap.api.maps), written from the app's callers:
 * calculateLineDistance = the distance in metres between two points on the WGS84 ellipsoid,
 * computed by android.location.Location.distanceBetween. */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    public static float calculateLineDistance(LatLng from, LatLng to) {
        float[] result = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
        return result[0];
    }
}
