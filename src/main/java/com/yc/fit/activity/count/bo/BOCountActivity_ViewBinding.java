/*
 * Binds content_layout on a BOCountActivity in addition to the fields the base binding handles.
 * The one-argument constructor searches the activity's decor view. unbind nulls the field and then
 * defers to the base class; a second call throws.
 */
package com.yc.fit.activity.count.bo;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.yc.fit.R;
import com.yc.fit.activity.count.BaseHistoryActivity_ViewBinding;

public class BOCountActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private BOCountActivity target;

  public BOCountActivity_ViewBinding(BOCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BOCountActivity_ViewBinding(BOCountActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if no view with this id exists under source or if that view is not a FrameLayout.
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BOCountActivity target = this.target;
    // Clearing target marks this binding as used up, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;

    super.unbind();
  }
}
