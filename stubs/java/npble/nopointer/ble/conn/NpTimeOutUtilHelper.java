/* Stand-in for npble's npble.nopointer.ble.conn.NpTimeOutUtilHelper: a command (as hex) with its
 * timeout and retry count, as BleDataProcessingUtils keeps them. */
package npble.nopointer.ble.conn;

public class NpTimeOutUtilHelper {
    private final String strData;
    private final int milliSecond;
    private int retryCount;

    public NpTimeOutUtilHelper(String strData, int milliSecond) {
        this.strData = strData;
        this.milliSecond = milliSecond;
    }

    public String getStrData() {
        return strData;
    }

    public int getMilliSecond() {
        return milliSecond;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
