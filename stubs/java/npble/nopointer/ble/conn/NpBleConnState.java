/* Stand-in for npble's npble.nopointer.ble.conn.NpBleConnState: the connection states. */
package npble.nopointer.ble.conn;

public enum NpBleConnState {
    /** Looking for the device before connecting (it was not in range yet). */
    SEARCH_ING,
    CONNECTING,
    /** Connected, services checked and configured. */
    CONNECTED,
    /** Disconnected by hand (disConnectDevice) or never connected. */
    HANDDISCONN,
    /** The link failed or dropped without being asked to. */
    CONNEXCEPTION
}
