/* Stand-in for the unserved Zenridex TPS550/TPS900 device API: a printer fault. */
package com.zenridex.tps550.api.printer;

import com.zenridex.tps550.api.ZenridexException;

/**
 * The print head is too hot.
 */
public class OverHeatException extends ZenridexException {

    /**
     * The fault, as the printer reports it.
     */
    public OverHeatException() {
        super("The print head is too hot.");
    }
}
