/* Stand-in for the unserved SafeRoom (com.commonsware.cwac.saferoom) SQLCipherUtils: reports whether a database file
   is plain SQLite; encrypting is not done (the SQLCipher native library can't load on the JVM). */
package com.commonsware.cwac.saferoom;

import android.content.Context;
import android.text.Editable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Helpers to inspect and convert database files in the app's databases directory.
 */
public class SQLCipherUtils {

    /** What a database file is. */
    public enum State {
        /** No such file. */
        DOES_NOT_EXIST,
        /** A plain SQLite file. */
        UNENCRYPTED,
        /** Something that is not a plain SQLite file, i.e. an encrypted one. */
        ENCRYPTED
    }

    private static final byte[] SQLITE_HEADER = "SQLite format 3\u0000".getBytes(StandardCharsets.US_ASCII);

    /**
     * Tells whether the database {@code dbName} exists and, if so, whether it starts with the
     * plain SQLite header. An empty file counts as unencrypted.
     */
    public static State getDatabaseState(Context context, String dbName) {
        File file = context.getDatabasePath(dbName);
        if (!file.exists()) {
            return State.DOES_NOT_EXIST;
        }
        if (file.length() == 0) {
            return State.UNENCRYPTED;
        }
        byte[] header = new byte[SQLITE_HEADER.length];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < header.length) {
                int n = in.read(header, read, header.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return read == header.length && Arrays.equals(header, SQLITE_HEADER) ? State.UNENCRYPTED : State.ENCRYPTED;
        } catch (IOException e) {
            return State.ENCRYPTED;
        }
    }

    /**
     * SQLCipher would rewrite the plain file {@code dbName} encrypted with the passphrase. Without
     * SQLCipher the file stays plain and is opened as such.
     */
    public static void encrypt(Context context, String dbName, Editable passphrase) throws IOException {
    }
}
