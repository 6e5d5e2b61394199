/* Stand-in for the unserved Zenridex utility class the TPS900 demo uses. */
package com.zenridex.util;

import com.zenridex.emv.util.HexUtils;

/**
 * Hex conversions. Both byte-to-text conversions give upper-case digits: the demo looks for the
 * PAN filler 'F' and the track 2 separator 'D' in their output.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Hex text of the bytes.
     */
    public static String bytesToHexString(byte[] bytes) {
        return HexUtils.bytesToHex(bytes);
    }

    /**
     * Upper-case hex text of the bytes.
     */
    public static String bytesToHexString_upcase(byte[] bytes) {
        return HexUtils.bytesToHex(bytes);
    }

    /**
     * The bytes of hex text.
     */
    public static byte[] hexStringToByte(String hex) {
        return HexUtils.hexToBytes(hex);
    }
}
