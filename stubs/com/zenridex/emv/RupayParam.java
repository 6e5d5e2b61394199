/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): Rupay transaction parameters for the native kernel. */
package com.zenridex.emv;

/**
 * Handed to the native kernel, which reads or fills its fields; no Java code here uses them.
 */
public class RupayParam {
}
