package com.dornevan.mydocs.collector.print;

import static com.dornevan.mydocs.collector.print.PrintTestSupport.pumpUntil;
import static com.dornevan.mydocs.collector.print.PrintTestSupport.serverEvents;
import static com.dornevan.mydocs.collector.print.PrintTestSupport.shownMessage;
import static com.dornevan.mydocs.collector.print.PrintTestSupport.single;
import static com.dornevan.mydocs.collector.print.PrintTestSupport.validatedNetworkAndTheme;
import static com.dornevan.mydocs.collector.print.PrintTestSupport.workFinished;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.AUTHORIZED_HQ;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.FINALIZED_WH;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.actionModeMenu;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleFor;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.inBackground;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.insertSampleDocuments;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.openMainScreen;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.rowOf;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.tapAction;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.tapDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.work.WorkManager;

import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.print.printserver.SendToPrintWorker;
import com.dornevan.mydocs.collector.ui.MainScreenTestSupport;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivityTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import stubserver.PrintServerStandIn;

/**
 * Sending documents to the print server on the local network: the app finds the stand-in print
 * server ({@link PrintServerStandIn}, announced through NSD, found through the run's discovery),
 * authenticates with the device's IMEI and user, announces the count and sends each document,
 * which is then kept as sent to print.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PrintServerTest {

    private static final int EVENT_DOC_SENT_TO_PRINT = 12050;

    private PrintServerStandIn mPrintServer;

    @Before
    public void setUp() throws Exception {
        mPrintServer = PrintServerStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        mPrintServer.stop();
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /**
     * Printing from the main screen with the print server in use: the confirmed print sends the
     * selected document to the print server named in the settings, the user is told it was sent,
     * the document is kept as sent to print and the server gets the event naming the print server.
     */
    @Test
    public void mainScreenPrintSendsDocumentToPrintServer() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();
        validatedNetworkAndTheme(main);
        printServerSettings("Office", false, null);
        mPrintServer.announce(main);

        rowOf(main, FINALIZED_WH).performLongClick();
        idleFor(300);
        tapAction(main, R.id.action_print);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        pumpUntil(() -> "Document sent to print".equals(shownMessage()), "the print server's result");

        JsonObject authentication = single(mPrintServer.authentications(), "authentication");
        assertEquals(AppLauncher.DEVICE_IMEI, authentication.get("imei").getAsString());
        assertEquals(1, authentication.get("userId").getAsInt());
        assertEquals(1, authentication.get("companyId").getAsInt());
        assertTrue(authentication.get("appVersion").getAsString().endsWith("com.dornevan.mydocs.collector 1.4.17 (14017)"));
        assertEquals(List.of(1), mPrintServer.docCounts());
        JsonObject request = single(mPrintServer.documents(), "document sent");
        JsonObject sent = request.getAsJsonObject("document");
        assertEquals(FINALIZED_WH, sent.get("refNumber").getAsString());
        assertEquals("Warehouse", sent.get("containerDescription").getAsString());
        assertEquals(QDocStateEnum.SentToPrint.getCode(), storedState(request));
        assertTrue("selection cleared", actionModeMenu(main) == null);
        String answerId = sent.get("docAnswerId").getAsString();
        pumpUntil(() -> !serverEvents(EVENT_DOC_SENT_TO_PRINT, answerId).isEmpty(), "the sent-to-print event at the server");
        assertTrue(serverEvents(EVENT_DOC_SENT_TO_PRINT, answerId).toString().contains(PrintServerStandIn.IMEI));
    }

    /**
     * With automatic sending on, joining a Wi-Fi network whose name holds the print
     * server's network name sends the user's own finalized and authorized documents, one send per
     * document type; another network sends nothing.
     */
    @Test
    public void printServerWifiSendsOwnFinalizedDocuments() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();
        printServerSettings(null, true, "PrintNet");
        mPrintServer.announce(main);
        WorkManager workManager = WorkManager.getInstance(main);

        joinWifi("GuestNet");
        idleFor(500);
        assertTrue(workManager.getWorkInfosForUniqueWork(SendToPrintWorker.class.getSimpleName()).get().isEmpty());

        joinWifi("PrintNet-2");
        pumpUntil(() -> workFinished(main, SendToPrintWorker.class.getSimpleName()), "the send to the print server");

        List<String> sent = new ArrayList<>();
        for (JsonObject request : mPrintServer.documents()) {
            sent.add(request.getAsJsonObject("document").get("refNumber").getAsString());
        }
        assertEquals(List.of(AUTHORIZED_HQ, FINALIZED_WH), sent);
        assertEquals(List.of(1, 1), mPrintServer.docCounts());
        for (JsonObject request : mPrintServer.documents()) {
            assertEquals(QDocStateEnum.SentToPrint.getCode(), storedState(request));
        }
    }

    /** The print settings a user makes: use the print server (named so), send automatically on its Wi-Fi. */
    private static void printServerSettings(String name, boolean autoSend, String ssid) throws Exception {
        inBackground(() -> DocsApplicationPreferences.get().setUsePrintServer(true).setPrintServerName(name)
                .setAutoSendToPrintServer(autoSend).setPrintServerSSID(ssid).save());
    }

    /** The device joins the Wi-Fi network of that name; Android tells the app's network callbacks. */
    private static void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
        NewDocActivityTest.validatedNetwork();
    }

    /** The state the app keeps for the document the print server received. */
    private static char storedState(JsonObject request) throws Exception {
        String answerId = request.getAsJsonObject("document").get("docAnswerId").getAsString();
        return inBackground(() -> (char) Repositories.getDocumentsRepository().get(answerId).getDocument().getDocState());
    }
}
