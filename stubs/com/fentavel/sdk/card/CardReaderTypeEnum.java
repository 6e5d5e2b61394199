/* Stand-in for the unserved Fentavel (HP605) SDK: card slot kinds. */
package com.fentavel.sdk.card;

/**
 * Which readers a search uses, or which one found the card.
 */
public enum CardReaderTypeEnum {
    MAG_CARD(0x01), MAG_IC_RF_CARD(0x07);

    private final int mType;

    CardReaderTypeEnum(int type) {
        mType = type;
    }

    /**
     * The readers as bits: 1 magnetic, 2 chip, 4 contactless.
     */
    public int getType() {
        return mType;
    }
}
