package com.dornevan.exception;

/**
 * Exception that is never thrown: it carries a message to the crash reporter as a trace of where
 * the code went.
 */
public class NotRealException extends Exception {
    public NotRealException(String message) {
        super(message);
    }
}
