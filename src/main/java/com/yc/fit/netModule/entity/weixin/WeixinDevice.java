/*
 * Holds one device record with its MAC address, a QR ticket, two identifiers and an add date, all
 * kept as strings. The underscored field names such as add_date and auto_id carry into the
 * accessors, giving getAdd_date rather than a camel-case name.
 */
package com.yc.fit.netModule.entity.weixin;

public class WeixinDevice {

    private String mac;
    private String qrticket;
    private String id;
    private String add_date;
    private String auto_id;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getQrticket() {
        return qrticket;
    }

    public void setQrticket(String qrticket) {
        this.qrticket = qrticket;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }

    /**
     * Prints every field in order, and a null field appears as the text null.
     */
    @Override
    public String toString() {
        return "WeixinDevice{" +
                "mac='" + mac + '\'' +
                ", qrticket='" + qrticket + '\'' +
                ", id='" + id + '\'' +
                ", add_date='" + add_date + '\'' +
                ", auto_id='" + auto_id + '\'' +
                '}';
    }
}
