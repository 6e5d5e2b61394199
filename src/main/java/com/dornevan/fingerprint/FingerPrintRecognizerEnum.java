/*
 * Maps a Bluetooth device to the recognizer implementation that handles it; each constant is a
 * factory taking a Context. fromDevice first matches the device name, and a MAC address prefix
 * match then overrides that. A null device or no match falls back to BlueFin.
 */
package com.dornevan.fingerprint;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

public enum FingerPrintRecognizerEnum {
    BlueFin(0, "", null){
        @Override
        public FingerprintRecognizer getRecognizer(Context context){
            return new BluefinFingerprintRecognizer((UsbManager) context.getSystemService(Context.USB_SERVICE));
        }
    },
    /**
     * A null name matches a device whose getName() returns null, because TextUtils.equals treats
     * two nulls as equal.
     */
    Fgtit(1, null, "88:1B:99:0"){
        @Override
        public FingerprintRecognizer getRecognizer(Context context){
            return new FgtitFingerprintRecognizer(context, (UsbManager) context.getSystemService(Context.USB_SERVICE));
        }
    }
    ;

    private final int mId;
    private final String mName;
    private final String mMacAddressStart;

    FingerPrintRecognizerEnum(int id, String name, String starting) {
        mId = id;
        mName = name;
        mMacAddressStart = starting;
    }
    
    public abstract FingerprintRecognizer getRecognizer(Context context);

    public static FingerPrintRecognizerEnum fromDevice(BluetoothDevice device){
        FingerPrintRecognizerEnum result = BlueFin;
        if (device != null) {
            for(FingerPrintRecognizerEnum finger:FingerPrintRecognizerEnum.values()) {
                if (TextUtils.equals(device.getName(), finger.getName())) {
                    result = finger;
                    break;
                }
            }
            for(FingerPrintRecognizerEnum finger:FingerPrintRecognizerEnum.values()) {
                String startsWith = finger.getMacAddressStart();
                // The case-sensitive prefix test returns at once; BlueFin's null prefix never
                // matches here.
                if (!TextUtils.isEmpty(startsWith) && device.getAddress().startsWith(startsWith)) {
                    return finger;
                }
            }
        }
        return result;
    }

    public String getMacAddressStart(){
        return mMacAddressStart;
    }

    public String getName(){
        return mName;
    }
    
}
