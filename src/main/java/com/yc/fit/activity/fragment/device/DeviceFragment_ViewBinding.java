/*
 * The constructor finds every view under the source view, puts ten into the fragment's fields,
 * keeps fifteen clickable items in its own fields and fills the fragment's function-row array.
 * ButterKnife's required lookups throw when an id is missing or has the wrong class, so a layout
 * mismatch fails while binding rather than at first use. unbind() is the reverse step: it nulls
 * the fragment's fields and detaches every listener, and it may run only once per binding.
 */
package com.yc.fit.activity.fragment.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.yc.fit.R;

import me.panpf.sketch.SketchImageView;

/**
 * Binds DeviceFragment's @BindView fields and the 14-view deviceFunctionsViews array from the
 * fragment's root view, and routes the 15 @OnClick ids to onClick(); unbind() clears them again.
 * Written by hand in the form of the generated bindings beside it.
 */
public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind(); once it is null the binding counts as cleared and a second unbind()
   * throws.
   */
  private DeviceFragment target;
  /**
   * These fifteen fields hold the clickable views only so unbind() can remove their listeners; the
   * fragment never reads them.
   */
  private View deviceUiStyleItem;
  private View deviceFindDeviceItemLayout;
  private View deviceAlarmClockItem;
  private View deviceCameraItemLayout;
  private View deviceOtaItem;
  private View deviceResetItemLayout;
  private View deviceMoneyItem;
  private View deviceMessagePushItem;
  private View deviceContactsItem;
  private View handLightItem;
  private View notRemindItem;
  private View longSitItem;
  private View drinkWaterItem;
  private View time24formatItem;
  private View womanRemindItem;

  /**
   * target is final so the anonymous click listeners can call it; source must contain every id
   * looked up below.
   */
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field in the exception message when this id is missing or its
    // view is not a TextView.
    target.tvLongSitState = Utils.findRequiredViewAsType(source, R.id.device_long_sit_state_tv, "field 'tvLongSitState'", TextView.class);
    target.tvNotRemindState = Utils.findRequiredViewAsType(source, R.id.device_not_remind_state_tv, "field 'tvNotRemindState'", TextView.class);
    target.tvHandLightState = Utils.findRequiredViewAsType(source, R.id.device_hand_light_state_tv, "field 'tvHandLightState'", TextView.class);
    target.tvDeviceFirmwareInfo = Utils.findRequiredViewAsType(source, R.id.device_info_firmware_tv, "field 'tvDeviceFirmwareInfo'", TextView.class);
    target.iv_upgrade_tip = Utils.findRequiredViewAsType(source, R.id.iv_upgrade_tip, "field 'iv_upgrade_tip'", ImageView.class);
    // Both switches must be SwitchView instances in the layout, or the type check throws.
    target.sbtnAllDayMeasure = Utils.findRequiredViewAsType(source, R.id.wristband_all_day_measure_sbtn, "field 'sbtnAllDayMeasure'", SwitchView.class);
    target.sbtnSleepMonitor = Utils.findRequiredViewAsType(source, R.id.wristband_sleep_monitor_sbtn, "field 'sbtnSleepMonitor'", SwitchView.class);
    target.device_time_format_tv = Utils.findRequiredViewAsType(source, R.id.device_time_format_tv, "field 'device_time_format_tv'", TextView.class);
    target.device_drink_water_state_tv = Utils.findRequiredViewAsType(source, R.id.device_drink_water_state_tv, "field 'device_drink_water_state_tv'", TextView.class);
    // The icon view must be a SketchImageView, not a plain ImageView.
    target.deviceIconIv = Utils.findRequiredViewAsType(source, R.id.device_icon_iv, "field 'deviceIconIv'", SketchImageView.class);
    // view is reused for each clickable item: looked up, kept in its field, then given a listener,
    // in that order for all fifteen.
    view = Utils.findRequiredView(source, R.id.device_ui_style_item, "method 'onClick'");
    deviceUiStyleItem = view;
    // The debouncing listener ignores a click that comes before clicks are re-enabled on the main
    // thread after the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable item calls the same onClick with the clicked view, so
        // DeviceFragment.onClick must tell the items apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_find_device_item_layout, "method 'onClick'");
    deviceFindDeviceItemLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_alarm_clock_item, "method 'onClick'");
    deviceAlarmClockItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_camera_item_layout, "method 'onClick'");
    deviceCameraItemLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_ota_item, "method 'onClick'");
    deviceOtaItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_reset_item_layout, "method 'onClick'");
    deviceResetItemLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_money_item, "method 'onClick'");
    deviceMoneyItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_message_push_item, "method 'onClick'");
    deviceMessagePushItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // device_contacts_item is also looked up again for deviceFunctionsViews, as are the UI style,
    // money, drink water, 24-hour format and woman remind items, so those views carry a listener
    // and also sit in the array.
    view = Utils.findRequiredView(source, R.id.device_contacts_item, "method 'onClick'");
    deviceContactsItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_light_item, "method 'onClick'");
    handLightItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_remind_item, "method 'onClick'");
    notRemindItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.long_sit_item, "method 'onClick'");
    longSitItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drink_water_item, "method 'onClick'");
    drinkWaterItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_24format_item, "method 'onClick'");
    time24formatItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.woman_remind_item, "method 'onClick'");
    womanRemindItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fourteen views in seven item and bottom-line pairs: index 2k is an item and 2k+1 its line,
    // for example index 4 is device_contacts_item and 5 its line. Each entry comes from a required
    // lookup, so the null filter leaves all fourteen in this order. all_day_hr_item is in the
    // array but gets no click listener here.
    target.deviceFunctionsViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.device_ui_style_item, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.device_ui_style_item_bottom_line, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.all_day_hr_item, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.all_day_hr_item_bottom_line, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.device_contacts_item, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.device_device_contacts_item_bottom_line, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.drink_water_item, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.drink_water_item_bottom_line, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.time_24format_item, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.time_24format_item_bottom_line, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.device_money_item, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.device_money_item_bottom_line, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.woman_remind_item, "field 'deviceFunctionsViews'"), 
        Utils.findRequiredView(source, R.id.woman_remind_item_bottom_line, "field 'deviceFunctionsViews'"));
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fragment's fields are still
    // reachable.
    DeviceFragment target = this.target;
    // A second call throws here before touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means fragment code that runs after unbind() sees null views and no
    // longer keeps the old view tree reachable.
    target.tvLongSitState = null;
    target.tvNotRemindState = null;
    target.tvHandLightState = null;
    target.tvDeviceFirmwareInfo = null;
    target.iv_upgrade_tip = null;
    target.sbtnAllDayMeasure = null;
    target.sbtnSleepMonitor = null;
    target.device_time_format_tv = null;
    target.device_drink_water_state_tv = null;
    target.deviceIconIv = null;
    // The array is dropped as a whole; the clickable items among its views lose their listeners
    // below.
    target.deviceFunctionsViews = null;

    // Removing a listener drops the view's reference back to the fragment through the anonymous
    // listener; clearing the field then leaves this binding holding no views.
    deviceUiStyleItem.setOnClickListener(null);
    deviceUiStyleItem = null;
    deviceFindDeviceItemLayout.setOnClickListener(null);
    deviceFindDeviceItemLayout = null;
    deviceAlarmClockItem.setOnClickListener(null);
    deviceAlarmClockItem = null;
    deviceCameraItemLayout.setOnClickListener(null);
    deviceCameraItemLayout = null;
    deviceOtaItem.setOnClickListener(null);
    deviceOtaItem = null;
    deviceResetItemLayout.setOnClickListener(null);
    deviceResetItemLayout = null;
    deviceMoneyItem.setOnClickListener(null);
    deviceMoneyItem = null;
    deviceMessagePushItem.setOnClickListener(null);
    deviceMessagePushItem = null;
    deviceContactsItem.setOnClickListener(null);
    deviceContactsItem = null;
    handLightItem.setOnClickListener(null);
    handLightItem = null;
    notRemindItem.setOnClickListener(null);
    notRemindItem = null;
    longSitItem.setOnClickListener(null);
    longSitItem = null;
    drinkWaterItem.setOnClickListener(null);
    drinkWaterItem = null;
    time24formatItem.setOnClickListener(null);
    time24formatItem = null;
    womanRemindItem.setOnClickListener(null);
    womanRemindItem = null;
  }
}
