/* Stand-in for the unserved Brother P-touch SDK: printer settings and error codes. */
package com.brother.ptouch.sdk;

/**
 * The settings a print uses. Get them from {@link Printer#getPrinterInfo()}, change them and hand
 * them back with {@link Printer#setPrinterInfo(PrinterInfo)}.
 */
public class PrinterInfo {

    /** Printer models. */
    public enum Model {
        PT_E550W("PT-E550W"), PT_P900W("PT-P900W");

        private final String mName;

        Model(String name) {
            mName = name;
        }

        /**
         * The model name printers report, e.g. "PT-E550W".
         */
        public String getModelName() {
            return mName;
        }
    }

    /** How the printer is reached. */
    public enum Port { NET }

    /** Page orientation. */
    public enum Orientation { LANDSCAPE }

    /** How the image is fitted to the label. */
    public enum PrintMode { FIT_TO_PAGE }

    /** Print resolution. */
    public enum PrintQuality { HIGH_RESOLUTION }

    /** How grey becomes black and white. */
    public enum Halftone { THRESHOLD }

    /**
     * Outcomes of printer calls. Callers rely on the position (ordinal) of each code; the codes
     * named ERROR_OTHER_n hold places the stand-in never reports.
     */
    public enum ErrorCode {
        ERROR_NONE,
        ERROR_OTHER_1,
        ERROR_NOT_SAME_MODEL,
        ERROR_BROTHER_PRINTER_NOT_FOUND,
        ERROR_PAPER_EMPTY,
        ERROR_BATTERY_EMPTY,
        ERROR_OTHER_6,
        ERROR_OVERHEAT,
        ERROR_PAPER_JAM,
        ERROR_OTHER_9,
        ERROR_CHANGE_CASSETTE,
        ERROR_CASSETTE_EMPTY,
        ERROR_OTHER_12,
        ERROR_NO_CASSETTE,
        ERROR_WRONG_CASSETTE,
        ERROR_OTHER_15,
        ERROR_OTHER_16,
        ERROR_OTHER_17,
        ERROR_OTHER_18,
        ERROR_OTHER_19,
        ERROR_OTHER_20,
        ERROR_OTHER_21,
        ERROR_OTHER_22,
        ERROR_OTHER_23,
        ERROR_OTHER_24,
        ERROR_NO_ADDRESS;

        /**
         * The code at the position, or null when there is none.
         */
        public static ErrorCode valueFromID(int id) {
            ErrorCode[] codes = values();
            return id >= 0 && id < codes.length ? codes[id] : null;
        }
    }

    public Model printerModel;
    public int labelNameIndex;
    public Port port;
    public Orientation orientation;
    public PrintMode printMode;
    public int numberOfCopies = 1;
    public boolean enabledTethering;
    public boolean isAutoCut;
    public boolean isCutAtEnd;
    public boolean isHalfCut;
    public PrintQuality printQuality;
    public Halftone halftone;
    public int thresholdingValue;
    public String ipAddress;

    /**
     * A copy of these settings.
     */
    PrinterInfo copy() {
        PrinterInfo copy = new PrinterInfo();
        copy.printerModel = printerModel;
        copy.labelNameIndex = labelNameIndex;
        copy.port = port;
        copy.orientation = orientation;
        copy.printMode = printMode;
        copy.numberOfCopies = numberOfCopies;
        copy.enabledTethering = enabledTethering;
        copy.isAutoCut = isAutoCut;
        copy.isCutAtEnd = isCutAtEnd;
        copy.isHalfCut = isHalfCut;
        copy.printQuality = printQuality;
        copy.halftone = halftone;
        copy.thresholdingValue = thresholdingValue;
        copy.ipAddress = ipAddress;
        return copy;
    }
}
