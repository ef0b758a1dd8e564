/*
 * Lets the user pick which incoming events (calls, SMS and a set of chat apps) the paired wearable
 * should be alerted about. The choice is stored in shared preferences and pushed to the device
 * over BLE. The stored MessageRemindEntity is loaded into the switches at start. A click on any
 * switch copies every switch back into the entity, saves it, and sends a messagePushSet command
 * through writeData. The call and SMS switches also need runtime permissions; a denial turns the
 * switch off and writes again. Notification-listener access is prompted for at start, and its
 * status label is refreshed on each resume.
 */
package com.yc.fit.activity.device;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.iielse.switchbutton.SwitchView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yc.fit.MainApplication;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.deviceInfo.DevInfoEntity;
import com.yc.fit.bleModule.entity.MessageRemindEntity;
import com.yc.fit.bleModule.helper.DevFunctionHelper;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.permission.utils.PermissionPageUtils;
import com.yc.fit.permission.utils.PermissionUtils;
import com.yc.fit.sharedpreferences.SharedPrefereceRemind;
import com.yc.fit.utils.ResourcesUtils;

import npNotificationListener.nopointer.core.NpNotificationUtilHelper;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

public class DeviceMessageSettingActivity extends TitleActivity {

    @BindView(R.id.notification_permission_state_tv)
    TextView notificationPermissionStateTv;
    @BindView(R.id.phone_switchBtn)
    SwitchView sbCall; // 来电提醒
    @BindView(R.id.sms_switchBtn)
    SwitchView sbSms; // 短信
    @BindView(R.id.wx_switchBtn)
    SwitchView sbWeiXin; // 微信
    @BindView(R.id.qq_switchBtn)
    SwitchView sbQQ; // QQ
    @BindView(R.id.what_app_switchBtn)
    SwitchView sbWhatsApp; // whatApp
    @BindView(R.id.facebook_switchBtn)
    SwitchView sbFacebook; // facebook
    @BindView(R.id.twiter_switchBtn)
    SwitchView sbTwitter; // 推特
    @BindView(R.id.line_switchBtn)
    SwitchView sbLine; // Line
    @BindView(R.id.vk_switchBtn)
    SwitchView sbVK; //VK
    @BindView(R.id.instagram_switchBtn)
    SwitchView sbInstagram; // Instagram
    @BindView(R.id.sina_switchBtn)
    SwitchView sbSina; //新浪
    @BindView(R.id.skype_switchBtn)
    SwitchView sbSkype; //SKype
    @BindView(R.id.other_switchBtn)
    SwitchView sbOther;
    @BindView(R.id.other_push_item)
    View otherPushItem;

    /**
     * Shared by every handler below. After initView it is never null, because a default entity
     * replaces a missing stored one.
     */
    private MessageRemindEntity messageRemindEntity = null;

    /**
     * Bit flags combined in perRequestType, so a value of 3 means both permission groups still
     * need asking.
     */
    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_CALL = 2;
    /**
     * Rebuilt from zero in initView. It is also read by showNeedPermissionDialog to choose its
     * text, and reset to zero when that dialog is cancelled.
     */
    private int perRequestType = 0;
    /**
     * Snapshot of the connected device's info taken in initView. It is null when DevFunctionHelper
     * has none, and then the "other" row is hidden.
     */
    private DevInfoEntity devInfoEntity = null;

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.wristband_setting_remind);
        // With no saved settings, a fresh entity with its default flags is shown instead, so the
        // rest of the method needs no null checks.
        messageRemindEntity = SharedPrefereceRemind.read();
        if (messageRemindEntity == null) {
            messageRemindEntity = new MessageRemindEntity();
        }
        updateSwitchViewState(messageRemindEntity);
        sbCall.setOnClickListener(clickListener);
        sbSms.setOnClickListener(clickListener);
        sbWeiXin.setOnClickListener(clickListener);
        sbQQ.setOnClickListener(clickListener);
        sbWhatsApp.setOnClickListener(clickListener);
        sbFacebook.setOnClickListener(clickListener);
        sbTwitter.setOnClickListener(clickListener);
        sbLine.setOnClickListener(clickListener);
        sbVK.setOnClickListener(clickListener);
        sbInstagram.setOnClickListener(clickListener);
        sbSina.setOnClickListener(clickListener);
        sbSkype.setOnClickListener(clickListener);
        sbOther.setOnClickListener(clickListener);
        // The "other apps" row is visible only when device info exists and reports support for
        // other message push.
        this.devInfoEntity = DevFunctionHelper.getInstance().getDevInfoEntity();
        if (this.devInfoEntity == null) {
            otherPushItem.setVisibility(View.GONE);
        } else {
            if (this.devInfoEntity.isSupportOtherMessagePush()) {
                otherPushItem.setVisibility(View.VISIBLE);
            } else {
                otherPushItem.setVisibility(View.GONE);
            }
        }
        // Only prompts here. The status label itself is set in onResume, which also runs after the
        // user returns from the settings page.
        if (!NpNotificationUtilHelper.isNotifyEnable(this)) {
            gotoSettingPermission();
        }

        // Collects which enabled reminders lack their permissions. A disabled reminder never
        // triggers a request, even if its permission is missing.
        perRequestType = 0;
        if (messageRemindEntity.isBoolEnableMessage()) {
            if (!hasMessagePermission())
                perRequestType |= TYPE_MESSAGE;
        }

        if (messageRemindEntity.isBoolEnableCall()) {
            if (!hasCallPermission())
                perRequestType |= TYPE_CALL;
        }

        // Call permissions are asked first and SMS is chained after them, so the two system
        // requests never overlap. Example: perRequestType 3 calls requestCallPermission(true), and
        // perRequestType 1 goes straight to requestSmsPermission.
        if ((perRequestType & TYPE_CALL) == TYPE_CALL) {
            final boolean requestSms = (perRequestType & TYPE_MESSAGE) == TYPE_MESSAGE;
            requestCallPermission(requestSms);
        } else if ((perRequestType & TYPE_MESSAGE) == TYPE_MESSAGE) {
            requestSmsPermission();
        }
    }

    /**
     * Handles the two rows wired up in the binding class. One opens the app's permission page and
     * the other opens the system notification-access screen.
     */
    @OnClick({R.id.permission_layuot, R.id.notification_permission_item})
    void click(View v) {
        switch (v.getId()) {
            case R.id.permission_layuot:
                PermissionPageUtils.jumpPermissionPage(this);
                break;
            case R.id.notification_permission_item:
                NpNotificationUtilHelper.goToSettingNotificationAccess(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so the label follows changes made in system settings.
        // Listening for notifications starts only once access is granted.
        if (NpNotificationUtilHelper.isNotifyEnable(this)) {
            notificationPermissionStateTv.setText(R.string.open);
            notificationPermissionStateTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            NpNotificationUtilHelper.getInstance().startListeningForNotification(MainApplication.getMainApplication());
        } else {
            notificationPermissionStateTv.setText(R.string.unopen);
            notificationPermissionStateTv.setTextColor(getResources().getColor(R.color.color_999));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notificationPermissionDialog != null)
            notificationPermissionDialog.cancel();
    }

    /**
     * Pushes the entity's flags into the switches. It only sets the visual state and neither saves
     * nor sends.
     */
    private void updateSwitchViewState(MessageRemindEntity item) {
        sbCall.setOpened(item.isBoolEnableCall());
        sbSms.setOpened(item.isBoolEnableMessage());
        sbWeiXin.setOpened(item.isBoolEnableWecaht());
        sbQQ.setOpened(item.isBoolEnableQQ());
        sbWhatsApp.setOpened(item.isBoolEnableWhatsApp());
        sbFacebook.setOpened(item.isBoolEnableFacebook());
        sbTwitter.setOpened(item.isBoolEnableTwitter());
        sbLine.setOpened(item.isBoolEnableLine());
        sbVK.setOpened(item.isBoolEnableVK());
        sbLine.setOpened(item.isBoolEnableLine());
        sbInstagram.setOpened(item.isBoolEnableInstagram());
        sbSina.setOpened(item.isBoolEnableSina());
        sbSkype.setOpened(item.isBoolEnableSkype());
        sbOther.setOpened(item.isBoolEnableOther());

    }

    /**
     * Saves locally first, then sends the same entity to the device, so both always carry the same
     * flags.
     */
    private void writeData() {
        loadStateDateAndSave();
        npBleManager.sendCommand(DevDataBaleUtils.messagePushSet(messageRemindEntity));
    }

    /**
     * Reads every switch, not just the one clicked, so the entity always mirrors the whole screen.
     * It only saves to preferences and sends nothing over BLE.
     */
    private void loadStateDateAndSave() {
        messageRemindEntity.setBoolEnableCall(sbCall.isOpened());
        messageRemindEntity.setBoolEnableMessage(sbSms.isOpened());
        messageRemindEntity.setBoolEnableWecaht(sbWeiXin.isOpened());
        messageRemindEntity.setBoolEnableQQ(sbQQ.isOpened());
        messageRemindEntity.setBoolEnableWhatsApp(sbWhatsApp.isOpened());
        messageRemindEntity.setBoolEnableFacebook(sbFacebook.isOpened());
        messageRemindEntity.setBoolEnableTwitter(sbTwitter.isOpened());
        messageRemindEntity.setBoolEnableLine(sbLine.isOpened());
        messageRemindEntity.setBoolEnableVK(sbVK.isOpened());
        messageRemindEntity.setBoolEnableLine(sbLine.isOpened());
        messageRemindEntity.setBoolEnableInstagram(sbInstagram.isOpened());
        messageRemindEntity.setBoolEnableSina(sbSina.isOpened());
        messageRemindEntity.setBoolEnableSkype(sbSkype.isOpened());
        messageRemindEntity.setBoolEnableOther(sbOther.isOpened());

        SharedPrefereceRemind.save(messageRemindEntity);
    }


    /**
     * For call and SMS the switch state is saved and sent right away, even while the permission
     * request is still pending. A later denial turns the switch off, saves and sends again.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The entity is updated before the permission check so isBoolEnableCall reflects
                // the new switch position. Turning the switch off skips the request entirely.
                case R.id.phone_switchBtn:
                    messageRemindEntity.setBoolEnableCall(sbCall.isOpened());
                    //来电权限申请
                    if (messageRemindEntity.isBoolEnableCall()) {
                        if (!hasCallPermission()) {
                            requestCallPermission(false);
                        }
                    }
                    writeData();
                    break;
                case R.id.sms_switchBtn:
                    messageRemindEntity.setBoolEnableMessage(sbSms.isOpened());
                    // 短信提醒权限申请
                    if (messageRemindEntity.isBoolEnableMessage()) {
                        if (!hasMessagePermission()) {
                            requestSmsPermission();
                        }
                    }
                    writeData();
                    break;
                // All app switches apart from call and SMS need no permission, so they only save
                // and send.
                default:
                    writeData();
                    break;
            }
        }
    };

    @Override
    public int loadLayout() {
        return R.layout.activity_message_setting_layout;
    }

    /**
     * 是否有短信权限
     */
    private boolean hasMessagePermission() {
        // Checks READ_SMS and RECEIVE_SMS together, the same group that requestSmsPermission asks
        // for.
        return PermissionUtils.hasPermissions(this, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
    }

    /**
     * 是否有联系人权限
     */
    private boolean hasCallPermission() {
        // Checks the same three permissions that requestCallPermission asks for, so a grant there
        // makes this check pass.
        return PermissionUtils.hasPermissions(this, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
    }

    private QMUIDialog qmuiDialog = null;

    /**
     * 需要权限提示
     */
    private void showNeedPermissionDialog() {
        StringBuilder builder = new StringBuilder();
        builder.append(getResources().getString(R.string.permission_pre_text));
        if ((perRequestType & TYPE_MESSAGE) == TYPE_MESSAGE) {
            builder.append(getResources().getString(R.string.permission_message_text));
        }
        if ((perRequestType & TYPE_CALL) == TYPE_CALL) {
            if ((perRequestType & TYPE_MESSAGE) == TYPE_MESSAGE) {
                builder.append("、");
            }
            builder.append(getResources().getString(R.string.permission_call_text));
        }
        MessageDialog.show(this, ResourcesUtils.getText(R.string.dialog_title), builder.toString(), ResourcesUtils.getText(R.string.ok), ResourcesUtils.getText(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        toPermissionSetting();
                        return false;
                    }
                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                perRequestType = 0;
                if (!hasCallPermission()) {
                    sbCall.setOpened(false);
                    loadStateDateAndSave();
                }
                if (!hasMessagePermission()) {
                    sbSms.setOpened(false);
                    loadStateDateAndSave();
                }
                return false;
            }
        }).setCancelable(false);
    }

    /**
     * 到系统设置页面修改权限
     */
    private void toPermissionSetting() {
        PermissionPageUtils.jumpPermissionPage(this);
    }

    QMUIDialog notificationPermissionDialog = null;

    /**
     * 前往通知使用权设置页面
     */
    private void gotoSettingPermission() {
        // The dialog cannot be dismissed by tapping outside it, and only the OK button has an
        // action: it opens the system notification-access page.
        MessageDialog.show(this, ResourcesUtils.getText(R.string.dialog_title), getString(R.string.main_notification_permission_text), ResourcesUtils.getText(R.string.ok), ResourcesUtils.getText(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        NpNotificationUtilHelper.goToSettingNotificationAccess(DeviceMessageSettingActivity.this);
                        return false;
                    }
                }).setCancelable(false);
    }

    /**
     * 申请联系人相关权限：
     *
     * @param isRequestSms 联系人和电话权限申请结束之后是否继续申请短信权限
     */
    private void requestCallPermission(final boolean isRequestSms) {
        String preText = getResources().getString(R.string.permission_pre_text);
        String callText = getResources().getString(R.string.permission_call_text);
        PermissionInfo info = new PermissionInfo();
        info.setTitle(R.string.dialog_title);
        info.setMessage(preText + callText);
        info.setPermissionGroup(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        permissionRequester.requestPermission(info, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isAllGranted) {
                // On a partial or full denial the call switch is forced off. writeData then saves
                // and sends that state, undoing the enable that was already sent by the click
                // handler.
                if (!isAllGranted) {
                    sbCall.setOpened(false);
                    writeData();
                    if (isRequestSms) {
                        requestSmsPermission();
                    }
                } else {
                    if (isRequestSms) {
                        requestSmsPermission();
                    }
                }
            }

            @Override
            public void onDisagree() {
                sbCall.setOpened(false);
                writeData();
                if (isRequestSms) {
                    requestSmsPermission();
                }
            }
        });
    }

    /**
     * 申请短息权限
     */
    private void requestSmsPermission() {
        PermissionInfo info = new PermissionInfo();
        info.setTitle(R.string.dialog_title);
        info.setMessage(getResources().getString(R.string.permission_pre_text)
                + getResources().getString(R.string.permission_message_text));
        info.setPermissionGroup(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        permissionRequester.requestPermission(info, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isAllGranted) {
                if (!isAllGranted) {
                    sbSms.setOpened(false);
                    writeData();
                }
            }

            @Override
            public void onDisagree() {
                // Declining the explanation is treated like a denial: the SMS switch is turned off
                // and the change is saved and sent.
                sbSms.setOpened(false);
                writeData();
            }
        });
    }

}
