package com.dornevan.webforms.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.mydocs.collector.ui.activity.AnsweringWebView;
import com.dornevan.mydocs.collector.ui.activity.DocumentSearchActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.dornevan.mydocs.collector.ui.activity.TargetSdk30LocationManager;
import com.dornevan.webforms.R;
import com.dornevan.webforms.ui.FaceTrackerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Web-form commands that open another screen of the app, run from a form opened from the
 * program's start: the document search (25), opening a document (29), the file chooser (26), the
 * face tracker (28), and the commands this build has no screen or lookup for (23, 30), which tell
 * the user so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {AnsweringWebView.class, TargetSdk30LocationManager.class})
public class ScreenCommandsTest {

    /** The synced authorized "Inspection report" document of the stand-in server. */
    private static final String DOC_GUID = "8f14e45f-ceea-467a-9575-000000000001";

    /**
     * 25 opens the document search with the page's filters; the document the user taps comes
     * back to the page. 29 opens a document by its id (without one the user is told parameters are
     * missing). 23 (voter search) and 30 (bounding box) have no screen or lookup in this build:
     * the user is told, the page gets nothing.
     */
    @Test
    public void documentSearchOpenDocumentAndMissingFlavorCommands() throws Exception {
        FormPage page = FormPage.openFromStart();

        page.executeCommand("ref", 25, "{\"docTypeIds\":\"1\",\"docStateEnumIds\":\"1\"}");
        ShadowActivity.IntentForResult started = page.nextStartedForResult();
        assertEquals(DocumentSearchActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("1", started.intent.getStringExtra("docTypeIds"));
        DocumentSearchActivity search = FormPage.start(DocumentSearchActivity.class, started.intent);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        FormPage.idleUntil(() -> list.getChildCount() > 0, "the found documents");
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        FormPage.idleUntil(search::isFinishing, "the search to return the document");
        page.answer(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        JSONObject found = page.awaitResult("ref", 25);
        assertEquals(true, found.getBoolean("success"));
        assertEquals(DOC_GUID, found.getString("docGuid"));
        assertEquals(1, found.getInt("docTypeId"));
        assertEquals(10, found.getInt("docContainerId"));

        page.executeCommand("open", 29, "{\"docGuid\":\"" + DOC_GUID + "\"}");
        ShadowActivity.IntentForResult opened = page.nextStartedForResult();
        assertEquals(NewDocActivity.class.getName(), opened.intent.getComponent().getClassName());
        NewDocActivity other = FormPage.start(NewDocActivity.class, opened.intent);
        FormPage.idleUntil(() -> other.getDocument() != null && other.getWebView() != null, "the opened document");
        QDocument document = other.getDocument();
        assertEquals(DOC_GUID, document.getDocAnswerId());
        assertTrue("a stored document opens for viewing", other.isViewOnly());
        other.finish();
        page.executeCommand("open", 29, "{}");
        assertNull(page.nextStartedForResult());
        assertEquals(page.activity.getString(R.string.no_params), FormPage.lastToast());

        page.executeCommand("voter", 23, "{\"voterNumber\":12,\"foto\":\"voter\"}");
        assertNull("no voter search screen", page.nextStartedForResult());
        assertEquals(page.activity.getString(R.string.invalid_command), FormPage.lastToast());

        page.executeCommand("box", 30, "{}");
        FormPage.idleFor(500);
        assertEquals("no house number: nothing looked up", page.activity.getString(R.string.invalid_command),
                FormPage.lastToast());
        page.executeCommand("box", 30, "{\"code\":\"12\"}");
        FormPage.idleUntil(() -> "Erro".equals(FormPage.lastToast()), "the bounding box lookup to fail");
        assertNull(page.findResult("voter", 23));
        assertNull(page.findResult("box", 30));
    }

    /**
     * 26 lets the user choose a file on the device's storage and copies it into the form's media
     * folder; a file over the page's size limit (10 MB when it gives none) is refused. 28 opens the face tracker on the
     * form's photo file; leaving it gives the page nothing.
     */
    @Test
    public void fileUploadAndFaceTracker() throws Exception {
        FormPage page = FormPage.openFromStart();
        File report = new File(Environment.getExternalStorageDirectory(), "report.pdf");
        Files.write(report.toPath(), new byte[3 * 1024]);

        page.executeCommand("attachment", 26, "{\"size\":2}");
        choose("report.pdf");
        assertEquals(page.activity.getString(R.string.file_big), FormPage.lastToast());
        assertNull(page.findResult("attachment", 26));

        page.executeCommand("attachment", 26, "{\"size\":100}");
        choose("report.pdf");
        JSONObject uploaded = page.awaitResult("attachment", 26);
        assertEquals(true, uploaded.getBoolean("success"));
        assertEquals("report.pdf", uploaded.getString("path"));
        File copy = MediaCommandsTest.file(uploaded.getString("filePath"));
        assertEquals(new File(page.activity.getMediaFilesDirectory(), "attachment.pdf"), copy);
        assertEquals(3 * 1024, copy.length());
        page.executeCommand("unsized", 26, "{\"width\":400}");
        choose("report.pdf");
        assertEquals(true, page.awaitResult("unsized", 26).getBoolean("success"));

        page.executeCommand("face", 28, "{\"photoPath\":\"portrait\",\"maxEulerY\":10}");
        ShadowActivity.IntentForResult started = page.nextStartedForResult();
        assertEquals(FaceTrackerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(new File(page.activity.getMediaFilesDirectory(), "portrait.jpg").getAbsolutePath(),
                started.intent.getStringExtra("photoPath"));
        assertEquals(10, started.intent.getIntExtra("maxEulerY", 0));
        FaceTrackerActivity tracker = FormPage.start(FaceTrackerActivity.class, started.intent);
        tracker.onBackPressed();
        page.answer(started, shadowOf(tracker).getResultCode(), shadowOf(tracker).getResultIntent());
        FormPage.idleFor(500);
        assertNull(page.findResult("face", 28));

        page.executeCommand("face", 28, "{\"photoPath\":\"../../outside\"}");
        assertNull("no tracker for a file outside the media folder", page.nextStartedForResult());
    }

    /** In the file chooser shown, taps the file named name. */
    private static void choose(String name) {
        // The main screen behind the form may show a dialog of its own after the chooser.
        AlertDialog chooser = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                chooser = (AlertDialog) shown;
            }
        }
        assertNotNull("file chooser", chooser);
        ListView list = chooser.getListView();
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().startsWith(name + " ")) {
                list.performItemClick(null, i, i);
                FormPage.idle();
                return;
            }
        }
        throw new AssertionError(name + " not offered by the file chooser");
    }
}
