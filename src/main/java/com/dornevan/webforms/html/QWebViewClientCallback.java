/*
 * Receives load start and final load finish, each with the watched WebView.
 */
package com.dornevan.webforms.html;

import android.webkit.WebView;

public interface QWebViewClientCallback {
    void onPageLoadStart(WebView webView);
    void onPageLoadFinish(WebView webView);
}
