/*
 * Runs a timed training session screen: a 3, 2, 1, GO! overlay counts in on the main thread, then
 * a one-second ticker counts elapsed seconds up to a stored target and pushes a snapshot of the
 * session out on each tick. Step counts come from a bound step service, whose callback turns the
 * stored step total into distance and calorie. Location fixes from the AMap client build the route
 * list. Pause, continue and finish each stop or restart the ticker, the step service and location
 * together, and a static handler, when set, receives stats (what 1), elapsed time (what 2) and the
 * finish signal (what 3).
 */
package com.yc.fit.activity.train;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.yc.fit.R;
import com.yc.fit.base.TitleDarkActivity;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.step.StepService;
import com.yc.fit.step.StepUtils;
import com.yc.fit.step.UpdateUiCallBack;
import com.yc.fit.user.SharedPrefereceUserBean;
import com.yc.fit.utils.DateUtils;
import com.yc.fit.utils.PreferencesUtils;
import com.yc.fit.utils.ResourcesUtils;
import com.yc.fit.views.TouchLoadingView;
import com.yc.fit.views.circleView.CircleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import npLog.nopointer.core.NpLog;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

public class TrainProgressActivity extends TitleDarkActivity implements View.OnClickListener, AMapLocationListener {
    /**
     * True once this screen has started and bound the step service; it keeps the service from
     * being started twice and lets stopService unbind only when binding was requested.
     */
    private boolean isRunning;
    /**
     * Set by pause and by finish; while it is true, onResume restarts neither the step service nor
     * location.
     */
    private boolean isPaused = false;

    private SharedPreferences sharedPreferences;

    //步数服务
    private StepService stepService;

    private int step = 0;
    private int distance = 0;
    private int calorie = 0;
    TextView valueTxtView;
    /**
     * Frames of the opening overlay, one per second; cutTime indexes into it.
     */
    private String[] values = {"3", "2", "1", "GO!"};

    private int cutTime = 0;
    private Handler cutTimeHandler = new Handler();

    //训练页面地图界面
    private View mapView;
    //训练时间
    private TextView timeTxtView;
    //步数
    private TextView stepValueTxtView;
    //距离
    private TextView distanceValueTxtView;
    //卡路里
    private TextView calorieValueTxtView;

    //定位
    private AMapLocationClient aMapLocationClient;
    private AMapLocationClientOption aMapLocationClientOption;
    private LatLng oldLatLng, newLatLng;
    /**
     * Static, so it is shared across instances; initView replaces it with a new list and onDestroy
     * clears and nulls it.
     */
    public static List<LatLng> latLngList;
    private float locationDistance;
    View timeCountDown_rl;
    private View continueOrStopView;
    private CircleButton continueBtn;
    private CircleButton stopBtn;
    private TouchLoadingView pauseBtn;
    private CircleButton pauseBtn1;
    private View pauseView;

    private View finishView;
    private ScheduledExecutorService scheduledThreadPool;
    /**
     * Elapsed training seconds, advanced only by the ticker on the UI thread and kept across pause
     * and continue.
     */
    private int timeIndex = 0;
    private CircleButton finishBtn;

    /**
     * Static receiver for progress messages, set from outside through setHandler; every send
     * checks it for null first.
     */
    private static Handler handler;
    /**
     * Target session length in seconds; the ticker finishes the session once timeIndex reaches it.
     */
    private int timeCount;

    private UpdateUiCallBack updateUiCallBack = new UpdateUiCallBack() {
        @Override
        public void updateUi() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Steps are read back from the "relevant_data" preferences as a string rather
                    // than taken from the service; a non-numeric stored value would make parseInt
                    // throw here on the UI thread.
                    step = Integer.parseInt(sharedPreferences.getString("steps", "0"));
                    stepValueTxtView.setText(step + "");
                    // Distance and calorie are chained: distance comes from steps and the user's
                    // stored height, then calorie comes from that truncated distance, the stored
                    // weight and a factor of 2; intValue drops the fraction, so 12.9 becomes 12.
                    distance = Double.valueOf(StepUtils.getDistanceByStep(step, Integer.parseInt(SharedPrefereceUserBean.read().getHeight()))).intValue();
                    distanceValueTxtView.setText(distance + "");
                    calorie = Double.valueOf(StepUtils.getCalorieByDistance(distance, Integer.parseInt(SharedPrefereceUserBean.read().getWeigh()), 2)).intValue();
                    calorieValueTxtView.setText(calorie + "");

                    // What 1 carries the three stats as one pipe-joined string, for example
                    // "1200|840|35".
                    if (handler != null)
                        handler.sendMessage(handler.obtainMessage(1, step + "|" + distance + "|" + calorie));
                }
            });
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registering the callback here means the stats only begin updating once binding has
            // completed.
            StepService.StepBinder stepBinder = (StepService.StepBinder) service;
            //获取到stepService  通过stepService来获取我们的步数
            stepService = stepBinder.getService();
            //设置界面的回调
            stepService.registerCallback(updateUiCallBack);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public int loadLayout() {
        return R.layout.activity_train_progress_layout;
    }

    @Override
    public void initView() {
        mapView = findViewById(R.id.train_map_view);
        mapView.setOnClickListener(this);

        latLngList = new ArrayList<>();
        // The stored training value times 60 gives seconds, since timeIndex grows by one per tick;
        // for example 30 gives 1800, while the default 0 makes the very first tick end the
        // session.
        timeCount = PreferencesUtils.getInstance().getInt("trainValue", 0) * 60;
        sharedPreferences = getSharedPreferences("relevant_data", MODE_PRIVATE);
        //训练的时间
        timeTxtView = (TextView) findViewById(R.id.train_time_txtView);
        stepValueTxtView = (TextView) findViewById(R.id.train_step_value_txtView);
        distanceValueTxtView = (TextView) findViewById(R.id.train_step_distance_value_txtView);
        calorieValueTxtView = (TextView) findViewById(R.id.train_step_calorie_value_txtView);
        timeCountDown_rl = findViewById(R.id.timeCountDown_rl);
        valueTxtView = (TextView) findViewById(R.id.train_time_count_down_txtView);

        // A failing location setup is only logged; the client can then stay null, which every
        // later location call checks.
        try {
            initLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initButton();
        // The overlay countdown runs on the main-thread handler: the inner runnable shows one
        // frame, bumps cutTime and reposts itself after 1000 ms (this::run refers to the inner
        // runnable). After "3", "2", "1" and "GO!", the fifth run, about four seconds in, hides
        // the overlay.
        cutTimeHandler.post(new Runnable() {
            @Override
            public void run() {
                cutTimeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This is the only place where the session timer first starts; later
                        // starts come from onContinue.
                        if (cutTime >= values.length) {
                            timeCountDown_rl.setVisibility(View.GONE);
                            valueTxtView.setVisibility(View.GONE);
                            timeCountDown_rl.setAlpha(0);
                            valueTxtView.setText("");
                            timedRefreshView();
                            return;
                        }
                        valueTxtView.setText(values[cutTime]);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                        alphaAnimation.setDuration(1000);
                        valueTxtView.startAnimation(alphaAnimation);
                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 10f, 0.5f, 10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(1000);
                        valueTxtView.startAnimation(scaleAnimation);
                        cutTime++;
                        cutTimeHandler.postDelayed(this::run, 1000);
                    }
                });
            }
        });
    }

    /**
     * Sets up a high-accuracy client with a 2000 ms interval but does not start it; startService
     * and onContinue call startLocation.
     */
    private void initLocation() throws Exception {
        //声明AMapLocationClient类对象
        aMapLocationClient = new AMapLocationClient(this);
        //声明AMapLocationClientOption对象
        aMapLocationClientOption = new AMapLocationClientOption();
        // 设置定位监听
        aMapLocationClient.setLocationListener(this);
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        aMapLocationClientOption.setInterval(2000);

        // 设置定位参数
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
    }

    private void initButton() {
        //继续和结束
        continueOrStopView = findViewById(R.id.train_continue_or_stop_view);
        // At the start only the pause panel is visible; the continue/stop panel and the finish
        // panel appear through onPaused and onFinished.
        continueOrStopView.setVisibility(View.GONE);
        continueBtn = (CircleButton) findViewById(R.id.train_continue_btn);
        continueBtn.setCircleColor(Color.parseColor("#01DEB3"));
        continueBtn.setTextColor(Color.parseColor("#FFFFFF"));
        continueBtn.setText(getResources().getString(R.string.continues));
        continueBtn.setTextSize(16);
        continueBtn.setOnClickListener(this);
        stopBtn = (CircleButton) findViewById(R.id.train_stop_btn);
        stopBtn.setCircleColor(Color.parseColor("#FF233E"));
        stopBtn.setTextColor(Color.parseColor("#FFFFFF"));
        stopBtn.setText(getResources().getString(R.string.stop));
        stopBtn.setTextSize(16);
        stopBtn.setOnClickListener(this);

        //暂停
        pauseView = findViewById(R.id.train_pause_view);
        pauseView.setVisibility(View.VISIBLE);
        pauseBtn = (TouchLoadingView) findViewById(R.id.train_pause_btn);
        // Pausing happens when a press on this view completes, and it calls onPaused directly
        // without a confirm dialog.
        pauseBtn.setOnPressCompletedListener(new TouchLoadingView.OnPressCompletedListener() {
            @Override
            public void onPressCompleted() {
                onPaused();
            }
        });
        pauseBtn1 = (CircleButton) findViewById(R.id.train_pause_btn_);
        pauseBtn1.setCircleColor(Color.parseColor("#F5A623"));
        pauseBtn1.setTextColor(Color.parseColor("#FFFFFF"));
        pauseBtn1.setText(getResources().getString(R.string.pause));
        pauseBtn1.setTextSize(16);
        //结束
        finishView = findViewById(R.id.train_finish_view);
        finishView.setVisibility(View.GONE);
        finishBtn = (CircleButton) findViewById(R.id.train_finish_btn);
        finishBtn.setCircleColor(Color.parseColor("#01DEB3"));
        finishBtn.setTextColor(Color.parseColor("#FFFFFF"));
        finishBtn.setText(getResources().getString(R.string.finish));
        finishBtn.setTextSize(16);
        finishBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the current distance, calorie and step as strings and the elapsed seconds as
            // an int; these values are a snapshot taken at the moment of the tap.
            case R.id.train_map_view:
                Intent intent = new Intent(TrainProgressActivity.this, TrainMapActivity.class);
                intent.putExtra("distance", distance + "");
                intent.putExtra("calorie", calorie + "");
                intent.putExtra("step", step + "");
                intent.putExtra("time", timeIndex);
                startActivity(intent);
                break;
            case R.id.train_continue_btn:
                // Disabled before resuming so that a second tap cannot start another ticker;
                // onPaused enables it again.
                continueBtn.setEnabled(false);
                onContinue();
                break;
            case R.id.train_stop_btn:
                // Saving is offered only when distance is above 10 and at least 60 seconds have
                // passed; for example 90 s with distance 8 leads to the failure dialog, whose OK
                // leaves the screen without saving.
                if (distance > 10 && timeIndex >= 60) {
                    showDataSuccessDialog();
                } else {
                    showDataFailureDialog();
                }
                break;
            case R.id.train_finish_btn:
                finish();
                break;
            case R.id.train_pause_btn:
                showPauseDialog();
                break;
        }
    }

    private void showDataSuccessDialog() {
        MessageDialog.show(this, ResourcesUtils.getText(R.string.dialog_title), getString(R.string.train_data_success_dialog_content),
                ResourcesUtils.getText(R.string.ok), ResourcesUtils.getText(R.string.train_continue)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // OK saves the session and shows the finish panel; the other button only closes
                // the dialog, and the session stays paused.
                onFinished();

                return false;
            }
        }).setCancelable(false);
    }

    private void showDataFailureDialog() {
        MessageDialog.show(this, ResourcesUtils.getText(R.string.dialog_title), getString(R.string.train_data_failure_dialog_content),
                ResourcesUtils.getText(R.string.train_cancel), ResourcesUtils.getText(R.string.train_continue)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                finish();

                return false;
            }
        }).setCancelable(false);
    }

    private void showPauseDialog() {
        MessageDialog.show(this, ResourcesUtils.getText(R.string.dialog_title), getString(R.string.train_pause_dialog_content),
                ResourcesUtils.getText(R.string.ok), ResourcesUtils.getText(R.string.cancel)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                onPaused();
                return false;
            }
        }).setCancelable(false);
    }

    private void onPaused() {
        // Shutting down the ticker freezes timeIndex; the step service is paused and location is
        // stopped, and isPaused keeps onResume from restarting them.
        isPaused = true;
        pauseView.setVisibility(View.GONE);
        pauseView.setAnimation(AnimationUtil.moveToViewBottom());
        finishView.setVisibility(View.GONE);
        finishView.setAnimation(AnimationUtil.moveToViewBottom());
        continueOrStopView.setVisibility(View.VISIBLE);
        continueBtn.setEnabled(true);
        continueOrStopView.setAnimation(AnimationUtil.moveToViewLocation());

        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
            scheduledThreadPool = null;
        }
        //如果记录开启就停止
        if (stepService != null) {
            stepService.onPause();
        }
        //停止定位
        if (aMapLocationClient != null)
            aMapLocationClient.stopLocation();
    }

    private void onContinue() {
        isPaused = false;
        continueOrStopView.setVisibility(View.GONE);
        continueOrStopView.setAnimation(AnimationUtil.moveToViewBottom());
        finishView.setVisibility(View.GONE);
        finishView.setAnimation(AnimationUtil.moveToViewBottom());
        pauseView.setVisibility(View.VISIBLE);
        pauseView.setAnimation(AnimationUtil.moveToViewLocation());

        // A new ticker resumes counting from the kept timeIndex; its first tick runs at once, so
        // one second is added right away.
        timedRefreshView();
        //继续计步
        if (stepService != null) {
            stepService.onContinue();
        }

        if (aMapLocationClient != null)
            aMapLocationClient.startLocation();
    }

    private void onFinished() {
        // isPaused stays true after finishing, so coming back to this screen restarts neither the
        // step service nor location.
        isPaused = true;
        TrainBean trainBean = getTrainBean();
        // A session with zero steps is neither saved nor announced for sync, but the finish panel
        // still appears.
        if (trainBean.getStep() > 0) {
            TrainDatabaseUtils.getInstance().saveTrainBean(trainBean);
            DevDataSyncHelper.getInstance().notifyDevDataSyncFinish(DevDataType.TRAIN);
        }
        pauseView.setVisibility(View.GONE);
        pauseView.setAnimation(AnimationUtil.moveToViewBottom());
        finishView.setVisibility(View.VISIBLE);
        finishView.setAnimation(AnimationUtil.moveToViewLocation());
        continueOrStopView.setVisibility(View.GONE);
        continueOrStopView.setAnimation(AnimationUtil.moveToViewBottom());

        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
            scheduledThreadPool = null;
        }
        //调用到这里说明运动已结束
        if (stepService != null) {
            stepService.onPause();
        }
        if (aMapLocationClient != null)
            aMapLocationClient.stopLocation();

        // What 3 tells the outside receiver that the session has ended.
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(3));
    }

    /**
     * Builds a snapshot from the current fields, dated with the present time, and stores the route
     * as Gson JSON.
     */
    private TrainBean getTrainBean() {
        TrainBean trainBean = new TrainBean();
        trainBean.setDate(System.currentTimeMillis());
        trainBean.setStep(step);
        trainBean.setCalorie(calorie);
        trainBean.setDistance(distance);
        trainBean.setTime(timeIndex);
        trainBean.setLatLngList(new Gson().toJson(latLngList));
        return trainBean;
    }

    //重写了生命周期的方法，在onResume中开启了服务
    @Override
    protected void onResume() {
        // This also runs on the first resume, so the step service and location start during the
        // opening countdown.
        if (!isPaused) {
            //开启服务
            startService();
        }
        super.onResume();
    }

    //双保险起见，在摧毁方法中也需要停止服务
    @Override
    protected void onDestroy() {
        if (latLngList != null) {
            latLngList.clear();
            latLngList = null;
        }
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
            scheduledThreadPool = null;
        }
        // Drops any pending countdown frame, so a screen closed during the overlay never starts
        // the ticker afterwards.
        cutTimeHandler.removeCallbacksAndMessages(null);
        stopService();
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        super.onDestroy();
    }

    private void startService() {
        // The step service is started and bound only while isRunning is false, but location is
        // started on every call.
        if (!isRunning) {
            //开启服务
            startStepService();
            //绑定服务
            bindStepService();
        }
        if (aMapLocationClient != null)
            aMapLocationClient.startLocation();
    }

    /**
     * 停止服务
     */
    private void stopService() {
        // Unbinding happens only when this screen requested the binding; location is stopped
        // either way.
        if (isRunning) {
            //停止服务
            stopStepService();
            //解绑服务
            unbindStepService();
        }
        if (aMapLocationClient != null)
            aMapLocationClient.stopLocation();
    }

    /**
     * 定时刷新页面
     */
    private void timedRefreshView() {
        // Any previous ticker is shut down first, so at most one ticker runs at a time.
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
            scheduledThreadPool = null;
        }
        scheduledThreadPool = Executors.newScheduledThreadPool(1);
        // Each tick checks the executor it came from rather than the field, because the field may
        // already hold a newer ticker.
        final ScheduledExecutorService ticker = scheduledThreadPool;
        // Ticks every 1000 ms with no initial delay. The work is posted to the UI thread, so
        // timeIndex and the views are only touched there; a tick still queued there when its
        // ticker was shut down (pause, stop, finish) does nothing.
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (ticker.isShutdown()) {
                                                                    return;
                                                                }
                                                                // Trace with timeCount 1800: ticks 1 to 1800 raise
                                                                // timeIndex to 1800, and tick 1801 shuts down this
                                                                // ticker and calls onFinished, which saves the
                                                                // session and shows the finish panel.
                                                                if (timeIndex >= timeCount) {
                                                                    ticker.shutdownNow();
                                                                    onFinished();
                                                                    return;
                                                                }
                                                                timeIndex++;
                                                                timeTxtView.setText(DateUtils.secondToTimeString(timeIndex));
                                                                TrainBean trainBean = getTrainBean();
                                                                // Every second a fresh snapshot goes to
                                                                // SportDataHelper, and what 2 sends the formatted
                                                                // elapsed time to the outside receiver.
                                                                SportDataHelper.getInstance().notifyChange(trainBean);
                                                                if (handler != null)
                                                                    handler.sendMessage(handler.obtainMessage(2, DateUtils.secondToTimeString(timeIndex)));
                                                            }
                                                        });
                                                    }
                                                }
                , 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 绑定Service
     */
    private void bindStepService() {
        Intent intent = new Intent(this, StepService.class);
        /**
         *  BIND_AUTO_CREATE指示服务器绑定起来自动创建。
         */
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }


    /**
     * 解绑Service
     */
    private void unbindStepService() {
        unbindService(serviceConnection);
    }


    /**
     * 开启服务
     */
    private void startStepService() {
        isRunning = true;
        Intent intent = new Intent(this, StepService.class);
        startService(intent);
    }

    /**
     * 停止服务
     */
    private void stopStepService() {
        // The flag is cleared before the null check, so a service that was started but never bound
        // is marked as stopped without stopService being called.
        isRunning = false;
        if (stepService != null) {
            Intent intent = new Intent(this, StepService.class);
            stopService(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so this screen can be left only through the stop dialogs or the
            // finish button.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        NpLog.log("robin onLocationChanged....");
        // Error code 0 marks a successful fix; any other fix is only logged and adds nothing to
        // the route.
        if (location != null && location.getErrorCode() == 0) {
            newLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The first fix starts the route; old and new are then the same point, so nothing is measured.
            if (oldLatLng == null) {
                oldLatLng = newLatLng;
                latLngList.add(newLatLng);
            }
            // A later fix is added only when its straight-line distance from the previous fix is
            // above 1; oldLatLng moves on with every fix, so steps of 0.8 each are never recorded
            // even though they add up.
            if (oldLatLng.latitude != newLatLng.latitude || oldLatLng.longitude != newLatLng.longitude) {
                locationDistance = AMapUtils.calculateLineDistance(oldLatLng, newLatLng);
                NpLog.log("计算距离:" + locationDistance);
                if (locationDistance > 1) {
                    NpLog.log("robin latLngList add....");
                    latLngList.add(newLatLng);
                }
            }
            oldLatLng = newLatLng;

            // Every good fix also pushes a snapshot to SportDataHelper, on top of the per-second
            // pushes; this route distance is not added to the displayed distance, which comes from
            // steps.
            TrainBean trainBean = getTrainBean();
            SportDataHelper.getInstance().notifyChange(trainBean);
        } else {
            NpLog.log("定位失败fuck？");
        }
    }

    /**
     * Replaces the shared receiver for what 1, 2 and 3 messages; passing null stops the sends.
     */
    public static void setHandler(Handler _handler) {
        handler = _handler;
    }
}
