/* Stand-in for the unserved Brother P-touch SDK: label kinds. */
package com.brother.ptouch.sdk;

/**
 * Label kinds; a printer setting names one by its index in its enum.
 */
public class LabelInfo {

    /**
     * P-touch tapes by width: 18, 24 and 36 mm.
     */
    public enum PT { W18, W24, W36 }
}
