/*
 * Binds UserInfoActivity's unit radio groups and buttons by id. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches the given view, assigning
 * each match to the activity field of the same name. unbind nulls those fields and refuses a
 * second call.
 */
package com.yc.fit.activity.fragment.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.fit.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or has the wrong view type, and the
        // quoted field name appears in that error.
        target.userinfo_height_unit_rg = Utils.findRequiredViewAsType(source, R.id.userinfo_height_unit_rg, "field 'userinfo_height_unit_rg'", RadioGroup.class);
        target.userinfo_weight_unit_rg = Utils.findRequiredViewAsType(source, R.id.userinfo_weight_unit_rg, "field 'userinfo_weight_unit_rg'", RadioGroup.class);
        target.userinfo_weight_unit_lb = Utils.findRequiredViewAsType(source, R.id.userinfo_weight_unit_lb, "field 'userinfo_weight_unit_lb'", RadioButton.class);
        target.userinfo_weight_unit_kg = Utils.findRequiredViewAsType(source, R.id.userinfo_weight_unit_kg, "field 'userinfo_weight_unit_kg'", RadioButton.class);
        target.userinfo_height_unit_cm = Utils.findRequiredViewAsType(source, R.id.userinfo_height_unit_cm, "field 'userinfo_height_unit_cm'", RadioButton.class);
        target.userinfo_height_unit_foot = Utils.findRequiredViewAsType(source, R.id.userinfo_height_unit_foot, "field 'userinfo_height_unit_foot'", RadioButton.class);
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userinfo_height_unit_rg = null;
        target.userinfo_weight_unit_rg = null;
        target.userinfo_weight_unit_lb = null;
        target.userinfo_weight_unit_kg = null;
        target.userinfo_height_unit_cm = null;
        target.userinfo_height_unit_foot = null;
    }
}
