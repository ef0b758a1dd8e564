package com.yc.fit.netModule.entity.device;

/**
 * 固件信息 (/common/firmwareUpdate): the newest firmware version of a band (dotted, e.g. "1.0.2",
 * as DevDataBaleUtils.isCanOTA compares it), the file's URL and its name.
 */
public class FirmwareInfoEntity {
    private String url;
    private String versionCode;
    private String fileName;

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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "FirmwareInfoEntity{" +
                "url='" + url + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
