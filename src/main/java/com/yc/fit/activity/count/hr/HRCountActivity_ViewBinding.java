/*
 * Binds content_layout of HRCountActivity to its view and clears it on unbind; the superclass
 * binds and clears the base activity's fields.
 */
package com.yc.fit.activity.count.hr;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.yc.fit.R;
import com.yc.fit.activity.count.BaseHistoryActivity_ViewBinding;

public class HRCountActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private HRCountActivity target;

  public HRCountActivity_ViewBinding(HRCountActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public HRCountActivity_ViewBinding(HRCountActivity target, View source) {
    super(target, source);

    this.target = target;

    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HRCountActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;

    super.unbind();
  }
}
