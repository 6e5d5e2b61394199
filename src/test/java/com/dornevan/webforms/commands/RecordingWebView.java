package com.dornevan.webforms.commands;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView shadow that loads every page it is given successfully (its client gets the page's start
 * and finish callbacks, as from a real page) and keeps every script the app evaluates in the page,
 * in order (the framework shadow keeps only the last), so a test can read all that a command hands
 * back to the page.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {

    private static final List<String> sScripts = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        synchronized (sScripts) {
            sScripts.add(script);
        }
        super.evaluateJavascript(script, callback);
    }

    /** Every script evaluated so far, oldest first. */
    public static List<String> scripts() {
        synchronized (sScripts) {
            return new ArrayList<>(sScripts);
        }
    }

    /** Forgets the scripts evaluated so far. */
    public static void clearScripts() {
        synchronized (sScripts) {
            sScripts.clear();
        }
    }
}
