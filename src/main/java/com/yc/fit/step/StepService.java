package com.yc.fit.step;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

/**
 * The phone's pedometer for a workout. It counts the steps taken since the service was created,
 * leaving out those taken while paused, from the step-counter sensor (or the step detector when
 * the phone has no counter). The count is written as a string under "steps" in the
 * "relevant_data" preferences, and the registered callback is told after each change.
 */
public class StepService extends Service implements SensorEventListener {

    private static final String PREFERENCES_NAME = "relevant_data";
    private static final String KEY_STEPS = "steps";

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    private final StepBinder stepBinder = new StepBinder();
    private SensorManager sensorManager;
    private SharedPreferences sharedPreferences;
    private UpdateUiCallBack updateUiCallBack;

    private int steps = 0;
    private boolean isPaused = false;
    /**
     * Last value of the step-counter sensor (steps since boot); -1 until the first event.
     */
    private float lastCounterValue = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        saveSteps();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensor == null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            }
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return stepBinder;
    }

    public void registerCallback(UpdateUiCallBack updateUiCallBack) {
        this.updateUiCallBack = updateUiCallBack;
    }

    /**
     * Steps from now on are not counted until onContinue.
     */
    public void onPause() {
        isPaused = true;
    }

    public void onContinue() {
        isPaused = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int newSteps = 0;
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            float value = event.values[0];
            if (lastCounterValue >= 0 && value > lastCounterValue) {
                newSteps = (int) (value - lastCounterValue);
            }
            lastCounterValue = value;
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            newSteps = 1;
        }
        if (isPaused || newSteps <= 0) {
            return;
        }
        steps += newSteps;
        saveSteps();
        if (updateUiCallBack != null) {
            updateUiCallBack.updateUi();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void saveSteps() {
        sharedPreferences.edit().putString(KEY_STEPS, String.valueOf(steps)).apply();
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }
}
