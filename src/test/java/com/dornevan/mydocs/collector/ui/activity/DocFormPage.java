package com.dornevan.mydocs.collector.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.dornevan.mydocs.collector.R;
import com.dornevan.webforms.javaInterface.DocsJavaInterfaceBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The page of a stand-in server's form (customer, the title; notes; a photo where the form has
 * one), played under Robolectric, whose WebView runs no JavaScript: every script the app evaluates
 * is answered as the form with the app's code.js would answer it ({@link AnsweringWebView}), and
 * the page's buttons are the calls they make on the form's JavaScript interface ("Android").
 * Needs {@code @Config(shadows = AnsweringWebView.class)}.
 */
final class DocFormPage {

    private static final long TIMEOUT_MILLIS = 30_000L;

    /** The page's answers by tag, in page order; the photo holds its file URL once taken. */
    final Map<String, String> values = new LinkedHashMap<>();
    /** Every script the app evaluated in the page, oldest first. */
    final List<String> scripts = new ArrayList<>();
    /** The page's getDocumentPaymentOrder() answer (JSON), null for none. */
    String payOrder;
    /** The page's getVirtualDocs() answer (JSON), null for none. */
    String virtualDocs;
    boolean viewOnly;

    DocFormPage() {
        values.put("customer", "");
        values.put("notes", "");
        values.put("photo", "");
    }

    /** The form's JavaScript interface, as the page sees it. */
    static DocsJavaInterfaceBase android(Activity form) {
        return (DocsJavaInterfaceBase) shadowOf((WebView) form.findViewById(R.id.activity_new_doc_webview))
                .getJavascriptInterface("Android");
    }

    /** Runs the main looper's due work and answers the scripts the app evaluated. */
    void pump() throws JSONException {
        idle();
        for (AnsweringWebView.Call call : AnsweringWebView.take()) {
            String value = answer(call.script);
            if (call.callback != null) {
                call.callback.onReceiveValue(value);
            }
        }
        idle();
    }

    /** Pumps the form until condition holds. */
    void pumpUntil(Callable<Boolean> condition, String what) throws Exception {
        long start = System.currentTimeMillis();
        while (!condition.call()) {
            if (System.currentTimeMillis() - start > TIMEOUT_MILLIS) {
                throw new AssertionError("timed out waiting for " + what + "; the page got " + scripts);
            }
            pump();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper (background work going on) until condition holds. */
    static void pumpUntilTrue(Callable<Boolean> condition, String what) throws Exception {
        long start = System.currentTimeMillis();
        while (!condition.call()) {
            if (System.currentTimeMillis() - start > TIMEOUT_MILLIS) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            Thread.sleep(50);
        }
    }

    /** True once the app asked the page for a script starting with prefix. */
    boolean got(String prefix) {
        return count(prefix) > 0;
    }

    /** How many times the app asked the page for a script starting with prefix. */
    int count(String prefix) {
        int count = 0;
        for (String script : scripts) {
            if (script.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    /** The value a script evaluates to on this page, as evaluateJavascript hands it back. */
    private String answer(String script) throws JSONException {
        scripts.add(script);
        if (script.startsWith("restoreState(") || script.startsWith("restoreSingleState(")) {
            JSONObject state = new JSONObject(arguments(script).getString(0));
            for (String tag : values.keySet()) {
                if (state.has(tag)) {
                    values.put(tag, state.getString(tag));
                }
            }
            return "true";
        }
        if (script.startsWith("onCommandResult(")) {
            JSONArray args = arguments(script);
            JSONObject result = new JSONObject(args.getString(2));
            if (values.containsKey(args.getString(0)) && "true".equals(result.optString("success")) && result.has("filePath")) {
                values.put(args.getString(0), result.getString("filePath"));
            }
            return "null";
        }
        switch (script) {
            case "getState();":
                return state().toString();
            case "validateDocument()":
            case "canFinalizeDocument();":
                // The inspection form marks no answer required (the server's data dictionary
                // requires the customer); the other forms are only sent with their customer filled.
                return "true";
            case "getDocumentTitle()":
                return values.get("customer").isEmpty() ? "null" : JSONObject.quote(values.get("customer"));
            case "beforeDocumentSave();":
                return "true";
            case "verifyTemplateErrors();":
            case "verifyTemplateDuplicates();":
                return "\"\"";
            case "setModeViewOnly()":
                viewOnly = true;
                return "null";
            case "getDocumentPaymentOrder();":
                return payOrder == null ? "null" : payOrder;
            case "getVirtualDocs();":
                return virtualDocs == null ? "null" : virtualDocs;
            case "javascript:onDocumentComplete()":
                return "\"onDocumentCompleteDone\"";
            default:
                return "null";
        }
    }

    /** getState(): {answer id: {index, id, tag, field, type, value}}, as code.js builds it. */
    private JSONObject state() throws JSONException {
        JSONObject state = new JSONObject();
        int index = 0;
        for (Map.Entry<String, String> answer : values.entrySet()) {
            String tag = answer.getKey();
            String value = answer.getValue();
            JSONObject json = new JSONObject().put("index", index++).put("id", tag).put("tag", tag).put("value", value);
            if (tag.equals("photo")) {
                if (value.isEmpty()) {
                    continue;
                }
                json.put("field", "img").put("type", "ImageAnswer").put("FilePlace", value)
                        .put("imageExtension", value.substring(value.lastIndexOf('.')));
            } else {
                json.put("field", tag.equals("notes") ? "textarea" : "text").put("type", "TextAnswer");
            }
            state.put(tag, json);
        }
        return state;
    }

    /** The arguments of a call script "name(a, b, ...);" as a JSON array. */
    private static JSONArray arguments(String script) throws JSONException {
        return new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]");
    }

    /** Runs the main looper's due work. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs work off the main thread (the app's database refuses the main thread) and waits for it. */
    static <T> T onBackground(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<T> future = executor.submit(work);
            long start = System.currentTimeMillis();
            while (!future.isDone() && System.currentTimeMillis() - start < TIMEOUT_MILLIS) {
                idle();
                Thread.sleep(10);
            }
            return future.get(1, TimeUnit.SECONDS);
        } finally {
            executor.shutdownNow();
        }
    }
}
