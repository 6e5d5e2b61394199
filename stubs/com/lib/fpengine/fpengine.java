/* Stand-in for the unserved fpengine native driver of the USB fingerprint sensor. The sensor is not
 * rebuilt: a run supplies the finger image with setStandInImage, and captures hand that image over
 * as the sensor would. */
package com.lib.fpengine;

/**
 * Static driver calls; each returns 0 on success. The device is the one the caller found on USB;
 * initializeSync gets its connection block (first byte 85, then the file descriptor and the two
 * endpoint addresses, low byte first).
 */
public final class fpengine {

    /**
     * The call worked.
     */
    private static final int OK = 0;
    /**
     * The connection block was not valid, or the sensor is not initialised.
     */
    private static final int ERR_DEVICE = -1;
    /**
     * No finger was on the sensor.
     */
    private static final int ERR_NO_FINGER = -2;

    private static boolean sInitialized;
    private static byte[] sStandInImage;
    private static byte[] sLastCapture;

    private fpengine() {
    }

    /**
     * Sets the raw 8-bit grey image the sensor sees (the finger on it), or null for no finger.
     */
    public static synchronized void setStandInImage(byte[] rawImage) {
        sStandInImage = rawImage == null ? null : rawImage.clone();
    }

    /**
     * Opens the sensor with the connection block the caller built from its USB connection.
     */
    public static synchronized int initializeSync(byte[] connection) {
        if (connection == null || connection.length < 8 || connection[0] != 85) {
            return ERR_DEVICE;
        }
        sInitialized = true;
        return OK;
    }

    /**
     * Copies the image of the finger on the sensor into image; fails when no finger is on it.
     */
    public static synchronized int captureSync(byte[] image) {
        if (!sInitialized) {
            return ERR_DEVICE;
        }
        if (sStandInImage == null) {
            return ERR_NO_FINGER;
        }
        int length = Math.min(image.length, sStandInImage.length);
        System.arraycopy(sStandInImage, 0, image, 0, length);
        sLastCapture = image.clone();
        return OK;
    }

    /**
     * Writes a short record of the last capture (an 8-byte "FMR" header and the mean grey level)
     * into template, its length into length (2 bytes, high first) and its grey contrast, 0 to 100,
     * into quality. Fails when nothing was captured.
     */
    public static synchronized int getISO2005Tmpl(byte[] template, byte[] length, byte[] quality) {
        if (!sInitialized || sLastCapture == null || template.length < 9) {
            return ERR_DEVICE;
        }
        long sum = 0;
        int min = 255;
        int max = 0;
        for (byte b : sLastCapture) {
            int v = b & 0xFF;
            sum += v;
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        byte[] header = {'F', 'M', 'R', 0, ' ', '2', '0', 0};
        System.arraycopy(header, 0, template, 0, header.length);
        template[8] = (byte) (sum / Math.max(1, sLastCapture.length));
        length[0] = 0;
        length[1] = 9;
        quality[0] = (byte) ((max - min) * 100 / 255);
        return OK;
    }

    /**
     * Closes the sensor.
     */
    public static synchronized int terminateSync() {
        sInitialized = false;
        sLastCapture = null;
        return OK;
    }
}
