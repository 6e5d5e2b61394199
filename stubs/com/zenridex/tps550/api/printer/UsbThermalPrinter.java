/* Stand-in for the unserved Zenridex TPS550/TPS900 USB thermal printer API. The printer is not
 * rebuilt: a run attaches it with standInAttach and may set a fault with standInSetStatus; every
 * line and logo printed is kept, with its style, for standInPrinted(). */
package com.zenridex.tps550.api.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenridex.tps550.api.DeviceNotFoundException;
import com.zenridex.tps550.api.ZenridexException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The built-in thermal printer. Text is collected with addString and printed by printString in
 * the style set before; a logo prints at once. Every call but stop needs start first.
 */
public class UsbThermalPrinter {

    /** checkStatus: ready. */
    public static final int STATUS_OK = 0;
    /** checkStatus: out of paper. */
    public static final int STATUS_NO_PAPER = 1;
    /** checkStatus: print head too hot. */
    public static final int STATUS_OVER_HEAT = 2;
    /** checkStatus: paper gate open. */
    public static final int STATUS_GATE_OPEN = 3;
    /** checkStatus: battery too low. */
    public static final int STATUS_LOW_POWER = 4;

    /**
     * One printed line or logo with the style it was printed in.
     */
    public static final class Printed {
        /** The text, or null for a logo. */
        public final String text;
        /** The logo, or null for text. */
        public final Bitmap logo;
        /** 0 left, 1 centre, 2 right. */
        public final int align;
        public final int textSize;
        public final int gray;
        public final boolean bold;
        public final boolean underline;
        public final boolean highlight;
        public final boolean monoSpace;

        Printed(String text, Bitmap logo, UsbThermalPrinter style) {
            this.text = text;
            this.logo = logo;
            this.align = style.mAlign;
            this.textSize = style.mTextSize;
            this.gray = style.mGray;
            this.bold = style.mBold;
            this.underline = style.mUnderline;
            this.highlight = style.mHighlight;
            this.monoSpace = style.mMonoSpace;
        }
    }

    private static final List<Printed> PRINTED = new ArrayList<>();
    private static boolean sAttached;
    private static int sStatus = STATUS_OK;

    private final Context mContext;
    private final StringBuilder mText = new StringBuilder();
    private boolean mStarted;
    private int mAlign;
    private int mTextSize;
    private int mGray;
    private boolean mBold;
    private boolean mUnderline;
    private boolean mHighlight;
    private boolean mMonoSpace;

    /**
     * A printer that is not started yet.
     */
    public UsbThermalPrinter(Context context) {
        mContext = context;
        clearStyle();
    }

    /**
     * Attaches (true) or detaches (false) the stand-in printer.
     */
    public static synchronized void standInAttach(boolean attached) {
        sAttached = attached;
    }

    /**
     * Sets the printer's state, one of the STATUS_ values.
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
     * Powers the printer up; the mode is not used by the stand-in. Throws when it is not attached.
     */
    public void start(int mode) throws ZenridexException {
        synchronized (UsbThermalPrinter.class) {
            if (!sAttached) {
                throw new DeviceNotFoundException("thermal printer");
            }
        }
        mStarted = true;
    }

    /**
     * Powers the printer down.
     */
    public void stop() {
        mStarted = false;
    }

    /**
     * The printer's state: STATUS_OK, STATUS_NO_PAPER or STATUS_OVER_HEAT (other faults show
     * when printing).
     */
    public int checkStatus() throws ZenridexException {
        requireStarted();
        synchronized (UsbThermalPrinter.class) {
            return sStatus <= STATUS_OVER_HEAT ? sStatus : STATUS_OK;
        }
    }

    /**
     * Drops collected text and goes back to the default style.
     */
    public void reset() throws ZenridexException {
        requireStarted();
        mText.setLength(0);
        clearStyle();
    }

    /**
     * Print darkness, 0 to 7.
     */
    public void setGray(int gray) throws ZenridexException {
        requireStarted();
        mGray = gray;
    }

    /**
     * 0 left, 1 centre, 2 right.
     */
    public void setAlgin(int align) throws ZenridexException {
        requireStarted();
        mAlign = align;
    }

    public void setBold(boolean bold) throws ZenridexException {
        requireStarted();
        mBold = bold;
    }

    public void setUnderline(boolean underline) throws ZenridexException {
        requireStarted();
        mUnderline = underline;
    }

    public void setHighlight(boolean highlight) throws ZenridexException {
        requireStarted();
        mHighlight = highlight;
    }

    public void setMonoSpace(boolean monoSpace) throws ZenridexException {
        requireStarted();
        mMonoSpace = monoSpace;
    }

    public void setTextSize(int textSize) throws ZenridexException {
        requireStarted();
        mTextSize = textSize;
    }

    /**
     * Collects text for the next printString.
     */
    public void addString(String text) throws ZenridexException {
        requireStarted();
        mText.append(text);
    }

    /**
     * Prints the collected text, if any, and clears it. Throws the printer's fault.
     */
    public void printString() throws ZenridexException {
        requireStarted();
        throwFault();
        if (mText.length() > 0) {
            record(new Printed(mText.toString(), null, this));
            mText.setLength(0);
        }
    }

    /**
     * Prints the image at once; the flag is not used by the stand-in. Throws the printer's fault.
     */
    public void printLogo(Bitmap logo, boolean isBuffer) throws ZenridexException {
        requireStarted();
        throwFault();
        record(new Printed(null, logo, this));
    }

    private void clearStyle() {
        mAlign = 0;
        mTextSize = 24;
        mGray = 1;
        mBold = false;
        mUnderline = false;
        mHighlight = false;
        mMonoSpace = false;
    }

    private void requireStarted() throws ZenridexException {
        if (!mStarted) {
            throw new ZenridexException("printer not started");
        }
    }

    private static synchronized void throwFault() throws ZenridexException {
        switch (sStatus) {
            case STATUS_NO_PAPER:
                throw new NoPaperException();
            case STATUS_OVER_HEAT:
                throw new OverHeatException();
            case STATUS_GATE_OPEN:
                throw new GateOpenException();
            case STATUS_LOW_POWER:
                throw new LowPowerException();
            default:
                break;
        }
    }

    private static synchronized void record(Printed printed) {
        PRINTED.add(printed);
    }
}
