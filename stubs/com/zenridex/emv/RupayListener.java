/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): the Rupay callbacks the native kernel makes through EmvService. */
package com.zenridex.emv;

/**
 * Answers the Rupay kernel's questions.
 */
public interface RupayListener {
    int OnFinishReadAppData();

    int OnRupayCheckException(int cardType, String panInfo);

    int OnRupayRequireOnline(RupayOnlineData onlineData);

    int OnCanRemoveCard();
}
