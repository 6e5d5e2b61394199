/*
 * Sends pending payment orders to a payment service found through network service discovery, and
 * records send failures on the orders. start enqueues one-time unique work under the class's
 * simple name, and an optional reference limits the run to one pending order. isRunning and
 * observe query that same unique name. When sending fails, each order gets an error message and a
 * tracker event and is saved back through the repository.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.dornevan.docs.base.utils.WorkManagerUtils;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.service.nsd.commands.SendPaymentOrders;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.networking.nsd.QNsdClientManager;
import com.dornevan.payment.common.dal.DocsPayOrder;
import com.dornevan.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class PayOrdersWorker extends Worker {
    private static final String BUNDLE_CUSTOM_REFERENCE = "reference";

    /**
     * The reference is put into the input data only when it is non-empty, so the constructor reads
     * null otherwise. Constraints are empty and backoff is linear, starting at 10 seconds.
     */
    private static OneTimeWorkRequest request(String reference) {
        Data.Builder data = new Data.Builder();
        if (!TextUtils.isEmpty(reference)) {
            data.putString(BUNDLE_CUSTOM_REFERENCE, reference);
        }
        return new OneTimeWorkRequest.Builder(PayOrdersWorker.class)
                .setConstraints(new Constraints.Builder().build())
                .addTag(PayOrdersWorker.class.getSimpleName())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
                .setInputData(data.build())
                .build();
    }

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * REPLACE cancels any unfinished run under the same name, so only the most recent request and
     * its reference are processed.
     */
    public static void start(Context context, String customReference) {
        WorkManager.getInstance(context).beginUniqueWork(
                        PayOrdersWorker.class.getSimpleName(),
                        ExistingWorkPolicy.REPLACE,
                        request(customReference))
                .enqueue();
    }

    /**
     * get() blocks the caller until WorkManager answers. If the query fails or is interrupted, the
     * method logs and reports false.
     */
    public static boolean isRunning(Context context) {
        ListenableFuture<List<WorkInfo>> statuses = WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork(PayOrdersWorker.class.getSimpleName());
        try {
            return WorkManagerUtils.isAnyWorkInfoRunning(statuses.get());
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        LogUtils.d(SyncTypeEnum.class.getSimpleName(), PayOrdersWorker.class.getSimpleName() + " :: isRunning :: false");
        return false;
    }

    public static void observe(Context context, LifecycleOwner lifecycleOwner, Observer<List<WorkInfo>> observer) {
        WorkManager.getInstance(context)
                .getWorkInfosForUniqueWorkLiveData(PayOrdersWorker.class.getSimpleName())
                .observe(lifecycleOwner, observer);
    }

    private final String customReference;

    public PayOrdersWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        customReference = getInputData().getString(BUNDLE_CUSTOM_REFERENCE);
    }

    @NonNull
    @Override
    public Result doWork() {
        List<DocsPayOrder> paymentOrders = new ArrayList<>();
        // With no reference, every pending order is sent. With a reference, only that order is
        // sent if it is still pending, and nothing is sent otherwise.
        if (TextUtils.isEmpty(customReference)) {
            log("START");
            paymentOrders.addAll(Repositories.getDocsPayOrdersRepository().getAllPending());
        } else {
            log("START CUSTOM - " + customReference);
            DocsPayOrder paymentOrder = Repositories.getDocsPayOrdersRepository().getPending(customReference);
            if (paymentOrder != null) {
                paymentOrders.add(paymentOrder);
            }
        }

        if (!paymentOrders.isEmpty()) {
            log(paymentOrders.size() + "PAYMENT ORDERS TO SEND");

            SendPaymentOrders sendPaymentOrders = new SendPaymentOrders(paymentOrders) {
                @Override
                protected void onPaymentOrderSent(DocsPayOrder paymentOrder, int index) {
                    super.onPaymentOrderSent(paymentOrder, index);
                    PayOrdersWorker.this.log("PaymentOrder  " + paymentOrder.getNumber() + " SEND " + index);
                }
            };

            QNsdClientManager clientManager = new QNsdClientManager(getApplicationContext(), null, "_qmxpay._tcp.", null);
            // The result of sendOneTime decides failure for the whole batch; onPaymentOrderSent
            // only logs each order that was sent.
            boolean sended = clientManager.sendOneTime(Collections.singletonList(sendPaymentOrders));
            if (!sended) {
                String errorMessage = getApplicationContext().getString(R.string.unable_to_connect_with_quatenus_pay);
                // Each order in the batch gets the same error text and a tracker event before they
                // are all saved together.
                for (DocsPayOrder paymentrOrder : paymentOrders) {
                    paymentrOrder.setSendError(errorMessage);
                    DocsTrackerEventSender.sendPayOrderSentToQPayError(paymentrOrder, errorMessage);
                }
                Repositories.getDocsPayOrdersRepository().add(paymentOrders);
                log("QNsdClientManager error: " + errorMessage);
            }
        }

        log("END");
        // Success is returned even after a failed send, because the failure is recorded on the
        // orders themselves.
        return Result.success();
    }

    private void log(String msg) {
        LogUtils.d(PayOrdersWorker.class.getSimpleName(), msg);
    }
}
