/* Stand-in for the bioofly reader demo's BitmapHeader_8Bit (not in the tree): builds the header
 * that turns raw 8-bit grey pixels into a BMP file. */
package com.example.bioofly_v10;

/**
 * The 1078-byte header of an 8-bit grey BMP file: file header, info header and a 256-entry grey
 * palette. The height is stored negative, so the pixels that follow run top row first, as the
 * sensor sends them.
 */
public class BitmapHeader_8Bit {

    /**
     * The header bytes; the pixels go right after them.
     */
    public final byte[] BMP_HEADER = new byte[1078];

    /**
     * A header for a width x height image.
     */
    public BitmapHeader_8Bit(int width, int height) {
        int imageSize = width * height;
        BMP_HEADER[0] = 'B';
        BMP_HEADER[1] = 'M';
        putInt(2, BMP_HEADER.length + imageSize);
        putInt(10, BMP_HEADER.length);
        putInt(14, 40);
        putInt(18, width);
        putInt(22, -height);
        BMP_HEADER[26] = 1;
        BMP_HEADER[28] = 8;
        putInt(34, imageSize);
        putInt(46, 256);
        for (int i = 0; i < 256; i++) {
            int at = 54 + i * 4;
            BMP_HEADER[at] = (byte) i;
            BMP_HEADER[at + 1] = (byte) i;
            BMP_HEADER[at + 2] = (byte) i;
        }
    }

    private void putInt(int at, int value) {
        BMP_HEADER[at] = (byte) value;
        BMP_HEADER[at + 1] = (byte) (value >> 8);
        BMP_HEADER[at + 2] = (byte) (value >> 16);
        BMP_HEADER[at + 3] = (byte) (value >> 24);
    }
}
