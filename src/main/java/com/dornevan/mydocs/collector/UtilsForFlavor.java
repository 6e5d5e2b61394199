/*
 * Fixed answers for flavor hooks: copying is offered, and password updates do nothing.
 */
package com.dornevan.mydocs.collector;

public class UtilsForFlavor {

    public static boolean showDocumentCopyOption() {
        return true;
    }

    public static void onCipherPasswordUpdated() {

    }
}
