/*
 * Adapts the Fentavel SDK printer to the QHardwarePrinter interface and turns SDK status integers
 * into shared string codes, where "" means no listed fault. get() must succeed first: it
 * initialises the SDK and wraps its Printer, which every later call uses. Both print methods read
 * the printer status. They skip the job only when paper is out; otherwise they queue one text or
 * bitmap item and start printing. toCode() is the one place that maps integers to codes, and it
 * records each result in mLastStatusCode for getLastStatusCode().
 */
package com.dornevan.hardware.hp605.printer;

import android.graphics.Bitmap;
import android.text.Layout;
import android.util.Log;

import com.dornevan.hardware.common.printer.QHPrintingStyle;
import com.dornevan.hardware.common.printer.QHardwarePrinter;
import com.fentavel.sdk.DriverManager;
import com.fentavel.sdk.Printer;
import com.fentavel.sdk.print.PrnStrFormat;
import com.fentavel.sdk.print.PrnTextFont;
import com.fentavel.sdk.print.PrnTextStyle;

public class QHHP605Printer implements QHardwarePrinter {
    
    private static final String TAG = "QHHP605Printer";
    
    private final Printer mPrinter;
    /**
     * Written only by toCode(). It starts as "" and holds the code of the most recent mapping,
     * which is also "" for any unlisted status.
     */
    private       String  mLastStatusCode;
    
    /**
     * Returns null when sdkInit() returns anything but 0, when no Printer is available, or when
     * the native library is missing or a step yields null. Unlike the TPS900 adapters, it never
     * calls connect() before returning.
     */
    public static QHHP605Printer get() {
        QHHP605Printer hp605SP = null;
        
        try {
            DriverManager driverManager = DriverManager.getInstance();
            
            if (driverManager != null)
                if (DriverManager.getInstance().getBaseSysDevice().sdkInit() == 0) {
                    Printer printer = driverManager.getPrinter();
                    if (printer != null)
                        hp605SP = new QHHP605Printer(printer);
                }
        } catch (UnsatisfiedLinkError | NullPointerException e) {}
        
        return hp605SP;
    }
    
    @Override
    public String println(String txt, QHPrintingStyle style) {
        Log.d(TAG, String.format("print: str"));
        
        int printerStatus = mPrinter.getPrinterStatus();
        
        String statusCode;
        // -1403: paper empty
        if (printerStatus == -1403) {
            statusCode = toCode(printerStatus);
        } else {
            PrnStrFormat strFormat = new PrnStrFormat();
            // If several alignment flags are set, the last call wins, so right beats center and
            // center beats left. If none is set, setAli is never called and the SDK's own default
            // applies.
            if (style.isAlignmentLeft()) strFormat.setAli(Layout.Alignment.ALIGN_NORMAL);
            if (style.isAlignmentCenter()) strFormat.setAli(Layout.Alignment.ALIGN_CENTER);
            if (style.isAlignmentRight()) strFormat.setAli(Layout.Alignment.ALIGN_OPPOSITE);
            strFormat.setFont(PrnTextFont.MONOSPACE);
            if (style.isBold() && style.isItalic())
                strFormat.setStyle(PrnTextStyle.BOLD_ITALIC);
            else if (style.isItalic())
                strFormat.setStyle(PrnTextStyle.ITALIC);
            else if (style.isBold())
                strFormat.setStyle(PrnTextStyle.BOLD);
            else
                strFormat.setStyle(PrnTextStyle.NORMAL);
            
            strFormat.setUnderline(style.isUnderline());
            // Maps size steps to SDK sizes: 1→22, 2→52, 3→76, 5→132, 6→154, 7→176, 8→200. Step 4
            // and every unlisted value, e.g. 0 or 9, go to default and get 102; a default label
            // placed mid-switch still matches only unlisted values.
            switch (style.getTextSize()) {
                case 1:
                    strFormat.setTextSize(22);
                    break;
                case 2:
                    strFormat.setTextSize(52);
                    break;
                case 3:
                    strFormat.setTextSize(76);
                    break;
                default:
                    strFormat.setTextSize(102);
                    break;
                case 5:
                    strFormat.setTextSize(132);
                    break;
                case 6:
                    strFormat.setTextSize(154);
                    break;
                case 7:
                    strFormat.setTextSize(176);
                    break;
                case 8:
                    strFormat.setTextSize(200);
                    break;
            }
            mPrinter.setPrintAppendString(txt, strFormat);
            // The result of setPrintStart() goes through toCode(), so any value the switch does
            // not list, including 0, comes back as "".
            statusCode = toCode(mPrinter.setPrintStart());
        }
        
        Log.d(TAG, String.format("print txt: [%d] %s", printerStatus, statusCode));
        return statusCode;
    }
    
    @Override
    public String print(Bitmap bmp, QHPrintingStyle style) {
        Log.d(TAG, String.format("print: bmp"));
        
        int printerStatus = mPrinter.getPrinterStatus();
        
        // Maps the pre-print status so it is logged and stored in mLastStatusCode. Either branch
        // below then replaces the stored value with its own toCode() call.
        toCode(printerStatus);
        
        String statusCode;
        // -1403: paper empty
        if (printerStatus != -1403) {
            // Left is the starting value, so isAlignmentLeft() is not checked. Right is tested
            // last and wins over center.
            Layout.Alignment ali = Layout.Alignment.ALIGN_NORMAL;
            if (style.isAlignmentCenter()) ali = Layout.Alignment.ALIGN_CENTER;
            if (style.isAlignmentRight()) ali = Layout.Alignment.ALIGN_OPPOSITE;
            mPrinter.setPrintAppendBitmap(bmp, ali);
            statusCode = toCode(mPrinter.setPrintStart());
        } else {
            statusCode = toCode(printerStatus);
        }
        
        Log.d(TAG, String.format("print bmp: [%d] %s", printerStatus, statusCode));
        return statusCode;
    }
    
    @Override
    public String getLastStatusCode() {
        return mLastStatusCode;
    }
    
    @Override
    public String connect() {
        // Opens nothing: it only maps the current status, so "" means the printer reported no
        // listed code.
        int status = mPrinter.getPrinterStatus();
        String statusCode = toCode(status);
        Log.d(TAG, String.format("connect: " + statusCode));
        return statusCode;
    }
    
    @Override
    public String disconnect() {
        Log.d(TAG, String.format("disconnect"));
        // There is nothing to release here, so the method only logs.
        return "";
    }
    
    private QHHP605Printer(Printer printer) {
        this.mPrinter = printer;
        this.mLastStatusCode = "";
    }
    
    /**
     * Examples: -1402 → ERROR_PRINTER_CANT_PRINT and -1406 → STATUS_PRINTER_IS_PRINTING. Every
     * unlisted status, including 0, → "". Each call overwrites mLastStatusCode, so that field
     * always reflects the latest status mapped.
     */
    private String toCode(int status) {
        String statusCode;
        switch (status) {
            case -1403:
                statusCode = "STATUS_PRINTER_PAPER_EMPTY";
                break;
            
            case -1405:
                statusCode = "STATUS_PRINTER_DEVICE_FAULT";
                break;
            
            case -1404:
                statusCode = "STATUS_PRINTER_TOO_HOT";
                break;
            
            case -1406:
                statusCode = "STATUS_PRINTER_IS_PRINTING";
                break;
            
            case -1402:
            case -1401:
            case -1400:
            case -1004:
            case -1003:
            case -1002:
            case -1001:
                statusCode = "ERROR_PRINTER_CANT_PRINT";
                break;
            
            default:
                statusCode = "";
        }
        
        mLastStatusCode = statusCode;
        Log.d(TAG, String.format("toCode: [%d] %s", status, statusCode));
        return statusCode;
    }
}
