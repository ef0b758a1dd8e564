/* Stand-in for AMap's CameraUpdate (com.amap.api.maps), written from the app's callers: a camera
 * change made by CameraUpdateFactory and applied by AMap.moveCamera (a zoom level, or a box to
 * show with its padding). */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    /** NaN when the update fits a box instead. */
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(float zoom, LatLngBounds bounds, int padding) {
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
