/*
 * Converts a byte array to lowercase hexadecimal, two characters per byte with the high nibble
 * first; e.g. {0x1f, (byte) 0xa0} gives "1fa0".
 */
package cn.zensaro.network.util;

public final class HashUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private HashUtils() {
    }

    public static String toHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask after the shift drops the sign bits of negative bytes: (byte) 0xa0 >> 4 is
            // -6, and -6 & 0xf is 10, which maps to 'a'.
            out[2 * i] = HEX[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[data[i] & 0xf];
        }
        return new String(out);
    }
}
