/* Stand-in for AMap's CameraUpdate (com.amap.api.maps), written from the app's callers: a camera
 * change made by CameraUpdateFactory and applied by AMap.moveCamera (here: the zoom level). */
package com.amap.api.maps;

public class CameraUpdate {
    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
