/*
 * Keeps link navigation inside the given WebView and reports load start and load finish to a
 * callback. A counter of pending loads means only the last finish in a chain of loads reports
 * completion. clearHistory() only sets a flag, which is acted on at that final finish.
 */
package com.dornevan.webforms.html;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class QWebViewClient extends WebViewClient {
    private final QWebViewClientCallback mCallback;
    private final WebView mWebView;
    private int running;
    private boolean clearHistory;

    public QWebViewClient(WebView webView, QWebViewClientCallback callback) {
        super();
        this.mCallback = callback;
        this.mWebView = webView;
        this.running = 0;
        this.clearHistory = false;
    }

    public void clearHistory() {
        this.clearHistory = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Counts the new URL as one more pending load and loads it here; returning true stops the
        // WebView loading it a second time.
        running++;
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Ensures at least one pending load for loads that did not pass through
        // shouldOverrideUrlLoading, e.g. 0 becomes 1.
        running = Math.max(running, 1);
        mCallback.onPageLoadStart(mWebView);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Example: a link raises running to 1, onPageStarted keeps it at 1, and this finish drops
        // it to 0 and reports.
        if (--running == 0) {

            // Clearing after the new page finishes leaves that page as the only history entry.
            if (clearHistory) {
                clearHistory = false;
                view.clearHistory();
            }

            mCallback.onPageLoadFinish( mWebView );
        }
    }
}
