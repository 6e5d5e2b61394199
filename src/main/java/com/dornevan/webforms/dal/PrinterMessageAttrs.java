/*
 * Holds one message's print settings: text, alignment, font, size, bold, underline and reverse
 * flags, plus a printBitmap flag. All fields except the text are final, so setMessageKey is the
 * only way to change an instance after construction.
 */
package com.dornevan.webforms.dal;

public class PrinterMessageAttrs {

    private String messageKey;
    private final int alignKey;
    private final int fontKey;
    private final int sizeKey;
    private final boolean boldKey;
    private final boolean underlineKey;
    private final boolean reverseKey;
    private final boolean printBitmap;

    /**
     * This seven-argument form fixes printBitmap to false, so isPrintBitmap returns false for
     * every instance built this way.
     */
    public PrinterMessageAttrs(String message, int align, int font, int fontSize, boolean
            bold, boolean underline, boolean invert) {
        messageKey = message;
        alignKey = align;
        fontKey= font;
        sizeKey = fontSize;
        boldKey = bold;
        underlineKey = underline;
        // The invert argument is stored as reverseKey and read back through isReverseKey.
        reverseKey = invert;
        printBitmap = false;
    }

    public PrinterMessageAttrs(String message, int align, int font, int fontSize, boolean
            bold, boolean underline, boolean invert, boolean printBitmap) {
        messageKey = message;
        alignKey = align;
        fontKey= font;
        sizeKey = fontSize;
        boldKey = bold;
        underlineKey = underline;
        reverseKey = invert;
        this.printBitmap = printBitmap;
    }

    public String getMessageKey() {
        return messageKey;
    }

    /**
     * Replaces only the text. Every holder of this instance sees the new value, since nothing is
     * copied.
     */
    public void setMessageKey(String msg) {messageKey = msg;}

    public int getAlignKey() {
        return alignKey;
    }

    public int getFontKey() {
        return fontKey;
    }

    public int getSizeKey() {
        return sizeKey;
    }

    public boolean isBoldKey() {
        return boldKey;
    }

    public boolean isUnderlineKey() {
        return underlineKey;
    }

    public boolean isReverseKey() {
        return reverseKey;
    }

    public boolean isPrintBitmap() { return printBitmap; }
}
