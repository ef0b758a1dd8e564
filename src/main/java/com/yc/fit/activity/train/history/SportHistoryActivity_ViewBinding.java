/*
 * Looks up the activity's swipeRecyclerView by id and stores it in the activity's field; unbind
 * clears the field and throws IllegalStateException on a second call.
 */
package com.yc.fit.activity.train.history;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yc.fit.R;

public class SportHistoryActivity_ViewBinding implements Unbinder {
    private SportHistoryActivity target;

    public SportHistoryActivity_ViewBinding(SportHistoryActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public SportHistoryActivity_ViewBinding(SportHistoryActivity target, View source) {
        this.target = target;

        target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    }

    @Override
    public void unbind() {
        SportHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRecyclerView = null;
    }
}
