/*
 * Rebuilds three byte sequences by XOR-unmasking stored segments with fixed per-segment byte
 * values and rendering each joined result as upper-case hex text. decodeKeyA and decodeKeyB copy
 * static KeyMaterial segments before unmasking, so repeated calls give the same string. decodeKeyC
 * instead unmasks this instance's own arrays, so its result depends on the instance's current
 * state. All three end in the shared toHexString encoder, which reads the instance's digit tables.
 */
package crypto.sm2;

import com.blankj.utilcode.util.ArrayUtils;

import keys.KeyMaterial;

public class HexKeyDecoder {

    /**
     * Masked segments for decodeKeyC, joined in order A, B, C; final fixes only the references, so
     * the in-place XOR there still rewrites their contents.
     */
    public final byte[] keyPartA = new byte[]{
            0x00, // 0
            0x00, // 1
            0x00, // 2
            0x00, // 3
            0x00, // 4
            0x00, // 5
            0x00, // 6
            0x00, // 7
            0x00, // 8
            0x00, // 9
            0x00, // 10
            0x00, // 11
            0x00, // 12
            0x00, // 13
            0x00, // 14
            0x00, // 15
            0x00, // 16
            0x00, // 17
            0x00, // 18
            0x00, // 19
            0x00, // 20
            0x00, // 21
            0x00, // 22
            0x00, // 23
            0x00, // 24
            0x00, // 25
            0x00, // 26
            0x00, // 27
            0x00, // 28
            0x00, // 29
            0x00, // 30
            0x00, // 31
            0x00, // 32
            0x00, // 33
            0x00, // 34
            0x00, // 35
            0x00 // 36
    };


    public final byte[] keyPartB = new byte[]{
            0x00, // 0
            0x00, // 1
            0x00, // 2
            0x00, // 3
            0x00, // 4
            0x00, // 5
            0x00, // 6
            0x00, // 7
            0x00, // 8
            0x00, // 9
            0x00, // 10
            0x00, // 11
            0x00, // 12
            0x00, // 13
            0x00, // 14
    };


    public final byte[] keyPartC = new byte[]{
            0x00, // 0
            0x00, // 1
            0x00, // 2
            0x00, // 3
            0x00, // 4
            0x00, // 5
            0x00, // 6
            0x00, // 7
            0x00, // 8
            0x00, // 9
            0x00, // 10
            0x00, // 11
            0x00 // 12
    };

    public final char[] upperHexDigits = new char[]{
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'
    };

    public final char[] lowerHexDigits = new char[]{
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
    };


    public String decodeKeyA() {

        // Cloning keeps the XOR below from writing into the static KeyMaterial arrays, which every
        // decoder instance reads.
        byte[] keyPartA1 = KeyMaterial.maskedA1.clone();
        byte[] keyPartA2 = KeyMaterial.maskedA2.clone();
        byte[] keyPartA3 = KeyMaterial.maskedA3.clone();

        for (int i = 0; i < keyPartA1.length; i++) {
            // XOR with the same byte is its own inverse, so this pass undoes a mask made with that
            // byte; each of the three segments uses its own mask value.
            keyPartA1[i] = (byte) ((int) keyPartA1[i] ^ 0x30);
        }

        for (int i = 0; i < keyPartA2.length; i++) {
            keyPartA2[i] = (byte) ((int) keyPartA2[i] ^ 0x42);
        }

        for (int i = 0; i < keyPartA3.length; i++) {
            keyPartA3[i] = (byte) ((int) keyPartA3[i] ^ 0x4b);
        }

        // Segments are concatenated in order 1, 2, 3 before hex encoding; a different order yields
        // a different string.
        return toHexString(ArrayUtils.add(
                ArrayUtils.add(keyPartA1, keyPartA2), keyPartA3));
    }

    public String decodeKeyB() {

        // Same clone, unmask and join steps as decodeKeyA, with the same three mask values,
        // applied to the B segments.
        byte[] keyPartB1 = KeyMaterial.maskedB1.clone();
        byte[] keyPartB2 = KeyMaterial.maskedB2.clone();
        byte[] keyPartB3 = KeyMaterial.maskedB3.clone();

        for (int i = 0; i < keyPartB1.length; i++) {
            keyPartB1[i] = (byte) ((int) keyPartB1[i] ^ 0x30);
        }

        for (int i = 0; i < keyPartB2.length; i++) {
            keyPartB2[i] = (byte) ((int) keyPartB2[i] ^ 0x42);
        }

        for (int i = 0; i < keyPartB3.length; i++) {
            keyPartB3[i] = (byte) ((int) keyPartB3[i] ^ 0x4b);
        }

        return toHexString(ArrayUtils.add(
                ArrayUtils.add(keyPartB1, keyPartB2), keyPartB3));
    }

    // Unmasks the instance arrays in place, so each instance decodes correctly only once
    public String decodeKeyC() {

        for (int i = 0; i < keyPartA.length; i++) {
            keyPartA[i] = (byte) ((int) keyPartA[i] ^ 0x20);
        }

        for (int i = 0; i < keyPartB.length; i++) {
            keyPartB[i] = (byte) ((int) keyPartB[i] ^ 0x25);
        }

        for (int i = 0; i < keyPartC.length; i++) {
            keyPartC[i] = (byte) ((int) keyPartC[i] ^ 0x44);
        }

        return toHexString(ArrayUtils.add(
                ArrayUtils.add(keyPartA, keyPartB), keyPartC));
    }

    /**
     * Defaults to upper-case digits.
     */
    public String toHexString(byte[] b) {
        return toHexString(b, true);
    }

    public String toHexString(byte[] b, boolean upperCase) {
        // Null and zero-length input both give an empty string rather than throwing.
        if (b == null) {
            return "";
        }

        final char[] digits = upperCase ? upperHexDigits : lowerHexDigits;

        final int len = b.length;
        switch (len) {
            case 0x00:
                return "";
            default:
                // Two characters per byte, so the output is twice the input length.
                char[] buf = new char[len << 1];
                for (int i = 0, j = 0; i < len; i++) {
                    // The & 0x0F drops sign extension: for (byte) 0xA5, which is -91, the shift
                    // gives -6 and masking gives 10, so 'A'; the low nibble gives 5, producing
                    // "A5".
                    buf[j++] = digits[(b[i] >> 4) & 0x0F];
                    buf[j++] = digits[b[i] & 0x0F];
                }
                return new String(buf);
        }
    }

}
