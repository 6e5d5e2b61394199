package com.dornevan.dal;

/**
 * Whose picture an image request is for: a user's photo or a company's logo. The code is the
 * target type the server's image service takes.
 */
public enum ImageTargetType {
    USER(1),
    COMPANY_LOGO(2);

    private final int mCode;

    ImageTargetType(int code) {
        mCode = code;
    }

    /** The server's code of this target type. */
    public int getCode() {
        return mCode;
    }
}
