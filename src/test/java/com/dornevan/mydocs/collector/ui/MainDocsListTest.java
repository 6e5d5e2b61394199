package com.dornevan.mydocs.collector.ui;

import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.AUTHORIZED_HQ;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.FINALIZED_WH;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.OPEN_HQ;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.PRINTED_WH;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.badge;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleFor;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.insertSampleDocuments;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.openMainScreen;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.optionsMenu;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.rowOf;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.selectTab;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.shownList;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.shownRefNumbers;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.tabTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * The main screen after login lists the documents the app holds under tabs by state, opens the one
 * tapped and searches the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MainDocsListTest {

    @After
    public void tearDown() throws Exception {
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /**
     * The tabs demo's roles allow, each with the count of its documents (only demo's own, as
     * the filters start); a tab lists only the documents in its state, local ones first and then
     * the latest updated; an empty tab says so.
     */
    @Test
    public void tabsListDocumentsByStateWithCounts() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();

        assertEquals(Arrays.asList("All", "Open", "Finalized", "To print", "Sent to print", "Printed", "Canceled"),
                tabTitles(main));
        assertEquals("4", badge(main, "All"));
        assertEquals("1", badge(main, "Open"));
        assertEquals("1", badge(main, "Finalized"));
        assertEquals("1", badge(main, "To print"));
        assertEquals("1", badge(main, "Printed"));
        assertEquals("0", badge(main, "Sent to print"));
        assertEquals("0", badge(main, "Canceled"));

        assertEquals(Arrays.asList(OPEN_HQ, FINALIZED_WH, AUTHORIZED_HQ, PRINTED_WH), shownRefNumbers(main));
        selectTab(main, "To print");
        assertEquals(Collections.singletonList(AUTHORIZED_HQ), shownRefNumbers(main));
        selectTab(main, "Sent to print");
        assertTrue(shownRefNumbers(main).isEmpty());
        View page = (View) shownList(main).getParent().getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_qdocs_open_no_qdocs_wrapper).getVisibility());
    }

    /**
     * Tapping a document opens it in the form screen; while documents are selected a tap
     * adds to the selection instead.
     */
    @Test
    public void tappingDocumentOpensIt() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();

        rowOf(main, AUTHORIZED_HQ).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(NewDocActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3L, open.getLongExtra("QDocumentOpenId", 0));

        rowOf(main, FINALIZED_WH).performLongClick();
        idleFor(200);
        rowOf(main, AUTHORIZED_HQ).performClick();
        idleFor(200);
        assertNull(shadowOf(main).getNextStartedActivity());
        TextView selectedCount = main.findViewById(R.id.action_bar_title);
        assertEquals("2", selectedCount.getText().toString());
    }

    /**
     * The toolbar search narrows the list and the tab counts to the documents whose text
     * matches; while it is open the QR code and web search take the filters' place.
     */
    @Test
    public void searchNarrowsTheList() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();

        MenuItem search = optionsMenu(main).findItem(R.id.action_search);
        search.expandActionView();
        idleFor(100);
        assertTrue(optionsMenu(main).findItem(R.id.menu_main_docs_qrcode).isVisible());
        assertTrue(optionsMenu(main).findItem(R.id.menu_main_docs_world).isVisible());
        assertFalse(optionsMenu(main).findItem(R.id.menu_main_docs_filters).isVisible());

        SearchView searchView = (SearchView) search.getActionView();
        searchView.setQuery("deliv", true);
        idleFor(500);
        assertEquals(Arrays.asList(FINALIZED_WH, PRINTED_WH), shownRefNumbers(main));
        assertEquals("2", badge(main, "All"));
        assertEquals("0", badge(main, "Open"));

        searchView.setQuery("Head office", false);
        idleFor(800);
        assertEquals(Arrays.asList(OPEN_HQ, AUTHORIZED_HQ), shownRefNumbers(main));

        search.collapseActionView();
        idleFor(100);
        assertTrue(optionsMenu(main).findItem(R.id.menu_main_docs_filters).isVisible());
    }
}
