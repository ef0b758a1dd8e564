/*
 * Assigns WomanCalenderActivity's month header TextView and its CalendarView by id, then clears
 * both in unbind. By default it searches the window decor view.
 */
package com.yc.fit.activity.device.woman;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.yc.fit.R;

public class WomanCalenderActivity_ViewBinding implements Unbinder {
  private WomanCalenderActivity target;

  public WomanCalenderActivity_ViewBinding(WomanCalenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WomanCalenderActivity_ViewBinding(WomanCalenderActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws at bind time, naming the field.
    target.current_month_tv = Utils.findRequiredViewAsType(source, R.id.current_month_tv, "field 'current_month_tv'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
  }

  @Override
  public void unbind() {
    WomanCalenderActivity target = this.target;
    // unbind can run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.current_month_tv = null;
    target.calendarView = null;
  }
}
