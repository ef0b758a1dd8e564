/*
 * Asks for one group of runtime permissions by first showing a confirmation dialog built from a
 * PermissionInfo. If the user confirms, the group goes to the system request. Set the
 * PermissionInfo, and the result callback if one is wanted, before calling requestPermission.
 * Confirming calls ActivityCompat.requestPermissions with a fixed request code, and cancelling
 * reports onDisagree. The system's grant result is delivered to the host activity's
 * onRequestPermissionsResult, so the host must match it against getPermissionCode.
 */
package com.yc.fit.permission.core;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yc.fit.R;
import com.yc.fit.utils.ResourcesUtils;

import npLog.nopointer.core.NpLog;

import npwidget.extra.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import npwidget.extra.kongzue.dialog.util.BaseDialog;
import npwidget.extra.kongzue.dialog.v3.MessageDialog;

public class SinglePermissionImpl extends BasePermissionService {


    /**
     * Request code passed to requestPermissions. There is no setter, so every request made by this
     * class uses 111.
     */
    private int permissionCode = 111;

    private boolean isMustGetPermission = false;
    private PermissionInfo permissionInfo;



    public boolean isMustGetPermission() {
        return isMustGetPermission;
    }

    public void setMustGetPermission(boolean mustGetPermission) {
        isMustGetPermission = mustGetPermission;
    }

    public PermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    public void setPermissionInfo(PermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public int getPermissionCode() {
        return permissionCode;
    }



    /**
     * Both overloads follow the same steps and differ only in which host is used for the dialog
     * and the request.
     */
    @Override
    public void requestPermission(FragmentActivity activity) {
        // With no info, a null group or an empty group there is nothing to ask for. It only logs
        // and returns, showing no dialog and calling no callback.
        if(this.permissionInfo==null||this.permissionInfo.getPermissionGroup()==null||this.permissionInfo.getPermissionGroup().length<1){
            NpLog.log("请先配置权限，再申请！！！");
            return;
        }

        if(getPermissionInfo()!=null){

            // The dialog shows the info's own title and message with shared OK and cancel labels.
            // It is set not cancelable, so the user has to pick one of the two buttons.
            MessageDialog.show(activity, this.permissionInfo.getTitle(),
                            this.permissionInfo.getMessage(),ResourcesUtils.getText(R.string.ok),ResourcesUtils.getText(R.string.cancel))
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            /**
                             * 先申请权限，后面还可以再重新打开权限
                             */
                            ActivityCompat.requestPermissions(activity,
                                    permissionInfo.getPermissionGroup(),
                                    getPermissionCode());
                            return false;
                        }
                    })
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // The callback is optional; if none is set, cancelling reports
                            // nothing.
                            if(getPermissionResultCallback()!=null){
                                getPermissionResultCallback().onDisagree(permissionInfo);
                            }
                            return false;
                        }
                    })
            .setCancelable(false);
        }
    }

    @Override
    public void requestPermission(Fragment fragment) {
        if(this.permissionInfo==null||this.permissionInfo.getPermissionGroup()==null||this.permissionInfo.getPermissionGroup().length<1){
            NpLog.log("请先配置权限，再申请！！！");
            return;
        }
        if(getPermissionInfo()!=null){

            // The fragment's host activity is used for both the dialog and the request, so the
            // fragment must be attached. The system result reaches that activity rather than the
            // fragment.
            MessageDialog.show(fragment.getActivity(), this.permissionInfo.getTitle(),
                            this.permissionInfo.getMessage(),ResourcesUtils.getText(R.string.ok),ResourcesUtils.getText(R.string.cancel))
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            /**
                             * 先申请权限，后面还可以再重新打开权限
                             */
                            ActivityCompat.requestPermissions(fragment.getActivity(),
                                    permissionInfo.getPermissionGroup(),
                                    getPermissionCode());
                            return false;
                        }
                    })
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            if(getPermissionResultCallback()!=null){
                                getPermissionResultCallback().onDisagree(permissionInfo);
                            }

                            return false;
                        }
                    })
                    .setCancelable(false);
        }
    }
}
