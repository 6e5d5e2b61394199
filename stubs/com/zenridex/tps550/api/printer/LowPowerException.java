/* Stand-in for the unserved Zenridex TPS550/TPS900 device API: a printer fault. */
package com.zenridex.tps550.api.printer;

import com.zenridex.tps550.api.ZenridexException;

/**
 * The battery is too low to print.
 */
public class LowPowerException extends ZenridexException {

    /**
     * The fault, as the printer reports it.
     */
    public LowPowerException() {
        super("The battery is too low to print.");
    }
}
