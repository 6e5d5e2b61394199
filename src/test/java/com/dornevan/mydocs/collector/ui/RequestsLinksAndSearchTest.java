/*
 * Tests of four screens reached after a demo login: the requests list, a document's links, the
 * local document picker and the web search. Each test logs in through the shared login steps and
 * starts each next screen from the intent that the screen before it recorded. It waits with
 * idleUntil for text to appear, because lists fill from background loads. It checks what was
 * stored by reading the app's repositories through inBackground, off the main thread.
 */
package com.dornevan.mydocs.collector.ui;

import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleFor;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleUntil;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.inBackground;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.optionsMenu;
import static com.dornevan.mydocs.collector.ui.activity.NewDocActivityTest.clickableIn;
import static com.dornevan.mydocs.collector.ui.activity.NewDocActivityTest.findText;
import static com.dornevan.mydocs.collector.ui.activity.NewDocActivityTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.firebase.CommandTestSupport;
import com.dornevan.mydocs.collector.service.sync.SyncTestSupport;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.mydocs.collector.ui.activity.DocumentLinksActivity;
import com.dornevan.mydocs.collector.ui.activity.DocumentSearchActivity;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.dornevan.mydocs.collector.ui.activity.RequestsActivity;
import com.dornevan.mydocs.collector.ui.activity.WebSearchActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The requests screen, the document links screen, the local document picker and the web search,
 * against the server stand-in's documents: INSP-0001 (with a photo, linked to DELIV-0001) and
 * DELIV-0001 of demo, and INSP-0002 of another user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class RequestsLinksAndSearchTest {

    /**
     * Answer id of the served INSP-0001: tapping that web search result stores a document under
     * this id.
     */
    private static final String DOC_1 = "8f14e45f-ceea-467a-9575-000000000001";
    /**
     * Answer id of the served DELIV-0001: the picker returns it when that row is chosen.
     */
    private static final String DOC_2 = "8f14e45f-ceea-467a-9575-000000000002";

    /**
     * A request for a new inspection, pushed by the server, is listed; tapping it creates the
     * document, links it to the request and opens it.
     */
    @Test
    public void pendingRequestRowCreatesAndOpensItsDocument() throws Exception {
        // loginAndSync answers yes to syncing and waits for the whole sync, so the served document
        // types are stored before the request arrives.
        MainDocsActivity main = SchedulingTest.loginAndSync();
        // The command is delivered as a push would deliver it; the rest of the test expects it to
        // add one pending request shown as Inspection report.
        CommandTestSupport.deliver("#QMXDOCS,application.startdoc,0,1");
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only if the item was handled. Robolectric records
        // the started activity instead of running it, so the next line builds RequestsActivity
        // from that recorded intent.
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_main_requests, 0));
        RequestsActivity requests = Robolectric.buildActivity(RequestsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View root = requests.getWindow().getDecorView();
        // The requests list loads off the main thread, so findText returns null until the looper
        // has run the load's result.
        assertTrue("request listed", idleUntil(() -> findText(root, "Inspection report") != null));
        assertNotNull(findText(root, requests.getString(R.string.request_state_pending)));

        clickableIn(rowOf(findText(root, "Inspection report"))).performClick();
        // Creating the document takes background work; peek leaves the intent queued for
        // getNextStartedActivity on the next line to take.
        assertTrue(idleUntil(() -> shadowOf(requests).peekNextStartedActivity() != null));
        Intent open = shadowOf(requests).getNextStartedActivity();
        assertEquals(NewDocActivity.class.getName(), open.getComponent().getClassName());
        // QDocumentOpenId carries the local id of the new row, which is read back off the main
        // thread.
        QDocument created = inBackground(() -> Repositories.getDocumentsRepository()
                .get(open.getLongExtra("QDocumentOpenId", -1)).getDocument());
        assertEquals(1, created.getDocTypeId().intValue());
        // get(0) relies on the pushed request being the only stored one; its reference must equal
        // the created document's answer id, which is how request and document are linked.
        DocsRequest request = inBackground(() -> DocsRequestRepository.get(main).getAllRequests().get(0));
        assertEquals(created.getDocAnswerId(), request.getReference());
    }

    /**
     * The links of a synced document list the linked one with its thumbnail: the photo of
     * INSP-0001, a letter for DELIV-0001 which has none.
     */
    @Test
    public void linksScreenListsLinkedDocumentsWithThumbnails() throws Exception {
        SchedulingTest.loginAndSync();
        // DELIV-0001's links list INSP-0001, whose thumbnail is tagged with its attachment id as
        // the string "101".
        ImageView photo = linkedThumbnail(DOC_2, "INSP-0001");
        assertEquals("101", photo.getTag(R.id.TAG_ATTACH_ID));
        // INSP-0001's links list DELIV-0001, which has no attachment: no tag, but a drawn letter
        // bitmap of nonzero width.
        ImageView letter = linkedThumbnail(DOC_1, "DELIV-0001");
        assertNull(letter.getTag(R.id.TAG_ATTACH_ID));
        assertTrue(((BitmapDrawable) letter.getDrawable()).getBitmap().getWidth() > 0);
    }

    /**
     * The picker the web form's command opens lists only the document types it is given,
     * narrows by the typed text and returns the chosen document.
     */
    @Test
    public void documentPickerFiltersByTypeAndReturnsTheChosenDocument() throws Exception {
        SchedulingTest.loginAndSync();
        // docTypeIds is a string of type ids; "2" leaves only delivery notes, so INSP-0001 must
        // not appear.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentSearchActivity.class)
                .putExtra("docTypeIds", "2");
        DocumentSearchActivity picker = Robolectric.buildActivity(DocumentSearchActivity.class, intent).setup().get();
        View root = picker.getWindow().getDecorView();
        assertTrue("the delivery listed", idleUntil(() -> findText(root, "DELIV-0001") != null));
        assertNull("no inspection", findText(root, "INSP-0001"));

        SearchView search = picker.findViewById(R.id.search_view);
        // The second argument submits the query; a text matching nothing empties the list, and
        // "DELIV" brings the row back, showing the narrowing follows the typed text.
        search.setQuery("nothing like it", true);
        assertTrue(idleUntil(() -> findText(root, "DELIV-0001") == null));
        search.setQuery("DELIV", true);
        assertTrue(idleUntil(() -> findText(root, "DELIV-0001") != null));

        clickableIn(rowOf(findText(root, "DELIV-0001"))).performClick();
        // Choosing a row sets RESULT_OK with the document's answer id and type id, then finishes
        // the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(DOC_2, shadowOf(picker).getResultIntent().getStringExtra("docGuid"));
        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("docTypeId", 0));
        assertTrue(picker.isFinishing());
    }

    /**
     * From the main screen's search, the web search asks the server; the chosen result is
     * stored with its photo and opened.
     */
    @Test
    public void webSearchStoresTheChosenDocumentAndOpensIt() throws Exception {
        MainDocsActivity main = MainScreenTestSupport.openMainScreen();
        // openMainScreen declined the full sync, so only document types and attachments are synced
        // here; no served document is stored yet, which the check before the tap relies on.
        SyncTypeEnum.DocTypesAndAttach.enqueue(main.getApplicationContext());
        SyncTestSupport.waitForChain();
        MenuItem searchItem = optionsMenu(main).findItem(R.id.action_search);
        // The world item is checked while the search action view is expanded; the test asserts it
        // is visible in that state.
        searchItem.expandActionView();
        MenuItem world = optionsMenu(main).findItem(R.id.menu_main_docs_world);
        assertTrue(world.isVisible());
        main.onOptionsItemSelected(world);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSearchActivity.class.getName(), intent.getComponent().getClassName());
        WebSearchActivity web = Robolectric.buildActivity(WebSearchActivity.class, intent).setup().get();

        ((SearchView) web.findViewById(R.id.search_view)).setQuery("Harbour", true);
        View root = web.getWindow().getDecorView();
        assertTrue("results listed", idleUntil(() -> findText(root, "INSP-0001") != null && findText(root, "DELIV-0001") != null));
        // Results are only listed by the search; nothing is stored until one is chosen.
        assertNull("not stored yet", inBackground(() -> Repositories.getDocumentsRepository().get(DOC_1)));

        clickableIn(rowOf(findText(root, "INSP-0001"))).performClick();
        assertTrue("opened", idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null));
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(NewDocActivity.class.getName(), open.getComponent().getClassName());
        // The test expects local id 1 for the document stored from the chosen result.
        assertEquals(1L, open.getLongExtra("QDocumentOpenId", -1));
        assertNotNull(inBackground(() -> Repositories.getDocumentsRepository().get(DOC_1)));
        // Attachment 101, the photo that the links test sees on INSP-0001, must have its data
        // stored as well.
        assertNotNull("photo downloaded", inBackground(() -> Repositories.getAttachmentsRepository().get(101L).getData()));
    }

    /** Opens the links of the stored document and returns the thumbnail of the linked row. */
    private static ImageView linkedThumbnail(String answerId, String linkedRefNumber) throws Exception {
        // The document is read by answer id off the main thread, and getCallerIntent builds the
        // links screen's intent from it.
        QDocument document = inBackground(() -> Repositories.getDocumentsRepository().get(answerId).getDocument());
        Intent intent = DocumentLinksActivity.getCallerIntent(RuntimeEnvironment.getApplication(), document);
        DocumentLinksActivity links = Robolectric.buildActivity(DocumentLinksActivity.class, intent).setup().get();
        View root = links.getWindow().getDecorView();
        assertTrue("linked document listed", idleUntil(() -> findText(root, linkedRefNumber) != null));
        ImageView image = rowOf(findText(root, linkedRefNumber)).findViewById(R.id.doc_image_view);
        // The thumbnail is set after the row is drawn, so the test waits for a drawable; the extra
        // 100 ms lets remaining looper work run before the caller reads the tag and bitmap.
        assertTrue("thumbnail shown", idleUntil(() -> image.getDrawable() != null));
        idleFor(100);
        return image;
    }
}
