/* Stand-in for the unserved Zenridex TPS550/TPS900 device API: no such device. */
package com.zenridex.tps550.api;

/**
 * The device is not there.
 */
public class DeviceNotFoundException extends ZenridexException {

    /**
     * No device of the kind named.
     */
    public DeviceNotFoundException(String device) {
        super("no " + device + " found");
    }
}
