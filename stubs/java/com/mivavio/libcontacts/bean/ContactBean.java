/* Stand-in for mivavio libcontacts' ContactBean: one phone contact (id, name, phone). Its
 * suspension tag is the upper-case first letter of the name ("#" when it is no Latin letter), the
 * letter group the ContactView lists it under. */
package com.mivavio.libcontacts.bean;

import com.mivavio.libcontacts.listener.ISuspensionInterface;

import java.io.Serializable;
import java.util.Locale;

public class ContactBean implements ISuspensionInterface, Serializable {
    private String id;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        if (name != null && !name.isEmpty()) {
            String first = name.substring(0, 1).toUpperCase(Locale.US);
            if (first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
                return first;
            }
        }
        return "#";
    }
}
