/*
 * Lists dial display styles, each tagged with an integer type code, and maps codes back to styles.
 */
package com.yc.fit.bleModule.imageTransport;

import java.io.Serializable;

//定制模式的样式
public enum UIModeStyle implements Serializable {
    DEFAULT1(0),
    DEFAULT2(1),
    CUSTOM(2),
    //更多表盘
    MORE_DIAL(3);
    private int type = 0;

    UIModeStyle(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static UIModeStyle getUIModeStyle(int type) {

        switch (type) {
            case 0:
                return DEFAULT1;
            case 1:
                return DEFAULT2;
            // Only 0 and 1 map to a constant; every other code, including 2 and 3, returns null,
            // so callers must check for null.
            default:
                return null;
        }
    }
}
