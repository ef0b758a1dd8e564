/*
 * Binds the detail screen's question and answer TextViews into the activity's fields and clears
 * them again on unbind.
 */
package com.yc.fit.activity.fragment.mine.help;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.fit.R;

public class HelpInfoActivity_ViewBinding implements Unbinder {

    private HelpInfoActivity target;

    public HelpInfoActivity_ViewBinding(HelpInfoActivity target) {
        // The one-argument form searches the whole window's decor view, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public HelpInfoActivity_ViewBinding(HelpInfoActivity target, View source) {
        this.target = target;

        target.faq_q_tv = Utils.findRequiredViewAsType(source, R.id.faq_q_tv, "field 'faq_q_tv'", TextView.class);
        target.faq_a_tv = Utils.findRequiredViewAsType(source, R.id.faq_a_tv, "field 'faq_a_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        HelpInfoActivity target = this.target;
        // Unbinding twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faq_q_tv = null;
        target.faq_a_tv = null;
    }
}
