/* Stand-in for the POSPrinter of Bixolon's Android JavaPOS build, which adds a Context constructor,
 * bitmap printing from a Bitmap, a text encoding, the presenter status and a Farsi option to
 * jpos.POSPrinter. It is the served org.javapos POSPrinter with those members; they reach the
 * stand-in printer service through directIO. */
package com.bxl.standin;

import android.content.Context;
import android.graphics.Bitmap;

import jpos.JposException;

/**
 * The served JavaPOS POSPrinter control with Bixolon's extra members.
 */
public class POSPrinter extends jpos.POSPrinter {

    private final Context mContext;

    /**
     * A closed printer control; the context is kept as Bixolon's build takes one.
     */
    public POSPrinter(Context context) {
        super();
        mContext = context;
    }

    /**
     * Sets the code page (e.g. 1252) that text is encoded with for the printer.
     */
    public void setCharacterEncoding(int encoding) throws JposException {
        directIO(PrinterService.DIO_SET_ENCODING, new int[]{encoding}, null);
    }

    /**
     * Prints a bitmap at the width in dots with the alignment.
     */
    public void printBitmap(int station, Bitmap bitmap, int width, int alignment) throws JposException {
        directIO(PrinterService.DIO_PRINT_BITMAP, new int[]{station, width, alignment}, bitmap);
    }

    /**
     * The status of the paper presenter.
     */
    public int getPresenterStatus() throws JposException {
        int[] status = new int[1];
        directIO(PrinterService.DIO_PRESENTER_STATUS, status, null);
        return status[0];
    }

    /**
     * Sets whether Farsi text is reordered for printing.
     */
    public void setOptReorderForFarsi(int optReorderForFarsi) throws JposException {
        directIO(PrinterService.DIO_FARSI_OPTION, new int[]{optReorderForFarsi}, null);
    }
}
