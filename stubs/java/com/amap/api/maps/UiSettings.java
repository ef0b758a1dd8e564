/* Stand-in for AMap's UiSettings (com.amap.api.maps), written from the app's callers. The
 * stand-in map draws no controls: it always centres on the phone's position when it has one, so
 * the my-location button's switch is only kept. */
package com.amap.api.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
