package com.dornevan.mydocs.collector.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.MainScreenTestSupport;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.SyncActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The sync screen, opened from the main screen's drawer after logging in as demo: its button runs
 * a full sync against the server stand-in and lists each part's log; its stop button cancels it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SyncScreenTest {

    @Before
    public void setUp() throws Exception {
        SyncTestSupport.setUp();
    }

    @After
    public void tearDown() throws Exception {
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /**
     * The sync button runs a full sync: every part ends finished (one row each), the server's
     * folders, types, documents of demo with their attachment, print numbers, schedules and data
     * fields are stored, and the main screen lists the documents.
     */
    @Test
    public void fullSyncFillsMainScreenWithServerDocuments() throws Exception {
        MainDocsActivity main = SyncTestSupport.loginToMainScreen();
        SyncActivity sync = SyncTestSupport.openSyncScreen(main);

        sync.findViewById(R.id.refresh_button).performClick();
        for (WorkInfo step : SyncTestSupport.waitForChain()) {
            assertEquals(WorkInfo.State.SUCCEEDED, step.getState());
        }
        SyncTestSupport.waitForWork("DocDraftsWorker");
        MainScreenTestSupport.idleFor(500);

        // One row per part, each done.
        List<String> rows = rowTexts(sync.findViewById(R.id.recycler_view));
        assertEquals(rows.toString(), 10, rows.size());
        for (String row : rows) {
            assertTrue(row, row.contains(sync.getString(R.string.sync_state_finished)));
        }
        assertTrue(rows.toString(), String.join("|", rows).contains("2 folders downloaded"));
        SyncTestSupport.assertCompanyFoldersAndTypesStored();
        SyncTestSupport.assertDemoDocumentsStored();
        MainScreenTestSupport.inBackground(() -> {
            assertNotNull(Repositories.getAttachmentsRepository().get(101L).getData());
            assertFalse(Repositories.Shared.docTypeNumbersByImeiRepository().get(1).isEmpty());
            assertFalse(Repositories.getSchedulesExecutionsRepository().getPending().isEmpty());
            assertNotNull(Repositories.getDocumentsDataFieldsRepository().getDocumentsDataField(1));
            return null;
        });

        // Back on the main screen, the server's documents of demo are listed.
        shadowOf(sync).clickMenuItem(android.R.id.home);
        assertTrue(sync.isFinishing());
        MainScreenTestSupport.idleFor(1000);
        List<String> shown = MainScreenTestSupport.shownRefNumbers(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("INSP-0001", "DELIV-0001")));
    }

    /** The stop button, shown while the sync runs, cancels the steps still to run. */
    @Test
    public void stopButtonCancelsSync() throws Exception {
        MainDocsActivity main = SyncTestSupport.loginToMainScreen();
        SyncActivity sync = SyncTestSupport.openSyncScreen(main);
        View stop = sync.findViewById(R.id.stop_refresh_button);

        sync.findViewById(R.id.refresh_button).performClick();
        long end = System.currentTimeMillis() + 5_000L;
        while (stop.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            MainScreenTestSupport.idleFor(20);
        }
        stop.performClick();

        for (WorkInfo step : SyncTestSupport.waitForChain()) {
            if (step.getTags().contains("AfterSyncWorker")) {
                assertEquals(WorkInfo.State.CANCELLED, step.getState());
            }
        }
        MainScreenTestSupport.idleFor(300);
        assertEquals(View.VISIBLE, sync.findViewById(R.id.refresh_button).getVisibility());
    }

    /** The texts of each row of the list, joined. */
    private static List<String> rowTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            collectTexts(list.getChildAt(i), text);
            rows.add(text.toString());
        }
        return rows;
    }

    private static void collectTexts(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(" / ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
