/*
 * Mutable holder for the title, message, button labels and permission names used for one
 * permission prompt. The title and message can be given as text or as string resource ids.
 */
package com.yc.fit.permission.core;

import com.yc.fit.MainApplication;

/**
 * permissionGroup--权限组，例如：读取文件权限和写入文件权限也是同一组
 */
public class PermissionInfo {
   private String title;
   private String message;
   private String[] permissionGroup;
   private String agreeText;
   private String disAgreeText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Looks up the string right away through the application instance, so the application must
     * exist before this is called, and the id must be a valid string resource.
     */
    public void setTitle(int resId) {
        this.title = MainApplication.getMainApplication().getResources().getString(resId);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage(int resId) {
        this.message = MainApplication.getMainApplication().getResources().getString(resId);
    }

    public String[] getPermissionGroup() {
        return permissionGroup;
    }

    /**
     * Keeps the varargs array as passed. SinglePermissionImpl logs and refuses to request when
     * this array is null or empty.
     */
    public void setPermissionGroup(String... permissionGroup) {
        this.permissionGroup = permissionGroup;
    }

    public String getAgreeText() {
        return agreeText;
    }

    public void setAgreeText(String agreeText) {
        this.agreeText = agreeText;
    }

    public String getDisAgreeText() {
        return disAgreeText;
    }

    public void setDisAgreeText(String disAgreeText) {
        this.disAgreeText = disAgreeText;
    }


}
