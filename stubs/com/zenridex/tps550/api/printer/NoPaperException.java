/* Stand-in for the unserved Zenridex TPS550/TPS900 device API: a printer fault. */
package com.zenridex.tps550.api.printer;

import com.zenridex.tps550.api.ZenridexException;

/**
 * The printer is out of paper.
 */
public class NoPaperException extends ZenridexException {

    /**
     * The fault, as the printer reports it.
     */
    public NoPaperException() {
        super("The printer is out of paper.");
    }
}
