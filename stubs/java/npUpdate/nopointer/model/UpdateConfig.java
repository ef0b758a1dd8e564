/* Stand-in for the npUpdate library's UpdateConfig (npUpdate.nopointer.model), written from the
 * caller (AppUpdate): warn before downloading off Wi-Fi, md5 check switch (not supported by the
 * stand-in: must stay off), the folder and name (".apk" added) of the downloaded APK, and the
 * small icon of the download notification. */
package npUpdate.nopointer.model;

public class UpdateConfig {
    private boolean checkWifi;
    private boolean needCheckMd5;
    private String apkSavePath;
    private String apkSaveName;
    private int notifyImgRes;

    public boolean isCheckWifi() {
        return checkWifi;
    }

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public boolean isNeedCheckMd5() {
        return needCheckMd5;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public String getApkSavePath() {
        return apkSavePath;
    }

    public void setApkSavePath(String apkSavePath) {
        this.apkSavePath = apkSavePath;
    }

    public String getApkSaveName() {
        return apkSaveName;
    }

    public void setApkSaveName(String apkSaveName) {
        this.apkSaveName = apkSaveName;
    }

    public int getNotifyImgRes() {
        return notifyImgRes;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }
}
