/* Stand-in for AMap's map controller AMap (com.amap.api.maps), written from the app's callers: it
 * keeps what it is given (polylines, camera, my-location style) and has its MapView draw it:
 * no tiles, labels or controls (so setMapLanguage only keeps the language). With
 * setMyLocationEnabled(true) it follows the phone's position through Android's LocationManager
 * (GPS and network providers, the style's interval) while the MapView is resumed; the style's type
 * says whether a fix moves the camera there (1 once, 2 each time) or only shows the dot (0). A
 * box given by newLatLngBounds is fitted once the view has its size. Until the camera is moved to
 * a place, the view shows the middle of its polylines (else the phone's position).
 * getMapScreenShot draws the view into a bitmap on the main thread. */
package com.amap.api.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<PolylineOptions> polylines = new ArrayList<>();
    float zoom = 10f;
    /** The camera's centre in Web Mercator world units (0..1); NaN until moved to a place. */
    double cameraX = Double.NaN;
    double cameraY = Double.NaN;
    /** A box to fit when the view has its size, and its padding in pixels. */
    private LatLngBounds pendingBounds;
    private int pendingPadding;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    private String mapLanguage;
    private boolean myLocationEnabled;
    private boolean listening;
    /** The phone's last known position while my-location is on, else null. */
    Location myLocation;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapLanguage(String language) {
        this.mapLanguage = language;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        mapView.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startMyLocation();
        } else {
            stopMyLocation();
            myLocation = null;
        }
        mapView.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            pendingBounds = update.bounds;
            pendingPadding = update.padding;
        } else {
            if (pendingBounds != null) {
                fitBounds(0, 0);
            }
            zoom = update.zoom;
        }
        mapView.invalidate();
    }

    /** Centres the camera on the pending box and, when the view's size is known, zooms to fit it. */
    void fitBounds(int width, int height) {
        if (pendingBounds == null) {
            return;
        }
        double west = MapView.mercX(pendingBounds.southwest.longitude);
        double east = MapView.mercX(pendingBounds.northeast.longitude);
        double north = MapView.mercY(pendingBounds.northeast.latitude);
        double south = MapView.mercY(pendingBounds.southwest.latitude);
        cameraX = (west + east) / 2;
        cameraY = (north + south) / 2;
        if (width > 0 && height > 0) {
            int w = width > 2 * pendingPadding ? width - 2 * pendingPadding : width;
            int h = height > 2 * pendingPadding ? height - 2 * pendingPadding : height;
            double worldPx = Math.min(w / Math.max(east - west, 1e-12), h / Math.max(south - north, 1e-12));
            double level = Math.log(worldPx / (256.0 * mapView.getResources().getDisplayMetrics().density)) / Math.log(2);
            zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
        }
        pendingBounds = null;
    }

    private void moveCameraTo(Location location) {
        if (myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_SHOW) {
            cameraX = MapView.mercX(location.getLongitude());
            cameraY = MapView.mercY(location.getLatitude());
            pendingBounds = null;
        }
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        mapView.invalidate();
    }

    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()), Math.max(1, mapView.getHeight()),
                        Bitmap.Config.ARGB_8888);
                mapView.draw(new Canvas(bitmap));
                listener.onMapScreenShot(bitmap);
            }
        });
    }

    /** Called on setMyLocationEnabled(true) and MapView.onResume. */
    void startMyLocation() {
        if (!myLocationEnabled || listening) {
            return;
        }
        Context context = mapView.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        List<String> providers = lm.getAllProviders();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!providers.contains(provider)) {
                continue;
            }
            Location last = lm.getLastKnownLocation(provider);
            if (last != null && (myLocation == null || last.getTime() > myLocation.getTime())) {
                myLocation = last;
                moveCameraTo(last);
            }
            lm.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0f, locationListener, Looper.getMainLooper());
            listening = true;
        }
        mapView.invalidate();
    }

    /** Called on MapView.onPause / onDestroy and setMyLocationEnabled(false). */
    void stopMyLocation() {
        if (!listening) {
            return;
        }
        LocationManager lm = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        lm.removeUpdates(locationListener);
        listening = false;
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            moveCameraTo(location);
            if (myLocationStyle.getMyLocationType() <= MyLocationStyle.LOCATION_TYPE_LOCATE) {
                stopMyLocation();
            }
            mapView.invalidate();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
}
