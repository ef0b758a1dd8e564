/*
 * Single-method callback that takes no arguments, invoked through updateUi.
 */
package com.yc.fit.step;

public interface UpdateUiCallBack {
    public void updateUi();
}
