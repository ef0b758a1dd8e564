/* Stand-in for ycble's ycble.runchinaup.core.BleScanner: only the settings CfgHelper makes. The
 * app scans with npble's scanner (npble.nopointer.ble.scan.BleScanner); this one keeps its
 * refresh time and log switch and scans nothing. */
package ycble.runchinaup.core;

public class BleScanner {
    private static final BleScanner instance = new BleScanner();

    private int scanRefreshTime;
    private boolean showScanLog;

    private BleScanner() {
    }

    public static BleScanner getInstance() {
        return instance;
    }

    public void setScanRefreshTime(int millis) {
        scanRefreshTime = millis;
    }

    public void setShowScanLog(boolean show) {
        showScanLog = show;
    }
}
