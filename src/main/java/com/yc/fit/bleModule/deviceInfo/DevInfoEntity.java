/*
 * Collects what a connected device reports about itself: firmware string, hardware platform,
 * hardware code, screen shape and a set of feature flags. Callers fill it through setters and read
 * it through getters. Every field is a String, enum, int or boolean, so instances can be
 * serialized as they are. No serialVersionUID is declared, so adding or removing a field changes
 * the default one, and instances serialized before the change no longer deserialize.
 */
package com.yc.fit.bleModule.deviceInfo;

import java.io.Serializable;

/** Device information class */
public class DevInfoEntity implements Serializable {

    /**
     * Null until setFirmware is called; toString then prints null inside the quotes.
     */
    private String firmware;//firmware version number

    //hardware platform
    private HardwarePlatform hardwarePlatform;

    /**
     * Every support flag starts false except isSupportDrinkWater, so a feature counts as missing
     * until its setter turns it on.
     */
    private boolean isSupportHr = false;//Heart rate measurement
    private boolean isSupportOx = false;//Blood oxygen measurement
    private boolean isSupportBlood = false;//Blood pressure measurement
    private boolean isSupportECG = false;//ECG measurement
    private boolean isSupportDeviceUI = false;//Device can replace UI
    private boolean isSupportWeather = false;//Whether the device supports time and weather information
    private boolean isSupportAllDayHr = false;//Does the device support 24-hour all-day heart rate
    private boolean isSupportThridDeviceUICanEdit = false;//Can the device display the main UI data and number format of other manufacturers
    private boolean isSupportOtherMessagePush = false;//Does the device support message notifications for third-party APPs?
    private boolean isSupportWeiXinRun = false;//Does the device support WeChat Sports?
    private boolean isSupportNewSleep=false;//Dev whether to support advanced sleep
    /**
     * Left null here; the constructor sets TYPE_240, so a new instance always has a shape.
     */
    private DevDialExteriorBean devDialExteriorBean; //Dev watch screen size
    private boolean isSupportContacts=false; //Dev whether to support contacts
    private boolean isSupportAudioName = false;//Does the device support querying audio names
    private boolean isSupportAlipay = false;//Does the device support Alipay
    private boolean isSupportWechatPay = false;//Does the device support WeChat payment
    /**
     * Stays at -1 until setHardwareCode is called.
     */
    private int hardwareCode = -1;//hardware codename
    /**
     * The only flag that defaults to true, so drinking-water support is assumed unless a setter
     * clears it.
     */
    private boolean isSupportDrinkWater = true;//Whether the device supports drinking water
    private boolean isSupport12_24TimeFormat=false;//Whether the device supports 12 or 24 hour time system
    private boolean isSupportDialScale=false;//Whether the device supports dial scale
    private boolean isDeviceResetFactory=false;//Whether the device can be reset to factory settings
    private boolean isSupportAudioMac=false;//Whether the device supports audio MAC address
    private boolean isSupportDialCancel=false;//Whether the device supports clearing the dial
    private boolean isSupportMoneyCode=false;//Whether the device supports payment code
    private boolean isSupportNumberAdd=false;//Whether the device supports adding numbers
    private boolean isSupportWoman = false; //Does the device support menstrual cycle management?

    /**
     * Gives the screen shape its TYPE_240 default; all other fields keep their declared values.
     */
    public DevInfoEntity() {
        devDialExteriorBean = DevDialExteriorBean.TYPE_240;
    }

    /**
     * Null until setHardwarePlatform is called, since the constructor sets no platform.
     */
    public HardwarePlatform getHardwarePlatform() {
        return hardwarePlatform;
    }

    /**
     * Accepts null, which returns the field to its unset state.
     */
    public void setHardwarePlatform(HardwarePlatform hardwarePlatform) {
        this.hardwarePlatform = hardwarePlatform;
    }

    public boolean isSupportHr() {
        return isSupportHr;
    }

    public void setSupportHr(boolean supportHr) {
        isSupportHr = supportHr;
    }

    public boolean isSupportOx() {
        return isSupportOx;
    }

    public void setSupportOx(boolean supportOx) {
        isSupportOx = supportOx;
    }

    public boolean isSupportBlood() {
        return isSupportBlood;
    }

    public void setSupportBlood(boolean supportBlood) {
        isSupportBlood = supportBlood;
    }

    public boolean isSupportECG() {
        return isSupportECG;
    }

    public void setSupportECG(boolean supportECG) {
        isSupportECG = supportECG;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public boolean isSupportDeviceUI() {
        return isSupportDeviceUI;
    }

    public void setSupportDeviceUI(boolean supportDeviceUI) {
        isSupportDeviceUI = supportDeviceUI;
    }

    public boolean isSupportWeather() {
        return isSupportWeather;
    }

    public void setSupportWeather(boolean supportWeather) {
        isSupportWeather = supportWeather;
    }

    public boolean isSupportAllDayHr() {
        return isSupportAllDayHr;
    }

    public void setSupportAllDayHr(boolean supportAllDayHr) {
        isSupportAllDayHr = supportAllDayHr;
    }

    public boolean isSupportThridDeviceUICanEdit() {
        return isSupportThridDeviceUICanEdit;
    }

    public void setSupportThridDeviceUICanEdit(boolean supportThridDeviceUICanEdit) {
        isSupportThridDeviceUICanEdit = supportThridDeviceUICanEdit;
    }

    public boolean isSupportOtherMessagePush() {
        return isSupportOtherMessagePush;
    }

    public void setSupportOtherMessagePush(boolean supportOtherMessagePush) {
        isSupportOtherMessagePush = supportOtherMessagePush;
    }

    public boolean isSupportWeiXinRun() {
        return isSupportWeiXinRun;
    }

    public void setSupportWeiXinRun(boolean supportWeiXinRun) {
        isSupportWeiXinRun = supportWeiXinRun;
    }

    public boolean isSupportNewSleep() {
        return isSupportNewSleep;
    }

    public void setSupportNewSleep(boolean supportNewSleep) {
        isSupportNewSleep = supportNewSleep;
    }

    public DevDialExteriorBean getDevDialExteriorBean() {
        return devDialExteriorBean;
    }

    /**
     * Accepts null, which undoes the constructor's TYPE_240 default.
     */
    public void setDevDialExteriorBean(DevDialExteriorBean devDialExteriorBean) {
        this.devDialExteriorBean = devDialExteriorBean;
    }

    public boolean isSupportContacts() {
        return isSupportContacts;
    }

    public void setSupportContacts(boolean supportContacts) {
        isSupportContacts = supportContacts;
    }

    public boolean isSupportAudioName() {
        return isSupportAudioName;
    }

    public void setSupportAudioName(boolean supportAudioName) {
        isSupportAudioName = supportAudioName;
    }

    public int getHardwareCode() {
        return hardwareCode;
    }

    public void setHardwareCode(int hardwareCode) {
        this.hardwareCode = hardwareCode;
    }

    /**
     * Returns true on a fresh instance, unlike every other support getter.
     */
    public boolean isSupportDrinkWater() {
        return isSupportDrinkWater;
    }

    public void setSupportDrinkWater(boolean supportDrinkWater) {
        isSupportDrinkWater = supportDrinkWater;
    }

    public boolean isSupport12_24TimeFormat() {
        return isSupport12_24TimeFormat;
    }

    /**
     * The parameter name drops the 12_24 part, but the value goes to isSupport12_24TimeFormat.
     */
    public void setSupport12_24TimeFormat(boolean supportTimeFormat) {
        isSupport12_24TimeFormat = supportTimeFormat;
    }

    public boolean isSupportDialScale() {
        return isSupportDialScale;
    }

    public void setSupportDialScale(boolean supportDialScale) {
        isSupportDialScale = supportDialScale;
    }

    /**
     * This getter has the same name as its field, without the isSupport prefix the other flags
     * use.
     */
    public boolean isDeviceResetFactory() {
        return isDeviceResetFactory;
    }

    public void setDeviceResetFactory(boolean deviceResetFactory) {
        isDeviceResetFactory = deviceResetFactory;
    }

    public boolean isSupportDialCancel() {
        return isSupportDialCancel;
    }

    public void setSupportDialCancel(boolean supportDialCancel) {
        isSupportDialCancel = supportDialCancel;
    }

    public boolean isSupportAudioMac() {
        return isSupportAudioMac;
    }

    public void setSupportAudioMac(boolean supportAudioMac) {
        isSupportAudioMac = supportAudioMac;
    }

    public boolean isSupportMoneyCode() {
        return isSupportMoneyCode;
    }

    public void setSupportMoneyCode(boolean supportMoneyCode) {
        isSupportMoneyCode = supportMoneyCode;
    }

    public boolean isSupportWoman() {
        return isSupportWoman;
    }

    public void setSupportWoman(boolean supportWoman) {
        isSupportWoman = supportWoman;
    }

    public boolean isSupportNumberAdd() {
        return isSupportNumberAdd;
    }

    public void setSupportNumberAdd(boolean supportNumberAdd) {
        isSupportNumberAdd = supportNumberAdd;
    }

    public boolean isSupportAlipay() {
        return isSupportAlipay;
    }

    public void setSupportAlipay(boolean supportAlipay) {
        isSupportAlipay = supportAlipay;
    }

    public boolean isSupportWechatPay() {
        return isSupportWechatPay;
    }

    public void setSupportWechatPay(boolean supportWechatPay) {
        isSupportWechatPay = supportWechatPay;
    }

    /**
     * Lists every field in declaration order, so a new field needs its own append pair here to
     * appear in logs.
     */
    @Override
    public String toString() {
        return new StringBuffer("DevInfoEntity{")
                .append("firmware='")
                .append(firmware)
                .append('\'')
                .append(", hardwarePlatform=")
                .append(hardwarePlatform)
                .append(", isSupportHr=")
                .append(isSupportHr)
                .append(", isSupportOx=")
                .append(isSupportOx)
                .append(", isSupportBlood=")
                .append(isSupportBlood)
                .append(", isSupportECG=")
                .append(isSupportECG)
                .append(", isSupportDeviceUI=")
                .append(isSupportDeviceUI)
                .append(", isSupportWeather=")
                .append(isSupportWeather)
                .append(", isSupportAllDayHr=")
                .append(isSupportAllDayHr)
                .append(", isSupportThridDeviceUICanEdit=")
                .append(isSupportThridDeviceUICanEdit)
                .append(", isSupportOtherMessagePush=")
                .append(isSupportOtherMessagePush)
                .append(", isSupportWeiXinRun=")
                .append(isSupportWeiXinRun)
                .append(", isSupportNewSleep=")
                .append(isSupportNewSleep)
                .append(", devDialExteriorBean=")
                .append(devDialExteriorBean)
                .append(", isSupportContacts=")
                .append(isSupportContacts)
                .append(", isSupportAudioName=")
                .append(isSupportAudioName)
                .append(", isSupportAlipay=")
                .append(isSupportAlipay)
                .append(", isSupportWechatPay=")
                .append(isSupportWechatPay)
                .append(", hardwareCode=")
                .append(hardwareCode)
                .append(", isSupportDrinkWater=")
                .append(isSupportDrinkWater)
                .append(", isSupport12_24TimeFormat=")
                .append(isSupport12_24TimeFormat)
                .append(", isSupportDialScale=")
                .append(isSupportDialScale)
                .append(", isDeviceResetFactory=")
                .append(isDeviceResetFactory)
                .append(", isSupportAudioMac=")
                .append(isSupportAudioMac)
                .append(", isSupportDialCancel=")
                .append(isSupportDialCancel)
                .append(", isSupportMoneyCode=")
                .append(isSupportMoneyCode)
                .append(", isSupportNumberAdd=")
                .append(isSupportNumberAdd)
                .append(", isSupportWoman=")
                .append(isSupportWoman)
                .append('}')
                .toString();
    }
}
