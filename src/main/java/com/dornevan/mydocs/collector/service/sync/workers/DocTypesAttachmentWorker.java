/*
 * Downloads the compressed form attachment of each document type whose attachment is missing
 * locally, running the downloads on an executor and sending every result through one dispatcher
 * thread that checks and stores results in batches. doWork picks the document types, starts the
 * dispatcher, submits one download runnable per type and waits for the executor, then sends the
 * dispatcher a null/null sentinel and joins it. The runnables and the dispatcher share only a
 * one-slot blocking queue, so a download thread stalls until the dispatcher has taken the previous
 * result. Only the dispatcher thread updates its running count, and doWork reads that count after
 * the join to build the final status text.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.work.WorkerParameters;

import com.dornevan.dal.QuatenusDigitalObject;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.ConcurrentUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.web.download.SimpleFileDownloadResult;
import com.dornevan.web.download.SimpleFileDownloader;
import com.dornevan.web.loaders.QuatenusDigitalObjectsLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class DocTypesAttachmentWorker extends BaseSyncWorker {

    /**
     * Owns the consumer thread that the constructor starts. That thread drains download results,
     * checks each template, writes the good ones to the document types repository in bulk and
     * posts progress.
     */
    private class DocTypesAttachmentResultDispatcher {

        private final BlockingQueue<Pair<QDocumentType, SimpleFileDownloadResult>> dispatchQueue;
        private final Thread dispatcher;
        private final int maxCount;
        /**
         * Number of rows written so far. It changes only on the dispatcher thread, is shown
         * against maxCount in the progress text, and is read by doWork after the join.
         */
        private int count;
        private final DocTypesAttachmentWorker worker;

        private DocTypesAttachmentResultDispatcher(DocTypesAttachmentWorker worker, int maxCount) {
            this.worker = worker;
            this.maxCount = maxCount;
            this.count = 0;
            // A capacity of 1 gives backpressure: each producer waits in addDocTypeAttachment
            // until the dispatcher has taken the previous result.
            this.dispatchQueue = new LinkedBlockingQueue<>(1);
            dispatcher = new Thread("DocTypeAttachment Result Dispatcher") {
                @Override
                public void run() {
                    try {
                        //noinspection InfiniteLoopStatement
                        while (true) {
                            // Each call handles one batch. The loop ends only when dispatch, take
                            // or poll throws InterruptedException, and the thread then exits
                            // quietly.
                            dispatch();
                        }
                    } catch (InterruptedException ignore) { }
                }
            };
            dispatcher.start();
        }

        /**
         * Collects one batch over at most 20 queue reads, stores it and posts progress, then
         * throws InterruptedException to end the thread once the sentinel arrives or the worker is
         * stopped. The 20 counts reads, not stored items, so timeouts, failed downloads and
         * invalid templates also use up a read.
         */
        private void dispatch() throws InterruptedException {
            boolean isInterrupted = worker.isStopped();
            List<QDocumentType> docsTypesToUpdate = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                if (isInterrupted) break;
                final Pair<QDocumentType, SimpleFileDownloadResult> result;
                // While the batch is empty the read blocks indefinitely, so an idle dispatcher
                // waits without spinning. Once the batch holds an item, each 250 ms poll bounds
                // the wait; for example, a first item taken on read 0 followed by 19 empty polls
                // adds at most about 4.75 s before the flush.
                if (docsTypesToUpdate.size() == 0) {
                    result = dispatchQueue.take();
                } else {
                    result = dispatchQueue.poll(250, TimeUnit.MILLISECONDS);
                }
                // A poll timeout yields null and falls through both branches, using up one read.
                if (result != null && result.first != null && result.second != null) {
                    SimpleFileDownloadResult fileDownloadResult = result.second;
                    QDocumentType docType = result.first;
                    // Avoid updates with non successfully attachment downloads
                    if (fileDownloadResult.isSuccess()) {
                        // Security, check if downloaded template is valid and prevent further processing.
                        if (!hasValidTemplate(docType)) {
                            // The message is formatted with the type's id and name. The type is
                            // not added to the batch, so nothing is written for it here.
                            final String invalidDocTypeTemplate = String.format(
                                    Locale.getDefault(),
                                    getApplicationContext().getResources().getString(R.string.doc_type_template_invalid),
                                    docType.getId(), docType.getDocTypeName()
                            );
                            getWSResultListener().informSecurityIssue(invalidDocTypeTemplate);
                        } else {
                            // This is always true at this point, because only successful downloads
                            // reach this branch.
                            docType.setHasFileData(fileDownloadResult.isSuccess());
                            docsTypesToUpdate.add(docType);
                            log(
                                    DocTypesAttachmentWorker.class.getSimpleName(),
                                    "[" + Thread.currentThread().getName() + "] DocTypeAttachment Update["
                                            + (count + docsTypesToUpdate.size()) + "] " + fileDownloadResult.getUrl()
                            );
                        }
                    }
                } else if (result != null && result.first == null && result.second == null) {
                    // @see DocTypesAttachmentWorker.DocTypesAttachmentResultDispatcher.stop()
                    isInterrupted = true;
                }
                // Checked after every read, so a stop ends the batch at the next loop start while
                // the items gathered so far are still written below.
                if (worker.isStopped()) {
                    isInterrupted = true;
                }
            }
            // Runs even when the batch is empty or the thread is about to stop, so items read
            // before the sentinel are kept. count grows by the length of the array the repository
            // returns.
            int sizeUpdated = Repositories.getDocTypesRepository().add(docsTypesToUpdate).length;
            count += sizeUpdated;
            log(
                    DocTypesAttachmentWorker.class.getSimpleName(),
                    "[" + Thread.currentThread().getName() + "] DocTypeAttachment Update bulk[" + sizeUpdated + "]"
            );
            // Progress is posted only for batches that do not end the thread; doWork builds the
            // final figure itself.
            if (!isInterrupted && !worker.isStopped()) {
                Resources resources = worker.getApplicationContext().getResources();
                String statusTitle = resources.getQuantityString(
                        R.plurals.download_docs_types_attachments_status_quantity_max, count, count, maxCount
                );
                worker.addSyncLog(
                        worker.getSyncStateItem(SyncStateFactory.RUNNING), statusTitle, true
                );
            }
            if (isInterrupted || worker.isStopped()) {
                log(
                        DocTypesAttachmentWorker.class.getSimpleName(),
                        "[" + Thread.currentThread().getName() + "] DocTypeAttachment dispatch() interrupt"
                );
                // A throw from here is the normal way the dispatcher thread leaves its run loop.
                throw new InterruptedException();
            }
        }

        /**
         * Opens the downloaded archive for the current user id and reports it valid only if it has
         * an index.html entry. A ZipException is logged and counts as invalid.
         */
        private boolean hasValidTemplate(QDocumentType docType) {
            boolean isValid = false;
            try {
                ZipFile zipFile = new ZipFile(docType.getCompressedFormFile(
                        ApplicationPreferences.getInstance().getUserId()
                ));
                FileHeader fileHeader = zipFile.getFileHeader("index.html");
                // File header not null indicate that index.html exist in zip
                isValid = fileHeader != null;
            } catch (ZipException e) {
                LogUtils.printException(e);
            }
            return isValid;
        }

        /**
         * Blocks while the queue is full. If this thread is interrupted while waiting, or the
         * dispatcher thread has ended, the result is dropped.
         */
        private void addDocTypeAttachment(Pair<QDocumentType, SimpleFileDownloadResult> result) {
            try {
                // Retries every 250 ms rather than blocking with put, so a producer returns once
                // the dispatcher thread has ended and can no longer drain the queue.
                while (!dispatchQueue.offer(result, 250, TimeUnit.MILLISECONDS)) {
                    if (!dispatcher.isAlive()) return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Queues the null/null sentinel, which makes dispatch flush its current batch and throw.
         * Results offered after it are dropped once the thread has ended.
         */
        private void stop() {
            addDocTypeAttachment(new Pair<>(null, null));
        }

        private void join() throws InterruptedException {
            // Waits at most one hour (60 × 60 × 1000 ms) for the thread to end; a timeout returns
            // without an exception.
            dispatcher.join(60 * 60 * 1000);
        }

        private void interrupt() {
            dispatcher.interrupt();
        }
    }

    /**
     * Handles one document type on an executor thread: it looks up the type's digital objects,
     * downloads the first one into the type's compressed form file and hands the result to the
     * dispatcher.
     */
    private class DocTypesAttachmentDownloadRunnable implements Runnable {

        private DocTypesAttachmentWorker worker;
        private DocTypesAttachmentResultDispatcher dispatcher;
        private SimpleFileDownloader simpleFileDownloader;
        private QDocumentType currentDocType;
        private Uri baseUri;

        private DocTypesAttachmentDownloadRunnable(
                DocTypesAttachmentWorker worker,
                DocTypesAttachmentResultDispatcher dispatcher,
                SimpleFileDownloader simpleFileDownloader,
                Uri baseUri,
                QDocumentType currentDocType
        ) {
            this.worker = worker;
            this.baseUri = baseUri;
            this.currentDocType = currentDocType;
            this.simpleFileDownloader = simpleFileDownloader;
            this.dispatcher = dispatcher;
        }

        @Override
        public void run() {
            // Skipped entirely when the worker has errors or was stopped, so runnables still
            // queued then finish at once and send nothing to the dispatcher.
            if (!worker.hasErrorsOrStopped()) {
                // Get Digital Object for current document type
                QuatenusDigitalObjectsLoader documentTypeDigitalObjectLoader = new QuatenusDigitalObjectsLoader(
                        "DocType",
                        AppPrefs.get().getCompanyId(),
                        currentDocType.getId()
                );
                List<QuatenusDigitalObject> quatenusDigitalObjects = new ArrayList<>();
                documentTypeDigitalObjectLoader.load(
                        worker.getApplicationContext(),
                        ApplicationPreferences.getInstance(),
                        quatenusDigitalObjects,
                        worker.getWSResultListener()
                );
                // Only download attachment file if one exist
                if (!quatenusDigitalObjects.isEmpty()) {
                    // Only the first object is used even when several are returned. Its id becomes
                    // the objectId query parameter and its size is passed to the downloader.
                    QuatenusDigitalObject quatenusDigitalObject = quatenusDigitalObjects.get(0);
                    // Build download url
                    Uri.Builder builder = baseUri.buildUpon();
                    builder.appendQueryParameter("objectId", String.valueOf(quatenusDigitalObject.getDigitalObjectId()));
                    // Destination file for downloaded attachment file
                    File destinationFile = currentDocType.getCompressedFormFile(
                            DocsApplicationPreferences.get().getAppPreferences().getUserId()
                    );
                    // Attempt to create dir then do download the file
                    destinationFile.getParentFile().mkdirs();
                    // Failed downloads are still queued, and the dispatcher then discards them.
                    SimpleFileDownloadResult fileDownloadResult = simpleFileDownloader.download(
                            builder.build().toString(), destinationFile, quatenusDigitalObject.getSize()
                    );
                    log(
                            DocTypesAttachmentWorker.class.getSimpleName(),
                            "[" + Thread.currentThread().getName() + "] Downloaded["
                                    + fileDownloadResult.isSuccess() + "] " + fileDownloadResult.getUrl()
                    );
                    // May block here while the dispatcher's one-slot queue is full, which holds
                    // this executor thread.
                    dispatcher.addDocTypeAttachment(new Pair<>(currentDocType, fileDownloadResult));
                }
            }
        }
    }

    public DocTypesAttachmentWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    protected String getGenericErrorMessage() {
        return getApplicationContext().getString(R.string.download_docs_types_attachments_status_error_title);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.d(DocTypesAttachmentWorker.class.getSimpleName(), "doWork :: START");
        // Save waiting status
        addSyncLog(
                super.getSyncStateItem(SyncStateFactory.RUNNING), getApplicationContext().getString(R.string.download_docs_types_attachments_status_waiting_title), true
        );
        long currentTimeMillis = System.currentTimeMillis();
        int maxCount = 0;
        List<QDocumentType> docsTypes = Repositories.getDocTypesRepository().getAll();
        log(
                DocTypesAttachmentWorker.class.getSimpleName(),
                "[" + Thread.currentThread().getName() + "docsTypesAttachments: " + docsTypes.size()
        );
        String statusTitle = null;
        final List<QDocumentType> docsTypesToProcess = new ArrayList<>();
        if (!docsTypes.isEmpty()) {
            for (QDocumentType docType : docsTypes) {
                // Keeps a type if it is not marked as having file data or if its compressed file
                // is gone. For example, a type marked as having data whose file was cleared from
                // cache is downloaded again, while a marked type whose file is present is skipped.
                if (!(//hasn't attachment file data
                        !docType.isHasFileData()
                        // or attachment file was deleted from cache
                        || !docType.getCompressedFormFile(
                        DocsApplicationPreferences.get().getAppPreferences().getUserId()
                ).exists())) {
                    continue;
                }
                docsTypesToProcess.add(docType);
            }
            // maxCount is the number of types to download and the denominator of the progress
            // text. If it is 0, the dispatcher is still started and ends on the sentinel.
            maxCount = docsTypesToProcess.size();
            DocTypesAttachmentResultDispatcher dispatcher = new DocTypesAttachmentResultDispatcher(this, maxCount);
            ExecutorService executor = ConcurrentUtils.getHalfAvailableProcessorsBlockingExecutor();
            SimpleFileDownloader simpleFileDownloader = new SimpleFileDownloader(
                    this.getApplicationContext(), getWSResultListener()
            );
            // Base download address, built from the configured server url with fixed origin and
            // imageId parameters; each runnable adds its own objectId.
            Uri baseUri = Uri.parse(
                    // Main server url from preferences
                    ApplicationPreferences.getInstance().getUrl()
                            + "/Quatenus10/QDats/Documents/DigitalDocuments/DigitalDocumentUnknownDocumentGet.aspx"
            )
                    .buildUpon()
                    .appendQueryParameter("origin", "1")
                    .appendQueryParameter("imageId", "0")
                    .build();
            for (QDocumentType currentDocType : docsTypesToProcess) {
                // After errors or a stop are seen, no further types are submitted, and runnables
                // already submitted check again before loading.
                if (hasErrorsOrStopped()) break;
                executor.execute(
                        new DocTypesAttachmentDownloadRunnable(this, dispatcher, simpleFileDownloader, baseUri, currentDocType)
                );
            }
            // shutdown lets the queued tasks run; awaitTermination then waits up to 60 minutes
            // before cancelling the rest with shutdownNow.
            executor.shutdown();
            try {
                log(
                        DocTypesAttachmentWorker.class.getSimpleName(),
                        "[" + Thread.currentThread().getName() + "] downloadDocsTypesAttachments: waiting for executor"
                );
                if (!executor.awaitTermination(60, TimeUnit.MINUTES)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException ignore) {
                LogUtils.printException(ignore, false);
                executor.shutdownNow();
            }
            // Sent after the executor wait, so the sentinel normally comes after the runnables'
            // results. Any result offered after it is dropped once the dispatcher ends.
            dispatcher.stop();
            try {
                log(
                        DocTypesAttachmentWorker.class.getSimpleName(),
                        "[" + Thread.currentThread().getName() + "] downloadDocsTypesAttachments: waiting for dispatcher"
                );
                dispatcher.join();
            } catch (InterruptedException ignore) {
                LogUtils.printException(ignore, false);
                dispatcher.interrupt();
            }
            // count is read here after the join. It is the number of rows the repository reported,
            // not the number of downloads.
            statusTitle = getApplicationContext().getResources().getQuantityString(
                    R.plurals.download_docs_types_attachments_status_quantity_max, dispatcher.count, dispatcher.count, maxCount
            );
        }
        // save finish status
        if (!hasErrors()) {
            // statusTitle is still null here when there were no document types at all.
            addSyncLog(super.getSyncStateItem(SyncStateFactory.FINISHED), statusTitle, true);
        }
        log(
                DocTypesAttachmentWorker.class.getSimpleName(),
                "[" + Thread.currentThread().getName() + "] downloadDocumentTypesAttachments: "
                        + (System.currentTimeMillis() - currentTimeMillis) + " ms"
        );
        LogUtils.d(DocTypesAttachmentWorker.class.getSimpleName(), "doWork :: FINISH");
        return Result.success();
    }

    @Override
    protected int getSyncTypeKey() {
        return SyncPartFactory.DOC_TYPES_ATTACHMENTS;
    }
}
