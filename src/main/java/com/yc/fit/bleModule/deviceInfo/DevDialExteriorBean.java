package com.yc.fit.bleModule.deviceInfo;

/**
 * Screen shape and size in pixels. DevInfoEntity starts with TYPE_240.
 */
public enum DevDialExteriorBean {
    TYPE_240,//240x240
    TYPE_240_204, //240x204
    TYPE_240_CICLE, //240x240 圆形
    TYPE_80_160,//80x160
    TYPE_240_280, //240x280
    TYPE_240_286//240x286
}
