/* Stand-in for the request objects npble hands back (Nordic-style): nothing happens until
 * enqueue() is called. */
package npble.nopointer.ble.conn;

public class NpBleRequest {
    private final Runnable action;

    NpBleRequest(Runnable action) {
        this.action = action;
    }

    public void enqueue() {
        action.run();
    }
}
