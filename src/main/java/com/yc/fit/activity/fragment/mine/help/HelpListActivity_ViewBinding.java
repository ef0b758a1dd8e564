/*
 * Binds the list screen's PullToRefreshLayout and RecyclerView into the activity's fields,
 * checking each view's type, and nulls both on unbind.
 */
package com.yc.fit.activity.fragment.mine.help;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.yc.fit.R;

public class HelpListActivity_ViewBinding implements Unbinder {

    private HelpListActivity target;

    public HelpListActivity_ViewBinding(HelpListActivity target) {
        // Without an explicit root, views are looked up from the window's decor view, so this must
        // run after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public HelpListActivity_ViewBinding(HelpListActivity target, View source) {
        this.target = target;

        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HelpListActivity target = this.target;
        // Target is cleared on the first unbind, so any later call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshLayout = null;
        target.recyclerView = null;
    }
}
