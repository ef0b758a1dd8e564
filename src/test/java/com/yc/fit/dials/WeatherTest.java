package com.yc.fit.dials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.yc.fit.R;
import com.yc.fit.activity.fragment.mine.WeatherSettingActivity;
import com.yc.fit.sharedpreferences.SharedPrefereceLocation;
import com.yc.fit.sharedpreferences.SharedPrefereceUnit;
import com.yc.fit.sharedpreferences.SharedPrefereceWeather;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** J40: a location fix -> its place -> the server's weather -> stored -> 0xFF27; Mine -> weather: show and unit -> 0xFF31. */
@Config(shadows = WeatherTest.PlaceGeocoder.class)
public class WeatherTest extends DialsBase {

    /** The geocoding service: every fix is in Shenzhen, Nanshan. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setCountryName("中国");
            a.setAdminArea("广东省");
            a.setLocality("深圳市");
            a.setSubLocality("南山区");
            return Collections.singletonList(a);
        }
    }

    @Test
    public void weatherReachesTheBandAndItsSettingsToo() throws Exception {
        replies();
        deviceTab();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.53);
        fix.setLongitude(113.93);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        waitFor(() -> !sent("AB0008FF27").isEmpty(), 20000);

        assertEquals("440305", SharedPrefereceLocation.read().getDistrictId());
        assertEquals("深圳市", SharedPrefereceWeather.read().getCityName());
        // now 27 (bit 7: above zero), code 1 -> class 0; tomorrow 23..29, code 3 -> class 0
        assertEquals(Arrays.asList("AB0008FF27009B00979D00"), sent("AB0008FF27"));

        main.findViewById(R.id.page3).performClick();
        idle(100);
        band.clearReceived();
        WeatherSettingActivity screen = open(R.id.mine_weather_view, WeatherSettingActivity.class);
        tap(screen, R.id.weather_setting_switchBtn); // hide the weather
        tap(screen, R.id.temp_unit_setting_item);
        pick(1); // Fahrenheit
        assertEquals(Arrays.asList("AB0004FF310000", "AB0004FF310001"), sent());
        assertTrue(!SharedPrefereceUnit.read().isShowWeather() && SharedPrefereceUnit.read().getIntUnitTemp() == 1);
        WeatherSettingActivity again = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        assertEquals(again.getString(R.string.unit_temp_f_with_name), ((TextView) again.findViewById(R.id.weather_setting_unit_txtView)).getText().toString());
    }
}
