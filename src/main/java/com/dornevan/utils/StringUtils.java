package com.dornevan.utils;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * Text helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The text in lower case without accents (diacritics), for accent- and case-insensitive
     * search, e.g. "Ação" gives "acao". Null gives null.
     */
    public static String normalizeString(String text) {
        if (text == null) {
            return null;
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT);
    }

    /**
     * The CRC-32 of the text's UTF-8 bytes as 8 upper-case hex digits, e.g. "123456789" gives
     * "CBF43926". Null gives null.
     */
    public static String toCRCHex(String text) {
        if (text == null) {
            return null;
        }
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return String.format(Locale.ROOT, "%08X", crc.getValue());
    }
}
