/*
 * Connects IndexFragment's view fields to the views of its inflated layout and routes clicks on
 * two of them to the fragment's onClick. The constructor looks up each view by resource id under
 * source. Each required lookup throws an exception naming its field if the id is missing or, for
 * typed lookups, if the view has another class. unbind reverses this: it clears every field it set
 * on the fragment and removes both click listeners, and may run only once per binding. Fragment
 * code that reads these fields, such as IndexFragmentUtil.canUse checking tvHealthBlood, sees null
 * after unbind.
 */
package com.yc.fit.activity.fragment.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.fit.R;
import com.yc.fit.views.sleepView.SleepTableView;

import npwidget.nopointer.chart.npChartLineView.NpChartLineView;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect that it
   * already ran.
   */
  private IndexFragment target;

  /**
   * Own references to the two clickable views, kept because unbind nulls the fragment's fields
   * first and still needs these views afterwards to remove their listeners.
   */
  private View indexConnectStateView;

  private View indexAllDayHrView;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // Reused for each view that also gets a click listener, so one lookup result is stored on the
    // fragment, kept in this class and given its listener.
    View view;
    // The third argument is only the description used in the exception message when the lookup
    // fails.
    target.viewWeatherInfoLayout = Utils.findRequiredView(source, R.id.index_weather_layout, "field 'viewWeatherInfoLayout'");
    target.imageViewWeather = Utils.findRequiredViewAsType(source, R.id.index_weather_image, "field 'imageViewWeather'", ImageView.class);
    target.tvWeatherTemperature = Utils.findRequiredViewAsType(source, R.id.index_weather_temperature_tv, "field 'tvWeatherTemperature'", TextView.class);
    target.tvHealthStep = Utils.findRequiredViewAsType(source, R.id.index_health_step_tv, "field 'tvHealthStep'", TextView.class);
    target.tvHealthDistanceM = Utils.findRequiredViewAsType(source, R.id.index_health_distanceM_tv, "field 'tvHealthDistanceM'", TextView.class);
    target.tvHealthCalorie = Utils.findRequiredViewAsType(source, R.id.index_health_calorie_tv, "field 'tvHealthCalorie'", TextView.class);
    target.tvStepTime = Utils.findRequiredViewAsType(source, R.id.index_health_time_tv, "field 'tvStepTime'", TextView.class);
    target.tvHealthHrDate = Utils.findRequiredViewAsType(source, R.id.index_health_hr_date_tv, "field 'tvHealthHrDate'", TextView.class);
    target.tvHealthHr = Utils.findRequiredViewAsType(source, R.id.index_health_hr_tv, "field 'tvHealthHr'", TextView.class);
    target.tvHealthOxDate = Utils.findRequiredViewAsType(source, R.id.index_health_ox_date_tv, "field 'tvHealthOxDate'", TextView.class);
    target.tvHealthOx = Utils.findRequiredViewAsType(source, R.id.index_health_ox_tv, "field 'tvHealthOx'", TextView.class);
    target.tvHealthBloodDate = Utils.findRequiredViewAsType(source, R.id.index_health_blood_date_tv, "field 'tvHealthBloodDate'", TextView.class);
    target.tvHealthBlood = Utils.findRequiredViewAsType(source, R.id.index_health_blood_tv, "field 'tvHealthBlood'", TextView.class);
    target.tvSleepDate = Utils.findRequiredViewAsType(source, R.id.index_sleep_date_tv, "field 'tvSleepDate'", TextView.class);
    target.tvSleepHour = Utils.findRequiredViewAsType(source, R.id.index_sleep_hour_tv, "field 'tvSleepHour'", TextView.class);
    target.tvSleepMinute = Utils.findRequiredViewAsType(source, R.id.index_sleep_minute_tv, "field 'tvSleepMinute'", TextView.class);
    target.viewTimelenLayout = Utils.findRequiredView(source, R.id.index_sleep_time_len_layout, "field 'viewTimelenLayout'");
    target.tvSleepDeep = Utils.findRequiredViewAsType(source, R.id.index_sleep_deep_tv, "field 'tvSleepDeep'", TextView.class);
    target.tvSleepLight = Utils.findRequiredViewAsType(source, R.id.index_sleep_light_tv, "field 'tvSleepLight'", TextView.class);
    target.tvSleepAwake = Utils.findRequiredViewAsType(source, R.id.index_sleep_awake_tv, "field 'tvSleepAwake'", TextView.class);
    target.sleepTableView = Utils.findRequiredViewAsType(source, R.id.page_sleep_tabView, "field 'sleepTableView'", SleepTableView.class);
    target.item_train_history_child_date_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_date_txtView, "field 'item_train_history_child_date_txtView'", TextView.class);
    target.item_train_history_child_distance_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_distance_value_txtView, "field 'item_train_history_child_distance_value_txtView'", TextView.class);
    target.item_train_history_child_time_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_time_value_txtView, "field 'item_train_history_child_time_value_txtView'", TextView.class);
    target.item_train_history_child_step_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_step_value_txtView, "field 'item_train_history_child_step_value_txtView'", TextView.class);
    target.item_train_history_child_calorie_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_calorie_value_txtView, "field 'item_train_history_child_calorie_value_txtView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.index_connect_state_view, "field 'index_connect_state_view' and method 'onClick'");
    target.index_connect_state_view = view;
    indexConnectStateView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled, so rapid taps call onClick once; both clickable views call the fragment's single
    // onClick, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.index_ble_state_tv = Utils.findRequiredViewAsType(source, R.id.index_ble_state_tv, "field 'index_ble_state_tv'", TextView.class);
    // Same pattern as the connection banner above: store on the fragment, keep a reference here,
    // attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.index_all_day_hr_view, "field 'index_all_day_hr_view' and method 'onClick'");
    target.index_all_day_hr_view = view;
    indexAllDayHrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.index_all_day_date_tv = Utils.findRequiredViewAsType(source, R.id.index_all_day_date_tv, "field 'index_all_day_date_tv'", TextView.class);
    target.page_allday_hr_chartView = Utils.findRequiredViewAsType(source, R.id.page_allday_hr_chartView, "field 'page_allday_hr_chartView'", NpChartLineView.class);
    target.index_all_day_hr_max_tv = Utils.findRequiredViewAsType(source, R.id.index_all_day_hr_max_tv, "field 'index_all_day_hr_max_tv'", TextView.class);
    target.index_all_day_hr_min_tv = Utils.findRequiredViewAsType(source, R.id.index_all_day_hr_min_tv, "field 'index_all_day_hr_min_tv'", TextView.class);
    target.index_all_day_last_hr_tv = Utils.findRequiredViewAsType(source, R.id.index_all_day_last_hr_tv, "field 'index_all_day_last_hr_tv'", TextView.class);
    // These three are plain View lookups with no type check; IndexFragmentUtil sets their
    // visibility from the number of supported health cards.
    target.view_temp_1 = Utils.findRequiredView(source, R.id.view_temp_1, "field 'view_temp_1'");
    target.view_temp_2 = Utils.findRequiredView(source, R.id.view_temp_2, "field 'view_temp_2'");
    target.view_hr_bo_bp = Utils.findRequiredView(source, R.id.view_hr_bo_bp, "field 'view_hr_bo_bp'");
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // Clearing target before the fields makes any later unbind on this binding throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is cleared here, in the same order, so the fragment holds
    // none of these views after unbinding.
    target.viewWeatherInfoLayout = null;
    target.imageViewWeather = null;
    target.tvWeatherTemperature = null;
    target.tvHealthStep = null;
    target.tvHealthDistanceM = null;
    target.tvHealthCalorie = null;
    target.tvStepTime = null;
    target.tvHealthHrDate = null;
    target.tvHealthHr = null;
    target.tvHealthOxDate = null;
    target.tvHealthOx = null;
    target.tvHealthBloodDate = null;
    target.tvHealthBlood = null;
    target.tvSleepDate = null;
    target.tvSleepHour = null;
    target.tvSleepMinute = null;
    target.viewTimelenLayout = null;
    target.tvSleepDeep = null;
    target.tvSleepLight = null;
    target.tvSleepAwake = null;
    target.sleepTableView = null;
    target.item_train_history_child_date_txtView = null;
    target.item_train_history_child_distance_value_txtView = null;
    target.item_train_history_child_time_value_txtView = null;
    target.item_train_history_child_step_value_txtView = null;
    target.item_train_history_child_calorie_value_txtView = null;
    target.index_connect_state_view = null;
    target.index_ble_state_tv = null;
    target.index_all_day_hr_view = null;
    target.index_all_day_date_tv = null;
    target.page_allday_hr_chartView = null;
    target.index_all_day_hr_max_tv = null;
    target.index_all_day_hr_min_tv = null;
    target.index_all_day_last_hr_tv = null;
    target.view_temp_1 = null;
    target.view_temp_2 = null;
    target.view_hr_bo_bp = null;

    // Removing the listeners releases the anonymous listener objects, each of which holds the
    // fragment to call its onClick.
    indexConnectStateView.setOnClickListener(null);
    indexConnectStateView = null;
    indexAllDayHrView.setOnClickListener(null);
    indexAllDayHrView = null;
  }
}
