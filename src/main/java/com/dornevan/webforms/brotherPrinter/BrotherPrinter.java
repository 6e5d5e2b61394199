/*
 * Drives a Brother label printer over the network. The constructor keeps the model name and JSON
 * options. connectPrinter creates the SDK Printer, fills its settings from the model and options,
 * and looks up the printer's IP address. It must succeed before print, because the print thread
 * uses that Printer. print hands the bitmap to a background thread and returns at once, and the
 * inner error factory turns failures from any step into localized text kept in the static
 * errorMessage.
 */
package com.dornevan.webforms.brotherPrinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.brother.ptouch.sdk.LabelInfo;
import com.brother.ptouch.sdk.NetPrinter;
import com.brother.ptouch.sdk.Printer;
import com.brother.ptouch.sdk.PrinterInfo;
import com.brother.ptouch.sdk.PrinterStatus;
import com.dornevan.factory.BaseFactory;
import com.dornevan.webforms.R;

import org.json.JSONObject;

public class BrotherPrinter {

    /**
     * These are instance fields, but being final with constant initializers makes them constant
     * expressions, which is what lets connectPrinter use them as case labels. Dropping final or
     * computing the value would stop that switch from compiling.
     */
    private final String PRINTER_PT_E550W = "PT-E550W";
    private final String PRINTER_PT_P900W = "PT-P900W";

    /**
     * Static, so every instance shares one value, written by the calling thread and by print
     * threads alike. It is only ever assigned on failure.
     */
    private static String errorMessage;
    private Bitmap imageToPrint;
    private final String brotherPrinterModel;
    private JSONObject brotherPrinterParams;
    private Printer printer;
    private PrinterStatus printStatus;

    private PrinterErrorFactory printerErrorFactory;

    public BrotherPrinter(String printerModel, JSONObject
            printerParams, Context ctx) {

        brotherPrinterModel = printerModel;
        brotherPrinterParams = printerParams;

        printerErrorFactory = new PrinterErrorFactory(ctx);
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns true as soon as the print thread has started, so true means the job was handed off,
     * not that it printed. A printing failure appears later through getErrorMessage, while a null
     * image starts no thread and returns false at once.
     */
    public boolean print(Bitmap img) {
        if(img != null) {
            imageToPrint = img;
            startPrint();
            return true;
        } else {
            // 0 maps to the "invalid image" message
            errorMessage = printerErrorFactory.newFrom(0);
            return false;
        }
    }

    public boolean connectPrinter() {

        // A new Printer and status are created on each call, so calling again discards the
        // previous connection settings.
        printer = new Printer();
        printStatus = new PrinterStatus();

        PrinterInfo printerInfo = printer.getPrinterInfo();

        // The label key is built from the numeric option, which defaults to 18. On the PT-E550W,
        // labelSize 24 gives ptouch_24 and W24, while a missing option gives ptouch_18 and W18,
        // and any other number, such as 12, also falls back to W18.
        String labelSize = "ptouch_" + brotherPrinterParams.optInt("labelSize", 18);

        // optInt returns 1 when numCopy is absent or not numeric.
        int copies = brotherPrinterParams.optInt("numCopy", 1);

        // Matches the exact, case-sensitive model string. An unknown model records the not-found
        // error and returns false before any network lookup.
        switch (brotherPrinterModel) {
            case PRINTER_PT_E550W:
                printerInfo.printerModel = PrinterInfo.Model.PT_E550W;
                if(labelSize.equals("ptouch_18"))
                    printerInfo.labelNameIndex = LabelInfo.PT.W18.ordinal();
                else if(labelSize.equals("ptouch_24"))
                    printerInfo.labelNameIndex = LabelInfo.PT.W24.ordinal();
                else
                    printerInfo.labelNameIndex = LabelInfo.PT.W18.ordinal();
                break;
            case PRINTER_PT_P900W:
                printerInfo.printerModel = PrinterInfo.Model.PT_P900W;
                if(labelSize.equals("ptouch_36"))
                    printerInfo.labelNameIndex = LabelInfo.PT.W36.ordinal();
                else
                    printerInfo.labelNameIndex = LabelInfo.PT.W36.ordinal();
                break;
            default:
                errorMessage = printerErrorFactory.newFrom(PrinterInfo.ErrorCode.ERROR_BROTHER_PRINTER_NOT_FOUND.ordinal());
                Log.e("BrotherPrinter", "No such printer found");
                return false;
        }

        // These settings only change the local PrinterInfo object and reach the Printer only
        // through setPrinterInfo below, so a false return leaves the Printer unconfigured.
        printerInfo.port = PrinterInfo.Port.NET;
        printerInfo.orientation = PrinterInfo.Orientation.LANDSCAPE;
        printerInfo.printMode = PrinterInfo.PrintMode.FIT_TO_PAGE;
        printerInfo.numberOfCopies = copies;
        printerInfo.enabledTethering = true;
        printerInfo.isAutoCut = true;
        printerInfo.isCutAtEnd = true;
        printerInfo.isHalfCut = false;
        printerInfo.printQuality = PrinterInfo.PrintQuality.HIGH_RESOLUTION;
        printerInfo.halftone = PrinterInfo.Halftone.THRESHOLD;
        printerInfo.thresholdingValue = 200;

        // Searches the network for printers of this model name and takes the first one returned.
        NetPrinter[] netPrinters = printer.getNetPrinters(brotherPrinterModel);
        if(netPrinters.length > 0) {
            printerInfo.ipAddress = netPrinters[0].ipAddress;
        } else {
            errorMessage = printerErrorFactory.newFrom(PrinterInfo.ErrorCode.ERROR_NO_ADDRESS.ordinal());
            Log.e("BrotherPrinter","No IP address found");
            return false;
        }

        printer.setPrinterInfo(printerInfo);

        return true;
    }

    /**
     * Each call starts a new thread, and the synchronized block in PrinterThread makes concurrent
     * jobs on one instance wait for each other instead of overlapping.
     */
    private void startPrint() {
        PrinterThread thread = new PrinterThread();
        thread.start();
    }

    private class PrinterThread extends Thread {
        // Taken when the thread is created, on the caller's thread, so a later print call cannot
        // replace it.
        private final Bitmap image = imageToPrint;

        @Override
        public void run() {
            // Communication is opened before printImage and closed after it, whether the status is
            // an error or not. Jobs on one instance run one at a time.
            synchronized (BrotherPrinter.this) {
                printer.startCommunication();
                printStatus = printer.printImage(image);

                // Only a code other than ERROR_NONE is turned into text, so a successful print
                // leaves errorMessage as it was.
                if (printStatus.errorCode != PrinterInfo.ErrorCode.ERROR_NONE) {
                    errorMessage = printerErrorFactory.newFrom(printStatus.errorCode.ordinal());
                }
                printer.endCommunication();
            }
        }
    }

    /**
     * Maps a number to a user-facing string from the app resources, using the Context given to the
     * outer constructor. Callers pass either 0 for a null image or the ordinal of an SDK
     * ErrorCode.
     */
    private class PrinterErrorFactory extends BaseFactory<Integer, String> {

        private final Context ctx;

        PrinterErrorFactory(Context ctx) {
            super(5);
            this.ctx = ctx;
        }

        @Override
        protected String newFrom(Integer param) {
            switch(param) {
                case 0:
                    return ctx.getResources().getString(R.string.brother_error_invalid_image);
                case 25:
                    return ctx.getResources().getString(R.string.brother_error_no_address);
                case 32:
                    return ctx.getResources().getString(R.string.brother_error_wrong_label);
                case 51:
                    return ctx.getResources().getString(R.string.brother_error_battery_trouble);
                case 2:
                    return ctx.getResources().getString(R.string.brother_error_not_same_model);
                case 3:
                    return ctx.getResources().getString(R.string.brother_error_brother_printer_not_found);
                case 4:
                    return ctx.getResources().getString(R.string.brother_error_paper_empty);
                case 5:
                    return ctx.getResources().getString(R.string.brother_error_battery_empty);
                case 7:
                    return ctx.getResources().getString(R.string.brother_error_overheat);
                case 8:
                    return ctx.getResources().getString(R.string.brother_error_paper_jam);
                case 10:
                    return ctx.getResources().getString(R.string.brother_error_change_cassette);
                case 11:
                    return ctx.getResources().getString(R.string.brother_error_cassette_empty);
                case 13:
                    return ctx.getResources().getString(R.string.brother_error_no_cassette);
                case 14:
                    return ctx.getResources().getString(R.string.brother_error_wrong_cassette);
                // A number with no resource string falls back to the text of the ErrorCode that
                // valueFromID returns for it, converted by string concatenation.
                default:
                    return "" + PrinterInfo.ErrorCode.valueFromID(param);
            }
        }
    }
}
