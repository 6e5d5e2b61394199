package com.dornevan.mydocs.collector.ui.activity;

import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.EVENT_COMMAND_EXECUTED;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.EVENT_COMMAND_PENDING;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.awaitEvents;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.deliver;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.events;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.inBackground;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import com.dornevan.database.room.rep.PendingQOSDCommandRepository;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.mydocs.collector.database.helper.OffLineLoginsHelper;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.firebase.CommandTestSupport;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.login.LoginActivity;
import com.dornevan.mydocs.collector.requests.NewDocRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Remote commands on the running app with a user logged in: commands that need the main screen
 * run on it, and one received before (kept as pending) runs when the main screen resumes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MainDocsRemoteCommandsTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = CommandTestSupport.freshApp();
    }

    /**
     * A log-off received while nobody is logged in is kept; when the main screen resumes
     * after the login it runs: the user's offline login is dropped, the main screen closes and
     * the login screen opens again.
     */
    @Test
    public void commandKeptWhileLoggedOutRunsOnMainScreenResume() throws Exception {
        deliver("#QMXDOCS,application.logoff,1,0");
        assertEquals(1, inBackground(() -> PendingQOSDCommandRepository.get(mApp).getPendingCommands()).size());
        assertEquals(1, events(EVENT_COMMAND_PENDING).size());

        Activity front = AppLauncher.loginAs("demo", "demo");

        assertTrue("login screen again, was " + front.getClass().getName(), front instanceof LoginActivity);
        assertTrue(inBackground(() -> PendingQOSDCommandRepository.get(mApp).getPendingCommands()).isEmpty());
        assertTrue(inBackground(() -> OffLineLoginsHelper.get("demo")).isEmpty());
        assertEquals("s1=1,0", awaitEvents(EVENT_COMMAND_EXECUTED, 1).get(0).get(0));
    }

    /**
     * On the main screen: the server has the document types synced, then asks for a document
     * (startdoc action 1): it is created, its request keeps the reference and the form opens;
     * then it closes the app (finish 0), which the main screen in front allows.
     */
    @Test
    public void startDocAndFinishRunOnMainScreen() throws Exception {
        Activity main = AppLauncher.loginAs("demo", "demo");
        assertTrue(main instanceof MainDocsActivity);

        deliver("#QMXDOCS,application.synchronize,1");
        assertTrue("doc types synced", waitFor(CommandTestSupport::syncChainFinished, 60_000));
        deliver("#QMXDOCS,application.startdoc,1,1,1");

        Intent form = shadowOf(mApp).getNextStartedActivity();
        assertNotNull("form opened", form);
        assertEquals(NewDocActivity.class.getName(), form.getComponent().getClassName());
        long docId = form.getLongExtra("QDocumentOpenId", -1);
        DocumentWithLinks created = inBackground(() -> Repositories.getDocumentsRepository().get(docId));
        assertNotNull(created);
        QDocument document = created.getDocument();
        assertEquals(Integer.valueOf(1), document.getDocTypeId());
        List<NewDocRequest> requests = inBackground(() -> DocsRequestRepository.get(mApp).getNotCompletedNewDocRequest());
        assertEquals(1, requests.size());
        assertEquals(document.getDocAnswerId(), requests.get(0).getReference());
        assertTrue(requests.get(0).isReplyMessage());

        deliver("#QMXDOCS,application.finish,0");
        assertTrue(main.isFinishing());
        assertEquals(3, awaitEvents(EVENT_COMMAND_EXECUTED, 3).size());
    }
}
