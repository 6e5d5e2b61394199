/* Stand-in for the unserved Zenridex PIN pad API (native, device-bound): a PIN entry request for the native PIN pad. */
package com.zenridex.pinpad;

import android.content.Context;

/**
 * A PIN entry request: the card number the PIN block is tied to.
 */
public class PinParam {

    /**
     * The card number (PAN).
     */
    public String CardNo;

    private final Context mContext;

    /**
     * A request for the PIN pad of the context's device.
     */
    public PinParam(Context context) {
        mContext = context;
    }
}
