/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): Rupay online data the native kernel hands to its listener. */
package com.zenridex.emv;

/**
 * Handed to the native kernel, which reads or fills its fields; no Java code here uses them.
 */
public class RupayOnlineData {
}
