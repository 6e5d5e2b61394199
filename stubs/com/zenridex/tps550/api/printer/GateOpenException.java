/* Stand-in for the unserved Zenridex TPS550/TPS900 device API: a printer fault. */
package com.zenridex.tps550.api.printer;

import com.zenridex.tps550.api.ZenridexException;

/**
 * The paper gate is open.
 */
public class GateOpenException extends ZenridexException {

    /**
     * The fault, as the printer reports it.
     */
    public GateOpenException() {
        super("The paper gate is open.");
    }
}
