/* Stand-in for Goodix's ILogger (com.goodix.ble.libcomx), written from the caller
 * (WristbandOtaActivity): the log sink EasyDfu2 writes to (tag, message). */
package com.goodix.ble.libcomx;

public interface ILogger {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);
}
