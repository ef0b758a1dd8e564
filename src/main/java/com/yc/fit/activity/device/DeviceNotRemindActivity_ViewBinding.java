/*
 * Binds the do-not-disturb screen's two time labels and its switch into the activity's fields, and
 * sends clicks on the start-time and end-time rows to the activity's onClick. unbind undoes both
 * steps. The two clickable rows are kept in fields so unbind can detach their listeners.
 */
package com.yc.fit.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;

public class DeviceNotRemindActivity_ViewBinding implements Unbinder {
  private DeviceNotRemindActivity target;

  private View sleepModeStartTimeView;

  private View sleepModeEndTimeView;

  public DeviceNotRemindActivity_ViewBinding(DeviceNotRemindActivity target) {
    // With no root view given, views are looked up across the activity's whole window through its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNotRemindActivity_ViewBinding(final DeviceNotRemindActivity target, View source) {
    this.target = target;

    View view;
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.sleep_mode_start_time_txtView, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.sleep_mode_end_time_txtView, "field 'tvEndTime'", TextView.class);
    target.sbNotRemindpEnable = Utils.findRequiredViewAsType(source, R.id.not_remind_mode_switchBtn_view, "field 'sbNotRemindpEnable'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.sleep_mode_start_time_view, "method 'onClick'");
    sleepModeStartTimeView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one before passing the view
    // on. Both rows share one onClick, which can only tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_mode_end_time_view, "method 'onClick'");
    sleepModeEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNotRemindActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.sbNotRemindpEnable = null;

    sleepModeStartTimeView.setOnClickListener(null);
    sleepModeStartTimeView = null;
    sleepModeEndTimeView.setOnClickListener(null);
    sleepModeEndTimeView = null;
  }
}
