/*
 * Receives the events of a contact transfer run by DevContactsUtils: readiness to send, the index
 * of each contact sent, completion, and failure with a state code.
 */
package com.yc.fit.bleModule.contactsTransport;

public interface DevContactsTransportCallback {

    /** 准备完成,可以调用next发送数据了 */
    void onReady();

    /**
     * @param previousPackageIndxe 上一包的索引
     * */
    void onProgress(int previousPackageIndxe);

    /** 完成 */
    void onFinish();

    /** 失败 */
    void onFailure(int state);

}
