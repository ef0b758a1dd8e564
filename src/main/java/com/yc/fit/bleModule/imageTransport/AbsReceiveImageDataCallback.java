/*
 * Package-private listener for received image data: data chunks, data at an offset, and
 * completion.
 */
package com.yc.fit.bleModule.imageTransport;

interface AbsReceiveImageDataCallback {
    void onFinish();
    void onSeekToReceive(int offset, byte[] data);

    void onImageDataReceive(int len, byte[] data);
}
