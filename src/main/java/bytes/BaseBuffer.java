/*
 * Holds a byte array and a read or write cursor shared by subclasses.
 */
package bytes;

public class BaseBuffer {
    public byte[] data = null;
    public int position = 0;

    public byte[] getData() {
        return this.data;
    }
}
