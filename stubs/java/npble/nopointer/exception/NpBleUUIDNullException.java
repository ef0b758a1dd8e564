/* Stand-in for npble's npble.nopointer.exception.NpBleUUIDNullException: thrown when a service or
 * characteristic UUID is null or not found on the connected device. */
package npble.nopointer.exception;

public class NpBleUUIDNullException extends Exception {
    public NpBleUUIDNullException(String message) {
        super(message);
    }
}
