/*
 * Reads sequentially from a wrapped array, moving position forward from zero; readByte checks
 * against limit, while readBytes and skip rely on the bounds checks of System.arraycopy against
 * the array itself.
 */
package bytes;

public class ByteReader extends BaseBuffer {
    public int limit = 0;

    public ByteReader(byte[] buffer, int i) {
        this.data = buffer;
        this.position = 0;
        // limit is the count of readable bytes, which can be less than the array length.
        this.limit = i;
    }

    // Returns -1 when no byte is left before the limit.
    public byte readByte() {
        byte b;
        if (canRead(1)) {
            b = ByteArrays.getByte(this.data, this.position);
            this.position++;
        } else {
            b = -1;
        }
        return b;
    }

    public boolean canRead(int i) {
        // With limit 10 and position 8, canRead(2) is true and canRead(3) is false.
        return i <= this.limit - this.position;
    }

    public boolean readBytes(byte[] target, int i) {
        if (target == null || i <= 0) {
            return false;
        }
        try {
            // If the copy throws, position stays where it was.
            System.arraycopy(this.data, this.position, target, 0, i);
            this.position += i;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean skip(int i) {
        if (i <= 0) {
            return false;
        }
        try {
            System.arraycopy(this.data, this.position, new byte[i], 0, i);
            this.position += i;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
