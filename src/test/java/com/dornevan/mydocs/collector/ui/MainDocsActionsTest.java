/*
 * Drives the main screen's long-press selection mode under Robolectric: each test opens the main
 * screen, inserts the sample documents, selects rows by long press and click, checks which action
 * items are visible, taps an action and answers its dialog, then reads the list, the tab badges,
 * the repositories and WorkManager. Two private helpers turn WorkManager queries and the
 * reflective menu lookup into plain booleans, wrapping checked exceptions as assertion errors.
 */
package com.dornevan.mydocs.collector.ui;

import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.AUTHORIZED_HQ;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.FINALIZED_WH;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.OPEN_HQ;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.PRINTED_WH;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.badge;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleFor;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleUntil;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.inBackground;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.insertSampleDocuments;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.openMainScreen;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.rowOf;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.shownRefNumbers;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.tapDialogButton;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.actionModeMenu;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.dialogMessage;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.showsText;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.tapAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The actions on the documents selected by a long press on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MainDocsActionsTest {

    @After
    public void tearDown() throws Exception {
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /**
     * Delete: offered while an open document is selected; only the open ones go, each after
     * queueing a backup delete request for it, which the drafts worker then carries out.
     */
    @Test
    public void deleteRemovesOpenDocumentsAndQueuesBackupDelete() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();
        // No drafts unique work exists before the delete, so the single entry counted after it can
        // only have been started by the delete.
        assertTrue(WorkManager.getInstance(main).getWorkInfosForUniqueWork("DocDraftsWorker").get().isEmpty());

        // The long press starts selection with the finalized document alone, for which delete
        // stays hidden; the click then adds the open document, and delete appears.
        rowOf(main, FINALIZED_WH).performLongClick();
        idleFor(300);
        assertFalse(offered(main, R.id.action_delete));
        rowOf(main, OPEN_HQ).performClick();
        idleFor(300);
        assertTrue(offered(main, R.id.action_delete));

        tapAction(main, R.id.action_delete);
        // Two documents are selected but only one is open, so the message counts 1.
        assertEquals("Only 1 of the selected documents is open and can be deleted. Delete it?", dialogMessage());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        idleFor(500);

        // The three documents that were not open remain in this order, the Open badge drops to 0
        // and the selection mode has closed, leaving no action menu.
        assertEquals(Arrays.asList(FINALIZED_WH, AUTHORIZED_HQ, PRINTED_WH), shownRefNumbers(main));
        assertEquals("0", badge(main, "Open"));
        assertNull(actionModeMenu(main));
        List<WorkInfo> backups = WorkManager.getInstance(main).getWorkInfosForUniqueWork("DocDraftsWorker").get();
        assertEquals("the backup request's worker was started", 1, backups.size());
        // Polls until every step of the drafts work has ended; the backup request queue is then
        // empty because the worker has carried the queued delete out.
        assertTrue(idleUntil(() -> workFinished(main, "DocDraftsWorker")));
        assertEquals(0L, (long) inBackground(() -> Repositories.getDocBackupRequestRepository().getCount()));
    }

    /**
     * Cancel (its item is hidden in the action bar; run as the action): the confirmed document
     * turns Canceled, waiting to be synced, and leaves its tab.
     */
    @Test
    public void cancelMarksDocumentCanceled() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();

        rowOf(main, AUTHORIZED_HQ).performLongClick();
        idleFor(300);
        assertFalse(offered(main, R.id.action_cancel));
        // tapAction runs the action even though its item is not visible, as the assertion just
        // before shows.
        tapAction(main, R.id.action_cancel);
        assertEquals("Cancel 1 document?", dialogMessage());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        idleFor(500);

        // Row id 3 is the authorized document: the copy test reads the answer id of row 3 and
        // expects the copy of the authorized row to carry it.
        QDocument canceled = inBackground(() -> Repositories.getDocumentsRepository().get(3L).getDocument());
        assertEquals(QDocStateEnum.Canceled.getCode(), (char) canceled.getDocState());
        assertTrue(canceled.isDirty());
        // Being dirty marks it as waiting to be synced; the To print badge reaching 0 shows it
        // left that tab.
        assertEquals("0", badge(main, "To print"));
    }

    /**
     * Copy, details and select all: a single document of a type that allows copies is copied
     * into a new form; its details list what it is; select all takes every listed document.
     */
    @Test
    public void copyDetailsAndSelectAll() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();
        String answerId = inBackground(() -> Repositories.getDocumentsRepository().get(3L).getDocument().getDocAnswerId());

        rowOf(main, FINALIZED_WH).performLongClick();
        idleFor(300);
        assertFalse(offered(main, R.id.action_copy));
        // The click on the only selected row clears it, so the next long press leaves the
        // authorized document as the single selection, for which copy is offered.
        rowOf(main, FINALIZED_WH).performClick();
        idleFor(300);
        rowOf(main, AUTHORIZED_HQ).performLongClick();
        idleFor(300);
        assertTrue(offered(main, R.id.action_copy));

        tapAction(main, R.id.action_details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertTrue(showsText(details.getWindow().getDecorView(), AUTHORIZED_HQ));
        assertTrue(showsText(details.getWindow().getDecorView(), "Authorized"));
        details.dismiss();

        tapAction(main, R.id.action_copy);
        // Copy starts the new-form screen with the source's answer id under "document" and the
        // isCopy flag set.
        Intent copy = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDocActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals(answerId, copy.getStringExtra("document"));
        assertTrue(copy.getBooleanExtra("isCopy", false));

        rowOf(main, PRINTED_WH).performLongClick();
        idleFor(300);
        // Select all counts every listed sample, 4 in all, regardless of the one row selected
        // before.
        tapAction(main, R.id.action_select_all);
        assertEquals("4", ((TextView) main.findViewById(R.id.action_bar_title)).getText().toString());
    }

    /** True when the unique work has run and every step of it has ended. */
    private static boolean workFinished(MainDocsActivity main, String uniqueWork) {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(main).getWorkInfosForUniqueWork(uniqueWork).get();
            // An empty list means the work was never enqueued, which counts as not finished; the
            // and-fold then makes any step still running or queued turn the result false.
            boolean finished = !infos.isEmpty();
            for (WorkInfo info : infos) {
                finished &= info.getState().isFinished();
            }
            return finished;
        } catch (Exception e) {
            // Wrapping the checked exceptions of get() lets the method serve inside the idleUntil
            // lambda without a throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * True when the item is visible in the selection mode's action menu; actionModeMenu reaches
     * that menu by reflection, hence the checked exception, and selection mode must be active when
     * this is called.
     */
    private static boolean offered(MainDocsActivity main, int itemId) {
        try {
            return actionModeMenu(main).findItem(itemId).isVisible();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
