/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): a certification authority public key for the native kernel. */
package com.zenridex.emv;

/**
 * A certification authority public key.
 */
public class EmvCAPK {
    public byte[] RID;
    public byte KeyID;
    public byte HashInd;
    public byte ArithInd;
    public byte[] Modul;
    public byte[] Exponent;
    public byte[] ExpDate;
    public byte[] CheckSum;
}
