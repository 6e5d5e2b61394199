/*
 * Downloads documents changed since a start time through parallel page loaders and stores them
 * from one dispatcher thread. Loader runnables on an executor pass each non-empty page to
 * OnDocPageRead, which puts it into a one-slot blocking queue. The dispatcher thread takes pages
 * one at a time and calls onPageReadDoc, which builds documents, fills container descriptions,
 * reconciles attachment rows and links, and writes everything to the repositories. doWork must let
 * the executor finish before stop queues the end marker and join waits for the dispatcher.
 * Per-page counts feed the progress log and the final sync log entry.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.dornevan.IApplicationMetaProperties;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.docs.base.web.dal.DocumentLinkResult;
import com.dornevan.docs.base.web.dal.GetDocumentsResult;
import com.dornevan.docs.base.web.loader.GetDocumentsWithPermissionLoader;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.DocumentLink;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.servicefactory.ServiceFactory;
import com.dornevan.utils.ConcurrentUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.web.loaders.IQuatenusWSLoader;
import com.dornevan.web.loaders.OnPageRead;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DocumentsWorker extends BaseSyncWorker {
    /**
     * Caches container id to its "code: description" text for the life of this worker, so each
     * container is read from the repository at most once per id. It is synchronized because it
     * belongs to the worker instance rather than to one thread.
     */
    private final Map<Integer, String> containersDescriptions;
    /**
     * Running total of documents stored so far, used only for the progress text logged after each
     * page; the dispatcher keeps its own separate count for the final message.
     */
    private volatile AtomicInteger mDownloadCount = new AtomicInteger();

    public DocumentsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        mDownloadCount.set(0);
        containersDescriptions = Collections.synchronizedMap(new HashMap<>());
    }

    @Override
    protected String getGenericErrorMessage() {
        // Also used by the dispatcher when putting a page into its queue is interrupted.
        return getApplicationContext().getString(R.string.download_docs_download_status_error_title);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.d(DocumentsWorker.class.getSimpleName(), "doWork :: START");

        // The dispatcher thread starts in its constructor, so it is already waiting on the queue
        // before any loader runs.
        addSyncLog(super.getSyncStateItem(SyncStateFactory.RUNNING), getApplicationContext().getString(R.string.download_docs_download_status_waiting_title), true);

        long downloadNewDocsNow = System.currentTimeMillis();
        ApplicationPreferences prefs = DocsApplicationPreferences.get().getAppPreferences();

        DownloadNewDocsDispatcher dispatcher = new DownloadNewDocsDispatcher(this);
        ExecutorService newDocsExecutorService = ConcurrentUtils.getHalfAvailableProcessorsBlockingExecutor();
        downloadNewDocs(prefs, newDocsExecutorService,
                ConcurrentUtils.getHalfAvailableProcessors(), dispatcher);
        // No new loaders are accepted after this; the wait lets the ones already submitted finish
        // paging. If they exceed 60 minutes or the wait is interrupted, shutdownNow interrupts
        // them.
        newDocsExecutorService.shutdown();
        try {
            if (!newDocsExecutorService.awaitTermination(60, TimeUnit.MINUTES)) {
                newDocsExecutorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            LogUtils.printException(e, false);
            newDocsExecutorService.shutdownNow();
        }

        // The end marker is queued only after the loaders have finished or been cut off, so it
        // lands behind every page they have already put. Calling stop earlier would end the
        // dispatcher while pages were still arriving.
        dispatcher.stop();
        try {
            log(DocumentsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadNewDocs: waiting for dispatcher");
            dispatcher.join();
        } catch (InterruptedException e) {
            LogUtils.printException(e, false);
            dispatcher.interrupt();
        }
        // Delta mode is switched on only after a run with no errors and no stop. Until then each
        // run keeps using the full day window from downloadNewDocs.
        if (!DocsApplicationPreferences.get().isSyncDocsWithDeltas() && !hasErrorsOrStopped()) {
            DocsApplicationPreferences.get().setSyncDocsWithDeltas(true).save();
        }
        // mCount is read after join, when the dispatcher has normally finished adding to it. The
        // worker returns success even when errors were recorded; errors only suppress this
        // FINISHED entry.
        if(!hasErrors()) {
            String additionalText = getApplicationContext().getResources().getQuantityString(R.plurals.download_docs_download_status_quantity, dispatcher.mCount, dispatcher.mCount);
            addSyncLog(super.getSyncStateItem(SyncStateFactory.FINISHED), additionalText, true);
        }

        log(DocumentsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadNewDocs: " + (System.currentTimeMillis() - downloadNewDocsNow) + " ms");

        LogUtils.d(DocumentsWorker.class.getSimpleName(), "doWork :: FINISH");
        return Result.success();
    }

    private void downloadNewDocs(ApplicationPreferences prefs, Executor downloadNewDocsExecutor, int numExecutors, DownloadNewDocsDispatcher dispatcher) {
        // Incremental mode starts from the newest stored change time. Without delta mode or
        // without any stored documents, the start falls back to now minus the configured number of
        // days. For example, an interval of 30 gives the current time minus 30 days, in
        // milliseconds.
        Long lastChangeEpoch = Repositories.getDocumentsRepository().getLastChangeEpoch();

        if (!DocsApplicationPreferences.get().isSyncDocsWithDeltas() || lastChangeEpoch == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -DocsApplicationPreferences.get().getSyncDocsIntervalDays());
            lastChangeEpoch = calendar.getTimeInMillis();
        }

        // All runnables share one OnDocPageRead, so every page goes into the same dispatcher
        // queue.
        OnDocPageRead onDocPageRead = new OnDocPageRead(dispatcher);
        // Each runnable gets its index as the starting page and the runnable count as the page
        // step; with two executors, the arguments are (0, 2) and (1, 2).
        for (int i = 0; i < numExecutors; i++) {
            downloadNewDocsExecutor.execute(new DownloadNewDocsRunnable(prefs, onDocPageRead,
                    i, numExecutors, lastChangeEpoch));
        }
    }

    /**
     * Runs one paged loader. Pages are delivered through mOnDocPageRead rather than collected
     * here, so the local docList passed to load is not read afterwards.
     */
    private class DownloadNewDocsRunnable implements Runnable {
        private final ApplicationPreferences mPrefs;
        private final OnDocPageRead mOnDocPageRead;
        private final int mStartingPage;
        private final int mPageStep;
        private Long mStartEpoch;

        private DownloadNewDocsRunnable(ApplicationPreferences prefs, OnDocPageRead onDocPageRead,
                                        int startingPage, int pageStep,
                                        Long startEpoch) {
            this.mPrefs = prefs;
            this.mOnDocPageRead = onDocPageRead;
            this.mStartingPage = startingPage;
            this.mPageStep = pageStep;
            this.mStartEpoch = startEpoch;
        }

        @Override
        public void run() {
            ArrayList<GetDocumentsResult> docList = new ArrayList<>();

            IApplicationMetaProperties metaProperties = ServiceFactory.getInstance()
                    .getService(IApplicationMetaProperties.class);
            // isSyncOnlyMyDocs is read when the runnable runs, so a change to that setting affects
            // loaders that start later. Errors go to the worker's shared result listener, which
            // hasErrorsOrStopped reflects.
            new GetDocumentsWithPermissionLoader(metaProperties.getSmallApplicationName(),
                    mStartEpoch, mStartingPage, mPageStep,
                    mOnDocPageRead, DocsApplicationPreferences.get().isSyncOnlyMyDocs())
                    .load(getApplicationContext(), mPrefs, docList, getWSResultListener());
        }
    }

    private class OnDocPageRead implements OnPageRead<GetDocumentsResult> {
        private final DownloadNewDocsDispatcher mDispatcher;

        private OnDocPageRead(DownloadNewDocsDispatcher dispatcher) {
            this.mDispatcher = dispatcher;
        }

        @Override
        public void onPageRead(IQuatenusWSLoader docsWSLoader, int pageNumber, List<GetDocumentsResult> docList) {
            log(DocumentsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] onPageReadDoc[" + pageNumber + "] " + docList.size());
            if (!docList.isEmpty()) {
                mDispatcher.addNewDocsList(new DownloadNewDocsDispatcher.Item(pageNumber, docList));
            }
            if (hasErrorsOrStopped()) {
                docsWSLoader.abort();
            }
        }
    }

    /**
     * Serializes storage: only its own thread calls onPageReadDoc, so pages are written to the
     * database one at a time, in the order they were queued, whichever loader read them.
     */
    private static class DownloadNewDocsDispatcher {
        private static class Item {
            private final int mPageNumber;
            private final List<GetDocumentsResult> mDocList;

            Item(int pageNumber, List<GetDocumentsResult> docList) {
                this.mPageNumber = pageNumber;
                this.mDocList = docList;
            }

            int getPageNumber() {
                return mPageNumber;
            }

            List<GetDocumentsResult> getDocList() {
                return mDocList;
            }
        }

        private final DocumentsWorker worker;
        private final BlockingQueue<Item> dispatchQueue;
        /**
         * Sum of the counts returned by onPageReadDoc. The long result is narrowed to int by the
         * compound assignment.
         */
        private int mCount;
        private final Thread dispatcher;


        private DownloadNewDocsDispatcher(DocumentsWorker worker) {
            this.worker = worker;
            // Capacity 1 makes put in addNewDocsList block until the dispatcher has taken the
            // previous page, so loaders cannot run far ahead of the database writes.
            this.dispatchQueue = new LinkedBlockingQueue<>(1);
            this.mCount = 0;

            this.dispatcher = new Thread("Download NewDocs Dispatcher") {
                @Override
                public void run() {
                    // The loop ends only through an InterruptedException. That comes either from
                    // dispatch seeing the end marker or from interrupt() while the thread is
                    // blocked in take.
                    try {
                        //noinspection InfiniteLoopStatement
                        while (true) {
                            dispatch();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
            };
            this.dispatcher.start();
        }

        /**
         * Drains the queue until the end marker, also after errors or a stop, so loaders never
         * block; onPageReadDoc then stores nothing. An item that is neither a non-empty page nor
         * the end marker is dropped.
         */
        private void dispatch() throws InterruptedException {
            boolean interruptCondition = false;
            if (!interruptCondition) {
                DownloadNewDocsDispatcher.Item item = dispatchQueue.take();
                if (item != null && item.getPageNumber() != -1 && item.getDocList() != null && item.getDocList().size() > 0) {
                    // onPageReadDoc checks hasErrorsOrStopped for each document, so pages still
                    // queued after an error are drained without being stored.
                    mCount += worker.onPageReadDoc(item.getPageNumber(), item.getDocList());
                } else if (item != null && item.getPageNumber() == -1 && (item.getDocList() == null || item.getDocList().size() == 0)) {
                    // The end marker is page -1 with a null or empty list, as built by stop.
                    interruptCondition = true;
                }
            }
            if (interruptCondition) {
                log(DocumentsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] NewDocs dispatch() interrupt");
                throw new InterruptedException();
            }
        }

        /**
         * Called from loader callbacks. When interrupted while waiting for space, the page is
         * lost: the method reports the generic error through the worker's listener, which makes
         * hasErrorsOrStopped true, and it restores the interrupt flag.
         */
        private void addNewDocsList(DownloadNewDocsDispatcher.Item item) {
            try {
                dispatchQueue.put(item);
            } catch (InterruptedException e) {
                e.printStackTrace();
                worker.getWSResultListener().onError(worker.getGenericErrorMessage());
                Thread.currentThread().interrupt();
            }
        }

        private void stop() {
            DownloadNewDocsDispatcher.Item item = new DownloadNewDocsDispatcher.Item(-1, null);
            try {
                // Retries every second while the queue slot is occupied. It gives up if the
                // dispatcher thread has already died, since nothing would take the marker then.
                while (!dispatchQueue.offer(item, 1, TimeUnit.SECONDS)) {
                    if (!dispatcher.isAlive()) {
                        return;
                    }
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag so doWork's following join reacts to it.
                Thread.currentThread().interrupt();
            }
        }

        private void join() throws InterruptedException {
            this.dispatcher.join(3600000); // [milliseconds] on 1 hour
        }

        /**
         * Ends the dispatcher loop directly, even if pages or the marker remain queued.
         */
        private void interrupt() {
            this.dispatcher.interrupt();
        }
    }

    /**
     * Turns one page of results into stored documents, attachment rows and links, and returns how
     * many documents the repository add reported.
     */
    private long onPageReadDoc(int pageNumber, List<GetDocumentsResult> getDocsList) {
        log(DocumentsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] onPageReadDoc[" + pageNumber + "] " + getDocsList.size());
        List<QDocument> docList = new ArrayList<>();
        List<DocumentLink> documentLinksList = new ArrayList<>();
        List<DocAttachment> attachmentIds = new ArrayList<>();
        // sync part key for attachments download
        int mask = mSyncPartFactory.from(SyncPartFactory.DOCUMENTS_ATTACHMENTS).getMask();
        // Attachments are handled only when every bit of the attachments part mask is set in this
        // sync's mask. For example, mask 0b100 with sync mask 0b110 gives true, and with 0b010
        // gives false.
        boolean needToDownloadAttachments = (getSyncPartMask() & mask) == mask;
        List<String> docIdsList = new ArrayList<>();
        Set<String> answerIds = new HashSet<>();
        for (GetDocumentsResult qDocRes : getDocsList) {
            // After an error or stop, the remaining results on the page are skipped. The writes
            // below then receive only what was gathered before the break.
            if (hasErrorsOrStopped()) {
                break;
            }
            Character docState = qDocRes.getDocState();
            QDocument qDocument = new QDocument(qDocRes);
            // update containerDescription
            if (qDocument.getContainerId() != null) {
                if (containersDescriptions.containsKey(qDocument.getContainerId())) {
                    qDocument.setContainerDescription(containersDescriptions.get(qDocument.getContainerId()));
                } else {
                    DocContainer container = Repositories.getContainersRepository().get(qDocument.getContainerId());
                    // A missing container caches an empty string, so later documents with the same
                    // id neither query again nor get a description.
                    String containerDescription = container != null ? String.format(Locale.getDefault(), "%s: %s", container.getCode(), container.getDescription()) : "";
                    containersDescriptions.put(qDocument.getContainerId(), containerDescription);
                    qDocument.setContainerDescription(containerDescription);
                }
            }
            // DOWNLOAD ATTACHMENTS
            if (needToDownloadAttachments) {
                QDocument existingQDocument = null;
                // The stored copy is found by answer id, which stays the same even when the server
                // gives the document a new doc id.
                DocumentWithLinks savedDocument = Repositories.getDocumentsRepository() // SAVED QDOCUMENT
                        .get(qDocRes.getDocAnswerId());

                if (savedDocument != null) {
                    existingQDocument = savedDocument.getDocument();
                }

                if (existingQDocument != null) { // QDOCUMENT ALREADY EXISTS
                    // check if qdoc id changed, update
                    if (existingQDocument.getDocId() != qDocRes.getDocId()) {
                        // Attachment rows still carrying the old doc id are moved to the new one
                        // before any attachment comparison below.
                        Repositories.getAttachmentsRepository().updateDocId(existingQDocument.getDocId(), qDocRes.getDocId());
                    }
                    // check if default attachment has changed
                    if (!Objects.equals(qDocument.getDefaultDocAttachmentId(), existingQDocument.getDefaultDocAttachmentId())
                        && qDocument.getDefaultDocAttachmentId() != null) { // Default Attachment has changed
                        // An existing default attachment row is reused under the new id. Its old
                        // id row is deleted and the row is saved under the new id immediately.
                        DocAttachment attachment = null;
                        if (existingQDocument.getDefaultDocAttachmentId() != null) { // check if current qDocument has default attachment
                            DocAttachment defaultAttachment = Repositories.getAttachmentsRepository().get(existingQDocument.getDefaultDocAttachmentId());
                            if (defaultAttachment != null) {
                                defaultAttachment.setId(qDocument.getDefaultDocAttachmentId());
                                Repositories.getAttachmentsRepository().deleteAttachmentId(existingQDocument.getDefaultDocAttachmentId());
                                Repositories.getAttachmentsRepository().add(defaultAttachment);
                                attachment = defaultAttachment;
                            }
                        }
                        // With no stored row to reuse, a new attachment row is queued for the bulk
                        // add after the loop instead of being written now.
                        if (attachment == null) { // attachment with specified id doesn't exist. add it to new list
                            attachment = new DocAttachment(qDocument.getDefaultDocAttachmentId(), qDocRes.getDocId(), System.currentTimeMillis(), null, null);
                            attachmentIds.add(attachment);
                        }
                    }
                    // check if other attachments change, then update
                    for (QDocDataKey key : qDocument.getDocAttachmentsKeys()) {
                        // Like the default attachment, a changed keyed attachment is re-keyed
                        // and saved immediately.
                        Long attachmentId = qDocument.getDocAttachmentValue(key);
                        if (attachmentId != null) {
                            final Long existingAttachmentId = existingQDocument.getDocAttachmentValue(key);
                            boolean existId = false;
                            if (existingAttachmentId != null) {
                                DocAttachment attachment = Repositories.getAttachmentsRepository().get(existingAttachmentId);
                                if (attachment != null) {
                                    if (attachment.getId() != attachmentId) {
                                        attachment.setId(attachmentId); // add new attachment ID
                                        Repositories.getAttachmentsRepository().deleteAttachmentId(existingAttachmentId);
                                        Repositories.getAttachmentsRepository().add(attachment);
                                    }
                                    existId = true;
                                }
                            }
                            // No stored row was found for the old id. A new row is queued only
                            // when both ids are positive. Otherwise an error is reported, and the
                            // attachment id is checked first, so when both are non-positive the
                            // attachment message is used. That error marks the run as failed.
                            if (!existId) {
                                if (attachmentId > 0 && qDocRes.getDocId() > 0) {
                                    DocAttachment owner = new DocAttachment(attachmentId, qDocRes.getDocId(), System.currentTimeMillis(), null, null);
                                    attachmentIds.add(owner);
                                } else {
                                    String docErrMsg = null;
                                    if (attachmentId <= 0) {
                                        docErrMsg = String.format(Locale.getDefault(), getApplicationContext().getString(R.string.sync_documents_error_attach_id), attachmentId, qDocRes.getDocId());
                                    } else if (qDocRes.getDocId() <= 0) {
                                        docErrMsg = String.format(Locale.getDefault(), getApplicationContext().getString(R.string.sync_documents_error_doc_id), qDocRes.getDocId());
                                    }
                                    super.getWSResultListener().onError(docErrMsg);
                                }
                            }
                        }
                    }
                } else { // QDOCUMENT DON`T EXIST IN DB (FIRST DOWNLOAD FROM SERVER)
                    // On first download the default attachment id is queued without the
                    // positive-id check applied to the keyed attachments below.
                    Long defaultAttachmentId = qDocRes.getDefaultDigitalObjectId();
                    if (defaultAttachmentId != null) {
                        DocAttachment owner = new DocAttachment(defaultAttachmentId, qDocRes.getDocId(), System.currentTimeMillis(), null, null);
                        attachmentIds.add(owner);
                    }
                    for (QDocDataKey key : qDocRes.getDocAttachments().keySet()) {
                        Long attachmentId = qDocRes.getDocAttachments().get(key);
                        if (attachmentId != null) {
                            if (attachmentId > 0 && qDocRes.getDocId() > 0) {
                                DocAttachment owner = new DocAttachment(attachmentId, qDocRes.getDocId(), System.currentTimeMillis(), null, null);
                                attachmentIds.add(owner);
                            } else {
                                String docErrMsg = null;
                                if (attachmentId <= 0) {
                                    docErrMsg = String.format(Locale.getDefault(), getApplicationContext().getString(R.string.sync_documents_error_attach_id), attachmentId, qDocRes.getDocId());
                                } else if (qDocRes.getDocId() <= 0) {
                                    docErrMsg = String.format(Locale.getDefault(), getApplicationContext().getString(R.string.sync_documents_error_doc_id), qDocRes.getDocId());
                                }
                                super.getWSResultListener().onError(docErrMsg);
                            }
                        }
                    }
                }
            }

            // A result with a null state is not stored, though its attachment rows may already
            // have been changed or queued above.
            if (docState != null && !hasErrorsOrStopped()) {
                if (!TextUtils.isEmpty(qDocRes.mDocAnswerId)) {
                    // Collected answer ids are used to delete the stored rows before re-adding, so
                    // a re-downloaded document replaces its old row.
                    docIdsList.add(qDocRes.mDocAnswerId);
                }
                // Documents that arrive Open are stored as Finalized.
                if (docState == QDocStateEnum.Open.getCode()) {
                    qDocument.setDocState(QDocStateEnum.Finalized.getCode());
                }
                for (DocumentLinkResult documentLinkResult: qDocRes.getDocumentLinks()) {
                    documentLinksList.add(new DocumentLink(documentLinkResult));
                }
                if (!qDocRes.getDocumentLinks().isEmpty()) {
                    // Only answers that came with links have their stored non-open links cleared
                    // below, so existing links of documents without new links stay.
                    answerIds.add(qDocument.getDocAnswerId());
                }
                docList.add(qDocument);
            }
        }

        if(!docIdsList.isEmpty()) {
            // Deletion runs before the add so that the replacement rows are not removed.
            Repositories.getDocumentsRepository().deleteAnswerIdsIn(docIdsList.toArray(new String[0]));
        }

        // Attachment rows queued for this page are dropped if an error or stop occurred during it.
        // The documents and links gathered before that point are still written.
        if (needToDownloadAttachments && !hasErrorsOrStopped()) {
            Repositories.getAttachmentsRepository().add(attachmentIds);
        }

        // The count comes from the length of the array returned by the repository add, not from
        // the size of docList.
        long docsCount = Repositories.getDocumentsRepository().add(docList).length;
        //delete non-open dependencies with this answer ids
        if(!answerIds.isEmpty()) {
            Repositories.documentsLinksRepository().deleteNotOpen(answerIds);
        }
        if(!documentLinksList.isEmpty()) {
            Repositories.documentsLinksRepository().insert(documentLinksList);
        }
        mDownloadCount.addAndGet((int) docsCount);

        // The progress text shows the running total over all pages processed so far, not just this
        // page.
        String additionalText = getApplicationContext().getResources().getQuantityString(R.plurals.download_docs_download_status_quantity, mDownloadCount.get(), mDownloadCount.get());
        addSyncLog(getSyncStateItem(SyncStateFactory.RUNNING), additionalText, false);

        return docsCount;
    }

    @Override
    protected int getSyncTypeKey() {
        return SyncPartFactory.DOCUMENTS;
    }
}
