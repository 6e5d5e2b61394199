package com.dornevan.mydocs.collector.print;

import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.badge;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.loginToMainScreen;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.tapDialogButton;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivityTest;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.SoapStubServer;

/**
 * Shared steps of the print and payment tests: the main screen after a synchronization, running
 * the main looper (its clock ahead of the real one, for the screens' delays) until a condition
 * holds, and reading the events the server stand-in received.
 */
public final class PrintTestSupport {

    private static final long TIMEOUT_MILLIS = 40_000L;

    private PrintTestSupport() {
    }

    /**
     * Logs in as demo, answers yes to synchronizing now and waits for the sync to end; then
     * validates the network and waits for the theme download.
     */
    public static MainDocsActivity syncedMainScreen() throws Exception {
        MainDocsActivity main = loginToMainScreen();
        pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(),
                "the question whether to synchronize now");
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        pumpUntil(() -> "2".equals(badge(main, "All")) && workFinished(main, SyncTypeEnum.class.getSimpleName()),
                "the documents synced");
        validatedNetworkAndTheme(main);
        return main;
    }

    /**
     * Validates the network and waits for the theme download the main screen queued at its start,
     * which runs on that network: its message, when the theme changed, shows now and not over a
     * later dialog.
     */
    public static void validatedNetworkAndTheme(MainDocsActivity main) throws Exception {
        NewDocActivityTest.validatedNetwork();
        pumpUntil(() -> workFinished(main, "ThemeWorker"), "the theme downloaded");
    }

    /**
     * Runs the main looper, its clock moving 100 ms per 10 ms of real time (background work goes on
     * meanwhile), until the condition holds; fails after 40 s.
     */
    public static void pumpUntil(Callable<Boolean> condition, String what) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when the unique work has run and every step of it has ended. */
    public static boolean workFinished(Context context, String uniqueWork) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(uniqueWork).get();
        boolean finished = !infos.isEmpty();
        for (WorkInfo info : infos) {
            finished &= info.getState().isFinished();
        }
        return finished;
    }

    /** The events of that code the server stand-in received whose parameters mention text. */
    public static List<Map<String, Object>> serverEvents(int code, String text) {
        List<Map<String, Object>> events = new ArrayList<>();
        for (Map<String, Object> event : SoapStubServer.events()) {
            if (((Number) event.get("code")).intValue() == code && String.valueOf(event.get("params")).contains(text)) {
                events.add(event);
            }
        }
        return events;
    }

    /** The message of the dialog showing in front, "" when none shows one. */
    public static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Asserts and returns the single element of the list. */
    public static <T> T single(List<T> list, String what) {
        assertTrue("one " + what + ", got " + list, list.size() == 1);
        return list.get(0);
    }
}
