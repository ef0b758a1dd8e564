/*
 * Connects the three payment rows of the layout to MoneyCodeActivity.onClick through
 * DebouncingOnClickListener, keeping each row view so unbind can detach its listener. Rows are
 * looked up under the given root view, or under the activity's decor view when the one-argument
 * constructor is used.
 */
package com.yc.fit.activity.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.fit.R;

public class MoneyCodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private MoneyCodeActivity target;

  /**
   * Row views are kept only so unbind can remove their listeners and drop the references.
   */
  private View view7f090369;
  private View view7f09036b;
  private View view7f09036a;

  public MoneyCodeActivity_ViewBinding(MoneyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoneyCodeActivity_ViewBinding(final MoneyCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_item_alipay, "method 'onClick'");
    view7f090369 = view;
    // All three rows forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_wechat, "method 'onClick'");
    view7f09036b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_other, "method 'onClick'");
    view7f09036a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoneyCodeActivity target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090369.setOnClickListener(null);
    view7f090369 = null;
    view7f09036b.setOnClickListener(null);
    view7f09036b = null;
    view7f09036a.setOnClickListener(null);
    view7f09036a = null;
  }
}
