/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): the PayPass outcome the native kernel fills. */
package com.zenridex.emv;

/**
 * The PayPass outcome: what the terminal must do next.
 */
public class PaypassOutCome {
    public int Status;
    public int Start;
    public int CVM;
    public int Present;
    public int Request;
    public int Alternate;
    public int OnLineRspData;
    public int RemovalTimeout;
}
