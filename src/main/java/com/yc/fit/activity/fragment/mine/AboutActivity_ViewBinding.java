/*
 * Binds AboutActivity's views and click handling. Four views are looked up into the activity's
 * fields, and clicks on the debug, logo, privacy and use-protocol views are routed to the
 * activity's click method through debouncing listeners. The one-argument constructor binds against
 * the window's decor view, so it needs the activity's layout to be set first. unbind clears the
 * activity's fields and removes the listeners; a second call throws IllegalStateException.
 */
package com.yc.fit.activity.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.fit.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * These views are held only so unbind can remove their click listeners.
   */
  private View debugBtnView;
  private View logoView;
  private View privacyPolicyView;
  private View useProtocolView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.about_version_txtView, "field 'tvVersionName'", TextView.class);
    target.about_update_view = Utils.findRequiredView(source, R.id.about_update_view, "field 'about_update_view'");
    target.about_update_view_line = Utils.findRequiredView(source, R.id.about_update_view_line, "field 'about_update_view_line'");
    // debug_btn is both a field and a click target, so one lookup feeds both tvDebug and the
    // listener.
    view = Utils.findRequiredView(source, R.id.debug_btn, "field 'tvDebug' and method 'click'");
    target.tvDebug = Utils.castView(view, R.id.debug_btn, "field 'tvDebug'", TextView.class);
    debugBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_logo_siv, "method 'click'");
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "method 'click'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_use_protocol, "method 'click'");
    useProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;
    target.about_update_view = null;
    target.about_update_view_line = null;
    target.tvDebug = null;

    debugBtnView.setOnClickListener(null);
    debugBtnView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    useProtocolView.setOnClickListener(null);
    useProtocolView = null;
  }
}
