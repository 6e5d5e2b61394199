/* Stand-in for the unserved Fentavel (HP605) SDK: what a card search found. */
package com.fentavel.sdk.card;

/**
 * The reader that found a card and, for a magnetic card, its tracks.
 */
public class CardInfoEntity {

    private final CardReaderTypeEnum mSlot;
    private final int mResultCode;
    private final String mTk1;
    private final String mTk2;
    private final String mTk3;

    CardInfoEntity(CardReaderTypeEnum slot, int resultCode, String tk1, String tk2, String tk3) {
        mSlot = slot;
        mResultCode = resultCode;
        mTk1 = tk1;
        mTk2 = tk2;
        mTk3 = tk3;
    }

    /**
     * The reader that found the card.
     */
    public CardReaderTypeEnum getCardExistslot() {
        return mSlot;
    }

    /**
     * 0 when the tracks were read.
     */
    public int getResultcode() {
        return mResultCode;
    }

    public String getTk1() {
        return mTk1;
    }

    public String getTk2() {
        return mTk2;
    }

    public String getTk3() {
        return mTk3;
    }
}
