/*
 * Drives the main docs screen through its filters dialog and its company/folder chooser and checks
 * that the listed documents, the All badge, the stored preferences and the drawer titles follow
 * each choice. Each test opens the main screen, inserts the shared sample documents, then acts on
 * dialogs or started activities and waits with idleFor so the list can reload before asserting.
 * openFiltersDialog is the common way in: it fires the filters menu item and returns the
 * AlertDialog that shows up. The folder test hands the chooser's result back to the main screen by
 * hand, since Robolectric delivers no activity result on its own.
 */
package com.dornevan.mydocs.collector.ui;

import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.FINALIZED_WH;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.PRINTED_WH;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.badge;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleFor;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.insertSampleDocuments;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.openMainScreen;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.optionsMenu;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.shownRefNumbers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.enums.FilterPeriodEnum;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.ui.activity.MainContainersSpinnersActivity;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The main screen's filters dialog and its company/folder choice narrow the listed documents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MainDocsFiltersTest {

    @After
    public void tearDown() throws Exception {
        // Cancels work left over from the test so it cannot run into the next one.
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /**
     * Picking a document type in the filters dialog keeps only that type's documents (the
     * dialog shows the choice when opened again); a period with no document updated in it empties
     * the list.
     */
    @Test
    public void filtersDialogNarrowsTheList() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();

        AlertDialog filters = openFiltersDialog(main);
        // The document type field is a TextView, not a Spinner; clicking it opens a separate
        // picker dialog, which then becomes the latest dialog.
        filters.findViewById(R.id.dialog_activity_main_filters_doc_type_spinner2).performClick();
        idleFor(200);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView types = picker.findViewById(R.id.picker_dialog_list);
        assertEquals(2, types.getAdapter().getCount());
        // The picker's order is not fixed, so the row whose type id is 2 is found by id: if item 0
        // has id 2 the index is 0, otherwise it is 1.
        int delivery = ((QDocumentType) types.getAdapter().getItem(0)).getId() == 2 ? 0 : 1;
        // performItemClick needs the row view, position and item id, so the adapter's own view for
        // that position is passed in.
        types.performItemClick(types.getAdapter().getView(delivery, null, types), delivery, types.getAdapter().getItemId(delivery));
        picker.findViewById(R.id.picker_dialog_ok).performClick();
        // The filter is applied only by the dialog's positive button; confirming the picker alone
        // changes nothing in the list.
        filters.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(500);

        // Only the two documents of the chosen type stay listed, and the All badge drops from the
        // full count to 2 to match.
        assertEquals(Arrays.asList(FINALIZED_WH, PRINTED_WH), shownRefNumbers(main));
        assertEquals("2", badge(main, "All"));
        // The chosen type ids are persisted as a string, here the single id "2".
        assertEquals("2", DocsApplicationPreferences.get().getFilterDocTypeIds());

        filters = openFiltersDialog(main);
        TextView typesChosen = filters.findViewById(R.id.dialog_activity_main_filters_doc_type_spinner2);
        // When reopened, the dialog reads the saved type filter back and sums it up as a count.
        assertEquals("1 document type selected", typesChosen.getText().toString());
        Spinner period = filters.findViewById(R.id.dialog_activity_main_filters_period_spinner);
        // The spinner's positions are assumed to follow FilterPeriodEnum ids, so the enum id is
        // used as the selection index.
        period.setSelection(FilterPeriodEnum.Yesterday.getId());
        filters.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(500);

        // The type filter is still in force and the period narrows it further; no sample document
        // was updated yesterday, so both the list and the badge go to zero.
        assertTrue(shownRefNumbers(main).isEmpty());
        assertEquals("0", badge(main, "All"));
    }

    /**
     * The drawer's folder item opens the company/folder choice on the current folder; saving
     * the Warehouse folder lists only its documents and names it in the drawer.
     */
    @Test
    public void folderChoiceNarrowsTheList() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Before any choice the drawer shows the company name and the generic "Folder" title.
        assertEquals("Head office", drawer.findItem(R.id.nav_main_company).getTitle().toString());
        assertEquals("Folder", drawer.findItem(R.id.nav_main_container).getTitle().toString());

        // The drawer item starts the chooser activity rather than opening a dialog, so the test
        // picks up the started intent and builds that activity from it.
        drawer.performIdentifierAction(R.id.nav_main_container, 0);
        Intent choose = shadowOf(main).getNextStartedActivity();
        assertEquals(MainContainersSpinnersActivity.class.getName(), choose.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(MainContainersSpinnersActivity.class, choose).setup().get();
        idleFor(500);
        RecyclerView levels = chooser.findViewById(R.id.activity_main_containers_spinners_content_container_recyclerview);
        // The chooser lists one row per level, here two; the second row's spinner holds that
        // level's folder entries.
        assertEquals(2, levels.getChildCount());
        Spinner folders = levels.getChildAt(1).findViewById(R.id.item_list_docs_container_spinners_spinner);
        assertEquals(2, folders.getCount());
        // Entry 1 is taken to be the Warehouse folder that the later assertions name.
        folders.setSelection(1);
        idleFor(200);
        chooser.findViewById(R.id.activity_main_containers_spinners_content_container_save_button).performClick();
        assertTrue(chooser.isFinishing());
        // Delivers the chooser's result code and intent to the main screen, which then reloads for
        // the new folder.
        shadowOf(main).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idleFor(500);

        // The saved choice is stored as the current container id, and the drawer's folder title
        // changes while the company title stays the same.
        assertEquals(11L, DocsApplicationPreferences.get().getCurrentContainerId());
        assertEquals(Arrays.asList(FINALIZED_WH, PRINTED_WH), shownRefNumbers(main));
        assertEquals("Warehouse", drawer.findItem(R.id.nav_main_container).getTitle().toString());
        assertEquals("Head office", drawer.findItem(R.id.nav_main_company).getTitle().toString());
    }

    /**
     * Fires the filters menu item directly, waits for the dialog, and fails unless the latest
     * dialog is a showing AlertDialog.
     */
    private static AlertDialog openFiltersDialog(MainDocsActivity main) throws InterruptedException {
        main.onOptionsItemSelected(optionsMenu(main).findItem(R.id.menu_main_docs_filters));
        idleFor(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }
}
