/*
 * Keeps Firebase Cloud Messaging topic subscriptions in step with a local table of channels.
 * unsubscribeChannels leaves each topic and asks the repository to delete its row.
 * subscribeChannels hands the work to subscribeChannelsAsync on a BaseAsyncTask. That method makes
 * sure a status row exists and skips channels already stored. For each new channel it inserts the
 * row first, then subscribes; on success it stamps the row, and on failure it deletes the row and
 * unsubscribes again. Each log line uses FirebaseConnectionWorker's simple name as its tag.
 */
package com.dornevan.firebase.messaging;

import android.content.Context;

import androidx.core.util.Pair;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.firebase.messaging.database.entity.QFirebaseChannel;
import com.dornevan.firebase.messaging.database.entity.QFirebaseStatus;
import com.dornevan.firebase.messaging.database.entity.QFirebaseStatusAndChannels;
import com.dornevan.firebase.messaging.database.repository.QFirebaseChannelsRepository;
import com.dornevan.firebase.messaging.database.repository.QFirebaseStatusRepository;
import com.dornevan.utils.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QFirebaseUtils {

    static void unsubscribeChannels(final Context context, String... channels) {
        for (String channel : channels) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(channel);
            // With a null listener, the delete runs through BaseAsyncTask and nobody receives its
            // result.
            QFirebaseChannelsRepository.get(context).delete(channel, null);
            LogUtils.d(FirebaseConnectionWorker.class.getSimpleName(), "Unsubscribe Channel " + channel);
        }
    }

    static void subscribeChannels(final Context context, final String[] channels) {
        // Context and channels travel as one Pair because execSimple passes a single input to the
        // lambda.
        BaseAsyncTask.execSimple(new Pair<>(context, channels), pairContextStringArray -> subscribeChannelsAsync(pairContextStringArray.first, pairContextStringArray.second), null);
    }

    static Void subscribeChannelsAsync(Context context, String... channels) {
        QFirebaseStatusAndChannels firebaseStatusAndChannels = QFirebaseStatusRepository.get(context).getAsync();
        // If there is no status row yet, a default one is added before any channel is stored.
        if ((firebaseStatusAndChannels == null) || (firebaseStatusAndChannels.getStatus() == null))
            QFirebaseStatusRepository.get(context).addAsync(new QFirebaseStatus());

        List<QFirebaseChannel> qFirebaseChannels = QFirebaseChannelsRepository.get(context).getAllAsync();
        Set<String> channelsSet = new HashSet<>();
        // The set gives one lookup per requested channel instead of a scan of the list.
        for (QFirebaseChannel qFirebaseChannel : qFirebaseChannels)
            channelsSet.add(qFirebaseChannel.getChannelName());

        for (final String channel : channels) {
            if (! channelsSet.contains(channel)) {
                QFirebaseChannel qFirebaseChannel = new QFirebaseChannel(channel);
                // The row is written before the subscribe request, so a second call made before
                // the request finishes finds the channel and skips it.
                QFirebaseChannelsRepository.get(context).addAsync(qFirebaseChannel);
                LogUtils.d(FirebaseConnectionWorker.class.getSimpleName(), "Subscribing Channel " + channel);
                // This listener runs when the Firebase task completes, which may be after this
                // method has returned.
                FirebaseMessaging.getInstance().subscribeToTopic(channel).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        QFirebaseChannelsRepository.get(context).updateChannelSubscriptionDoneEpoch(channel, null);
                        LogUtils.d(FirebaseConnectionWorker.class.getSimpleName(), "Channel " + channel + " subscribed");
                    }
                    else {
                        // On failure the row is removed, so the next subscribe call treats the
                        // channel as new and tries again.
                        QFirebaseChannelsRepository.get(context).delete(channel, null);
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(channel);
                        LogUtils.d(FirebaseConnectionWorker.class.getSimpleName(), "Channel " + channel + " NOT subscribed");
                    }
                });
            }
            else
                LogUtils.d(FirebaseConnectionWorker.class.getSimpleName(), "Channel " + channel + " already subscribed");
        }

        return null;
    }

}
