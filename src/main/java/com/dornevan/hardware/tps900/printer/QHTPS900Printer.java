/*
 * Adapts the Zenridex USB thermal printer to QHardwarePrinter and reports outcomes as string
 * codes, where "" means success. get() builds the printer and keeps it only if connect() starts it
 * or finds it already running. Each print call first checks the link with isConnected(), then
 * resets the printer, applies the style, queues one text or image item and prints it. Known
 * printer exceptions become fixed codes; for any other kind, getStatus() asks the printer again
 * and toCode() maps its integer answer.
 */
package com.dornevan.hardware.tps900.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.dornevan.hardware.common.printer.QHPrintingStyle;
import com.dornevan.hardware.common.printer.QHardwarePrinter;
import com.zenridex.tps550.api.DeviceNotFoundException;
import com.zenridex.tps550.api.ZenridexException;
import com.zenridex.tps550.api.printer.GateOpenException;
import com.zenridex.tps550.api.printer.LowPowerException;
import com.zenridex.tps550.api.printer.NoPaperException;
import com.zenridex.tps550.api.printer.OverHeatException;
import com.zenridex.tps550.api.printer.UsbThermalPrinter;

public class QHTPS900Printer implements QHardwarePrinter {
    
    private static final String TAG = "QHTPS900Printer";
    
    private final UsbThermalPrinter mPrinter;
    private       String            mLastStatusCode;
    
    /**
     * Returns null unless connect() reports "". Also returns null when the Zenridex classes or the
     * native library are missing.
     */
    public static QHTPS900Printer get(Context context) {
        QHTPS900Printer tpsPrinter = null;
        
        try {
            // The constructor already creates the UsbThermalPrinter, so a missing library surfaces
            // here as NoClassDefFoundError or UnsatisfiedLinkError, and get() returns null.
            tpsPrinter = new QHTPS900Printer(context);
            String statusCode = tpsPrinter.connect();
            if (statusCode == null || statusCode.length() != 0)
                tpsPrinter = null;
        } catch (UnsatisfiedLinkError | NullPointerException | NoClassDefFoundError e) {}
        
        return tpsPrinter;
    }
    
    @Override
    public String println(String txt, QHPrintingStyle style) {
        Log.d(TAG, String.format("print: str"));
        
        String statusCode;
        if (isConnected()) {
            // Preset so that a GateOpenException, whose catch block is empty, leaves this code in
            // place. Success overwrites it with "".
            statusCode = "STATUS_PRINTER_COVER_OPEN";
            try {
                mPrinter.reset();
                
                // Any non-null gray is passed on without a range check. The bitmap path, by
                // contrast, accepts only 0 to 7.
                if (style.getGray() != null) mPrinter.setGray(style.getGray());
                
                // 0: left, 1: center, 2: right
                if (style.isAlignmentLeft()) mPrinter.setAlgin(0);
                // Later calls override earlier ones, so right wins when several flags are set.
                // With no flag set, no alignment call is made.
                if (style.isAlignmentCenter()) mPrinter.setAlgin(1);
                if (style.isAlignmentRight()) mPrinter.setAlgin(2);
                
                mPrinter.setBold(style.isBold());
                mPrinter.setHighlight(style.isHighlight());
                mPrinter.setUnderline(style.isUnderline());
                // Uses the same step mapping as QHHP605Printer: 1→22, 2→52, 3→76, 5→132, 6→154,
                // 7→176, 8→200, and 4 or any unlisted value → 102.
                switch (style.getTextSize()) {
                    case 1:
                        mPrinter.setTextSize(22);
                        break;
                    case 2:
                        mPrinter.setTextSize(52);
                        break;
                    case 3:
                        mPrinter.setTextSize(76);
                        break;
                    default:
                        mPrinter.setTextSize(102);
                        break;
                    case 5:
                        mPrinter.setTextSize(132);
                        break;
                    case 6:
                        mPrinter.setTextSize(154);
                        break;
                    case 7:
                        mPrinter.setTextSize(176);
                        break;
                    case 8:
                        mPrinter.setTextSize(200);
                        break;
                }
                
                mPrinter.addString(txt);
                // printString() follows addString(). An exception from any step skips the ""
                // assignment below, so the preset or caught code is returned instead.
                mPrinter.printString();
                
                statusCode = "";
            } catch (GateOpenException e) {
            } catch (NoPaperException e) {
                statusCode = "STATUS_PRINTER_PAPER_EMPTY";
            } catch (OverHeatException e) {
                statusCode = "STATUS_PRINTER_TOO_HOT";
            } catch (LowPowerException e) {
                statusCode = "STATUS_PRINTER_BATTERY_LOW";
            } catch (ZenridexException e) {
                // Any other printer exception becomes a code by querying the status again. If that
                // query also throws, the code is STATUS_PRINTER_DEVICE_FAULT.
                statusCode = getStatus();
            }
        } else {
            statusCode = "ERROR_PRINTER_CONNECT_ERROR";
        }
        
        Log.d(TAG, String.format("print txt: %s", statusCode));
        return statusCode;
    }
    
    @Override
    public String print(Bitmap bmp, QHPrintingStyle style) {
        Log.d(TAG, String.format("print: bmp"));
        
        String statusCode;
        if (isConnected()) {
            statusCode = "STATUS_PRINTER_COVER_OPEN";
            try {
                mPrinter.reset();
                
                // A gray outside 0 to 7 (e.g. 9) is ignored, and setGray is not called.
                if (style.getGray() != null &&
                    0 <= style.getGray() && style.getGray() <= 7)
                    mPrinter.setGray(style.getGray());
                
                // 0: left, 1: center, 2: right
                if (style.isAlignmentLeft()) mPrinter.setAlgin(0);
                if (style.isAlignmentCenter()) mPrinter.setAlgin(1);
                if (style.isAlignmentRight()) mPrinter.setAlgin(2);
                
                // printLogo() is followed by printString(), in the same order as the text path's
                // addString() then printString().
                mPrinter.printLogo(bmp, false);
                mPrinter.printString();
                
                statusCode = "";
            } catch (GateOpenException e) {
            } catch (NoPaperException e) {
                statusCode = "STATUS_PRINTER_PAPER_EMPTY";
            } catch (OverHeatException e) {
                statusCode = "STATUS_PRINTER_TOO_HOT";
            } catch (LowPowerException e) {
                statusCode = "STATUS_PRINTER_BATTERY_LOW";
            } catch (ZenridexException e) {
                statusCode = getStatus();
            }
        } else {
            statusCode = "ERROR_PRINTER_CONNECT_ERROR";
        }
        
        Log.d(TAG, String.format("print bmp: %s", statusCode));
        return statusCode;
    }
    
    @Override
    public String getLastStatusCode() {
        // Queries the printer again on every call instead of returning a stored field.
        return getStatus();
    }
    
    @Override
    public String connect() {
        String statusCode;
        // A printer that already answers checkStatus() is left alone and counts as connected.
        if (!isConnected()) {
            statusCode = "ERROR_PRINTER_CONNECT_ERROR";
            
            try {
                // Any ZenridexException other than DeviceNotFoundException leaves
                // ERROR_PRINTER_CONNECT_ERROR as the result.
                mPrinter.start(0);
                statusCode = "";
            } catch (DeviceNotFoundException e) {
                statusCode = "ERROR_PRINTER_NOT_FOUND";
            } catch (ZenridexException e) {}
        } else statusCode = "";
        
        Log.d(TAG, String.format("connect: " + statusCode));
        return statusCode;
    }
    
    @Override
    public String disconnect() {
        // stop() is called only when checkStatus() succeeds, so disconnecting a printer that never
        // started just logs.
        if (isConnected()) mPrinter.stop();
        Log.d(TAG, String.format("disconnect"));
        return "";
    }
    
    private QHTPS900Printer(Context context) {
        this.mPrinter = new UsbThermalPrinter(context);
        this.mLastStatusCode = "";
    }
    
    /**
     * Connected means checkStatus() did not throw; its return value is ignored. A printer
     * reporting paper empty therefore still counts as connected.
     */
    private boolean isConnected() {
        boolean printerConnected;
        try {
            mPrinter.checkStatus();
            printerConnected = true;
        } catch (ZenridexException ex) {
            printerConnected = false;
        }
        return printerConnected;
    }
    
    /**
     * A failed status check becomes -1, which toCode() maps to STATUS_PRINTER_DEVICE_FAULT.
     */
    private String getStatus() {
        int status;
        try {
            status = mPrinter.checkStatus();
        } catch (ZenridexException e) {
            status = -1;
        }
        return toCode(status);
    }
    
    /**
     * 0 → "", 1 → paper empty and 2 → too hot. Every other value, e.g. 3 or -1, →
     * STATUS_PRINTER_DEVICE_FAULT.
     */
    private String toCode(int status) {
        String statusCode;
        switch (status) {
            case 0:
                statusCode = "";
                break;
            
            case 1:
                statusCode = "STATUS_PRINTER_PAPER_EMPTY";
                break;
            
            case 2:
                statusCode = "STATUS_PRINTER_TOO_HOT";
                break;
            
            default:
                statusCode = "STATUS_PRINTER_DEVICE_FAULT";
                break;
        }
        
        mLastStatusCode = statusCode;
        Log.d(TAG, String.format("toCode: [%d] %s", status, statusCode));
        return statusCode;
    }
}
