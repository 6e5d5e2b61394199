package com.dornevan.webforms.commands;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.ui.activity.AnsweringWebView;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.dornevan.webforms.javaInterface.DocsJavaInterfaceBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SoapStubServer;

import java.time.Duration;
import java.net.BindException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A form opened from the program's start (login as demo, the main screen's new-document path with
 * the synced "Inspection report" type) and its page played by the test: the page's calls go to
 * the form's JavaScript interface ("Android") as the page would make them, and what the app hands
 * back to the page is read from the scripts it evaluates in the WebView ({@link AnsweringWebView}).
 * Needs {@code @Config(shadows = AnsweringWebView.class)} on the test class.
 */
public final class FormPage {

    /** Name of the synced document type whose form is opened. */
    private static final String DOC_TYPE_NAME = "Inspection report";
    private static final long TIMEOUT_MILLIS = 60_000L;

    public final NewDocActivity activity;
    public final WebView webView;
    private final DocsJavaInterfaceBase mAndroid;

    private FormPage(NewDocActivity activity) {
        this.activity = activity;
        this.webView = activity.getWebView();
        mAndroid = (DocsJavaInterfaceBase) shadowOf(webView).getJavascriptInterface("Android");
        assertNotNull("the form registers its JavaScript interface", mAndroid);
    }

    /**
     * Logs in as demo/demo, picks the form's document type on the main screen as its new-document
     * popup does, opens the form it starts and lets its page finish loading.
     */
    public static FormPage openFromStart() throws Exception {
        startServer();
        Activity main = AppLauncher.loginAs("demo", "demo");
        assertTrue("main screen after login, was " + main.getClass().getName(), main instanceof MainDocsActivity);
        // The main screen asks whether to synchronize now: yes.
        AlertDialog ask = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                ask = (AlertDialog) dialog;
            }
        }
        assertNotNull("sync-on-start question", ask);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        QDocumentType[] type = new QDocumentType[1];
        idleUntil(() -> (type[0] = onBackground(FormPage::formDocType)) != null, "the synced document type");
        ((MainDocsActivity) main).onDocTypeClick(type[0]);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("main screen opens the form", intent);
        NewDocActivity form = Robolectric.buildActivity(NewDocActivity.class, intent).setup().get();
        idleUntil(() -> form.getWebView() != null && shadowOf(form.getWebView()).getLastLoadedUrl() != null,
                "the form page to load");
        FormPage page = new FormPage(form);
        idleUntil(form::hasInjectedJS, "the form page to finish loading");
        AnsweringWebView.take();
        return page;
    }

    /**
     * As a new process would ({@link AppLauncher#freshProcess}), and forgets the scripts the page
     * got; {@link AppLauncher#launchApp} already does the former on a test's first start.
     */
    public static void forgetAppStatics() throws Exception {
        AppLauncher.freshProcess();
        AnsweringWebView.take();
    }

    /** The stand-in server, once the port is free (other runs on this machine may hold it). */
    private static void startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                SoapStubServer.start();
                return;
            } catch (BindException e) {
                if (i > 600) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** The form's document type of company 1, once synced with its form; null before. */
    private static QDocumentType formDocType() {
        for (QDocumentType t : Repositories.getDocTypesRepository().getAll()) {
            if (DOC_TYPE_NAME.equals(t.getDocTypeName()) && t.getCompanyId() == 1
                    && t.getCompressedFormFile(1).exists()) {
                return t;
            }
        }
        return null;
    }

    /**
     * The page calls {@code Android.executeCommand(tag, commandId, json)}; the screens started
     * before are forgotten, so {@link #nextStarted()} and {@link #nextStartedForResult()} tell what
     * this command starts.
     */
    public void executeCommand(String tag, int commandId, String json) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // forget
        }
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // forget
        }
        mAndroid.executeCommand(tag, commandId, json);
        idle();
    }

    /** Waits for the result the app hands to the page's onCommandResult for tag; returns it. */
    public JSONObject awaitResult(String tag, int commandId) throws Exception {
        String[] found = new String[1];
        idleUntil(() -> (found[0] = findResult(tag, commandId)) != null,
                "onCommandResult(" + tag + ", " + commandId + ")");
        return new JSONObject(found[0]);
    }

    /** The last result handed to the page's onCommandResult for tag and command, or null. */
    public String findResult(String tag, int commandId) throws JSONException {
        String result = null;
        for (String script : AnsweringWebView.scripts()) {
            JSONArray args = arguments(script, "onCommandResult(");
            if (args != null && tag.equals(args.getString(0)) && String.valueOf(commandId).equals(args.getString(1))) {
                result = args.getString(2);
            }
        }
        return result;
    }

    /** Waits until the app sets the page field tag (restoreSingleState); returns the value. */
    public Object awaitField(String tag) throws Exception {
        Object[] found = new Object[1];
        idleUntil(() -> (found[0] = findField(tag)) != null, "restoreSingleState of " + tag);
        return found[0];
    }

    /** The last value the app set in the page field tag, or null. */
    public Object findField(String tag) throws JSONException {
        Object value = null;
        for (String script : AnsweringWebView.scripts()) {
            JSONArray args = arguments(script, "restoreSingleState(");
            if (args != null) {
                JSONObject state = new JSONObject(args.getString(0));
                if (state.has(tag)) {
                    value = state.get(tag);
                }
            }
        }
        return value;
    }

    /** Scripts that hand the page a command result (onCommandResult). */
    public static long resultCount() {
        return AnsweringWebView.scripts().stream().filter(s -> s.startsWith("onCommandResult(")).count();
    }

    /** The intent the form started for a result (a camera, gallery or other screen), or null. */
    public ShadowActivity.IntentForResult nextStartedForResult() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The intent the form (or the app from it) started without waiting for a result, or null. */
    public Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The started screen answers: its result goes back to the form. */
    public void answer(ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle();
    }

    /** Starts the screen of intent as Android would and returns it (resumed). */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return screen;
    }

    /** The text of the last toast shown, or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper's due work. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock go on by millis, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (and lets background work go on) until condition holds. */
    public static void idleUntil(Callable<Boolean> condition, String what) throws Exception {
        long start = System.currentTimeMillis();
        while (!condition.call()) {
            if (System.currentTimeMillis() - start > TIMEOUT_MILLIS) {
                throw new AssertionError("timed out waiting for " + what + "; page got " + AnsweringWebView.scripts());
            }
            idleFor(20);
            Thread.sleep(20);
        }
    }

    /** Runs work off the main thread (the app's database refuses the main thread) and waits for it. */
    public static <T> T onBackground(Callable<T> work) throws Exception {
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

    /** The arguments of a call script "name(a, b, ...)" as a JSON array, or null for another script. */
    private static JSONArray arguments(String script, String call) throws JSONException {
        if (!script.startsWith(call)) {
            return null;
        }
        String body = script.substring(call.length(), script.lastIndexOf(')'));
        return new JSONArray("[" + body + "]");
    }
}
