/*
 * Drives a Bluetooth receipt printer and its magnetic-stripe reader through JavaPOS. getPrinter
 * finds a paired device by a fixed name, and printerOpen writes its address into the configuration
 * file through setTargetDevice, then opens, claims and enables the printer. msrOpen must come
 * after printerOpen, because it needs the printer claimed and reuses the address stored there.
 * printText and printBarcode turn the caller's small integer codes into escape sequences or
 * JavaPOS constants and print synchronously. Printer error and status events update a shared set
 * of ErrorEnum faults that getErrors exposes, and wfClose releases the reader before the printer.
 */
package com.dornevan.webforms.bixolonPrinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.bxl.config.editor.BXLConfigLoader;
import com.google.common.primitives.Ints;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.utils.LogUtils;
import com.dornevan.webforms.Constants;
import com.dornevan.webforms.R;
import com.dornevan.webforms.dal.PrinterBarcodeAttrs;
import com.dornevan.webforms.dal.PrinterMessageAttrs;
import com.dornevan.webforms.interfaces.WebFormsPrinter;
import com.dornevan.webforms.interfaces.WebFormsPrinterError;

import java.util.HashSet;
import java.util.Set;

import jpos.JposException;
import jpos.MSR;
import com.bxl.standin.POSPrinter;
import jpos.POSPrinterConst;
import jpos.config.JposEntry;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class BixolonPrinter implements ErrorListener, DataListener, StatusUpdateListener, WebFormsPrinter {

    private static final String MSR_LOGICAL_NAME = "MSR";
    /**
     * Passed as the port type to every addEntry call made by setTargetDevice.
     */
    private static final int PORT_TYPE = 0;

    private POSPrinter posPrinter;
    private MSR msr;
    private final BixolonPrinterListener bixolonPrinterListener;
    private BXLConfigLoader bxlConfigLoader;

    /**
     * Current printer faults, added and removed by errorOccurred and statusUpdateOccurred;
     * getErrors returns this same set, so callers see later changes.
     */
    private Set<WebFormsPrinterError> printerErrors;
    /**
     * Set only after printerOpen succeeds and stays null until then; msrOpen registers the reader
     * at this same address.
     */
    private String mAddress;

    /**
     * Returns an opened printer, or null when the API level is below 5, no paired device has the
     * expected name, or opening fails. The instance is built without a listener, so reader data
     * events are not forwarded anywhere.
     */
    @Nullable
    public static BixolonPrinter getPrinter(Context context) {
        if (Build.VERSION.SDK_INT < 5)
            return null;
        BluetoothDevice bd = getBixolonPairedDevice();
        if (bd == null)
            return null;
        BixolonPrinter bp = new BixolonPrinter(context, null);
        return bp.printerOpen(bd.getAddress()) ? bp : null;
    }

    /**
     * Returns the first bonded device whose name equals the fixed model string; null when there is
     * no Bluetooth adapter or nothing matches.
     */
    @Nullable
    private static BluetoothDevice getBixolonPairedDevice() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter == null)
            return null;
        Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            if ("SPP-R200III".equals(device.getName()))
                return device;
        }
        return null;
    }

    /**
     * Listeners are attached before anything is opened, so printer error/status events and reader
     * data events are delivered from the first open onward.
     */
    public BixolonPrinter(Context context, BixolonPrinterListener listener) {
        bixolonPrinterListener = listener;
        printerErrors = new HashSet<>();

        posPrinter = new POSPrinter(context);
        posPrinter.addErrorListener(this);
        posPrinter.addStatusUpdateListener(this);

        msr = new MSR();
        msr.addDataListener(this);

        bxlConfigLoader = new BXLConfigLoader(context);
        // If the configuration file cannot be opened, a new one is started so setTargetDevice
        // still has a file to write entries into.
        try {
            bxlConfigLoader.openFile();
        } catch (Exception e) {
            LogUtils.printException(e);
            bxlConfigLoader.newFile();
        }
    }

    @Override
    public Set<WebFormsPrinterError> getErrors() {
        return printerErrors;
    }

    /**
     * Rewrites the config entry for this address, then opens, claims (waiting up to 5000 ms),
     * enables, selects synchronous mode and sets character encoding 1252. On any JposException the
     * device is closed again, false is returned, and mAddress keeps its old value.
     */
    public boolean printerOpen(String address) {

        if (!setTargetDevice("SPP-R200III", 2, address))
            return false;

        try {
            posPrinter.open("SPP-R200III");
            posPrinter.claim(5000);
            posPrinter.setDeviceEnabled(true);
            posPrinter.setAsyncMode(false);
            posPrinter.setCharacterEncoding(1252);
            mAddress = address;
            return true;

        } catch (JposException e) {
            e.printStackTrace();
            try {
                posPrinter.close();
            } catch (JposException e2) {
                e2.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Only a claimed printer is disabled and closed; the result is true even when that throws.
     */
    public boolean printerClose() {
        try {
            if (posPrinter.getClaimed()) {
                posPrinter.setDeviceEnabled(false);
                posPrinter.close();
            }
        } catch (JposException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Removes every existing entry with this logical name before adding one that points at the
     * address, so repeated opens leave a single entry; any failure, including the save, yields
     * false.
     */
    private boolean setTargetDevice(String logicalName, int deviceType, String address) {
        try {
            for (JposEntry entry : bxlConfigLoader.getEntries()) {
                if (entry.getLogicalName().equals(logicalName)) {
                    bxlConfigLoader.removeEntry(entry.getLogicalName());
                }
            }
            bxlConfigLoader.addEntry(logicalName, deviceType, logicalName, PORT_TYPE, address);
            bxlConfigLoader.saveFile();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds one prefix string and sends it together with the text in a single printNormal call.
     * The prefix always starts with the reset sequence (key 0), so settings from an earlier call
     * do not carry over. Example: font 2, align 3, bold, size 2 gives keys 0, 2, 6, 7, 18, 26,
     * then the text. Returns false if the printer is not enabled or printing throws.
     */
    @Override
    public boolean printText(String text, int align, int font, int size, boolean bold, boolean underline, boolean reverse) {

        try {
            if (!posPrinter.getDeviceEnabled()) {
                return false;
            }

            String escapeSequence = EscapeSequence.getString(0);
            // Fonts other than 1 to 3 add nothing, so the font set by the reset stays in effect.
            switch (font) {
                case 2:
                    escapeSequence += EscapeSequence.getString(2);
                    break;

                case 3:
                    escapeSequence += EscapeSequence.getString(3);
                    break;

                case 1:
                    escapeSequence += EscapeSequence.getString(1);
                    break;
            }

            // Any alignment other than 2 or 3 falls back to key 4.
            switch (align) {
                case 2:
                    escapeSequence += EscapeSequence.getString(5);
                    break;

                case 3:
                    escapeSequence += EscapeSequence.getString(6);
                    break;

                case 1:
                default:
                    escapeSequence += EscapeSequence.getString(4);
                    break;
            }

            if (bold)
                escapeSequence += EscapeSequence.getString(7);

            if (underline)
                escapeSequence += EscapeSequence.getString(9);

            if (reverse)
                escapeSequence += EscapeSequence.getString(11);

            // Size n from 1 to 8 appends keys 16+n and 24+n; any other size is treated as size 1.
            switch (size) {
                case 1:
                    escapeSequence += EscapeSequence.getString(17);
                    escapeSequence += EscapeSequence.getString(25);
                    break;

                case 2:
                    escapeSequence += EscapeSequence.getString(18);
                    escapeSequence += EscapeSequence.getString(26);
                    break;

                case 3:
                    escapeSequence += EscapeSequence.getString(19);
                    escapeSequence += EscapeSequence.getString(27);
                    break;

                case 4:
                    escapeSequence += EscapeSequence.getString(20);
                    escapeSequence += EscapeSequence.getString(28);
                    break;

                case 5:
                    escapeSequence += EscapeSequence.getString(21);
                    escapeSequence += EscapeSequence.getString(29);
                    break;

                case 6:
                    escapeSequence += EscapeSequence.getString(22);
                    escapeSequence += EscapeSequence.getString(30);
                    break;

                case 7:
                    escapeSequence += EscapeSequence.getString(23);
                    escapeSequence += EscapeSequence.getString(31);
                    break;

                case 8:
                    escapeSequence += EscapeSequence.getString(24);
                    escapeSequence += EscapeSequence.getString(32);
                    break;

                default:
                    escapeSequence += EscapeSequence.getString(17);
                    escapeSequence += EscapeSequence.getString(25);
                    break;
            }

            // Forces synchronous mode so that print failures surface here as a JposException and
            // produce false.
            posPrinter.setAsyncMode(false);
            posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, escapeSequence + text);
        } catch (JposException e) {
            LogUtils.printException(e, true);
            return false;
        }
        return true;
    }

    @Override
    public boolean printText(PrinterMessageAttrs printerMessageAttrs) {
        // Appends a newline so each message ends its own line.
        return printText(printerMessageAttrs.getMessageKey() + "\n",
                printerMessageAttrs.getAlignKey(),
                printerMessageAttrs.getFontKey(),
                printerMessageAttrs.getSizeKey(),
                printerMessageAttrs.isBoldKey(),
                printerMessageAttrs.isUnderlineKey(),
                printerMessageAttrs.isReverseKey());
    }

    /**
     * Symbology 1, 2 and 4 map to Code128, Code39 and ITF, and anything else maps to QR code.
     * Align 1 to 3 maps to left, center and right, with center otherwise. hri 1 puts the text
     * above, 2 below, and any other value none.
     */
    @Override
    public boolean printBarcode(String barcodeText, int barcodeSymbology, int barcodeWidth, int barcodeHeight, int align, int hri) {

        try {

            if (!posPrinter.getDeviceEnabled()) {
                return false;
            }

            int symbology;
            switch (barcodeSymbology) {

                case 2:
                    symbology = Constants.WebFormsPrinter.BARCODE_TYPE_Code39;
                    break;

                case 1:
                    symbology = Constants.WebFormsPrinter.BARCODE_TYPE_Code128;
                    break;

                case 4:
                    symbology = Constants.WebFormsPrinter.BARCODE_TYPE_ITF;
                    break;

                case 3:
                default:
                    symbology = Constants.WebFormsPrinter.BARCODE_TYPE_QRCODE;
                    break;
            }

            int position = POSPrinterConst.PTR_BC_CENTER;
            switch(align){
                case 1:
                    position = POSPrinterConst.PTR_BC_LEFT;
                    break;

                case 2:
                    position = POSPrinterConst.PTR_BC_CENTER;
                    break;

                case 3:
                    position = POSPrinterConst.PTR_BC_RIGHT;
                    break;
            }

            int textPosition = Constants.WebFormsPrinter.BARCODE_HRI_NONE;
            switch (hri){
                case 0:
                    textPosition = Constants.WebFormsPrinter.BARCODE_HRI_NONE;
                    break;

                case 1:
                    textPosition = Constants.WebFormsPrinter.BARCODE_HRI_ABOVE;
                    break;

                case 2:
                    textPosition = Constants.WebFormsPrinter.BARCODE_HRI_BELOW;
                    break;
            }

            posPrinter.setAsyncMode(false);
            // JavaPOS printBarCode takes height before width, which is why the two arguments
            // appear in this order.
            posPrinter.printBarCode(POSPrinterConst.PTR_S_RECEIPT, barcodeText, symbology, barcodeHeight, barcodeWidth, position, textPosition);
        } catch (JposException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean printBarcode(PrinterBarcodeAttrs barcodeAttrs) {
        return printBarcode(barcodeAttrs.getBarcodeKey(),
                barcodeAttrs.getSymbologyKey(),
                barcodeAttrs.getWidthKey(),
                barcodeAttrs.getHeightKey(),
                barcodeAttrs.getAlignKey(),
                barcodeAttrs.getHriKey());
    }

    /**
     * Requires a prior successful printerOpen: it registers the reader at mAddress and returns
     * false unless the printer is claimed. The config entry is rewritten before that check. On a
     * JposException the reader is closed and false is returned.
     */
    public boolean msrOpen() {

        if (!setTargetDevice(MSR_LOGICAL_NAME, 1, mAddress))
            return false;

        try {
            if (!posPrinter.getClaimed())
                return false;

            msr.open(MSR_LOGICAL_NAME);
            msr.claim(5000);
            msr.setDeviceEnabled(true);
            return true;

        } catch (JposException e) {
            e.printStackTrace();
            try {
                msr.close();
            } catch (JposException e2) {
                e2.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Disables and closes the reader only when it is claimed; the result is true even when that
     * throws.
     */
    public boolean msrClose() {
        try {
            if (msr.getClaimed()) {
                msr.setDeviceEnabled(false);
                msr.close();
            }
        } catch (JposException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Turns reader data events on or off, after which swipes arrive at dataOccurred; false when
     * the reader is not enabled or the call throws.
     */
    public boolean setDataEventEnabled(boolean enabled) {

        try {
            if (!msr.getDeviceEnabled())
                return false;

            msr.setDataEventEnabled(enabled);
            return true;

        } catch (JposException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes track 1 to 4 with the platform default charset. Any other track number, a disabled
     * reader or an exception gives an empty string.
     */
    public String getTrackData(int track) {
        String data = "";
        try {
            if (!msr.getDeviceEnabled()) {
                return "";
            }

            if (track == 1) {
                data = new String(msr.getTrack1Data());
            }

            if (track == 2) {
                data = new String(msr.getTrack2Data());
            }

            if (track == 3) {
                data = new String(msr.getTrack3Data());
            }

            if (track == 4) {
                data = new String(msr.getTrack4Data());
            }
        } catch (JposException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Forwards reader data to the listener given at construction, when there is one.
     */
    @Override
    public void dataOccurred(DataEvent dataEvent) {
        if (bixolonPrinterListener != null) {
            bixolonPrinterListener.dataOccurred(dataEvent);
        }
    }

    /**
     * Classifies the extended error code with ErrorEnum.from: an error key adds that fault, a
     * non-error key removes it, and unknown codes leave the set unchanged. Example: 24 adds
     * NO_PAPER and 26 removes it.
     */
    @Override
    public void errorOccurred(ErrorEvent errorEvent) {
        final int errorCodeExtended = errorEvent.getErrorCodeExtended();

        final ErrorEnum ee = ErrorEnum.from(errorCodeExtended);
        if (ee != null) {
            if (ee.hasError(errorCodeExtended)) {
                printerErrors.add(ee);
            } else {
                printerErrors.remove(ee);
            }
        }
    }

    /**
     * Applies the same add/remove rule as errorOccurred, using the status code.
     */
    @Override
    public void statusUpdateOccurred(StatusUpdateEvent statusUpdateEvent) {
        final int status = statusUpdateEvent.getStatus();
        final ErrorEnum ee = ErrorEnum.from(status);

        if (ee != null) {
            if (ee.hasError(status)) {
                printerErrors.add(ee);
            } else {
                printerErrors.remove(ee);
            }
        }
    }

    /**
     * Closes the reader first, then the printer whose claim msrOpen depends on.
     */
    @Override
    public void wfClose() {
        msrClose();
        printerClose();
    }

    @Override
    public int getBarcodeHeightDefault() {
        return 100;
    }

    @Override
    public int getBarcodeWidthDefault() {
        return 2;
    }

    /**
     * Each constant pairs codes that signal a fault with codes that signal its recovery; from()
     * decides which constant a code belongs to, and hasError decides whether it sets or clears the
     * fault.
     */
    public enum ErrorEnum implements WebFormsPrinterError {
        /**
         * 2001 is listed for both POWER_OFF and COVER_OPEN. Because from() returns the first match
         * in declaration order, 2001 only ever clears POWER_OFF; 12 (cover OK) clears COVER_OPEN.
         */
        POWER_OFF(1, new int[]{2004}, new int[]{2001}, R.string.bixolon_power_off),
        NO_PAPER(2, new int[]{203, 24}, new int[]{26}, R.string.bixolon_paper_empty),
        COVER_OPEN(3, new int[]{11, 201}, new int[]{12, 2001}, R.string.bixolon_cover_open),
        CARTRIDGE_EMPTY(4, new int[]{209, 212, 215}, new int[]{44, 48, 52}, R.string.bixolon_power_off);

        private final int id;
        private final Set<Integer> errorKeys;
        private final Set<Integer> nonErrorKeys;
        private final int errorResourceId;

        ErrorEnum(int id, int[] errorKeys, int[] nonErrorKeys, int errorResourceId) {
            this.id = id;
            this.errorKeys = new ArraySet<>(Ints.asList(errorKeys));
            this.nonErrorKeys = new ArraySet<>(Ints.asList(nonErrorKeys));
            this.errorResourceId = errorResourceId;
        }

        /**
         * True when the key is in either list; this is how from() selects a constant before
         * hasError decides between adding and removing.
         */
        private boolean match(int key) {
            return errorKeys.contains(key) || nonErrorKeys.contains(key);
        }

        public boolean hasError(int key) {
            return errorKeys.contains(key);
        }

        public int getId() {
            return id;
        }

        /**
         * Looks up the message text in the application's string resources at call time.
         */
        @Override
        public String getError() {
            return QuatenusBaseApplication.get().getString(errorResourceId);
        }

        /**
         * Scans the constants in declaration order and returns null for a code in no list.
         * Example: 209 returns CARTRIDGE_EMPTY, and hasError(209) on it is true.
         */
        public static ErrorEnum from(int errorKey) {
            for (ErrorEnum ee : ErrorEnum.values()) {
                if (ee.match(errorKey)) {
                    return ee;
                }
            }
            return null;
        }
    }

    /**
     * Receives reader data events, the only callback this class forwards to outside code.
     */
    public interface BixolonPrinterListener {
        void dataOccurred(DataEvent dataEvent);
    }
}
