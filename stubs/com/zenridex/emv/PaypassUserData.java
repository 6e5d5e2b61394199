/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): the PayPass user interface data the native kernel fills. */
package com.zenridex.emv;

/**
 * What the PayPass kernel wants shown to the cardholder.
 */
public class PaypassUserData {
    public int MessID;
    public int Status;
    public byte[] HoldTimeMs = new byte[3];
    public String Language;
    public byte[] Value = new byte[6];
    public byte[] CurrencyCode = new byte[2];
    public int ValueQualifier;
}
