package com.yc.fit.netModule.entity.weixin;

/**
 * 微信二维码 (/weixin/getqrcode, read from the raw JSON): the WeChat device id and its QR ticket.
 */
public class QrCodeResp {
    private String deviceid;
    private String qrticket;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getQrticket() {
        return qrticket;
    }

    public void setQrticket(String qrticket) {
        this.qrticket = qrticket;
    }
}
