package com.dornevan.utils;

/**
 * Bit and byte helpers.
 */
public final class BitUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private BitUtils() {
    }

    /**
     * The bytes as upper-case hex, two digits each and no separators, e.g. {0x04, 0xA2} gives
     * "04A2". A null array gives an empty text.
     */
    public static String hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[value >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[value & 0x0F];
        }
        return new String(chars);
    }
}
