/* Stand-in for the unserved Bixolon JavaPOS POS printer service: prints nothing, but keeps every
 * job it was sent (text, barcodes, bitmaps, feeds) so a run can read them back with sent(). */
package com.bxl.standin;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.config.JposEntry;

/**
 * A receipt printer that records what it prints. Jobs sent inside a transaction are recorded when
 * the transaction ends, as a printer prints them then.
 */
public class PrinterService extends StandInService {

    /**
     * directIO: print the Bitmap passed as the object; data is {station, width, alignment}.
     */
    public static final int DIO_PRINT_BITMAP = 1;
    /**
     * directIO: data[0] is the code page text is encoded with.
     */
    public static final int DIO_SET_ENCODING = 2;
    /**
     * directIO: data[0] receives the paper presenter's status.
     */
    public static final int DIO_PRESENTER_STATUS = 3;
    /**
     * directIO: data[0] is the Farsi reordering option.
     */
    public static final int DIO_FARSI_OPTION = 4;

    /**
     * Presenter status: no paper waiting in it (the stand-in has none).
     */
    private static final int PRESENTER_EMPTY = 0;
    /**
     * Width of a receipt line in dots (58 mm paper).
     */
    private static final int REC_LINE_WIDTH = 384;

    /**
     * One thing the printer printed.
     */
    public static final class Job {
        /** Logical name of the printer. */
        public final String printer;
        /** "text", "barcode", "bitmap" or "feed". */
        public final String kind;
        /** The text or barcode data; null for a bitmap or feed. */
        public final String data;
        /** The bitmap; null for other kinds. */
        public final Bitmap bitmap;
        /**
         * The call's numbers: text {station}; barcode {station, symbology, height, width,
         * alignment, textPosition}; bitmap {station, width, alignment}; feed {type}.
         */
        public final int[] args;
        /** Code page the printer was set to encode text with, 0 for its default. */
        public final int encoding;

        Job(String printer, String kind, String data, Bitmap bitmap, int[] args, int encoding) {
            this.printer = printer;
            this.kind = kind;
            this.data = data;
            this.bitmap = bitmap;
            this.args = args;
            this.encoding = encoding;
        }
    }

    private static final List<Job> SENT = new ArrayList<>();

    private final List<Job> mTransaction = new ArrayList<>();
    private boolean mInTransaction;
    private boolean mAsyncMode;
    private int mCharacterSet = POSPrinterConst.PTR_CS_ASCII;
    private int mCharacterEncoding;
    private int mFarsiOption;

    PrinterService(JposEntry entry) {
        super(entry);
    }

    /**
     * Everything printed so far, oldest first.
     */
    public static List<Job> sent() {
        synchronized (SENT) {
            return Collections.unmodifiableList(new ArrayList<>(SENT));
        }
    }

    /**
     * Forgets what was printed.
     */
    public static void clearSent() {
        synchronized (SENT) {
            SENT.clear();
        }
    }

    @Override
    String kind() {
        return "POS printer";
    }

    public boolean getAsyncMode() {
        return mAsyncMode;
    }

    public void setAsyncMode(boolean asyncMode) {
        mAsyncMode = asyncMode;
    }

    public int getCharacterSet() {
        return mCharacterSet;
    }

    public void setCharacterSet(int characterSet) {
        mCharacterSet = characterSet;
    }

    public int getRecLineWidth() {
        return REC_LINE_WIDTH;
    }

    /**
     * Prints text, escape sequences included as sent.
     */
    public void printNormal(int station, String data) throws JposException {
        record("text", data, null, new int[]{station});
    }

    /**
     * Prints a barcode.
     */
    public void printBarCode(int station, String data, int symbology, int height, int width, int alignment, int textPosition)
            throws JposException {
        record("barcode", data, null, new int[]{station, symbology, height, width, alignment, textPosition});
    }

    /**
     * Feeds the paper to the mark of the type, one of the PTR_MF_* values; any other type is
     * illegal, as JavaPOS has it.
     */
    public void markFeed(int type) throws JposException {
        if (type != POSPrinterConst.PTR_MF_TO_TAKEUP && type != POSPrinterConst.PTR_MF_TO_CUTTER
                && type != POSPrinterConst.PTR_MF_TO_CURRENT_TOF && type != POSPrinterConst.PTR_MF_TO_NEXT_TOF) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "mark feed type " + type);
        }
        record("feed", null, null, new int[]{type});
    }

    /**
     * PTR_TP_TRANSACTION starts collecting jobs; PTR_TP_NORMAL prints what was collected.
     */
    public void transactionPrint(int station, int control) throws JposException {
        requireEnabled();
        if (control == POSPrinterConst.PTR_TP_TRANSACTION) {
            mTransaction.clear();
            mInTransaction = true;
        } else if (control == POSPrinterConst.PTR_TP_NORMAL) {
            mInTransaction = false;
            synchronized (SENT) {
                SENT.addAll(mTransaction);
            }
            mTransaction.clear();
        } else {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "transaction control " + control);
        }
    }

    /**
     * The Bixolon extras: bitmaps, text encoding, presenter status and Farsi reordering.
     */
    public void directIO(int command, int[] data, Object object) throws JposException {
        switch (command) {
            case DIO_PRINT_BITMAP:
                if (!(object instanceof Bitmap)) {
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, "no bitmap");
                }
                record("bitmap", null, (Bitmap) object, data.clone());
                break;
            case DIO_SET_ENCODING:
                mCharacterEncoding = data[0];
                break;
            case DIO_PRESENTER_STATUS:
                requireEnabled();
                data[0] = PRESENTER_EMPTY;
                break;
            case DIO_FARSI_OPTION:
                mFarsiOption = data[0];
                break;
            default:
                throw new JposException(JposConst.JPOS_E_ILLEGAL, "directIO command " + command);
        }
    }

    private void record(String kind, String data, Bitmap bitmap, int[] args) throws JposException {
        requireEnabled();
        Job job = new Job(mLogicalName, kind, data, bitmap, args, mCharacterEncoding);
        if (mInTransaction) {
            mTransaction.add(job);
        } else {
            synchronized (SENT) {
                SENT.add(job);
            }
        }
    }
}
