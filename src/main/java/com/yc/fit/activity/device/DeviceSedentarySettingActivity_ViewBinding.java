/*
 * Binds the sedentary screen's switch and duration label into the activity's fields, and sends
 * debounced clicks on the duration row to its click method. unbind clears the fields and detaches
 * that listener.
 */
package com.yc.fit.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;

public class DeviceSedentarySettingActivity_ViewBinding implements Unbinder {
  private DeviceSedentarySettingActivity target;

  private View sedentaryTimeView;

  public DeviceSedentarySettingActivity_ViewBinding(DeviceSedentarySettingActivity target) {
    // Without an explicit root, views are looked up in the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSedentarySettingActivity_ViewBinding(final DeviceSedentarySettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing from the layout
    // or the view has a different type.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.sedentary_switchBtn_view, "field 'switchButton'", SwitchView.class);
    target.sedentaryTimeTxtView = Utils.findRequiredViewAsType(source, R.id.sedentary_time_txtView, "field 'sedentaryTimeTxtView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sedentary_time_view, "method 'click'");
    sedentaryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSedentarySettingActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchButton = null;
    target.sedentaryTimeTxtView = null;

    sedentaryTimeView.setOnClickListener(null);
    sedentaryTimeView = null;
  }
}
