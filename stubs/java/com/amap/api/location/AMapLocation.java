/* Stand-in for AMap's AMapLocation (com.amap.api.location), written from the app's callers: an
 * android.location.Location from Android's LocationManager plus an error code (0 = success,
 * 12 = no location permission) and its text. The address parts (country, province, city,
 * district, address line) come from Android's Geocoder, looked up once on first read, on the
 * reading thread; a part the Geocoder does not give reads "". The Geocoder has no Chinese city
 * code, so getCityCode() is always "". */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final Context context;
    private final int errorCode;
    private final String errorInfo;
    private Address address;
    private boolean geocoded;

    AMapLocation(Location location, Context context) {
        super(location);
        this.context = context;
        this.errorCode = LOCATION_SUCCESS;
        this.errorInfo = "success";
    }

    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.context = null;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.geocoded = true;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    private synchronized Address address() {
        if (!geocoded) {
            geocoded = true;
            if (Geocoder.isPresent()) {
                try {
                    List<Address> list = new Geocoder(context).getFromLocation(getLatitude(), getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        address = list.get(0);
                    }
                } catch (IOException e) {
                    address = null;
                }
            }
        }
        return address;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public String getAddress() {
        Address a = address();
        return a == null || a.getMaxAddressLineIndex() < 0 ? "" : orEmpty(a.getAddressLine(0));
    }

    public String getCountry() {
        Address a = address();
        return a == null ? "" : orEmpty(a.getCountryName());
    }

    public String getProvince() {
        Address a = address();
        return a == null ? "" : orEmpty(a.getAdminArea());
    }

    public String getCity() {
        Address a = address();
        if (a == null) {
            return "";
        }
        return orEmpty(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
    }

    public String getDistrict() {
        Address a = address();
        return a == null ? "" : orEmpty(a.getSubLocality());
    }

    public String getCityCode() {
        return "";
    }
}
