/*
 * Appends bytes into a growable array, with position as the write cursor and limit as the array's
 * current length; each write first calls ensureCapacity, then stores through ByteArrays and
 * advances position.
 */
package bytes;

public class ByteWriter extends BaseBuffer {
    public int capacity;
    public int limit = 0;

    public ByteWriter(int i) {
        this.capacity = 1024;
        this.capacity = i;
        this.data = new byte[this.capacity];
        this.position = 0;
        this.limit = this.capacity;
    }

    public boolean writeInt(int i) {
        if (!ensureCapacity(4) || !ByteArrays.putInt(this.data, this.position, i)) {
            return false;
        }
        this.position += 4;
        return true;
    }

    // Grows the buffer to exactly position + i bytes when i bytes do not fit.
    public boolean ensureCapacity(int i) {
        int currentLimit = this.limit;
        int currentPosition = this.position;
        if (i > currentLimit - currentPosition) {
            byte[] oldData = this.data;
            // This simplifies to position + i; with limit 4, position 3 and i 4, the array grows
            // to 7 and the old bytes are copied over.
            this.limit = currentLimit + (i - currentLimit) + currentPosition;
            this.data = new byte[this.limit];
            System.arraycopy(oldData, 0, this.data, 0, oldData.length);
        }
        return true;
    }

    public boolean writeByte(byte b) {
        if (!ensureCapacity(1) || !ByteArrays.putByte(this.data, this.position, b)) {
            return false;
        }
        this.position++;
        return true;
    }

    public boolean writeBytes(byte[] source, int i) {
        // A negative i passes ensureCapacity but makes arraycopy throw, so false is returned and
        // position is unchanged.
        if (source == null || !ensureCapacity(i)) {
            return false;
        }
        try {
            System.arraycopy(source, 0, this.data, this.position, i);
            this.position += i;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean writeBytes(byte[] source) {
        // Grows once for the whole array so each writeByte below finds room.
        if (!ensureCapacity(source.length)) {
            return false;
        }
        for (byte b : source) {
            writeByte(b);
        }
        return true;
    }
}
