/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): an application the card offers, as the native kernel lists it. */
package com.zenridex.emv;

/**
 * An application the card offers.
 */
public class EmvCandidateApp {

    /**
     * The kernel's index of the application, which selecting it returns.
     */
    public int index;
}
