package com.yc.fit.train;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yc.fit.FitTest;
import com.yc.fit.R;
import com.yc.fit.activity.train.SportDataHelper;
import com.yc.fit.activity.train.TrainActivity;
import com.yc.fit.activity.train.TrainBean;
import com.yc.fit.activity.train.TrainDatabaseUtils;
import com.yc.fit.activity.train.TrainProgressActivity;
import com.yc.fit.database.DatabaseUtils;
import com.yc.fit.sharedpreferences.SharePreferenceAgreeLocationPermission;
import com.yc.fit.sharedpreferences.bean.LocationPermission;
import com.yc.fit.step.StepService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone around a workout: location granted and handed on by Android's LocationManager (fixes
 * fed with {@link #at}), a step counter sensor (steps fed with {@link #counter}) read by the app's
 * StepService, which Robolectric hands to the workout screen when it binds. Statics that outlive a
 * test (the database handle, the workout listeners) are reset.
 */
public abstract class TrainBase extends FitTest {

    private SensorManager sensors;
    private Sensor stepCounter;
    private LocationManager locations;

    @Before
    public void phone() {
        ReflectionHelpers.setStaticField(DatabaseUtils.class, "liteOrm", null);
        SportDataHelper.getInstance().sportDataListenerHashSet.clear();
        TrainProgressActivity.setHandler(null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(stepCounter);
        StepService stepService = Robolectric.setupService(StepService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class),
                stepService.onBind(null));
    }

    /** The location notice agreed before, as its Agree button saves it. */
    protected static void agree() {
        LocationPermission agreed = new LocationPermission();
        agreed.setAgree(true);
        SharePreferenceAgreeLocationPermission.save(agreed);
    }

    /** Starts the app (notice agreed before) and opens the workout set-up from the Index card. */
    protected TrainActivity openTrain() {
        agree();
        startApp();
        main.findViewById(R.id.index_train_view).performClick();
        return next(main, TrainActivity.class);
    }

    /** Starts the app (notice agreed before), sets the duration on the ruler and starts a workout. */
    protected TrainProgressActivity startWorkout(int minutes) {
        TrainActivity train = openTrain();
        train.findViewById(R.id.train_time_setting_btn).performClick();
        idle(100);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dragRuler(sheet.findViewById(R.id.tran_setting_view_rulerView), -10 * minutes);
        sheet.findViewById(R.id.tran_setting_view_ok_btn).performClick();
        return start(train);
    }

    /** Taps Start on the set-up screen and returns the workout it opens. */
    protected static TrainProgressActivity start(TrainActivity train) {
        train.findViewById(R.id.train_start_btn).performClick();
        idle(100);
        // no frames until the countdown is over: its animations would let idle() run it ahead
        ShadowChoreographer.setPaused(true);
        return next(train, TrainProgressActivity.class);
    }

    /** Lets the 3-2-1-GO countdown run out and the workout's timer start. */
    protected static void countdown(TrainProgressActivity run) {
        idle(4500);
        ShadowChoreographer.setPaused(false);
        waitFor("timer runs", () -> !"00:00:00".equals(shown(run, R.id.train_time_txtView)), 5000);
    }

    /** Drags the ruler by dx pixels (negative: to higher values; 10 px a mark) and lets it settle. */
    protected static void dragRuler(View ruler, int dx) {
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 40, 0));
        for (int i = 1; i <= 20; i++) {
            float x = 200 + dx * Math.min(i, 10) / 10f;
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, 40, 0));
        }
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 200 + dx, 40, 0));
        idle(1000);
    }

    /** The phone's step counter (steps since boot) reads this value. */
    protected void counter(float stepsSinceBoot) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(stepCounter).setValues(new float[]{stepsSinceBoot})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        idle(100);
    }

    /** A GPS fix at this place; fixes come 2 s apart (the app's location interval). */
    protected void at(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
        idle(2000);
    }

    /** The points of the last line drawn on a map (the AMap stand-in keeps what it is given). */
    protected static List<LatLng> route(MapView mapView) {
        List<PolylineOptions> lines = ReflectionHelpers.getField(mapView.getMap(), "polylines");
        return lines.isEmpty() ? new ArrayList<LatLng>() : lines.get(lines.size() - 1).getPoints();
    }

    /** Holds the workout's pause button until its ring is full. */
    protected static void holdPause(TrainProgressActivity run) {
        View pause = run.findViewById(R.id.train_pause_btn);
        long t = SystemClock.uptimeMillis();
        pause.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(1600);
        pause.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(100);
    }

    /** Stands for seconds of workout that the ticker (one real second a tick) would count. */
    protected static void elapsed(TrainProgressActivity run, int seconds) {
        ReflectionHelpers.setField(run, "timeIndex", seconds);
    }

    /** A workout as the workout screen saves it, on a day from today at the given time. */
    protected static TrainBean workout(int plusDays, int hour, int minute, long seconds, int steps, int metres, int kcal, List<LatLng> route) {
        TrainBean bean = new TrainBean();
        bean.setDate(day(plusDays, hour, minute).getTimeInMillis());
        bean.setTime(seconds);
        bean.setStep(steps);
        bean.setDistance(metres);
        bean.setCalorie(kcal);
        bean.setLatLngList(new Gson().toJson(route));
        return bean;
    }

    protected static void save(TrainBean bean) {
        TrainDatabaseUtils.getInstance().saveTrainBean(bean);
    }

    protected static String day(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day(plusDays, 0, 0).getTime());
    }

    /** The text of each row shown, in order, one line a row. */
    protected static List<String> rows(SwipeRecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(text(content(list, i)).stripTrailing().replace('\n', ' '));
        }
        return rows;
    }

    protected static View content(SwipeRecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_content)).getChildAt(0);
    }

    /** Taps a row: the list listens on the row's own view, inside the swipe menu's layout. */
    protected static void tap(SwipeRecyclerView list, int position) {
        content(list, position).performClick();
        idle(500);
    }

    /** Opens the row's swipe menu and taps its Delete item. */
    protected static void swipeDelete(SwipeRecyclerView list, int position) {
        list.smoothOpenRightMenu(position);
        idle(500);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View delete = find(item, "Delete");
        ((View) delete.getParent()).performClick();
        idle(100);
    }
}
