/*
 * Covers weather from location to band: the geocoder shadow supplies a place, and the app fetches
 * that place's weather from the test server, stores it and sends 0xFF27. The first test also
 * changes the weather settings on the Mine tab and checks their 0xFF31 frames and saved values.
 * The second test serves incomplete weather first and checks that nothing is sent until a retry a
 * minute later finds both days.
 */
package com.yc.fit.dials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yc.fit.FitTest;
import com.yc.fit.R;
import com.yc.fit.activity.fragment.mine.WeatherSettingActivity;
import com.yc.fit.netModule.NetCfg;
import com.yc.fit.sharedpreferences.SharedPrefereceLocation;
import com.yc.fit.sharedpreferences.SharedPrefereceUnit;
import com.yc.fit.sharedpreferences.SharedPrefereceWeather;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import standin.server.StandInServer;

/** J40: a location fix -> its place -> the server's weather -> stored -> 0xFF27; Mine -> weather: show and unit -> 0xFF31. */
@Config(shadows = FitTest.PlaceGeocoder.class)
public class WeatherTest extends DialsBase {

    @Test
    public void weatherReachesTheBandAndItsSettingsToo() throws Exception {
        replies();
        deviceTab();
        PlaceGeocoder.locate();
        // Up to 20 s is allowed for the fix, the place lookup, the weather request and the frame.
        waitFor(() -> !sent("AB0008FF27").isEmpty(), 20000);

        assertEquals("440305", SharedPrefereceLocation.read().getDistrictId());
        // In the frame below, above-zero temperatures carry bit 7: 27 | 0x80 = 0x9B, and 23 and 29
        // become 0x97 and 0x9D.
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
        // FF31 carries the show flag and then the unit: hiding gives 00 00, and choosing
        // Fahrenheit keeps 00 and sets 01, as the saved values below confirm.
        assertEquals(Arrays.asList("AB0004FF310000", "AB0004FF310001"), sent());
        assertTrue(!SharedPrefereceUnit.read().isShowWeather() && SharedPrefereceUnit.read().getIntUnitTemp() == 1);
        WeatherSettingActivity again = reopen(screen);
        assertEquals(again.getString(R.string.unit_temp_f_with_name), shown(again, R.id.weather_setting_unit_txtView));
    }

    @Test
    public void incompleteWeatherIsAskedForAgainAMinuteLater() throws Exception {
        // the server first knows only today, then both days
        File data = Files.createTempDirectory("server").toFile(), weather = new File(data, "weather/440305.json");
        weather.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/faq.json").toPath(), new File(data, "faq.json").toPath());
        String whole = new String(Files.readAllBytes(new File("stubs/server/weather/440305.json").toPath()), StandardCharsets.UTF_8);
        // The regex drops a comma and the whole object that contains 小雨, so the served file holds
        // one day.
        Files.write(weather.toPath(), whole.replaceAll(",\\s*\\{[^{]*小雨[^}]*\\}", "").getBytes(StandardCharsets.UTF_8));
        server.stop();
        // Port 0 takes any free port, so the app's base URL must be pointed at the new server.
        server = StandInServer.start(0, data);
        NetCfg.domainUrl = server.baseUrl();
        replies();
        deviceTab();
        PlaceGeocoder.locate();
        waitFor(() -> SharedPrefereceLocation.read() != null, 5000);
        // Forty rounds of 50 ms real sleep and 50 ms of looper time give the request about two
        // seconds before the check that nothing was sent.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(sent("AB0008FF27").isEmpty());

        Files.write(weather.toPath(), whole.getBytes(StandardCharsets.UTF_8));
        // A minute of looper time fires the retry, which now reads the complete file.
        idle(60 * 1000);
        waitFor(() -> !sent("AB0008FF27").isEmpty(), 5000);
        assertEquals("深圳市", SharedPrefereceWeather.read().getCityName());
    }
}
