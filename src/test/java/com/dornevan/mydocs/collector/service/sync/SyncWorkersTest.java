package com.dornevan.mydocs.collector.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkInfo;

import com.dornevan.dal.QuatenusToken;
import com.dornevan.mydocs.collector.ui.MainScreenTestSupport;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.database.room.entity.DocBackupRequest;
import com.dornevan.mydocs.collector.database.room.entity.DocBackupRequestUpdate;
import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.web.dropbox.DropBoxManager;
import com.dornevan.preferences.ApplicationPreferences;
import com.dropbox.core.v2.files.Metadata;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The rules the sync workers follow: after logging in as demo, each chain is run as the app
 * enqueues it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SyncWorkersTest {

    @Before
    public void setUp() throws Exception {
        SyncTestSupport.setUp();
        SyncTestSupport.loginToMainScreen();
    }

    @After
    public void tearDown() throws Exception {
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /**
     * A server that refuses the session: the folders part logs the server's error, and the chain
     * still ends.
     */
    @Test
    public void serverErrorLandsInSyncLogAsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QuatenusToken revoked = new QuatenusToken();
        revoked.setToken("revoked");
        revoked.setUserId(ApplicationPreferences.getInstance().getUserId());
        revoked.setExpirationEpochUtcMillis(System.currentTimeMillis() + 3_600_000L);
        QuatenusToken.writeToSharedPreferences(app, revoked);

        List<WorkInfo> steps = SyncTestSupport.runChain(SyncTypeEnum.Containers);

        for (WorkInfo step : steps) {
            assertEquals(WorkInfo.State.SUCCEEDED, step.getState());
        }
        DocsSyncLog folders = SyncTestSupport.lastLogs().get(SyncPartFactory.FOLDERS);
        assertEquals(4, folders.getSyncStateId());
        assertTrue(folders.getText(), folders.getText().contains("token is not valid"));
        assertEquals(0, (int) MainScreenTestSupport.inBackground(() -> Repositories.getContainersRepository().getCount()));
    }

    /** PullDown brings the user's documents, their attachments and drafts, and nothing else. */
    @Test
    public void pullDownSyncsOnlyDocuments() throws Exception {
        SyncTestSupport.runChain(SyncTypeEnum.PullDown);
        // The wrapper step starts the drafts worker as work of its own.
        SyncTestSupport.waitForWork("DocDraftsWorker");

        Map<Integer, Integer> states = SyncTestSupport.lastStates();
        assertEquals(3, states.size());
        assertEquals(3, (int) states.get(SyncPartFactory.DOCUMENTS));
        assertEquals(3, (int) states.get(SyncPartFactory.DOCUMENTS_ATTACHMENTS));
        assertEquals(3, (int) states.get(SyncPartFactory.DRAFTS));
        SyncTestSupport.assertDemoDocumentsStored();
        MainScreenTestSupport.inBackground(() -> {
            assertEquals(0, Repositories.getContainersRepository().getCount());
            assertEquals(0, Repositories.getDocTypesRepository().getCount());
            // The photo of the first document, with its data.
            assertNotNull(Repositories.getAttachmentsRepository().get(101L).getData());
            return null;
        });
    }

    /** A drafts folder with no draft zip in it is passed over; the drafts part still ends well. */
    @Test
    public void draftFolderWithoutZipIsSkipped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DropBoxManager store = new DropBoxManager(app.getPackageName(), "stand-in-dropbox-token");
        String folder = "/" + DocBackupRequest.getCurrentUserId() + "/no-zip-here";
        assertNotNull(store.uploadFile(new ByteArrayInputStream("note".getBytes(StandardCharsets.UTF_8)), folder + "/note.txt").first);

        SyncTestSupport.runChain(SyncTypeEnum.PullDown);

        assertEquals(WorkInfo.State.SUCCEEDED, SyncTestSupport.waitForWork("DocDraftsWorker").get(0).getState());
        assertEquals(3, (int) SyncTestSupport.lastStates().get(SyncPartFactory.DRAFTS));
        // The stand-in outlives the test: its drafts store is left as it was.
        assertTrue(store.deleteFile(folder));
    }

    /**
     * DocsAttachOnly (started nowhere in the app) fetches the data of the attachments stored
     * without it, and no documents.
     */
    @Test
    public void docsAttachOnlyFetchesMissingAttachmentData() throws Exception {
        MainScreenTestSupport.inBackground(() -> Repositories.getAttachmentsRepository()
                .add(new DocAttachment(101L, 1L, System.currentTimeMillis(), null, null)));

        SyncTestSupport.runChain(SyncTypeEnum.DocsAttachOnly);

        assertEquals(Map.of(SyncPartFactory.DOCUMENTS_ATTACHMENTS, 3), SyncTestSupport.lastStates());
        MainScreenTestSupport.inBackground(() -> {
            assertNotNull(Repositories.getAttachmentsRepository().get(101L).getData());
            assertEquals(0, Repositories.getDocumentsRepository().getCount());
            return null;
        });
    }

    /**
     * Document types: a local type the server no longer has is dropped, each type's form zip is
     * stored, and the print number range of this device (by IMEI) is read.
     */
    @Test
    public void docTypesChainReplacesTypesAndReadsFormsAndNumbers() throws Exception {
        MainScreenTestSupport.inBackground(() -> {
            QDocumentType gone = new QDocumentType();
            gone.setId(99);
            gone.setCompanyId(1);
            gone.setDocTypeName("Withdrawn");
            return Repositories.getDocTypesRepository().add(gone);
        });

        SyncTestSupport.runChain(SyncTypeEnum.DocTypesAndAttach);

        Map<Integer, Integer> states = SyncTestSupport.lastStates();
        assertEquals(3, (int) states.get(SyncPartFactory.DOC_TYPES));
        assertEquals(3, (int) states.get(SyncPartFactory.DOC_TYPES_ATTACHMENTS));
        assertEquals(3, (int) states.get(SyncPartFactory.DOC_TYPES_NUMBERS));
        int userId = ApplicationPreferences.getInstance().getUserId();
        MainScreenTestSupport.inBackground(() -> {
            assertNull(Repositories.getDocTypesRepository().get(99));
            for (int id : new int[]{1, 2}) {
                QDocumentType type = Repositories.getDocTypesRepository().get(id);
                assertTrue(type.isHasFileData());
                assertTrue(type.getCompressedFormFile(userId).isFile());
            }
            assertFalse(Repositories.Shared.docTypeNumbersByImeiRepository().get(1).isEmpty());
            return null;
        });
    }

    /**
     * Drafts: a draft saved on this device is uploaded to the drafts store (and leaves the queue);
     * a draft there of a document this device doesn't have is imported by the next pull-down.
     */
    @Test
    public void draftIsUploadedAndImportedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QDocumentType type = new QDocumentType();
        type.setId(1);
        type.setDocTypeName("Inspection report");
        QDocument draft = MainScreenTestSupport.inBackground(() -> {
            QDocument doc = new QDocument(type, Repositories.getDocumentsRepository().getNextRowId(), 10, "HQ: Head office");
            Repositories.getDocumentsRepository().add(doc);
            // As the form's save does when drafts are on.
            Repositories.getDocBackupRequestRepository(app).insert(new DocBackupRequestUpdate(doc, new ArrayList<>()));
            return doc;
        });
        SyncTestSupport.waitForWork("DocDraftsWorker");

        DropBoxManager store = new DropBoxManager(app.getPackageName(), "stand-in-dropbox-token");
        List<String> names = new ArrayList<>();
        for (Metadata file : store.listFiles("/" + draft.getLastUpdatedUserId() + "/" + draft.getDocAnswerId())) {
            names.add(file.getName());
        }
        assertEquals(List.of(draft.getLastUpdatedDateEpochUTC() + ".zip"), names);
        assertEquals(0L, (long) MainScreenTestSupport.inBackground(() -> Repositories.getDocBackupRequestRepository(app).getCount()));

        MainScreenTestSupport.inBackground(() -> Repositories.getDocumentsRepository().delete(draft.getDocAnswerId()));
        SyncTestSupport.runChain(SyncTypeEnum.PullDown);
        SyncTestSupport.waitForWork("DocDraftsWorker");

        QDocument imported = MainScreenTestSupport.inBackground(
                () -> Repositories.getDocumentsRepository().get(draft.getDocAnswerId()).getDocument());
        assertEquals(draft.getLastUpdatedDateEpochUTC(), imported.getLastUpdatedDateEpochUTC());
        assertEquals(3, (int) SyncTestSupport.lastStates().get(SyncPartFactory.DRAFTS));
        // The stand-in outlives the test: its drafts store is left as it was.
        assertTrue(store.deleteFile("/" + draft.getLastUpdatedUserId() + "/" + draft.getDocAnswerId()));
    }
}
