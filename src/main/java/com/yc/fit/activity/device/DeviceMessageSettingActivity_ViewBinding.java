/*
 * Binds the layout's views to DeviceMessageSettingActivity's fields and routes two rows to its
 * click method, then undoes all of it in unbind. The one-argument constructor searches from the
 * window's decor view, so it can only run once the activity's content view is set. Each lookup
 * uses the required variants of ButterKnife's Utils, which fail with an exception naming the
 * quoted field or method when an id is missing or has the wrong type. unbind nulls every field and
 * detaches both listeners, and it may be called only once.
 */
package com.yc.fit.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;

public class DeviceMessageSettingActivity_ViewBinding implements Unbinder {
  private DeviceMessageSettingActivity target;

  /**
   * Kept so unbind can remove the click listener from this exact view later.
   */
  private View view7f090331;

  private View view7f09030a;

  public DeviceMessageSettingActivity_ViewBinding(DeviceMessageSettingActivity target) {
    // Uses the decor view as the search root, which covers the whole window, including the title
    // bar set up by TitleActivity.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceMessageSettingActivity_ViewBinding(DeviceMessageSettingActivity target,
      View source) {
    this.target = target;

    target.sbCall = Utils.findRequiredViewAsType(source, R.id.phone_switchBtn, "field 'sbCall'", SwitchView.class);
    target.sbSms = Utils.findRequiredViewAsType(source, R.id.sms_switchBtn, "field 'sbSms'", SwitchView.class);
    target.sbWeiXin = Utils.findRequiredViewAsType(source, R.id.wx_switchBtn, "field 'sbWeiXin'", SwitchView.class);
    target.sbQQ = Utils.findRequiredViewAsType(source, R.id.qq_switchBtn, "field 'sbQQ'", SwitchView.class);
    target.sbWhatsApp = Utils.findRequiredViewAsType(source, R.id.what_app_switchBtn, "field 'sbWhatsApp'", SwitchView.class);
    target.sbFacebook = Utils.findRequiredViewAsType(source, R.id.facebook_switchBtn, "field 'sbFacebook'", SwitchView.class);
    target.sbTwitter = Utils.findRequiredViewAsType(source, R.id.twiter_switchBtn, "field 'sbTwitter'", SwitchView.class);
    target.sbLine = Utils.findRequiredViewAsType(source, R.id.line_switchBtn, "field 'sbLine'", SwitchView.class);
    target.sbVK = Utils.findRequiredViewAsType(source, R.id.vk_switchBtn, "field 'sbVK'", SwitchView.class);
    target.sbInstagram = Utils.findRequiredViewAsType(source, R.id.instagram_switchBtn, "field 'sbInstagram'", SwitchView.class);
    target.sbSina = Utils.findRequiredViewAsType(source, R.id.sina_switchBtn, "field 'sbSina'", SwitchView.class);
    target.sbSkype = Utils.findRequiredViewAsType(source, R.id.skype_switchBtn, "field 'sbSkype'", SwitchView.class);
    target.sbOther = Utils.findRequiredViewAsType(source, R.id.other_switchBtn, "field 'sbOther'", SwitchView.class);
    // The status label is looked up as a TextView, while otherPushItem below is kept as a plain
    // View, since only its visibility is changed.
    target.notificationPermissionStateTv = Utils.findRequiredViewAsType(source, R.id.notification_permission_state_tv, "field 'notificationPermissionStateTv'", TextView.class);
    target.otherPushItem = Utils.findRequiredView(source, R.id.other_push_item, "field 'otherPushItem'");
    view7f090331 = Utils.findRequiredView(source, R.id.permission_layuot, "method 'click'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap opens the permission page only once.
    view7f090331.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view7f09030a = Utils.findRequiredView(source, R.id.notification_permission_item, "method 'click'");
    view7f09030a.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call hits the null check and throws instead of touching views
   * that were already released.
   */
  @Override
  public void unbind() {
    DeviceMessageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbCall = null;
    target.sbSms = null;
    target.sbWeiXin = null;
    target.sbQQ = null;
    target.sbWhatsApp = null;
    target.sbFacebook = null;
    target.sbTwitter = null;
    target.sbLine = null;
    target.sbVK = null;
    target.sbInstagram = null;
    target.sbSina = null;
    target.sbSkype = null;
    target.sbOther = null;
    target.notificationPermissionStateTv = null;
    target.otherPushItem = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view7f090331.setOnClickListener(null);
    view7f090331 = null;
    view7f09030a.setOnClickListener(null);
    view7f09030a = null;
  }
}
