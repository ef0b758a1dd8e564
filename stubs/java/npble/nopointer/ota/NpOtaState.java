/* Stand-in for npble's npble.nopointer.ota.NpOtaState: the steps an OTA reports. */
package npble.nopointer.ota;

public enum NpOtaState {
    CONNECTING,
    UPLOADING,
    COMPLETED,
    FAILED
}
