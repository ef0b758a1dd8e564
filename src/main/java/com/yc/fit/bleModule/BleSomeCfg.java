package com.yc.fit.bleModule;

import java.util.UUID;

/**
 * 蓝牙服务和特征值的UUID (the band's GATT table; the stand-in band uses the same constants).
 * The first commit holds no values for them; these are this project's own choice.
 */
public interface BleSomeCfg {

    /***数据服务*/
    UUID dataServiceUUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    /***写命令 (written without response; also the characteristic the device must have)*/
    UUID dataWriteUUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    /***命令回复和设备事件*/
    UUID dataNotifyUUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    /***写图片数据*/
    UUID imageDataWriteUUID = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb");
    /***图片续传索引*/
    UUID imageDataNotifyUUID = UUID.fromString("0000ff04-0000-1000-8000-00805f9b34fb");

    /***支付宝服务*/
    UUID alipayServiceUUID = UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb");
    /***支付宝读写 (notify and write with response)*/
    UUID alipayWriteUUID = UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb");
}
