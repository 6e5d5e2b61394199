/*
 * Runs as a WorkManager job whose only task is to enqueue DocDraftsWorker unless one is already
 * pending, then report success at once. It shares the drafts sync type and error message with that
 * worker.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.utils.LogUtils;

public class DocDraftsWorkerWrapper extends BaseSyncWorker {

    public DocDraftsWorkerWrapper(
            @NonNull Context appContext,
            @NonNull WorkerParameters params
    ) {
        super(appContext, params);
    }


    @Override
    protected String getGenericErrorMessage() {

        return getApplicationContext().getString(R.string.download_docs_types_status_error_title);
    }

    @Override
    protected int getSyncTypeKey() {
        return SyncPartFactory.DRAFTS;
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.d(DocDraftsWorkerWrapper.class.getSimpleName(), "doWork :: START");

        // Blocks on the WorkManager query inside isPending, then returns without waiting for the
        // drafts sync to run.
        DocDraftsWorker.startIfNotPending(getApplicationContext());

        LogUtils.d(DocDraftsWorkerWrapper.class.getSimpleName(), "doWork :: FINISH");
        return Result.success();
    }
}
