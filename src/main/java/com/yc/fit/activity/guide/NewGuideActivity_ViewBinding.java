/*
 * Wires NewGuideActivity's annotated fields to the views in its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, while the second takes
 * any root view.
 */
package com.yc.fit.activity.guide;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.fit.R;

import me.panpf.sketch.SketchImageView;

public class NewGuideActivity_ViewBinding implements Unbinder {
  private NewGuideActivity target;

  public NewGuideActivity_ViewBinding(NewGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewGuideActivity_ViewBinding(NewGuideActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so on success none of these fields is null.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewPager, "field 'viewPager'", ViewPager.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    target.sketchImageView = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.bg_launch_siv_1, "field 'sketchImageView'", SketchImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bg_launch_siv_2, "field 'sketchImageView'", SketchImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bg_launch_siv_3, "field 'sketchImageView'", SketchImageView.class));
  }

  @Override
  public void unbind() {
    NewGuideActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pointsLayout = null;
    target.sketchImageView = null;
  }
}
