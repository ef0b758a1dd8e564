/*
 * Connects DeviceFindMoreDialActivity's list field to the swipeMenuRecyclerView view in its
 * layout, and clears that field when the binding is released.
 */
package com.yc.fit.activity.device;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yc.fit.R;

public class DeviceFindMoreDialActivity_ViewBinding implements Unbinder {
    private DeviceFindMoreDialActivity target;

    public DeviceFindMoreDialActivity_ViewBinding(DeviceFindMoreDialActivity target) {
        // With no root view given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceFindMoreDialActivity_ViewBinding(DeviceFindMoreDialActivity target, View source) {
        this.target = target;

        target.swipeMenuRcyclerView = Utils.findRequiredViewAsType(source, R.id.swipeMenuRecyclerView, "field 'swipeMenuRcyclerView'", SwipeRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceFindMoreDialActivity target = this.target;
        // A second unbind throws, because the target is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeMenuRcyclerView = null;
    }
}
