package com.yc.fit.bleModule.measure;

/**
 * Listeners are called by DevMeasureUtil on whatever thread calls its notify methods.
 */
public interface DevMeasureCallback {

    /**
     * 实时数据测量通知界面刷新
     * @param devMeasureEntity 数据
     */
    void onMeasure(DevMeasureEntity devMeasureEntity);

    /** 停止测量 */
    void onStopMeasure();
}
