/*
 * Serializable holder for an SOS contact list and the message to send. The contacts are kept as a
 * JSON array string, and getContactList parses that string into ContactBean objects on every call.
 */
package com.yc.fit.netModule.entity.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.mivavio.libcontacts.bean.ContactBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SosContactBean implements Serializable {
    private String contact;
    private String msgContent;

    public String getContact() {
        return contact;
    }


    public List<ContactBean> getContactList() {
        List<ContactBean> contactBeanList = new ArrayList<>();
        // A null or empty contact string gives an empty list without parsing. Each call returns a
        // new list.
        if (!TextUtils.isEmpty(contact)) {
            contactBeanList.addAll(JSONArray.parseArray(contact, ContactBean.class));
        }
        return contactBeanList;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
