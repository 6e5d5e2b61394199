/* Stand-in for the unserved Fentavel (HP605) SDK: how a line of text is printed. */
package com.fentavel.sdk.print;

import android.text.Layout;

/**
 * Alignment, font, style, underline and size of printed text.
 */
public class PrnStrFormat {

    private Layout.Alignment mAli = Layout.Alignment.ALIGN_NORMAL;
    private PrnTextFont mFont = PrnTextFont.MONOSPACE;
    private PrnTextStyle mStyle = PrnTextStyle.NORMAL;
    private boolean mUnderline;
    private int mTextSize = 24;

    public void setAli(Layout.Alignment ali) {
        mAli = ali;
    }

    public Layout.Alignment getAli() {
        return mAli;
    }

    public void setFont(PrnTextFont font) {
        mFont = font;
    }

    public PrnTextFont getFont() {
        return mFont;
    }

    public void setStyle(PrnTextStyle style) {
        mStyle = style;
    }

    public PrnTextStyle getStyle() {
        return mStyle;
    }

    public void setUnderline(boolean underline) {
        mUnderline = underline;
    }

    public boolean isUnderline() {
        return mUnderline;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public int getTextSize() {
        return mTextSize;
    }
}
