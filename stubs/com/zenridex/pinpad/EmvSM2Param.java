/* Stand-in for the unserved Zenridex PIN pad API (native, device-bound): SM2 parameters for the native PIN pad. */
package com.zenridex.pinpad;

/**
 * Handed to the native PIN pad; no Java code here uses its fields.
 */
public class EmvSM2Param {
}
