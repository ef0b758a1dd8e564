/* Stand-in for npble's npble.nopointer.ble.conn.NpBleConnCallback: connection state listener,
 * called on the main thread. */
package npble.nopointer.ble.conn;

public interface NpBleConnCallback {
    void onConnState(NpBleConnState state);
}
