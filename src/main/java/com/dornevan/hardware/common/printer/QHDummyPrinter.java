/*
 * Printer that does nothing: each of its five operations ignores its arguments and returns an
 * empty string, so callers can run without a printer attached.
 */
package com.dornevan.hardware.common.printer;

import android.graphics.Bitmap;

public class QHDummyPrinter implements QHardwarePrinter {

    @Override
    public String connect() {
        return "";
    }

    @Override
    public String disconnect() {
        return "";
    }

    @Override
    public String getLastStatusCode() {
        return "";
    }

    @Override
    public String println(String text, QHPrintingStyle style) {
        return "";
    }

    @Override
    public String print(Bitmap image, QHPrintingStyle style) {
        return "";
    }

}
