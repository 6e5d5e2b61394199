/* Stand-in for Firebase's cloud (the push servers and the messaging part of Google Play services), which can't be had
   here: it issues this device's token, keeps its topic subscriptions, and delivers a message the run supplies to the
   app's messaging service as the cloud would. The served firebase-messaging SDK asks it through CloudStandInRegistrar. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The push cloud of this machine. A message is a map of data (the keys and values the server
 * would send); {@link #deliverText} sends a message whose only field is its text, e.g.
 * "#QMXDOCS,config.change,AUTOSAVE,30".
 */
public final class CloudStandIn {

    private static final String PREFS = "firebase_cloud_stand_in";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_INSTALLATION_ID = "installation_id";
    private static final String KEY_TOPICS = "topics";
    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final AtomicLong MESSAGE_COUNTER = new AtomicLong();

    private static FirebaseMessagingService sService;

    private CloudStandIn() {
    }

    /** The token the cloud gave this device; issued on first use and kept. */
    public static synchronized String getToken(Context context) {
        return getOrCreate(context, KEY_TOKEN);
    }

    /** Forgets the device's token; the next request issues a new one. */
    public static synchronized void deleteToken(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).apply();
    }

    /** The id of this app installation. */
    static synchronized String getInstallationId(Context context) {
        return getOrCreate(context, KEY_INSTALLATION_ID);
    }

    public static synchronized void subscribe(Context context, String topic) {
        Set<String> topics = new HashSet<>(getTopics(context));
        topics.add(topic);
        prefs(context).edit().putStringSet(KEY_TOPICS, topics).apply();
    }

    public static synchronized void unsubscribe(Context context, String topic) {
        Set<String> topics = new HashSet<>(getTopics(context));
        topics.remove(topic);
        prefs(context).edit().putStringSet(KEY_TOPICS, topics).apply();
    }

    /** The topics this device is subscribed to. */
    public static synchronized Set<String> getTopics(Context context) {
        return Collections.unmodifiableSet(prefs(context).getStringSet(KEY_TOPICS, Collections.emptySet()));
    }

    /** Sends a message made of its text only to this device. */
    public static void deliverText(Context context, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("text", text);
        deliver(context, null, data);
    }

    /**
     * Sends a data message to this device: to its token (topic null), or to a topic, which
     * reaches the device only while it is subscribed. Returns whether it was delivered.
     */
    public static boolean deliver(Context context, String topic, Map<String, String> data) {
        if (topic != null && !getTopics(context).contains(topic)) {
            return false;
        }
        Intent intent = new Intent(ACTION_RECEIVE);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.putExtra("google.message_id", "0:" + System.currentTimeMillis() + "%" + MESSAGE_COUNTER.incrementAndGet());
        intent.putExtra("google.sent_time", System.currentTimeMillis());
        intent.putExtra("from", topic != null ? "/topics/" + topic : Metadata.getDefaultSenderId(com.google.firebase.FirebaseApp.getInstance()));
        getService(context).handleIntent(intent);
        return true;
    }

    /** The app's messaging service (the one declared for MESSAGING_EVENT), created once per application. */
    private static synchronized FirebaseMessagingService getService(Context context) {
        if (sService == null || sService.getApplicationContext() != context.getApplicationContext()) {
            Intent query = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
            if (services.isEmpty()) {
                throw new IllegalStateException("No service handles " + ACTION_MESSAGING_EVENT);
            }
            try {
                Service service = (Service) Class.forName(services.get(0).serviceInfo.name).getDeclaredConstructor().newInstance();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, context.getApplicationContext());
                service.onCreate();
                sService = (FirebaseMessagingService) service;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot start " + services.get(0).serviceInfo.name, e);
            }
        }
        return sService;
    }

    private static String getOrCreate(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
