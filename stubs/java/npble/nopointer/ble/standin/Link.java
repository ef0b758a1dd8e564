/* Part of the npble stand-in (not an npble API): the peripheral's side of a connection. */
package npble.nopointer.ble.standin;

import java.util.UUID;

public interface Link {

    /** Sends a notification to the central (delivered if the central enabled that characteristic). */
    void notify(UUID service, UUID characteristic, byte[] value);

    /** Drops the connection from the peripheral's side (out of range, reboot). */
    void drop();
}
