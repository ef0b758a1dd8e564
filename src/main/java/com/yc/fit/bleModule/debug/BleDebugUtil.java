/*
 * Feeds a fixed run of hex frames into NpBleManager.debugData as if a device had sent them, so the
 * receiving side can be tried without hardware.
 */
package com.yc.fit.bleModule.debug;

import com.yc.fit.bleModule.NpBleManager;

import java.util.ArrayList;
import java.util.List;

public class BleDebugUtil {

    /** 添加测试数据，绕过硬件设备 */
    public static void debugSleepData() {
        List<String> dataList = new ArrayList<>();
        dataList.add("AB000BFF0B841406011718010064");
        dataList.add("AB000BFF0B841406020104000028");
        dataList.add("AB000BFF0B84140602012C010028");
        dataList.add("AB000BFF0B841406020218000016");
        dataList.add("AB000BFF0B84140602022E01003F");
        dataList.add("AB000BFF0B841406020331000023");
        dataList.add("AB000BFF0B841406020418010019");
        dataList.add("AB000BFF0B841406020431000014");
        dataList.add("AB000BFF0B84140602050901003C");
        dataList.add("AB000BFF0B84140602060900000F");
        dataList.add("AB000BFF0B841406020618010059");
        dataList.add("AB000BFF0B841406020735000018");
        dataList.add("AB0005FF0B84FFFF");

        // Frames go out in list order with a 100 ms pause after each, so the 13 frames block the
        // calling thread for about 1.3 seconds.
        for (int i = 0, size = dataList.size(); i < size; i++) {
            String s = dataList.get(i);
            NpBleManager.getInstance().debugData(s);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
