/*
 * Connects WeatherSettingActivity's weatherUitTv field and its temperature-unit row click to the
 * views found under a root view, and clears both in unbind.
 */
package com.yc.fit.activity.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.fit.R;

public class WeatherSettingActivity_ViewBinding implements Unbinder {
  private WeatherSettingActivity target;

  private View tempUnitSettingItemView;

  public WeatherSettingActivity_ViewBinding(WeatherSettingActivity target) {
    // This form uses the activity's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public WeatherSettingActivity_ViewBinding(final WeatherSettingActivity target, View source) {
    this.target = target;

    target.weatherUitTv = Utils.findRequiredViewAsType(source, R.id.weather_setting_unit_txtView, "field 'weatherUitTv'", TextView.class);
    View view;
    // A missing view here is an error, and the description string names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.temp_unit_setting_item, "method 'click'");
    tempUnitSettingItemView = view;
    // The debouncing listener filters out rapid repeat taps, so click is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeatherSettingActivity target = this.target;
    // Unbinding a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weatherUitTv = null;

    tempUnitSettingItemView.setOnClickListener(null);
    tempUnitSettingItemView = null;
  }
}
