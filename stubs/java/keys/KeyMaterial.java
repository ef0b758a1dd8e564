/* Stand-in for the missing keys.KeyMaterial that crypto/sm2/HexKeyDecoder reads. It HOLDS NO KEY:
 * the real key material is not part of this project, so every masked array is empty and
 * decodeKeyA/decodeKeyB give empty strings. Do not put key bytes here. */
package keys;

public final class KeyMaterial {
    public static final byte[] maskedA1 = new byte[0];
    public static final byte[] maskedA2 = new byte[0];
    public static final byte[] maskedA3 = new byte[0];
    public static final byte[] maskedB1 = new byte[0];
    public static final byte[] maskedB2 = new byte[0];
    public static final byte[] maskedB3 = new byte[0];

    private KeyMaterial() {
    }
}
