/*
 * Printer contract: connect, print text lines or bitmaps with a QHPrintingStyle, and query the
 * last status, each returning a String.
 */
package com.dornevan.hardware.common.printer;

import android.graphics.Bitmap;

public interface QHardwarePrinter {

    String connect();

    String disconnect();

    String getLastStatusCode();

    String println(String text, QHPrintingStyle style);

    String print(Bitmap image, QHPrintingStyle style);

}
