package com.yc.fit.netModule.entity.app;

/**
 * 软件版本信息 (/common/appUpdate): the newest app version code (a whole number, e.g. "2", as
 * ResourcesUtils.isANewVersionApp compares it with the installed versionCode) and the APK's URL.
 */
public class VersionInfoBean {
    private String url;
    private String versionCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
