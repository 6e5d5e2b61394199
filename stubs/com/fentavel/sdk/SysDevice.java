/* Stand-in for the unserved Fentavel (HP605) SDK: the system device that initialises the SDK. */
package com.fentavel.sdk;

/**
 * The terminal itself.
 */
public class SysDevice {

    /**
     * Initialises the SDK: 0 on an HP605 terminal (an attached stand-in), -1 elsewhere.
     */
    public int sdkInit() {
        return DriverManager.isAttached() ? 0 : -1;
    }
}
