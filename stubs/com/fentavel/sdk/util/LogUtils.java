/* Stand-in for the unserved Fentavel (HP605) SDK: its log switch. */
package com.fentavel.sdk.util;

/**
 * Turns the SDK's debug logging on or off.
 */
public final class LogUtils {

    private static volatile boolean sDebug;

    private LogUtils() {
    }

    /**
     * Sets whether the SDK logs debug output.
     */
    public static void setDebugEnable(boolean enable) {
        sDebug = enable;
    }
}
