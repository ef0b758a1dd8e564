/*
 * Wires cut_image_ll from the activity's decor view, or a given root, into the activity, and
 * clears it again on unbind. A second unbind throws, because target is set to null by the first
 * one.
 */
package com.yc.fit.activity.count;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.fit.R;

public class BaseHistoryActivity_ViewBinding implements Unbinder {
    private BaseHistoryActivity target;

    public BaseHistoryActivity_ViewBinding(BaseHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseHistoryActivity_ViewBinding(BaseHistoryActivity target, View source) {
        this.target = target;

        target.cut_image_ll = Utils.findRequiredViewAsType(source, R.id.cut_image_ll, "field 'cut_image_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cut_image_ll = null;
    }
}
