/*
 * Wires the preview image and the check-mark view of a DeviceDialAdapter row holder to their
 * layout ids, and clears them again. The constructor looks up each view by id and type, and fails
 * if either is missing. unbind drops the holder reference before nulling the fields, so a second
 * call throws.
 */
package com.yc.fit.activity.device.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.fit.R;

import me.panpf.sketch.SketchImageView;

public class DeviceDialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceDialAdapter.ViewHolder target;

  public DeviceDialAdapter$ViewHolder_ViewBinding(DeviceDialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.device_style_ui_image_preview = Utils.findRequiredViewAsType(source, R.id.device_style_ui_image_preview, "field 'device_style_ui_image_preview'", SketchImageView.class);
    target.device_style_ui_choice = Utils.findRequiredViewAsType(source, R.id.device_style_ui_choice, "field 'device_style_ui_choice'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceDialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.device_style_ui_image_preview = null;
    target.device_style_ui_choice = null;
  }
}
