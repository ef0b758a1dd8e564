/*
 * Connects AlarmClockSettingActivity's repeat label and name field to their layout ids, and routes
 * clicks on the repeat row and the right view to the activity's click method. The views that hold
 * listeners are kept so unbind can detach them. unbind also nulls the bound fields and throws if
 * it is called twice.
 */
package com.yc.fit.activity.device.alarmclock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.fit.R;

public class AlarmClockSettingActivity_ViewBinding implements Unbinder {
  private AlarmClockSettingActivity target;

  private View view7f090121;

  private View view7f090362;

  public AlarmClockSettingActivity_ViewBinding(AlarmClockSettingActivity target) {
    // Binding an activity searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmClockSettingActivity_ViewBinding(final AlarmClockSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.repeatTxtView = Utils.findRequiredViewAsType(source, R.id.repeat_value_txtView, "field 'repeatTxtView'", TextView.class);
    target.clockNameEditTxt = Utils.findRequiredViewAsType(source, R.id.clock_name_editTxt, "field 'clockNameEditTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clock_repeat_view, "method 'click'");
    view7f090121 = view;
    // The debouncing listener drops a click that comes in too soon after the last one, so a quick
    // double tap does not open WeekActivity or save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightView, "method 'click'");
    view7f090362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmClockSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatTxtView = null;
    target.clockNameEditTxt = null;

    // Removing the listeners means the views no longer hold the listener objects, which reference
    // the activity, after unbinding.
    view7f090121.setOnClickListener(null);
    view7f090121 = null;
    view7f090362.setOnClickListener(null);
    view7f090362 = null;
  }
}
