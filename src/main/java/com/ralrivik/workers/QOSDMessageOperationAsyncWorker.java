/*
 * Sends the locally stored message operations to the server through the events queue. start()
 * queues a unique WorkManager job that runs only with a network, and doWork walks every stored
 * operation and calls send for each. send packs the operation into a bundle, hands it to
 * EQEventGenerator, then blocks on a latch until the callback answers or the timeout passes. An
 * operation is deleted once its event is queued, by doWork or, for an answer that comes too late,
 * by the callback itself. Any operation that is not queued makes the run end in retry, so it is
 * tried again later.
 */
package com.ralrivik.workers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.database.contract.QOSDMessageOperationAsync;
import com.dornevan.database.helper.QOSDMessageOperationAsyncHelper;
import com.dornevan.eventsqueuer.EQEventGenerator;
import com.dornevan.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Sends the queued message operations (new messages and replies, read and unread marks) to the
 * server, oldest first, as events of the events queue; each one is dropped once its event is
 * queued. Retried while any is left.
 */
public class QOSDMessageOperationAsyncWorker extends Worker {

    private static final String TAG = QOSDMessageOperationAsyncWorker.class.getSimpleName();
    /**
     * Unique work name: every start() call chains onto the same queue instead of running side by
     * side.
     */
    private static final String WORK_NAME = "QOSDMessageOperationAsyncWorker";
    /** Event code of a message operation. */
    private static final int EVENT_CODE_MESSAGE_OPERATION = 12094;
    /**
     * Longest wait for the queue's answer per operation; a run over 4 operations that all time out
     * blocks its worker thread for about 4 × 30 = 120 s.
     */
    private static final long EVENT_TIMEOUT_SECONDS = 30;

    public QOSDMessageOperationAsyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Queues a sending run after any one already queued, once the network is up.
     */
    public static void start() {
        // The CONNECTED constraint makes WorkManager hold the run until a network is up.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(QOSDMessageOperationAsyncWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        // APPEND_OR_REPLACE puts this run after a pending or running one, and replaces the chain
        // when its earlier work failed or was cancelled, so a failed run does not block later
        // ones.
        WorkManager.getInstance(QuatenusBaseApplication.get()).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        boolean allSent = true;
        for (QOSDMessageOperationAsync operation : QOSDMessageOperationAsyncHelper.getAll()) {
            // A stopped run returns at once; the operations not yet reached stay stored and are
            // picked up when the work is retried.
            if (isStopped()) {
                return Result.retry();
            }
            if (send(operation)) {
                // Deleted only after the queue accepted the event, so a crash before this line
                // leaves the operation stored and it is sent again.
                QOSDMessageOperationAsyncHelper.deleteById(operation.getId(), true);
                LogUtils.d(TAG, "Operation " + operation.getOperation() + " of message " + operation.getMessageId() + " sent");
            } else {
                allSent = false;
            }
        }
        // One unsent operation is enough to retry the whole run; operations already deleted are
        // not sent again, because the next run reloads getAll.
        return allSent ? Result.success() : Result.retry();
    }

    /**
     * Hands the operation to the events queue and waits for the answer; true once it is queued.
     */
    private boolean send(QOSDMessageOperationAsync operation) {
        // Every value goes as a "key=value" string; null text fields become empty strings, and
        // Locale.US keeps the %d numbers in plain ASCII digits whatever the device locale.
        List<String> params = new ArrayList<>();
        params.add(String.format(Locale.US, "%s=%s", "s1", operation.getOperation()));
        params.add(String.format(Locale.US, "%s=%d", "l1", operation.getMessageId()));
        params.add(String.format(Locale.US, "%s=%s", "s2", operation.getMessageTo() == null ? "" : operation.getMessageTo()));
        params.add(String.format(Locale.US, "%s=%s", "s3", operation.getText() == null ? "" : operation.getText()));
        params.add(String.format(Locale.US, "%s=%s", "mt", "text/plain"));
        params.add(String.format(Locale.US, "%s=%s", "s4", operation.getSubject() == null ? "" : operation.getSubject()));
        params.add(String.format(Locale.US, "%s=%s", "s5", operation.getFromUserName() == null ? "" : operation.getFromUserName()));
        params.add(String.format(Locale.US, "%s=%d", "n1", operation.getFromUserId()));
        params.add(String.format(Locale.US, "%s=%d", "n2", operation.isEncrypted() ? 1 : 0));
        params.add(String.format(Locale.US, "%s=%d", "n3", operation.isSystemQOSD() ? 1 : 0));
        params.add(String.format(Locale.US, "%s=%d", "l2", operation.getOriginalMessageId()));
        params.add(String.format(Locale.US, "%s=%d", "l3", operation.getEpochUTC()));

        Bundle bundle = new Bundle();
        bundle.putInt(Intent.EXTRA_UID, EVENT_CODE_MESSAGE_OPERATION);
        bundle.putStringArray(Intent.EXTRA_TEXT, params.toArray(new String[0]));

        // The callback may run on another thread: the latch lets this thread wait for it, and the
        // one-element arrays let the lambda write results, both guarded by the lock on queued.
        CountDownLatch latch = new CountDownLatch(1);
        boolean[] queued = {false};
        boolean[] gaveUp = {false};
        EQEventGenerator.generateQEvent(bundle, (success, id) -> {
            synchronized (queued) {
                // Success counts only with a positive event id.
                queued[0] = success && id > 0;
                // doWork has already counted this operation as unsent, so this branch is the only
                // place that deletes it.
                if (queued[0] && gaveUp[0]) {
                    // Answer came after the wait ended: the operation is queued, so drop it here.
                    QOSDMessageOperationAsyncHelper.deleteById(operation.getId(), true);
                }
            }
            latch.countDown();
        });
        boolean answered = false;
        try {
            answered = latch.await(EVENT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; answered stays false, so the operation is treated as a
            // timeout.
            Thread.currentThread().interrupt();
        }
        synchronized (queued) {
            // Set under the same lock as the callback: if the answer slipped in before this line,
            // queued is true and doWork deletes the operation; otherwise gaveUp hands deletion to
            // a later successful callback, so each queued operation is deleted exactly once.
            gaveUp[0] = !answered && !queued[0];
            return queued[0];
        }
    }
}
