/*
 * Connects a WeekRepeatAdapter.Holder to its row view for ButterKnife. The constructor looks up
 * the day name text, the choice icon and the bottom divider by id and stores them in the holder's
 * fields, and unbind sets them back to null.
 */
package com.yc.fit.activity.device.alarmclock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.fit.R;

public final class WeekRepeatAdapter$Holder_ViewBinding implements Unbinder {
  private WeekRepeatAdapter.Holder target;

  public WeekRepeatAdapter$Holder_ViewBinding(WeekRepeatAdapter.Holder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, naming the field in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.week_name_tv, "field 'tvName'", TextView.class);
    target.ivChoiceState = Utils.findRequiredViewAsType(source, R.id.week_choice_iv, "field 'ivChoiceState'", ImageView.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.item_bottom_line_view, "field 'bottomLineView'");
  }

  @Override
  public void unbind() {
    WeekRepeatAdapter.Holder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivChoiceState = null;
    target.bottomLineView = null;
  }
}
