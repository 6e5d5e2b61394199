package com.dornevan.mydocs.collector.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleFor;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.inBackground;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.SyncActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Shared steps of the sync tests: a fresh application state, logging in, opening the sync screen,
 * running a chain and waiting for it, and reading the sync logs.
 */
public final class SyncTestSupport {
    /** The answer ids of the server's documents: demo's two and another user's. */
    static final String DOC_1 = "8f14e45f-ceea-467a-9575-000000000001";
    static final String DOC_2 = "8f14e45f-ceea-467a-9575-000000000002";
    static final String DOC_3 = "8f14e45f-ceea-467a-9575-000000000003";
    private static final long CHAIN_TIMEOUT_MILLIS = 60_000L;
    private static Set<UUID> sLastChainIds;

    private SyncTestSupport() {
    }

    /**
     * Before a test: no chain seen yet. (The first start of the program, AppLauncher, forgets what
     * an earlier test left in static fields.)
     */
    static void setUp() {
        sLastChainIds = null;
    }

    /** Enqueues the chain as the app does and waits until every step of it has ended. */
    static List<WorkInfo> runChain(SyncTypeEnum type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        type.enqueue(app);
        return waitForChain();
    }

    /**
     * Waits (running the main looper) until a sync chain other than the one this method returned
     * last has started and every step of it has ended.
     */
    static List<WorkInfo> waitForStartedChain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < CHAIN_TIMEOUT_MILLIS) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app)
                    .getWorkInfosForUniqueWork(SyncTypeEnum.class.getSimpleName()).get();
            Set<UUID> ids = new HashSet<>();
            boolean finished = !infos.isEmpty();
            for (WorkInfo info : infos) {
                ids.add(info.getId());
                finished &= info.getState().isFinished();
            }
            if (finished && !ids.equals(sLastChainIds)) {
                sLastChainIds = ids;
                return infos;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no sync chain ran in " + CHAIN_TIMEOUT_MILLIS + " ms: "
                + WorkManager.getInstance(app).getWorkInfosForUniqueWork(SyncTypeEnum.class.getSimpleName()).get());
    }

    /** Waits (running the main looper) until every step of the sync chain has ended. */
    public static List<WorkInfo> waitForChain() throws Exception {
        return waitForWork(SyncTypeEnum.class.getSimpleName());
    }

    /** Waits (running the main looper) until every step of the unique work has ended. */
    static List<WorkInfo> waitForWork(String uniqueName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < CHAIN_TIMEOUT_MILLIS) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get();
            boolean finished = !infos.isEmpty();
            for (WorkInfo info : infos) {
                finished &= info.getState().isFinished();
            }
            if (finished) {
                return infos;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(uniqueName + " did not end in " + CHAIN_TIMEOUT_MILLIS + " ms");
    }

    /**
     * Starts the program, logs in as demo, answers "no" to the sync-on-start question and
     * returns the main screen.
     */
    static MainDocsActivity loginToMainScreen() throws Exception {
        MainDocsActivity main = login();
        Dialog question = ShadowDialog.getLatestDialog();
        if (question instanceof AlertDialog && question.isShowing()) {
            ((AlertDialog) question).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idleFor(100);
        }
        return main;
    }

    /** Starts the program, logs in as demo and returns the main screen. */
    static MainDocsActivity login() throws Exception {
        Activity front = AppLauncher.loginAs("demo", "demo");
        assertTrue("main screen after login, was " + front.getClass().getName(), front instanceof MainDocsActivity);
        idleFor(300);
        return (MainDocsActivity) front;
    }

    /** Taps the drawer's sync item and returns the sync screen it opens. */
    static SyncActivity openSyncScreen(MainDocsActivity main) throws Exception {
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_main_sync, 0));
        idleFor(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SyncActivity.class.getName(), next.getComponent().getClassName());
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, next).setup().get();
        idleFor(300);
        return sync;
    }

    /**
     * Checks (off the main thread) that company 1's folders and document types of the server are
     * stored, and none of company 2.
     */
    static void assertCompanyFoldersAndTypesStored() throws Exception {
        inBackground(() -> {
            assertNotNull(Repositories.getContainersRepository().get(10));
            assertNotNull(Repositories.getContainersRepository().get(11));
            assertNull(Repositories.getContainersRepository().get(20));
            assertNotNull(Repositories.getDocTypesRepository().get(1));
            assertNotNull(Repositories.getDocTypesRepository().get(2));
            assertNull(Repositories.getDocTypesRepository().get(3));
            return null;
        });
    }

    /** Checks (off the main thread) that demo's two documents of the server are stored, and not the third. */
    static void assertDemoDocumentsStored() throws Exception {
        inBackground(() -> {
            assertNotNull(Repositories.getDocumentsRepository().get(DOC_1));
            assertNotNull(Repositories.getDocumentsRepository().get(DOC_2));
            // The third is another user's.
            assertNull(Repositories.getDocumentsRepository().get(DOC_3));
            return null;
        });
    }

    /** The last sync log of each part, by part id. */
    static Map<Integer, DocsSyncLog> lastLogs() throws Exception {
        return inBackground(() -> {
            Map<Integer, DocsSyncLog> logs = new HashMap<>();
            for (DocsSyncLog log : Repositories.getDocsSyncLogsRepository().getLogsGroupedBySyncPart()) {
                logs.put(log.getSyncPartId(), log);
            }
            return logs;
        });
    }

    /** The state of the last sync log of each part, by part id. */
    static Map<Integer, Integer> lastStates() throws Exception {
        Map<Integer, Integer> states = new HashMap<>();
        for (Map.Entry<Integer, DocsSyncLog> e : lastLogs().entrySet()) {
            states.put(e.getKey(), e.getValue().getSyncStateId());
        }
        return states;
    }
}
