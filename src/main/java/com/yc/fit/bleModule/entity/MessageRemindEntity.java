/*
 * Holds notification switches for a set of message sources plus a master switch, as a serializable
 * bean with one getter and setter per flag. The master flag and twelve per-source flags start
 * true; only boolEnableOther starts false. The flags are independent fields: setting boolIsEnable
 * to false leaves every per-source flag as it was, so whether the master switch gates the others
 * is up to the code that reads them.
 */
package com.yc.fit.bleModule.entity;

import java.io.Serializable;

/**
 * 信息提醒设置
 */

public class MessageRemindEntity implements Serializable {
    private boolean boolIsEnable = true;//是否开启消息提醒
    /**
     * Per-source switches, each defaulting to true so a freshly built object reports every listed
     * source enabled.
     */
    private boolean boolEnableCall = true;
    private boolean boolEnableMessage = true;
    private boolean boolEnableWecaht = true;
    private boolean boolEnableQQ = true;
    private boolean boolEnableWhatsApp = true;
    private boolean boolEnableFacebook = true;
    private boolean boolEnableTwitter = true;
    private boolean boolEnableLine = true;
    private boolean boolEnableVK = true;
    private boolean boolEnableInstagram = true;
    private boolean boolEnableSina = true;
    private boolean boolEnableSkype = true;
    private boolean boolEnableOther = false;

    public boolean isBoolEnableCall() {
        return boolEnableCall;
    }

    /**
     * Each setter writes its own field and nothing else; after setBoolEnableCall(false),
     * isBoolEnableCall() returns false while isBoolIsEnable() still returns true.
     */
    public void setBoolEnableCall(boolean boolEnableCall) {
        this.boolEnableCall = boolEnableCall;
    }

    public boolean isBoolEnableMessage() {
        return boolEnableMessage;
    }

    public void setBoolEnableMessage(boolean boolEnableMessage) {
        this.boolEnableMessage = boolEnableMessage;
    }

    public boolean isBoolEnableWecaht() {
        return boolEnableWecaht;
    }

    public void setBoolEnableWecaht(boolean boolEnableWecaht) {
        this.boolEnableWecaht = boolEnableWecaht;
    }

    public boolean isBoolEnableQQ() {
        return boolEnableQQ;
    }

    public void setBoolEnableQQ(boolean boolEnableQQ) {
        this.boolEnableQQ = boolEnableQQ;
    }

    public boolean isBoolEnableFacebook() {
        return boolEnableFacebook;
    }

    public void setBoolEnableFacebook(boolean boolEnableFacebook) {
        this.boolEnableFacebook = boolEnableFacebook;
    }

    public boolean isBoolEnableTwitter() {
        return boolEnableTwitter;
    }

    public void setBoolEnableTwitter(boolean boolEnableTwitter) {
        this.boolEnableTwitter = boolEnableTwitter;
    }

    public boolean isBoolEnableWhatsApp() {
        return boolEnableWhatsApp;
    }

    public void setBoolEnableWhatsApp(boolean boolEnableWhatsApp) {
        this.boolEnableWhatsApp = boolEnableWhatsApp;
    }

    /**
     * Returns the master field alone and does not combine it with any per-source flag, even though
     * it sits among the per-source accessors.
     */
    public boolean isBoolIsEnable() {
        return boolIsEnable;
    }

    public void setBoolIsEnable(boolean boolIsEnable) {
        this.boolIsEnable = boolIsEnable;
    }

    public boolean isBoolEnableLine() {
        return boolEnableLine;
    }

    public void setBoolEnableLine(boolean boolEnableLine) {
        this.boolEnableLine = boolEnableLine;
    }

    public boolean isBoolEnableVK() {
        return boolEnableVK;
    }

    public void setBoolEnableVK(boolean boolEnableVK) {
        this.boolEnableVK = boolEnableVK;
    }

    public boolean isBoolEnableInstagram() {
        return boolEnableInstagram;
    }

    public void setBoolEnableInstagram(boolean boolEnableInstagram) {
        this.boolEnableInstagram = boolEnableInstagram;
    }

    public boolean isBoolEnableSina() {
        return boolEnableSina;
    }

    public void setBoolEnableSina(boolean boolEnableSina) {
        this.boolEnableSina = boolEnableSina;
    }

    public boolean isBoolEnableSkype() {
        return boolEnableSkype;
    }

    public void setBoolEnableSkype(boolean boolEnableSkype) {
        this.boolEnableSkype = boolEnableSkype;
    }

    public boolean isBoolEnableOther() {
        return boolEnableOther;
    }

    /**
     * Enabling this flag does not turn on the master switch if that is false; the two stay
     * separate values.
     */
    public void setBoolEnableOther(boolean boolEnableOther) {
        this.boolEnableOther = boolEnableOther;
    }

    /**
     * Prints all fourteen flags in field order with the master switch first; a new object shows
     * thirteen true values and boolEnableOther=false.
     */
    @Override
    public String toString() {
        return "MessageRemindEntity{" +
                "boolIsEnable=" + boolIsEnable +
                ", boolEnableCall=" + boolEnableCall +
                ", boolEnableMessage=" + boolEnableMessage +
                ", boolEnableWecaht=" + boolEnableWecaht +
                ", boolEnableQQ=" + boolEnableQQ +
                ", boolEnableWhatsApp=" + boolEnableWhatsApp +
                ", boolEnableFacebook=" + boolEnableFacebook +
                ", boolEnableTwitter=" + boolEnableTwitter +
                ", boolEnableLine=" + boolEnableLine +
                ", boolEnableVK=" + boolEnableVK +
                ", boolEnableInstagram=" + boolEnableInstagram +
                ", boolEnableSina=" + boolEnableSina +
                ", boolEnableSkype=" + boolEnableSkype +
                ", boolEnableOther=" + boolEnableOther +
                '}';
    }
}
