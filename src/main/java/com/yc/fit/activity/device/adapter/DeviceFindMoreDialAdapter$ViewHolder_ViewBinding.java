/*
 * Binds the single preview image of a DeviceFindMoreDialAdapter row holder to its layout id and
 * releases it on unbind. The lookup fails if the view is missing or of another type. A second
 * unbind throws because the holder reference is already cleared.
 */
package com.yc.fit.activity.device.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.fit.R;

import me.panpf.sketch.SketchImageView;

public class DeviceFindMoreDialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceFindMoreDialAdapter.ViewHolder target;

  public DeviceFindMoreDialAdapter$ViewHolder_ViewBinding(DeviceFindMoreDialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.find_more_iamge = Utils.findRequiredViewAsType(source, R.id.find_more_iamge, "field 'find_more_iamge'", SketchImageView.class);
  }

  @Override
  public void unbind() {
    DeviceFindMoreDialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.find_more_iamge = null;
  }
}
