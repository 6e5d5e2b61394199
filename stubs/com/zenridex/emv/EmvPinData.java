/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): the PIN request the native kernel hands to its listener. */
package com.zenridex.emv;

/**
 * A PIN request from the kernel.
 */
public class EmvPinData {

    /**
     * The kind of PIN asked for (online enciphered, offline plaintext or offline enciphered).
     */
    public int type;
}
