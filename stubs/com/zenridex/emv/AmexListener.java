/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): the Amex callbacks the native kernel makes through EmvService. */
package com.zenridex.emv;

/**
 * Answers the Amex kernel's questions.
 */
public interface AmexListener {
    int OnAmexCheckException(int cardType, String panInfo);

    int OnAmexRequireOnline();

    int OnAmexInputPin();

    int OnAmexMessage(int index, int action);
}
