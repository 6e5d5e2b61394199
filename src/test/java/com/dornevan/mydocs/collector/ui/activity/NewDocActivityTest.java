package com.dornevan.mydocs.collector.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.dal.DocumentsDataFields;
import com.dornevan.database.helper.QOSDMessageOperationAsyncHelper;
import com.dornevan.display.SecondDisplayContentProvider;
import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.eventsqueuer.database.helper.EQEventHelper;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.database.room.repository.SchedulesExecutionsRepository;
import com.dornevan.mydocs.collector.dictionary.types.DateDataType;
import com.dornevan.mydocs.collector.dictionary.types.NumberDataType;
import com.dornevan.mydocs.collector.dictionary.utils.DataDictionaryError;
import com.dornevan.mydocs.collector.kiosk.KioskAccessibilityService;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.print.PrintTestSupport;
import com.dornevan.mydocs.collector.requests.NewDocRequest;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.mydocs.collector.ui.MainScreenTestSupport;
import com.dornevan.payment.common.dal.DocsPayOrder;
import com.google.firebase.messaging.CloudStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.SoapStubServer;

/**
 * A new document from the program's start: log in as demo, synchronize (answering yes on the main
 * screen), open a form of a synced type; its page is played by {@link DocFormPage} (the WebView runs
 * no JavaScript here), the camera and the accessibility settings by the test as a user and a device
 * would. What a submitted document sends goes through the events queue's sender to the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {AnsweringWebView.class, TargetSdk30LocationManager.class})
public class NewDocActivityTest {

    private static final String INSPECTION = "Inspection report";
    private static final String DELIVERY = "Delivery note";
    private static final String CHECK_IN = "Visitor check-in";
    private static final int EVENT_DOCS_NEW = 45205;
    private static final int EVENT_DOCS_ATTACHMENT_NEW = 45206;
    private static final int EVENT_SCHEDULING_EXECUTION_DONE = 12061;
    private static final int EVENT_PAY_ORDER_CREATED = 12080;
    private static final int EVENT_MESSAGE_OPERATION = 12094;

    private final DocFormPage mPage = new DocFormPage();
    private ActivityController<NewDocActivity> mForm;

    /** A sync the test left running ends with it, as with the process. */
    @After
    public void tearDown() throws Exception {
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /** The main screen's new button lists the synced types; picking one opens its form. */
    @Test
    public void newButtonOpensTheChosenTypesForm() throws Exception {
        MainDocsActivity main = signIn();

        main.findViewById(R.id.activity_main_docs_new_button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("document types popup shown", popup != null && popup.isShowing());
        QDocumentType delivery = docType(DELIVERY);
        View[] item = new View[1];
        DocFormPage.pumpUntilTrue(() -> (item[0] = findText(popup.getContentView(), delivery.getText())) != null, "the synced types listed");
        clickableIn(rowOf(item[0])).performClick();
        DocFormPage.idle();

        assertFalse("popup closed", popup.isShowing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDocActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(delivery.getId(), intent.getIntExtra(NewDocActivity.PARCEL_DOC_TYPE_ID, -1));
        NewDocActivity form = openForm(intent);
        assertEquals(DELIVERY, form.getDocumentType().getDocTypeName());
        assertEquals(DELIVERY, ((Toolbar) form.findViewById(R.id.activity_new_doc_toolbar)).getSubtitle());
        assertNotNull("the page has the form's JavaScript interface", DocFormPage.android(form));
    }

    /** The page's Save stores the filled document in the database, still open. */
    @Test
    public void saveStoresOpenDocument() throws Exception {
        NewDocActivity form = openForm(signIn(), INSPECTION);
        mPage.values.put("customer", "Harbour Cafe");
        mPage.values.put("notes", "Two exits");

        DocFormPage.android(form).saveDocument();

        QDocument stored = awaitStored(form.getDocument().getDocAnswerId());
        assertEquals(QDocStateEnum.Open.getCode(), (char) stored.getDocState());
        assertEquals("Harbour Cafe", stored.getDocDataValue(new QDocDataKey("customer", "customer")));
        assertEquals("Two exits", stored.getDocDataValue(new QDocDataKey("notes", "notes")));
        assertFalse(form.isFinishing());
    }

    /**
     * The page's Submit sends the saved document: its DOCS_NEW event and its photo's attachment
     * are queued, the events queue's sender delivers them and the stand-in holds the document with
     * its answers and photo, so the next sync brings it back as the server's; the form closes and
     * the document is kept in the type's final state.
     */
    @Test
    public void submitQueuesEventsThatTheSenderDelivers() throws Exception {
        NewDocActivity form = openForm(signIn(), INSPECTION);
        mPage.values.put("customer", "Old Harbour Cafe");
        takePhoto(form);
        DocFormPage.android(form).saveDocument();
        String answerId = form.getDocument().getDocAnswerId();
        awaitStored(answerId);

        DocFormPage.android(form).submitDocument(null);

        mPage.pumpUntil(form::isFinishing, "the form to close after sending");
        assertEquals(QDocStateEnum.Authorized.getCode(), (char) storedDocument(answerId).getDocState());
        Map<String, Object> held = awaitServerDocument(answerId, true);
        assertTrue(String.valueOf(held.get("aq")), String.valueOf(held.get("aq")).contains("Old Harbour Cafe"));
        assertEquals(1, ((List<?>) held.get("ar")).size());
        assertEquals(1, events(EVENT_DOCS_NEW, answerId).size());
        assertEquals(1, events(EVENT_DOCS_ATTACHMENT_NEW, answerId).size());
        mPage.pumpUntil(() -> DocFormPage.onBackground(EQEventHelper::getNotSentCount) == 0, "every queued event marked sent");

        // A pull-down sync (the documents list's refresh) gets it back with the server's id.
        SyncTypeEnum.PullDown.enqueue(RuntimeEnvironment.getApplication());
        mPage.pumpUntil(() -> storedDocument(answerId).getDocId() == ((Number) held.get("a")).longValue(), "the server's document synced");
    }

    /**
     * The server's data dictionary requires the customer: validating or finishing with it empty
     * is rejected (the page is told, nothing is stored or sent); filled in, it validates and sends.
     */
    @Test
    public void dataDictionaryRejectsEmptyRequiredField() throws Exception {
        NewDocActivity form = openForm(signIn(), INSPECTION);
        mPage.values.put("notes", "No name given");
        String answerId = form.getDocument().getDocAnswerId();

        menu(form, R.id.menu_qdocs_new_validate);
        mPage.pumpUntil(() -> mPage.got("try{onInternalDataDictionaryValidationFailed()"), "the page told validation failed");
        assertTrue(toastShown(String.format(form.getString(R.string.is_required_error_message), "Customer")));

        mPage.scripts.clear();
        menu(form, R.id.menu_qdocs_new_done);
        mPage.pumpUntil(() -> mPage.got("try{onInternalDataDictionaryValidationFailed()"), "finishing rejected");
        assertFalse(form.isFinishing());
        assertNull("nothing stored", storedDocument(answerId));

        mPage.values.put("customer", "Harbour Cafe");
        mPage.scripts.clear();
        menu(form, R.id.menu_qdocs_new_validate);
        mPage.pumpUntil(() -> mPage.got("try{onInternalDataDictionaryValidated()"), "the page told the document is valid");
        menu(form, R.id.menu_qdocs_new_done);
        mPage.pumpUntil(form::isFinishing, "the form to close after sending");
        awaitServerDocument(answerId, false);
    }

    /**
     * The data dictionary's rules for optional fields: a number or a date left empty passes; a lone
     * dot is refused as no number.
     */
    @Test
    public void dataDictionaryPassesEmptyOptionalFields() throws Exception {
        AppLauncher.freshProcess();
        RuntimeEnvironment.getApplication();
        DocumentsDataFields field = new DocumentsDataFields();
        field.setRequired(false);
        assertTrue(TextUtils.isEmpty(new NumberDataType(field).executeValidator("", "Amount").getErrorMessage()));
        assertTrue(TextUtils.isEmpty(new DateDataType(field).executeValidator("", "Visit day").getErrorMessage()));
        assertEquals(DataDictionaryError.DataDictionaryErrorEnum.INVALID,
                new NumberDataType(field).executeValidator(".", "Amount").getDataDictionaryErrorEnum());
    }

    /** Deleting the saved open document removes it from the database and closes the form. */
    @Test
    public void deleteRemovesOpenDocument() throws Exception {
        NewDocActivity form = openForm(signIn(), INSPECTION);
        mPage.values.put("customer", "Harbour Cafe");
        DocFormPage.android(form).saveDocument();
        String answerId = form.getDocument().getDocAnswerId();
        awaitStored(answerId);

        menu(form, R.id.menu_qdocs_new_delete);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        mPage.pumpUntil(form::isFinishing, "the form to close");
        assertNull("document deleted", storedDocument(answerId));
    }

    /**
     * A synced document with links shows the links menu; it lists the linked document, which
     * opens without links.
     */
    @Test
    public void linksMenuListsLinkedDocuments() throws Exception {
        signIn();
        QDocument linked = DocFormPage.onBackground(() -> Repositories.getDocumentsRepository()
                .get("8f14e45f-ceea-467a-9575-000000000001").getDocument());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewDocActivity.class)
                .putExtra(NewDocActivity.PARCEL_DOC_ID, linked.getDocId());
        NewDocActivity form = openForm(open);
        assertTrue("a synced document is view only", mPage.viewOnly);

        menu(form, R.id.menu_qdocs_view_links);
        Intent links = shadowOf(form).getNextStartedActivity();
        assertEquals(DocumentLinksActivity.class.getName(), links.getComponent().getClassName());
        DocumentLinksActivity list = Robolectric.buildActivity(DocumentLinksActivity.class, links).setup().get();
        View[] row = new View[1];
        DocFormPage.pumpUntilTrue(() -> (row[0] = findText(list.getWindow().getDecorView(), "DELIV-0001")) != null, "the linked document listed");
        clickableIn(rowOf(row[0])).performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(NewDocActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("8f14e45f-ceea-467a-9575-000000000002", opened.getStringExtra(NewDocActivity.PARCEL_DOC_GUID));
        assertTrue(opened.getBooleanExtra(NewDocActivity.PARCEL_HIDE_LINKS, false));
    }

    /** On a device with a second display the form's menu blocks it and shows it again. */
    @Test
    public void secondDisplayMenuBlocksAndShowsIt() throws Exception {
        MainDocsActivity main = signIn();
        ShadowDisplayManager.addDisplay("w480dp-h272dp");
        NewDocActivity form = openForm(main, DELIVERY);
        Toolbar toolbar = form.findViewById(R.id.activity_new_doc_toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_qdocs_block_second_display).isVisible());

        menu(form, R.id.menu_qdocs_block_second_display);
        assertFalse(secondDisplayShown());
        assertTrue(toolbar.getMenu().findItem(R.id.menu_qdocs_show_second_display).isVisible());

        menu(form, R.id.menu_qdocs_show_second_display);
        assertTrue(secondDisplayShown());
        assertTrue(toolbar.getMenu().findItem(R.id.menu_qdocs_block_second_display).isVisible());
    }

    /**
     * A full-screen (kiosk) type asks for the kiosk accessibility service while it is off; with
     * it on, the form blocks the soft keys while it is in front and releases them when it closes.
     */
    @Test
    public void kioskFormNeedsAccessibilityAndBlocksSoftKeys() throws Exception {
        MainDocsActivity main = signIn();
        NewDocActivity form = openForm(main, CHECK_IN);
        // The main screen behind may show its own alert meanwhile; the kiosk one is looked up by its text.
        AlertDialog alert = shownAlert(form.getString(R.string.kiosk_accessibility_required));
        assertNotNull("kiosk accessibility question", alert);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DocFormPage.idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(form).getNextStartedActivity().getAction());

        // In the settings the user switches the service on; the system binds it.
        Settings.Secure.putInt(form.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(form.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(form, KioskAccessibilityService.class).flattenToString());
        KioskAccessibilityService service = Robolectric.buildService(KioskAccessibilityService.class).create().get();
        invoke(service, "onServiceConnected");
        mForm.pause().resume();
        DocFormPage.idle();

        assertTrue(blocksSoftKeys(service));
        mForm.pause().stop().destroy();
        assertFalse(blocksSoftKeys(service));
    }

    /** A recursive-input type, once sent, restarts with a new empty document. */
    @Test
    public void recursiveFormRestartsEmptyAfterSending() throws Exception {
        NewDocActivity form = openForm(signIn(), CHECK_IN);
        mPage.values.put("customer", "Ana Lopes");
        String first = form.getDocument().getDocAnswerId();

        DocFormPage.android(form).submitDocument(null);

        mPage.pumpUntil(() -> mForm.get() != form && mPage.count("try{onDocumentRestored()") == 2, "the form to restart");
        awaitServerDocument(first, false);
        NewDocActivity next = mForm.get();
        assertNotEquals(first, next.getDocument().getDocAnswerId());
        assertEquals("{}", next.getDocument().getDocDataAsJSON(next.getMediaFilesDirectory().getAbsolutePath()));
        assertTrue(toastShown(form.getString(R.string.generic_thank_you)));
    }

    /** Sending the document of a due schedule marks its execution done and tells the server. */
    @Test
    public void submitMarksScheduleExecutionDone() throws Exception {
        MainDocsActivity main = signIn();
        main.reloadPendingSchedules();
        Dialog[] dialog = new Dialog[1];
        DocFormPage.pumpUntilTrue(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null
                && dialog[0].findViewById(R.id.doc_scheduling_positive_wrapper) != null, "the due schedule dialog");
        dialog[0].findViewById(R.id.doc_scheduling_positive_wrapper).performClick();
        Intent[] started = new Intent[1];
        DocFormPage.pumpUntilTrue(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null, "the schedule's form");
        NewDocActivity form = openForm(started[0]);
        mPage.values.put("customer", "Harbour Cafe");

        DocFormPage.android(form).submitDocument(null);

        mPage.pumpUntil(form::isFinishing, "the form to close after sending");
        long docId = form.getDocument().getDocId();
        DocSchedulingExecution execution = DocFormPage.onBackground(
                () -> SchedulesExecutionsRepository.get(RuntimeEnvironment.getApplication()).getByDocId(docId));
        assertEquals(DocSchedulingExecution.State.Executed.getCode(), execution.getDocumentSchedulingExecutionState());
        String answerId = form.getDocument().getDocAnswerId();
        mPage.pumpUntil(() -> !events(EVENT_SCHEDULING_EXECUTION_DONE, answerId).isEmpty(), "the execution-done event at the server");
    }

    /** A document made for a request that asks for a reply sends the reply message when sent. */
    @Test
    public void submitRepliesToRequest() throws Exception {
        signIn();
        // The server asks by push for a document of type 1 now, with a reply.
        Thread push = new Thread(() -> CloudStandIn.deliverText(RuntimeEnvironment.getApplication(), "#QMXDOCS,application.startdoc,2,1,1"));
        push.start();
        DocFormPage.pumpUntilTrue(() -> !push.isAlive(), "the push handled");
        Intent[] started = new Intent[1];
        DocFormPage.pumpUntilTrue(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                "the requested document's form");
        NewDocActivity form = openForm(started[0]);
        mPage.values.put("customer", "Harbour Cafe");

        DocFormPage.android(form).submitDocument(null);

        mPage.pumpUntil(form::isFinishing, "the form to close after sending");
        String answerId = form.getDocument().getDocAnswerId();
        NewDocRequest request = DocFormPage.onBackground(() -> DocsRequestRepository.get(RuntimeEnvironment.getApplication())
                .getNewDocRequest(answerId).get(0));
        assertEquals(3, request.getStateId());
        mPage.pumpUntil(() -> !events(EVENT_MESSAGE_OPERATION, answerId).isEmpty(), "the reply at the server");
        assertTrue(DocFormPage.onBackground(QOSDMessageOperationAsyncHelper::getAll).isEmpty());
    }

    /** A page that gives a payment order gets it stored with the sent document and announced. */
    @Test
    public void submitCreatesPayOrder() throws Exception {
        NewDocActivity form = openForm(signIn(), INSPECTION);
        mPage.values.put("customer", "Harbour Cafe");
        mPage.payOrder = "{\"RequesterId\":\"R-7\",\"IssueDate\":\"20260101\",\"ValidDate\":\"20260131\","
                + "\"Currency\":\"EUR\",\"PaymentOrderValue\":\"12.50\"}";

        DocFormPage.android(form).submitDocument(null);

        mPage.pumpUntil(form::isFinishing, "the form to close after sending");
        List<DocsPayOrder> orders = DocFormPage.onBackground(() -> Repositories.getDocsPayOrdersRepository(RuntimeEnvironment.getApplication()).getAll());
        assertEquals(1, orders.size());
        assertEquals(12.5, orders.get(0).getValue(), 0.001);
        assertEquals("EUR", orders.get(0).getCurrencyCode());
        assertEquals(form.getDocument().getDocAnswerId(), orders.get(0).getReference());
        mPage.pumpUntil(() -> !events(EVENT_PAY_ORDER_CREATED, form.getDocument().getDocAnswerId()).isEmpty(),
                "the pay-order event at the server");
    }

    /** A page whose virtual documents are not the expected object still gets its document sent. */
    @Test
    public void submitSendsDocumentWhenVirtualDocsAreMistyped() throws Exception {
        NewDocActivity form = openForm(signIn(), INSPECTION);
        mPage.values.put("customer", "Harbour Cafe");
        mPage.virtualDocs = "[]";

        DocFormPage.android(form).submitDocument(null);

        mPage.pumpUntil(form::isFinishing, "the form to close after sending");
        awaitServerDocument(form.getDocument().getDocAnswerId(), false);
    }

    /** The form's timer shows the time spent on the document, on a device outside UTC too. */
    @Test
    public void timerShowsElapsedTimeInAnyTimeZone() throws Exception {
        MainDocsActivity main = signIn();
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            NewDocActivity form = openForm(main, INSPECTION);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("00:01", ((TextView) form.findViewById(R.id.activity_new_doc_timer)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Logs in as demo/demo from the program's start, on the server stand-in (on a free port when
     * another run holds the default one); answers yes to synchronizing and waits for the sync to
     * end. Returns the main screen.
     */
    private static MainDocsActivity signIn() throws Exception {
        try {
            SoapStubServer.start();
        } catch (java.net.BindException e) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("stubserver.port", String.valueOf(free.getLocalPort()));
            }
            SoapStubServer.start();
        }
        Activity main = AppLauncher.loginAs("demo", "demo");
        assertTrue("main screen after login, was " + main.getClass().getName(), main instanceof MainDocsActivity);
        validatedNetwork();
        // The main screen asks whether to synchronize now: yes.
        DocFormPage.pumpUntilTrue(() -> shownAlert(main.getString(R.string.docs_synchronization)) != null, "the sync-on-start question");
        AlertDialog ask = shownAlert(main.getString(R.string.docs_synchronization));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DocFormPage.pumpUntilTrue(() -> PrintTestSupport.workFinished(main, SyncTypeEnum.class.getSimpleName()), "the sync to end");
        // The theme download the main screen queued runs on the validated network too; its message,
        // when the theme changed, shows now and not over a later dialog.
        DocFormPage.pumpUntilTrue(() -> PrintTestSupport.workFinished(main, "ThemeWorker"), "the theme download");
        return (MainDocsActivity) main;
    }

    /**
     * The device's network is up and validated, and Android tells the app's network callbacks so
     * (WorkManager's among them, which runs the work that waits for a connected network).
     */
    public static void validatedNetwork() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    /** The synced type of that name in company 1. */
    private static QDocumentType docType(String name) throws Exception {
        QDocumentType type = DocFormPage.onBackground(() -> {
            for (QDocumentType t : Repositories.getDocTypesRepository().getAll()) {
                if (name.equals(t.getDocTypeName()) && t.getCompanyId() == 1) {
                    return t;
                }
            }
            return null;
        });
        assertNotNull("document type " + name + " synced", type);
        return type;
    }

    /** Opens the form of the synced type from the main screen, as its new-document popup does. */
    private NewDocActivity openForm(MainDocsActivity main, String typeName) throws Exception {
        main.onDocTypeClick(docType(typeName));
        return openForm(shadowOf(main).getNextStartedActivity());
    }

    /** Starts the form of intent as Android would and waits until its page is loaded and restored. */
    private NewDocActivity openForm(Intent intent) throws Exception {
        assertNotNull(intent);
        mForm = Robolectric.buildActivity(NewDocActivity.class, intent).setup();
        mPage.pumpUntil(() -> mPage.got("try{onDocumentRestored()"), "the form page");
        return mForm.get();
    }

    /** Taps a menu item of the form's toolbar, which must be shown. */
    private void menu(NewDocActivity form, int itemId) throws Exception {
        Toolbar toolbar = form.findViewById(R.id.activity_new_doc_toolbar);
        mPage.pumpUntil(() -> toolbar.getMenu().findItem(itemId) != null && toolbar.getMenu().findItem(itemId).isVisible(),
                "menu item " + form.getResources().getResourceEntryName(itemId));
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        mPage.pump();
    }

    /**
     * The page's "Take photo": the form starts the camera, which writes its picture where it was
     * asked to and answers OK; the page shows the photo.
     */
    private void takePhoto(NewDocActivity form) throws Exception {
        DocFormPage.android(form).executeCommand("photo", 1, "{\"mimeType\": 1}");
        DocFormPage.idle();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("camera started", camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(form.getMediaFilesDirectory(), "photo.jpg"));
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        mPage.pumpUntil(() -> !mPage.values.get("photo").isEmpty(), "the photo in the page");
    }

    private QDocument awaitStored(String answerId) throws Exception {
        QDocument[] stored = new QDocument[1];
        mPage.pumpUntil(() -> (stored[0] = storedDocument(answerId)) != null, "the saved document");
        return stored[0];
    }

    private static QDocument storedDocument(String answerId) throws Exception {
        DocumentWithLinks doc = DocFormPage.onBackground(() -> Repositories.getDocumentsRepository().get(answerId));
        return doc == null ? null : doc.getDocument();
    }

    /** Waits until the stand-in holds the document (and an attachment of it, if asked); returns it. */
    private Map<String, Object> awaitServerDocument(String answerId, boolean withAttachment) throws Exception {
        Map<String, Object>[] held = new Map[1];
        mPage.pumpUntil(() -> (held[0] = serverDocument(answerId)) != null
                && (!withAttachment || !((List<?>) held[0].get("ar")).isEmpty()), "the stand-in to hold the document");
        return held[0];
    }

    /** The document the stand-in server holds under the answer id, or null. */
    private static Map<String, Object> serverDocument(String answerId) {
        for (Map<String, Object> doc : SoapStubServer.documents()) {
            if (answerId.equals(doc.get("o"))) {
                return doc;
            }
        }
        return null;
    }

    /** The events of that code the stand-in server received that name the document. */
    private static List<Map<String, Object>> events(int code, String answerId) {
        List<Map<String, Object>> events = new ArrayList<>();
        for (Map<String, Object> event : SoapStubServer.events()) {
            if (((Number) event.get("code")).intValue() == code && String.valueOf(event.get("params")).contains(answerId)) {
                events.add(event);
            }
        }
        return events;
    }

    /** Whether the second display provider says the second display is shown. */
    private static boolean secondDisplayShown() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(SecondDisplayContentProvider.URI, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(0) == 1;
        }
    }

    /** Whether the service swallows a soft key (home) the system hands it. */
    private static boolean blocksSoftKeys(KioskAccessibilityService service) throws Exception {
        Method onKeyEvent = KioskAccessibilityService.class.getDeclaredMethod("onKeyEvent", KeyEvent.class);
        onKeyEvent.setAccessible(true);
        return (Boolean) onKeyEvent.invoke(service, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
    }

    /** Calls a method the system calls (not reachable from here). */
    private static void invoke(Object target, String method) throws Exception {
        Method m = target.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(target);
    }

    /** The last shown alert that shows text, or null. */
    private static AlertDialog shownAlert(String text) {
        AlertDialog alert = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
                alert = (AlertDialog) dialog;
            }
        }
        return alert;
    }

        /** The first shown view under root whose text is text, or null. */
    public static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a toast with that text was shown (the app's toasts show their text in a view). */
    private static boolean toastShown(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() instanceof TextView && text.contentEquals(((TextView) toast.getView()).getText())) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }

    /** The row of a list (the child of its RecyclerView) that holds view. */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first view under root (root included) that handles clicks, or null. */
    public static View clickableIn(View root) {
        if (root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickableIn(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
