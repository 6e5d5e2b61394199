/*
 * Holds the marker token that must open every command message.
 */
package com.dornevan.mydocs.collector.firebase;

public class DocsFirebaseConstants
{
    public static final class QOSDCommand
    {
        public static final String KEY = "#QMXDOCS";

        private QOSDCommand() { }
    }
}
