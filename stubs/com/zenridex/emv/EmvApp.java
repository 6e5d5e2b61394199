/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): an application (AID) the terminal supports, for the native kernel. */
package com.zenridex.emv;

/**
 * An application the terminal supports and its risk settings.
 */
public class EmvApp {
    public byte[] AppName;
    public byte[] AID;
    public byte SelFlag;
    public byte Priority;
    public byte TargetPer;
    public byte MaxTargetPer;
    public byte FloorLimitCheck;
    public byte RandTransSel;
    public byte VelocityCheck;
    public byte[] FloorLimit;
    public byte[] Threshold;
    public byte[] TACDenial;
    public byte[] TACOnline;
    public byte[] TACDefault;
    public byte[] AcquierId;
    public byte[] DDOL;
    public byte[] TDOL;
    public byte[] Version;
    public byte[] RiskManData;
}
