/*
 * Serializable holder for one long last-weather value, which stays zero until setLastWeatherDate
 * stores another value.
 */
package com.yc.fit.sharedpreferences.bean;

import java.io.Serializable;

public class OtherDataEntity implements Serializable {
    private long lastWeatherDate = 0;

    public long getLastWeatherDate() {
        return lastWeatherDate;
    }

    public void setLastWeatherDate(long lastWeatherDate) {
        this.lastWeatherDate = lastWeatherDate;
    }

}
