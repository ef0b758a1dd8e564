/*
 * Binds the views of DeviceUIStyleSettingActivity's layout into the activity's fields and sends
 * clicks on three views to its click method. The one-argument constructor uses the window's decor
 * view as the search root and hands off to the two-argument one, which does every lookup. Each
 * lookup is required, so a missing or wrongly typed view fails at bind time rather than later. The
 * three view fields keep the clickable views so unbind can detach their listeners, and unbind may
 * run only once per binding.
 */
package com.yc.fit.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yc.fit.R;

import me.panpf.sketch.SketchImageView;

public class DeviceUIStyleSettingActivity_ViewBinding implements Unbinder {
  private DeviceUIStyleSettingActivity target;

  /**
   * Keeps the find-more-dial view so unbind can remove its listener; the next two fields do the
   * same for the custom UI entry and the custom edit item.
   */
  private View view7f0901d6;

  private View view7f09018b;

  private View view7f090173;

  public DeviceUIStyleSettingActivity_ViewBinding(DeviceUIStyleSettingActivity target) {
    // The decor view is the root of the whole window, so the lookups reach every view set through
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceUIStyleSettingActivity_ViewBinding(final DeviceUIStyleSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.customImageChoice = Utils.findRequiredViewAsType(source, R.id.device_style_ui_choice_custom, "field 'customImageChoice'", ImageView.class);
    target.sivImage = Utils.findRequiredViewAsType(source, R.id.display_image, "field 'sivImage'", SketchImageView.class);
    target.imageViewTimeTop = Utils.findRequiredViewAsType(source, R.id.time_top_imageView, "field 'imageViewTimeTop'", ImageView.class);
    target.imageViewTime = Utils.findRequiredViewAsType(source, R.id.time_imageView, "field 'imageViewTime'", ImageView.class);
    target.imageViewTimeBottom = Utils.findRequiredViewAsType(source, R.id.time_bottom_imageView, "field 'imageViewTimeBottom'", ImageView.class);
    target.layoutTimePosition = Utils.findRequiredViewAsType(source, R.id.time_position_layout, "field 'layoutTimePosition'", LinearLayout.class);
    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeMenuRecyclerView, "field 'swipeMenuRecyclerView'", SwipeRecyclerView.class);
    target.default_dial_layout = Utils.findRequiredView(source, R.id.default_dial_layout, "field 'default_dial_layout'");
    // This view needs both a field and a click handler, so one lookup fills both, and its
    // description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.find_more_dial_layout, "field 'find_more_dial_layout' and method 'click'");
    target.find_more_dial_layout = view;
    view7f0901d6 = view;
    // ButterKnife's debouncing listener ignores a further click on any bound view until a reset
    // posted to the main thread has run, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.device_style_more_image = Utils.findRequiredViewAsType(source, R.id.device_style_more_image, "field 'device_style_more_image'", SketchImageView.class);
    target.dial_content_layout = Utils.findRequiredView(source, R.id.dial_content_layout, "field 'dial_content_layout'");
    target.dial_mask = Utils.findRequiredView(source, R.id.dial_mask, "field 'dial_mask'");
    // Click-only binding: the activity gets no field for this view, so the field here is the only
    // reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.device_style_ui_custom, "method 'click'");
    view7f09018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Same pattern as the custom UI entry: another source routed into the same click method, which
    // must tell the sources apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.device_custom_edit_item, "method 'click'");
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceUIStyleSettingActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must keep each binding to a
    // single unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customImageChoice = null;
    target.sivImage = null;
    target.imageViewTimeTop = null;
    target.imageViewTime = null;
    target.imageViewTimeBottom = null;
    target.layoutTimePosition = null;
    target.swipeMenuRecyclerView = null;
    target.default_dial_layout = null;
    target.find_more_dial_layout = null;
    target.device_style_more_image = null;
    target.dial_content_layout = null;
    target.dial_mask = null;

    // The anonymous listeners capture target, so clearing them on the views stops the views from
    // keeping the activity reachable after unbind.
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f09018b.setOnClickListener(null);
    view7f09018b = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
  }
}
