/*
 * Serializable holder for one boolean flag that starts false and changes only through setAgree.
 */
package com.yc.fit.sharedpreferences.bean;

import java.io.Serializable;

public class LocationPermission implements Serializable {
    private boolean isAgree = false;

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }
}
