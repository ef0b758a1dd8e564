package com.yc.fit.sharedpreferences.bean;

import java.io.Serializable;

/**
 * The band's audio (Bluetooth classic) name, saved once when the band first reports it.
 */
public class AudioName implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
