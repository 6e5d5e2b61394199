/*
 * Defines the available sync runs, each built as an ordered chain of WorkManager one-time
 * requests. Every chain starts with PreSyncWorker and ends with AfterSyncWorker, with part workers
 * in between. Every request in a chain carries the same two input masks: which document states to
 * cover and which SyncPartFactory parts to cover. enqueue registers the chain under one unique
 * work name, the enum's simple name, shared by all constants and used with REPLACE. Starting any
 * sync type therefore replaces whatever sync chain is pending or running. isRunning,
 * isAnySyncRunning, observe and cancel all act on that same name, so they see whichever type was
 * started last.
 */
package com.dornevan.mydocs.collector.service.sync;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.utils.WorkManagerUtils;
import com.dornevan.mydocs.collector.service.sync.workers.AfterSyncWorker;
import com.dornevan.mydocs.collector.service.sync.workers.DocContainersWorker;
import com.dornevan.mydocs.collector.service.sync.workers.DocDraftsWorkerWrapper;
import com.dornevan.mydocs.collector.service.sync.workers.DocSchedulingExecutionsWorker;
import com.dornevan.mydocs.collector.service.sync.workers.DocSchedulingWorker;
import com.dornevan.mydocs.collector.service.sync.workers.DocTypesAttachmentWorker;
import com.dornevan.mydocs.collector.service.sync.workers.DocTypesNumbersWorker;
import com.dornevan.mydocs.collector.service.sync.workers.DocTypesWorker;
import com.dornevan.mydocs.collector.service.sync.workers.DocumentsAttachmentsWorker;
import com.dornevan.mydocs.collector.service.sync.workers.DocumentsDataFieldsWorker;
import com.dornevan.mydocs.collector.service.sync.workers.DocumentsWorker;
import com.dornevan.mydocs.collector.service.sync.workers.PreSyncWorker;
import com.dornevan.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public enum  SyncTypeEnum {
    /**
     * The number passed to each constant is its getId value, from 1 to 8, kept apart from the
     * ordinal.
     */
    FullSync(1) {
        @Override
        List<OneTimeWorkRequest> generateRequest() {
            // The five document state ids are combined with bitwise OR into one mask. FullSync,
            // ExternalCall, PullDown and the three document or scheduling chains all build this
            // same mask.
            final int states = QDocStateEnum.Authorized.getId() | QDocStateEnum.Canceled.getId() | QDocStateEnum.PendingAuthorized.getId() | QDocStateEnum.Open.getId() | QDocStateEnum.Printed.getId();
            final List<OneTimeWorkRequest> requests = new ArrayList<>();
            // All eight part bits are set, 0xFF in total. The chain runs every part worker in the
            // order containers, types, type attachments, type numbers, documents, document
            // attachments, drafts, schedules, schedule executions and data fields.
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT | SyncPartFactory.MASK_DOCS_SCHEDULES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DATA_FIELDS, PreSyncWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT | SyncPartFactory.MASK_DOCS_SCHEDULES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DATA_FIELDS, DocContainersWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT | SyncPartFactory.MASK_DOCS_SCHEDULES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DATA_FIELDS, DocTypesWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT | SyncPartFactory.MASK_DOCS_SCHEDULES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DATA_FIELDS, DocTypesAttachmentWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT | SyncPartFactory.MASK_DOCS_SCHEDULES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DATA_FIELDS, DocTypesNumbersWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT | SyncPartFactory.MASK_DOCS_SCHEDULES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DATA_FIELDS, DocumentsWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT | SyncPartFactory.MASK_DOCS_SCHEDULES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DATA_FIELDS, DocumentsAttachmentsWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT | SyncPartFactory.MASK_DOCS_SCHEDULES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DATA_FIELDS, DocDraftsWorkerWrapper.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT | SyncPartFactory.MASK_DOCS_SCHEDULES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DATA_FIELDS, DocSchedulingWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT | SyncPartFactory.MASK_DOCS_SCHEDULES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DATA_FIELDS, DocSchedulingExecutionsWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT | SyncPartFactory.MASK_DOCS_SCHEDULES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DATA_FIELDS, DocumentsDataFieldsWorker.class));
            // Ends the chain. Like every step after the first, it only starts after the step
            // before it succeeds; if a step fails or is cancelled, WorkManager does not run the
            // steps after it.
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT | SyncPartFactory.MASK_DOCS_SCHEDULES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DATA_FIELDS, AfterSyncWorker.class));

            return requests;
        }
    },
    ExternalCall(2) {
        @Override
        List<OneTimeWorkRequest> generateRequest() {
            final int states = QDocStateEnum.Authorized.getId() | QDocStateEnum.Canceled.getId() | QDocStateEnum.PendingAuthorized.getId() | QDocStateEnum.Open.getId() | QDocStateEnum.Printed.getId();
            final List<OneTimeWorkRequest> requests = new ArrayList<>();
            // Parts mask 0x1 | 0x2 | 0x4 = 0x7, covering containers and document types only, so no
            // document, draft or schedule worker is in this chain.
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS, PreSyncWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS, DocContainersWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS, DocTypesWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS, DocTypesAttachmentWorker.class));
            // Runs although no numbers bit is set, because type numbers share the MASK_DOCS_TYPES
            // bit in SyncPartFactory.
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS, DocTypesNumbersWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_CONTAINERS | SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS, AfterSyncWorker.class));

            return requests;
        }
    },
    PullDown(3) {
        @Override
        List<OneTimeWorkRequest> generateRequest() {
            final int states = QDocStateEnum.Authorized.getId() | QDocStateEnum.Canceled.getId() | QDocStateEnum.PendingAuthorized.getId() | QDocStateEnum.Open.getId() | QDocStateEnum.Printed.getId();
            final List<OneTimeWorkRequest> requests = new ArrayList<>();
            // Parts mask 0x8 | 0x10 | 0x20 = 0x38, covering documents, their attachments and
            // drafts.
            requests.add(request(states, SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT, PreSyncWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT, DocumentsWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT, DocumentsAttachmentsWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT, DocDraftsWorkerWrapper.class));
            requests.add(request(states, SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS | SyncPartFactory.MASK_DOCS_DRAFT, AfterSyncWorker.class));

            return requests;
        }
    },
    Containers(4) {
        @Override
        List<OneTimeWorkRequest> generateRequest() {
            final List<OneTimeWorkRequest> requests = new ArrayList<>();
            // Passes 0 as the states mask, since this chain contains no document worker.
            requests.add(request(0, SyncPartFactory.MASK_CONTAINERS, PreSyncWorker.class));
            requests.add(request(0, SyncPartFactory.MASK_CONTAINERS, DocContainersWorker.class));
            requests.add(request(0, SyncPartFactory.MASK_CONTAINERS, AfterSyncWorker.class));

            return requests;
        }
    },
    DocTypesAndAttach(5) {
        @Override
        List<OneTimeWorkRequest> generateRequest() {
            final List<OneTimeWorkRequest> requests = new ArrayList<>();
            // Parts mask 0x2 | 0x4 = 0x6; the states mask is 0 here too.
            requests.add(request(0, SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS, PreSyncWorker.class));
            requests.add(request(0, SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS, DocTypesWorker.class));
            requests.add(request(0, SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS, DocTypesAttachmentWorker.class));
            requests.add(request(0, SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS, DocTypesNumbersWorker.class));
            requests.add(request(0, SyncPartFactory.MASK_DOCS_TYPES | SyncPartFactory.MASK_DOCS_TYPES_ATTACHMENTS, AfterSyncWorker.class));

            return requests;
        }
    },
    DocsAndAttach(6) {
        @Override
        List<OneTimeWorkRequest> generateRequest() {
            final int states = QDocStateEnum.Authorized.getId() | QDocStateEnum.Canceled.getId() | QDocStateEnum.PendingAuthorized.getId() | QDocStateEnum.Open.getId() | QDocStateEnum.Printed.getId();
            final List<OneTimeWorkRequest> requests = new ArrayList<>();
            // Parts mask 0x8 | 0x10 = 0x18, the same as PullDown without the drafts bit and
            // without the drafts worker.
            requests.add(request(states, SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS, PreSyncWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS, DocumentsWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS, DocumentsAttachmentsWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_DOCS | SyncPartFactory.MASK_DOCS_ATTACHMENTS, AfterSyncWorker.class));

            return requests;
        }
    },
    DocsAttachOnly(7) {
        @Override
        List<OneTimeWorkRequest> generateRequest() {
            final int states = QDocStateEnum.Authorized.getId() | QDocStateEnum.Canceled.getId() | QDocStateEnum.PendingAuthorized.getId() | QDocStateEnum.Open.getId() | QDocStateEnum.Printed.getId();
            final List<OneTimeWorkRequest> requests = new ArrayList<>();
            // Only the 0x10 bit is set, so between the two fixed ends only the document
            // attachments worker runs.
            requests.add(request(states, SyncPartFactory.MASK_DOCS_ATTACHMENTS, PreSyncWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_DOCS_ATTACHMENTS, DocumentsAttachmentsWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_DOCS_ATTACHMENTS, AfterSyncWorker.class));

            return requests;
        }
    },
    DocSchedulingOnly(8) {
        @Override
        List<OneTimeWorkRequest> generateRequest() {
            final int states = QDocStateEnum.Authorized.getId() | QDocStateEnum.Canceled.getId() | QDocStateEnum.PendingAuthorized.getId() | QDocStateEnum.Open.getId() | QDocStateEnum.Printed.getId();
            final List<OneTimeWorkRequest> requests = new ArrayList<>();
            // Only the 0x40 bit is set, yet two workers run, because schedules and schedule
            // executions share that bit in SyncPartFactory.
            requests.add(request(states, SyncPartFactory.MASK_DOCS_SCHEDULES, PreSyncWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_DOCS_SCHEDULES, DocSchedulingWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_DOCS_SCHEDULES, DocSchedulingExecutionsWorker.class));
            requests.add(request(states, SyncPartFactory.MASK_DOCS_SCHEDULES, AfterSyncWorker.class));

            return requests;
        }
    };

    private final int id;

    SyncTypeEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * The list order is the execution order. Element 0 starts the chain, so each implementation
     * must put PreSyncWorker first.
     */
    abstract List<OneTimeWorkRequest> generateRequest();



    /**
     * For example, DocsAttachOnly gives three requests: the pre-sync worker starts the unique
     * work, the attachments worker is chained after it, then AfterSyncWorker. An empty list would
     * enqueue nothing.
     */
    final public void enqueue(Context context) {
        final List<OneTimeWorkRequest> requests = generateRequest();
        if(!requests.isEmpty()) {
            // REPLACE cancels any pending or running chain under the shared name before this one
            // starts.
            WorkContinuation continuation = WorkManager.getInstance(context)
                    .beginUniqueWork(SyncTypeEnum.class.getSimpleName(), ExistingWorkPolicy.REPLACE, requests.get(0));
            // Starts at 1 because element 0 already began the continuation; each then() makes the
            // next request wait for the current last one.
            for(int i = 1, l = requests.size(); i < l; i++) {
                continuation = continuation.then(requests.get(i));
            }
            // Nothing is scheduled until this call, so building the continuation alone has no
            // effect.
            continuation.enqueue();
        }
    }

    /**
     * True while a step of the chain is queued or running (between two steps the next one is only
     * queued). get() blocks the calling thread until WorkManager answers, so calling this on the
     * main thread stalls it.
     */
    public static boolean isRunning(Context context) {
        final ListenableFuture<List<WorkInfo>> listListenableFuture = WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork(SyncTypeEnum.class.getSimpleName());
        try {
            // Returns whatever the helper decides for the infos of the current chain under the
            // shared name.
            return WorkManagerUtils.isAnyWorkInfoPendingOrRunning(listListenableFuture.get());
        } catch (ExecutionException | InterruptedException e) {
            // A failed or interrupted wait is logged and reported as not running.
            e.printStackTrace();
            LogUtils.d(SyncTypeEnum.class.getSimpleName(), SyncTypeEnum.class.getSimpleName() + " :: isRunning :: " +
                    false);
        }
        return false;
    }

    /**
     * Cancels every unfinished step of the current chain under the shared name; the returned
     * Operation lets the caller wait for the cancellation to be processed.
     */
    public static Operation cancel(Context context) {
        return WorkManager.getInstance(context)
                .cancelUniqueWork(SyncTypeEnum.class.getSimpleName());
    }

    /**
     * The observer receives the WorkInfo list for the shared name each time it changes, and stops
     * receiving it when the lifecycle owner is destroyed.
     */
    public static void observe(Context context, LifecycleOwner lifecycleOwner, Observer<List<WorkInfo>> observer) {
        WorkManager.getInstance(context)
                .getWorkInfosForUniqueWorkLiveData(SyncTypeEnum.class.getSimpleName())
                .observe(lifecycleOwner, observer);
    }

    /**
     * Matches isRunning exactly, because every sync type uses the same unique work name.
     */
    public static boolean isAnySyncRunning(Context context) {
        return isRunning(context);
    }

    /**
     * Puts the instant-notify flag (always false), the document states mask and the parts mask
     * into each worker's input Data under fixed string keys.
     */
    private static OneTimeWorkRequest request(int docStateMask, int syncPartMask, Class<? extends ListenableWorker> listenableWorkerClass) {
        final Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putBoolean("BUNDLE_INSTANT_NOTIFY", false);
        dataBuilder.putInt("BUNDLE_DOC_STATES_MASK", docStateMask);
        dataBuilder.putInt("BUNDLE_SYNC_PART_MASK", syncPartMask);

        // The empty constraints let a step run without waiting for network or charging. The tag is
        // the worker's simple name. Linear backoff with 10 seconds means each retry waits 10
        // seconds times the attempt count, e.g. 10, 20, then 30 seconds.
        return new OneTimeWorkRequest.Builder(listenableWorkerClass)
                .setConstraints(new Constraints.Builder().build())
                .addTag(listenableWorkerClass.getSimpleName())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .setInputData(dataBuilder.build())
                .build();
    }
}
