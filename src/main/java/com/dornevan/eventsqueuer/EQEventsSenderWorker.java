package com.dornevan.eventsqueuer;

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

import com.dornevan.dal.QuatenusToken;
import com.dornevan.eventsqueuer.database.contract.EQEvent;
import com.dornevan.eventsqueuer.database.helper.EQEventHelper;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The events queue's sender: uploads the queued events, oldest first, to the server of the
 * logged-in user ({@code POST <url>/Quatenus10/QDats/QEventsSet.aspx}, header {@code token}, a JSON
 * body with code, epochUTC, imei, latitude, longitude and the event's "key=value" params, file
 * contents included) and marks each one sent at the time the server answers, or records the error
 * and stops there, so events keep their order. Runs after every queued event and at application
 * start, once the network is up; retried while any is left.
 */
public class EQEventsSenderWorker extends Worker {

    private static final String TAG = EQEventsSenderWorker.class.getSimpleName();
    private static final String WORK_NAME = "EQEventsSenderWorker";
    private static final String EVENTS_PATH = "/Quatenus10/QDats/QEventsSet.aspx";
    private static final int BATCH_SIZE = 50;
    private static final int TIMEOUT_MILLIS = 30 * 1000;

    public EQEventsSenderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Queues a sending run after any one already queued, once the network is up.
     */
    public static void start(Context context) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(EQEventsSenderWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (EQEventHelper.getNotSentCount() == 0) {
            return Result.success();
        }
        ApplicationPreferences preferences = ApplicationPreferences.getInstance(getApplicationContext());
        QuatenusToken token = preferences.getBestToken();
        if (TextUtils.isEmpty(preferences.getUrl()) || token == null || TextUtils.isEmpty(token.getToken())) {
            // Nobody is logged in: the events wait for the next run (the next queued event or the
            // next start).
            return Result.success();
        }
        List<EQEvent> events;
        while (!(events = EQEventHelper.getNotSent(BATCH_SIZE)).isEmpty()) {
            for (EQEvent event : events) {
                if (isStopped()) {
                    return Result.retry();
                }
                try {
                    EQEventHelper.setSent(event.getRowId(), post(preferences.getUrl() + EVENTS_PATH, token.getToken(), event));
                    LogUtils.d(TAG, "Event " + event.getRowId() + " (" + event.getRawEventNumber() + ") sent");
                } catch (IOException | JSONException | ClassNotFoundException e) {
                    EQEventHelper.setSendError(event.getRowId(), e.toString());
                    LogUtils.d(TAG, "Event " + event.getRowId() + " not sent: " + e);
                    return Result.retry();
                }
            }
        }
        return Result.success();
    }

    /**
     * Posts one event; returns the server's receive time (epoch ms).
     */
    private static long post(String url, String token, EQEvent event) throws IOException, JSONException, ClassNotFoundException {
        JSONObject body = new JSONObject();
        body.put("code", event.getRawEventNumber());
        body.put("epochUTC", event.getQEventEpochUTC());
        body.put("imei", event.getImei());
        body.put("latitude", event.getLatitude());
        body.put("longitude", event.getLongitude());
        JSONArray params = new JSONArray();
        if (event.getApplicationData() != null) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(event.getApplicationData()))) {
                for (String param : (String[]) in.readObject()) {
                    params.put(param);
                }
            }
        }
        body.put("params", params);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("token", token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    answer.write(buffer, 0, read);
                }
                try {
                    return Long.parseLong(answer.toString("UTF-8").trim());
                } catch (NumberFormatException e) {
                    return System.currentTimeMillis();
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
