package com.dornevan.mydocs.collector.ui.activity;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView shadow whose pages load successfully (the WebView's clients get the page's start and
 * finish callbacks) and that keeps every script the app evaluates in a page, with the callback that
 * waits for its value (the framework shadow keeps only the last), so {@link DocFormPage} can answer
 * each one as the form's page would, and a test can read all that a command hands back to the page.
 */
@Implements(WebView.class)
public class AnsweringWebView extends ShadowWebView {

    /** One evaluated script and the callback waiting for its value (may be null). */
    static final class Call {
        final String script;
        final ValueCallback<String> callback;

        Call(String script, ValueCallback<String> callback) {
            this.script = script;
            this.callback = callback;
        }
    }

    private static final List<Call> sCalls = new ArrayList<>();

    /** Every page the app loads loads successfully: the WebView's clients get the page's callbacks. */
    @Implementation
    @Override
    protected void loadUrl(String url) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        synchronized (sCalls) {
            sCalls.add(new Call(script, callback));
        }
        super.evaluateJavascript(script, callback);
    }

    /** Every script evaluated and not yet taken, oldest first. */
    public static List<String> scripts() {
        synchronized (sCalls) {
            List<String> scripts = new ArrayList<>();
            for (Call call : sCalls) {
                scripts.add(call.script);
            }
            return scripts;
        }
    }

    /** Takes the scripts evaluated since the last call, oldest first. */
    public static List<Call> take() {
        synchronized (sCalls) {
            List<Call> calls = new ArrayList<>(sCalls);
            sCalls.clear();
            return calls;
        }
    }
}
