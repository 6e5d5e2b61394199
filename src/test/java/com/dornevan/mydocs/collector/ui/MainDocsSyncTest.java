/*
 * Tests the two ways the main screen starts a sync: the question asked at start and the list's
 * pull-to-refresh. finishedSync polls WorkManager's unique work, named after SyncTypeEnum, until a
 * chain whose step ids are all new has finished in full, and returns its WorkInfos. workers turns
 * the step tags into worker simple names so a test can tell a full sync from a document pull-down.
 * The remembered-answer test relies on order: the first chain's steps are passed to the second
 * wait so that chain is not mistaken for the new one.
 */
package com.dornevan.mydocs.collector.ui;

import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleFor;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleUntil;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.latestToastText;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.loginToMainScreen;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.openMainScreen;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.tapDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.fragment.QDocumentsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The main screen's ways into the sync: its question at start and its pull-to-refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MainDocsSyncTest {

    @After
    public void tearDown() throws Exception {
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /**
     * Answering "yes" with "do not ask again" runs a full sync (no folders yet) and is remembered:
     * the next start asks nothing and pulls the documents down at once.
     */
    @Test
    public void syncOnStartAnswerIsRemembered() throws Exception {
        // Logging in leads to the start-up sync question, which is the latest dialog.
        MainDocsActivity main = loginToMainScreen();
        Dialog question = ShadowDialog.getLatestDialog();
        ((CheckBox) question.findViewById(R.id.dialog_ask_sync_on_start_checkbox)).setChecked(true);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        List<WorkInfo> fullSync = finishedSync(main, Collections.emptyList());
        // With no folders yet, the first sync is the full chain, which includes the containers
        // worker.
        assertEquals("full sync: 12 steps", 12, fullSync.size());
        assertTrue(workers(fullSync).contains("DocContainersWorker"));
        assertFalse(DocsApplicationPreferences.get().isToAskSyncOnStart());
        assertTrue(DocsApplicationPreferences.get().isToSyncOnStart());

        // A second launch of the main screen stands for the next start, which should use the
        // remembered answer.
        MainDocsActivity next = Robolectric.buildActivity(MainDocsActivity.class).setup().get();
        idleFor(300);
        // Every shown dialog must be the first question or lack its checkbox, so no second sync
        // question was shown.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue("asked again", shown == question || shown.findViewById(R.id.dialog_ask_sync_on_start_checkbox) == null);
        }
        // The first chain's step ids are excluded, so only the new chain's finish counts: 5 steps
        // with the documents worker and no containers worker.
        List<WorkInfo> pullDown = finishedSync(next, fullSync);
        assertEquals("pull-down: 5 steps", 5, pullDown.size());
        assertTrue(workers(pullDown).contains("DocumentsWorker"));
        assertFalse(workers(pullDown).contains("DocContainersWorker"));
    }

    /**
     * Pulling the list down without a network starts no sync; it stops the spinner and says
     * there is no connection.
     */
    @Test
    public void refreshOfflineSaysSo() throws Exception {
        MainDocsActivity main = openMainScreen();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the screen sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ViewPager pager = main.findViewById(R.id.view_pager);
        // instantiateItem returns the fragment the pager already holds for the current page, so
        // the refresh layout found is the one on screen.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        SwipeRefreshLayout refresh = page.requireView().findViewById(R.id.refresh_layout);
        // The spinner is turned on first so the later check shows that the refresh handler itself
        // switched it off.
        refresh.setRefreshing(true);
        ((QDocumentsFragment) page).onRefresh();
        idleFor(300);

        assertFalse(refresh.isRefreshing());
        assertEquals(main.getString(R.string.exception_no_internet_connection), latestToastText());
        // No sync was queued under the unique work name.
        assertTrue(WorkManager.getInstance(main).getWorkInfosForUniqueWork(SyncTypeEnum.class.getSimpleName()).get().isEmpty());
    }

    /**
     * Waits until a sync chain other than the one given has run to its end; returns its steps.
     */
    private static List<WorkInfo> finishedSync(MainDocsActivity main, List<WorkInfo> notThis) throws Exception {
        // Holds the ids of an earlier chain so a chain that finished before is not taken as the
        // new one.
        Set<UUID> previous = new HashSet<>();
        for (WorkInfo step : notThis) {
            previous.add(step.getId());
        }
        WorkManager workManager = WorkManager.getInstance(main);
        // A one-element array lets the lambda store the last read chain, since a lambda can only
        // use effectively final locals.
        List<WorkInfo>[] chain = new List[1];
        assertTrue("a sync ran", idleUntil(() -> {
            try {
                chain[0] = workManager.getWorkInfosForUniqueWork(SyncTypeEnum.class.getSimpleName()).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The chain counts as done only if it is not empty and each step has finished with an
            // id not in previous. For example, a fresh 12-step chain passes only once all 12 steps
            // have finished.
            boolean finished = !chain[0].isEmpty();
            for (WorkInfo step : chain[0]) {
                finished &= step.getState().isFinished() && !previous.contains(step.getId());
            }
            return finished;
        }));
        return chain[0];
    }

    /** The simple names of the workers of the steps that ran (each step is tagged with its worker's class name). */
    private static Set<String> workers(List<WorkInfo> steps) {
        Set<String> names = new HashSet<>();
        for (WorkInfo step : steps) {
            for (String tag : step.getTags()) {
                // Only dotted tags are taken as class names; "a.b.DocumentsWorker" gives
                // "DocumentsWorker", and tags without a dot are skipped.
                if (tag.contains(".")) {
                    names.add(tag.substring(tag.lastIndexOf('.') + 1));
                }
            }
        }
        return names;
    }
}
