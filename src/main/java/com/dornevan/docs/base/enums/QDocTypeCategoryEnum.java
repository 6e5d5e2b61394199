/*
 * Describes document type categories. Each category carries an id, a code, display text, a plus
 * flag, fill and border colours, a right-message string resource, and a show-login flag.
 * from(String) matches codes after upper-casing them with the root locale, and from(Integer)
 * matches ids; both return None for null or unmatched input.
 */
package com.dornevan.docs.base.enums;

import android.graphics.Color;

import java.util.Locale;

import com.dornevan.docs.base.R;

public enum QDocTypeCategoryEnum {
	/**
	 * The border value 0xFFFFFF has a zero alpha byte, so as an ARGB colour it is fully
	 * transparent. The later constants copy it through None.getBorderColor(), which works because
	 * None is constructed first.
	 */
	None(-1, "", "--", false, 0xFFC1C1C1, 0xFFFFFF, R.string.pdf_portrait_a4_credential_px_type_a14_right_message),
	VIP(1, "VIP", "VIP", false, Color.BLACK, None.getBorderColor(), R.string.pdf_portrait_a4_credential_px_type_a14_right_message),
    /**
     * The code "AMAIS" keeps APlus apart from A in lookups, even though both display "A"; only
     * APlus sets showPlus.
     */
    APlus(2, "AMAIS", "A", true, 0xFFFF00FF, None.getBorderColor(), R.string.pdf_portrait_a4_credential_px_type_a14_right_message),
	A(3, "A", "A", false, 0xFFFF00FF, None.getBorderColor(), R.string.pdf_portrait_a4_credential_px_type_a14_right_message),
	B(4, "B", "B", false, 0xFFFFFF00, None.getBorderColor(), R.string.pdf_portrait_a4_credential_px_type_a14_right_message),
	C(5, "C", "C", false, 0xFFF37021, None.getBorderColor(), R.string.pdf_portrait_a4_credential_px_type_a14_right_message),
	D(6, "D", "D", false, 0xFFFFFF00, None.getBorderColor(), R.string.pdf_portrait_a4_credential_px_type_a14_right_message),
	E(7, "E", "E", false, Color.GREEN, None.getBorderColor(), R.string.pdf_portrait_a4_credential_px_type_a14_right_message),
	F(8, "F", "F", false, Color.BLUE, None.getBorderColor(), R.string.pdf_portrait_a4_credential_px_type_a14_right_message);

    private final int mId;
    private final String mCode;
    private final String mText;
    private final boolean mShowPlus;
    private final int mColor;
    private final int mBorderColor;
    /**
     * These two are set only in the constructor. Every constant uses the seven-argument
     * constructor, which passes false, so isShowLogin returns false for all of them.
     */
    private int mRightMessageRes;
    private boolean mShowLogin;

	QDocTypeCategoryEnum(int id, String code, String text, boolean showPlus, int color, int pBorderColor, int pRightMessageRes) {
        this(id, code, text, showPlus, color, pBorderColor, pRightMessageRes, false);
    }

	QDocTypeCategoryEnum(int id, String code, String text, boolean showPlus, int color, int pBorderColor, int pRightMessageRes, boolean pShowLogin) {
        mId = id;
        mCode = code;
        mText = text;
        mShowPlus = showPlus;
        mColor = color;
        mBorderColor = pBorderColor;
        mRightMessageRes = pRightMessageRes;
        mShowLogin = pShowLogin;
    }

    public int getId() {
        return mId;
    }

    public String getCode() {
        return mCode;
    }

    public int getColor() {
        return mColor;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public int getRightMessageRes() {
        return mRightMessageRes;
    }

    public boolean isShowLogin() {
         return mShowLogin;
    }

	public String getText() {
        return mText;
    }

    public boolean isShowPlus() {
        return mShowPlus;
    }

	/**
	 * Upper-cases the input with the root locale before comparing, so "vip" gives VIP and
	 * "amais" gives APlus. Null or unknown input gives None.
	 */
	public static QDocTypeCategoryEnum from(String pCode) {
        QDocTypeCategoryEnum result = None;
        if (pCode != null) {
            String codeUC = pCode.toUpperCase(Locale.ROOT);
            for (QDocTypeCategoryEnum s : QDocTypeCategoryEnum.values()) {
                if (s.getCode().equals(codeUC)) {
                    result = s;
                    break;
                }
            }
        }
        return result;
    }

	/**
	 * For example, from(Integer.valueOf(2)) gives APlus. -1 matches None itself, and null or an id
	 * like 9 also gives None.
	 */
	public static QDocTypeCategoryEnum from(Integer pCodtdocAcc) {
		QDocTypeCategoryEnum result = None;
		if ( pCodtdocAcc != null ) {
			for (QDocTypeCategoryEnum s : QDocTypeCategoryEnum.values()) {
				if (s.getId() == pCodtdocAcc.intValue() ) {
					result = s;
					break;
				}
			}
		}
        return result;
    }
}
