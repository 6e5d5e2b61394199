/*
 * Each test sends a remote command through CommandTestSupport.deliver and then checks two things:
 * what the app did (preferences, WorkManager chains, stored requests, started or finishing
 * activities) and the answer events it queued, read back with events or awaitEvents. Each event
 * comes back as a list of "key=value" strings: s1 holds the command head, s3 the payload or error
 * text, and mt the media type. The synchronize and logs tests switch the network with goOnline and
 * goOffline, and inspect the unique work named after SyncTypeEnum. The screen commands need
 * AppLauncher.launchApp to put an activity in front before the command is delivered.
 */
package com.dornevan.mydocs.collector.firebase;

import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.EVENT_COMMAND_EXECUTED;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.EVENT_COMMAND_FAIL;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.EVENT_COMMAND_PENDING;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.EVENT_COMMAND_RECEIVED;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.EVENT_CONFIG;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.EVENT_STATUS;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.EVENT_SYNC_LOGS;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.awaitEvents;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.deliver;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.events;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.inBackground;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dornevan.database.room.entity.PendingQOSDCommand;
import com.dornevan.database.room.rep.PendingQOSDCommandRepository;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.login.LoginActivity;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.requests.NewDocRequest;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.mydocs.collector.ui.activity.DocsSplashScreen;
import com.dornevan.preferences.ApplicationPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Remote commands pushed as "#QMXDOCS,type[,params]" through the cloud stand-in reach the app's
 * messaging service (DocsFirebaseService → QosdProtocol) and run on the app, with no user logged
 * in; each answer goes out as an event of the events queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class QosdCommandsTest {

    /**
     * The full preference key strings serve both as config.change keys and as keys of the JSON
     * that config.request sends.
     */
    private static final String AUTOSAVE = "com.dornevan.myDocs.collector.preferences.AUTOSAVE";
    private static final String ASK_SYNC_ON_START = "com.dornevan.myDocs.collector.preferences.ASK_SYNC_ON_START";

    /**
     * Used to format the expected string resources and to reach WorkManager and the repositories
     * of the current run.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // The event counts asserted below assume each test starts from zero, so the application
        // must be replaced before every test.
        mApp = CommandTestSupport.freshApp();
    }

    /**
     * config.change: every pair is applied and stored; a value the item refuses, or cannot parse,
     * changes nothing and fails the command with the invalid-value error.
     */
    @Test
    public void configChangeSetsPreferences() throws Exception {
        // One command carries three key/value pairs; "debug" lands in ApplicationPreferences
        // rather than DocsApplicationPreferences, as the third assertion checks.
        deliver("#QMXDOCS,config.change," + AUTOSAVE + ",30," + ASK_SYNC_ON_START + ",false,debug,true");

        assertEquals(30, DocsApplicationPreferences.get().getAutosaveTimeInSeconds());
        assertFalse(DocsApplicationPreferences.get().isToAskSyncOnStart());
        assertTrue(ApplicationPreferences.getInstance().isDebug());
        // Reloading from storage and still reading 30 shows the change was persisted, not only
        // held in memory.
        DocsApplicationPreferences.get().load(mApp);
        assertEquals("stored", 30, DocsApplicationPreferences.get().getAutosaveTimeInSeconds());
        // The executed answer holds only the command head, not the key/value pairs it applied.
        assertEquals(Collections.singletonList(Collections.singletonList("s1=#QMXDOCS,config.change")), events(EVENT_COMMAND_EXECUTED));

        // The item refuses 45, so the autosave value stays 30; the failure text names both the key
        // and 45.
        deliver("#QMXDOCS,config.change," + AUTOSAVE + ",45");
        // A key with no value is a failing command of its own.
        deliver("#QMXDOCS,config.change," + AUTOSAVE);
        // An unknown key fails as well.
        deliver("#QMXDOCS,config.change,no.such.key,1");
        // "soon" cannot be parsed as a number; this fourth failure is the one whose exact text is
        // compared below.
        deliver("#QMXDOCS,config.change," + AUTOSAVE + ",soon");

        assertEquals(30, DocsApplicationPreferences.get().getAutosaveTimeInSeconds());
        List<List<String>> failed = events(EVENT_COMMAND_FAIL);
        // There is one failure per faulty command, in delivery order.
        assertEquals(4, failed.size());
        assertTrue(failed.get(0).toString(), failed.get(0).get(1).contains(AUTOSAVE) && failed.get(0).get(1).contains("45"));
        // The message is formatted with the key and the refused value, so the comparison checks
        // the exact wording.
        String error = mApp.getString(com.dornevan.mydocs.collector.R.string.qosd_command_error_invalid_value_for_key, AUTOSAVE, "soon");
        assertEquals(Arrays.asList("s1=#QMXDOCS,config.change", "s3=" + error, "mt=text/plain"), failed.get(3));
    }

    /** config.request: the preference items and the app preferences go out as one JSON event. */
    @Test
    public void configRequestSendsPreferencesEvent() throws Exception {
        // The autosave value is set first so the JSON can be checked for a known stored value.
        deliver("#QMXDOCS,config.change," + AUTOSAVE + ",60");
        deliver("#QMXDOCS,config.request");

        List<List<String>> config = events(EVENT_CONFIG);
        assertEquals(1, config.size());
        // The payload is the first entry; stripping its "s3=" prefix leaves the JSON text.
        JSONObject prefs = new JSONObject(config.get(0).get(0).substring("s3=".length()));
        assertEquals(60, prefs.getInt(AUTOSAVE));
        assertTrue(prefs.has(ASK_SYNC_ON_START));
        // The app preferences are nested as an object and include "username" even though no user
        // is logged in.
        assertTrue(prefs.getJSONObject("ApplicationPreferences").has("username"));

        // config.request takes no parameter, so this one fails and sends no second config event.
        deliver("#QMXDOCS,config.request,extra");
        assertEquals(1, events(EVENT_CONFIG).size());
        assertEquals(1, events(EVENT_COMMAND_FAIL).size());
    }

    /**
     * application.synchronize: 0 Full, 1 doc types, 2 containers, 3 documents, 4 schedulings; each
     * value enqueues its chain; another value, or no network, is refused.
     */
    @Test
    public void synchronizeEnqueuesTheChosenChain() throws Exception {
        // Synchronize is refused without a network, as the offline case at the end shows.
        CommandTestSupport.goOnline();
        Map<Integer, Set<String>> chains = new HashMap<>();
        // Type 0 lists every worker; steps adds the pre- and after-sync workers that every chain
        // shares.
        chains.put(0, steps("DocContainersWorker", "DocTypesWorker", "DocTypesAttachmentWorker", "DocTypesNumbersWorker",
                "DocumentsWorker", "DocumentsAttachmentsWorker", "DocDraftsWorkerWrapper", "DocSchedulingWorker",
                "DocSchedulingExecutionsWorker", "DocumentsDataFieldsWorker"));
        chains.put(1, steps("DocTypesWorker", "DocTypesAttachmentWorker", "DocTypesNumbersWorker"));
        chains.put(2, steps("DocContainersWorker"));
        chains.put(3, steps("DocumentsWorker", "DocumentsAttachmentsWorker"));
        chains.put(4, steps("DocSchedulingWorker", "DocSchedulingExecutionsWorker"));

        // For each type, the test delivers the command, compares the enqueued workers, then
        // cancels and waits up to 10 s until no sync runs. Without that wait, the next type's
        // chain would share the unique work name with the leftovers of this one.
        for (int type = 0; type <= 4; type++) {
            deliver("#QMXDOCS,application.synchronize," + type);
            assertEquals("chain of " + type, chains.get(type), enqueuedSteps());
            SyncTypeEnum.cancel(mApp).getResult().get();
            assertTrue(waitFor(() -> !SyncTypeEnum.isAnySyncRunning(mApp), 10_000));
        }
        // There are five executed answers, one per accepted type.
        assertEquals(5, events(EVENT_COMMAND_EXECUTED).size());

        // Type 5 is out of range; then type 2 is refused because the network is gone, giving two
        // failures in that order.
        deliver("#QMXDOCS,application.synchronize,5");
        CommandTestSupport.goOffline();
        deliver("#QMXDOCS,application.synchronize,2");
        List<List<String>> failed = events(EVENT_COMMAND_FAIL);
        assertEquals(2, failed.size());
        // The expected text is built from the same resource with the range bounds 0 and 4 and the
        // given "5".
        assertEquals("s3=" + mApp.getString(com.dornevan.mydocs.collector.R.string.qosd_command_invalid_parameters_int, 3, 0, 4, "5"), failed.get(0).get(1));
        assertEquals("s3=" + mApp.getString(com.dornevan.mydocs.collector.R.string.exception_no_internet_connection), failed.get(1).get(1));
    }

    /** logs.request: refused while there are no sync logs; after a sync it sends them as a JSON array. */
    @Test
    public void logsRequestSendsSyncLogs() throws Exception {
        // There are no sync logs yet, so the request fails.
        deliver("#QMXDOCS,logs.request");
        assertEquals(1, events(EVENT_COMMAND_FAIL).size());

        CommandTestSupport.goOnline();
        deliver("#QMXDOCS,application.synchronize,2");
        // Waits up to 30 s for the containers chain to end, so that it has written sync logs.
        assertTrue("sync ended", waitFor(CommandTestSupport::syncChainFinished, 30_000));
        deliver("#QMXDOCS,logs.request");

        List<List<String>> logs = events(EVENT_SYNC_LOGS);
        assertEquals(1, logs.size());
        // The payload is a JSON array after the "s3=" prefix; the test checks only that the array
        // and its first object are not empty.
        JSONArray array = new JSONArray(logs.get(0).get(0).substring("s3=".length()));
        assertTrue(array.length() > 0);
        assertTrue(array.getJSONObject(0).length() > 0);
    }

    /** application.status: counts, preferences and device go out as one JSON event; a parameter is refused. */
    @Test
    public void statusSendsApplicationStatusEvent() throws Exception {
        // Autosave is set to 120 so the status can be checked for it; the status reports the value
        // as the string "120".
        deliver("#QMXDOCS,config.change," + AUTOSAVE + ",120");
        deliver("#QMXDOCS,application.status");

        List<List<String>> status = events(EVENT_STATUS);
        assertEquals(1, status.size());
        JSONObject json = new JSONObject(status.get(0).get(0).substring("s3=".length()));
        assertEquals("120", json.getString("Autosave"));
        // A fresh app has no folders and no login, so these report "0" and "Empty".
        assertEquals("0", json.getString("Folders"));
        assertEquals("Empty", json.getString("Login"));
        assertTrue(json.getString("Device").contains("Android sdk int"));

        // application.status takes no parameter: the status count stays 1 and one failure is
        // added.
        deliver("#QMXDOCS,application.status,1");
        assertEquals(1, events(EVENT_STATUS).size());
        assertEquals(1, events(EVENT_COMMAND_FAIL).size());
    }

    /** application.start: opens the splash screen when the app is not running; refused when it is. */
    @Test
    public void startOpensSplashWhenNotRunning() throws Exception {
        deliver("#QMXDOCS,application.start");

        // With no activity running, the command starts the splash screen from the application
        // context.
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DocsSplashScreen.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Once the app is running, a second start is refused; awaitEvents waits until the failure
        // answer has arrived.
        AppLauncher.launchApp();
        deliver("#QMXDOCS,application.start");
        assertEquals(1, awaitEvents(EVENT_COMMAND_FAIL, 1).size());
        assertEquals(1, events(EVENT_COMMAND_EXECUTED).size());
        // The refused start launched nothing.
        assertEquals(null, shadowOf(mApp).getNextStartedActivity());
    }

    /**
     * application.finish: refused with no screen; with 0 it waits (kept) while a screen other than
     * the main one is in front; with 1 it closes the app at once.
     */
    @Test
    public void finishClosesAppOrWaitsForMainScreen() throws Exception {
        // With no screen open, finish fails.
        deliver("#QMXDOCS,application.finish,0");
        assertEquals(1, events(EVENT_COMMAND_FAIL).size());

        // With no user logged in, the launched app settles on the login screen, which is not the
        // main screen.
        Activity login = AppLauncher.launchApp();
        assertTrue(login instanceof LoginActivity);
        // Mode 0 leaves the login screen open and answers pending.
        deliver("#QMXDOCS,application.finish,0");
        assertFalse(login.isFinishing());
        assertEquals(1, awaitEvents(EVENT_COMMAND_PENDING, 1).size());
        // The repository is read via inBackground, off the main thread; it holds exactly the kept
        // command with its type and its parameter "0".
        List<PendingQOSDCommand> kept = inBackground(() -> PendingQOSDCommandRepository.get(mApp).getPendingCommands());
        assertEquals(1, kept.size());
        assertEquals("application.finish", kept.get(0).getCommandType());
        assertEquals("0", kept.get(0).getCommandParams());

        // Mode 1 finishes the screen in front at once and answers executed.
        deliver("#QMXDOCS,application.finish,1");
        assertTrue(login.isFinishing());
        assertEquals(1, awaitEvents(EVENT_COMMAND_EXECUTED, 1).size());
    }

    /**
     * application.logoff forced: closes the screen in front (not the main one) and, with 1, shows
     * the login screen again; an action other than 0 or 1 is refused. (Unforced, it is kept and
     * runs on the main screen: MainDocsRemoteCommandsTest.)
     */
    @Test
    public void forcedLogoffClosesAnyScreen() throws Exception {
        // The first value is the action and the second marks the logoff as forced; action 1
        // finishes the login screen and starts a new one.
        Activity login = AppLauncher.launchApp();
        deliver("#QMXDOCS,application.logoff,1,1");
        assertTrue(login.isFinishing());
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        // Action 2 is outside 0 and 1, so the command fails.
        deliver("#QMXDOCS,application.logoff,2,1");
        assertEquals(1, awaitEvents(EVENT_COMMAND_FAIL, 1).size());
    }

    /**
     * application.startdoc: action 0 queues a request (with its reply flag and sender); action 1
     * waits for the main screen (kept); action 2 with an unknown type keeps the request and fails.
     */
    @Test
    public void startDocQueuesRequestOrWaits() throws Exception {
        // A map is delivered so that the sender, subject and message id travel with the text.
        Map<String, String> message = new HashMap<>();
        message.put("text", "#QMXDOCS,application.startdoc,0,7,1");
        message.put("fromUserName", "Dispatcher");
        message.put("fromUserId", "4");
        message.put("subject", "Visit the warehouse");
        message.put("messageId", "501");
        deliver(message);

        // The request takes doc type 7 and the reply flag 1 from the command, and the sender, its
        // id (parsed to 4) and the subject from the message fields.
        List<NewDocRequest> requests = inBackground(() -> DocsRequestRepository.get(mApp).getNotCompletedNewDocRequest());
        assertEquals(1, requests.size());
        NewDocRequest request = requests.get(0);
        assertEquals(7, request.getDocTypeId());
        assertTrue(request.isReplyMessage());
        assertEquals("Dispatcher", request.getSender());
        assertEquals(4, request.getFromUserId());
        assertEquals("Visit the warehouse", request.getSubject());

        // Action 1 is stored as a pending command, waiting for the main screen.
        deliver("#QMXDOCS,application.startdoc,1,7");
        assertEquals(1, inBackground(() -> PendingQOSDCommandRepository.get(mApp).getPendingCommands()).size());

        // Action 2 with unknown type 7 keeps a second request and fails; action 3 fails too, so
        // there are two failures and two requests.
        deliver("#QMXDOCS,application.startdoc,2,7,0");
        deliver("#QMXDOCS,application.startdoc,3,7");
        assertEquals(2, events(EVENT_COMMAND_FAIL).size());
        assertEquals(2, inBackground(() -> DocsRequestRepository.get(mApp).getNotCompletedNewDocRequest()).size());
    }

    /**
     * dummy runs and answers executed; an unknown type of this app's key is answered as an error;
     * a command of another key is not this app's and gets no answer.
     */
    @Test
    public void dummyAndUnknownCommands() throws Exception {
        // The dummy command's extra parameter is ignored, and its executed answer shows only the
        // head.
        deliver("#QMXDOCS,dummy,anything");
        deliver("#QMXDOCS,no.such.command");
        // A different key is not this app's, so it gets no received event; that is why only two
        // received events are counted.
        deliver("#OTHERAPP,dummy");

        assertEquals(2, events(EVENT_COMMAND_RECEIVED).size());
        assertEquals(Collections.singletonList(Collections.singletonList("s1=#QMXDOCS,dummy")), events(EVENT_COMMAND_EXECUTED));
        List<List<String>> failed = events(EVENT_COMMAND_FAIL);
        assertEquals(1, failed.size());
        assertEquals(Arrays.asList("s1=#QMXDOCS,no.such.command",
                "s3=" + mApp.getString(com.dornevan.mydocs.collector.R.string.qosd_command_unknown), "mt=text/plain"), failed.get(0));
    }

    /**
     * A sorted set makes the comparison independent of order; for example,
     * steps("DocContainersWorker") yields three names, adding PreSyncWorker and AfterSyncWorker.
     */
    private static Set<String> steps(String... workers) {
        Set<String> steps = new TreeSet<>(Arrays.asList(workers));
        steps.add("PreSyncWorker");
        steps.add("AfterSyncWorker");
        return steps;
    }

    /** The workers (simple names) of the sync chain now enqueued. */
    private Set<String> enqueuedSteps() throws Exception {
        Set<String> steps = new TreeSet<>();
        // The unique work name is SyncTypeEnum's simple name. Keeping only tags without a dot
        // drops the fully qualified class-name tags that WorkManager adds itself, leaving the
        // simple names that steps produces.
        for (WorkInfo info : WorkManager.getInstance(mApp).getWorkInfosForUniqueWork(SyncTypeEnum.class.getSimpleName()).get()) {
            for (String tag : info.getTags()) {
                if (!tag.contains(".")) {
                    steps.add(tag);
                }
            }
        }
        return steps;
    }
}
