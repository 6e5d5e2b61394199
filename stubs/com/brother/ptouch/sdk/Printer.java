/* Stand-in for the unserved Brother P-touch SDK: the printer. No label printer is rebuilt: a run
 * puts stand-in printers on the "network" with standInAttach, and every image printed on one is
 * kept, with its settings, for standInPrinted(). Without an attached printer none is found. */
package com.brother.ptouch.sdk;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A network label printer: search, settings, and printing images.
 */
public class Printer {

    /**
     * One image printed on a stand-in printer, with the settings it was printed with.
     */
    public static final class Printed {
        /** The image. */
        public final Bitmap image;
        /** The settings (model, label, copies, cut, address, ...). */
        public final PrinterInfo settings;

        Printed(Bitmap image, PrinterInfo settings) {
            this.image = image;
            this.settings = settings;
        }
    }

    /** Attached stand-in printers: IP address to model name. */
    private static final Map<String, String> NETWORK = new LinkedHashMap<>();
    private static final List<Printed> PRINTED = new ArrayList<>();

    private PrinterInfo mInfo = new PrinterInfo();
    private boolean mCommunicating;

    /**
     * Puts a stand-in printer of the model (e.g. "PT-E550W") at the address on the network.
     */
    public static void standInAttach(String modelName, String ipAddress) {
        synchronized (NETWORK) {
            NETWORK.put(ipAddress, modelName);
        }
    }

    /**
     * Takes every stand-in printer off the network and forgets what was printed.
     */
    public static void standInClear() {
        synchronized (NETWORK) {
            NETWORK.clear();
            PRINTED.clear();
        }
    }

    /**
     * Everything printed so far, oldest first.
     */
    public static List<Printed> standInPrinted() {
        synchronized (NETWORK) {
            return Collections.unmodifiableList(new ArrayList<>(PRINTED));
        }
    }

    /**
     * A copy of the current settings.
     */
    public PrinterInfo getPrinterInfo() {
        return mInfo.copy();
    }

    /**
     * Takes the settings for the prints that follow.
     */
    public boolean setPrinterInfo(PrinterInfo info) {
        mInfo = info.copy();
        return true;
    }

    /**
     * The printers of the model that answer on the network.
     */
    public NetPrinter[] getNetPrinters(String modelName) {
        List<NetPrinter> found = new ArrayList<>();
        synchronized (NETWORK) {
            for (Map.Entry<String, String> printer : NETWORK.entrySet()) {
                if (printer.getValue().equals(modelName)) {
                    NetPrinter netPrinter = new NetPrinter();
                    netPrinter.ipAddress = printer.getKey();
                    netPrinter.modelName = printer.getValue();
                    found.add(netPrinter);
                }
            }
        }
        return found.toArray(new NetPrinter[0]);
    }

    /**
     * Opens the link to the printer at the set address; false when none answers there.
     */
    public boolean startCommunication() {
        synchronized (NETWORK) {
            mCommunicating = mInfo.ipAddress != null && NETWORK.containsKey(mInfo.ipAddress);
        }
        return mCommunicating;
    }

    /**
     * Closes the link.
     */
    public boolean endCommunication() {
        mCommunicating = false;
        return true;
    }

    /**
     * Prints the image with the current settings (numberOfCopies copies of it).
     */
    public PrinterStatus printImage(Bitmap image) {
        PrinterStatus status = new PrinterStatus();
        synchronized (NETWORK) {
            String model = mInfo.ipAddress != null ? NETWORK.get(mInfo.ipAddress) : null;
            if (!mCommunicating || model == null) {
                status.errorCode = PrinterInfo.ErrorCode.ERROR_BROTHER_PRINTER_NOT_FOUND;
            } else if (mInfo.printerModel == null || !mInfo.printerModel.getModelName().equals(model)) {
                status.errorCode = PrinterInfo.ErrorCode.ERROR_NOT_SAME_MODEL;
            } else {
                PRINTED.add(new Printed(image, mInfo.copy()));
            }
        }
        return status;
    }
}
