/* Stand-in for the unserved Fentavel (HP605) SDK printer. The printer is not rebuilt: what is
 * appended and started is kept, with its format, for standInPrinted(); a run may set the status
 * the printer reports with standInSetStatus (e.g. -1403 out of paper). */
package com.fentavel.sdk;

import android.graphics.Bitmap;
import android.text.Layout;

import com.fentavel.sdk.print.PrnStrFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The built-in printer: text and bitmaps are appended to a job that setPrintStart prints.
 */
public class Printer {

    /**
     * Status: ready.
     */
    public static final int PRINTER_OK = 0;
    /**
     * Status: out of paper.
     */
    public static final int PRINTER_PAPER_EMPTY = -1403;

    /**
     * One printed piece: a text with its format, or a bitmap with its alignment.
     */
    public static final class Printed {
        public final String text;
        public final PrnStrFormat format;
        public final Bitmap bitmap;
        public final Layout.Alignment alignment;

        Printed(String text, PrnStrFormat format, Bitmap bitmap, Layout.Alignment alignment) {
            this.text = text;
            this.format = format;
            this.bitmap = bitmap;
            this.alignment = alignment;
        }
    }

    private static final List<Printed> PRINTED = new ArrayList<>();
    private static int sStatus = PRINTER_OK;

    private final List<Printed> mJob = new ArrayList<>();

    Printer() {
    }

    /**
     * Sets the status the printer reports (0 ready, negative a fault).
     */
    public static synchronized void standInSetStatus(int status) {
        sStatus = status;
    }

    /**
     * Everything printed so far, oldest first.
     */
    public static synchronized List<Printed> standInPrinted() {
        return Collections.unmodifiableList(new ArrayList<>(PRINTED));
    }

    /**
     * Forgets what was printed.
     */
    public static synchronized void standInClearPrinted() {
        PRINTED.clear();
    }

    /**
     * 0 when ready, else the fault code.
     */
    public int getPrinterStatus() {
        synchronized (Printer.class) {
            return sStatus;
        }
    }

    /**
     * Appends text in the format to the job.
     */
    public int setPrintAppendString(String text, PrnStrFormat format) {
        mJob.add(new Printed(text, format, null, null));
        return PRINTER_OK;
    }

    /**
     * Appends a bitmap with the alignment to the job.
     */
    public int setPrintAppendBitmap(Bitmap bitmap, Layout.Alignment alignment) {
        mJob.add(new Printed(null, null, bitmap, alignment));
        return PRINTER_OK;
    }

    /**
     * Prints the job and empties it; returns 0, or the fault that stopped it.
     */
    public int setPrintStart() {
        synchronized (Printer.class) {
            if (sStatus != PRINTER_OK) {
                mJob.clear();
                return sStatus;
            }
            PRINTED.addAll(mJob);
        }
        mJob.clear();
        return PRINTER_OK;
    }
}
