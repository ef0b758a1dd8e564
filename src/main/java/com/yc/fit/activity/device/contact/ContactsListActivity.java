/*
 * Lets the user pick phone contacts and send them to the connected BLE device. initView asks for
 * the contacts permission. Once it is granted, the screen registers for observer events and
 * connection changes, closes itself if no device is connected, and loads the contacts into the
 * ContactView. The title-bar confirm opens a prompt; on OK, start hands up to 1000 chosen contacts
 * to DevContactsUtils, sends the start command and shows progress in SyncContactsDialog. Progress
 * comes from both the transport callback and ObjObserver events. Closing that dialog asks whether
 * to stop.
 */
package com.yc.fit.activity.device.contact;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivavio.libcontacts.bean.ContactBean;
import com.mivavio.libcontacts.listener.ContactListener;
import com.mivavio.libcontacts.ui.ContactAdapter;
import com.mivavio.libcontacts.widget.ContactView;
import com.yc.fit.R;
import com.yc.fit.base.TitleActivity;
import com.yc.fit.bleModule.contactsTransport.DevContactsTransportCallback;
import com.yc.fit.bleModule.contactsTransport.DevContactsUtils;
import com.yc.fit.bleModule.utils.DevDataBaleUtils;
import com.yc.fit.dialog.SyncContactsDialog;
import com.yc.fit.observer.ObjObserver;
import com.yc.fit.observer.ObjType;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import npLog.nopointer.core.NpLog;

import npble.nopointer.ble.conn.NpBleConnCallback;
import npble.nopointer.ble.conn.NpBleConnState;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

public class ContactsListActivity extends TitleActivity  implements ObjObserver.ObjCallback , NpBleConnCallback {


    @BindView(R.id.contactView)
    ContactView contactView;

    /**
     * Number of chosen contacts, capped at maxSelectCount; it is the denominator of the progress
     * text.
     */
    private int selectCount = 0;
    @BindView(R.id.select_count_tv)
    TextView select_count_tv;
    /**
     * Limit given to ContactView and used to cap selectCount; start caps the sent list at a
     * literal 1000, so the two must change together.
     */
    private int maxSelectCount = 1000;
    /**
     * Number of contacts loaded, shown as the denominator of the count label.
     */
    private int totalCount = 0;


    /**
     * Gates progress updates: it is cleared while the stop prompt is up, so index events are
     * ignored, and set again if the user chooses to continue.
     */
    private boolean isShowSyncProgressDialog = false;


    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.sync_contacts);
        titleBar.setRightText(R.string.sure);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm does nothing when no contact is chosen.
                if (contactView.getChoostContacts()!=null && contactView.getChoostContacts().size()>0){
                    sureSyncContacts();
                }
            }
        });
        PermissionInfo permissionInfo = new PermissionInfo();
        permissionInfo.setTitle(R.string.dialog_title);
        permissionInfo.setMessage(R.string.read_contacts_message);
        permissionInfo.setPermissionGroup(Manifest.permission.READ_CONTACTS);
        // Everything that needs contacts or the device waits for the permission; a refusal or a
        // denied result closes the screen.
        permissionRequester.requestPermission(permissionInfo, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isGetPermission) {
                if (isGetPermission) {
                    ObjObserver.getInstance().registerCallback(ContactsListActivity.this);
                    npBleManager.registerConnCallback(ContactsListActivity.this);
                    // Checks the present connection state at once, so the screen closes
                    // immediately if no device is connected.
                    onConnState(npBleManager.getBleConnState());
                    ContactsInfoHelper.getInstance().getContactList(ContactsListActivity.this, new ContactsInfoHelper.ContactDataSourceCallback() {
                        @Override
                        public void onLoaded(final List<ContactBean> contactsInfoList) {
                            // The result is applied on the UI thread because it updates views;
                            // totalCount is set before updateSelectCount so the label shows the
                            // right total.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    totalCount = contactsInfoList.size();
                                    updateSelectCount();
                                    contactView.setData(contactsInfoList,true);
                                }
                            });

                        }

                        @Override
                        public void onDataNotAvailable() {
                            NpLog.log("onDataNotAvailable");
                        }
                    });
                } else {
                    finish();
                }
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
        // Same limit that updateSelectCount caps to.
        contactView.setMaxSelect(maxSelectCount);
        if (syncContactsDialog == null){

            // Closing the progress dialog does not stop the transfer by itself; it goes through
            // the stop confirmation first.
            syncContactsDialog = new SyncContactsDialog(ContactsListActivity.this) {
                @Override
                public void onClose() {
                    syncContactsDialog.dismiss();
                    sureStopSyncContacts();
                }
            };
        }
        contactView.setContactListener(new ContactListener<ContactBean>() {
            @Override
            public void onItemClick(ContactBean item) {
                // Recounts after each tap so the label follows the selection.
                updateSelectCount();
            }

            @Override
            public void loadAvatar(ImageView imageView, String avatar) {

            }
        });
        contactView.setOnOutOfMaxSelectCallback(new ContactAdapter.OnOutOfMaxSelectCallback() {
            @Override
            public void onOutOfMaxSelect() {
                // Shown when the user picks past maxSelectCount.
                showToast(R.string.out_of_max_select);
            }
        });



    }



    /**
     * Asks before sending. On OK, it marks syncing, opens the progress text, recounts and calls
     * start.
     */
    private void sureSyncContacts() {
        MessageDialog.show(ContactsListActivity.this, ResourcesUtils.getText(R.string.dialog_title),
                getString(R.string.sure_sync_contacts), ResourcesUtils.getText(R.string.ok), ResourcesUtils.getText(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        isShowSyncProgressDialog = true;
                        npBleManager.setSynContactsIng(true);
                        if (syncContactsDialog != null) {
                            syncContactsDialog.updateShow("1/" + selectCount);
                        }
                        // selectCount is refreshed and capped before start runs, so later progress
                        // reads against the real total, e.g. "3/250".
                        selectCount = contactView.getChoostContacts().size();
                        updateSelectCount();
                        start();
                        return false;
                    }
                })
                .setCancelable(false);
    }


    /**
     * Hides the progress dialog and asks whether to stop. OK ends the transfer; cancel reopens the
     * dialog and resumes progress updates.
     */
    private void sureStopSyncContacts() {
        isShowSyncProgressDialog = false;
        syncContactsDialog.dismiss();
        MessageDialog.show(ContactsListActivity.this, ResourcesUtils.getText(R.string.dialog_title),
                getString(R.string.sure_stop_sync_contacts), ResourcesUtils.getText(R.string.ok), ResourcesUtils.getText(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Confirming clears the syncing flag, stops the transfer and sends the stop
                        // command to the device.
                        npBleManager.setSynContactsIng(false);
                        DevContactsUtils.getInstance().stop();
                        npBleManager.sendCommand(DevDataBaleUtils.stopContacts());
                        if (syncContactsDialog != null) {
                            syncContactsDialog.cancel();
                        }
                        return false;
                    }
                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Continuing resumes updates and reopens the dialog only if it is not already
                // showing.
                isShowSyncProgressDialog = true;
                if (syncContactsDialog!=null) {
                    if (!syncContactsDialog.isShowing()){
                        syncContactsDialog.show();
                    }
                }
                return false;
            }
        }).
                setCancelable(false);
    }





    /**
     * Progress dialog for the transfer, created once in initView.
     */
    private SyncContactsDialog syncContactsDialog;


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // ObjObserver is a shared instance; unregistering here, and clearing the transport
        // callback, stops later events from calling into a destroyed activity.
        npBleManager.unRegisterConnCallback(this);
        ObjObserver.getInstance().unRegisterCallback(this);
        if (syncContactsDialog!=null){
            syncContactsDialog.cancel();
        }
        DevContactsUtils.getInstance().setReceiveImageDataCallback(null);
    }



    @Override
    public void onObserver(final ObjType objType, final Object object) {
        // Only the three sync events are handled. They are posted to the UI thread because they
        // touch the dialog and may arrive from elsewhere.
        if (objType == ObjType.FINISH_SYNC_CONTACTS || objType == ObjType.STOP_SYNC_CONTACTS
            || objType == ObjType.SYNC_CONTACTS_INDEX
        ){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (syncContactsDialog!=null) {
                        if (objType == ObjType.FINISH_SYNC_CONTACTS) {
                            syncContactsDialog.cancel();
                            showSuccessDialog(getResources().getString(R.string.sync_success));
                        }else if (objType == ObjType.SYNC_CONTACTS_INDEX){
                            if (!isShowSyncProgressDialog) return;
                            // The index payload must be an Integer and is zero-based; it is shown
                            // one-based, so index 4 of 250 reads "5/250".
                            int index = (int) object;
                            syncContactsDialog.updateShow((index +1) + "/"+selectCount);
                        } else {
                            // STOP_SYNC_CONTACTS only closes the progress dialog.
                            syncContactsDialog.cancel();
                        }
                    }
                }
            });

        }
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_contacts_list_layout;
    }


    /**
     * Clear-all and select-all; each recounts after changing the selection.
     */
    @OnClick({R.id.all_close_btn,R.id.all_open_btn})
    void click (View view){
        switch (view.getId()){
            case R.id.all_close_btn:{
                contactView.allUnChoose();
                updateSelectCount();
                break;
            }
            case R.id.all_open_btn:{
                contactView.allChoose();
                updateSelectCount();
            }
        }
    }


    /**
     * The order is: mark syncing, hand over the capped list, send the start command, register the
     * callback, then start. Registering before contactsUtils.start means no early progress or
     * finish is missed.
     */
    private void start() {
        DevContactsUtils contactsUtils = DevContactsUtils.getInstance();
        npBleManager.setSynContactsIng(true);
        List<ContactBean> contactBeanList = new ArrayList<>();
        // Sends at most the first 1000 chosen contacts; if 1200 are chosen, 1000 are sent.
        if (contactView.getChoostContacts().size() > 1000) {
            contactBeanList.addAll(contactView.getChoostContacts().subList(0, 1000));
        } else {
            contactBeanList.addAll(contactView.getChoostContacts());
        }
        contactsUtils.setContactBeanList(contactBeanList);
        npBleManager.sendCommand(DevDataBaleUtils.startContacts());
        DevContactsUtils.getInstance().setReceiveImageDataCallback(new DevContactsTransportCallback() {
            @Override
            public void onReady() {
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                if (syncContactsDialog != null) {
                                    syncContactsDialog.dismiss();
                                }
                                showSuccessDialog(ResourcesUtils.getText(R.string.finish));
                            }
                        });
                    }
                });
            }

            @Override
            public void onProgress(final int index) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is ignored while the stop prompt is showing.
                        if (!isShowSyncProgressDialog) return;
                        syncContactsDialog.updateShow((index+1) + "/"+selectCount);
                    }
                });
            }



            @Override
            public void onFailure(int errorCode) {
                dismissLoadingDialog();
                if (syncContactsDialog != null) {
                    syncContactsDialog.dismiss();
                }
                showFailDialog(ResourcesUtils.getText(R.string.sync_contacts_failure));
            }
        });
        contactsUtils.start();
    }


    /**
     * Example: with 1200 chosen and 3000 loaded, selectCount caps at 1000 and the label reads
     * "1000/3000".
     */
    private void updateSelectCount(){
        int choiseCont = contactView.getChoostContacts().size();

        //判断是否超过最大值，如果用户点击的总数量超过最大值则显示最大值

        selectCount = choiseCont;
        if (selectCount>maxSelectCount){
            selectCount = maxSelectCount;
        }
        select_count_tv.setText(selectCount + "/" + totalCount);
    }

    @Override
    public void onConnState(NpBleConnState npBleConnState) {
        // Any state other than CONNECTED closes the screen with a toast; the work is posted to the
        // UI thread because the callback may come from the BLE side.
        if (npBleConnState != NpBleConnState.CONNECTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.device_not_conn);
                    finish();
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 6699, any result other than OK closes the screen.
        if (requestCode == 6699) {
            if (resultCode != RESULT_OK) {
                finish();
            }
        }
    }
}
