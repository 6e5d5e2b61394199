/*
 * Reads a whole file into memory and returns its bytes as Base64 text, for event data.
 */
package com.dornevan.eventsqueuer.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text encodings for event data.
 */
public final class EQStringUtils {

    private EQStringUtils() {
    }

    /** The file's content in Base64, on one line. */
    public static String encodeFileToBase64Binary(File file) throws IOException {
        // The file length only presizes the buffer and is clamped to 0..Integer.MAX_VALUE so the
        // int cast cannot go negative; the buffer still grows if more bytes arrive.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream((int) Math.max(0, Math.min(file.length(), Integer.MAX_VALUE)));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        }
        // NO_WRAP leaves out the line breaks Base64 would otherwise insert, keeping the text on
        // one line.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
