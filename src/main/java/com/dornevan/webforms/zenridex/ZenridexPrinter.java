/*
 * Drives a USB thermal printer through the vendor API to print styled text lines and barcodes for
 * the web-forms printer interface. A static factory builds and starts the printer, and returns
 * null when starting fails. Each print call first resets the printer, then applies style and
 * alignment, then prints. Vendor exceptions are turned into values of the nested error enum and
 * added to one shared set, which getErrors hands out. The class itself never clears that set.
 * Barcodes are drawn by ZXing into a black-and-white bitmap and sent as a logo image, with the
 * readable text optionally printed above or below it.
 */
package com.dornevan.webforms.zenridex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.utils.LogUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.dal.PrinterBarcodeAttrs;
import com.dornevan.webforms.dal.PrinterMessageAttrs;
import com.dornevan.webforms.interfaces.WebFormsPrinter;
import com.dornevan.webforms.interfaces.WebFormsPrinterError;
import com.zenridex.tps550.api.ZenridexException;
import com.zenridex.tps550.api.printer.GateOpenException;
import com.zenridex.tps550.api.printer.LowPowerException;
import com.zenridex.tps550.api.printer.NoPaperException;
import com.zenridex.tps550.api.printer.OverHeatException;
import com.zenridex.tps550.api.printer.UsbThermalPrinter;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class ZenridexPrinter extends UsbThermalPrinter implements WebFormsPrinter {
    // Added to the requested text size before it is passed to the printer
    private final int TEXT_SIZE_OFFSET = 22;

    /**
     * Returns null instead of throwing when the vendor classes or their native code cannot be
     * loaded, or when start fails, so every caller must check for null before printing.
     */
    public static ZenridexPrinter getPrinter(Context context) {
        ZenridexPrinter zenridexPrinter = new ZenridexPrinter(context);
        try {
            zenridexPrinter.start(1);
        } catch (NoClassDefFoundError | UnsatisfiedLinkError | ZenridexException e) {
            zenridexPrinter = null;
        }
        return zenridexPrinter;
    }

    /**
     * Holds errors from failed calls. Being a HashSet, repeated failures of one kind collapse into
     * one entry, so it shows each distinct failure since construction.
     */
    private Set<WebFormsPrinterError> printerErrors;

    public ZenridexPrinter(Context context) {
        super(context);
        printerErrors = new HashSet<>();
    }

    @Override
    public void wfClose() {
        // Stops the device through the vendor API. Later print calls on this instance are not
        // guarded by this class.
        super.stop();
    }

    @Override public Set<WebFormsPrinterError> getErrors() {
        return printerErrors;
    }

    @Override
    public boolean printText(String message, int align, int font, int size, boolean bold, boolean underline, boolean reverse) {

        LogUtils.d("ZenridexPrinter", "printText: " + message);
        boolean result = false;
        try {
            // Resetting first keeps bold, underline, highlight, alignment and size from an earlier
            // call from carrying into this one.
            super.reset();
            // The status value is only logged. Failures reach this method as the vendor exceptions
            // caught below.
            int status = super.checkStatus();
            LogUtils.d("ZenridexPrinter", "status: " + status);
            super.setMonoSpace(true);
            super.setBold(bold);
            super.setUnderline(underline);
            super.setHighlight(reverse);
            // Shifts the caller's 1-based alignment down by one: 1 becomes 0, 2 becomes 1, 3
            // becomes 2. Any other value, including 0, falls back to 0.
            switch(align) {
                case 1:
                    super.setAlgin(0);
                    break;
                case 2:
                    super.setAlgin(1);
                    break;
                case 3:
                    super.setAlgin(2);
                    break;
                default:
                    super.setAlgin(0);
                    break;
            }

            // The requested size is offset before it reaches the device, so a size of 2 is sent as
            // 24.
            super.setTextSize(size + TEXT_SIZE_OFFSET);

            super.addString(message);
            super.printString();
            // Only reached when printString returns normally. Any caught vendor exception leaves
            // the result false and records an error instead, while other runtime exceptions
            // propagate to the caller.
            result = true;
        } catch (GateOpenException e) {
            printerErrors.add(ErrorEnum.GATE_OPEN);
        } catch (NoPaperException e) {
            printerErrors.add(ErrorEnum.NO_PAPER);
        } catch (OverHeatException e) {
            printerErrors.add(ErrorEnum.OVER_HEAT);
        } catch (LowPowerException e) {
            printerErrors.add(ErrorEnum.LOW_POWER);
        } catch (ZenridexException e) {
            printerErrors.add(ErrorEnum.GENERIC);
        }
        return result;
    }

    @Override
    public boolean printText(PrinterMessageAttrs printerMessageAttrs) {
        // A newline is appended so each message printed this way ends its own line.
        return printText(
                printerMessageAttrs.getMessageKey() + "\n",
                printerMessageAttrs.getAlignKey(),
                printerMessageAttrs.getFontKey(),
                printerMessageAttrs.getSizeKey(),
                printerMessageAttrs.isBoldKey(),
                printerMessageAttrs.isUnderlineKey(),
                printerMessageAttrs.isReverseKey()
        );
    }

    @Override public boolean printBarcode(String barcode, int symbology, int width, int height, int align, int hri) {

        LogUtils.d("ZenridexPrinter", "printBarcode: " + barcode);

        try {
            super.reset();
            super.setMonoSpace(true);

            int status = super.checkStatus();
            LogUtils.d("ZenridexPrinter", "status: " + status);

            // Symbology 1 selects CODE_128, 2 CODE_39 and 4 ITF. Symbology 3, 0 and any unknown
            // value select QR.
            BarcodeFormat code = BarcodeFormat.QR_CODE;
            switch(symbology) {
                case 1:
                    code = BarcodeFormat.CODE_128;
                    break;
                case 2:
                    code = BarcodeFormat.CODE_39;
                    break;
                case 3:
                    code = BarcodeFormat.QR_CODE;
                    // QR output is square, so both sides take the larger value: width 300 and
                    // height 100 become 300 by 300.
                    width = Math.max(width, height);
                    height = width;
                    break;
                case 4:
                    code = BarcodeFormat.ITF;
                    break;
                case 0:
                default:
                    code = BarcodeFormat.QR_CODE;
                    width = Math.max(width, height);
                    height = width;
                    break;
            }

            switch(align) {
                case 1:
                    super.setAlgin(0);
                    break;
                case 2:
                    super.setAlgin(1);
                    break;
                case 3:
                    super.setAlgin(2);
                    break;
                default:
                    super.setAlgin(0);
                    break;
            }

            // The bitmap is built before any text is printed. An encoding failure therefore prints
            // nothing and is recorded as GENERIC below.
            Bitmap logo = createBarcode(barcode, code, width,height);
            super.setMonoSpace(true);
            // The readable text uses a fixed size, unaffected by the offset used in printText.
            super.setTextSize(23);
            // An hri of 1 prints the barcode text above the image and 2 prints it below. Any other
            // value prints the image alone.
            if(hri == 1) {
                super.addString(barcode);
                super.printString();
            }
            super.printLogo(logo, false);
            if(hri == 2) {
                super.addString(barcode);
                super.printString();
            }


        } catch (GateOpenException e) {
            printerErrors.add(ErrorEnum.GATE_OPEN);
        } catch (NoPaperException e) {
            printerErrors.add(ErrorEnum.NO_PAPER);
        } catch (OverHeatException e) {
            printerErrors.add(ErrorEnum.OVER_HEAT);
        } catch (LowPowerException e) {
            printerErrors.add(ErrorEnum.LOW_POWER);
        } catch (WriterException | ZenridexException e) {
            printerErrors.add(ErrorEnum.GENERIC);
        } catch (IllegalArgumentException e) {
            printerErrors.add(ErrorEnum.GENERIC);
        }
        return true;
    }

    @Override
    public boolean printBarcode(PrinterBarcodeAttrs printerBarcodeAttrs) {
        return printBarcode(
                printerBarcodeAttrs.getBarcodeKey(),
                printerBarcodeAttrs.getSymbologyKey(),
                printerBarcodeAttrs.getWidthKey(),
                printerBarcodeAttrs.getHeightKey(),
                printerBarcodeAttrs.getAlignKey(),
                printerBarcodeAttrs.getHriKey()
        );
    }

    /**
     * Encodes with a UTF-8 hint, then copies the matrix into a row-major pixel array at offset y
     * times width plus x, with black for set cells and white otherwise. The bitmap takes the
     * matrix size, which the writer may make differ from the requested size. For example, a 200 by
     * 200 matrix gives 40000 pixels.
     */
    public Bitmap createBarcode(String printMe, BarcodeFormat format, int width, int height) throws WriterException {
        Hashtable<EncodeHintType, Object> hintsMap = new Hashtable<EncodeHintType, Object>();
        hintsMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = writer.encode(printMe, format, width, height, hintsMap);
        int textureWidth = result.getWidth();
        int textureHeight = result.getHeight();
        int[] pixels = new int[textureWidth * textureHeight];
        int y, x;
        for (y = 0; y < textureHeight; y++) {
            int offset = y * textureWidth;
            for (x = 0; x < textureWidth; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap texture = Bitmap
                .createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
        texture.setPixels(pixels, 0, textureWidth, 0, 0, textureWidth, textureHeight);

        return texture;
    }

    @Override
    public int getBarcodeHeightDefault() {
        // Fixed default height. Passed to printBarcode with QR selected together with the default
        // width, the larger value wins, giving a 400 by 400 code.
        return 100;
    }

    @Override
    public int getBarcodeWidthDefault() {
        return 400;
    }

    /**
     * Maps each printer failure to a string resource, so the message is only looked up when it is
     * shown.
     */
    public enum ErrorEnum implements WebFormsPrinterError {
        GATE_OPEN(R.string.bixolon_cover_open),
        NO_PAPER(R.string.bixolon_paper_empty),
        OVER_HEAT(R.string.bixolon_overheat),
        LOW_POWER(R.string.bixolon_battery_low),
        GENERIC(R.string.bixolon_generic_error);

        private final int errorResourceId;

        ErrorEnum(int errorResourceId) {
            this.errorResourceId = errorResourceId;
        }

        @Override
        public String getError() {
            // Resolves the text through the application instance at call time, so it follows the
            // app's current resources and needs that instance to exist.
            return QuatenusBaseApplication.get().getString(this.errorResourceId);
        }
    }
}
