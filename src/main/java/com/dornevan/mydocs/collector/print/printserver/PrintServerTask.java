/*
 * Sends a list of documents to a print server on the local network and reports the result for each
 * document to the user. doInBackground first runs DNS-SD discovery through NsdDiscoveryListener,
 * with DiscoveryRunnable stopping it after a minute or on cancellation, and blocks on a latch
 * until a matching service is resolved or discovery ends. It then opens a socket to the resolved
 * service and runs a fixed exchange: authenticate, then docsCountRequest, then one docsRequest per
 * document, each a framed, zipped JSON request answered by a framed response. Documents the server
 * accepts are marked SentToPrint and saved in one batch, and onPostExecute turns the general error
 * and the per-document error map into a message box and a listener callback.
 */
package com.dornevan.mydocs.collector.print.printserver;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.connection.AuthenticationRequest;
import com.dornevan.docs.base.connection.ConnResponse;
import com.dornevan.docs.base.connection.DocCountRequest;
import com.dornevan.docs.base.connection.DocRequest;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.utils.QGsonUtils;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.MessageBox;
import com.dornevan.utils.ZipCompressor2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The result pair holds a general error text (null when none) and a map from each attempted
 * document to "" on success or to its error text. The map is null when the server was never
 * reached or the handshake failed.
 */
public class PrintServerTask extends AsyncTask<Void, Integer, Pair<String, Map<QDocument, String>>> {
    /**
     * Entry name under which sendRequest stores each JSON payload inside the zip archive.
     */
    private static final String DEFAULT_ZIP_FILE_NAME = "docs_ps_temp_zp";

    /**
     * Optional. When null, no progress text is shown, no result box appears and the listener is
     * never called.
     */
    private final ProgressDialog mProgressDialog;
    private final List<QDocument> mDocuments;
    private final SendToPrintServerTaskListener mListener;

    /**
     * Server identity taken from the authentication response, each value kept from the first
     * response that carries it. Both are passed to the tracking event for every document newly
     * marked as sent.
     */
    private Integer printServerDeviceId;
    private String printServerImei;

    private static void log(String message) {
        LogUtils.d(PrintServerTask.class.getSimpleName(), message);
    }

    /**
     * Receives the counts computed in onPostExecute, and is called only when a progress dialog was
     * supplied.
     */
    public interface SendToPrintServerTaskListener {
        void onComplete(int sentDocsCount, int errorDocsCount);
    }

    public PrintServerTask(ProgressDialog progressDialog, List<QDocument> documents, SendToPrintServerTaskListener listener) {
        mDocuments = documents;
        mProgressDialog = progressDialog;
        mListener = listener;

        printServerDeviceId = null;
        printServerImei = null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // Expects exactly one progress value, used as the first format argument next to the total
        // document count.
        if (mProgressDialog == null || values == null || values.length != 1) {
            return;
        }

        Context context = mProgressDialog.getContext();
        // A single document uses the quantity-1 text with no arguments. For example, values[0]=2
        // with 5 documents formats the plural text for 5 with arguments 2 and 5.
        String message = mDocuments.size() == 1
                ? context.getResources().getQuantityString(R.plurals.printserver_sending, 1)
                : context.getResources().getQuantityString(R.plurals.printserver_sending, mDocuments.size(), values[0], mDocuments.size());

        mProgressDialog.setMessage(message);
    }

    @Override
    protected Pair<String, Map<QDocument, String>> doInBackground(Void... params) {
        log("doInBackground START");

        Context ctx = QuatenusBaseApplication.get().getApplicationContext();

        String ret = null;
        NsdManager mNsdManager = (NsdManager) ctx.getSystemService(Context.NSD_SERVICE);
        // Stays null unless authentication and the count request both succeed, so onPostExecute
        // then shows only the general message.
        HashMap<QDocument, String> docError = null;
        if (mNsdManager != null) {
            log("doInBackground:: A procurar PrintServer");
            // One count, released by whichever callback comes first: a resolved matching service,
            // a failed start or stop, or discovery stopped.
            CountDownLatch discoveryCountDownLatch = new CountDownLatch(1);
            NsdDiscoveryListener discoveryListener = new NsdDiscoveryListener(mNsdManager, discoveryCountDownLatch);
            // DNS-SD type for network printers. The filtering by service name happens in
            // onServiceFound.
            mNsdManager.discoverServices("_print._tcp.", NsdManager.PROTOCOL_DNS_SD, discoveryListener );

            // The timer ticks on the main looper while this background thread blocks on the latch
            // below.
            DiscoveryRunnable discoveryRunnable = new DiscoveryRunnable(this, mNsdManager, discoveryListener);
            discoveryRunnable.start();
            try {
                // An interruption is only logged, and the task goes on with whatever services were
                // collected.
                discoveryCountDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Pending ticks are dropped before discovery is stopped. If the timer already stopped
            // it, NsdManager rejects the unregistered listener with IllegalArgumentException,
            // which is logged and ignored.
            discoveryRunnable.stop();
            try {
                mNsdManager.stopServiceDiscovery(discoveryListener);
            } catch(IllegalArgumentException e) {
                LogUtils.printException(e);
            }
            log("doInBackground:: Fim da procura do PrintServer");

            List<NsdServiceInfo> servicesInfo = discoveryListener.getServicesInfo();
            // Cancellation during discovery is reported the same way as no server found. A
            // configured name is passed with a leading space, e.g. "Office" becomes " Office";
            // otherwise an empty string is passed.
            if (servicesInfo.isEmpty() || isCancelled()) {
                final String printServerName = DocsApplicationPreferences.get().getPrintServerName();
                ret = String.format(Locale.getDefault(), ctx.getString(R.string.printserver_error_not_found), (!TextUtils.isEmpty(printServerName) ? " " + printServerName : ""));
            }
            else {
                // The listener adds a service only while the latch is open, so the first entry is
                // the one that released it.
                NsdServiceInfo serviceInfo = servicesInfo.get(0);

                log("doInBackground:: PrintServer encontrado");

                InetAddress address = serviceInfo.getHost();
                Socket tpSocket = new Socket();
                final long beginTimestamp = System.currentTimeMillis();
                // Holds only documents whose state changed here, so the finally block can save
                // them together.
                List<QDocument> docSent = new ArrayList<>();

                try {
                    // Connect times out after 5 s. Any connect or stream failure lands in the
                    // IOException branch below.
                    tpSocket.connect(new InetSocketAddress(address, serviceInfo.getPort()), 5000);
                    InputStream is = tpSocket.getInputStream();
                    OutputStream os = tpSocket.getOutputStream();

                    Gson gson = QGsonUtils.getDraftsGson();

                    // Each step returns a success flag and an error text. A failed step's text
                    // becomes the general error, and later steps are skipped.
                    Pair<Boolean, String> authentication = authenticate(ctx, gson, is, os);
                    if (authentication.first != null && authentication.first) {
                        Pair<Boolean, String> docsCountCmd = docsCountRequest(ctx, gson, is, os);
                        if (docsCountCmd.first != null && docsCountCmd.first) {
                            docError = new HashMap<>();
                            // Caches containers by id so documents sharing a container hit the
                            // repository once. Ids with no stored container are looked up again
                            // for each document.
                            Map<Integer, DocContainer> sentContainers = new HashMap<>();
                            for (QDocument d : mDocuments) {
                                DocContainer container = null;
                                if (d.getContainerId() != null) {
                                    container = sentContainers.get(d.getContainerId());
                                    if (container == null) {
                                        container = Repositories.getContainersRepository().get(d.getContainerId());
                                        if (container != null) {
                                            sentContainers.put(d.getContainerId(), container);
                                        }
                                    }
                                }
                                if (container != null) {
                                    // Copied onto the document before serialization so the server
                                    // receives the container description with it.
                                    d.setContainerDescription(container.getDescription());
                                }

                                Pair<Boolean, String> docsCtx = docsRequest(ctx, gson, is, os, d);
                                // On failure docsRequest always supplies a non-empty text, so the
                                // entry is non-empty and onPostExecute counts it as unsent.
                                if (docsCtx.first == null || !docsCtx.first) {
                                    docError.put(d, docsCtx.second == null ? "" : docsCtx.second);
                                } else {
                                    // Documents already in SentToPrint, or with no state, still
                                    // count as sent but are not saved again or tracked again.
                                    if (d.getDocState() != null && d.getDocState() != QDocStateEnum.SentToPrint.getCode()) {
                                        d.setDocState(QDocStateEnum.SentToPrint.getCode());
                                        docSent.add(d);

                                        DocsTrackerEventSender.sendDocSentToPrintServer(d, printServerImei, printServerDeviceId);
                                    }

                                    // On success the returned text is empty, so the stored ""
                                    // marks the document as sent.
                                    docError.put(d, docsCtx.second == null ? "" : docsCtx.second);
                                }
                            }
                        }
                        else {
                            ret = docsCountCmd.second;
                        }
                    }
                    else {
                        ret = authentication.second;
                    }
                } catch(IOException ioe) {
                    // An IO failure, including one in the middle of the loop, sets the
                    // connection-fail text. Documents already handled keep their entries in
                    // docError.
                    ret = ctx.getString(R.string.send_print_server_connection_fail);
                    LogUtils.printException(ioe);
                }
                finally {
                    // Runs even after a failure, so documents the server accepted before the error
                    // still get their new state saved.
                    FileUtils.closeSocketAndStreams(tpSocket);

                    if (!docSent.isEmpty()) {
                        Repositories.getDocumentsRepository().add(docSent);
                    }
                }
            }
        }
        else {
            ret = ctx.getString(R.string.printserver_error_device_not_compatible);
        }

        if (!TextUtils.isEmpty(ret)) {
            log("doInBackground:: " + ret);
        }

        log("doInBackground END");

        return new Pair<>(ret, docError);
    }

    /**
     * Decodes the bytes as UTF-8 JSON. Any exception is logged and null is returned, which each
     * caller reports as a format error.
     */
    protected Object from(Gson gson, byte[] bytes, Class<?> clazz) {
        try {
            String jsonData = new String(bytes, StandardCharsets.UTF_8);
            return gson.fromJson(jsonData, clazz);
        }
        catch(Exception ex) {
            LogUtils.printException(ex);
        }

        return null;
    }

    /**
     * Frame layout: 4-byte header code, 4-byte length of the compressed payload, then the payload,
     * both integers big-endian. For example, header 3 with 120 compressed bytes writes 00 00 00
     * 03, then 00 00 00 78, then the 120 bytes. Requests use codes 1, 3 and 5, and their replies
     * are expected as 2, 4 and 6.
     */
    private void sendRequest(int header, byte[] bytesToZip, OutputStream outStream) throws IOException {
        log("sendRequest " + header + " - " + bytesToZip.length);

        byte[] bytesCompressed = new ZipCompressor2().zip(bytesToZip, DEFAULT_ZIP_FILE_NAME);
        byte[] headerBytes = ByteBuffer.allocate(4).putInt(header).array();
        byte[] sizeBytes = ByteBuffer.allocate(4).putInt(bytesCompressed.length).array();

        outStream.write(headerBytes);
        outStream.write(sizeBytes);
        outStream.write(bytesCompressed);
        // Flushed so the whole frame goes out before the caller blocks reading the reply.
        outStream.flush();
    }

    /**
     * Reads the 4-byte header into header whole, as a stream may hand it out in parts; -1 when the
     * stream ends first.
     */
    private static int readHeader(InputStream in, byte[] header) throws IOException {
        int byteCount = in.read(header, 0, 4);
        while (byteCount != -1 && byteCount < 4) {
            int n = in.read(header, byteCount, 4 - byteCount);
            byteCount = n == -1 ? -1 : byteCount + n;
        }
        return byteCount;
    }

    /**
     * Reads the remainder of a response frame after its type header: a 4-byte length, then that
     * many payload bytes. Returns the payload or an error text, never both.
     */
    private Pair<byte[], String> getContentBytes(Context ctx, InputStream inStream) throws IOException {
        String transferError = null;
        byte[] bytes = null;
        byte[] tmpBytes = new byte[4];
        int byteCount = readHeader(inStream, tmpBytes);
        if (byteCount != -1) {
            // Signed big-endian conversion matching sendRequest's layout, e.g. bytes 00 00 01 00
            // give 256.
            BigInteger bi = new BigInteger(tmpBytes);
            int dataSize = bi.intValue();
            tmpBytes = FileUtils.inputStreamToByteArray(inStream, dataSize);

            // A short read yields the size error and leaves the bytes null.
            if (tmpBytes.length != dataSize) {
                transferError = ctx.getString(R.string.sync_transfer_error_size_wrong);
            }
            else {
                bytes = tmpBytes;
                // If the archive yields exactly one entry, that entry is the payload. Otherwise
                // the received bytes are passed on as they are.
                List<Pair<byte[], String>> result = new ZipCompressor2().unzip(tmpBytes);
                if (result.size() == 1) {
                    bytes = result.get(0).first;
                }
            }
        }
        else {
            // The stream ended before a full length field arrived.
            transferError = ctx.getString(R.string.sync_transfer_error_size_unknown);
        }

        return new Pair<>(bytes, transferError);
    }

    @Override
    protected void onPostExecute(Pair<String, Map<QDocument, String>> stringMapPair) {
        super.onPostExecute(stringMapPair);

        if (mProgressDialog != null) {
            Context ctx = mProgressDialog.getContext();
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            // The general error comes first, followed by a blank line before the document lists.
            StringBuilder sbMsgResult = new StringBuilder();
            if (!TextUtils.isEmpty(stringMapPair.first)) {
                sbMsgResult.append(stringMapPair.first);
            }

            if (sbMsgResult.length() != 0) {
                sbMsgResult.append("\n\n");
            }

            int sent = 0;
            int unsent = 0;
            if (stringMapPair.second != null && !stringMapPair.second.isEmpty()) {
                List<String> sentDocs = new ArrayList<>();
                List<String> unsentDocs = new ArrayList<>();
                // An empty error text means sent. A document is shown by id when the id is
                // positive, otherwise by display title; failures appear as "id: error" or "title:
                // error".
                for (QDocument d : stringMapPair.second.keySet()) {
                    String error = stringMapPair.second.get(d);
                    if (TextUtils.isEmpty(error)) {
                        if (d.getDocId() > 0) {
                            sentDocs.add(String.valueOf(d.getDocId()));
                        }
                        else {
                            sentDocs.add(d.getTitleToDisplay());
                        }
                    }
                    else {
                        if (d.getDocId() > 0) {
                            unsentDocs.add(String.format(Locale.getDefault(), "%d: %s", d.getDocId(), error));
                        }
                        else {
                            unsentDocs.add(String.format(Locale.getDefault(), "%s: %s", d.getTitleToDisplay(), error));
                        }
                    }
                }

                sent = sentDocs.size();
                unsent = unsentDocs.size();

                String bulletSign = ctx.getString(R.string.bullet);

                if (!sentDocs.isEmpty()) {
                    int docsToPrintPlural = sentDocs.size();
                    // The heading uses the plural form matching the list size.
                    sbMsgResult.append(String.format(Locale.getDefault(), "%s:", ctx.getResources().getQuantityString(R.plurals.printserver_sent_to_print, docsToPrintPlural)));
                    for (String id : sentDocs) {
                        sbMsgResult.append("\n\t").append(bulletSign).append(id);
                    }

                    sbMsgResult.append("\n\n");
                }

                if (!unsentDocs.isEmpty()) {
                    int docsNotPrintPlural = unsentDocs.size();
                    sbMsgResult.append(String.format(Locale.getDefault(), "%s:", ctx.getResources().getQuantityString(R.plurals.printserver_unsent_to_print, docsNotPrintPlural)));
                    for (String id : unsentDocs) {
                        sbMsgResult.append("\n\t").append(bulletSign).append(id);
                    }

                    sbMsgResult.append("\n\n");
                }

                // When every document was sent, the whole message, including any general error, is
                // replaced by the single summary. For example, 3 of 3 sent shows only the plural
                // text for 3.
                if (sentDocs.size() == mDocuments.size()) {
                    sbMsgResult = new StringBuilder();
                    sbMsgResult.append(ctx.getResources().getQuantityString(R.plurals.printserver_sent_to_print, sentDocs.size()));
                }
            }

            // The listener is told before the message box is shown.
            if (mListener != null) {
                mListener.onComplete(sent, unsent);
            }

            MessageBox.msgBoxOk(ctx, ctx.getString(R.string.generic_attention), sbMsgResult.toString(), null);
            log("onPostExecute:: " + sbMsgResult.toString());
        }
    }

    /**
     * Sends code 1 with device, user, company, container, device id, document type and device
     * info, then expects a code 2 response carrying a ConnResponse.
     */
    private Pair<Boolean, String> authenticate(Context ctx, Gson gson, InputStream inputStream, OutputStream outputStream) throws IOException {
        log("authentication start");

        // The document type is taken from the first document, or -1 for an empty list.
        int docType = mDocuments.isEmpty() ? -1 : mDocuments.get(0).getDocTypeId();

        AuthenticationRequest authenticationRequest = new AuthenticationRequest(DeviceUtils.getDeviceIMEI(ctx), AppPrefs.get().getUserId(), AppPrefs.get().getCompanyId(), DocsApplicationPreferences.get().getCurrentContainerId(), DocsApplicationPreferences.get().getDeviceId(), docType, DeviceUtils.getDeviceAndApplicationInfo(QuatenusBaseApplication.get().getApplicationContext()));
        String json = gson.toJson(authenticationRequest, AuthenticationRequest.class);
        sendRequest(1, json.getBytes(StandardCharsets.UTF_8), outputStream);

        boolean success = false;
        byte[] tmpBytes = new byte[4];
        String transferError = null;
        int byteCount = readHeader(inputStream, tmpBytes);
        // readHeader returns 4 or -1, so a positive count means a full header arrived.
        if (byteCount > 0) {
            BigInteger bi = new BigInteger(tmpBytes);
            // Any other code is an invalid response, and its body is left unread.
            if (bi.intValue() == 2) {
                Pair<byte[], String> result = getContentBytes(ctx, inputStream);
                transferError = result.second;
                if (TextUtils.isEmpty(transferError)) {
                    byte[] bytes = result.first;
                    ConnResponse aRet = (ConnResponse)from(gson, bytes, ConnResponse.class);
                    if (aRet != null) {
                        // Only the first non-null value is kept, so a later response cannot
                        // replace it.
                        if (printServerDeviceId == null && aRet.getDeviceId() != null) {
                            printServerDeviceId = aRet.getDeviceId();
                        }
                        if (printServerImei == null && aRet.getImei() != null) {
                            printServerImei = aRet.getImei();
                        }
                        success = aRet.isSuccess();
                        if (!success) {
                            transferError = aRet.getErrorMessage();
                        }
                    }
                    else {
                        transferError = ctx.getString(R.string.send_print_server_response_error_format);
                    }
                }
            }
            else {
                transferError = ctx.getString(R.string.send_print_server_response_error_invalid);
            }
        }

        // Covers a stream that ended early or a refusal with no message, so a failed step always
        // carries a text.
        if (!success && TextUtils.isEmpty(transferError)) {
            transferError = ctx.getString(R.string.send_print_server_response_error_unavailable);
        }

        if (!TextUtils.isEmpty(transferError)) {
            log("authentication error: " + transferError);
        }
        else {
            log("authentication done");
        }

        return new Pair<>(success, transferError);
    }

    /**
     * Announces the number of documents with code 3 and expects a code 4 ConnResponse. The reply
     * is handled like authenticate's, but no server identity is read.
     */
    private Pair<Boolean, String> docsCountRequest(Context ctx, Gson gson, InputStream inputStream, OutputStream outputStream) throws IOException {
        log("docsCountRequest start");

        DocCountRequest docCount = new DocCountRequest();
        docCount.setDocCount(mDocuments.size());

        String json = gson.toJson(docCount, DocCountRequest.class);
        sendRequest(3, json.getBytes(StandardCharsets.UTF_8), outputStream);

        boolean success = false;
        byte[] tmpBytes = new byte[4];
        String transferError = null;
        int byteCount = readHeader(inputStream, tmpBytes);
        if (byteCount > 0) {
            BigInteger bi = new BigInteger(tmpBytes);
            if (bi.intValue() == 4) {
                Pair<byte[], String> result = getContentBytes(ctx, inputStream);
                transferError = result.second;
                if (TextUtils.isEmpty(transferError)) {
                    byte[] bytes = result.first;
                    ConnResponse aRet = (ConnResponse)from(gson, bytes, ConnResponse.class);
                    if (aRet != null) {
                        success = aRet.isSuccess();
                        if (!success) {
                            transferError = aRet.getErrorMessage();
                        }
                    }
                    else {
                        transferError = ctx.getString(R.string.send_print_server_response_error_format);
                    }
                }
            }
            else {
                transferError = ctx.getString(R.string.send_print_server_response_error_invalid);
            }
        }

        if (!success && TextUtils.isEmpty(transferError)) {
            transferError = ctx.getString(R.string.send_print_server_response_error_unavailable);
        }

        if (!TextUtils.isEmpty(transferError)) {
            log("docsCountRequest error: " + transferError);
        }
        else {
            log("docsCountRequest done");
        }

        return new Pair<>(success, transferError);
    }

    /**
     * Sends one document with its attachments as code 5 and expects a code 6 ConnResponse, handled
     * like the other steps.
     */
    private Pair<Boolean, String> docsRequest(Context ctx, Gson gson, InputStream inputStream, OutputStream outputStream, QDocument doc) throws IOException {
        log("docsRequest start");

        DocRequest docRequest = new DocRequest();
        docRequest.setDocument(doc);
        // Attachment ids are resolved from the repository. Keys with a null id, or with no stored
        // attachment, are skipped without error.
        for (QDocDataKey k : doc.getDocAttachmentsKeys()) {
            Long xId = doc.getDocAttachmentValue(k);
            if (xId != null) {
                DocAttachment docAtta = Repositories.getAttachmentsRepository().get(xId);
                if (docAtta != null) {
                    docRequest.addAttachment(docAtta);
                }
            }
        }

        String json = gson.toJson(docRequest, DocRequest.class);
        sendRequest(5, json.getBytes(StandardCharsets.UTF_8), outputStream);

        boolean success = false;
        byte[] tmpBytes = new byte[4];
        String transferError = null;
        int byteCount = readHeader(inputStream, tmpBytes);
        if (byteCount > 0) {
            BigInteger bi = new BigInteger(tmpBytes);
            if (bi.intValue() == 6) {
                Pair<byte[], String> result = getContentBytes(ctx, inputStream);
                transferError = result.second;
                if (TextUtils.isEmpty(transferError)) {
                    byte[] bytes = result.first;
                    ConnResponse aRet = (ConnResponse)from(gson, bytes, ConnResponse.class);
                    if (aRet != null) {
                        success = aRet.isSuccess();
                        if (!success) {
                            transferError = aRet.getErrorMessage();
                        }
                    }
                    else {
                        transferError = ctx.getString(R.string.send_print_server_response_error_format);
                    }
                }
            }
            else {
                transferError = ctx.getString(R.string.send_print_server_response_error_invalid);
            }
        }

        if (!success && TextUtils.isEmpty(transferError)) {
            transferError = ctx.getString(R.string.send_print_server_response_error_unavailable);
        }

        if (!TextUtils.isEmpty(transferError)) {
            log("docsRequest error: " + transferError);
        }
        else {
            log("docsRequest done");
        }

        return new Pair<>(success, transferError);
    }

    /**
     * Timer that ticks once a second on the main thread and ends discovery after 60 ticks or once
     * the task is cancelled, so a cancel takes effect within about a second.
     */
    private static class DiscoveryRunnable implements Runnable {
        private static final long DISCOVER_DELAY = 1000; // 1s
        private final Handler mHandler;

        private long mDiscoveryTime;
        private final PrintServerTask mTask;
        private final NsdManager mNsdManager;
        private final NsdDiscoveryListener mListener;

        DiscoveryRunnable(PrintServerTask task, NsdManager nsdManager, NsdDiscoveryListener discoveryListener) {
            mDiscoveryTime = 0;
            mHandler = new Handler(Looper.getMainLooper());

            mTask = task;
            mNsdManager = nsdManager;
            mListener = discoveryListener;
        }

        /**
         * The first tick comes one delay after start.
         */
        void start() {
            mHandler.postDelayed(this, DISCOVER_DELAY);
        }

        /**
         * The handler belongs to this runnable alone, so clearing all of its messages removes only
         * the pending tick.
         */
        void stop() {
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Increments of 1000 from 0 reach exactly 60000 on the 60th tick, so the equality test
            // below fires once. Stopping discovery then triggers onDiscoveryStopped, which
            // releases the latch.
            mDiscoveryTime += DISCOVER_DELAY;

            // Stop discovery after 60s or when the task is cancelled
            if (mDiscoveryTime == 60000 || mTask.isCancelled()) {
                try {
                    mNsdManager.stopServiceDiscovery(mListener);
                }
                catch(IllegalArgumentException ex) {
                    LogUtils.printException(ex);
                }
            }
            else {
                // Reschedules itself until the limit or cancellation is reached.
                mHandler.postDelayed(this, DISCOVER_DELAY);
            }
        }
    }

    /**
     * Collects resolved print-server services and releases the task's latch on the first useful
     * outcome.
     */
    private static class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
        private final NsdManager mNsdManager;
        private final CountDownLatch mLatch;
        /**
         * Written from NSD callbacks and read by the task after the latch opens.
         */
        private final List<NsdServiceInfo> mServicesInfo;

        NsdDiscoveryListener(NsdManager manager, CountDownLatch latch) {
            mLatch = latch;
            mNsdManager = manager;
            mServicesInfo = new ArrayList<>();
        }

        List<NsdServiceInfo> getServicesInfo() {
            return mServicesInfo;
        }

        // Called when the service discovery fails to start
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            // The count check makes each release happen once, whichever callback comes first.
            if (mLatch.getCount() > 0) {
                mLatch.countDown();
            }
        }

        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            if (mLatch.getCount() > 0) {
                mLatch.countDown();
            }
        }

        public void onDiscoveryStopped(String serviceType) {
            if (mLatch.getCount() > 0) {
                mLatch.countDown();
            }
        }

        public void onServiceFound(NsdServiceInfo service) {
            // Only services whose name starts with the prefix are considered. A configured name
            // must also appear as a case-insensitive substring, e.g. "office" matches
            // "QPrintServer Office 2".
            if (service.getServiceName().startsWith("QPrintServer")) {
                final String printServerName = DocsApplicationPreferences.get().getPrintServerName();
                if (TextUtils.isEmpty(printServerName) || service.getServiceName().toLowerCase().contains(printServerName.toLowerCase())) {
                    // Resolution supplies the host and port that doInBackground connects to.
                    mNsdManager.resolveService(service, new NsdManager.ResolveListener() {
                        @Override
                        public void onResolveFailed(NsdServiceInfo serviceInfo, int i) {

                        }

                        @Override
                        public void onServiceResolved(NsdServiceInfo serviceInfo) {
                            // Only a service resolved while the latch is still open is kept, and
                            // keeping it releases the task.
                            if (mLatch.getCount() > 0) {
                                mServicesInfo.add(serviceInfo);
                                mLatch.countDown();
                            }
                        }
                    });
                }
            }
        }

        public void onServiceLost(NsdServiceInfo service) {
            // Drops a lost service from the collected list.
            mServicesInfo.remove(service);
        }

        public void onDiscoveryStarted(String regType) {

        }
    }
}
