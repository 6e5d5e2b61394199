/* Stand-in for the unserved Fentavel (HP605) SDK: print text styles. */
package com.fentavel.sdk.print;

/**
 * Text styles.
 */
public enum PrnTextStyle { NORMAL, BOLD, ITALIC, BOLD_ITALIC }
