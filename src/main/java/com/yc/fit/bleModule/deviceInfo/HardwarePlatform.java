/*
 * Names the hardware platform a device reports; mapping() turns a raw code into a constant, and
 * getType() gives that code back.
 */
package com.yc.fit.bleModule.deviceInfo;

public enum HardwarePlatform {
    NORDIC(0X00),//北欧
    TELINK(0X01),
    HUIDING(0X03), //汇鼎
    HUIDING_2(0X04); //汇鼎

    private int type = 0x00;

    HardwarePlatform(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Any code not listed, such as 0x02, falls back to NORDIC, so the result is never null.
     */
    public static HardwarePlatform mapping(int value) {
        switch (value) {
            case 0x01:
                return TELINK;
            case 0x03:
                return HUIDING;
            case 0x04:
                return HUIDING_2;
            case 0x00:
            default:
                return NORDIC;
        }
    }

}
