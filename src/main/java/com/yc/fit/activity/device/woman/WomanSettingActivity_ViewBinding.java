/*
 * Binds WomanSettingActivity's enable switch and four value TextViews by id, and routes clicks on
 * six rows to the activity's click method, which branches on the view id. The root defaults to the
 * window decor view. Each clickable view is kept in a field so unbind can remove its listener
 * before all references are cleared, and unbind can run only once.
 */
package com.yc.fit.activity.device.woman;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;

public class WomanSettingActivity_ViewBinding implements Unbinder {
  private WomanSettingActivity target;

  private View viewRemindMode;

  private View viewWomanCalendar;

  private View viewCycleDays;

  private View viewPeriodDays;

  private View viewLastStartDate;

  private View viewRemindTime;

  public WomanSettingActivity_ViewBinding(WomanSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call target.click.
   */
  public WomanSettingActivity_ViewBinding(final WomanSettingActivity target, View source) {
    this.target = target;

    target.item_woman_enable = Utils.findRequiredViewAsType(source, R.id.item_woman_enable, "field 'item_woman_enable'", SwitchView.class);
    target.tv_cycle_day = Utils.findRequiredViewAsType(source, R.id.tv_cycle_day, "field 'tv_cycle_day'", TextView.class);
    target.tv_period_day = Utils.findRequiredViewAsType(source, R.id.tv_period_day, "field 'tv_period_day'", TextView.class);
    target.tv_last_stare_date = Utils.findRequiredViewAsType(source, R.id.tv_last_stare_date, "field 'tv_last_stare_date'", TextView.class);
    target.tv_remind_time = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'tv_remind_time'", TextView.class);
    // One local is reused for each row lookup, and the field assigned right after it keeps the
    // view for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.item_remind_mode, "method 'click'");
    viewRemindMode = view;
    // DebouncingOnClickListener drops any bound click that arrives before the previous one is
    // re-enabled on the next main-loop pass. A double tap therefore opens one picker or screen,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_woman_calendar, "method 'click'");
    viewWomanCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cycle_days, "method 'click'");
    viewCycleDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_period_days, "method 'click'");
    viewPeriodDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_last_start_date, "method 'click'");
    viewLastStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The remind-time row follows the same debounced route, and click tells it apart by
    // R.id.item_remind_time.
    view = Utils.findRequiredView(source, R.id.item_remind_time, "method 'click'");
    viewRemindTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WomanSettingActivity target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_woman_enable = null;
    target.tv_cycle_day = null;
    target.tv_period_day = null;
    target.tv_last_stare_date = null;
    target.tv_remind_time = null;

    // Each listener holds target, so removing the listeners stops these views from keeping the
    // activity reachable after unbind.
    viewRemindMode.setOnClickListener(null);
    viewRemindMode = null;
    viewWomanCalendar.setOnClickListener(null);
    viewWomanCalendar = null;
    viewCycleDays.setOnClickListener(null);
    viewCycleDays = null;
    viewPeriodDays.setOnClickListener(null);
    viewPeriodDays = null;
    viewLastStartDate.setOnClickListener(null);
    viewLastStartDate = null;
    viewRemindTime.setOnClickListener(null);
    viewRemindTime = null;
  }
}
