/*
 * Binds content_layout for the heart-rate activity, then lets the parent binding wire cut_image_ll
 * from the same root. unbind clears this class's field first and then calls the parent, so both
 * fields are released; a second call throws.
 */
package com.yc.fit.activity.count.allDayHr;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.yc.fit.R;
import com.yc.fit.activity.count.BaseHistoryActivity_ViewBinding;

public class AllDayHRCountActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
    private AllDayHRCountActivity target;

    public AllDayHRCountActivity_ViewBinding(AllDayHRCountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AllDayHRCountActivity_ViewBinding(AllDayHRCountActivity target, View source) {
        super(target, source);
        this.target = target;

        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AllDayHRCountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content_layout = null;

        // Needed so cut_image_ll is cleared as well.
        super.unbind();
    }
}
