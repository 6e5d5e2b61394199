/*
 * Runs once the network is connected, waits up to 30 seconds for the push token, and then
 * reconciles topics. It compares the topics this device should hold with the channels already
 * stored, unsubscribes stored ones that are no longer wanted, subscribes the wanted set and saves
 * the token. start queues the work under one unique name, so a new request replaces a waiting one.
 * doWork builds the wanted set with getChannels, which passes each name through toTopic. A failed
 * or timed-out token returns retry, so WorkManager runs the work again later and nothing is
 * unsubscribed or stored in that run.
 */
package com.dornevan.firebase.messaging;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dornevan.firebase.messaging.database.entity.QFirebaseChannel;
import com.dornevan.firebase.messaging.database.repository.QFirebaseChannelsRepository;
import com.dornevan.firebase.messaging.database.repository.QFirebaseStatusRepository;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Connects the device to the push channel once the network is up: gets the device's token, keeps
 * it, and subscribes the topics of this device, its company and its user (dropping those of an
 * earlier login). Retried while the token cannot be had.
 */
public class FirebaseConnectionWorker extends Worker {

    private static final String TAG = FirebaseConnectionWorker.class.getSimpleName();
    private static final String WORK_NAME = "FirebaseConnectionWorker";
    /**
     * Upper bound for Tasks.await on the token; on timeout the TimeoutException reaches the catch
     * below and the run is retried.
     */
    private static final long TOKEN_TIMEOUT_SECONDS = 30;

    public FirebaseConnectionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Queues a connection run, replacing one still waiting.
     */
    public static void start(Context context) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FirebaseConnectionWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        // REPLACE cancels any pending or running work of the same name before queueing this one,
        // so repeated calls leave at most one connection run.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String token;
        try {
            // Tasks.await blocks the calling thread, which is allowed here because doWork runs on
            // a background thread, not the main one.
            token = Tasks.await(FirebaseMessaging.getInstance().getToken(), TOKEN_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            LogUtils.d(TAG, "No token yet: " + e);
            return Result.retry();
        }

        Set<String> channels = getChannels(context);
        List<String> oldChannels = new ArrayList<>();
        // Stored channels missing from the wanted set, such as user_7 after user 9 has logged in,
        // are collected for unsubscribing. Stored channels still wanted are left to the subscribe
        // call below.
        for (QFirebaseChannel channel : QFirebaseChannelsRepository.get(context).getAllAsync()) {
            if (!channels.contains(channel.getChannelName())) {
                oldChannels.add(channel.getChannelName());
            }
        }
        // Skips the unsubscribe call when no stored channel is stale.
        if (!oldChannels.isEmpty()) {
            QFirebaseUtils.unsubscribeChannels(context, oldChannels.toArray(new String[0]));
        }
        QFirebaseUtils.subscribeChannelsAsync(context, channels.toArray(new String[0]));
        QFirebaseStatusRepository.get(context).updateTokenAsync(token);
        LogUtils.d(TAG, "Connected, channels " + channels);
        return Result.success();
    }

    /**
     * The topics this device listens to: "device_<id>", "company_<id>" and "user_<id>", each
     * while it is known.
     */
    private static Set<String> getChannels(Context context) {
        // LinkedHashSet keeps insertion order (device, company, user), so the logged set reads in
        // a stable order and duplicates are dropped.
        Set<String> channels = new LinkedHashSet<>();
        String deviceId = DeviceUtils.getDeviceIMEI(context);
        if (!TextUtils.isEmpty(deviceId)) {
            channels.add(toTopic("device_" + deviceId));
        }
        ApplicationPreferences preferences = ApplicationPreferences.getInstance(context);
        // An id of zero or below counts as unknown, so no topic is added for it.
        if (preferences.getCompanyId() > 0) {
            channels.add(toTopic("company_" + preferences.getCompanyId()));
        }
        if (preferences.getUserId() > 0) {
            channels.add(toTopic("user_" + preferences.getUserId()));
        }
        return channels;
    }

    /**
     * A topic name holds only letters, digits and -_.~%; anything else becomes '_'.
     */
    private static String toTopic(String name) {
        // For example, device_35:AB 1 becomes device_35_AB_1. The escaped hyphen inside the class
        // is a literal character, not a range.
        return name.replaceAll("[^a-zA-Z0-9\\-_.~%]", "_");
    }
}
