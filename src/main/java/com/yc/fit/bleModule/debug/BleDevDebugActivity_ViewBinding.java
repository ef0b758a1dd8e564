/*
 * Wires the debug screen's button to BleDevDebugActivity.click through ButterKnife's debouncing
 * listener, and detaches it on unbind.
 */
package com.yc.fit.bleModule.debug;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.fit.R;

public class BleDevDebugActivity_ViewBinding implements Unbinder {
  private BleDevDebugActivity target;

  private View view7f090161;

  public BleDevDebugActivity_ViewBinding(BleDevDebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BleDevDebugActivity_ViewBinding(final BleDevDebugActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no debug_sleep_btn, so a renamed id fails as soon as binding
    // runs.
    view = Utils.findRequiredView(source, R.id.debug_sleep_btn, "method 'click'");
    view7f090161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Dropping the listener releases the activity that the anonymous listener holds.
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
  }
}
