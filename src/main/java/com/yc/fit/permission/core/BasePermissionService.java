/*
 * Abstract base for services that ask for runtime permissions from an activity or a fragment. It
 * holds one result callback, which subclasses read through getPermissionResultCallback when the
 * user answers.
 */
package com.yc.fit.permission.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract  class BasePermissionService {

    public abstract void requestPermission(FragmentActivity activity);
    public abstract void requestPermission(Fragment fragment);


    private PermissionResultCallback permissionResultCallback;

    public PermissionResultCallback getPermissionResultCallback() {
        return permissionResultCallback;
    }

    public void setPermissionResultCallback(PermissionResultCallback permissionResultCallback) {
        this.permissionResultCallback = permissionResultCallback;
    }



    /**
     * onGranted and onDeny take the request code, while onDisagree takes only the permissions that
     * were turned down in the prompt.
     */
    public interface PermissionResultCallback{
        void onGranted(int code, PermissionInfo... permissions);

        void onDeny(int code, boolean isMustGetPermission, PermissionInfo... permissions);

        void onDisagree(PermissionInfo... permissions);
    }
}
