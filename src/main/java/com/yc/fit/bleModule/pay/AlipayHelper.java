/*
 * Eagerly created singleton with a private constructor; getInstance always returns that single
 * object.
 */
package com.yc.fit.bleModule.pay;

/**
 * 描述:单例的支付宝帮助类
 */
public class AlipayHelper {


    private static AlipayHelper alipayHelper = new AlipayHelper();

    private AlipayHelper() {
    }

    public static AlipayHelper getInstance() {
        return alipayHelper;
    }
}
