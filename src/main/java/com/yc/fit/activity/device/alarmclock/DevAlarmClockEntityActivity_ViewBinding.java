/*
 * Connects DevAlarmClockEntityActivity to its layout and tears that connection down again. The
 * constructor finds the five row containers and attaches debounced click listeners that all call
 * target.onItemClick(View), which tells the rows apart by view id. It then fills the time, info
 * and switch arrays in row order and loads the default clock names from resources. unbind clears
 * the arrays and detaches the row listeners, and it works only once.
 */
package com.yc.fit.activity.device.alarmclock;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;

public class DevAlarmClockEntityActivity_ViewBinding implements Unbinder
{
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private DevAlarmClockEntityActivity target;

    /**
     * The row containers are kept only so that unbind can remove their click listeners.
     */
    private View viewClockItemRl1;
    private View viewClockItemRl2;
    private View viewClockItemRl3;
    private View viewClockItemRl4;
    private View viewClockItemRl5;

    public DevAlarmClockEntityActivity_ViewBinding(DevAlarmClockEntityActivity target)
    {
        // Binds against the activity's window decor view, so the activity's layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public DevAlarmClockEntityActivity_ViewBinding(final DevAlarmClockEntityActivity target, View source)
    {
        this.target = target;

        View view;
        // onItemClick
        view = Utils.findRequiredView(source, R.id.clock_item_rl_1, "method 'onItemClick'");
        // findRequiredView throws if the id is missing, with the quoted description in its
        // message, so a layout lacking a row fails at bind time rather than on a click.
        viewClockItemRl1 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap opens the settings screen only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // Passes the clicked view itself; onItemClick(View) maps its id to slot 0 for this
                // row.
                target.onItemClick(p0);
            }
        });
        // onItemClick
        view = Utils.findRequiredView(source, R.id.clock_item_rl_2, "method 'onItemClick'");
        viewClockItemRl2 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onItemClick(p0);
            }
        });
        // onItemClick
        view = Utils.findRequiredView(source, R.id.clock_item_rl_3, "method 'onItemClick'");
        viewClockItemRl3 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onItemClick(p0);
            }
        });
        // onItemClick
        view = Utils.findRequiredView(source, R.id.clock_item_rl_4, "method 'onItemClick'");
        viewClockItemRl4 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onItemClick(p0);
            }
        });
        // onItemClick
        view = Utils.findRequiredView(source, R.id.clock_item_rl_5, "method 'onItemClick'");
        viewClockItemRl5 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onItemClick(p0);
            }
        });
        
        // arrayFilteringNull drops null entries, but each element comes from
        // findRequiredViewAsType, which throws instead of returning null, so each array ends up
        // holding five views.
        target.arrTextClockTime = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.clock_time_txtView_1, "field 'arrTextClockTime'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.clock_time_txtView_2, "field 'arrTextClockTime'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.clock_time_txtView_3, "field 'arrTextClockTime'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.clock_time_txtView_4, "field 'arrTextClockTime'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.clock_time_txtView_5, "field 'arrTextClockTime'", TextView.class));
        
        target.arrTextClockInfo = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.clock_info_txtView_1, "field 'arrTextClockInfo'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.clock_info_txtView_2, "field 'arrTextClockInfo'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.clock_info_txtView_3, "field 'arrTextClockInfo'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.clock_info_txtView_4, "field 'arrTextClockInfo'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.clock_info_txtView_5, "field 'arrTextClockInfo'", TextView.class));
        
        // The order of the ids sets the order of the array, which must match the row order of the
        // other arrays and of onItemClick.
        target.arrSwitchView = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.clock_switchbtn_1, "field 'arrSwitchView'", SwitchView.class), 
            Utils.findRequiredViewAsType(source, R.id.clock_switchbtn_2, "field 'arrSwitchView'", SwitchView.class), 
            Utils.findRequiredViewAsType(source, R.id.clock_switchbtn_3, "field 'arrSwitchView'", SwitchView.class), 
            Utils.findRequiredViewAsType(source, R.id.clock_switchbtn_4, "field 'arrSwitchView'", SwitchView.class), 
            Utils.findRequiredViewAsType(source, R.id.clock_switchbtn_5, "field 'arrSwitchView'", SwitchView.class));
        
        Context context = source.getContext();
        // clockNameArr is read from resources rather than from the view tree, and unbind leaves it
        // in place.
        target.clockNameArr = context.getResources().getStringArray(R.array.default_clock_name_arr);
    }

    @Override
    public void unbind()
    {
        DevAlarmClockEntityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view arrays are cleared; clockNameArr keeps its strings.
        target.arrTextClockTime = null;
        target.arrTextClockInfo = null;
        target.arrSwitchView = null;

        // Removing each listener also drops the listener's reference to the activity.
        viewClockItemRl1.setOnClickListener(null);
        viewClockItemRl1 = null;
        viewClockItemRl2.setOnClickListener(null);
        viewClockItemRl2 = null;
        viewClockItemRl3.setOnClickListener(null);
        viewClockItemRl3 = null;
        viewClockItemRl4.setOnClickListener(null);
        viewClockItemRl4 = null;
        viewClockItemRl5.setOnClickListener(null);
        viewClockItemRl5 = null;
    }
}
