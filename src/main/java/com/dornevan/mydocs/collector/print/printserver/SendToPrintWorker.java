/*
 * Finds the user's documents in the Finalized or Authorized state and groups them by document type
 * id. For each type whose record is marked printable, it hands that group to a PrintServerTask and
 * waits for the task to finish before starting the next, so groups go out one at a time.
 * WorkManager runs the job only while a network connection is available. It is enqueued as unique
 * work under the class's simple name, so a new start replaces the pending run. A failed or
 * interrupted print task ends the run with a retry result. Types missing from the repository, or
 * not printable, are skipped.
 */
package com.dornevan.mydocs.collector.print.printserver;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class SendToPrintWorker extends Worker {
    /**
     * A single request built once and reused by every start call. The CONNECTED constraint makes
     * WorkManager hold the run until there is a network. The tag lets other code find or cancel
     * the work by the class's simple name.
     */
    private static final OneTimeWorkRequest REQUEST = new OneTimeWorkRequest.Builder(SendToPrintWorker.class)
            .setConstraints(new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build())
            .addTag(SendToPrintWorker.class.getSimpleName())
            .build();

    private static void log(final String message) {
        LogUtils.d(SendToPrintWorker.class.getSimpleName(), message);
    }

    public static void start() {
        // REPLACE cancels any existing work under the same unique name and enqueues this request
        // in its place. Calling start twice therefore leaves only the latest run queued.
        WorkManager.getInstance().enqueueUniqueWork(
                SendToPrintWorker.class.getSimpleName(),
                ExistingWorkPolicy.REPLACE,
                REQUEST);
    }

    public SendToPrintWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        log("job Start");
        // Documents grouped by document type id
        Map<Integer, List> stampableDocs = new HashMap<>();

        QDocStateEnum[] searchedStateEnums = new QDocStateEnum[]{QDocStateEnum.Finalized, QDocStateEnum.Authorized};

        // An entry may carry no document; those entries are skipped in the loop below.
        List<DocumentWithLinks> data = Repositories.getDocumentsRepository().getUserDocumentsIds(searchedStateEnums);

        if (!data.isEmpty()) {
            for (final DocumentWithLinks documentWithLinks : data) {
                if (documentWithLinks.getDocument() != null) {
                    // Gets or creates the list for this type id. For example, three documents of
                    // type 5 and one of type 7 give {5: [d1, d2, d3], 7: [d4]}.
                    List documentList = stampableDocs.get(documentWithLinks.getDocument().getDocTypeId());
                    if (documentList == null) {
                        documentList = new ArrayList<>();
                    }
                    documentList.add(documentWithLinks.getDocument());
                    // The put is only needed for a newly created list; putting back an existing
                    // list stores the same object again.
                    stampableDocs.put(documentWithLinks.getDocument().getDocTypeId(), documentList);
                }
            }
        }

        Set<Integer> stampableDocKeys = stampableDocs.keySet();
        for (final Integer stampableDocKey : stampableDocKeys) {
            // A null type means the id is unknown locally; its documents are skipped without
            // failing the job.
            final QDocumentType documentType = Repositories.getDocTypesRepository().get(stampableDocKey.intValue());
            if (documentType != null) {
                if (documentType.getPrintable()) {
                    // Checked before each type. Once WorkManager stops the work, the remaining
                    // groups are skipped and the loop still ends in success.
                    if (!isStopped()) {
                        final List documentList = stampableDocs.get(stampableDocKey);
                        if (documentList != null && !documentList.isEmpty()) {
                            final PrintServerTask printServerTask = new PrintServerTask(null, documentList, null);
                            printServerTask.execute();
                            //Wait for the task to finish
                            try {
                                // get blocks this worker thread until the task completes, which
                                // keeps the print groups sequential.
                                printServerTask.get();
                            } catch (ExecutionException | InterruptedException e) {
                                e.printStackTrace();
                                if (e instanceof InterruptedException) {
                                    // Catching InterruptedException clears the thread's interrupt
                                    // flag; setting it again lets callers up the stack still see
                                    // the interruption.
                                    Thread.currentThread().interrupt();
                                }
                                // Retry abandons the remaining types. The rescheduled run queries
                                // and groups the documents again from the start.
                                return Result.retry();
                            }
                            log(documentType.getDocTypeName() + " END SendToPrintServerTask");
                        }
                    }
                }
            }
        }
        log("job Done");
        return Result.success();
    }


}
