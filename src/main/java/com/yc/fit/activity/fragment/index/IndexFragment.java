/*
 * Drives the home dashboard: it fills the step, sleep, latest heart-rate, blood-oxygen and
 * blood-pressure cards, the last training card and the all-day heart-rate chart from local
 * database helpers. initView registers the fragment with the measure and data-sync singletons, and
 * onDestroy unregisters it from both. Live measurements update the health cards directly, while
 * each finished sync re-reads only the card matching its data type. A pull-to-refresh sends step
 * and sleep sync commands over BLE after a short delay, and the new data comes back later through
 * onDataSyncFinish. Card clicks open the matching detail, detection or device screen.
 */
package com.yc.fit.activity.fragment.index;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.fit.R;
import com.yc.fit.activity.LocationPermisisonActivity;
import com.yc.fit.activity.check.BloodPressureDetectionActivity;
import com.yc.fit.activity.check.BoldItchingDetectionActivity;
import com.yc.fit.activity.check.HeartRateDetectionActivity;
import com.yc.fit.activity.count.BaseChartLineViewAdapter;
import com.yc.fit.activity.count.allDayHr.AllDayHRCountActivity;
import com.yc.fit.activity.count.allDayHr.AllDayHRDatabaseUtils;
import com.yc.fit.activity.count.allDayHr.HRCountBean;
import com.yc.fit.activity.count.bo.BOBean;
import com.yc.fit.activity.count.bo.BODatabaseUtils;
import com.yc.fit.activity.count.bp.BPBean;
import com.yc.fit.activity.count.bp.BPDatabaseUtils;
import com.yc.fit.activity.count.hr.HRBean;
import com.yc.fit.activity.count.hr.HRDatabaseUtils;
import com.yc.fit.activity.count.sleep.SleepBean;
import com.yc.fit.activity.count.sleep.SleepCountActivity;
import com.yc.fit.activity.count.sleep.SleepDatabaseUtils;
import com.yc.fit.activity.count.step.StepBean;
import com.yc.fit.activity.count.step.StepCountActivity;
import com.yc.fit.activity.count.step.StepDatabaseUtils;
import com.yc.fit.activity.device.DeviceListActivity;
import com.yc.fit.activity.train.TrainActivity;
import com.yc.fit.activity.train.TrainBean;
import com.yc.fit.activity.train.TrainDatabaseUtils;
import com.yc.fit.base.BaseFragment;
import com.yc.fit.bleModule.measure.DevMeasureCallback;
import com.yc.fit.bleModule.measure.DevMeasureEntity;
import com.yc.fit.bleModule.measure.DevMeasureUtil;
import com.yc.fit.bleModule.sleep.DevSleepPartEntity;
import com.yc.fit.bleModule.syncData.DevDataSyncHelper;
import com.yc.fit.bleModule.syncData.DevDataType;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.bleModule.utils.DeviceUtil;
import com.yc.fit.database.hourRaw.HourRawDbImpl;
import com.yc.fit.database.hourRaw.HourRawEntity;
import com.yc.fit.sharedpreferences.SharePreferenceAgreeLocationPermission;
import com.yc.fit.sharedpreferences.bean.LocationPermission;
import com.yc.fit.utils.DateUtils;
import com.yc.fit.utils.PreferencesUtils;
import com.yc.fit.views.fix.pulltorefresh.FixHeadRefreshView;
import com.yc.fit.views.progressBar.YCProgressBarView;
import com.yc.fit.views.sleepView.SleepTableView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.NpShowDataType;
import npwidget.nopointer.chart.npChartLineView.NpChartLineBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;

/**
 * The fragment is its own pull-to-refresh listener, click listener, measurement callback and sync
 * callback, so every outside event arrives through one of these overridden methods.
 */
public class IndexFragment extends BaseFragment implements BaseRefreshListener, View.OnClickListener, DevMeasureCallback, DevDataSyncHelper.DevDataSyncCallback {
    /**
     * All-day heart-rate card: the date, today's max and min, and the last hourly value, all
     * filled by refreshAllDayHr.
     */
    @BindView(R.id.index_all_day_date_tv)
    TextView index_all_day_date_tv;
    @BindView(R.id.index_all_day_hr_max_tv)
    TextView index_all_day_hr_max_tv;
    @BindView(R.id.index_all_day_hr_min_tv)
    TextView index_all_day_hr_min_tv;
    @BindView(R.id.index_all_day_last_hr_tv)
    TextView index_all_day_last_hr_tv;
    @BindView(R.id.view_hr_bo_bp)
    View view_hr_bo_bp;
    @BindView(R.id.view_temp_1)
    protected View view_temp_1;
    @BindView(R.id.view_temp_2)
    protected View view_temp_2;

    @BindView(R.id.index_all_day_hr_view)
    View index_all_day_hr_view;
    @BindView(R.id.page_allday_hr_chartView)
    NpChartLineView page_allday_hr_chartView;

    /**
     * Last training card, filled by refreshLocalLastTrain, which shows "--" placeholders when no
     * training record exists.
     */
    @BindView(R.id.item_train_history_child_date_txtView)
    TextView item_train_history_child_date_txtView;
    @BindView(R.id.item_train_history_child_distance_value_txtView)
    TextView item_train_history_child_distance_value_txtView;
    @BindView(R.id.item_train_history_child_time_value_txtView)
    TextView item_train_history_child_time_value_txtView;
    @BindView(R.id.item_train_history_child_step_value_txtView)
    TextView item_train_history_child_step_value_txtView;
    @BindView(R.id.item_train_history_child_calorie_value_txtView)
    TextView item_train_history_child_calorie_value_txtView;

    @BindView(R.id.index_weather_layout)
    View viewWeatherInfoLayout;
    @BindView(R.id.index_weather_temperature_tv)
    TextView tvWeatherTemperature;
    @BindView(R.id.index_weather_image)
    ImageView imageViewWeather;

    /**
     * Clicking the connection view opens the device list only when no device is stored; otherwise
     * the click does nothing.
     */
    @BindView(R.id.index_connect_state_view)
    View index_connect_state_view;
    @BindView(R.id.index_ble_state_tv)
    TextView index_ble_state_tv;


    /**
     * Step card texts are copied as-is from the string fields of today's StepBean.
     */
    @BindView(R.id.index_health_step_tv)
    TextView tvHealthStep;
    @BindView(R.id.index_health_distanceM_tv)
    TextView tvHealthDistanceM;//距离
    @BindView(R.id.index_health_calorie_tv)
    TextView tvHealthCalorie;//卡路里
    @BindView(R.id.index_health_time_tv)
    TextView tvStepTime;
    /**
     * Latest measurement values are written by two paths: refreshLastMeasureData reads the last
     * stored records, and onMeasure writes live device readings.
     */
    @BindView(R.id.index_health_hr_tv)
    TextView tvHealthHr;
    @BindView(R.id.index_health_ox_tv)
    TextView tvHealthOx;
    @BindView(R.id.index_health_blood_tv)
    TextView tvHealthBlood;

    @BindView(R.id.index_health_hr_date_tv)
    TextView tvHealthHrDate;
    @BindView(R.id.index_health_ox_date_tv)
    TextView tvHealthOxDate;
    @BindView(R.id.index_health_blood_date_tv)
    TextView tvHealthBloodDate;

    /**
     * Sleep card: total length as hours and minutes, the stage chart, and deep, light and awake
     * durations.
     */
    @BindView(R.id.index_sleep_time_len_layout)
    View viewTimelenLayout;
    @BindView(R.id.index_sleep_hour_tv)
    TextView tvSleepHour;
    @BindView(R.id.index_sleep_minute_tv)
    TextView tvSleepMinute;
    @BindView(R.id.index_sleep_date_tv)
    TextView tvSleepDate;
    @BindView(R.id.page_sleep_tabView)
    SleepTableView sleepTableView;
    @BindView(R.id.index_sleep_light_tv)
    TextView tvSleepLight;//浅睡
    @BindView(R.id.index_sleep_deep_tv)
    TextView tvSleepDeep;//深睡
    @BindView(R.id.index_sleep_awake_tv)
    TextView tvSleepAwake;//清醒

    /**
     * Card containers are looked up by hand in initView rather than bound, and each gets this
     * fragment as its click listener.
     */
    private View stepView;
    private View sleepView;
    protected View hrView;
    protected View boView;
    protected View bpView;
    private View trainView;

    private YCProgressBarView ycProgressBarView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Shared "yyyy/MM/dd" formatter for every card date; callers pass epoch milliseconds.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

    /**
     * Used only to delay the BLE sync commands in refresh, so pending posts can be cancelled
     * before a new one is queued.
     */
    private Handler handler = new Handler();
    /**
     * Created at the end of initView; the null checks in onDestroy and
     * refreshStepAndLastMeasureData cover calls that arrive before that.
     */
    private IndexFragmentUtil indexFragmentUtil = null;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_index_layout;
    }

    @Override
    protected void initView() {
        DevMeasureUtil.getInstance().registerCallback(this);//注册测量回调
        DevDataSyncHelper.getInstance().registerCallback(this);//注册同步回调  注意,需要在OnDestroy中解除注册
        // The bar starts at 0 of 100 and gets the real step goal as its max only once
        // reflushProgressBar runs.
        ycProgressBarView = rootView.findViewById(R.id.index_step_progressBar_view);
        ycProgressBarView.setMax(100);
        ycProgressBarView.setValue(0);
        pullToRefreshLayout = rootView.findViewById(R.id.index_refresh_view);
        pullToRefreshLayout.setHeaderView(new FixHeadRefreshView(getContext()));
        pullToRefreshLayout.setCanLoadMore(false);
        pullToRefreshLayout.setRefreshListener(this);
        stepView = rootView.findViewById(R.id.index_top_view);
        stepView.setOnClickListener(this);
        sleepView = rootView.findViewById(R.id.index_sleep_view);
        sleepView.setOnClickListener(this);
        hrView = rootView.findViewById(R.id.index_hr_view);
        hrView.setOnClickListener(this);
        boView = rootView.findViewById(R.id.index_bo_view);
        boView.setOnClickListener(this);
        bpView = rootView.findViewById(R.id.index_bp_view);
        bpView.setOnClickListener(this);
        trainView = rootView.findViewById(R.id.index_train_view);
        trainView.setOnClickListener(this);
        // First fill comes from local storage only, so the cards show the last synced data before
        // any new BLE sync finishes.
        refreshLastMeasureData();
        getLocalTodayStep();
        getLocalTodaySleep();
        refreshLocalLastTrain();
        refreshAllDayHr();
        indexFragmentUtil = new IndexFragmentUtil(this);

        // The chart is display-only; touch is off here and selection mode is NONE in
        // refreshAllDayHr.
        page_allday_hr_chartView.setEnableTouch(false);
    }

    /**
     * Builds today's heart-rate line with one point per hourly row and an empty label per point,
     * so label and entry counts stay equal. The Y range defaults to 0–180, but with data it is
     * narrowed to the data's own min and max. For example, rows 62, 75 and 90 give a range of 62
     * to 90, so the line spans the full height. It then fills the max, min and last-value texts.
     */
    private void refreshAllDayHr() {
        //显示当前时间的全天心率
        NpChartLineBean npChartLineBean = BaseChartLineViewAdapter.createChartLineBean();
        // Reserves 12dp at the bottom of the chart, converted to pixels for the current screen
        // density.
        npChartLineBean.setBottomHeight(QMUIDisplayHelper.dp2px(getContext(),12));
        npChartLineBean.setMaxY(180);
        npChartLineBean.setMinY(0);
        List<String> npLabelList = new ArrayList<>(); //显示底部字符串
        List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
        NpChartLineDataBean npChartLineDataBean = BaseChartLineViewAdapter.createChartLineDataBean(0xFFFF6262);
        List<NpLineEntry> npLineEntrys = new ArrayList<>();
        //从数据库获取数据
        List<HourRawEntity> this_month_hour_raw_list = HourRawDbImpl.getInstance().listTodayHr();
        NpLog.log("今天全天候心率"+new Gson().toJson(this_month_hour_raw_list));
        // A null or empty list leaves the entry list empty and keeps the 0–180 default range.
        if (this_month_hour_raw_list != null && this_month_hour_raw_list.size() > 0) {
            List<Integer> integerList = new ArrayList<>();
            for (HourRawEntity dailyUseData : this_month_hour_raw_list) {
                integerList.add(dailyUseData.getHr());
                npLineEntrys.add(new NpLineEntry(dailyUseData.getHr()));
                npLabelList.add("");
            }
            npChartLineBean.setMaxY(Collections.max(integerList));
            npChartLineBean.setMinY(Collections.min(integerList));
        }
        npChartLineDataBean.setNpLineEntryList(npLineEntrys);
        npChartLineDataBeans.add(npChartLineDataBean);
        npChartLineBean.setShowDataType(NpShowDataType.Equal);
        npChartLineBean.setNpSelectMode(NpSelectMode.NONE);
        npChartLineBean.setNpLabelList(npLabelList);
        npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
        page_allday_hr_chartView.setChartBean(npChartLineBean);
        page_allday_hr_chartView.invalidate();

        //获取当前日期
        index_all_day_date_tv.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()));//显示当前的日期

        // Builds today's bounds as "<yyyy-MM-dd> 00:00:00" and "<yyyy-MM-dd> 23:59:59" for the
        // aggregate query.
        String yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        HRCountBean hrCountBean = AllDayHRDatabaseUtils.getInstance().getHRCountBean("", yyyyMMdd + " 00:00:00", yyyyMMdd + " 23:59:59");//查询这个时间段的数据
        // When no HRCountBean comes back, the max and min texts keep whatever they showed before.
        if (hrCountBean != null) {//最大值
            // Max and min arrive as strings; an empty value is shown as "--".
            if (!TextUtils.isEmpty(hrCountBean.getMax())) {
                index_all_day_hr_max_tv.setText(hrCountBean.getMax() + "");
            } else {
                index_all_day_hr_max_tv.setText("--");
            }
            if (!TextUtils.isEmpty(hrCountBean.getMin())) {
                index_all_day_hr_min_tv.setText(hrCountBean.getMin() + "");
            } else {
                index_all_day_hr_min_tv.setText("--");
            }
        }
        //获取今天的最后一条数据
        HourRawEntity todayLastData = HourRawDbImpl.getInstance().getTodayLastData();
        if (todayLastData != null) {
            index_all_day_last_hr_tv.setText(todayLastData.getHr() + "");
        } else {
            index_all_day_last_hr_tv.setText("--");
        }
    }

    /**
     * Unregistering from both singletons stops them from calling back into this fragment and its
     * views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DevDataSyncHelper.getInstance().unRegisterCallback(this);//解除注册
        DevMeasureUtil.getInstance().unRegisterCallback(this);
        if (indexFragmentUtil != null) {
            indexFragmentUtil.destroy();
        }
    }

    /**
     * Fills the step card from today's StepBean and drives the goal progress bar from its step
     * count. Integer.parseInt throws on a non-numeric step string. With no bean, the texts show
     * "0" but the progress bar keeps its current value.
     */
    private void getLocalTodayStep() {
        StepBean stepBean = StepDatabaseUtils.getInstance().getTodayStep();
        NpLog.log("首页计步数据:"+new Gson().toJson(stepBean));
        if (stepBean != null) {
            tvHealthStep.setText(stepBean.getSteps());
            tvHealthDistanceM.setText(stepBean.getDistance());
            tvHealthCalorie.setText(stepBean.getCalorie());
            tvStepTime.setText(stepBean.getTimeLength());
            // An empty step string counts as 0 progress rather than being parsed.
            if (TextUtils.isEmpty(stepBean.getSteps())) {
                reflushProgressBar(0);
            } else {
                reflushProgressBar(Integer.parseInt(stepBean.getSteps()));
            }
        } else {
            tvHealthStep.setText("0");
            tvHealthDistanceM.setText("0");
            tvHealthCalorie.setText("0");
            tvStepTime.setText("0");
        }
    }

    /**
     * Shows the most recent training record. The date is split over two lines as "MM-dd" and
     * "HH:mm", and the duration is cast to int seconds before DateUtils formats it.
     */
    private void refreshLocalLastTrain() {
        TrainBean trainBean = TrainDatabaseUtils.getInstance().getLastTrainBean();
        if (trainBean == null) {
            item_train_history_child_date_txtView.setText("--/--");
            item_train_history_child_distance_value_txtView.setText("--");
            item_train_history_child_time_value_txtView.setText("--");
            item_train_history_child_step_value_txtView.setText("--");
            item_train_history_child_calorie_value_txtView.setText("--");
        } else {
            item_train_history_child_date_txtView.setText(new SimpleDateFormat("MM-dd\nHH:mm", Locale.US).format(trainBean.getDate()));
            item_train_history_child_distance_value_txtView.setText("" + trainBean.getDistance());
            item_train_history_child_time_value_txtView.setText(DateUtils.secondToTimeString((int) trainBean.getTime()));
            item_train_history_child_step_value_txtView.setText("" + trainBean.getStep());
            item_train_history_child_calorie_value_txtView.setText("" + trainBean.getCalorie());
        }
    }

    /**
     * Fills the sleep card from today's SleepBean, whose date is in epoch seconds and whose stage
     * fields are minute counts held as strings. With no bean, the chart is hidden but keeps its
     * layout space, and the stage texts keep their old values.
     */
    private void getLocalTodaySleep() {
        SleepBean sleepBean = SleepDatabaseUtils.getInstance().getTodaySleepBean();//获取今天的睡眠信息
        NpLog.logAndSave("今天的睡眠数据:"+new Gson().toJson(sleepBean));
        if (sleepBean != null) {
            sleepTableView.setVisibility(View.VISIBLE);
            List<DevSleepPartEntity> entityList = sleepBean.getSleepTabViewData();
            sleepTableView.setSleepBeanList(entityList);
            tvSleepDate.setText(simpleDateFormat.format(sleepBean.getDate() * 1000L));

            viewTimelenLayout.setVisibility(View.VISIBLE);
            // Total sleep is deep plus light only; awake minutes are left out. For example, deep
            // 150 and light 245 give 395, shown as 6 hours and 35 minutes.
            int value = Integer.valueOf(sleepBean.getDeep()) + Integer.valueOf(sleepBean.getLight());
            tvSleepHour.setText("" + (value / 60));
            tvSleepMinute.setText("" + (value % 60));

            int deep = Integer.valueOf(sleepBean.getDeep());
            // Each stage is shown as h:mm', so 95 minutes becomes "1:35'".
            tvSleepDeep.setText(String.format(Locale.US, "%d:%02d'", deep / 60, deep % 60));//深睡

            int light = Integer.valueOf(sleepBean.getLight());
            tvSleepLight.setText(String.format(Locale.US, "%d:%02d'", light / 60, light % 60));//浅睡

            int awake = Integer.valueOf(sleepBean.getAwake());
            tvSleepAwake.setText(String.format(Locale.US, "%d:%02d'", awake / 60, awake % 60));//清醒
        } else {
            sleepTableView.setVisibility(View.INVISIBLE);
            tvSleepDate.setText("-/-/-");
            tvSleepHour.setText("--");
            tvSleepMinute.setText("--");
        }
    }

    /**
     * The spinner is closed at once, because sync results arrive later through onDataSyncFinish,
     * not through this method. Nothing is sent when isCanWriteData(false) returns false.
     */
    @Override
    public void refresh() {
        pullToRefreshLayout.finishRefresh();
        if (!isCanWriteData(false)) {
            return;
        }
        // Cancels any queued sync post, so quick repeated pulls send only one pair of commands,
        // 200 ms after the last pull.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Step and sleep are requested one after the other in a single post; each finished
                // sync comes back as its own DevDataType.
                npBleManager.sendCommand(DevDataBaleUtils.syncDataStep());//同步当天的计步
                npBleManager.sendCommand(DevDataBaleUtils.syncSleepData());//同步睡眠信息
            }
        }, 200);
    }

    /**
     * Load-more is disabled in initView; this only closes the footer if it is ever triggered.
     */
    @Override
    public void loadMore() {
        pullToRefreshLayout.finishLoadMore();
    }

    @OnClick({R.id.index_all_day_hr_view, R.id.index_connect_state_view})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_all_day_hr_view:
                startActivity(AllDayHRCountActivity.class);
                break;
            case R.id.index_top_view://计步图表
                startActivity(StepCountActivity.class);
                break;
            case R.id.index_sleep_view://睡眠图表
                startActivity(SleepCountActivity.class);
                break;
            case R.id.index_hr_view://心率检测
                startActivity(HeartRateDetectionActivity.class);
                break;
            case R.id.index_bo_view://血氧检测
                startActivity(BoldItchingDetectionActivity.class);
                break;
            case R.id.index_bp_view://血压检测
                startActivity(BloodPressureDetectionActivity.class);
                break;
            case R.id.index_train_view://运动
                // Training opens only when a stored location-permission choice exists and is
                // agreed; a missing record also leads to the permission screen.
                LocationPermission locationPermission = SharePreferenceAgreeLocationPermission.read();
                if (locationPermission != null && locationPermission.isAgree()) {
                    startActivity(TrainActivity.class);
                } else {
                    startActivity(LocationPermisisonActivity.class);
                }
                break;
            case R.id.index_connect_state_view:
                if (!DeviceUtil.isExistDevice()) {
                    startActivity(DeviceListActivity.class);
                }
                break;
        }
    }

    /**
     * Sets the bar max to the stored step goal, a string preference defaulting to "8000" and
     * parsed as a float. For example, 6000 steps against the default fills three quarters of the
     * bar. The null check covers calls made before initView has looked up the bar.
     */
    private void reflushProgressBar(int progress) {
        if (ycProgressBarView != null) {
            ycProgressBarView.setMax(Float.parseFloat(PreferencesUtils.getInstance().getString("sportsTargetValue", "8000")));
            ycProgressBarView.setValue(progress);
        }
    }

    /**
     * Measurement callbacks are posted to the UI thread before touching views. A field equal to 0
     * is treated as not measured in this reading, so only non-zero values replace the card text.
     * Those values are stamped with the phone's current time, not a device time.
     */
    @Override
    public void onMeasure(DevMeasureEntity devMeasureEntity) {
        // Skips the update when the fragment is detached or its views are not yet bound.
        if (getActivity() == null || tvHealthHr == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                if (devMeasureEntity.getDevHr() != 0) {
                    tvHealthHrDate.setText(simpleDateFormat.format(currentTime));
                    tvHealthHr.setText("" + devMeasureEntity.getDevHr());
                }
                if (devMeasureEntity.getDevOx() != 0) {
                    tvHealthOxDate.setText(simpleDateFormat.format(currentTime));
                    tvHealthOx.setText("" + devMeasureEntity.getDevOx());
                }
                // Blood pressure updates only when both the high and low values are non-zero, so a
                // half reading never shows as "x/0".
                if (devMeasureEntity.getDevBpH() != 0 && devMeasureEntity.getDevBpL() != 0) {
                    tvHealthBloodDate.setText(simpleDateFormat.format(currentTime));
                    tvHealthBlood.setText(devMeasureEntity.getDevBpH() + "/" + devMeasureEntity.getDevBpL());
                }
            }
        });
    }

    /**
     * When measuring stops, the cards are reloaded from the database, replacing any live values
     * shown by onMeasure.
     */
    @Override
    public void onStopMeasure() {
        refreshLastMeasureData();
    }

    //刷新界面数据
    public void refreshStepAndLastMeasureData() {
        // Guarded the same way as the other view updates. This refresh reloads measurements, steps
        // and sleep, then starts a BLE sync through refresh(); training and the all-day chart are
        // not reloaded here.
        if (getActivity() == null || tvHealthBlood == null) {
            return;
        }
        refreshLastMeasureData();
        getLocalTodayStep();
        getLocalTodaySleep();
        refresh();
        if (indexFragmentUtil != null) {
            indexFragmentUtil.resume();
        }
    }

    /**
     * Reloads each of the three measurement cards on its own from its latest stored record; stored
     * dates are epoch seconds, multiplied by 1000 for the formatter. A missing record shows
     * "-/-/-" and "--", or "--/--" for blood pressure.
     */
    private void refreshLastMeasureData() {
        if (getActivity() == null || tvHealthHr == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HRBean hrBean = HRDatabaseUtils.getInstance().getLastHRBean();
                NpLog.log("data 最后一次心率:"+new Gson().toJson(hrBean));
                if (hrBean == null) {
                    tvHealthHrDate.setText("-/-/-");
                    tvHealthHr.setText("--");
                } else {
                    long currentTime = hrBean.getDate() * 1000L;
                    tvHealthHrDate.setText(simpleDateFormat.format(currentTime));
                    tvHealthHr.setText(hrBean.getNumber() + "");
                }
                // The oxygen and pressure helpers are also called through getLastHRBean, each on
                // its own database utility.
                BOBean boBean = BODatabaseUtils.getInstance().getLastHRBean();
                if (boBean == null) {
                    tvHealthOxDate.setText("-/-/-");
                    tvHealthOx.setText("--");
                } else {
                    long currentTime = boBean.getDate() * 1000L;
                    tvHealthOxDate.setText(simpleDateFormat.format(currentTime));
                    tvHealthOx.setText(boBean.getNumber() + "");
                }
                BPBean bpBean = BPDatabaseUtils.getInstance().getLastHRBean();
                if (bpBean == null) {
                    tvHealthBloodDate.setText("-/-/-");
                    tvHealthBlood.setText("--/--");
                } else {
                    long currentTime = bpBean.getDate() * 1000L;
                    tvHealthBloodDate.setText(simpleDateFormat.format(currentTime));
                    tvHealthBlood.setText(bpBean.getBpH() + "/" + bpBean.getBpL());
                }
            }
        });
    }

    //数据同步完成
    @Override
    public void onDataSyncFinish(final DevDataType devDataType) {
        // Sync callbacks can come after the fragment has detached, so they are dropped when there
        // is no activity.
        if (getActivity() == null) {
            return;
        }
        NpLog.log("==首页===>" + devDataType);
        // Dispatches to the reload for just the finished data type; any DevDataType other than
        // these five is ignored. HR refreshes the latest-measurement cards, while ALL_DAY_HR
        // redraws the chart.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (devDataType == DevDataType.STEP) {
                    getLocalTodayStep();
                } else if (devDataType == DevDataType.HR) {
                    refreshLastMeasureData();
                } else if (devDataType == DevDataType.SLEEP) {
                    getLocalTodaySleep();
                } else if (devDataType == DevDataType.TRAIN) {
                    refreshLocalLastTrain();
                } else if (devDataType == DevDataType.ALL_DAY_HR) {
                    refreshAllDayHr();
                }
            }
        });
    }

}
