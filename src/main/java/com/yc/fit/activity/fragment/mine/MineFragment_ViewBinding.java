/*
 * Binds MineFragment's target text view and its two-view device function array. Clicks on the
 * weather, help and google fit rows are routed to the fragment's onClick through debouncing
 * listeners. unbind clears those fields and listeners and throws IllegalStateException if called
 * twice.
 */
package com.yc.fit.activity.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.fit.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These views are held only so unbind can remove their listeners.
   */
  private View weatherView;
  private View qaView;
  private View googlefitView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.current_target_tv = Utils.findRequiredViewAsType(source, R.id.current_target_tv, "field 'current_target_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_weather_view, "method 'onClick'");
    weatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_qa_view, "method 'onClick'");
    qaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_googlefit_view, "method 'onClick'");
    googlefitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both views are required, so binding fails if either id is missing. The array is built in
    // this order: the wx sports row, then the divider line.
    target.deviceFunctionsViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.mine_wx_sports_view, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.mine_wx_sport_line, "field 'deviceFunctionsViews'"));
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.current_target_tv = null;
    target.deviceFunctionsViews = null;

    weatherView.setOnClickListener(null);
    weatherView = null;
    qaView.setOnClickListener(null);
    qaView = null;
    googlefitView.setOnClickListener(null);
    googlefitView = null;
  }
}
