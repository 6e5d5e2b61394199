/*
 * Holds one barcode's print settings, a String and five ints, set once in the constructor and read
 * back through getters.
 */
package com.dornevan.webforms.dal;

public class PrinterBarcodeAttrs {

    private final String barcodeKey;
    private final int alignKey;
    private final int heightKey;
    private final int widthKey;
    private final int hriKey;
    private final int symbologyKey;

    /**
     * The argument order is barcode, align, height, width, hri, symbology. Because five of them
     * are ints, swapped arguments still compile, so callers must keep this order.
     */
    public PrinterBarcodeAttrs(String barcodeKey, int alignKey, int heightKey, int widthKey, int hriKey, int symbologyKey) {
        this.barcodeKey = barcodeKey;
        this.alignKey = alignKey;
        this.heightKey = heightKey;
        this.widthKey = widthKey;
        this.hriKey = hriKey;
        this.symbologyKey = symbologyKey;
    }

    public String getBarcodeKey() {
        return barcodeKey;
    }

    public int getAlignKey() {
        return alignKey;
    }

    public int getHeightKey() {
        return heightKey;
    }

    public int getWidthKey() {
        return widthKey;
    }

    public int getHriKey() {
        return hriKey;
    }

    public int getSymbologyKey() {
        return symbologyKey;
    }

}
