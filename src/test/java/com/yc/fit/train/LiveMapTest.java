/*
 * Feeds a workout step-counter readings and GPS fixes, then opens the live map from the workout
 * screen. It checks that the map shows the workout's steps, distance, kcal and route, follows new
 * readings while it is open, and runs its own timer. After the map closes, it has left the workout
 * listeners while the workout keeps collecting fixes.
 */
package com.yc.fit.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.yc.fit.R;
import com.yc.fit.activity.train.SportDataHelper;
import com.yc.fit.activity.train.TrainMapActivity;
import com.yc.fit.activity.train.TrainProgressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** J19: the live route map opened from the workout, fed by its steps, fixes and timer. */
public class LiveMapTest extends TrainBase {

    @Test
    public void mapFollowsWorkout() {
        TrainProgressActivity run = startWorkout(30);
        countdown(run);
        // The first counter reading is only the base: 2040 − 2000 gives the 40 steps the map
        // shows.
        counter(2000);
        counter(2040);
        at(31.2000, 121.5000);
        at(31.2002, 121.5000);

        run.findViewById(R.id.train_map_view).performClick();
        // The map is built through a controller from the intent the workout started, so the test
        // can later drive its pause, stop and destroy itself.
        ActivityController<TrainMapActivity> controller =
                Robolectric.buildActivity(TrainMapActivity.class, shadowOf(run).getNextStartedActivity()).setup();
        TrainMapActivity map = controller.get();
        idle(100);
        assertEquals("40", shown(map, R.id.train_map_step_value_txtView));
        // 40 steps at 0.765 m make 30.6 m, shown whole as 30.
        assertEquals("30", shown(map, R.id.train_map_distance_value_txtView));
        assertEquals("1", shown(map, R.id.train_map_calorie_value_txtView));
        MapView mapView = map.findViewById(R.id.train_mapView);
        assertEquals(Arrays.asList(new LatLng(31.2, 121.5), new LatLng(31.2002, 121.5)), route(mapView));

        at(31.2004, 121.5000);
        assertEquals(Arrays.asList(new LatLng(31.2, 121.5), new LatLng(31.2002, 121.5), new LatLng(31.2004, 121.5)), route(mapView));
        counter(2100);
        assertEquals("100", shown(map, R.id.train_map_step_value_txtView));
        assertEquals("76", shown(map, R.id.train_map_distance_value_txtView));
        String time = shown(map, R.id.train_map_time_value_txtView);
        waitFor("map timer runs", () -> !time.equals(shown(map, R.id.train_map_time_value_txtView)), 5000);

        map.findViewById(R.id.train_map_reduce_imgView).performClick();
        assertTrue(map.isFinishing());
        controller.pause().stop().destroy();
        // Once destroyed, the map is no longer a workout listener, yet the next fix still reaches
        // the workout's route, which grows to four points.
        assertFalse(SportDataHelper.getInstance().sportDataListenerHashSet.contains(map));
        at(31.2006, 121.5000);
        assertEquals(4, TrainProgressActivity.latLngList.size());
    }
}
