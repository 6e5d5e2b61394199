package com.dornevan.mydocs.collector.print;

import static com.dornevan.mydocs.collector.print.PrintTestSupport.pumpUntil;
import static com.dornevan.mydocs.collector.print.PrintTestSupport.serverEvents;
import static com.dornevan.mydocs.collector.print.PrintTestSupport.shownMessage;
import static com.dornevan.mydocs.collector.print.PrintTestSupport.single;
import static com.dornevan.mydocs.collector.print.PrintTestSupport.syncedMainScreen;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.actionModeMenu;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.dialogMessage;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleUntil;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.inBackground;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.rowOf;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.tapAction;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.tapDialogButton;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.print.PrintPdfAdapter;
import com.dornevan.docs.base.utils.DocsJsonUtils;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.ui.MainScreenTestSupport;
import com.dornevan.mydocs.collector.ui.activity.AnsweringWebView;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.dornevan.mydocs.collector.ui.activity.PrintableActivity;
import com.dornevan.mydocs.collector.ui.activity.TargetSdk30LocationManager;
import com.dornevan.mydocs.collector.ui.adapter.QDocsBaseAdapter;
import com.dornevan.webforms.hardware.RecordingPrintManager;
import com.google.gson.JsonObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.PrintServerStandIn;

/**
 * Printing and sharing documents through Android print (no print server): the document's form is
 * rendered in the screen's hidden page, turned into a PDF with its attachments, footer and page
 * numbers, and handed to the system's PrintManager; the print result is announced as an event. The
 * device's web engine and print service are played by {@link RenderingWebView} and
 * {@link SpoolingPrintManager}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {RenderingWebView.class, SpoolingPrintManager.class, TargetSdk30LocationManager.class})
public class AndroidPrintTest {

    private static final int EVENT_DOCS_PRINT_SUCCESS = 12022;
    private static final int EVENT_DOCS_PRINT_UNSUCCESS = 12029;
    private static final String SYNCED_DOC = "INSP-0001";

    @Before
    public void setUp() {
        SpoolingPrintManager.clearSpooled();
    }

    @After
    public void tearDown() throws Exception {
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /**
     * Printing from the main screen: the confirmed print of a synced document ends at the print
     * service with the document's PDF (its form's page with a footer naming the document), the
     * print success event reaches the server and the selection is cleared; the share sends that
     * PDF to a chooser through the app's FileProvider; a print the user cancels is told as failed
     * and its failure event reaches the server.
     */
    @Test
    public void mainScreenPrintsAndSharesDocumentAsPdf() throws Exception {
        MainDocsActivity main = syncedMainScreen();

        rowOf(main, SYNCED_DOC).performLongClick();
        assertTrue(idleUntil(() -> offered(main, R.id.action_print)));
        tapAction(main, R.id.action_print);
        assertEquals("Print 1 document?", dialogMessage());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertPrintedAsPdf();
        pumpUntil(() -> actionModeMenu(main) == null, "the selection cleared");

        rowOf(main, SYNCED_DOC).performLongClick();
        assertTrue(idleUntil(() -> offered(main, R.id.action_share)));
        tapAction(main, R.id.action_share);
        assertSharesPdf(main);

        SpoolingPrintManager.cancelNext();
        rowOf(main, SYNCED_DOC).performLongClick();
        assertTrue(idleUntil(() -> offered(main, R.id.action_print)));
        tapAction(main, R.id.action_print);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        pumpUntil(() -> shownMessage().contains("Printing was canceled."), "the failure told");
        pumpUntil(() -> !serverEvents(EVENT_DOCS_PRINT_UNSUCCESS, "Harbour Cafe").isEmpty(), "the print failure event at the server");
    }

    /**
     * With no print server, the print menu of the opened document prints its PDF through
     * Android print, and its share menu offers that PDF; with the print server in use, the same
     * menu sends the document to the print server instead.
     */
    @Test
    public void formPrintsAndSharesOpenedDocument() throws Exception {
        MainDocsActivity main = syncedMainScreen();
        rowOf(main, SYNCED_DOC).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDocActivity.class.getName(), open.getComponent().getClassName());
        NewDocActivity form = Robolectric.buildActivity(NewDocActivity.class, open).setup().get();
        pumpUntil(() -> form.findViewById(R.id.activity_new_doc_toolbar) != null, "the loaded form");
        Toolbar toolbar = form.findViewById(R.id.activity_new_doc_toolbar);

        pumpUntil(() -> shown(toolbar, R.id.menu_qdocs_view_print), "the print menu");
        toolbar.getMenu().performIdentifierAction(R.id.menu_qdocs_view_print, 0);
        assertPrintedAsPdf();

        pumpUntil(() -> shown(toolbar, R.id.action_share), "the share menu");
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        assertSharesPdf(form);

        PrintServerStandIn printServer = PrintServerStandIn.start();
        try {
            printServer.announce(form);
            inBackground(() -> DocsApplicationPreferences.get().setUsePrintServer(true).save());
            toolbar.getMenu().performIdentifierAction(R.id.menu_qdocs_view_print, 0);
            pumpUntil(() -> "Document sent to print".equals(shownMessage()), "the print server's result");
            JsonObject sent = single(printServer.documents(), "document sent").getAsJsonObject("document");
            assertEquals(SYNCED_DOC, sent.get("refNumber").getAsString());
            assertEquals("no other Android print job", 1, RecordingPrintManager.jobs().size());
        } finally {
            printServer.stop();
        }
    }

    /**
     * An answer holding a quote, stored with the document, reaches the print page's restoreState as
     * one string with the document's data, as the form's page gets it.
     */
    @Test
    public void printHandsAnswerWithQuoteToPageAsString() throws Exception {
        MainDocsActivity main = syncedMainScreen();
        QDocDataKey customer = new QDocDataKey("customer", "customer");
        long docId = listed(main, SYNCED_DOC).getDocId();
        inBackground(() -> {
            QDocument stored = Repositories.getDocumentsRepository().get(docId).getDocument();
            stored.putDocDataValue(customer, "Harbour's Cafe");
            stored.setLastUpdatedDateEpochUTC(System.currentTimeMillis());
            return DocsMainDataRoomDatabase.getDatabase(main).documentsDAO().update(stored);
        });
        pumpUntil(() -> "Harbour's Cafe".equals(listed(main, SYNCED_DOC).getDocDataValue(customer)), "the answer listed");

        askToPrintSyncedDoc(main);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        pumpUntil(() -> !RecordingPrintManager.jobs().isEmpty(), "the print job");

        String restore = AnsweringWebView.scripts().stream().filter(s -> s.startsWith("restoreState(")).reduce((a, b) -> b).get();
        String state = new JSONArray("[" + restore.substring("restoreState(".length(), restore.lastIndexOf(')')) + "]").getString(0);
        assertEquals(DocsJsonUtils.escapeToJavaScript("Harbour's Cafe"), new JSONObject(state).getString("customer"));
    }

    /** A document whose form type is gone by the time it prints is told as failed, with the reason. */
    @Test
    public void printOfDocumentWithoutTypeTellsFailure() throws Exception {
        MainDocsActivity main = syncedMainScreen();
        askToPrintSyncedDoc(main);

        inBackground(() -> Repositories.getDocTypesRepository().deleteAll());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        pumpUntil(() -> shownMessage().contains(main.getString(R.string.print_activity_doc_type_error)), "the failure told");
        assertTrue("nothing printed", RecordingPrintManager.jobs().isEmpty());
    }

    /** The main screen closed while a print is finishing ends without a crash. */
    @Test
    public void mainScreenClosedWhilePrintFinishes() throws Exception {
        MainDocsActivity main = syncedMainScreen();
        askToPrintSyncedDoc(main);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The main looper runs one task at a time, so the screen closes right after the print job
        // is handed over and before what the job's end posts.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 40_000L;
        while (RecordingPrintManager.jobs().isEmpty()) {
            assertTrue("timed out waiting for the print job", System.currentTimeMillis() < end);
            if (looper.getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            } else {
                looper.runOneTask();
            }
            Thread.sleep(5);
        }

        main.finish();
        AppLauncher.destroyFinishedActivities();

        assertTrue(main.isDestroyed());
    }

    /**
     * Waits for the print job; asserts that the print service got the document's PDF (the form's
     * page with a footer naming the document) and that the print success event reaches the server.
     */
    private static void assertPrintedAsPdf() throws Exception {
        pumpUntil(() -> !RecordingPrintManager.jobs().isEmpty(), "the print job");
        RecordingPrintManager.Job job = single(RecordingPrintManager.jobs(), "print job");
        assertTrue(job.adapter instanceof PrintPdfAdapter);
        File pdf = new File(PrintableActivity.getPdfFilesPrintDirectory(), job.name);
        assertTrue(pdf + " written", pdf.isFile());
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        String page = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        assertTrue("the form's page: " + page, page.contains("Inspection report"));
        assertTrue("the footer names the document: " + page, page.contains(SYNCED_DOC));
        File spooled = single(SpoolingPrintManager.spooled(), "spooled document");
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(spooled.toPath()));
        pumpUntil(() -> !serverEvents(EVENT_DOCS_PRINT_SUCCESS, "Harbour Cafe").isEmpty(), "the print success event at the server");
    }

    /** Waits for the share chooser the activity starts; asserts it offers one PDF the app's FileProvider serves. */
    private static void assertSharesPdf(Activity activity) throws Exception {
        Intent[] chooser = new Intent[1];
        pumpUntil(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null, "the share chooser");
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("application/pdf", send.getType());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        Uri shared = single(streams, "shared file");
        assertEquals("com.dornevan.mydocs.collector.FileProvider", shared.getAuthority());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(shared)) {
            assertEquals("%PDF", new String(in.readNBytes(4), "US-ASCII"));
        }
    }

    /** Selects the synced document on the main screen and taps print, up to the print question. */
    private static void askToPrintSyncedDoc(MainDocsActivity main) throws Exception {
        rowOf(main, SYNCED_DOC).performLongClick();
        assertTrue(idleUntil(() -> offered(main, R.id.action_print)));
        tapAction(main, R.id.action_print);
        pumpUntil(() -> "Print 1 document?".equals(shownMessage()), "the print question");
    }

    /**
     * The document with that reference number in the main screen's current list. A row keeps the
     * copy it was bound to until the document's last-updated time changes.
     */
    private static QDocument listed(MainDocsActivity main, String refNumber) {
        RecyclerView list = (RecyclerView) rowOf(main, refNumber).getParent();
        for (DocumentWithLinks row : ((QDocsBaseAdapter) list.getAdapter()).getCurrentList()) {
            if (row != null && row.getDocument() != null && refNumber.equals(row.getDocument().getRefNumber())) {
                return row.getDocument();
            }
        }
        throw new AssertionError(refNumber + " listed");
    }

    private static boolean shown(Toolbar toolbar, int itemId) {
        MenuItem item = toolbar.getMenu().findItem(itemId);
        return item != null && item.isVisible();
    }

    private static boolean offered(MainDocsActivity main, int itemId) {
        try {
            return actionModeMenu(main) != null && actionModeMenu(main).findItem(itemId).isVisible();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
