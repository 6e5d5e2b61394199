/* Stand-in for the unserved Zenridex TPS550/TPS900 device API: the base of its exceptions. */
package com.zenridex.tps550.api;

/**
 * A failed device call.
 */
public class ZenridexException extends Exception {

    /**
     * A failure with its reason.
     */
    public ZenridexException(String message) {
        super(message);
    }
}
