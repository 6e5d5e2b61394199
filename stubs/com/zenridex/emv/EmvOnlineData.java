/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): the online authorisation the native kernel asks its listener for. */
package com.zenridex.emv;

/**
 * The answer to an online authorisation request.
 */
public class EmvOnlineData {

    /**
     * The host's two-character response code ("00" approved), as ASCII bytes.
     */
    public byte[] ResponeCode;
}
