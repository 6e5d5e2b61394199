/* Stand-in for the unserved Fentavel (HP605) SDK: card search results. */
package com.fentavel.sdk.listener;

import com.fentavel.sdk.card.CardInfoEntity;
import com.fentavel.sdk.card.CardReaderTypeEnum;

/**
 * Hears how a card search ended.
 */
public interface OnSearchCardListener {

    /** A card was found. */
    void onCardInfo(CardInfoEntity cardInfoEntity);

    /** The search failed; -1003 means it timed out. */
    void onError(int errorCode);

    /** The reader found no card. */
    void onNoCard(CardReaderTypeEnum cardType, boolean showError);
}
