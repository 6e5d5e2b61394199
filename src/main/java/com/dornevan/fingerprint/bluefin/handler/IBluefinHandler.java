/*
 * Operations a fingerprint reader session offers: device checks, echo, setup, image loading,
 * cached image access, clearing and closing.
 */
package com.dornevan.fingerprint.bluefin.handler;

public interface IBluefinHandler {

    boolean verifyBFIntegrity();

    boolean getBFInfo();

    byte[] echoTest(byte[] echo);

    boolean prepareDevice();

    boolean confirmDeviceSecure();

    byte[] loadImage(boolean normal);

    byte[] getImgData();

    void clearData();

    boolean deviceAvailable();

    void closeCom();
}
