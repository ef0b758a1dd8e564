/*
 * Four image source formats, with no values or behaviour attached.
 */
package com.yc.fit.bleModule.imageTransport;

public enum ColorCfg {
    BIN_FILE,
    ARGB_8888,
    RGB_556,
    BITMAP
}
