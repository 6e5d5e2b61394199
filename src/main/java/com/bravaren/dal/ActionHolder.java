package com.bravaren.dal;

/**
 * An action shown as a tile by ActionHolderView: its title, icon, colour and whether it can be
 * used.
 */
public class ActionHolder {

    private final String mText;
    private final int mImgId;
    private final int mColor;
    private final boolean mEnabled;

    /** Creates an action with its title, icon resource, background colour (0 = none) and state. */
    public ActionHolder(String text, int imgId, int color, boolean enabled) {
        mText = text;
        mImgId = imgId;
        mColor = color;
        mEnabled = enabled;
    }

    /** The title. */
    public String getText() {
        return mText;
    }

    /** The icon drawable resource. */
    public int getImgId() {
        return mImgId;
    }

    /** The background colour, 0 for none. */
    public int getColor() {
        return mColor;
    }

    /** Whether the action can be used. */
    public boolean isEnabled() {
        return mEnabled;
    }
}
