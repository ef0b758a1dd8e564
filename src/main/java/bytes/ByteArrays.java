/*
 * Static helpers that read and write a byte array at an index, printing the stack trace of any
 * exception and returning a status or fallback value instead of throwing.
 */
package bytes;

public class ByteArrays {
    public static boolean putByte(byte[] buffer, int i, byte b) {
        try {
            buffer[i] = b;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * On a bad index it prints the trace and returns -1.
     */
    public static byte getByte(byte[] buffer, int i) {
        try {
            return buffer[i];
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    // Writes the int big-endian at offset i.
    public static boolean putInt(byte[] buffer, int i, int value) {
        try {
            // Each cast keeps the low 8 bits, so 0x01020304 is stored as 1, 2, 3, 4.
            buffer[i + 0] = (byte) (value >> 24);
            buffer[i + 1] = (byte) (value >> 16);
            buffer[i + 2] = (byte) (value >> 8);
            buffer[i + 3] = (byte) (value >> 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
