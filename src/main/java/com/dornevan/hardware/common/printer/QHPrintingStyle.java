/*
 * Holds formatting options for one print call, built by chained setters that return the same
 * instance. The constructor sets the defaults: no bold, italic, underline or highlight, left
 * alignment, font A, normal size, brightness 5 and no gray level. Alignment and font are stored as
 * small codes and read back through boolean checks. Gray and brightness are range-checked when
 * written, while the raw size, alignment and font setters store any value.
 */
package com.dornevan.hardware.common.printer;

public class QHPrintingStyle {

    /**
     * Public size codes run from 1 (smallest) to 8 (huge); setTextSize accepts any short, so
     * values outside this range pass through unchanged.
     */
    public static final short TEXT_SIZE_SMALLEST = 1;
    public static final short TEXT_SIZE_SMALLER = 2;
    public static final short TEXT_SIZE_SMALL = 3;
    public static final short TEXT_SIZE_NORMAL = 4;
    public static final short TEXT_SIZE_BIG = 5;
    public static final short TEXT_SIZE_BIGGER = 6;
    public static final short TEXT_SIZE_BIGGEST = 7;
    public static final short TEXT_SIZE_HUGE = 8;

    /**
     * These codes are private, so a caller of setAlignment(short) or setFont(short) has to pass
     * the raw numbers 1 to 3 or 1 to 4.
     */
    private static final short ALIGNMENT_LEFT = 1;
    private static final short ALIGNMENT_CENTER = 2;
    private static final short ALIGNMENT_RIGHT = 3;

    private static final short FONT_STYLE_A = 1;
    private static final short FONT_STYLE_B = 2;
    private static final short FONT_STYLE_C = 3;
    private static final short FONT_STYLE_D = 4;

    private boolean bold;
    private boolean underline;
    private boolean italic;
    private boolean highlight;
    private short alignment;
    private short fontStyle;
    /**
     * Boxed so it can hold null, which setGray stores for any value outside 0 to 7.
     */
    private Integer gray;
    private short textSize;
    /**
     * Kept within 0 to 100 by setImageBrightness, its only writer.
     */
    private short imageBrightness;

    public QHPrintingStyle() {
        setBold(false);
        setItalic(false);
        setUnderline(false);
        setHighlight(false);
        setAlignmentLeft();
        setFontStyleA();
        setTextSizeNormal();
        setImageBrightness(5);
        // -1 is out of range, so gray starts as null.
        setGray(-1);
    }

    public QHPrintingStyle setAlignmentLeft() {
        alignment = ALIGNMENT_LEFT;
        return this;
    }

    public QHPrintingStyle setAlignmentCenter() {
        alignment = ALIGNMENT_CENTER;
        return this;
    }

    public QHPrintingStyle setAlignmentRight() {
        alignment = ALIGNMENT_RIGHT;
        return this;
    }

    /**
     * Stores any value; a value other than 1, 2 or 3 makes all three isAlignment checks return
     * false.
     */
    public QHPrintingStyle setAlignment(short alignment) {
        this.alignment = alignment;
        return this;
    }

    public boolean isAlignmentLeft() {
        return alignment == ALIGNMENT_LEFT;
    }

    public boolean isAlignmentCenter() {
        return alignment == ALIGNMENT_CENTER;
    }

    public boolean isAlignmentRight() {
        return alignment == ALIGNMENT_RIGHT;
    }

    /**
     * Stores any value; anything but 1 to 4 leaves every isFontStyle check false.
     */
    public QHPrintingStyle setFont(short fontStyle) {
        this.fontStyle = fontStyle;
        return this;
    }

    public QHPrintingStyle setFontStyleA() {
        fontStyle = FONT_STYLE_A;
        return this;
    }

    public QHPrintingStyle setFontStyleB() {
        fontStyle = FONT_STYLE_B;
        return this;
    }

    public QHPrintingStyle setFontStyleC() {
        fontStyle = FONT_STYLE_C;
        return this;
    }

    public QHPrintingStyle setFontStyleD() {
        fontStyle = FONT_STYLE_D;
        return this;
    }

    public Integer getGray() {
        return gray;
    }

    /**
     * Values 0 to 7 are stored, and anything else, such as -1 or 8, sets null, so getGray can
     * return null. It returns void, unlike the other setters, so it cannot be chained.
     */
    public void setGray(int gray) {
        this.gray =  gray < 0 || gray > 7 ? null : gray;
    }

    public boolean isFontStyleA() {
        return fontStyle == FONT_STYLE_A;
    }

    public boolean isFontStyleB() {
        return fontStyle == FONT_STYLE_B;
    }

    public boolean isFontStyleC() {
        return fontStyle == FONT_STYLE_C;
    }

    public boolean isFontStyleD() {
        return fontStyle == FONT_STYLE_D;
    }

    public QHPrintingStyle setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public boolean isBold() {
        return bold;
    }

    public QHPrintingStyle setItalic(boolean italic) {
        this.italic = italic;
        return this;
    }

    public boolean isItalic() {
        return italic;
    }

    public QHPrintingStyle setUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    public boolean isUnderline() {
        return underline;
    }

    public QHPrintingStyle setHighlight(boolean highlight) {
        this.highlight = highlight;
        return this;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public short getTextSize() {
        return textSize;
    }

    public QHPrintingStyle setTextSize(short textSize) {
        this.textSize = textSize;
        return this;
    }

    public QHPrintingStyle setTextSizeSmallest() {
        textSize = TEXT_SIZE_SMALLEST;
        return this;
    }

    public QHPrintingStyle setTextSizeSmaller() {
        textSize = TEXT_SIZE_SMALLER;
        return this;
    }

    public QHPrintingStyle setTextSizeSmall() {
        textSize = TEXT_SIZE_SMALL;
        return this;
    }

    public QHPrintingStyle setTextSizeNormal() {
        textSize = TEXT_SIZE_NORMAL;
        return this;
    }

    public QHPrintingStyle setTextSizeBig() {
        textSize = TEXT_SIZE_BIG;
        return this;
    }

    public QHPrintingStyle setTextSizeBigger() {
        textSize = TEXT_SIZE_BIGGER;
        return this;
    }

    public QHPrintingStyle setTextSizeBiggest() {
        textSize = TEXT_SIZE_BIGGEST;
        return this;
    }

    public QHPrintingStyle setTextSizeHuge() {
        textSize = TEXT_SIZE_HUGE;
        return this;
    }

    public int getImageBrightness() {
        return imageBrightness;
    }

    public QHPrintingStyle setImageBrightness(int imageBrightness) {
        // Clamps before narrowing to short: 150 becomes 100, -20 becomes 0 and 42 stays 42.
        // Clamping first also keeps large ints from wrapping in the cast.
        this.imageBrightness = (short) (Math.min(100, Math.max(0, imageBrightness)));
        return this;
    }

}
