/* Part of the npble stand-in (not an npble API): what the in-process radio needs from a BLE
 * peripheral. Robolectric has no radio, so the npble replacement's scanner, connection and OTA
 * talk to a peripheral registered in {@link Air} (the stand-in band, standin.band.StandInBand). */
package npble.nopointer.ble.standin;

import java.util.UUID;

public interface Peripheral {

    String getName();

    String getMac();

    /** The advertising record the scanner reports (raw AD structures). */
    byte[] getScanRecord();

    /** Whether a scan sees it now (a connected band usually stops advertising). */
    boolean isAdvertising();

    /** Whether its GATT table holds the characteristic; a null service means any service. */
    boolean hasCharacteristic(UUID service, UUID characteristic);

    /** A central connected; notifications go back through the link. */
    void onConnected(Link link);

    /** The central went away (by hand or because the link dropped). */
    void onDisconnected();

    /** A packet written by the central. False refuses it (the write fails). */
    boolean onWrite(UUID service, UUID characteristic, byte[] value);

    /** One piece of a firmware image sent by the OTA helper; last is true on the final piece. */
    void onFirmware(String firmType, byte[] piece, boolean last);
}
