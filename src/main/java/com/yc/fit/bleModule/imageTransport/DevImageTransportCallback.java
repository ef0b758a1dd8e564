/*
 * Listener hooks for an image transfer's readiness, progress and completion.
 */
package com.yc.fit.bleModule.imageTransport;

public interface DevImageTransportCallback {
    void onReady();

    void onProgress(float progress);

    void onFinish();
}
