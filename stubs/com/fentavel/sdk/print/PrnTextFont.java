/* Stand-in for the unserved Fentavel (HP605) SDK: print fonts. */
package com.fentavel.sdk.print;

/**
 * Fonts the printer has.
 */
public enum PrnTextFont { MONOSPACE }
