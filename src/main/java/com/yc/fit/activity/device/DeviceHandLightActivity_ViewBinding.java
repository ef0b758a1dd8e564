/*
 * Connects DeviceHandLightActivity's two time labels and its switch to the views in its layout. It
 * also routes clicks on the start-time and end-time rows to the activity's onClick through
 * debouncing listeners. unbind clears the fields, removes both listeners and refuses a second
 * call.
 */
package com.yc.fit.activity.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;

public class DeviceHandLightActivity_ViewBinding implements Unbinder {
    private DeviceHandLightActivity target;

    /**
     * The two clickable rows are kept so that unbind can detach their listeners.
     */
    private View view7f0903bc;
    private View view7f0903ba;

    public DeviceHandLightActivity_ViewBinding(DeviceHandLightActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceHandLightActivity_ViewBinding(final DeviceHandLightActivity target, View source) {
        this.target = target;

        View view;
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.sleep_mode_start_time_txtView, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.sleep_mode_end_time_txtView, "field 'tvEndTime'", TextView.class);
        target.sbNotRemindpEnable = Utils.findRequiredViewAsType(source, R.id.not_remind_mode_switchBtn_view, "field 'sbNotRemindpEnable'", SwitchView.class);
        view = Utils.findRequiredView(source, R.id.sleep_mode_start_time_view, "method 'onClick'");
        view7f0903bc = view;
        // Clicks arrive through a debouncing listener, so rapid repeat taps are filtered before
        // the picker opens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_mode_end_time_view, "method 'onClick'");
        view7f0903ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceHandLightActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStartTime = null;
        target.tvEndTime = null;
        target.sbNotRemindpEnable = null;

        // The listeners are removed before the view references are dropped, so the rows no longer
        // call into the released activity.
        view7f0903bc.setOnClickListener(null);
        view7f0903bc = null;
        view7f0903ba.setOnClickListener(null);
        view7f0903ba = null;
    }
}
