/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): the PayPass error details the native kernel fills. */
package com.zenridex.emv;

/**
 * Level 1 to 3 errors of a PayPass transaction and the card's last status word.
 */
public class PaypassErrorData {
    public int L1Error;
    public int L2Error;
    public int L3Error;
    public int SW1;
    public int SW2;
}
