/*
 * A single-value enum naming the auto-start page for keeping the process alive.
 */
package com.yc.fit.keepAlive.utils;

public enum  PageType {
    //维持进程的方式页面
    AUTO_START

}
