/*
 * Fills the five TextView fields of ExpandedAdapter.ChildHolder from a session row's view, each
 * found by the resource id of the same name. findRequiredViewAsType requires every id to be
 * present and to be a TextView. unbind nulls all five fields and drops the holder reference, so
 * calling it a second time throws IllegalStateException.
 */
package com.yc.fit.activity.train.history.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.fit.R;

public class ExpandedAdapter$ChildHolder_ViewBinding implements Unbinder {
    private ExpandedAdapter.ChildHolder target;

    /**
     * source is the row view that ChildHolder's constructor passes to ButterKnife.bind.
     */
    public ExpandedAdapter$ChildHolder_ViewBinding(ExpandedAdapter.ChildHolder target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when a view is missing or of the
        // wrong type.
        target.item_train_history_child_date_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_date_txtView, "field 'item_train_history_child_date_txtView'", TextView.class);
        target.item_train_history_child_time_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_time_value_txtView, "field 'item_train_history_child_time_value_txtView'", TextView.class);
        target.item_train_history_child_step_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_step_value_txtView, "field 'item_train_history_child_step_value_txtView'", TextView.class);
        target.item_train_history_child_calorie_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_calorie_value_txtView, "field 'item_train_history_child_calorie_value_txtView'", TextView.class);
        target.item_train_history_child_distance_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_distance_value_txtView, "field 'item_train_history_child_distance_value_txtView'", TextView.class);
    }

    @Override
    public void unbind() {
        ExpandedAdapter.ChildHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_train_history_child_date_txtView = null;
        target.item_train_history_child_time_value_txtView = null;
        target.item_train_history_child_step_value_txtView = null;
        target.item_train_history_child_calorie_value_txtView = null;
        target.item_train_history_child_distance_value_txtView = null;
    }
}
