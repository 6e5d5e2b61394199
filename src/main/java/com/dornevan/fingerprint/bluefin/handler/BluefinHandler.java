/*
 * Drives a Bluefin fingerprint reader over one Bluetooth socket by passing each request to a
 * BF_ComUtil built in the constructor. Every util call that takes state gets the same BFDeviceData
 * instance, so verify, info, status, session key and image results all meet in one shared object.
 * prepareDevice runs integrity checks, then info requests, then sends the session key.
 * confirmDeviceSecure repeats integrity checks only when the helper already reports a secure link.
 * loadImage caches the last image so getImgData can return it later.
 */
package com.dornevan.fingerprint.bluefin.handler;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.dornevan.fingerprint.bluefin.classes.BFDeviceData;
import com.dornevan.fingerprint.bluefin.classes.BF_ComUtil;
import com.dornevan.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Wraps one Bluetooth socket. Every call goes through the handler's util field, and device results
 * are written into data.
 */
public class BluefinHandler implements IBluefinHandler {
    private static final String TAG = "MYBLUETOOTH-UtilHandler";
    private final boolean LOG = true;
    // Session key sent to the device
    private  byte[] key = "SESSION_KEY_PLACEHOLDER_32_BYTES".getBytes(StandardCharsets.US_ASCII);
    private BFDeviceData data;
    protected BF_ComUtil util;
    /**
     * Last image returned by loadImage; null until the first load.
     */
    private byte[] imgData;

    /**
     * If the communication helper cannot be built, the error is logged and an IOException is
     * thrown.
     */
    public BluefinHandler(BluetoothSocket socket) throws IOException {
        log(Log.DEBUG,TAG,"On create");
        try {
            util = new BF_ComUtil(socket);
        } catch (Exception e) {
            log(Log.ERROR,"UTILHANDLER","CREATING UTIL CLASS ERRORRRR"+e.getMessage());
            this.printException(e);
            throw new IOException("Could not create communication helper", e);
        }
        // data is created only after the helper succeeds, and the original failure is kept as the
        // IOException's cause.
        data = new BFDeviceData();
        this.imgData = null;
        log(Log.DEBUG,TAG,"Created");

    }

    private void log(int level,String tag,String text){
        LogUtils.log(level,tag,text);
    }

    private void printException(Exception ex){
        LogUtils.printException(ex);
    }
    @Override
    public boolean verifyBFIntegrity() {
        return util.BF_Verify(data);
    }

    @Override
    public boolean getBFInfo() {
        return util.BF_GetInfo(data);
    }

    @Override
    public byte[] echoTest(byte[] echo) {
        return util.BF_Echo(echo);
    }

    private boolean setSessionKey() {
        return util.BF_SetSessionKey(key, data);
    }

    private boolean setDefaultKey() {
        return util.BF_GetFPStatus(data);
    }

    private byte[] getFingerprintKomp() {
        return util.BF_GetKCAImg(data);
    }

    private byte[] getFingerprintNorm() {
        return util.BF_GetFPImg(data);
    }

    private boolean isSecure() {
        return util.isSecure();
    }

    /**
     * Returns true at once if the link is already secure. Otherwise it tries integrity checks up
     * to four times, and only after one passes does it try info requests up to four times. The
     * info outcome does not change the result, which is always that of setSessionKey.
     */
    public boolean prepareDevice() {
        if (isSecure()){
            return true;
        }
        int count = 0;
        int maxTries = 4;
        boolean connected = false;
        while (true) {
            if(tryConnect('v')){
                connected = true;
                break;
            }
            // Counts failed attempts: the fourth failure makes count 4 and ends the loop, so there
            // are at most four tries.
            if (++count == maxTries) break;
        }
        count = 0;
        if (connected){
            while(true){
                if (tryConnect('g')){
                    break;
                }
                if(++count == maxTries) break;
            }
        }
        return setSessionKey();
    }

    /**
     * When the helper reports a secure link, up to three integrity checks are tried and the first
     * pass gives true; when it does not, true is returned without contacting the device.
     */
    public boolean confirmDeviceSecure(){
        boolean isSecure = false;
        if(isSecure()){
            int count = 0;
            int tries = 3;
            while(true){
                if(tryConnect('v')){
                    isSecure = true;
                    break;
                }
                if(++count==tries){
                    break;
                }
            }

        }else{
            isSecure = true;
        }

        return isSecure;
    }

    private boolean tryConnect(char type){
        switch (type){
            case 'g':
                return getBFInfo();
            case 'v':
                return verifyBFIntegrity();
            default:
                return false;
        }
    }

    public byte[] loadImage(boolean normal){
        byte[] image;
        // true selects BF_GetFPImg and false BF_GetKCAImg; both receive the shared data object.
        if(normal){
            image = getFingerprintNorm();
        }else{
            image = getFingerprintKomp();
        }

        // Stored before returning, so getImgData mirrors the most recent load, whatever it
        // returned.
        setImgData(image);
        return image;
    }

    private void setImgData(byte[] data){
        this.imgData = data;
    }

    public byte[] getImgData(){
        return this.imgData;
    }

    @Override
    public void clearData() {
        util.clearData();
    }

    @Override
    public boolean deviceAvailable() {
       return util.BF_GetFPStatus(data);
    }

    @Override
    public void closeCom() {
       util.closeCom();
    }

    public boolean hasNewFigerprint(){
       // Refreshes the status in data first, ignoring this call's own result, so the next line
       // reads a current value; the method is true only when the stored image status equals 2.
       util.BF_GetFPStatus(data);
       return (data.getfingerImgStatus() == 2);
    }
}
