/* Stand-in for AMap's CameraUpdateFactory (com.amap.api.maps), written from the app's callers:
 * zoomTo(level), Web Mercator zoom levels (256 dp per world at level 0, doubling each level). */
package com.amap.api.maps;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }
}
