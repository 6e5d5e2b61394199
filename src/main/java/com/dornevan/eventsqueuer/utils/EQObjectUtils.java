/*
 * Turns a Serializable object into the bytes of standard Java object serialization, built fully in
 * memory.
 */
package com.dornevan.eventsqueuer.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Object serialization for event data.
 */
public final class EQObjectUtils {

    private EQObjectUtils() {
    }

    /** The Java serialization of {@code object}. */
    public static byte[] toBytes(Serializable object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream before toByteArray flushes the bytes it still buffers, so the
        // returned array is complete.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return bytes.toByteArray();
    }
}
