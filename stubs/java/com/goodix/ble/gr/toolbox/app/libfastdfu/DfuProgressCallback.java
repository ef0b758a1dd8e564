/* Stand-in for Goodix's DfuProgressCallback (com.goodix.ble.gr.toolbox.app.libfastdfu), written
 * from the caller (WristbandOtaActivity): start, progress in percent, completion and error of an
 * EasyDfu2 run. */
package com.goodix.ble.gr.toolbox.app.libfastdfu;

public interface DfuProgressCallback {
    void onDfuStart();

    void onDfuProgress(int percent);

    void onDfuComplete();

    void onDfuError(String msg, Error error);
}
