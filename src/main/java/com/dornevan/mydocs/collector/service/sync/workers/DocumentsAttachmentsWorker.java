/*
 * Downloads the data of attachment records that have none yet and stores it back in the attachment
 * repository. doWork queues one AttachmentDownloadRunnable for each valid attachment. Each
 * runnable downloads into a cache file named after the attachment id and passes the model and the
 * download result through a one-slot queue to AttachmentResultDispatcher. The dispatcher's single
 * thread reads the bytes and content type and inserts rebuilt attachments in batches. doWork must
 * drain the download executor before it sends the null/null stop marker and joins the dispatcher,
 * so the marker comes after the results of finished downloads.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.work.WorkerParameters;

import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.ConcurrentUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.web.download.SimpleFileDownloadResult;
import com.dornevan.web.download.SimpleFileDownloader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Helper Worker that will sync the document attachments that have no data yet.
 * <p>
 * Executors:
 * <ul>
 * <li>1 dispatcher thread that stores the downloaded attachments</li>
 * <li>Ncpu/2 download executor</li>
 * </ul>
 */
public class DocumentsAttachmentsWorker extends BaseSyncWorker{

    public DocumentsAttachmentsWorker(
            @NonNull Context appContext,
            @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    protected String getGenericErrorMessage() {
        return getApplicationContext().getString(R.string.download_docs_download_attachment_status_error_title);
    }

    @NonNull
    @Override
    public Result doWork() {

        LogUtils.d(DocumentsAttachmentsWorker.class.getSimpleName(), "doWork :: START");
        // Starting job, needs to add a status to indicate that we are working
        addSyncLog(super.getSyncStateItem(SyncStateFactory.RUNNING), getApplicationContext().getString(R.string.download_docs_download_attachment_status_waiting_title), true);
        // Start time of the whole run; the elapsed milliseconds are logged at the end whether or
        // not anything was downloaded.
        long start = System.currentTimeMillis();

        // This count, not the size of the list read below, is the total shown in every progress
        // and finish message.
        int countAttachments = Repositories.getAttachmentsRepository().getCountWithoutData();
        int count = 0;

        List<DocAttachment> docsAttachments = Repositories.getAttachmentsRepository().getAllWithoutData();
        // With an empty list no threads are created and count stays 0, so the finish message
        // reports 0 of countAttachments.
        if (!docsAttachments.isEmpty()) {

            AttachmentResultDispatcher attachmentResultDispatcher;
            // The constructor already starts the dispatcher thread, which blocks on the queue
            // until the first download result arrives.
            attachmentResultDispatcher = new AttachmentResultDispatcher(this, countAttachments);

            ExecutorService attachmentsExecutor = ConcurrentUtils.getHalfAvailableProcessorsBlockingExecutor();
            // A single downloader instance is shared by every download runnable, and its errors go
            // to the worker's web service listener.
            SimpleFileDownloader simpleFileDownloader = new SimpleFileDownloader(getApplicationContext(), getWSResultListener());

            ApplicationPreferences preferences = DocsApplicationPreferences.get().getAppPreferences();
            boolean isAttachmentFullSize = DocsApplicationPreferences.get().isAttachmentsFullSize();

            // thumbnails are requested with a fixed size, full size attachments without one
            Uri baseUri = isAttachmentFullSize
                    ? Uri.parse(preferences.getUrl() + "/Quatenus10/QDats/DocumentAttachment").buildUpon().build()
                    : Uri.parse(preferences.getUrl() + "/Quatenus10/QDats/DocumentAttachment").buildUpon()
                            .appendQueryParameter("width", String.valueOf(128))
                            .appendQueryParameter("height", String.valueOf(128))
                            .build();
            for(DocAttachment docAttachment : docsAttachments) {
                // Attachments need both a positive id and a positive document id, because both
                // become path segments of the download URL.
                if (docAttachment.getId() > 0 && docAttachment.getDocId() > 0) {
                    attachmentsExecutor.execute(new AttachmentDownloadRunnable(this, attachmentResultDispatcher, simpleFileDownloader, baseUri, isAttachmentFullSize, docAttachment));
                } else {
                    // Records without a usable id or document id are deleted, so they are not
                    // listed again as lacking data.
                    Repositories.getAttachmentsRepository().deleteAttachmentId(docAttachment.getId());
                }
            }

            // shutdown only stops new submissions; downloads already queued still run before
            // awaitTermination returns.
            attachmentsExecutor.shutdown();
            try {
                log(DocumentsAttachmentsWorker.class.getSimpleName(), String.format("[%s] downloadDocsAttachments: waiting for executor", Thread.currentThread().getName()));
                // Waits at most 60 minutes; after that, or after an interrupt, shutdownNow
                // interrupts the downloads still running.
                boolean terminated = attachmentsExecutor.awaitTermination(60L, TimeUnit.MINUTES);
                if (!terminated) {
                    attachmentsExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                LogUtils.printException(e, false);
                attachmentsExecutor.shutdownNow();
            }

            // The stop marker is offered only after the executor has been drained, so it follows
            // the results of downloads that finished.
            attachmentResultDispatcher.stop();
            try {
                log(DocumentsAttachmentsWorker.class.getSimpleName(), String.format("[%s] downloadDocsAttachments: waiting for dispatcher", Thread.currentThread().getName()));
                // join returns once the marker, an error or a stop has made dispatch() throw and
                // end the thread, or after one hour.
                attachmentResultDispatcher.join();
            } catch (InterruptedException e) {
                LogUtils.printException(e, false);
                // Interrupting the dispatcher makes its blocking take or poll throw, which ends
                // its loop.
                attachmentResultDispatcher.interrupt();
            }

            // The number of rows the repository reported as inserted, not the number of files
            // downloaded.
            count = attachmentResultDispatcher.count;
        }

        if (!this.hasErrors()) {
            // count is the plural quantity and is also passed, with countAttachments, as a format
            // argument, e.g. 7 of 10.
            String message = getApplicationContext().getResources().getQuantityString(R.plurals.download_docs_download_attachment_status_quantity_max, count, count, countAttachments);
            this.addSyncLog(super.getSyncStateItem(SyncStateFactory.FINISHED), message, true);
        }

        long end = System.currentTimeMillis();
        long time = end - start;
        log(DocumentsAttachmentsWorker.class.getSimpleName(), String.format("[%s] downloadDocsAttachments: %s ms", Thread.currentThread().getName(), time));

        LogUtils.d(DocumentsAttachmentsWorker.class.getSimpleName(), "doWork :: FINISH");
        // Returns success even when errors were logged; failures are reported only through the
        // sync log.
        return Result.success();
    }

    @Override
    protected int getSyncTypeKey() {
        return SyncPartFactory.DOCUMENTS_ATTACHMENTS;
    }



    /**
     * One runnable per attachment.
     *
     * Downloads the attachment into the cache dir and hands the pair [model and download result] to the dispatcher.
     */
    private class AttachmentDownloadRunnable implements Runnable {

        private DocumentsAttachmentsWorker worker;
        private AttachmentResultDispatcher attachmentResultDispatcher;
        private SimpleFileDownloader simpleFileDownloader;
        private Uri baseUri;

        private final boolean isAttachmentsFullSize;

        private DocAttachment currentDocAttachment;

        /**
         * Each runnable handles one attachment and keeps the worker, so it can check whether the
         * worker has errors or was stopped before downloading.
         */
        private AttachmentDownloadRunnable(DocumentsAttachmentsWorker worker, AttachmentResultDispatcher attachmentResultDispatcher, SimpleFileDownloader simpleFileDownloader, Uri baseUri, boolean isAttachmentsFullSize, DocAttachment currentDocAttachment) {
            this.worker = worker;
            this.baseUri = baseUri;
            this.currentDocAttachment = currentDocAttachment;
            this.simpleFileDownloader = simpleFileDownloader;
            this.attachmentResultDispatcher = attachmentResultDispatcher;
            this.isAttachmentsFullSize = isAttachmentsFullSize;
        }


        @Override
        public void run() {
            // skip when the worker has errors or was stopped
            if (!this.worker.hasErrorsOrStopped()) {
                // Path segments go before any query, so a thumbnail URL ends in
                // /docId/id?width=128&height=128.
                Uri.Builder builder = baseUri.buildUpon();
                builder.appendPath(String.valueOf(currentDocAttachment.getDocId()));
                builder.appendPath(String.valueOf(currentDocAttachment.getId()));

                File cacheDir = this.worker.getApplicationContext().getCacheDir();
                cacheDir.mkdirs();
                // The cache file is named by attachment id alone, so two records with the same id
                // would write to the same file.
                File output = new File(cacheDir, String.valueOf(currentDocAttachment.getId()));
                // Full size URLs have no query, and a bare "?" is appended to the URL string
                // before download.
                SimpleFileDownloadResult result = simpleFileDownloader.download(isAttachmentsFullSize ? builder.build().toString() + "?" : builder.build().toString(), output);

                log(DocumentsAttachmentsWorker.class.getSimpleName(), String.format("[%s] Downloaded[%b] %s", Thread.currentThread().getName(), result.isSuccess(), result.getUrl()));
                // Blocks while the dispatcher's one-slot queue is full, which holds the download
                // threads back to the dispatcher's pace.
                attachmentResultDispatcher.addAttachment(new Pair<>(currentDocAttachment, result));
            }
        }
    }

    /**
     * Receives attachment models and updates the database (in batches)
     */
    private class AttachmentResultDispatcher {

        private final DocumentsAttachmentsWorker worker;
        private final Thread dispatcher;
        /**
         * Running total of inserted rows; it is written only by the dispatcher thread and read by
         * doWork after the join.
         */
        private int count;
        private final BlockingQueue<Pair<DocAttachment, SimpleFileDownloadResult>> dispatchQueue;
        /**
         * Total shown in progress messages; it is not used to stop the loop.
         */
        private final int maxCount;

        private AttachmentResultDispatcher(DocumentsAttachmentsWorker worker, int maxCount) {
            this.worker = worker;

            this.maxCount = maxCount;
            this.count = 0;
            // Capacity 1 means at most one finished download waits for the dispatcher at a time.
            this.dispatchQueue = new LinkedBlockingQueue<Pair<DocAttachment, SimpleFileDownloadResult>>(1);
            this.dispatcher = new Thread("Attachment Result Dispatcher") {
                @Override
                public void run() {
                    try {
                        // dispatch() runs one batch per call, and the loop ends only when a batch
                        // throws InterruptedException.
                        while (true) {
                            dispatch();
                        }
                    } catch (InterruptedException e) {
                        // finish thread
                        return;
                    }
                }
            };
            this.dispatcher.start();
        }

        private void dispatch() throws InterruptedException {

            // If the worker already has errors or was stopped, no item is read, an empty batch is
            // stored and the thread ends.
            boolean finish = this.worker.hasErrorsOrStopped();

            List<DocAttachment> buffer = new ArrayList<>();

            // A batch ends after 20 loop turns, counting empty polls. For example, three quick
            // results followed by silence give one take, two polls and 17 timeouts of 250 ms,
            // about 4.25 s before the three are inserted.
            int bufferSize = 20;
            for (int i = 0; (!finish && i < bufferSize); ++i) {

                Pair<DocAttachment, SimpleFileDownloadResult> buff;
                // The first item of a batch waits without limit, so an idle dispatcher does not
                // store empty batches; later items wait at most 250 ms.
                if (buffer.size() == 0) {
                    buff = this.dispatchQueue.take();
                } else {
                    buff = this.dispatchQueue.poll(250, TimeUnit.MILLISECONDS);
                }

                // A pair with exactly one null member is neither stored nor treated as the stop
                // marker.
                if (buff!= null && buff.first != null && buff.second != null) {

                    SimpleFileDownloadResult result = buff.second;
                    DocAttachment basicAttachment = buff.first;

                    File temp = result.getFile();

                    boolean success = result.isSuccess();
                    if (success) {
                        // The whole file is read into memory before the content type is resolved.
                        byte[] data = FileUtils.fileToBytes(temp);

                        String typeByHeader = result.getHeaderValue("content-type");

                        // The response header is preferred, and sniffing the file's first bytes is
                        // only a fallback.
                        if (typeByHeader == null || typeByHeader.length() == 0) {
                            // guessing needs a stream that supports mark/reset
                            try (InputStream input = new BufferedInputStream(new FileInputStream(temp))) {
                                typeByHeader = URLConnection.guessContentTypeFromStream(input);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // A successful download whose type is still unknown is not stored and is
                        // left without data.
                        if (typeByHeader != null && typeByHeader.length()>0) {
                            // A new record is built with the current time as its timestamp and the
                            // downloaded bytes as its data, keeping the original ids.
                            DocAttachment attachment = new DocAttachment(
                                    basicAttachment.getId(),
                                    basicAttachment.getDocId(),
                                    System.currentTimeMillis(),
                                    typeByHeader,
                                    data);
                            buffer.add(attachment);


                            log(DocumentsAttachmentsWorker.class.getSimpleName(), String.format("[%s] Attachment Update[%s] %s", Thread.currentThread().getName(), this.count + buffer.size(), result.getUrl()));
                        }
                    }

                    // clean file
                    if (temp != null) {
                        // Runs for failed downloads and skipped types as well, so the cache file
                        // is removed in every case.
                        temp.delete();
                    }
                } else if(buff != null && buff.first == null && buff.second == null) {
                    // The null/null pair sent by stop() ends the batch, and the collected items
                    // are still stored before the thread ends.
                    finish = true;
                }

                if (!finish) {
                    // Re-checked after each item, so an error or a stop ends the batch early while
                    // the items read so far are still inserted.
                    finish = this.worker.hasErrorsOrStopped();
                }
            }

            // Called even with an empty buffer; a null result adds nothing to the count.
            long[] inserted = Repositories.getAttachmentsRepository().add(buffer);

            this.count = this.count + (inserted != null ? inserted.length : 0);

            log(DocumentsAttachmentsWorker.class.getSimpleName(), String.format("[%s] Attachment Update bulk[%s]", Thread.currentThread().getName(), inserted));

            // A progress update is logged after each stored batch unless the dispatcher is about
            // to end.
            if (!finish && !this.worker.isStopped()) {
                String message = this.worker.getApplicationContext().getResources().getQuantityString(R.plurals.download_docs_download_attachment_status_quantity_max, this.count, this.count, maxCount);
                this.worker.addSyncLog(this.worker.getSyncStateItem(SyncStateFactory.RUNNING), message, false);
            }

            // if error finish thread interrupting
            if (finish || this.worker.isStopped()) {
                log(DocumentsAttachmentsWorker.class.getSimpleName(), String.format("[%s] Attachment dispatch() interrupt", Thread.currentThread().getName()));
                // Thrown on purpose to leave the endless loop in the thread's run method.
                throw new InterruptedException();
            }
        }

        private void addAttachment(Pair<DocAttachment, SimpleFileDownloadResult> model) {
            try {
                // Retries every 250 ms while the queue is full, and gives up only when the
                // dispatcher thread has ended, in which case the result is dropped and its cache
                // file is not deleted.
                while (!dispatchQueue.offer(model, 250, TimeUnit.MILLISECONDS)) {
                    if (!dispatcher.isAlive()) {
                        return;
                    }
                }
            } catch (InterruptedException e) {
                // If the calling thread is interrupted, for example by shutdownNow, the result is
                // dropped.
                e.printStackTrace();
            }
        }

        private void stop() {
            // Both members null form the marker that dispatch() treats as the end.
            addAttachment(new Pair<DocAttachment, SimpleFileDownloadResult>(null, null));
        }

        private void join() throws InterruptedException {
            // Waits at most 3600000 ms, which is one hour.
            dispatcher.join(3600000L);
        }

        private void interrupt() {
            this.dispatcher.interrupt();

        }
    }
}
