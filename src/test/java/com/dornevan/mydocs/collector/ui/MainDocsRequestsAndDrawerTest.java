/*
 * Covers two routes off the main screen: the pending-requests menu item, which appears once a
 * new-document request is stored, and the navigation drawer items, which each start their own
 * screen. Repository writes run through inBackground, then the test idles so the screen can notice
 * the change before checking menu visibility. assertOpens takes the next started intent, checks
 * its target and builds that activity to confirm it stays open. Each call uses up one started
 * intent, so every drawer action has to be checked right after it is performed.
 */
package com.dornevan.mydocs.collector.ui;

import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.badge;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleFor;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.inBackground;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.insertSampleDocuments;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.openMainScreen;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.optionsMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.preferences.ui.SettingsMenuActivity;
import com.dornevan.mydocs.collector.requests.NewDocRequest;
import com.dornevan.mydocs.collector.ui.activity.DocsPayOrdersActivity;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.dornevan.mydocs.collector.ui.activity.RequestsActivity;
import com.dornevan.mydocs.collector.ui.activity.SchedulingActivity;
import com.dornevan.mydocs.collector.ui.activity.SyncActivity;
import com.dornevan.payment.common.dal.DocsPayOrder;
import com.google.android.material.navigation.NavigationView;
import com.ralrivik.dal.QuatenusMessageBody;
import com.ralrivik.ui.async.AsyncMessagesListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's pending-requests dialog and its drawer's way to the other screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MainDocsRequestsAndDrawerTest {

    @After
    public void tearDown() throws Exception {
        // Cancels leftover background work so it does not spill into other tests.
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /**
     * A request for a new document shows the pending-requests button; its dialog lists the
     * request, and tapping it creates the document and opens it.
     */
    @Test
    public void pendingRequestOpensNewDocument() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();
        // With no stored requests the pending-requests item is hidden.
        assertFalse(optionsMenu(main).findItem(R.id.menu_main_docs_pending_requests).isVisible());

        // Storing the request off the main thread is what makes the menu item appear after the
        // idle.
        inBackground(() -> DocsRequestRepository.get(main).add(
                new NewDocRequest(1, Repositories.getDocTypesRepository().get(1), new QuatenusMessageBody(), false)));
        idleFor(500);
        assertTrue(optionsMenu(main).findItem(R.id.menu_main_docs_pending_requests).isVisible());

        main.onOptionsItemSelected(optionsMenu(main).findItem(R.id.menu_main_docs_pending_requests));
        idleFor(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView requests = dialog.findViewById(R.id.recycler_view);
        assertEquals(1, requests.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) would return null.
        requests.measure(0, 0);
        requests.layout(0, 0, 1000, 1000);
        // The card's tap area lies over its content.
        ((ViewGroup) requests.getChildAt(0)).getChildAt(1).performClick();
        idleFor(500);

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDocActivity.class.getName(), open.getComponent().getClassName());
        // The Open badge rises from the sample data's 1 to 2 because tapping the request created a
        // new document.
        assertEquals("2", badge(main, "Open"));
    }

    /**
     * Each drawer item opens its screen; the pay orders item shows only once there are pay
     * orders.
     */
    @Test
    public void drawerOpensEachScreen() throws Exception {
        MainDocsActivity main = openMainScreen();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The pay orders item stays hidden until a pay order is stored, and becomes visible only
        // after the add below.
        assertFalse(drawer.findItem(R.id.nav_main_pay_orders).isVisible());

        assertOpens(main, drawer, R.id.nav_main_sync, SyncActivity.class);
        assertOpens(main, drawer, R.id.nav_main_settings, SettingsMenuActivity.class);
        assertOpens(main, drawer, R.id.nav_main_requests, RequestsActivity.class);
        assertOpens(main, drawer, R.id.nav_main_scheduling, SchedulingActivity.class);
        inBackground(() -> Repositories.getDocsPayOrdersRepository().add(
                new DocsPayOrder("ref-1", 1, "2026-01-01", "2026-02-01", "PO-1", "EUR", null, null, 10.0, "1")));
        idleFor(300);
        assertTrue(drawer.findItem(R.id.nav_main_pay_orders).isVisible());
        assertOpens(main, drawer, R.id.nav_main_pay_orders, DocsPayOrdersActivity.class);
        assertOpens(main, drawer, R.id.nav_main_messages, AsyncMessagesListActivity.class);
    }

    private static void assertOpens(MainDocsActivity main, Menu drawer, int itemId, Class<? extends Activity> screen)
            throws InterruptedException {
        // performIdentifierAction returns false when no item with that id is enabled or handled,
        // so this also checks that the item responds.
        assertTrue(drawer.performIdentifierAction(itemId, 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building and setting up the opened screen with the same intent checks that it can start
        // from what the drawer sends; it must not finish itself right away.
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        idleFor(300);
        assertFalse(screen.getSimpleName() + " stays open", opened.isFinishing());
    }
}
