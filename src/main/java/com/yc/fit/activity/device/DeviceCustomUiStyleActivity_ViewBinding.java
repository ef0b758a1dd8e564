/*
 * Connects DeviceCustomUiStyleActivity to its layout with ButterKnife. The constructor looks up
 * every required view, stores each in the activity's fields, and routes clicks on twelve views to
 * the activity's single click(View) method. Each clickable view is also kept in a field here so
 * that unbind can detach its listener later. The seven text-colour views are found twice: once for
 * their click handlers and once to fill the activity's viewColorBar array. unbind nulls the
 * activity's fields and listeners and throws if it is called a second time.
 */
package com.yc.fit.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.fit.R;

import me.panpf.sketch.SketchImageView;

public class DeviceCustomUiStyleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private DeviceCustomUiStyleActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it; the eleven fields below
   * serve the same role for the other clickable views.
   */
  private View deviceSelectImageLayoutView;
  private View timePositionItemView;
  private View timeTopContentItemView;
  private View timeBottomContentItemView;
  private View deviceTextColor1View;
  private View deviceTextColor2View;
  private View deviceTextColor3View;
  private View deviceTextColor4View;
  private View deviceTextColor5View;
  private View deviceTextColor6View;
  private View deviceTextColor7View;
  private View resetDeviceUiBtnView;

  public DeviceCustomUiStyleActivity_ViewBinding(DeviceCustomUiStyleActivity target) {
    // For an activity, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCustomUiStyleActivity_ViewBinding(final DeviceCustomUiStyleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.layoutTimePosition = Utils.findRequiredViewAsType(source, R.id.time_position_layout, "field 'layoutTimePosition'", LinearLayout.class);
    target.sivImage = Utils.findRequiredViewAsType(source, R.id.device_image, "field 'sivImage'", SketchImageView.class);
    target.imageViewTimeTop = Utils.findRequiredViewAsType(source, R.id.time_top_imageView, "field 'imageViewTimeTop'", ImageView.class);
    target.imageViewTime = Utils.findRequiredViewAsType(source, R.id.time_imageView, "field 'imageViewTime'", ImageView.class);
    target.imageViewTimeBottom = Utils.findRequiredViewAsType(source, R.id.time_bottom_imageView, "field 'imageViewTimeBottom'", ImageView.class);
    target.tvTimePosition = Utils.findRequiredViewAsType(source, R.id.device_ui_time_position_tv, "field 'tvTimePosition'", TextView.class);
    target.tvTimeTopContent = Utils.findRequiredViewAsType(source, R.id.device_ui_time_top_content_tv, "field 'tvTimeTopContent'", TextView.class);
    target.tvTimeBottomContent = Utils.findRequiredViewAsType(source, R.id.device_ui_time_bottom_content_tv, "field 'tvTimeBottomContent'", TextView.class);
    // These two are bound as plain View, so the activity can use only View's API on them.
    target.dial_bg = Utils.findRequiredView(source, R.id.dial_bg, "field 'dial_bg'");
    target.racket_mask = Utils.findRequiredView(source, R.id.racket_mask, "field 'racket_mask'");
    // Each clickable view passes through the shared local variable view, is stored in its field,
    // and then gets a listener that forwards to target.click. Because every view forwards to the
    // same method, the activity must tell them apart by the View it receives, for instance by its
    // id.
    view = Utils.findRequiredView(source, R.id.device_select_image_layout, "method 'click'");
    deviceSelectImageLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before it re-enables
    // itself, so a fast double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_position_item, "method 'click'");
    timePositionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_top_content_item, "method 'click'");
    timeTopContentItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_bottom_content_item, "method 'click'");
    timeBottomContentItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The seven colour views get the same click routing as the other items; click has to work out
    // which colour was chosen from the view passed in.
    view = Utils.findRequiredView(source, R.id.device_text_color_1, "method 'click'");
    deviceTextColor1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_text_color_2, "method 'click'");
    deviceTextColor2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_text_color_3, "method 'click'");
    deviceTextColor3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_text_color_4, "method 'click'");
    deviceTextColor4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_text_color_5, "method 'click'");
    deviceTextColor5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_text_color_6, "method 'click'");
    deviceTextColor6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_text_color_7, "method 'click'");
    deviceTextColor7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_device_ui_btn, "method 'click'");
    resetDeviceUiBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Looks the colour views up again, by id, into an array in order 1 to 7, so viewColorBar[0] is
    // device_text_color_1 and viewColorBar[6] is device_text_color_7. Because findRequiredView
    // throws rather than returning null, the null filter leaves all seven in place.
    target.viewColorBar = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.device_text_color_1, "field 'viewColorBar'"), 
        Utils.findRequiredView(source, R.id.device_text_color_2, "field 'viewColorBar'"), 
        Utils.findRequiredView(source, R.id.device_text_color_3, "field 'viewColorBar'"), 
        Utils.findRequiredView(source, R.id.device_text_color_4, "field 'viewColorBar'"), 
        Utils.findRequiredView(source, R.id.device_text_color_5, "field 'viewColorBar'"), 
        Utils.findRequiredView(source, R.id.device_text_color_6, "field 'viewColorBar'"), 
        Utils.findRequiredView(source, R.id.device_text_color_7, "field 'viewColorBar'"));
  }

  @Override
  public void unbind() {
    DeviceCustomUiStyleActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field and listener resets, so the binding is marked released even if a
    // later step throws.
    this.target = null;

    // Resets every view field the constructor filled, including the viewColorBar array, so the
    // activity holds no views after unbinding.
    target.layoutTimePosition = null;
    target.sivImage = null;
    target.imageViewTimeTop = null;
    target.imageViewTime = null;
    target.imageViewTimeBottom = null;
    target.tvTimePosition = null;
    target.tvTimeTopContent = null;
    target.tvTimeBottomContent = null;
    target.dial_bg = null;
    target.racket_mask = null;
    target.viewColorBar = null;

    // Removing each listener stops later clicks from reaching target.click after unbinding; the
    // stored reference is then dropped so this object no longer holds the view.
    deviceSelectImageLayoutView.setOnClickListener(null);
    deviceSelectImageLayoutView = null;
    timePositionItemView.setOnClickListener(null);
    timePositionItemView = null;
    timeTopContentItemView.setOnClickListener(null);
    timeTopContentItemView = null;
    timeBottomContentItemView.setOnClickListener(null);
    timeBottomContentItemView = null;
    deviceTextColor1View.setOnClickListener(null);
    deviceTextColor1View = null;
    deviceTextColor2View.setOnClickListener(null);
    deviceTextColor2View = null;
    deviceTextColor3View.setOnClickListener(null);
    deviceTextColor3View = null;
    deviceTextColor4View.setOnClickListener(null);
    deviceTextColor4View = null;
    deviceTextColor5View.setOnClickListener(null);
    deviceTextColor5View = null;
    deviceTextColor6View.setOnClickListener(null);
    deviceTextColor6View = null;
    deviceTextColor7View.setOnClickListener(null);
    deviceTextColor7View = null;
    resetDeviceUiBtnView.setOnClickListener(null);
    resetDeviceUiBtnView = null;
  }
}
