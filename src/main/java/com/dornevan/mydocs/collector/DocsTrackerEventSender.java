/*
 * Builds and queues tracker events for a document collection app. The events cover logins, syncs,
 * printing, remote commands, scheduling, numbering batches, data dictionary checks, pay orders,
 * and new documents with their attachments. Most methods take one of two routes. Some format
 * "key=value" strings and pass them to the private send helpers, which pack the event code, the
 * parameters and the flags into a Bundle for EQEventGenerator. Others fill the typed fields of an
 * EQTrackerEvent and call its send. The new-document uploads zip each attachment into parts and
 * block on CountDownLatch callbacks, so the document event is acknowledged before its part events
 * go out, and they return a pair of success flags.
 */
package com.dornevan.mydocs.collector;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dornevan.IApplicationMetaProperties;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.enums.DocumentLinkType;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.eventsqueuer.EQEventGenerator;
import com.dornevan.eventsqueuer.dao.EQTrackerEvent;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.entity.shared.DocTypeNumberByImei;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.dictionary.utils.DataDictionaryError;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.payment.common.dal.DocsPayOrder;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.servicefactory.ServiceFactory;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.FixUtils;
import com.dornevan.utils.JsonUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import net.lingala.zip4j.Zip4jHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member shown is static. Per-call state lives in local lists and latches, so calls share
 * nothing but the preference and application singletons they read. Across the class, an "mt",
 * "mt4", "mt5" or "mt6" entry always sits next to s3, s4, s5 or s6 and gives the format of that
 * text slot.
 */
public class DocsTrackerEventSender {

    private static final boolean SEND_DOCS_WITH_DOCS_PROTOCOL = true;


    /**
     * Versão do protocol DOCS
     * Esta versão é colocada no evento DOCS
     */
    private static final int DOCS_PROTOCOL_VERSION = 3;

    /**
     * Key names for each object in the links JSON array that sendNewDocumentVersionDocs puts in
     * s9. A valid map entry becomes an object that holds the linked answer id under DOC_ANSWER_ID
     * and the link type's id under DOC_LINK_TYPE_ID.
     */
    private static final String DOC_LINK_TYPE_ID = "documentLinkTypeId";
    private static final String DOC_ANSWER_ID = "documentAnswerId";
    /**
     * 1024 * 400 = 409600. sendDocReportGenerated uses it as the chunk length, in characters, for
     * report strings. The zip helpers also receive it when attachments are archived into parts.
     * For example, a 1,000,000-character report gives three chunks of 409600, 409600 and 180800
     * characters.
     */
    private static final long ZIP_FILE_LENGHT = 1024 * 400;

    /**
     * Reads the user name and id from DocsApplicationPreferences and the device and app
     * description from DeviceUtils. It sends them as s1, s2 and n1 without forcing a sync and
     * without a location. sendDocsSyncStarted sends the same payload under another code, with
     * force-sync set.
     */
    public static void sendApplicationStarted(EQEventGenerator.QEventGeneratorListener listener) {
        LogUtils.d(DocsTrackerEventSender.class.getSimpleName(), "sendApplicationStarted");
        DocsApplicationPreferences preferences = DocsApplicationPreferences.get();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        List<String> params = new ArrayList<>();
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", preferences.getAppPreferences().getUserName()));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", preferences.getAppPreferences().getUserId()));
        send(Code.DOCS_START, params.toArray(new String[0]), false, listener, null);
	}

    /**
     * Puts the command info in s1 and the command text in s3, marked as text/plain.
     * sendQOSDCommandError sends the same three entries under the failure code.
     */
    public static void sendQOSDCommandReceived(String info, String text, EQEventGenerator.QEventGeneratorListener listener) {
        LogUtils.d(DocsTrackerEventSender.class.getSimpleName(), "sendQOSDCommandReceived: " + text);
        List<String> params = new ArrayList<>();
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", info));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", text));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/plain"));
        send(Code.DOCS_MQTT_COMMAND_RECEIVED, params.toArray(new String[0]), false, listener, null);
    }

    /**
     * Only the info string is sent, in s1. It is queued without forcing a sync, and the listener
     * receives the generator's callback.
     */
    public static void sendQOSDCommandPending(String info, EQEventGenerator.QEventGeneratorListener listener) {
        LogUtils.d(DocsTrackerEventSender.class.getSimpleName(), "sendQOSDCommandPending: " + info);
        List<String> params = new ArrayList<>();
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", info));
        send(Code.DOCS_MQTT_COMMAND_PENDING, params.toArray(new String[0]), false, listener, null);
    }

    /**
     * Same single-slot payload as the pending event, under the executed code.
     */
    public static void sendQOSDCommandExecuted(String info, EQEventGenerator.QEventGeneratorListener listener) {
        LogUtils.d(DocsTrackerEventSender.class.getSimpleName(), "sendQOSDCommandExecuted: " + info);
        List<String> params = new ArrayList<>();
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", info));
        send(Code.DOCS_MQTT_COMMAND_EXECUTED, params.toArray(new String[0]), false, listener, null);
    }

    /**
     * Same payload as sendQOSDCommandReceived. Only the event code differs, so the receiver tells
     * success from failure by the code alone.
     */
    public static void sendQOSDCommandError(String info, String text, EQEventGenerator.QEventGeneratorListener listener) {
        LogUtils.d(DocsTrackerEventSender.class.getSimpleName(), "sendQOSDCommandError: " + text);
        List<String> params = new ArrayList<>();
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", info));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", text));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/plain"));
        send(Code.DOCS_MQTT_COMMAND_FAIL, params.toArray(new String[0]), false, listener, null);
    }

    /**
     * The whole log text goes into one s3 entry with no chunking, unlike the report methods that
     * split large strings by ZIP_FILE_LENGHT.
     */
    public static void sendSyncLogs(String logs, EQEventGenerator.QEventGeneratorListener listener) {
        LogUtils.d(DocsTrackerEventSender.class.getSimpleName(), "sendSyncLogs: " + logs);
        List<String> params = new ArrayList<>();
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", logs));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/plain"));
        send(Code.DOCS_SYNC_LOGS, params.toArray(new String[0]), false, listener, null);
    }

    /**
     * Same s3 and mt layout as sendSyncLogs, queued under the config code.
     */
    public static void sendConfigRequest(String logs, EQEventGenerator.QEventGeneratorListener listener) {
        LogUtils.d(DocsTrackerEventSender.class.getSimpleName(), "sendConfigRequest: " + logs);
        List<String> params = new ArrayList<>();
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", logs));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/plain"));
        send(Code.DOCS_CONFIG, params.toArray(new String[0]), false, listener, null);
    }

    public static void sendDocRequestError(String logs) {
        LogUtils.d(DocsTrackerEventSender.class.getSimpleName(), "sendDocRequestError: " + logs);
    }

    /**
     * Status text travels in s3 as plain text, queued without forcing a sync.
     */
    public static void sendApplicationStatus(String logs, EQEventGenerator.QEventGeneratorListener listener) {
        LogUtils.d(DocsTrackerEventSender.class.getSimpleName(), "sendApplicationStatus: " + logs);
        List<String> params = new ArrayList<>();
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", logs));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/plain"));
        send(Code.DOCS_STATUS, params.toArray(new String[0]), false, listener, null);
    }

    /**
     * Identical payload to sendApplicationStarted, but shouldSyncNow is true. The bundle therefore
     * carries the force-sync extra for this event.
     */
    public static void sendDocsSyncStarted(EQEventGenerator.QEventGeneratorListener listener) {
        DocsApplicationPreferences preferences = DocsApplicationPreferences.get();
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", preferences.getAppPreferences().getUserName()));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", preferences.getAppPreferences().getUserId()));
        send(Code.DOCS_SYNC_STARTED, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * Extends the sync-started payload with the caller's info in s3, marked as plain text. It is
     * also force-synced.
     */
    public static void sendDocsSyncFinished(String info, EQEventGenerator.QEventGeneratorListener listener) {
        DocsApplicationPreferences preferences = DocsApplicationPreferences.get();
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", preferences.getAppPreferences().getUserName()));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", preferences.getAppPreferences().getUserId()));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", info));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/plain"));
        send(Code.DOCS_SYNC_FINISHED, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * Same layout as sendDocsSyncFinished, under the sync error code.
     */
    public static void sendDocsSyncError(String info, EQEventGenerator.QEventGeneratorListener listener) {
        DocsApplicationPreferences preferences = DocsApplicationPreferences.get();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        List<String> params = new ArrayList<>();
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", preferences.getAppPreferences().getUserName()));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", preferences.getAppPreferences().getUserId()));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", info));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/plain"));
        send(Code.DOCS_SYNC_ERROR, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * Each map entry becomes "key=value" in the map's iteration order, with the keys used
     * verbatim. The caller therefore decides which slots are filled, and the event code is not
     * checked against Code. For example, a map of s1 → "a" and n1 → "3" yields ["s1=a", "n1=3"]. A
     * null map throws when entrySet is called. Unlike most senders here, the location is
     * forwarded.
     */
    public static void sendEventFromJavaScript(int eventCode, Map<String, String> bundleMap, Location location, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();

        for (Map.Entry<String, String> pair : bundleMap.entrySet()) {
            String key = pair.getKey();
            String value = pair.getValue();
            params.add(String.format(Locale.getDefault(), "%s=%s", key, value));
        }
        send(eventCode, params.toArray(new String[0]), false, listener, location);
    }

    /**
     * One of four thin wrappers over sendDocReportGenerated. They differ only in the event code
     * they pass.
     */
    public static void sendDocDeliverReportGeneratedPaper(String userName, int userId, String pdfDocumentBase64String, String fileExtension, EQEventGenerator.QEventGeneratorListener listener) {
        sendDocReportGenerated(userName, userId, pdfDocumentBase64String, fileExtension, Code.DOCS_DELIVER_REPORT_GENERATED_PAPER, listener);
    }

    /**
     * Digital deliver report variant. The chunking and parameters come from
     * sendDocReportGenerated.
     */
    public static void sendDocDeliverReportGeneratedDigital(String userName, int userId, String pdfDocumentBase64String, String fileExtension, EQEventGenerator.QEventGeneratorListener listener) {
        sendDocReportGenerated(userName, userId, pdfDocumentBase64String, fileExtension, Code.DOCS_DELIVER_REPORT_GENERATED_DIGITAL, listener);
    }

    /**
     * Paper print report variant of sendDocReportGenerated.
     */
    public static void sendDocPrintReportGeneratedPaper(String userName, int userId, String pdfDocumentBase64String, String fileExtension, EQEventGenerator.QEventGeneratorListener listener) {
        sendDocReportGenerated(userName, userId, pdfDocumentBase64String, fileExtension, Code.DOCS_PRINT_REPORT_GENERATED_PAPER, listener);
    }

    /**
     * Digital print report variant of sendDocReportGenerated.
     */
    public static void sendDocPrintReportGeneratedDigital(String userName, int userId, String pdfDocumentBase64String, String fileExtension, EQEventGenerator.QEventGeneratorListener listener) {
        sendDocReportGenerated(userName, userId, pdfDocumentBase64String, fileExtension, Code.DOCS_PRINT_REPORT_GENERATED_DIGITAL, listener);
    }

    /**
     * Splits the encoded report into fixed-length chunks and sends one force-synced event per
     * chunk, in order. Every chunk repeats the same base entries: s1 device info, s2 user, n1 user
     * id, mt file extension, d2 total chunk count, and s4 CRC with mt4. Then it adds its own chunk
     * text in s3 and its 1-based index in d1.
     */
    private static void sendDocReportGenerated(String userName, int userId, String pdfDocumentBase64String, String fileExtension, int eventCode, EQEventGenerator.QEventGeneratorListener listener) {
        // The CRC covers the whole string before splitting, so all chunk events carry the same s4
        // value.
        String crc = StringUtils.toCRCHex(pdfDocumentBase64String);
        // Guava's fixedLength splitter keeps order, and only the last piece can be shorter. A
        // 900,000-character input gives pieces of 409600, 409600 and 80800, so d2 is 3.
        Iterable<String> split = Splitter.fixedLength((int) ZIP_FILE_LENGHT).split(pdfDocumentBase64String);
        String[] splitArr = Iterables.toArray(split, String.class);
        int size = splitArr.length;
        List<String> baseParams = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        baseParams.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        baseParams.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        baseParams.add(String.format(Locale.getDefault(),"%s=%d", "n1", userId));
        baseParams.add(String.format(Locale.getDefault(),"%s=%s", "mt", fileExtension));
        baseParams.add(String.format(Locale.getDefault(),"%s=%d", "d2", size));
        baseParams.add(String.format(Locale.getDefault(),"%s=%s", "s4", crc));
        baseParams.add(String.format(Locale.getDefault(),"%s=%s", "mt4", "text/plain"));
        List<String> params = new ArrayList<>();
        // Each iteration sends synchronously through send and shares the one listener. The
        // listener is therefore called once per chunk, not once per report.
        for(int i=0; i < size; i++) {
            params.addAll(baseParams);
            params.add(String.format(Locale.getDefault(),"%s=%s", "s3", splitArr[i]));
            params.add(String.format(Locale.getDefault(),"%s=%d", "d1", i+1));
            send(eventCode, params.toArray(new String[0]), true, listener, null);
            // The list is reused for the next chunk. Without the clear, chunk 2 would also carry
            // chunk 1's entries, including its s3 text and d1 index.
            params.clear();
        }
    }

    /**
     * Sent when no report was produced: only device info, user name and user id, force-synced.
     */
    public static void sendDocPrintReportNotGenerated(String userName, int userId, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", userId));
        send(Code.DOCS_PRINT_REPORT_GENERATED_NO, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * Force-synced login event with device info, user name and user id.
     */
    public static void sendLoginSuccess(String userName, int userId, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", userId));
        send(Code.DOCS_LOGIN_SUCCESS, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * Same payload as sendLoginSuccess under the external login code.
     */
    public static void sendLoginExternal(String userName, int userId, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", userId));
        send(Code.DOCS_LOGIN_EXTERNAL, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * No user id is available here. The failure detail goes into s3 as plain text, next to the
     * device info and user name.
     */
    public static void sendLoginUnsuccess(String userName, String info, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", info));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/plain"));
        send(Code.DOCS_LOGIN_UNSUCCESS, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * The removeAuthorization flag only picks the code: true sends DOCS_AUTHORIZATION_CHANGED_TRUE
     * and false sends DOCS_AUTHORIZATION_CHANGED_FALSE. The answer id, document number and expiry
     * string fill s2 to s4. The process and client ids go into n1 and n2.
     */
    public static void sendDocAuthChange(String docAnswerId, int processId, String documentNumber, long clientId, boolean removeAuthorization, String expirationDateUtc, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", docAnswerId));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", documentNumber));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/plain"));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s4", expirationDateUtc));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt4", "text/plain"));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", processId));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n2", clientId));
        send(removeAuthorization ? Code.DOCS_AUTHORIZATION_CHANGED_TRUE : Code.DOCS_AUTHORIZATION_CHANGED_FALSE, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * The answer id goes in s3 marked as text/xml. n1 holds the user id and n2 the print count,
     * which is formatted with %d as a long.
     */
    public static void sendDocPrintRequest(String userName, int userId, String docAnswerId, long printCount, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", docAnswerId));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/xml"));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", userId));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n2", printCount));
        send(Code.DOCS_PRINT_REQUEST, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * Same payload as sendDocPrintRequest, under the second-request code.
     */
    public static void sendDocPrintSecondRequest(String userName, int userId, String docAnswerId, long printCount, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", docAnswerId));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/xml"));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", userId));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n2", printCount));
        send(Code.DOCS_PRINT_SECOND_REQUEST, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * Same payload as sendDocPrintRequest, under the print success code.
     */
    public static void sendDocPrintSuccess(String userName, int userId, String docAnswerId, long printCount, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", docAnswerId));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/xml"));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", userId));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n2", printCount));
        send(Code.DOCS_PRINT_SUCCESS, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * The ids are serialised as a JSON array in s3, and d1 holds their count. For example, {5, 7}
     * gives s3=[5,7] and d1=2. An empty array gives s3=[] and d1=0. Unlike the print events, this
     * one is not force-synced.
     */
    public static void sendDocDeliver(String userName, int userId, long[] docIdArr, EQEventGenerator.QEventGeneratorListener listener) {
        JSONArray jsonArray = new JSONArray();
        for(long docId : docIdArr) {
            jsonArray.put(docId);
        }
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", jsonArray.toString()));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/plain"));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", userId));
        params.add(String.format(Locale.getDefault(),"%s=%d", "d1", docIdArr.length));
        send(Code.DOCS_DELIVER, params.toArray(new String[0]), false, listener, null);
    }

    /**
     * Adds the failure detail in s5, with mt5 plain text, on top of the print request payload.
     */
    public static void sendDocPrintUnsuccess(String userName, int userId, String docAnswerId, long printCount, String info, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", docAnswerId));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/xml"));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s5", info));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt5", "text/plain"));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", userId));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n2", printCount));
        send(Code.DOCS_PRINT_UNSUCCESS, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * Takes the user explicitly instead of reading preferences. Otherwise it matches
     * sendDocsSyncStarted without the device-wide user lookup.
     */
    @Deprecated
    public static void sendDocSyncStarted(String userName, int userId, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", userId));
        send(Code.DOCS_SYNC_STARTED, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * Reports the new document and attachment counts in d1 and d2 instead of a free-text s3.
     */
    @Deprecated
    public static void sendDocSyncFinished(String userName, int userId, int numNewDocs, int numNewAttachments, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", userId));
        params.add(String.format(Locale.getDefault(),"%s=%d", "d1", numNewDocs));
        params.add(String.format(Locale.getDefault(),"%s=%d", "d2", numNewAttachments));
        send(Code.DOCS_SYNC_FINISHED, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * Carries both the error text in s3 and the two counts in d1 and d2.
     */
    @Deprecated
    public static void sendDocSyncError(String userName, int userId, String errorMessage, int numNewDocs, int numNewAttachments, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s2", userName));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", errorMessage));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/plain"));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", userId));
        params.add(String.format(Locale.getDefault(),"%s=%d", "d1", numNewDocs));
        params.add(String.format(Locale.getDefault(),"%s=%d", "d2", numNewAttachments));
        send(Code.DOCS_SYNC_ERROR, params.toArray(new String[0]), true, listener, null);
    }

    /**
     * Generic error with device info, the text in s3 and the process id in n1. It is not
     * force-synced.
     */
    public static void sendDocErrorGeneric(int processId, String info, EQEventGenerator.QEventGeneratorListener listener) {
        List<String> params = new ArrayList<>();
        String deviceApplicationInfo = DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext());
        params.add(String.format(Locale.getDefault(),"%s=%s", "s1", deviceApplicationInfo));
        params.add(String.format(Locale.getDefault(),"%s=%s", "s3", info));
        params.add(String.format(Locale.getDefault(),"%s=%s", "mt", "text/plain"));
        params.add(String.format(Locale.getDefault(),"%s=%d", "n1", processId));
        send(Code.DOCS_ERROR_GENERIC, params.toArray(new String[0]), false, listener, null);
    }

    /**
     * Delegates unchanged to sendNewDocumentAndAttachmentsVersionDocs and returns its pair.
     */
    public static Pair<Boolean, Boolean> sendNewDocumentAndAttachments(QDocument document, QDocumentType documentType, String filePath, File zipFilesPath, String documentNumber, Location location, QDocStateEnum documentVersion, String docCollectorVersionDocsId, Map<String, DocumentLinkType> linkedDocMap) {
        return sendNewDocumentAndAttachmentsVersionDocs(document, documentType, filePath, zipFilesPath, documentNumber, location, documentVersion, docCollectorVersionDocsId, linkedDocMap);
    }

    /**
     * Zips each attachment file into parts, then sends one DOCS_NEW event and waits for its
     * callback. Next it sends one attachment event per part, waiting for each in turn. It returns
     * (document event ok, all part events ok). The call blocks the current thread for the whole
     * upload.
     */
    public static Pair<Boolean, Boolean> sendNewDocumentAndAttachmentsVersionDocs(QDocument document, QDocumentType documentType, String filePath, File zipFilesPath, String documentNumber, Location location, QDocStateEnum documentVersion, String docCollectorVersionDocsId, Map<String, DocumentLinkType> linkedDocMap) {
        final int userId = DocsApplicationPreferences.get().getAppPreferences().getUserId();
        final String docTypeInquiryId = documentType.getDocTypeInquiryId();
        final String docTypeName = documentType.getDocTypeName();
        final String docAnswerId = document.getDocAnswerId();
        final Locale defaultLocale = Locale.getDefault();

        // LinkedHashMaps keep the order of getDocAttachmentsKeys. That order later gives each
        // attachment its 1-based CurrentDigitalObjectNumber.
        Map<QDocDataKey, List<String>> paths = new LinkedHashMap<>();
        Map<QDocDataKey, String> fileNames = new LinkedHashMap<>();

        // The container id is reported only when the repository finds the container and its level
        // is not 1. Otherwise ContainerId is left out of the statistics and of every slice.
        Integer docContainerId = document.getContainerId();
        if (docContainerId != null) {
            DocContainer containerR = Repositories.getContainersRepository().get(docContainerId);
            if (containerR == null || containerR.getLevel() == 1) {
                docContainerId = null;
            }
        }

        // numberOfFiles counts attachments whose file exists. binariesTotal counts their archive
        // parts. Both go into every event so the totals match across the upload.
        int numberOfFiles = 0;
        int binariesTotal = 0;
        // Keys with a null value, an unknown attachment id, or a missing file on disk are skipped.
        // They add nothing to either counter.
        for (QDocDataKey docDataKey : document.getDocAttachmentsKeys()) {
            Long attachmentValue = document.getDocAttachmentValue(docDataKey);
            if (attachmentValue != null) {
                DocAttachment docAttachment = Repositories.getAttachmentsRepository().get(attachmentValue);
                if (docAttachment != null) {
                    // Whatever getMimeType returns is appended right after the key id with no
                    // separator. The file must already exist in zipFilesPath under exactly that
                    // name.
                    String attachmentDataFileName = String.format(defaultLocale, "%s%s", docDataKey.getId(), docAttachment.getMimeType());
                    File attachmentDataFile = new File(zipFilesPath, attachmentDataFileName);
                    if (attachmentDataFile.exists()) {
                        numberOfFiles++;
                        // Archives are named temp_1, temp_2, and so on, by numberOfFiles. Any
                        // leftover archive with the same name is deleted first, so parts from an
                        // earlier run are not listed.
                        File zipFile = new File(zipFilesPath, String.format(defaultLocale, "%s%d", "temp_", numberOfFiles));
                        if (zipFile.exists()) {
                            FileUtils.deleteDir(zipFile);
                        }

                        // A zipping failure returns (false, false) before any event is queued.
                        // Archives made for earlier attachments are left on disk.
                        if (!Zip4jHelper.zipFiles(new File[]{attachmentDataFile}, zipFile.getAbsolutePath(), ZIP_FILE_LENGHT)) {
                            return new Pair<>(false, false);
                        }
                        // Each part path becomes one binary event. For example, attachments split
                        // into 3 and 1 parts give binariesTotal = 4.
                        List<String> filePaths = Zip4jHelper.getSplitFilesPaths(zipFile.getAbsolutePath());
                        binariesTotal += filePaths.size();
                        paths.put(docDataKey, filePaths);
                        fileNames.put(docDataKey, attachmentDataFile.getName());
                    }
                }
            }
        }

        // These statistics go into s6 of the document event as JSON.
        JSONObject eventDataStatistics = new JSONObject();

        try {
            if (docContainerId != null) {
                eventDataStatistics.put("ContainerId", docContainerId);
            }
            eventDataStatistics.put("DocTypeId", documentType.getId());
            eventDataStatistics.put("DigitalObjectsCount", numberOfFiles);
            eventDataStatistics.put("BinaryEventsCount", binariesTotal);
            eventDataStatistics.put("OriginalAnswerId", document.getOriginalDocAnswerId());

            // Each statistics property is flattened to a string with getAsString and merged into
            // the same object. A key that matches one written above, such as DocTypeId, replaces
            // it.
            JsonObject statisticsJsonObj = document.getStatistics().toJsonObject();
            Set<String> statisticsKeysObj = statisticsJsonObj.keySet();
            for (String key : statisticsKeysObj) {
                eventDataStatistics.put(key, statisticsJsonObj.get(key).getAsString());
            }
        } catch (JSONException e) {
            LogUtils.printException(e);
        }

        List<Long> results = new ArrayList<>();
        CountDownLatch latch = new CountDownLatch(1);
        // The callback records the generated event id and releases the wait below. The id check at
        // the end treats a value of 0 or less as failure.
        EQEventGenerator.QEventGeneratorListener listener = (success, newEventId) -> {
            results.add(newEventId);
            latch.countDown();
        };


        // The document event is sent before any part. The parts are sent only after its callback,
        // whatever its outcome.
        sendNewDocumentVersionDocs(document, userId, docTypeInquiryId, docAnswerId, documentNumber, docTypeName, binariesTotal, eventDataStatistics, listener, location, documentVersion, docCollectorVersionDocsId, linkedDocMap);
        try {
            // await has no timeout. The method continues only after the listener runs or the
            // thread is interrupted.
            latch.await();
        } catch (InterruptedException e) {
            LogUtils.printException(e);
        }

        List<Long> resultTargets = new ArrayList<>();

        // docIdNumber counts attachments from 1, in map order. currentSlice restarts at 1 for each
        // attachment. With parts 3 and 1, the slices are (1,1/3), (1,2/3), (1,3/3) and (2,1/1).
        int docIdNumber = 0;
        for (QDocDataKey dataKey : paths.keySet()) {
            docIdNumber++;
            List<String> attachmentPaths = paths.get(dataKey);
            int currentSlice = 0;
            for (String path : attachmentPaths) {
                currentSlice++;
                JSONObject eventDataSlice = new JSONObject();
                try {
                    if (docContainerId != null) {
                        eventDataSlice.put("ContainerId", docContainerId);
                    }
                    eventDataSlice.put("DocTypeId", documentType.getId());
                    eventDataSlice.put("DigitalObjectsCount", numberOfFiles);
                    eventDataSlice.put("BinaryEventsCount", binariesTotal);
                    eventDataSlice.put("CurrentDigitalObjectNumber", docIdNumber);
                    eventDataSlice.put("CurrentDigitalObjectSlice", currentSlice);
                    eventDataSlice.put("CurrentDigitalObjectSlicesCount", attachmentPaths.size());

                    // FileName is added only when a name was recorded. Every key in paths also has
                    // an entry in fileNames, since both are put together.
                    if (!TextUtils.isEmpty(fileNames.get(dataKey)))
                        eventDataSlice.put("FileName", fileNames.get(dataKey));
                } catch (JSONException e) {
                    LogUtils.printException(e);
                }

                LogUtils.d(DocsTrackerEventSender.class.getSimpleName(), "Send Binary: " + docIdNumber + " --- " + dataKey.getId() + " --- " + dataKey.getTag() + " --- " + eventDataSlice.toString());
                // A fresh latch per slice makes the part events go out strictly one after another,
                // each waiting for its own callback.
                CountDownLatch sliceLatch = new CountDownLatch(1);
                sendNewDocumentAttachmentVersionDocs(userId, docAnswerId, docTypeInquiryId, docTypeName, path, currentSlice, attachmentPaths.size(), eventDataSlice, (success, newEventId) -> {
                    resultTargets.add(newEventId);
                    sliceLatch.countDown();
                }, location);
                try {
                    sliceLatch.await();
                } catch (InterruptedException e) {
                    LogUtils.printException(e);
                }
            }
        }

        // The document event succeeds only when exactly one id came back and it is positive.
        boolean isDocSuccess = results.size() == 1 && results.get(0) > 0;
        // The parts succeed only when the number of ids equals binariesTotal and none is 0 or
        // less. For example, 4 parts with ids {10, 11, 0, 12} give false. With no attachments,
        // both sides are 0 and the result is true.
        boolean isAttachmentsSuccess = resultTargets.size() == binariesTotal;
        if (isAttachmentsSuccess) {
            for (Long id : resultTargets) {
                if (id <= 0) {
                    isAttachmentsSuccess = false;
                    break;
                }
            }
        }
        return new Pair<>(isDocSuccess, isAttachmentsSuccess);
    }



    /**
     * Builds the DOCS_NEW event through typed EQTrackerEvent setters rather than a parameter
     * bundle. Here pageId receives the inquiry id and processId the answer id. s6 carries the
     * statistics JSON, s8 the app version, d3 DOCS_PROTOCOL_VERSION, and n2 the total part count
     * from the caller.
     */
    private static void sendNewDocumentVersionDocs(QDocument document, int userId, String pageId, String processId, String documentNumber, String name, int numberOfAttachments, JSONObject info, EQEventGenerator.QEventGeneratorListener listener, Location location, QDocStateEnum documentVersion, String docCollectorVersionDocsId, Map<String, DocumentLinkType> linkedDocMap) {


        String applicationName = ServiceFactory.getInstance().getService(IApplicationMetaProperties.class).getApplicationName();
        String applicationVersion = DeviceUtils.getAppVersion(QuatenusBaseApplication.get());

        String linkDocument = null;
        // Only entries with a non-null link type and a non-empty answer id go into the array. If
        // none qualify, s9 stays null.
        if (linkedDocMap != null && !linkedDocMap.isEmpty()) {

            JSONArray links = new JSONArray();
            for (String docAnswerId : linkedDocMap.keySet()) {
                DocumentLinkType linkType = linkedDocMap.get(docAnswerId);
                if (linkType != null && !TextUtils.isEmpty(docAnswerId)) {
                    JSONObject linkJson = new JSONObject();
                    JsonUtils.putOpt(linkJson, DOC_ANSWER_ID, docAnswerId);
                    JsonUtils.putOpt(linkJson, DOC_LINK_TYPE_ID, linkType.getLinkId());
                    links.put(linkJson);
                }
            }

            if(links.length() > 0)
                linkDocument = links.toString();
        }


        // The code is wrapped in a Pair with an empty label, the form the EQTrackerEvent
        // constructor takes elsewhere in this class.
        EQTrackerEvent event = new EQTrackerEvent(new Pair<>(Code.DOCS_NEW, ""), false);
        event.setU(userId);
        event.setS1(pageId);
        event.setS2(processId);
        event.setS3(documentNumber);
        event.setS4(name);
        event.setS5(applicationName);
        event.setS6(info.toString());
        event.setS6Format("application/json");
        // s7 holds the state enum's code as a string, or null when no version is given.
        event.setS7(documentVersion != null ? String.valueOf(documentVersion.getCode()) : null);
        event.setS8(applicationVersion);
        event.setS9(linkDocument);
        // d1 counts every map entry, including ones dropped from s9. A map of three entries, one
        // with a null type, gives d1 = 3 while s9 lists two links.
        event.setD1( linkedDocMap == null ? 0 : linkedDocMap.size());
        event.setD3(DOCS_PROTOCOL_VERSION);
        event.setG1(docCollectorVersionDocsId);
        event.setN2(numberOfAttachments);
        event.setB1(document.isVirtual());

        // The location and listener go to the event's own send. This is what releases the latch in
        // the caller.
        event.send(listener, location);
    }

    /**
     * Sends one archive part as a file event. The caller passes the answer id as processId, so it
     * appears in both s2 and s5. The inquiry id lands in s1 and the type name in s4. n1 is the
     * slice number within the attachment and n2 is that attachment's slice count. d1 is fixed at
     * 2, and d3 is the protocol version.
     */
    private static void sendNewDocumentAttachmentVersionDocs(int userId, String processId, String pageId, String name, String filePath, int docIdNumber, int numberOfAttachments, JSONObject info, EQEventGenerator.QEventGeneratorListener listener, Location location) {


        List<String> params = new ArrayList<>();
        Locale defaultLocale = Locale.getDefault();
        params.add(String.format(defaultLocale,"%s=%d", "u", userId));

        if (!TextUtils.isEmpty(pageId))
            params.add(String.format(defaultLocale,"%s=%s", "s1", pageId));
        if(!TextUtils.isEmpty(processId))
            params.add(String.format(defaultLocale,"%s=%s", "s2", processId));
        if(!TextUtils.isEmpty(name)) {
            params.add(String.format(defaultLocale,"%s=%s", "s4", name));
            params.add(String.format(defaultLocale,"%s=%s", "mt4", "text/plain"));
        }

        if(!TextUtils.isEmpty(processId)) {
            params.add(String.format(defaultLocale,"%s=%s", "s5", processId));
            params.add(String.format(defaultLocale,"%s=%s", "mt5", "text/plain"));
        }

        // The statistics JSON is sent only when the object is non-null and its text is non-empty.
        // An empty JSONObject prints as "{}", which still passes.
        if(info != null && !TextUtils.isEmpty(info.toString())) {
            params.add(String.format(defaultLocale,"%s=%s", "s6", info.toString()));
            params.add(String.format(defaultLocale,"%s=%s", "mt6", "application/json"));
        }

        params.add(String.format(defaultLocale,"%s=%d", "n1", docIdNumber));
        params.add(String.format(defaultLocale,"%s=%d", "n2", numberOfAttachments));
        params.add(String.format(defaultLocale,"%s=%d", "d1", 2));
        params.add(String.format(defaultLocale,"%s=%d", "d3", DOCS_PROTOCOL_VERSION));

        // The part path is turned into a URI with File.toURI. For example, "/a/b" becomes
        // "file:/a/b". It is handed to sendFile with no force-sync, delay or explicit time.
        sendFile(Code.DOCS_ATTACHMENT_NEW, params.toArray(new String[0]), false,
                0, null, new File(filePath).toURI().toString(), listener, location);
    }

    /**
     * Zips the whole zipFilesPath directory into one split archive. It sends a DOCS_NEW event
     * through the bundle path and waits for it. Then it sends every part at once and waits for all
     * their callbacks together. The returned pair has the same meaning as in the VersionDocs
     * upload.
     */
    public static Pair<Boolean, Boolean> sendNewDocumentAndAttachmentsVersionKnowIt(QDocument document, QDocumentType documentType, String filePath, File zipFilesPath, String documentNumber, Location location) {
        List<Long> results = new ArrayList<>();
        List<Long> resultTargets = new ArrayList<>();

        // The archive is written to a "temp" subfolder of the directory being zipped. Any earlier
        // "temp" is deleted first, so its old parts are not packed or listed again.
        File zipDirectory = new File(zipFilesPath,"temp");
        if (zipDirectory.exists()) {
            FileUtils.deleteDir(zipDirectory);
        }

        Zip4jHelper.zipDirectory(zipFilesPath.getAbsolutePath(), zipDirectory.getAbsolutePath(), ZIP_FILE_LENGHT);
        List<String> filePaths = Zip4jHelper.getSplitFilesPaths(zipDirectory.getAbsolutePath());

        final int userId = DocsApplicationPreferences.get().getAppPreferences().getUserId();
        final String pageId = documentType.getDocTypeInquiryId();
        final String processId = document.getDocAnswerId();
        final String description = documentType.getDocTypeName();
        // Here numberOfAttachments is the number of archive parts, not the number of document
        // attachments.
        final int numberOfAttachments = filePaths.size();

        CountDownLatch latch = new CountDownLatch(1);
        sendNewDocumentVersionKnowIt(userId, pageId, processId, documentNumber, description, filePath, numberOfAttachments, (success, newEventId) -> {
            results.add(newEventId);
            latch.countDown();
        }, location);
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The latch is sized to the part count, and the loop sends without waiting. Callbacks may
        // arrive in any order. With zero parts the await returns at once, and attachment success
        // is true.
        CountDownLatch attachmentsLatch = new CountDownLatch(filePaths.size());
        // Parts are numbered from 1 in the order getSplitFilesPaths returns them. That number goes
        // into n1 of each part event.
        int docIdNumber = 1;
        for (String path : filePaths) {
            sendNewDocumentAttachmentVersionKnowIt(userId, pageId, processId, path, description, filePath, numberOfAttachments, docIdNumber, (success, newEventId) -> {
                resultTargets.add(newEventId);
                attachmentsLatch.countDown();
            }, location);
            docIdNumber++;
        }

        try {
            attachmentsLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // One positive id for the document, and exactly one positive id per part. Otherwise the
        // matching flag is false.
        boolean isDocSuccess = results.size() == 1 && results.get(0) > 0;
        boolean isAttachmentsSuccess = resultTargets.size() == filePaths.size();
        if (isAttachmentsSuccess) {
            for (Long id : resultTargets) {
                if (id <= 0) {
                    isAttachmentsSuccess = false;
                    break;
                }
            }
        }

        return new Pair<>(isDocSuccess, isAttachmentsSuccess);
    }

    /**
     * Optional string slots are added only when non-empty, and each text slot brings its mt entry.
     * Unlike the VersionDocs path, no protocol version is sent. d1 is fixed at 2, and n2 is the
     * part count.
     */
    private static void sendNewDocumentVersionKnowIt(int userId, String pageId, String processId, String documentNumber, String name, String filePath, int numberOfAttachments, EQEventGenerator.QEventGeneratorListener listener, Location location) {


        List<String> params = new ArrayList<>();
        Locale defaultLocale = Locale.getDefault();
        params.add(String.format(defaultLocale,"%s=%d", "u", userId));

        if (!TextUtils.isEmpty(pageId))
            params.add(String.format(defaultLocale,"%s=%s", "s1", pageId));
        if(!TextUtils.isEmpty(processId))
            params.add(String.format(defaultLocale,"%s=%s", "s2", processId));
        if(!TextUtils.isEmpty(documentNumber)) {
            params.add(String.format(defaultLocale,"%s=%s", "s3", documentNumber));
            params.add(String.format(defaultLocale,"%s=%s", "mt", "text/plain"));
        }

        if(!TextUtils.isEmpty(name)) {
            params.add(String.format(defaultLocale,"%s=%s", "s4", name));
            params.add(String.format(defaultLocale,"%s=%s", "mt4", "text/plain"));
        }

        if(!TextUtils.isEmpty(filePath)) {
            params.add(String.format(defaultLocale,"%s=%s", "s5", filePath));
            params.add(String.format(defaultLocale,"%s=%s", "mt5", "text/plain"));
        }

        params.add(String.format(defaultLocale,"%s=%d", "n2", numberOfAttachments));
        params.add(String.format(defaultLocale,"%s=%d", "d1", 2));

        send(Code.DOCS_NEW, params.toArray(new String[0]), false, listener, location);
    }

    /**
     * The caller passes each part's path as zipFilePath, used for the file URI. It passes the
     * caller's filePath as zipFilesPath, which lands in s5. n1 is the part's 1-based number and n2
     * the total number of parts.
     */
    private static void sendNewDocumentAttachmentVersionKnowIt(int userId, String pageId, String processId, String zipFilePath, String description, String zipFilesPath, int numberOfAttachments, int docIdNumber, EQEventGenerator.QEventGeneratorListener listener, Location location) {


        List<String> params = new ArrayList<>();
        Locale defaultLocale = Locale.getDefault();
        params.add(String.format(defaultLocale,"%s=%d", "u", userId));

        if (!TextUtils.isEmpty(pageId))
            params.add(String.format(defaultLocale,"%s=%s", "s1", pageId));
        if(!TextUtils.isEmpty(processId))
            params.add(String.format(defaultLocale,"%s=%s", "s2", processId));
        if(!TextUtils.isEmpty(description)) {
            params.add(String.format(defaultLocale,"%s=%s", "s4", description));
            params.add(String.format(defaultLocale,"%s=%s", "mt4", "text/plain"));
        }

        if(!TextUtils.isEmpty(zipFilesPath)) {
            params.add(String.format(defaultLocale,"%s=%s", "s5", zipFilesPath));
            params.add(String.format(defaultLocale,"%s=%s", "mt5", "text/plain"));
        }

        params.add(String.format(defaultLocale,"%s=%d", "n1", docIdNumber));
        params.add(String.format(defaultLocale,"%s=%d", "n2", numberOfAttachments));
        params.add(String.format(defaultLocale,"%s=%d", "d1", 2));

        sendFile(Code.DOCS_ATTACHMENT_NEW, params.toArray(new String[0]), false,
                0, null, new File(zipFilePath).toURI().toString(), listener, location);
    }

    //GERACAO DE AGENDAMENTOS

    public static void sendDocSchedulingExecutionStart(DocSchedulingExecution scheduling, QDocument document, EQEventGenerator.QEventGeneratorListener listener) {
        // Fills s1 to s3, n1, and d1/d2 with the execution and scheduling ids. d3 is the current
        // time in seconds as a double. For example, 1234567 ms gives 1234.567.
        EQTrackerEvent event = new EQTrackerEvent(Code.SCHEDULING_EXECUTION_STARTED, false);
        event.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        event.setS2(AppPrefs.get().getUserName());
        event.setS3(document.getDocAnswerId());
        event.setN1(AppPrefs.get().getUserId());
        event.setD1(scheduling.getDocSchedulingExecutionId());
        event.setD2(scheduling.getDocSchedulingId());
        event.setD3(System.currentTimeMillis() / 1000.0);
        event.send();
    }

    /**
     * Same fields as the start event, but d3 comes from the execution's own date in milliseconds,
     * divided by 1000.0.
     */
    public static void sendDocSchedulingExecutionDone(DocSchedulingExecution scheduling, QDocument document, EQEventGenerator.QEventGeneratorListener listener) {
        EQTrackerEvent event = new EQTrackerEvent(Code.SCHEDULING_EXECUTION_DONE, false);
        event.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        event.setS2(AppPrefs.get().getUserName());
        event.setS3(document.getDocAnswerId());
        event.setN1(AppPrefs.get().getUserId());
        event.setD1(scheduling.getDocSchedulingExecutionId());
        event.setD2(scheduling.getDocSchedulingId());
        event.setD3(scheduling.getExecutionDateUTCMillis()/1000.0);
        event.send();
    }

    /**
     * No document here. s3 holds the deferral message, and d3 holds the deferred date in seconds.
     */
    public static void sendDocSchedulingExecutionDeferred(DocSchedulingExecution scheduling, EQEventGenerator.QEventGeneratorListener listener) {
        EQTrackerEvent event = new EQTrackerEvent(Code.SCHEDULING_EXECUTION_DEFERRED, false);
        event.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        event.setS2(AppPrefs.get().getUserName());
        event.setS3(scheduling.getDeferredExecutionMessage());
        event.setN1(AppPrefs.get().getUserId());
        event.setD1(scheduling.getDocSchedulingExecutionId());
        event.setD2(scheduling.getDocSchedulingId());
        event.setD3(scheduling.getDeferredExecutionDateUTCMillis()/1000.0);
        event.send();
    }

    /**
     * The error text goes in s3. No time is set in d3.
     */
    public static void sendDocSchedulingExecutionError(DocSchedulingExecution scheduling, String text, EQEventGenerator.QEventGeneratorListener listener) {
        EQTrackerEvent event = new EQTrackerEvent(Code.SCHEDULING_EXECUTION_ERROR, false);
        event.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        event.setS2(AppPrefs.get().getUserName());
        event.setS3(text);
        event.setN1(AppPrefs.get().getUserId());
        event.setD1(scheduling.getDocSchedulingExecutionId());
        event.setD2(scheduling.getDocSchedulingId());
        event.send();
    }

    /**
     * The user id goes into both u and n1. The generated number and bag number fill s3 and s5.
     */
    public static void sendFormCardNumberGenerated(String number, String bagNumber) {
        EQTrackerEvent event = new EQTrackerEvent(Code.FORM_CARD_NUMBER_GENERATED, false);
        event.setU(AppPrefs.get().getUserId());
        event.setN1(AppPrefs.get().getUserId());
        event.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        event.setS2(AppPrefs.get().getUserName());
        event.setS3(number);
        event.setS5(bagNumber);
        event.send();
    }

    //ENBIO DE DOCUMENTOS PARA IMPRESSÃO

    public static void sendDocSentToPrintServer(QDocument document, String printerGroupName, Integer printerNumber) {
        // The group name, printer number and document id are set only when present. A document id
        // of 0 or less leaves d1 unset.
        EQTrackerEvent event = new EQTrackerEvent(Code.DOC_SENT_TO_PRINT, false);
        event.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        event.setS2(AppPrefs.get().getUserName());
        event.setS3(document.getDocAnswerId());
        if (!TextUtils.isEmpty(printerGroupName)) {
            event.setS4(printerGroupName);
        }
        event.setN1(AppPrefs.get().getUserId());
        if (printerNumber != null) {
            event.setN2(printerNumber);
        }
        if (document.getDocId() > 0) {
            event.setD1(document.getDocId());
        }
        event.send();
    }

    /**
     * Carries the error text in s3, the type's date-with-version string in s4, and the type id in
     * n1.
     */
    public static void sendDocTypeDecompressError(QDocumentType documentType, String errorMessage) {
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.DECOMPRESS_DOC_TYPE_TEMPLATE_ERROR,
                false
        );
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());
        eqTrackerEvent.setS3(errorMessage);
        eqTrackerEvent.setS4(documentType.getDateWithVersion());
        eqTrackerEvent.setN1(documentType.getId());
        eqTrackerEvent.send();
    }

    //GESTAO DE IMPRESSAO DE NUMERACAO

    public static void sendDocTypePrintNumberRead(DocTypeNumberByImei docTypeNumberByImei) {
        // s6 holds the batch record's own JSON, with the s6 format set to application/json. d1 is
        // the batch id and d2 its doc type id.
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.NEW_NUMBER_BATCH_READED,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());
        eqTrackerEvent.setD1(docTypeNumberByImei.getId());
        eqTrackerEvent.setD2(docTypeNumberByImei.getDocTypeId());
        eqTrackerEvent.setS6(docTypeNumberByImei.toJson());
        eqTrackerEvent.setS6Format("application/json");
        eqTrackerEvent.send();
    }

    /**
     * d3 is set only when the type has an inquiry version.
     */
    public static void sendDocTypePrintNumberStarted(QDocumentType documentType, DocTypeNumberByImei docTypeNumberByImei) {
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.NUMBER_BATCH_STARTED,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());
        eqTrackerEvent.setD1(docTypeNumberByImei.getId());
        eqTrackerEvent.setD2(docTypeNumberByImei.getDocTypeId());
        if (documentType.getDocTypeInquiryVersion() != null) {
            eqTrackerEvent.setD3(documentType.getDocTypeInquiryVersion());
        }
        eqTrackerEvent.send();
    }

    /**
     * No batch is known yet, so d1 is left empty. The document's answer id is in s3.
     */
    public static void sendDocTypePrintNumberRequested(QDocumentType documentType, QDocument document) {
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.NEW_NUMBER_REQUESTED,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());

        eqTrackerEvent.setD2(documentType.getId());
        if (documentType.getDocTypeInquiryVersion() != null) {
            eqTrackerEvent.setD3(documentType.getDocTypeInquiryVersion());
        }
        eqTrackerEvent.setS3(document.getDocAnswerId());
        eqTrackerEvent.send();
    }

    /**
     * l1 carries the caller's long value alongside the batch id in d1 and the type id in d2.
     */
    public static void sendDocTypePrintNumberGenerated(QDocumentType documentType, QDocument document, DocTypeNumberByImei docTypeNumberByImei, long aLong) {
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.NEW_NUMBER_GENERATED,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());
        eqTrackerEvent.setD1(docTypeNumberByImei.getId());
        eqTrackerEvent.setD2(documentType.getId());
        if (documentType.getDocTypeInquiryVersion() != null) {
            eqTrackerEvent.setD3(documentType.getDocTypeInquiryVersion());
        }
        eqTrackerEvent.setS3(document.getDocAnswerId());
        eqTrackerEvent.setL1(aLong);
        eqTrackerEvent.send();
    }

    /**
     * n2 carries the caller's code and l1 the remaining count passed in.
     */
    public static void sendDocTypePrintNumberNearEnd(QDocumentType documentType, DocTypeNumberByImei docTypeNumberByImei, long batchRemainingNumbers, int aCode) {
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.NUMBER_BATCH_NEAR_END,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setN2(aCode);
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());
        eqTrackerEvent.setD1(docTypeNumberByImei.getId());
        eqTrackerEvent.setD2(documentType.getId());
        eqTrackerEvent.setL1(batchRemainingNumbers);
        eqTrackerEvent.send();
    }

    /**
     * l1 holds the count passed in for the finished batch.
     */
    public static void sendDocTypePrintNumberFinished(QDocumentType documentType, DocTypeNumberByImei docTypeNumberByImei, long numbers) {
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.NUMBER_BATCH_FINISHED,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());

        eqTrackerEvent.setD1(docTypeNumberByImei.getId());
        eqTrackerEvent.setD2(documentType.getId());
        eqTrackerEvent.setL1(numbers);
        eqTrackerEvent.send();
    }

    /**
     * d1 is set only when a document id is given.
     */
    public static void sendDocTypePrintNumberNotAvailable(QDocumentType documentType, Long documentId) {
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.NO_NUMBER_AVAILABLE,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());
        if (documentId != null) {
            eqTrackerEvent.setD1(documentId);
        }
        eqTrackerEvent.setD2(documentType.getId());
        eqTrackerEvent.send();
    }

    /**
     * Only the user, device and type id are sent, since no batch exists.
     */
    public static void sendDocTypePrintNumberNoBatches(QDocumentType documentType) {
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.NO_BATCH_AVAILABLE,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());

        eqTrackerEvent.setD2(documentType.getId());
        eqTrackerEvent.send();
    }

    /**
     * s6 holds a JSON object with the old record under "old" and the new one under "updated". d1
     * and d2 come from the updated record.
     */
    public static void sendDocTypePrintNumberUpdated(DocTypeNumberByImei oldNumberByImei, DocTypeNumberByImei updatedNumberByImei) {
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.NUMBER_BATCH_UPDATED,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());
        eqTrackerEvent.setD1(updatedNumberByImei.getId());
        eqTrackerEvent.setD2(updatedNumberByImei.getDocTypeId());

        JsonObject json = new JsonObject();
        json.add("old", oldNumberByImei.toJsonElement());
        json.add("updated", updatedNumberByImei.toJsonElement());
        eqTrackerEvent.setS6(json.toString());
        eqTrackerEvent.setS6Format("application/json");
        eqTrackerEvent.send();
    }

    /**
     * The message goes in s3. The document and type arguments are not read, and ids come from the
     * batch record.
     */
    public static void sendDocTypePrintNumberBatchError(QDocumentType documentType, QDocument document, DocTypeNumberByImei docTypeNumberByImei, String message) {
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.NUMBER_BATCH_ERROR,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());
        eqTrackerEvent.setS3(message);

        eqTrackerEvent.setD1(docTypeNumberByImei.getId());
        eqTrackerEvent.setD2(docTypeNumberByImei.getDocTypeId());
        eqTrackerEvent.send();
    }


    // DATA DICTIONARY
    public static void sendDataDictionaryValidationOk(QDocumentType documentType) {
        // Success event carrying only the user, device and type id in d2.
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.DATA_DICTIONARY_VALIDATION_OK,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());

        eqTrackerEvent.setD2(documentType.getId());
        eqTrackerEvent.send();
    }


    public static void sendDataDictionaryValidationFailed(DataDictionaryError e, QDocumentType documentType) {
        // Gson serialises the whole error object into s3 as JSON, and the type id goes in d2.
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.DATA_DICTIONARY_VALIDATION_FAILED,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());
        eqTrackerEvent.setS3(new Gson().toJson(e));
        eqTrackerEvent.setD2(documentType.getId());
        eqTrackerEvent.send();
    }


    public static void sendDataDictionaryInvalid(DataDictionaryError e, QDocumentType documentType) {
        // Same layout as the validation failure event, under the invalid-dictionary code.
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.DATA_DICTIONARY_INVALID,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());
        eqTrackerEvent.setS3(new Gson().toJson(e));
        eqTrackerEvent.setD2(documentType.getId());
        eqTrackerEvent.send();
    }

    public static void sendDocCanceledEvent(QDocument document, EQEventGenerator.QEventGeneratorListener listener) {}





    /**
     * Broadcasts a service command intent. EXTRA_UID is 9999, or 9998 when isTest is set. The text
     * goes in EXTRA_TEXT and the date under "msg_sent_date". Only whether type is empty matters:
     * non-empty sends msg_type 1 and empty sends 0. The type's content is not forwarded.
     */
    public static void broadcastServiceCommand(String text, String date, String type, boolean isTest) {
        int uid = 9999;
        if(isTest) {
            uid = 9998;
        }
        Intent intent = new Intent("com.dornevan.SERVICE_COMMAND");
        intent.putExtra(Intent.EXTRA_UID, uid);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("msg_sent_date", date);
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("msg_type", 1);
        } else {
            intent.putExtra("msg_type", 0);
        }
        QuatenusBaseApplication.get().getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Same bundle as the full send overload, plus the file URI extra. The force-sync flag is added
     * only when true, the delay only when non-zero, and the time only when non-null. The time goes
     * through the tracker epoch helper before it is stored.
     */
    private static void sendFile(int code, String[] params, boolean shouldSyncNow, int delayInSeconds, Long utcDate, String filePath, EQEventGenerator.QEventGeneratorListener listener, Location location) {
        Context context = QuatenusBaseApplication.get().getApplicationContext();
        Bundle params1 = new Bundle();
        params1.putInt(Intent.EXTRA_UID, code);
        params1.putStringArray(Intent.EXTRA_TEXT, params);
        params1.putString("QUATENUS_INTENT_FILE_URI", filePath);
        if (shouldSyncNow) {
            params1.putBoolean("QUATENUS_INTENT_FORCE_SYNC", true);
        }
        if (delayInSeconds != 0) {
            params1.putInt("QUATENUS_INTENT_UTC_EPOCH_TIME_DELAY", delayInSeconds);
        }
        if (utcDate != null) {
            params1.putLong("QUATENUS_INTENT_UTC_EPOCH_TIME", FixUtils.fixUtcEpochForTracker(context, utcDate));
        }

        sendEvent(params1, listener, location);
    }

    /**
     * Short form: no delay and no explicit time.
     */
    private static void send(int code, String[] params, boolean shouldSyncNow, EQEventGenerator.QEventGeneratorListener listener, Location location) {
        send(code, params, shouldSyncNow, 0,null, listener, location);
    }

    /**
     * Adds a delay but no explicit time.
     */
    private static void send(int code, String[] params, boolean shouldSyncNow, int delayInSeconds, EQEventGenerator.QEventGeneratorListener listener, Location location) {
        send(code, params, shouldSyncNow, delayInSeconds,null, listener, location);
    }

    /**
     * Builds the Bundle that EQEventGenerator reads. EXTRA_UID holds the event code and EXTRA_TEXT
     * the "key=value" array. Flags that are false, zero or null are left out of the bundle
     * entirely.
     */
    private static void send(int code, String[] params, boolean shouldSyncNow, int delayInSeconds, Long utcDate, EQEventGenerator.QEventGeneratorListener listener, Location location) {
        Context context = QuatenusBaseApplication.get().getApplicationContext();
        Bundle params1 = new Bundle();
        params1.putInt(Intent.EXTRA_UID, code);
        params1.putStringArray(Intent.EXTRA_TEXT, params);
        if (shouldSyncNow) {
            params1.putBoolean("QUATENUS_INTENT_FORCE_SYNC", true);
        }
        if (delayInSeconds != 0) {
            params1.putInt("QUATENUS_INTENT_UTC_EPOCH_TIME_DELAY", delayInSeconds);
        }
        if (utcDate != null) {
            params1.putLong("QUATENUS_INTENT_UTC_EPOCH_TIME", FixUtils.fixUtcEpochForTracker(context, utcDate));
        }

        sendEvent(params1, listener, location);
    }

    /**
     * Every bundle-based event, including file parts, ends here and goes to EQEventGenerator
     * together with the listener and location.
     */
    private static void sendEvent(Bundle bundle, EQEventGenerator.QEventGeneratorListener listener, Location location) {
        EQEventGenerator.generateQEvent(location, bundle, listener);
    }

    /**
     * A listener that records the id from the callback and releases the given latch. rowId is -1
     * until the callback runs. The success flag is not kept, so callers judge the outcome by the
     * id. Read getRowId only after the latch has been awaited.
     */
    public static class EQEventSenderListener implements EQEventGenerator.QEventGeneratorListener {
        private final CountDownLatch latch;
        private long rowId = -1;

        EQEventSenderListener(CountDownLatch latch) {
            this.latch = latch;
        }

        /**
         * Stores the id before counting down, so a thread woken by the latch sees it.
         */
        @Override
        public void onEventGenerated(boolean isSuccess, long id) {
            rowId = id;
            latch.countDown();
        }

        long getRowId() {
            return rowId;
        }
    }

    //PAY ORDERS

    public static void sendPayOrderCreated(QDocumentType documentType, DocsPayOrder payOrder) {
        // s3 is the order number, s4 the type name and s5 the reference. s6 is a JSON object with
        // the issue date, valid date, currency and value. s7 is set only when a requester id
        // exists.
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.PAY_ORDER_CREATED,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());

        eqTrackerEvent.setD2(documentType.getId());
        eqTrackerEvent.setS3(payOrder.getNumber());
        eqTrackerEvent.setS4(documentType.getDocTypeName());
        eqTrackerEvent.setS5(payOrder.getReference());

        JsonObject json = new JsonObject();
        json.addProperty("IssueDate", payOrder.getIssueDate());
        json.addProperty("ValidDate", payOrder.getValidDate());
        json.addProperty("Currency", payOrder.getCurrencyCode());
        json.addProperty("PaymentOrderValue", payOrder.getValue());

        eqTrackerEvent.setS6(json.toString());
        if (!TextUtils.isEmpty(payOrder.getRequesterId())) {
            eqTrackerEvent.setS7(payOrder.getRequesterId());
        }
        eqTrackerEvent.send();
    }

    public static void sendPayOrderSentToQPay(DocsPayOrder payOrder) {
        // Same order fields as the creation event, but with no doc type id or name.
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.PAY_ORDER_SENT_TO_QPAY,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());
        eqTrackerEvent.setS3(payOrder.getNumber());
        eqTrackerEvent.setS5(payOrder.getReference());

        JsonObject json = new JsonObject();
        json.addProperty("IssueDate", payOrder.getIssueDate());
        json.addProperty("ValidDate", payOrder.getValidDate());
        json.addProperty("Currency", payOrder.getCurrencyCode());
        json.addProperty("PaymentOrderValue", payOrder.getValue());

        eqTrackerEvent.setS6(json.toString());
        if (!TextUtils.isEmpty(payOrder.getRequesterId())) {
            eqTrackerEvent.setS7(payOrder.getRequesterId());
        }
        eqTrackerEvent.send();
    }

    public static void sendPayOrderSentToQPayError(DocsPayOrder payOrder, String errorMessage) {
        // Adds the error message in s8 to the sent-order payload.
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.PAY_ORDER_SENT_TO_QPAY_ERROR,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());
        eqTrackerEvent.setS3(payOrder.getNumber());
        eqTrackerEvent.setS5(payOrder.getReference());

        JsonObject json = new JsonObject();
        json.addProperty("IssueDate", payOrder.getIssueDate());
        json.addProperty("ValidDate", payOrder.getValidDate());
        json.addProperty("Currency", payOrder.getCurrencyCode());
        json.addProperty("PaymentOrderValue", payOrder.getValue());

        eqTrackerEvent.setS6(json.toString());
        if (!TextUtils.isEmpty(payOrder.getRequesterId())) {
            eqTrackerEvent.setS7(payOrder.getRequesterId());
        }
        eqTrackerEvent.setS8(errorMessage);

        eqTrackerEvent.send();
    }

    public static void sendPayOrderCreationError(QDocument document, QDocumentType documentType, String errorMessage, String reference, String requesterId) {
        // No order exists, so s5 carries the document's answer id. s6, s7 and s8 hold the error,
        // requester and reference as given.
        EQTrackerEvent eqTrackerEvent = new EQTrackerEvent(
                Code.PAY_ORDER_CREATION_ERROR,
                false
        );
        eqTrackerEvent.setN1(AppPrefs.get().getUserId());
        eqTrackerEvent.setS1(DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        eqTrackerEvent.setS2(AppPrefs.get().getUserName());

        eqTrackerEvent.setD2(documentType.getId());
        eqTrackerEvent.setS4(documentType.getDocTypeName());
        eqTrackerEvent.setS5(document.getDocAnswerId());

        eqTrackerEvent.setS6(errorMessage);
        eqTrackerEvent.setS7(requesterId);
        eqTrackerEvent.setS8(reference);

        eqTrackerEvent.send();
    }

    /**
     * Event codes for the outer class. Pair constants hold a code with a text label and are passed
     * to EQTrackerEvent. Most int constants go through the bundle send helpers. DOC_SENT_TO_PRINT
     * is also given to EQTrackerEvent directly, and DOCS_NEW to both routes.
     */
    public static class Code {

        private static final int DOC_SENT_TO_PRINT = 12050;
        private static final Pair<Integer, String> SCHEDULING_EXECUTION_STARTED = new Pair<>(12060, "EXECUCAO DE AGENDAMENTO INICIADA");
        private static final Pair<Integer, String> SCHEDULING_EXECUTION_DONE = new Pair<>(12061, "EXECUCAO DE AGENDAMENTO TERMINADA");
        private static final Pair<Integer, String> SCHEDULING_EXECUTION_DEFERRED = new Pair<>(12062, "EXECUCAO DE AGENDAMENTO ADIADA");
        private static final Pair<Integer, String> SCHEDULING_EXECUTION_ERROR = new Pair<>(12063, "ERRO NA EXECUCAO DE AGENDAMENTO");
        private static final Pair<Integer, String> FORM_CARD_NUMBER_GENERATED = new Pair<>(12201, "GERACAO DE NUMERO DE CARTAO");

        private static final Pair<Integer, String> DECOMPRESS_DOC_TYPE_TEMPLATE_ERROR  = new Pair<>(12098, "ERRO A DESCOMPRIMIR TEMPLATE");

        private static final Pair<Integer, String> NEW_NUMBER_BATCH_READED  = new Pair<>(12070, "NEW NUMBER BATCH READED");
        private static final Pair<Integer, String> NUMBER_BATCH_STARTED     = new Pair<>(12071, "NUMBER BATCH STARTED");
        private static final Pair<Integer, String> NEW_NUMBER_REQUESTED     = new Pair<>(12072, "NEW NUMBER REQUESTED");
        private static final Pair<Integer, String> NEW_NUMBER_GENERATED     = new Pair<>(12073, "NEW NUMBER GENERATED");
        private static final Pair<Integer, String> NUMBER_BATCH_NEAR_END    = new Pair<>(12074, "NUMBER BATCH NEAR END");
        private static final Pair<Integer, String> NUMBER_BATCH_FINISHED    = new Pair<>(12075, "NUMBER BATCH FINISHED");
        private static final Pair<Integer, String> NO_NUMBER_AVAILABLE      = new Pair<>(12076, "NO NUMBER AVAILABLE");
        private static final Pair<Integer, String> NO_BATCH_AVAILABLE       = new Pair<>(12077, "NO BATCH AVAILABLE");
        private static final Pair<Integer, String> NUMBER_BATCH_UPDATED     = new Pair<>(12078, "NUMBER BATCH UPDATED ");
        private static final Pair<Integer, String> NUMBER_BATCH_ERROR       = new Pair<>(12079, "NUMBER BATCH ERROR");


        private static final Pair<Integer, String> DATA_DICTIONARY_VALIDATION_OK        = new Pair<>(12100, "DATA DICTIONARY VALIDATION OK");
        private static final Pair<Integer, String> DATA_DICTIONARY_INVALID              = new Pair<>(12101, "DATA DICTIONARY INVALID");
        private static final Pair<Integer, String> DATA_DICTIONARY_VALIDATION_FAILED    = new Pair<>(12109, "DATA DICTIONARY VALIDATION FAILED");

        private static final Pair<Integer, String> PAY_ORDER_CREATED            = new Pair<>(12080, "PAY ORDER CREATED");
        private static final Pair<Integer, String> PAY_ORDER_SENT_TO_QPAY       = new Pair<>(12081, "PAY ORDER SENT TO QPAY");
        private static final Pair<Integer, String> PAY_ORDER_SENT_TO_QPAY_ERROR = new Pair<>(12088, "PAY ORDER SENT TO QPAY ERROR");
        private static final Pair<Integer, String> PAY_ORDER_CREATION_ERROR     = new Pair<>(12089, "PAY ORDER CREATION ERROR");




        private static final int DOCS_START = 12004;
        private static final int DOCS_CANCEL = 45202;
        private static final int DOCS_ATTACHMENT_NEW = 45206;
        private static final int DOCS_DELIVER_REPORT_GENERATED_PAPER = 12027;
        private static final int DOCS_DELIVER_REPORT_GENERATED_DIGITAL = 12028;
        private static final int DOCS_PRINT_REPORT_GENERATED_PAPER = 12023;
        private static final int DOCS_PRINT_REPORT_GENERATED_DIGITAL = 12024;
        private static final int DOCS_PRINT_REPORT_GENERATED_NO = 12025;
        private static final int DOCS_LOGIN_SUCCESS = 12001;
        private static final int DOCS_LOGIN_EXTERNAL = 12002;
        private static final int DOCS_LOGIN_UNSUCCESS = 12003;
        private static final int DOCS_AUTHORIZATION_CHANGED_TRUE = 12010;
        private static final int DOCS_AUTHORIZATION_CHANGED_FALSE = 12011;
        private static final int DOCS_PRINT_REQUEST = 12020;
        private static final int DOCS_PRINT_SECOND_REQUEST = 12021;
        private static final int DOCS_PRINT_SUCCESS = 12022;
        private static final int DOCS_PRINT_UNSUCCESS = 12029;
        private static final int DOCS_DELIVER = 12026;
        private static final int DOCS_STATUS = 12005;

        private static final int DOCS_SYNC_STARTED = 12030;
        private static final int DOCS_SYNC_FINISHED = 12031;
        private static final int DOCS_SYNC_LOGS = 12007;
        private static final int DOCS_CONFIG = 12006;
        private static final int DOCS_NEW = 45205;
        private static final int DOCS_ERROR_GENERIC = 12099;

        private static final int DOCS_MQTT_COMMAND_RECEIVED = 12090;
        private static final int DOCS_MQTT_COMMAND_EXECUTED = 12091;
        private static final int DOCS_MQTT_COMMAND_PENDING = 12092;
        private static final int DOCS_MQTT_COMMAND_FAIL = 12093;

        private static final int DOCS_SYNC_ERROR = 12039;
        /**
         * The private constructor means no instances. The class only groups constants, and it
         * reads them directly because a nested class's private members are visible to the outer
         * class.
         */
        private Code() {}
    }
}
