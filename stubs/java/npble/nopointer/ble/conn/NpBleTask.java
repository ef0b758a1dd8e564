/* Stand-in for npble's queued task (what createWriteTaskWithOutResp returns and addTask takes):
 * one write without response, run by NpBleAbsConnManager.nextTask(). */
package npble.nopointer.ble.conn;

import java.util.UUID;

public class NpBleTask {
    final UUID service;
    final UUID characteristic;
    final byte[] data;

    NpBleTask(UUID service, UUID characteristic, byte[] data) {
        this.service = service;
        this.characteristic = characteristic;
        this.data = data;
    }
}
