/*
 * Requests a group of runtime permissions for an activity or fragment and reports the outcome
 * through PermissionCallback. It first checks whether every permission is already held and, if so,
 * answers true at once. Otherwise it installs a result listener on the given
 * BasePermissionService, configures the service and starts the request. The listener then maps
 * deny, grant and disagree outcomes onto the caller's callback.
 */
package com.yc.fit.permission;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yc.fit.permission.core.BasePermissionService;
import com.yc.fit.permission.core.PermissionInfo;
import com.yc.fit.permission.core.SinglePermissionImpl;
import com.yc.fit.permission.utils.PermissionPageUtils;
import com.yc.fit.permission.utils.PermissionUtils;

import npLog.nopointer.core.NpLog;

/**
 * FileDesciption:执行权限请求
 */
public class PermissionRequester {
    private BasePermissionService permissionService;
    private FragmentActivity fragmentActivity;
    private Fragment fragment;

    public PermissionRequester(BasePermissionService permissionService, FragmentActivity fragmentActivity) {
        this.permissionService = permissionService;
        this.fragmentActivity = fragmentActivity;
    }

    public PermissionRequester(BasePermissionService permissionService, Fragment fragment) {
        this.permissionService = permissionService;
        this.fragment = fragment;
    }

    /**
     * 执行权限请求
     *
     * @param permissionInfo     请求的权限信息
     * @param permissionCallback 权限请求结果回调
     */
    public void requestPermission(PermissionInfo permissionInfo, final PermissionCallback permissionCallback) {


        // With the fragment constructor, the activity is looked up on first use and kept in the
        // field, so later calls reuse it. A fragment that is not attached yet yields null here.
        if (fragmentActivity == null) {
            fragmentActivity = fragment.getActivity();
        }
        // Without an activity the request ends silently, and no callback is made.
        if (fragmentActivity == null) {
            return;
        }
        //1.检测权限是否已拥有，拥有直接返回给调用者
        boolean haveAllPermission = PermissionUtils.hasPermissions(fragmentActivity, permissionInfo.getPermissionGroup());
        if (!haveAllPermission) {
            //2.没有权限，则请求权限
                permissionService.setPermissionResultCallback(new BasePermissionService.PermissionResultCallback() {
                    @Override
                    public void onDeny(int requestCode, boolean showRequestPermission, PermissionInfo... permissionInfos) {
                        NpLog.log("拒绝了权限,showRequestPermission:" + showRequestPermission);
                        // When the system will no longer show the dialog, the user is sent to the
                        // permission settings page. The caller gets no result in this case, so it
                        // cannot rely on hearing back.
                        if (!showRequestPermission) {//表示用户选择了禁止不再询问
                            //跳转权限配置页
                            PermissionPageUtils.jumpPermissionPage(fragmentActivity);
                        } else {
                            //用户拒绝了某些权限，但可以继续请求
                            if (permissionCallback != null) {
                                permissionCallback.onGetPermissionResult(false);
                            }
                        }
                    }

                    @Override
                    public void onGranted(int requestCode, PermissionInfo... permissionInfos) {
                        //获取了权限
                        if (permissionCallback != null) {
                            permissionCallback.onGetPermissionResult(true);
                        }
                    }

                    @Override
                    public void onDisagree(PermissionInfo... permissionInfos) {
                        if (permissionCallback != null) {
                            permissionCallback.onDisagree();
                        }
                    }
                });
                ((SinglePermissionImpl) permissionService).setPermissionInfo(permissionInfo);
                ((SinglePermissionImpl) permissionService).setMustGetPermission(true);
                if (permissionService != null) {
                    permissionService.requestPermission(fragmentActivity);
                }
        } else {
            //3.权限已全部获得，告诉调用者
            if (permissionCallback != null) {
                // All permissions are already held, so no dialog appears and the answer arrives
                // synchronously inside this call.
                permissionCallback.onGetPermissionResult(true);
            }
        }
    }


    /**
     * 权限请求结果回调
     */
    public interface PermissionCallback {
        void onGetPermissionResult(boolean isSuccess);//是否获取权限成功

        void onDisagree();//用户不同意
    }
}
