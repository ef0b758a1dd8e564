/*
 * Looks up the FAQ row's question TextView and its clickable row view inside a row view, assigns
 * them to the holder's fields, and on unbind nulls those fields so the holder stops referencing
 * the views.
 */
package com.yc.fit.activity.fragment.mine.help;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.fit.R;

public class FaqAdapter$ViewHolder_ViewBinding implements Unbinder {

    private FaqAdapter.ViewHolder target;

    public FaqAdapter$ViewHolder_ViewBinding(FaqAdapter.ViewHolder target, View source) {
        this.target = target;

        target.item_faq_q_tv = Utils.findRequiredViewAsType(source, R.id.item_faq_q_tv, "field 'item_faq_q_tv'", TextView.class);
        target.fucking_item = Utils.findRequiredView(source, R.id.fucking_item, "field 'fucking_item'");
    }

    @Override
    public void unbind() {
        FaqAdapter.ViewHolder target = this.target;
        // Target is nulled on the first unbind, so a second call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_faq_q_tv = null;
        target.fucking_item = null;
    }
}
