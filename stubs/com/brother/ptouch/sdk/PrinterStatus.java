/* Stand-in for the unserved Brother P-touch SDK: the outcome of a print. */
package com.brother.ptouch.sdk;

/**
 * The outcome of a print.
 */
public class PrinterStatus {

    /**
     * ERROR_NONE when it printed.
     */
    public PrinterInfo.ErrorCode errorCode = PrinterInfo.ErrorCode.ERROR_NONE;
}
