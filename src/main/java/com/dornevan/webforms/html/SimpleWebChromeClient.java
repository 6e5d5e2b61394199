package com.dornevan.webforms.html;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the form WebView: writes the page's console messages to the log under the tag
 * "javascript", where the Java side of the form logs too.
 */
public class SimpleWebChromeClient extends WebChromeClient {

    public SimpleWebChromeClient() {
        super();
    }

    /** Logs one console message of the page with its source line. */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("javascript", consoleMessage.message() + " -- " + consoleMessage.sourceId()
                + ":" + consoleMessage.lineNumber());
        return true;
    }
}
