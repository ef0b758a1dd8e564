/*
 * Binds WeekActivity's weekday list view from its layout and clears it again on unbind. The
 * one-argument constructor searches the window's decor view, and a second unbind throws because
 * the stored target is already null.
 */
package com.yc.fit.activity.device.alarmclock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yc.fit.R;

public class WeekActivity_ViewBinding implements Unbinder
{
    private WeekActivity target;

    public WeekActivity_ViewBinding(WeekActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public WeekActivity_ViewBinding(WeekActivity target, View source)
    {
        this.target = target;

        // Throws if week_list_view is missing, so a wrong layout fails at bind time.
        target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.week_list_view, "field 'swipeMenuRecyclerView'", SwipeRecyclerView.class);
    }

    @Override
    public void unbind()
    {
        WeekActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeMenuRecyclerView = null;
    }
}
