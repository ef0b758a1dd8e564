/*
 * Base class so subclasses need only implement the two data methods.
 */
package com.yc.fit.bleModule.imageTransport;

/**
 * 接收图片数据回调，onFinish 默认为空实现
 */
public abstract class ReceiveImageDataCallback implements
		AbsReceiveImageDataCallback {
	@Override
	public void onFinish() {
	}
}
