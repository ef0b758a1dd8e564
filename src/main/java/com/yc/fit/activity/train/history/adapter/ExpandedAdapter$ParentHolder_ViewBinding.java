/*
 * Binds ExpandedAdapter.ParentHolder's date TextView and arrow ImageView from a day row's view;
 * unbind nulls both and throws IllegalStateException if called twice.
 */
package com.yc.fit.activity.train.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.fit.R;

public class ExpandedAdapter$ParentHolder_ViewBinding implements Unbinder {
    private ExpandedAdapter.ParentHolder target;

    public ExpandedAdapter$ParentHolder_ViewBinding(ExpandedAdapter.ParentHolder target, View source) {
        this.target = target;

        // Field names differ from the ids: the date label comes from
        // item_train_history_group_date_txtView and the arrow from
        // item_train_history_group_arraw_imgView.
        target.train_item_parent_date_tv = Utils.findRequiredViewAsType(source, R.id.item_train_history_group_date_txtView, "field 'train_item_parent_date_tv'", TextView.class);
        target.train_item_parent_state_iv = Utils.findRequiredViewAsType(source, R.id.item_train_history_group_arraw_imgView, "field 'train_item_parent_state_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        ExpandedAdapter.ParentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.train_item_parent_date_tv = null;
        target.train_item_parent_state_iv = null;
    }
}
