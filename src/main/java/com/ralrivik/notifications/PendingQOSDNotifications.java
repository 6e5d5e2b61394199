/*
 * Keeps one process-wide registry that posts, and later removes, the notifications of received
 * messages. notify creates the channel when it is missing on Android O and later, posts a
 * notification whose id is the message id narrowed to int, and records that id; cancel and
 * cancelAll remove notifications by the same ids. Registered protocols only supply the small icon:
 * the last one added wins, and the app icon is used when none is registered. The instance methods
 * are synchronized on the single instance, so the protocol list and the id set are changed by one
 * thread at a time.
 */
package com.ralrivik.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dornevan.database.contract.QOSDMessageAsync;
import com.dornevan.firebase.messaging.FirebaseMessageProtocol;
import com.ralrivik.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The notifications of received messages not looked at yet. The push protocols register here so
 * that the notifications carry the app's own icon; opening the messages clears them.
 */
public class PendingQOSDNotifications {

    private static final String CHANNEL_ID = "qosd_messages";

    /**
     * Created lazily in get(); because get() is static synchronized, concurrent first calls still
     * build only one instance.
     */
    private static PendingQOSDNotifications sInstance;

    private final List<FirebaseMessageProtocol> mProtocols = new ArrayList<>();
    /**
     * Ids posted through notify and not yet removed here; a notification the user dismisses by
     * tapping it (auto-cancel) stays in this set until cancel or cancelAll.
     */
    private final Set<Integer> mNotificationIds = new HashSet<>();

    private PendingQOSDNotifications() {
    }

    public static synchronized PendingQOSDNotifications get() {
        if (sInstance == null) {
            sInstance = new PendingQOSDNotifications();
        }
        return sInstance;
    }

    /**
     * Registers a protocol; one registered earlier of the same class is replaced.
     */
    public synchronized void addFirebaseProtocol(FirebaseMessageProtocol protocol) {
        if (protocol == null) {
            return;
        }
        // Compares exact runtime classes, so a subclass instance does not replace its parent's
        // entry; the new protocol goes to the end of the list, which makes it the icon source.
        mProtocols.removeIf(registered -> registered.getClass() == protocol.getClass());
        mProtocols.add(protocol);
    }

    /**
     * Posts the notification of a received message; a tap opens the given list screen.
     */
    public synchronized void notify(Context context, QOSDMessageAsync message, Class<?> listActivityClass) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; the channel is created the first time it is missing
        // and reused afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.qosd_messages_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }

        Intent intent = new Intent(context, listActivityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is added only from API 23, where it exists; with request code 0 and
        // FLAG_UPDATE_CURRENT every message notification shares one pending intent that opens the
        // list screen.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, flags);

        // Narrowing keeps only the low 32 bits, so message ids 1 and 4294967297 both give
        // notification id 1 and the later post replaces the earlier one.
        int notificationId = (int) message.getId();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(getIconResId(context))
                .setContentTitle(message.getFromUserName())
                .setContentText(message.getHtmlSubject())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getHtmlText()))
                .setWhen(message.getMessageDateEpochUTC())
                .setShowWhen(true)
                .setPriority(message.isHighPriority() ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        // Recorded after posting so that cancelAll can reach this notification later.
        mNotificationIds.add(notificationId);
    }

    /**
     * Removes the notification of one message.
     */
    public synchronized void cancel(Context context, QOSDMessageAsync message) {
        int notificationId = (int) message.getId();
        NotificationManagerCompat.from(context).cancel(notificationId);
        mNotificationIds.remove(notificationId);
    }

    /**
     * Removes every message notification posted.
     */
    public synchronized void cancelAll(Context context) {
        // Cancels only ids recorded by notify; notifications posted elsewhere are left alone.
        for (int notificationId : mNotificationIds) {
            NotificationManagerCompat.from(context).cancel(notificationId);
        }
        mNotificationIds.clear();
    }

    private int getIconResId(Context context) {
        // Uses the last registered protocol's icon; with no protocol registered, the application's
        // own icon is used.
        return mProtocols.isEmpty() ? context.getApplicationInfo().icon : mProtocols.get(mProtocols.size() - 1).getNotificationIconResId();
    }
}
