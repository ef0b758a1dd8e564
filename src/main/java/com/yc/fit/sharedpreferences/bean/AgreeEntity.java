/*
 * Serializable holder for one agreement flag, which stays false until setAgree is called.
 */
package com.yc.fit.sharedpreferences.bean;

import java.io.Serializable;

public class AgreeEntity implements Serializable {
    private boolean isAgree = false;

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }
}
