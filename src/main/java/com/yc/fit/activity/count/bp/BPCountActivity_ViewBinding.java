/*
 * ButterKnife binding that finds content_layout in the given root view and assigns it to the
 * activity, then clears it again on unbind.
 */
package com.yc.fit.activity.count.bp;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.yc.fit.R;
import com.yc.fit.activity.count.BaseHistoryActivity_ViewBinding;

public class BPCountActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private BPCountActivity target;

  public BPCountActivity_ViewBinding(BPCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BPCountActivity_ViewBinding(BPCountActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or is not a FrameLayout.
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BPCountActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;

    super.unbind();
  }
}
