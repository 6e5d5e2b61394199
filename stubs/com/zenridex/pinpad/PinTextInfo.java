/* Stand-in for the unserved Zenridex PIN pad API (native, device-bound): a text line the native PIN pad shows. */
package com.zenridex.pinpad;

/**
 * Handed to the native PIN pad; no Java code here uses its fields.
 */
public class PinTextInfo {
}
