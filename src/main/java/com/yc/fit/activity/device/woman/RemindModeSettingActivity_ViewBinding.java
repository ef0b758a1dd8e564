/*
 * Connects RemindModeSettingActivity's four switch fields to the views with matching ids and
 * releases them in unbind. The one-argument constructor searches the activity's window decor view;
 * the two-argument one searches any given root view.
 */
package com.yc.fit.activity.device.woman;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;

public class RemindModeSettingActivity_ViewBinding implements Unbinder {
  private RemindModeSettingActivity target;

  public RemindModeSettingActivity_ViewBinding(RemindModeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemindModeSettingActivity_ViewBinding(RemindModeSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view is not a
    // SwitchView, so layout mismatches show up at bind time.
    target.sv_period_remind = Utils.findRequiredViewAsType(source, R.id.sv_period_remind, "field 'sv_period_remind'", SwitchView.class);
    target.sv_ovulation_start_remind = Utils.findRequiredViewAsType(source, R.id.sv_ovulation_start_remind, "field 'sv_ovulation_start_remind'", SwitchView.class);
    target.sv_ovulation_peak_remind = Utils.findRequiredViewAsType(source, R.id.sv_ovulation_peak_remind, "field 'sv_ovulation_peak_remind'", SwitchView.class);
    target.sv_ovulation_end_remind = Utils.findRequiredViewAsType(source, R.id.sv_ovulation_end_remind, "field 'sv_ovulation_end_remind'", SwitchView.class);
  }

  @Override
  public void unbind() {
    RemindModeSettingActivity target = this.target;
    // unbind can run once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_period_remind = null;
    target.sv_ovulation_start_remind = null;
    target.sv_ovulation_peak_remind = null;
    target.sv_ovulation_end_remind = null;
  }
}
