package com.dornevan.mydocs.collector.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.adapter.QDocsBaseAdapter;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the main-screen tests: logging in as demo, putting documents into the app's
 * repositories (as the sync does, off the main thread), waiting for the screen and reading the
 * shown tabs and rows.
 */
public final class MainScreenTestSupport {

    /** Sample documents, by reference number. */
    public static final String OPEN_HQ = "INSP-0001";
    public static final String FINALIZED_WH = "DELIV-0001";
    public static final String AUTHORIZED_HQ = "INSP-0002";
    public static final String PRINTED_WH = "DELIV-0002";
    public static final String MARIAS_WH = "DELIV-0003";

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private MainScreenTestSupport() {
    }



    /** After a test: cancels the work it left queued, so none of it runs into the next test. */
    public static void cancelLeftoverWork() throws Exception {
        if (WorkManagerImpl.getInstance() != null) {
            WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().getResult().get();
        }
    }

    /**
     * Starts the program and logs in as demo; returns the main screen with its question whether
     * to synchronize now still showing.
     */
    public static MainDocsActivity loginToMainScreen() throws Exception {
        AppLauncher.freshProcess();
        Activity front = AppLauncher.loginAs("demo", "demo");
        assertTrue("main screen after login, was " + front.getClass().getName(), front instanceof MainDocsActivity);
        return (MainDocsActivity) front;
    }

    /** Logs in as demo and answers "no" to the question whether to synchronize now. */
    public static MainDocsActivity openMainScreen() throws Exception {
        MainDocsActivity main = loginToMainScreen();
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        return main;
    }

    /** Taps a button of the alert dialog in front. */
    public static void tapDialogButton(int which) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is showing", dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(which).performClick();
        idleFor(200);
    }

    /**
     * The company's folders (Head office, and Warehouse inside it), two document types and five
     * documents: an open local one of demo's, and from the server a finalized, an authorized and a
     * printed one of demo's and a finalized one of maria's.
     */
    public static void insertSampleDocuments() throws Exception {
        inBackground(() -> {
            Repositories.getContainersRepository().add(
                    new DocContainer(10, 1, "HQ", "Head office", "/10/", null, 1, null, true),
                    new DocContainer(11, 1, "WH", "Warehouse", "/10/11/", "/10/", 2, null, true));
            QDocumentType inspection = docType(1, 10, "Inspection report");
            inspection.setCopyAllowed(true);
            QDocumentType delivery = docType(2, 11, "Delivery note");
            Repositories.getDocTypesRepository().add(inspection, delivery);

            long now = System.currentTimeMillis();
            QDocument open = new QDocument(inspection, 1, 10, "Head office");
            open.setRefNumber(OPEN_HQ);
            Repositories.getDocumentsRepository().add(
                    open,
                    serverDoc(delivery, 2, 11, "Warehouse", FINALIZED_WH, QDocStateEnum.Finalized, now - 1000, 1, "demo"),
                    serverDoc(inspection, 3, 10, "Head office", AUTHORIZED_HQ, QDocStateEnum.Authorized, now - 2000, 1, "demo"),
                    serverDoc(delivery, 4, 11, "Warehouse", PRINTED_WH, QDocStateEnum.Printed, now - 3000, 1, "demo"),
                    serverDoc(delivery, 5, 11, "Warehouse", MARIAS_WH, QDocStateEnum.Finalized, now - 4000, 2, "maria"));
            return null;
        });
        idleFor(500);
    }

    private static QDocumentType docType(int id, int containerId, String name) {
        QDocumentType type = new QDocumentType();
        type.setId(id);
        type.setCompanyId(1);
        type.setContainerId(containerId);
        type.setDocTypeName(name);
        type.setEnabled(true);
        type.setPrintable(true);
        type.setHasFileData(true);
        type.setDocTypeInquiryVersion(1);
        type.setLastUpdatedDateEpochUTC(1767225600000L);
        return type;
    }

    private static QDocument serverDoc(QDocumentType type, long docId, int containerId, String containerName,
                                       String refNumber, QDocStateEnum state, long updated, int userId, String userName) {
        QDocument doc = new QDocument(type, docId, containerId, containerName);
        doc.setDocId(docId);
        doc.setRefNumber(refNumber);
        doc.setDocState(state.getCode());
        doc.setLastUpdatedDateEpochUTC(updated);
        doc.setUserId(userId);
        doc.setOwnerUserId(userId);
        doc.setUserName(userName);
        return doc;
    }

    /** Runs the work on a background thread (Room refuses the main thread) and returns its result. */
    public static <T> T inBackground(Callable<T> work) throws Exception {
        return BACKGROUND.submit(work).get();
    }

    /**
     * Runs the main looper for a while, its clock going on with the real one, letting background
     * work post its results and delayed work run.
     */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 30 s); true when it does. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The options menu of the main screen's toolbar. */
    static Menu optionsMenu(MainDocsActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.activity_main_docs_toolbar);
        return toolbar.getMenu();
    }

    /** The menu of the action bar shown over the selected documents (null when none is). */
    public static Menu actionModeMenu(MainDocsActivity activity) throws ReflectiveOperationException {
        Field field = MainDocsActivity.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        ActionMode mode = (ActionMode) field.get(activity);
        return mode == null ? null : mode.getMenu();
    }

    /** Taps an item of the action bar shown over the selected documents (or of its overflow). */
    public static void tapAction(MainDocsActivity activity, int itemId) throws Exception {
        Menu menu = actionModeMenu(activity);
        assertTrue("documents selected", menu != null);
        MenuItem item = menu.findItem(itemId);
        activity.onActionItemClicked(null, item);
        idleFor(300);
    }

    /** True when a shown text view under root has exactly that text. */
    public static boolean showsText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The message of the alert dialog in front. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is showing", dialog instanceof AlertDialog && dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The text of the latest toast (the app's toasts show it in their own text view). */
    static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** The tab titles shown, in order. */
    static List<String> tabTitles(MainDocsActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.item_tab_with_badge_textview);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** The badge count shown on the tab with that title. */
    public static String badge(MainDocsActivity activity, String tabTitle) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        int index = tabTitles(activity).indexOf(tabTitle);
        assertTrue("tab " + tabTitle + " shown", index >= 0);
        TextView badge = tabs.getTabAt(index).getCustomView().findViewById(R.id.item_tab_with_badge_badge_textview);
        return badge.getText().toString();
    }

    /** Taps the tab with that title. */
    static void selectTab(MainDocsActivity activity, String tabTitle) throws InterruptedException {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        int index = tabTitles(activity).indexOf(tabTitle);
        assertTrue("tab " + tabTitle + " shown", index >= 0);
        tabs.getTabAt(index).view.performClick();
        idleFor(300);
    }

    /** The document list of the tab in front. */
    static RecyclerView shownList(MainDocsActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.requireView().findViewById(R.id.fragment_qdocs_open_recyclerview);
    }

    /** The reference numbers of the rows of the tab in front, in order. */
    public static List<String> shownRefNumbers(MainDocsActivity activity) {
        RecyclerView list = shownList(activity);
        PagedList<DocumentWithLinks> rows = ((QDocsBaseAdapter) list.getAdapter()).getCurrentList();
        List<String> refs = new ArrayList<>();
        if (rows != null) {
            for (DocumentWithLinks row : rows) {
                if (row != null && row.getDocument() != null) {
                    refs.add(row.getDocument().getRefNumber());
                }
            }
        }
        return refs;
    }

    /** The row view of the tab in front that shows the document with that reference number. */
    public static View rowOf(MainDocsActivity activity, String refNumber) {
        RecyclerView list = shownList(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        int index = shownRefNumbers(activity).indexOf(refNumber);
        assertTrue(refNumber + " listed", index >= 0);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        return holder.itemView;
    }
}
