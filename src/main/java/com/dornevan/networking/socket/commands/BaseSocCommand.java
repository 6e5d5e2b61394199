package com.dornevan.networking.socket.commands;

import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * A command exchanged with a peer over a socket, after its code line has been sent: first this
 * side's request ({@link #processRequestImpl}), then the peer's answer
 * ({@link #processResponseImpl}), both over the same streams, scanner and writer.
 */
public abstract class BaseSocCommand {

    /** The end of a line left unread by a token read (e.g. nextInt). */
    private static final Pattern LINE_REMAINDER = Pattern.compile("[ \\t]*(\\r?\\n)?");

    private final String mCode;

    protected BaseSocCommand(String code) {
        mCode = code;
    }

    /**
     * The command code sent (encrypted) before the command's exchange.
     */
    public String getCode() {
        return mCode;
    }

    /**
     * Runs the request part, then the response part; true when both succeeded. Between them the
     * end of a line left by a token read is consumed, so the response part starts on a fresh line.
     */
    public boolean processRequest(Bundle data, InputStream input, OutputStream output, Scanner scanner, PrintWriter writer) {
        boolean requestDone = processRequestImpl(data, input, output, scanner, writer);
        try {
            scanner.skip(LINE_REMAINDER);
        } catch (NoSuchElementException | IllegalStateException ignored) {
            // nothing left to skip
        }
        boolean responseDone = processResponseImpl(data, input, output, scanner, writer);
        return requestDone && responseDone;
    }

    /**
     * Sends this side's part of the command; true on success.
     */
    public abstract boolean processRequestImpl(Bundle data, InputStream input, OutputStream output, Scanner scanner, PrintWriter writer);

    /**
     * Reads and answers the peer's part of the command; true on success.
     */
    public abstract boolean processResponseImpl(Bundle data, InputStream input, OutputStream output, Scanner scanner, PrintWriter writer);
}
