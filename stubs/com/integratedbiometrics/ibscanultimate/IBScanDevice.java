/* Stand-in for the unserved Integrated Biometrics IBScanUltimate SDK: one open scanner. Captures take
 * the finger images a run laid on the platen (IBScan.standInPlaceFingers) and report them through
 * the listener as the scanner would. */
package com.integratedbiometrics.ibscanultimate;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;

/**
 * An open scanner. A capture runs on its own thread: it reports the start, sends preview frames
 * of the empty platen until the fingers the image type needs are on it (or a manual capture is
 * asked for), then reports the result image, the image and position of each finger, and the
 * cleared platen.
 */
public class IBScanDevice {

    /** Beep patterns. */
    public enum BeepPattern { BEEP_PATTERN_GENERIC }

    /** What kind of beeper the scanner has. */
    public enum BeeperType { BEEPER_TYPE_NONE }

    /** Whether the count of fingers on the platen fits the capture. */
    public enum FingerCountState { FINGER_COUNT_OK }

    /** Quality of one finger on the platen. */
    public enum FingerQualityState { FINGER_NOT_PRESENT, GOOD }

    /** Image resolutions. */
    public enum ImageResolution { RESOLUTION_500 }

    /** What a capture takes, and how many fingers that is. */
    public enum ImageType {
        FLAT_SINGLE_FINGER(1), ROLL_SINGLE_FINGER(1), FLAT_TWO_FINGERS(2), FLAT_THREE_FINGERS(3), FLAT_FOUR_FINGERS(4);

        private final int mFingers;

        ImageType(int fingers) {
            mFingers = fingers;
        }
    }

    /** Whether fingers are on the platen. */
    public enum PlatenState { CLEARED, HAS_FINGERS }

    /** Progress of a rolled capture. */
    public enum RollingState { NOT_PRESENT, TAKE_ACQUISITION, COMPLETE_ACQUISITION }

    /**
     * An 8-bit grey image, row by row.
     */
    public static class ImageData {
        /** The pixels. */
        public final byte[] buffer;
        /** Pixels in a row. */
        public final int width;
        /** Rows. */
        public final int height;
        /** True for a result image, false for a preview frame. */
        public final boolean isFinal;

        ImageData(byte[] buffer, int width, int height, boolean isFinal) {
            this.buffer = buffer;
            this.width = width;
            this.height = height;
            this.isFinal = isFinal;
        }

        /**
         * The grey levels of a bitmap, as a result image.
         */
        static ImageData fromBitmap(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] grey = new byte[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                grey[i] = (byte) ((Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100);
            }
            return new ImageData(grey, width, height, true);
        }

        /**
         * The image as an opaque grey bitmap.
         */
        public Bitmap toBitmap() {
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                int v = buffer[i] & 0xFF;
                pixels[i] = Color.rgb(v, v, v);
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }
    }

    /**
     * The four corners of one finger in the result image.
     */
    public static class SegmentPosition {
        public final int x1, y1, x2, y2, x3, y3, x4, y4;

        SegmentPosition(int left, int top, int right, int bottom) {
            x1 = left;
            y1 = top;
            x2 = right;
            y2 = top;
            x3 = right;
            y3 = bottom;
            x4 = left;
            y4 = bottom;
        }
    }

    /**
     * Where a rolled capture stands and where its guide line is.
     */
    public static class RollingData {
        public final RollingState rollingState;
        public final int rollingLineX;

        RollingData(RollingState rollingState, int rollingLineX) {
            this.rollingState = rollingState;
            this.rollingLineX = rollingLineX;
        }
    }

    private static final int PLATEN_WIDTH = 800;
    private static final int PLATEN_HEIGHT = 750;
    private static final long PREVIEW_INTERVAL_MS = 200;

    private final IBScan mScan;
    private volatile IBScanDeviceListener mListener;
    private volatile boolean mOpened;
    private volatile CaptureThread mCapture;
    private volatile RollingData mRolling = new RollingData(RollingState.NOT_PRESENT, 0);

    IBScanDevice(IBScan scan) {
        mScan = scan;
        mOpened = true;
    }

    /**
     * Sets who hears about captures; null for no one.
     */
    public void setScanDeviceListener(IBScanDeviceListener listener) {
        mListener = listener;
    }

    /**
     * True until closed.
     */
    public boolean isOpened() {
        return mOpened;
    }

    /**
     * Stops any capture and closes the scanner.
     */
    public void close() throws IBScanException {
        checkOpen();
        CaptureThread capture = mCapture;
        if (capture != null) {
            capture.interrupt();
        }
        mCapture = null;
        mOpened = false;
    }

    /**
     * True while a capture waits for or takes its fingers.
     */
    public boolean isCaptureActive() throws IBScanException {
        checkOpen();
        return mCapture != null;
    }

    /**
     * Makes the running capture take the fingers that are on the platen now.
     */
    public void captureImageManually() throws IBScanException {
        checkOpen();
        CaptureThread capture = mCapture;
        if (capture == null) {
            throw new IBScanException(IBScanException.Type.NOT_OPENED);
        }
        capture.mManual = true;
    }

    /**
     * Every image type can be taken at 500 ppi.
     */
    public boolean isCaptureAvailable(ImageType imageType, ImageResolution resolution) throws IBScanException {
        checkOpen();
        return resolution == ImageResolution.RESOLUTION_500;
    }

    /**
     * Starts a capture of the image type; the options are not used by the stand-in.
     */
    public void beginCaptureImage(ImageType imageType, ImageResolution resolution, int options) throws IBScanException {
        checkOpen();
        if (mCapture != null) {
            throw new IBScanException(IBScanException.Type.RESOURCE_LOCKED);
        }
        CaptureThread capture = new CaptureThread(imageType);
        mCapture = capture;
        capture.start();
    }

    /**
     * State and guide line of a rolled capture.
     */
    public RollingData getRollingInfo() throws IBScanException {
        checkOpen();
        return mRolling;
    }

    /**
     * The stand-in scanner has no beeper.
     */
    public BeeperType getOperableBeeper() throws IBScanException {
        checkOpen();
        return BeeperType.BEEPER_TYPE_NONE;
    }

    /**
     * Without a beeper there is nothing to sound.
     */
    public void setBeeper(BeepPattern pattern, int soundTone, int duration, int reserved1, int reserved2) throws IBScanException {
        checkOpen();
    }

    /**
     * Draws a grey image into out as RGBA pixels of outWidth x outHeight: scaled to fit, centred,
     * on the grey background level.
     */
    public void generateDisplayImage(byte[] in, int width, int height, byte[] out, int outWidth, int outHeight,
            byte background, int format, int quality, boolean invert) throws IBScanException {
        if (in == null || out == null || width <= 0 || height <= 0 || out.length < outWidth * outHeight * 4) {
            throw new IBScanException(IBScanException.Type.INVALID_PARAM_VALUE);
        }
        double scale = Math.min(1.0, Math.min((double) outWidth / width, (double) outHeight / height));
        int drawWidth = (int) (width * scale);
        int drawHeight = (int) (height * scale);
        int left = (outWidth - drawWidth) / 2;
        int top = (outHeight - drawHeight) / 2;
        for (int y = 0; y < outHeight; y++) {
            for (int x = 0; x < outWidth; x++) {
                int v = background & 0xFF;
                int sx = (int) ((x - left) / scale);
                int sy = (int) ((y - top) / scale);
                if (x >= left && y >= top && sx < width && sy < height) {
                    v = in[sy * width + sx] & 0xFF;
                }
                int at = (y * outWidth + x) * 4;
                out[at] = (byte) v;
                out[at + 1] = (byte) v;
                out[at + 2] = (byte) v;
                out[at + 3] = (byte) 0xFF;
            }
        }
    }

    private void checkOpen() throws IBScanException {
        if (!mOpened) {
            throw new IBScanException(IBScanException.Type.NOT_OPENED);
        }
    }

    /**
     * Runs one capture and reports it.
     */
    private class CaptureThread extends Thread {

        private final ImageType mType;
        private volatile boolean mManual;

        CaptureThread(ImageType type) {
            super("IBScanDevice capture");
            mType = type;
        }

        @Override
        public void run() {
            try {
                IBScanDeviceListener listener = mListener;
                if (listener != null) {
                    listener.deviceAcquisitionBegun(IBScanDevice.this, mType);
                }
                List<ImageData> fingers = null;
                byte[] empty = new byte[PLATEN_WIDTH * PLATEN_HEIGHT];
                java.util.Arrays.fill(empty, (byte) 0xFF);
                while (fingers == null) {
                    if (!IBScan.isAttached()) {
                        mCapture = null;
                        if (mListener != null) {
                            mListener.deviceCommunicationBroken(IBScanDevice.this);
                        }
                        return;
                    }
                    if (mListener != null) {
                        mListener.deviceImagePreviewAvailable(IBScanDevice.this,
                                new ImageData(empty, PLATEN_WIDTH, PLATEN_HEIGHT, false));
                    }
                    fingers = IBScan.takeFingers(mType.mFingers, PREVIEW_INTERVAL_MS, mManual);
                }
                report(fingers);
            } catch (InterruptedException e) {
                // Closed while capturing: nothing more to report.
            }
        }

        /**
         * Lays the fingers side by side into the result image and reports them.
         */
        private void report(List<ImageData> fingers) {
            int width = 0;
            int height = 0;
            for (ImageData finger : fingers) {
                width += finger.width;
                height = Math.max(height, finger.height);
            }
            byte[] result = new byte[width * height];
            java.util.Arrays.fill(result, (byte) 0xFF);
            SegmentPosition[] positions = new SegmentPosition[fingers.size()];
            ImageData[] segments = new ImageData[fingers.size()];
            FingerQualityState[] qualities = new FingerQualityState[fingers.size()];
            int left = 0;
            for (int i = 0; i < fingers.size(); i++) {
                ImageData finger = fingers.get(i);
                for (int y = 0; y < finger.height; y++) {
                    System.arraycopy(finger.buffer, y * finger.width, result, y * width + left, finger.width);
                }
                positions[i] = new SegmentPosition(left, 0, left + finger.width - 1, finger.height - 1);
                segments[i] = finger;
                qualities[i] = FingerQualityState.GOOD;
                left += finger.width;
            }
            ImageData image = new ImageData(result, width, height, true);

            IBScanDeviceListener listener = mListener;
            if (listener != null) {
                listener.devicePlatenStateChanged(IBScanDevice.this, PlatenState.HAS_FINGERS);
                listener.deviceFingerQualityChanged(IBScanDevice.this, qualities);
            }
            if (mType == ImageType.ROLL_SINGLE_FINGER) {
                mRolling = new RollingData(RollingState.COMPLETE_ACQUISITION, width / 2);
            }
            mCapture = null;
            listener = mListener;
            if (listener != null) {
                listener.deviceAcquisitionCompleted(IBScanDevice.this, mType);
                listener.deviceImageResultAvailable(IBScanDevice.this, image, mType, segments);
                listener.deviceImageResultExtendedAvailable(IBScanDevice.this, null, image, mType, fingers.size(),
                        segments, positions);
                listener.devicePlatenStateChanged(IBScanDevice.this, PlatenState.CLEARED);
            }
            mRolling = new RollingData(RollingState.NOT_PRESENT, 0);
        }
    }
}
