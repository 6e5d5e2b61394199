/*
 * Drives a Bixolon magnetic stripe reader through the JavaPOS MSR control, and shares its
 * connection with a QHBixolonPrinter. Methods report failure by returning an error code string and
 * success by returning an empty string. The expected order is connect, then read with a listener
 * to turn data events on, then cancelRead and disconnect. Card data arrives through dataOccurred,
 * which reads all three tracks and hands them to the stored listener. Connect and disconnect also
 * call the printer's connect and disconnect, so the reader's connection is tied to the printer's.
 */
package com.dornevan.hardware.bixolon.card.magnetic;

import android.content.Context;

import com.bxl.config.editor.BXLConfigLoader;
import com.dornevan.hardware.bixolon.printer.QHBixolonPrinter;
import com.dornevan.hardware.common.card.magnetic.QHardwareMagneticCardReader;

import jpos.JposConst;
import jpos.JposException;
import jpos.MSR;
import jpos.MSRConst;
import jpos.config.JposEntry;
import jpos.events.DataEvent;
import jpos.events.DataListener;

public class QHBixolonMCReader implements QHardwareMagneticCardReader, DataListener {

    private static final String TAG = "QHBixolonMCReader";
    /**
     * Logical name used both for the configuration entry written by setTargetDevice and for
     * opening the MSR, so the two always refer to the same device.
     */
    private final String LOGICAL_NAME = "MSR";
    private final Context mContext;
    private final String  mAddress;
    private final int     mPortType;
    /**
     * Set by read only after data events were enabled, and cleared by cancelRead; while it is
     * null, card data that arrives is dropped.
     */
    private QHardwareMagneticCardReader.OnReadListener mOnReadListener;

    private final MSR               mMsr;
    private final BXLConfigLoader   bxlConfigLoader;
    private final QHBixolonPrinter mBixolonPrinter;

    // Constructor
    //--------------------------------------------------------------------------

    public QHBixolonMCReader(QHBixolonPrinter printer){
        mContext = printer.getContext();
        mAddress = printer.getAddress();
        // Fixed port type handed to setTargetDevice on every connect.
        mPortType = 0;
        mBixolonPrinter = printer;

        mMsr = new MSR();
        // The reader listens to its own MSR, so dataOccurred is the only path card data takes to
        // mOnReadListener.
        mMsr.addDataListener(this);
        bxlConfigLoader = new BXLConfigLoader(mContext);

        // If the configuration file cannot be opened, an empty one is created so that
        // setTargetDevice still has a file to write into.
        try {
            bxlConfigLoader.openFile();
        } catch (Exception e) {
            bxlConfigLoader.newFile();
        }
    }

    /**
     * Builds a new reader on every call; nothing is cached, so two calls give two separate MSR
     * controls.
     */
    public static QHBixolonMCReader get(QHBixolonPrinter printer) {
        return new QHBixolonMCReader(printer);
    }

    // Connect Public Method
    //--------------------------------------------------------------------------

    @Override
    public String connect(){
        String connectError;

        // The printer connects first; a non-empty result from it is returned unchanged and the MSR
        // is not touched.
        connectError = mBixolonPrinter.connect();

        if(connectError.length()==0){
            // Enabled and claimed means an earlier connect succeeded, so the empty code is
            // returned without reopening the device.
            if (isConnected()) {
                return connectError;
            }

            // The MSR entry is rewritten on each real connect, with device category 1 and the
            // printer's address.
            if (setTargetDevice(mPortType, 1, mAddress)) {

                try {
                    if(mBixolonPrinter.isConnected()) {
                        mMsr.open(LOGICAL_NAME);
                        // Waits up to 10 * 1000 = 10000 milliseconds for exclusive access before a
                        // JposException is thrown.
                        mMsr.claim(10 * 1000);
                        mMsr.setDeviceEnabled(true);
                    } else {
                        connectError = "ERROR_PRINTER_CONNECT_ERROR";
                    }
                } catch (JposException e) {
                    e.printStackTrace();
                    // Undoes any partial open, and also disconnects the printer, because
                    // disconnect handles both.
                    disconnect();
                    connectError = "ERROR_MCR_CANT_CONNECT";
                }
            } else {
                connectError = "ERROR_MCR_CONNECT_ERROR_BAD_TYPE";
            }
        }

        return connectError;
    }

    @Override
    public String disconnect(){
        String disconnectError;

        try{  mMsr.setDeviceEnabled(false); } catch (JposException ignored) {}
        try{  mMsr.close();                 } catch (JposException ignored) {}
        try{  mMsr.release();               } catch (JposException ignored) {}

        disconnectError = mBixolonPrinter.disconnect();

        return disconnectError;

    }

    @Override
    public String read(OnReadListener listener){
        // The listener is kept only when enabling succeeded, so a failed call leaves any earlier
        // listener in place.
        String readError = setDataEventEnabled(true);
        if ( readError.length() == 0 ) {
            mOnReadListener = listener;
        }
        return readError;
    }

    @Override
    public String[] read(long timeout) {
        return new String[0];
    }

    @Override
    public String cancelRead() {
        // The listener is dropped only when disabling succeeded; on failure the old listener still
        // receives data.
        String cancelError = setDataEventEnabled(false);
        if ( cancelError.length() == 0 ) {
            mOnReadListener = null;
        }
        return cancelError;
    }

    public boolean isConnected() {
        try {
            // Both conditions must hold, and a JposException from either getter counts as not
            // connected.
            return mMsr.getDeviceEnabled() && mMsr.getClaimed();
        } catch (JposException ignored) {}
        return false;
    }

    // Replaces any existing MSR entry in the JPOS configuration with one for the given port and address
    private boolean setTargetDevice(int portType, int deviceCategory, String address) {
        try {
            // Every existing entry with the MSR logical name is removed before one new entry is
            // added, so the file ends up with a single entry for it.
            for (JposEntry entry : bxlConfigLoader.getEntries()) {
                if ( entry.getLogicalName().equals(LOGICAL_NAME)){
                    bxlConfigLoader.removeEntry(entry.getLogicalName());
                }
            }
            bxlConfigLoader.addEntry( LOGICAL_NAME, deviceCategory,  LOGICAL_NAME, portType, address);
            bxlConfigLoader.saveFile();
            return true;
        }catch(Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the empty string on success; otherwise the code depends on the cause, and on a
     * JposException also on whether events were being turned on or off.
     */
    public String setDataEventEnabled(boolean enabled){
        try {
            if ( isConnected() ) {
                mMsr.setDataEventEnabled(enabled);
            } else {
                return "ERROR_MCR_CANT_CONNECT";
            }
        } catch (JposException e) {
            e.printStackTrace();
            if ( enabled ) {
                return "ERROR_MCR_ENABLE_READING_ERROR";
            } else {
                return "ERROR_MCR_DISABLE_READING_ERROR";
            }
        }
        return "";
    }

    /**
     * An index other than 1, 2 or 3 returns the empty string, as do a disabled device and a
     * JposException; track bytes are decoded with the platform default charset.
     */
    public String getTrackData(int index){
        String trackData = "";
        try {
            if ( !mMsr.getDeviceEnabled() ) return trackData;
            if ( index == 1 ) trackData = new String(mMsr.getTrack1Data());
            if ( index == 2 ) trackData = new String(mMsr.getTrack2Data());
            if ( index == 3 ) trackData = new String(mMsr.getTrack3Data());
        } catch (JposException e) {
            e.printStackTrace();
        }
        return trackData;
    }

    public String getMsrInfo(){
        try {
            // Null, not an empty string, signals a disabled device or a failed property read.
            if(!mMsr.getDeviceEnabled()) return null;

            return  "deviceServiceDescription: " + mMsr.getDeviceServiceDescription() + '\n' +
                    "deviceServiceVersion: " + mMsr.getDeviceServiceVersion() + '\n' +
                    "physicalDeviceDescription: " + mMsr.getPhysicalDeviceDescription() + '\n' +
                    "physicalDeviceName: " + mMsr.getPhysicalDeviceName() + '\n' +
                    "powerState: " + getPowerStateString(mMsr.getPowerState()) + '\n' +
                    "capDataEncryption: " + getDataEncryptionString(mMsr.getCapDataEncryption())  + '\n' +
                    "dataEncryptionAlgorithm: " + getDataEncryptionString(mMsr.getDataEncryptionAlgorithm()) + '\n' +
                    "tracksToRead: " + getTrackToReadString(mMsr.getTracksToRead());
        } catch (JposException e) {
            e.printStackTrace();
            return null;
        }
    }

    // JPOS Events
    //--------------------------------------------------------------------------

    @Override
    public void dataOccurred(DataEvent dataEvent) {
        // The field is copied once, so a cancelRead that clears it between the check and the call
        // cannot cause a NullPointerException.
        OnReadListener listener = mOnReadListener;
        if ( listener != null ) {
            // Array positions 0, 1 and 2 hold tracks 1, 2 and 3; a track that could not be read is
            // an empty string.
            listener.onRead( new String[]{ getTrackData(1), getTrackData(2), getTrackData(3) } );
        }
    }

    // Private Methods
    //--------------------------------------------------------------------------

    private String getDataEncryptionString(int code) {
        String str;
        // Algorithms
        switch (code) {
            // Used for both the encryption capability and the algorithm property; any code other
            // than these two maps to the default text.
            case MSRConst.MSR_DE_NONE:
                str = "Data encryption is not enabled";
                break;
            case MSRConst.MSR_DE_3DEA_DUKPT:
                str = "Triple DEA encryption";
                break;
            default:
                str = "Additional encryption algorithms supported";
                break;
        }
        return str;
    }

    private String getPowerStateString(int powerState) {
        String str;
        switch (powerState) {
            case JposConst.JPOS_PS_ONLINE:
                str = "ONLINE";
                break;
            case JposConst.JPOS_PS_OFF_OFFLINE:
                str = "OFFLINE";
                break;
            // Every power state other than online and off-offline is reported as Unknown.
            default:
                str = "Unknown";
                break;
        }
        return str;
    }

    private String getTrackToReadString(int track) {
        String str;
        switch (track) {
            case MSRConst.MSR_TR_1:
                str = "Track 1";
                break;
            case MSRConst.MSR_TR_2:
                str = "Track 2";
                break;
            case MSRConst.MSR_TR_3:
                str = "Track 3";
                break;
            case MSRConst.MSR_TR_1_2:
                str = "Track 1 and 2";
                break;
            case MSRConst.MSR_TR_2_3:
                str = "Track 2 and 3";
                break;
            case MSRConst.MSR_TR_1_2_3:
                str = "Track 1, 2 and 3";
                break;
            // Any value not among the six constants above, for example 0, is reported with this
            // text.
            default:
                str = "MSR does not support reading track data";
                break;
        }
        return str;
    }
}
