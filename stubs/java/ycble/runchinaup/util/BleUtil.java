/* Stand-in for ycble's ycble.runchinaup.util.BleUtil: the week-flag helpers DevDataPackUtils
 * calls (the same rules as npble's BleUtil, to which it hands on). */
package ycble.runchinaup.util;

public class BleUtil {
    private BleUtil() {
    }

    public static String week2Bit(boolean[] week) {
        return npble.nopointer.util.BleUtil.week2Bit(week);
    }

    public static int bin2Int(String bin) {
        return npble.nopointer.util.BleUtil.bin2Int(bin);
    }
}
