/*
 * Base for sync workers that run as one-time WorkManager requests. It reads the instant-notify
 * flag and the doc-state and sync-part masks from the input data written by request(). It also
 * records sync progress as DocsSyncLog rows tagged with the subclass's sync part. A shared web
 * service error listener marks the worker as failed on the first non-empty error message. After
 * that, only ERROR entries are written, and subclasses poll hasErrorsOrStopped to cut their work
 * short.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.web.QuatenusWSUtils;

public abstract class BaseSyncWorker extends Worker
{
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour.
     */
    protected static final long WAIT_DISPATCHER_MILLIS = 60 * 60 * 1000;
    protected static final int DEFAULT_ATTACHMENT_SIZE = 128;
    protected static final int DEFAULT_ATTACHMENT_WIDTH = 128;
    protected static final int DEFAULT_ATTACHMENT_HEIGHT = 128;
    /**
     * Used as the capacity of DocContainersWorker's dispatch queue, so at most one page waits
     * there at a time.
     */
    protected static final int CACHE_SIZE_DISPATCHER = 1;
    protected static final int CACHE_SIZE_DOWNLOAD_ATTACHMENT = 20;
    protected static final int CACHE_TIMEOUT_DOWNLOAD_ATTACHMENT_MS = 250;
    protected static final int MAX_CONTAINERS_DELTA_COUNT = 250;

    public static final String BUNDLE_INSTANT_NOTIFY = "BUNDLE_INSTANT_NOTIFY";
    public static final String BUNDLE_DOC_STATES_MASK = "BUNDLE_DOC_STATES_MASK";
    public static final String BUNDLE_SYNC_PART_MASK = "BUNDLE_SYNC_PART_MASK";

    /**
     * Set once by the listener and never cleared; volatile so loader and dispatcher threads see it
     * without locking.
     */
    private volatile boolean hasErrors = false;
    private final int mDocStatesMask;
    private final int mSyncPartMask;
    private final boolean mInstantNotification;
    protected final SyncStateFactory mSyncStateFactory = new SyncStateFactory();
    protected final SyncPartFactory mSyncPartFactory = new SyncPartFactory();

    private final QuatenusWSUtils.OnWebServiceResultError mWSResultListener;

    public BaseSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
        mInstantNotification = workerParams.getInputData().getBoolean(BUNDLE_INSTANT_NOTIFY, false);
        mDocStatesMask = getInputData().getInt(BUNDLE_DOC_STATES_MASK, 0);
        mSyncPartMask = getInputData().getInt(BUNDLE_SYNC_PART_MASK, 0);

        mWSResultListener = new QuatenusWSUtils.OnWebServiceResultError()
        {
            @Override
            public void onError(String message)
            {
                // only the first error is logged, as failed state (4)
                synchronized (BaseSyncWorker.this)
                {
                    // Synchronized on the worker, the same monitor as addSyncLog, so two threads
                    // failing at once still log a single error.
                    if (!TextUtils.isEmpty(message) && !hasErrors)
                    {
                        hasErrors = true;
                        addSyncLog(getSyncStateItem(SyncStateFactory.ERROR), message, true);
                    }
                }
            }
        };
    }

    /**
     * Sends both masks as 0.
     */
    protected static OneTimeWorkRequest request(final boolean instantNotification,
                                                final Class<? extends ListenableWorker> workerClass)
    {
        return request(instantNotification, 0, 0, workerClass);
    }

    protected static OneTimeWorkRequest request(final boolean instantNotification,
                                                final int docStatesMask,
                                                final int syncPartMask,
                                                final Class<? extends ListenableWorker> workerClass)
    {
        final Data.Builder inputData = new Data.Builder();
        inputData.putBoolean(BUNDLE_INSTANT_NOTIFY, instantNotification);
        inputData.putInt(BUNDLE_DOC_STATES_MASK, docStatesMask);
        inputData.putInt(BUNDLE_SYNC_PART_MASK, syncPartMask);

        // The request runs only with a network connection and is tagged with the worker's simple
        // class name, so such work can be looked up by tag.
        return new OneTimeWorkRequest.Builder(workerClass)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .addTag(workerClass.getSimpleName())
                .setInputData(inputData.build())
                .build();
    }

    protected synchronized void addSyncLog(final SyncStateFactory.Item syncStateItem,
                                           final String message,
                                           final boolean notifyChange)
    {
        final SyncPartFactory.Item syncPartItem = mSyncPartFactory.from(getSyncTypeKey());
        // Nothing is written when the subclass's part or the state is unknown. Once hasErrors is
        // set, only ERROR entries pass. The listener sets the flag before calling here, so this
        // ERROR exception is what lets that first error entry through.
        if (syncPartItem != null && (syncStateItem != null && (!hasErrors() || syncStateItem.getId() == SyncStateFactory.ERROR)))
        {
            final StringBuilder message2Log = new StringBuilder();
            message2Log.append(syncPartItem.getDescription())
                    .append(" :: ").append(syncStateItem.getDescription());

            if (!TextUtils.isEmpty(message)) {
                message2Log.append(" :: ").append(message);
            }

            log(BaseSyncWorker.class.getSimpleName(), message2Log.toString());

            final DocsSyncLog docsSyncLog = new DocsSyncLog(syncPartItem.getId(), syncStateItem.getId(), message);
            Repositories.getDocsSyncLogsRepository().add(docsSyncLog);
        }
    }

    protected abstract String getGenericErrorMessage();

    protected abstract int getSyncTypeKey();

    protected SyncStateFactory.Item getSyncStateItem(final int syncTypeId)
    {
        return mSyncStateFactory.from(syncTypeId);
    }

    int getDBChangeParams()
    {
        // Bit 2 is always set and bit 1 only without instant notification: false gives 3, true
        // gives 2.
        return (!mInstantNotification ? 1 : 0) | 2;
    }

    protected QuatenusWSUtils.OnWebServiceResultError getWSResultListener()
    {
        return mWSResultListener;
    }

    /**
     * Lets long loops stop when WorkManager cancels the work, as well as after an error.
     */
    protected boolean hasErrorsOrStopped()
    {
        return hasErrors || isStopped();
    }

    protected boolean hasErrors()
    {
        return hasErrors;
    }

    protected int getDocStatesMask()
    {
        return mDocStatesMask;
    }

    protected int getSyncPartMask()
    {
        return mSyncPartMask;
    }

    public static void log(final String from, final String message)
    {
    }
}
