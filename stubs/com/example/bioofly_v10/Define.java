/* Stand-in for the bioofly reader demo's Define class (not in the tree): the size of the raw images
 * the USB fingerprint sensor delivers. The values are the stand-in's own. */
package com.example.bioofly_v10;

/**
 * Geometry of a raw sensor image: 8-bit grey pixels, row by row.
 */
public final class Define {

    private Define() {
    }

    /**
     * Pixels in a row.
     */
    public static final int READ_IMAGE_WIDTH = 256;
    /**
     * Rows in an image.
     */
    public static final int READ_IMAGE_HEIGHT = 360;
    /**
     * Bytes in an image.
     */
    public static final int READ_IMAGE_SIZE = READ_IMAGE_WIDTH * READ_IMAGE_HEIGHT;
}
