/* Stand-in for npble's npble.nopointer.ota.NpFirmType: the firmware platforms the OTA helper takes. */
package npble.nopointer.ota;

public enum NpFirmType {
    NORDIC,
    TELINK
}
