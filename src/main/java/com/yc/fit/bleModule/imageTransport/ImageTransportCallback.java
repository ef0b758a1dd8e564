/*
 * Public listener for image transfer progress as a percentage, completion, and successful
 * compression.
 */
package com.yc.fit.bleModule.imageTransport;

public interface ImageTransportCallback {

    /**
     * 图片数据传输进度
     *
     * @param percent
     *            百分比
     */
    void onProgress(float percent);

    void onFinish();

    void imageCompressSuccess();
}
