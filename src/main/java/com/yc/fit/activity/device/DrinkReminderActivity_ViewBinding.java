/*
 * Binds the four views DrinkReminderActivity declares with @BindView and sends clicks on its
 * start-time, end-time and interval rows to its onClick, which picks an action by view id. The
 * three view fields keep those rows so unbind can clear their listeners. unbind also nulls the
 * activity's bound fields and throws if called twice.
 */
package com.yc.fit.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;

public class DrinkReminderActivity_ViewBinding implements Unbinder {
  private DrinkReminderActivity target;

  private View view7f0903bc;

  private View view7f0903ba;

  private View view7f0901b1;

  public DrinkReminderActivity_ViewBinding(DrinkReminderActivity target) {
    // The decor view is used as the root so lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public DrinkReminderActivity_ViewBinding(final DrinkReminderActivity target, View source) {
    this.target = target;

    View view;
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.sleep_mode_start_time_txtView, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.sleep_mode_end_time_txtView, "field 'tvEndTime'", TextView.class);
    target.drink_space_time_txtView = Utils.findRequiredViewAsType(source, R.id.drink_space_time_txtView, "field 'drink_space_time_txtView'", TextView.class);
    target.sbNotRemindpEnable = Utils.findRequiredViewAsType(source, R.id.not_remind_mode_switchBtn_view, "field 'sbNotRemindpEnable'", SwitchView.class);
    // The rows themselves have no activity field; only the text views inside them are bound, so
    // these click-only views are held here for unbinding.
    view = Utils.findRequiredView(source, R.id.sleep_mode_start_time_view, "method 'onClick'");
    view7f0903bc = view;
    // All three rows call the same onClick, so an id added here without a matching case in its
    // switch would do nothing when clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_mode_end_time_view, "method 'onClick'");
    view7f0903ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drink_space_time_view, "method 'onClick'");
    view7f0901b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrinkReminderActivity target = this.target;
    // Bindings are single-use, and a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.drink_space_time_txtView = null;
    target.sbNotRemindpEnable = null;

    // Removing the listeners drops their captured reference to the activity held by these views.
    view7f0903bc.setOnClickListener(null);
    view7f0903bc = null;
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
  }
}
