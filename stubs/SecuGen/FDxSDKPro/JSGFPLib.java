/* Stand-in for the unserved SecuGen FDx SDK Pro (JSGFPLib): a plain template engine that works on
 * the grey image it is given, so the project's fingerprint code can run without the vendor's
 * native library. Its templates and scores are its own, not SecuGen's. */
package SecuGen.FDxSDKPro;

import android.hardware.usb.UsbManager;

/**
 * Template engine. A template holds a 16 x 16 grid of the image's mean grey levels, each taken
 * relative to the image mean; two templates are compared by the correlation of their grids.
 * Images are raw 8-bit grey pixels, or whole 8-bit BMP files (their header is skipped). Every
 * method returns 0 on success, as the callers expect.
 */
public class JSGFPLib {

    /**
     * The call worked.
     */
    private static final long SGFDX_ERROR_NONE = 0;
    /**
     * A parameter was missing or out of range.
     */
    private static final long SGFDX_ERROR_INVALID_PARAM = 3;
    /**
     * The engine was used before InitEx.
     */
    private static final long SGFDX_ERROR_NOT_INITIALIZED = 4;
    /**
     * A template is not one of this engine's.
     */
    private static final long SGFDX_ERROR_INVALID_TEMPLATE = 5;

    private static final int GRID = 16;
    private static final int HEADER = 8;
    private static final int MAX_TEMPLATE_SIZE = HEADER + GRID * GRID;

    private final UsbManager mUsbManager;
    private int mWidth;
    private int mHeight;
    private int mPpi;
    private short mTemplateFormat;

    /**
     * The USB manager is kept for the vendor's device calls, which the stand-in does not have.
     */
    public JSGFPLib(UsbManager usbManager) {
        mUsbManager = usbManager;
    }

    /**
     * Sets the size and resolution of the images that follow.
     */
    public long InitEx(int width, int height, int ppi) {
        if (width <= 0 || height <= 0 || ppi <= 0) {
            return SGFDX_ERROR_INVALID_PARAM;
        }
        mWidth = width;
        mHeight = height;
        mPpi = ppi;
        return SGFDX_ERROR_NONE;
    }

    /**
     * Records the template format asked for; the stand-in writes one format only.
     */
    public long SetTemplateFormat(short format) {
        mTemplateFormat = format;
        return SGFDX_ERROR_NONE;
    }

    /**
     * Forgets the image size set by InitEx.
     */
    public long Close() {
        mWidth = 0;
        mHeight = 0;
        return SGFDX_ERROR_NONE;
    }

    /**
     * No device is opened by the stand-in, so there is none to close.
     */
    public long CloseDevice() {
        return SGFDX_ERROR_NONE;
    }

    /**
     * The largest template this engine writes.
     */
    public long GetMaxTemplateSize(int[] maxSize) {
        maxSize[0] = MAX_TEMPLATE_SIZE;
        return SGFDX_ERROR_NONE;
    }

    /**
     * Quality 0 to 100 of a width x height image: its grey-level contrast (standard deviation),
     * where a flat image gives 0 and a deviation of 64 or more gives 100.
     */
    public long GetImageQuality(int width, int height, byte[] image, int[] quality) {
        if (image == null || width <= 0 || height <= 0) {
            return SGFDX_ERROR_INVALID_PARAM;
        }
        int start = pixelStart(image);
        int count = Math.min(width * height, image.length - start);
        if (count <= 0) {
            quality[0] = 0;
            return SGFDX_ERROR_NONE;
        }
        double sum = 0;
        double squares = 0;
        for (int i = 0; i < count; i++) {
            int v = image[start + i] & 0xFF;
            sum += v;
            squares += (double) v * v;
        }
        double mean = sum / count;
        double deviation = Math.sqrt(Math.max(0, squares / count - mean * mean));
        quality[0] = (int) Math.min(100, Math.round(deviation * 100 / 64));
        return SGFDX_ERROR_NONE;
    }

    /**
     * Writes the template of an image of the size set by InitEx into template.
     */
    public long CreateTemplate(SGFingerInfo info, byte[] image, byte[] template) {
        if (mWidth <= 0 || mHeight <= 0) {
            return SGFDX_ERROR_NOT_INITIALIZED;
        }
        if (image == null || template == null || template.length < MAX_TEMPLATE_SIZE) {
            return SGFDX_ERROR_INVALID_PARAM;
        }
        int start = pixelStart(image);
        int count = Math.min(mWidth * mHeight, image.length - start);
        if (count < mWidth) {
            return SGFDX_ERROR_INVALID_PARAM;
        }
        int rows = count / mWidth;
        long total = 0;
        long[] cellSum = new long[GRID * GRID];
        int[] cellCount = new int[GRID * GRID];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < mWidth; x++) {
                int v = image[start + y * mWidth + x] & 0xFF;
                int cell = (y * GRID / rows) * GRID + (x * GRID / mWidth);
                cellSum[cell] += v;
                cellCount[cell]++;
                total += v;
            }
        }
        int mean = (int) (total / ((long) rows * mWidth));
        template[0] = 'S';
        template[1] = 'G';
        template[2] = (byte) GRID;
        template[3] = (byte) (info != null ? info.FingerNumber : 0);
        template[4] = (byte) (mWidth >> 8);
        template[5] = (byte) mWidth;
        template[6] = (byte) (rows >> 8);
        template[7] = (byte) rows;
        for (int i = 0; i < GRID * GRID; i++) {
            int cellMean = cellCount[i] == 0 ? mean : (int) (cellSum[i] / cellCount[i]);
            template[HEADER + i] = (byte) Math.max(-128, Math.min(127, cellMean - mean));
        }
        return SGFDX_ERROR_NONE;
    }

    /**
     * Whether the two templates match at the security level (1 lowest to 9 highest): the score
     * must reach 20 times the level, at least 20.
     */
    public long MatchTemplate(byte[] template1, byte[] template2, long securityLevel, boolean[] matched) {
        int score = score(template1, template2);
        if (score < 0) {
            matched[0] = false;
            return SGFDX_ERROR_INVALID_TEMPLATE;
        }
        matched[0] = score >= 20 * Math.max(1, Math.min(9, securityLevel));
        return SGFDX_ERROR_NONE;
    }

    /**
     * Similarity of the two templates, 0 (unlike) to 199 (the same image).
     */
    public long GetMatchingScore(byte[] template1, byte[] template2, int[] score) {
        int value = score(template1, template2);
        if (value < 0) {
            score[0] = 0;
            return SGFDX_ERROR_INVALID_TEMPLATE;
        }
        score[0] = value;
        return SGFDX_ERROR_NONE;
    }

    /**
     * The correlation of the two grids scaled to 0..199, or -1 when either is not a template of
     * this engine.
     */
    private static int score(byte[] a, byte[] b) {
        if (!isTemplate(a) || !isTemplate(b)) {
            return -1;
        }
        double ab = 0;
        double aa = 0;
        double bb = 0;
        for (int i = HEADER; i < MAX_TEMPLATE_SIZE; i++) {
            ab += a[i] * b[i];
            aa += a[i] * a[i];
            bb += b[i] * b[i];
        }
        if (aa == 0 || bb == 0) {
            return aa == bb ? 199 : 0;
        }
        double correlation = ab / Math.sqrt(aa * bb);
        return (int) Math.round(Math.max(0, correlation) * 199);
    }

    private static boolean isTemplate(byte[] template) {
        return template != null && template.length >= MAX_TEMPLATE_SIZE && template[0] == 'S' && template[1] == 'G'
                && template[2] == GRID;
    }

    /**
     * Where the pixels start: after the header of a BMP file, else at 0.
     */
    private static int pixelStart(byte[] image) {
        if (image.length > 14 && image[0] == 'B' && image[1] == 'M') {
            return (image[10] & 0xFF) | (image[11] & 0xFF) << 8 | (image[12] & 0xFF) << 16 | (image[13] & 0xFF) << 24;
        }
        return 0;
    }
}
