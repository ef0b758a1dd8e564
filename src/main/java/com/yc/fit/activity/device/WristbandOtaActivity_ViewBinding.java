/*
 * Connects the activity's bound fields and click handler to views under a root view. The
 * constructor looks up the two text views and the update button, then routes clicks through a
 * debouncing listener to target.click. unbind nulls those fields and detaches the listener.
 */
package com.yc.fit.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.yc.fit.R;

public class WristbandOtaActivity_ViewBinding implements Unbinder {
  private WristbandOtaActivity target;

  private View ota_update_btn;

  public WristbandOtaActivity_ViewBinding(WristbandOtaActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WristbandOtaActivity_ViewBinding(final WristbandOtaActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.ota_version_txtView, "field 'tvVersionCode'", TextView.class);
    target.tvDeviceMac = Utils.findRequiredViewAsType(source, R.id.ota_mac_txtView, "field 'tvDeviceMac'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ota_update_btn, "field 'ota_update_btn' and method 'click'");
    target.ota_update_btn = Utils.castView(view, R.id.ota_update_btn, "field 'ota_update_btn'", QMUIRoundButton.class);
    ota_update_btn = view;
    // Debouncing drops a repeat tap that arrives before the previous click is released, which
    // limits duplicate firmware queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WristbandOtaActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionCode = null;
    target.tvDeviceMac = null;
    target.ota_update_btn = null;

    ota_update_btn.setOnClickListener(null);
    ota_update_btn = null;
  }
}
