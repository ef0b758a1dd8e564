/*
 * Drives the workout history flow under Robolectric. It seeds three workouts: two today and one
 * yesterday, with only the 15:30 one carrying a route. It then goes from the main screen to the
 * training screen and on to the history screen, where it expands today, swipe-deletes a row and
 * confirms. Last, it opens the remaining row's map screen and checks its values, drawn route and
 * share intent.
 */
package com.yc.fit.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yc.fit.FitTest;
import com.yc.fit.R;
import com.yc.fit.activity.train.TrainActivity;
import com.yc.fit.activity.train.TrainDatabaseUtils;
import com.yc.fit.activity.train.TrainHistoryMapActivity;
import com.yc.fit.activity.train.history.SportHistoryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** J20: the workout history by day, swipe-delete, a row's route and values on the map, share. */
@Config(shadows = FitTest.Gallery.class)
public class WorkoutHistoryTest extends TrainBase {

    @Test
    public void historyDeleteMapShare() {
        agree();
        main = startApp();
        List<LatLng> route = Arrays.asList(new LatLng(31.20, 121.50), new LatLng(31.21, 121.50), new LatLng(31.21, 121.52));
        // Arguments as the assertions bear out: day offset, hour, minute, duration in seconds,
        // steps, distance in metres, kcal, route; so 1260 s shows as 00:21:00 and 1836 m as 1.84
        // km.
        save(workout(0, 10, 0, 1800, 2000, 1530, 95, null));
        save(workout(0, 15, 30, 1260, 2400, 1836, 114, route));
        save(workout(-1, 20, 0, 600, 800, 612, 38, null));

        main.findViewById(R.id.index_train_view).performClick();
        TrainActivity train = next(main, TrainActivity.class);
        train.findViewById(R.id.rightView).performClick();
        SportHistoryActivity history = next(train, SportHistoryActivity.class);
        SwipeRecyclerView list = history.findViewById(R.id.swipeRecyclerView);
        // Days start collapsed, so only the two day headers show, today first.
        assertEquals(Arrays.asList(day(0), day(-1)), rows(list));
        // Tapping today's header expands it, and its rows are listed latest time first, so 15:30
        // comes before 10:00.
        tap(list, 0);
        assertEquals(Arrays.asList(day(0), "15:30 00:21:00 Duration 2400 Steps 1.84 Distance (km) 114 Calories (kcal)",
                "10:00 00:30:00 Duration 2000 Steps 1.53 Distance (km) 95 Calories (kcal)", day(-1)), rows(list));

        // Index 2 is the 10:00 row; the delete only happens once the dialog is confirmed, leaving
        // 2 of the 3 saved workouts.
        swipeDelete(list, 2);
        answer(true);
        assertEquals(2, TrainDatabaseUtils.getInstance().getAllDataByDesc().size());
        assertEquals(Arrays.asList(day(0), "15:30 00:21:00 Duration 2400 Steps 1.84 Distance (km) 114 Calories (kcal)",
                day(-1)), rows(list));

        // Index 1 is now the 15:30 workout, the only one saved with a route.
        tap(list, 1);
        TrainHistoryMapActivity map = next(history, TrainHistoryMapActivity.class);
        String values = text(map.findViewById(R.id.ref_bottom_layout));
        // The map screen gives distance in metres (1836), not the list's kilometres.
        assertTrue(values, values.startsWith("2400\nSteps\n1836\nDistance (m)\n114\n"));
        MapView mapView = map.findViewById(R.id.train_history_mapView);
        assertEquals(route, route(mapView));
        // Emptying the started-activity queue leaves the share chooser as the only one to check
        // below.
        while (shadowOf(map).getNextStartedActivity() != null) {
            // the app's update screen, started by Main after its server check
        }
        map.findViewById(R.id.rightView).performClick();
        // The chooser is not started at once on the click, so the test polls for up to 5000 ms.
        waitFor("share chooser", () -> shadowOf(map).peekNextStartedActivity() != null, 5000);
        Intent chooser = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("content://media/external/images/media/1"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // the shared picture is the whole screen: title, map and values
        View screen = map.findViewById(R.id.cut_image_ll);
        assertEquals(screen.getWidth() + "x" + screen.getHeight(), Gallery.insertedSize());
    }
}
