/* Stand-in for AMap's CameraUpdateFactory (com.amap.api.maps), written from the app's callers:
 * zoomTo(level), Web Mercator zoom levels (256 dp per world at level 0, doubling each level);
 * newLatLngBounds(bounds, padding): the camera centred on the box at the largest zoom that shows
 * it whole inside the view less padding pixels on each side. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom, null, 0);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(Float.NaN, bounds, padding);
    }
}
