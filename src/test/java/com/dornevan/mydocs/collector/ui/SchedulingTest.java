package com.dornevan.mydocs.collector.ui;

import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleFor;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleUntil;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.inBackground;
import static com.dornevan.mydocs.collector.ui.activity.NewDocActivityTest.clickableIn;
import static com.dornevan.mydocs.collector.ui.activity.NewDocActivityTest.findText;
import static com.dornevan.mydocs.collector.ui.activity.NewDocActivityTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.service.sync.SyncTestSupport;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.dornevan.mydocs.collector.ui.activity.SchedulingActivity;
import com.dornevan.mydocs.collector.ui.activity.SchedulingExecutionsActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.Map;

import stubserver.SoapStubServer;

/**
 * Schedules: the schedules screen and its executions (opened from the main screen's drawer), the
 * due-schedule dialog of the main screen and the application's due-schedule watcher, against the
 * server stand-in's schedule "Monthly fire inspection" with its two due executions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SchedulingTest {

    /** The deferral test changes the stand-in's executions: the next test gets a fresh stand-in. */
    @After
    public void tearDown() {
        SoapStubServer.stop();
    }

    /**
     * The schedules screen starts empty; pulling to refresh downloads the schedules and their
     * executions, and the search narrows the list.
     */
    @Test
    public void schedulesScreenRefreshesAndSearches() throws Exception {
        MainDocsActivity main = MainScreenTestSupport.openMainScreen();
        SchedulingActivity schedules = openSchedules(main);
        assertEquals(View.VISIBLE, schedules.findViewById(R.id.no_scheduling_warning).getVisibility());

        schedules.onRefresh();
        SyncTestSupport.waitForChain();
        View root = schedules.getWindow().getDecorView();
        assertTrue("schedule listed", idleUntil(() -> findText(root, "Monthly fire inspection") != null));
        assertEquals(View.GONE, schedules.findViewById(R.id.no_scheduling_warning).getVisibility());

        Toolbar actionBar = schedules.findViewById(R.id.action_bar);
        SearchView search = (SearchView) actionBar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("nothing like it", true);
        assertTrue("no schedule matches", idleUntil(() -> findText(root, "Monthly fire inspection") == null));
        assertEquals(View.VISIBLE, schedules.findViewById(R.id.no_scheduling_warning).getVisibility());
        search.setQuery("fire", true);
        assertTrue("the schedule matches", idleUntil(() -> findText(root, "Monthly fire inspection") != null));
    }

    /**
     * After a full sync, a schedule's row opens its executions; an execution with a document
     * opens that document, and the info item shows the schedule's details.
     */
    @Test
    public void executionsScreenListsExecutionsAndOpensTheirDocument() throws Exception {
        MainDocsActivity main = loginAndSync();
        // The first execution was done as document INSP-0001, as the sync would store it.
        inBackground(() -> {
            DocSchedulingExecution execution = firstExecution();
            execution.setExecutionDocId(Repositories.getDocumentsRepository().get(DOC_1).getDocument().getDocId());
            return Repositories.getSchedulesExecutionsRepository().add(execution);
        });
        SchedulingActivity schedules = openSchedules(main);
        View listRoot = schedules.getWindow().getDecorView();
        assertTrue(idleUntil(() -> findText(listRoot, "Monthly fire inspection") != null));
        assertNotNull("demo may create inspections", findText(listRoot, "Open"));

        clickableIn(rowOf(findText(listRoot, "Monthly fire inspection"))).performClick();
        Intent intent = shadowOf(schedules).getNextStartedActivity();
        assertEquals(SchedulingExecutionsActivity.class.getName(), intent.getComponent().getClassName());
        SchedulingExecutionsActivity executions = Robolectric.buildActivity(SchedulingExecutionsActivity.class, intent).setup().get();
        View root = executions.getWindow().getDecorView();
        assertTrue("both executions listed", idleUntil(() -> findText(root, "#1") != null && findText(root, "#2") != null));

        clickableIn(rowOf(findText(root, "#1"))).performClick();
        assertTrue(idleUntil(() -> shadowOf(executions).peekNextStartedActivity() != null));
        Intent open = shadowOf(executions).getNextStartedActivity();
        assertEquals(NewDocActivity.class.getName(), open.getComponent().getClassName());
        long docId = inBackground(() -> Repositories.getDocumentsRepository().get(DOC_1).getDocument().getDocId());
        assertEquals(docId, open.getLongExtra("QDocumentOpenId", -1));

        shadowOf(executions).clickMenuItem(R.id.action_info);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Total executions") != null));
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(details, "Fire insp."));
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        assertNotNull("valid from is the served day", findText(details, dateFormat.format(1764633600000L)));
    }

    /**
     * After a sync the main screen asks for each due execution: postponing needs a reason, and
     * with one the stand-in records the deferral; starting the next creates a document of the
     * schedule's type and opens it.
     */
    @Test
    public void dueScheduleDialogPostponesWithReasonAndStartsDocument() throws Exception {
        MainDocsActivity main = loginAndSync();
        assertTrue("due schedule dialog shown", idleUntil(() -> scheduleDialog() != null));
        View dialog = scheduleDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "1/2"));
        long first = findText(dialog, "#1") != null ? 1 : 2;

        dialog.findViewById(R.id.doc_scheduling_negative_wrapper).performClick();
        dialog.findViewById(R.id.doc_scheduling_positive_wrapper).performClick();
        assertNotNull("a reason is required",
                ((TextInputLayout) dialog.findViewById(R.id.doc_scheduling_reason_layout)).getError());
        assertNotNull("still the first execution", findText(dialog, "1/2"));

        ((android.widget.EditText) dialog.findViewById(R.id.doc_scheduling_reason_text)).setText("Site closed today");
        dialog.findViewById(R.id.doc_scheduling_positive_wrapper).performClick();
        assertNotNull("next execution asked", findText(dialog, "2/2"));

        // Started before the main looper runs again: once the deferral is stored, the main screen
        // reloads its due schedules, and a reload that read them before this tap asks again after it.
        dialog.findViewById(R.id.doc_scheduling_positive_wrapper).performClick();
        assertTrue(idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDocActivity.class.getName(), open.getComponent().getClassName());
        QDocument created = inBackground(() -> Repositories.getDocumentsRepository()
                .get(open.getLongExtra("QDocumentOpenId", -1)).getDocument());
        assertEquals(1, created.getDocTypeId().intValue());
        assertTrue("the stand-in records the deferral", idleUntil(() -> {
            Map<String, Object> execution = serverExecution(first);
            return "D".equals(execution.get("g")) && execution.toString().contains("Site closed today");
        }));
        assertFalse(scheduleDialog() != null);
    }

    /**
     * Executions that fall due while the main screen is hidden raise the ongoing notification,
     * which leads back to the main screen.
     */
    @Test
    public void watcherNotifiesDueSchedulesWhileMainScreenIsHidden() throws Exception {
        MainDocsActivity main = MainScreenTestSupport.openMainScreen();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_main_scheduling, 0));
        Activity front = AppLauncher.followStartedActivities(main);
        assertTrue(front instanceof SchedulingActivity);

        ((SchedulingActivity) front).onRefresh();
        SyncTestSupport.waitForChain();
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        assertTrue("notification raised", idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("C501", notification.getChannelId());
        assertTrue(shadowOf(notification).getContentTitle().toString().contains("2"));
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainDocsActivity.class.getName(), target.getComponent().getClassName());
        assertNull("no dialog over a hidden main screen", scheduleDialog());
    }

    // ---------------------------------------------------------------- steps

    /** The answer id of the server's document INSP-0001. */
    private static final String DOC_1 = "8f14e45f-ceea-467a-9575-000000000001";

    /** Logs in as demo, answers "yes" to synchronizing now and waits for the full sync. */
    static MainDocsActivity loginAndSync() throws Exception {
        MainDocsActivity main = MainScreenTestSupport.loginToMainScreen();
        MainScreenTestSupport.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        SyncTestSupport.waitForChain();
        idleFor(300);
        return main;
    }

    /** Taps the drawer's schedules item and returns the screen it opens. */
    private static SchedulingActivity openSchedules(MainDocsActivity main) throws InterruptedException {
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_main_scheduling, 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SchedulingActivity.class.getName(), intent.getComponent().getClassName());
        SchedulingActivity schedules = Robolectric.buildActivity(SchedulingActivity.class, intent).setup().get();
        idleFor(300);
        return schedules;
    }

    /** The due-schedule dialog showing, or null. */
    private static Dialog scheduleDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.doc_scheduling_positive_wrapper) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The stored execution #1 (off the main thread). */
    private static DocSchedulingExecution firstExecution() {
        for (com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecutionAndSchedule pending
                : Repositories.getSchedulesExecutionsRepository().getPending()) {
            if (pending.getSchedulingExecution().getDocSchedulingExecutionId() == 1L) {
                return pending.getSchedulingExecution();
            }
        }
        return null;
    }

    /** The stand-in's execution with that id. */
    private static Map<String, Object> serverExecution(long id) {
        for (Map<String, Object> execution : SoapStubServer.scheduleExecutions()) {
            if (((Number) execution.get("a")).longValue() == id) {
                return execution;
            }
        }
        throw new AssertionError("no execution " + id);
    }
}
