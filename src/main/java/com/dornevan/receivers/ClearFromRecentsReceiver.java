package com.dornevan.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornevan.QuatenusBaseApplication;

/**
 * When the device's launcher reports that its login changed, closes every open screen of the
 * application and removes it from the recent-apps list.
 */
public class ClearFromRecentsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        QuatenusBaseApplication app = QuatenusBaseApplication.get();
        if (app == null) {
            return;
        }
        for (Activity activity : app.getCreatedAndResumedActivities()) {
            if (!activity.isFinishing()) {
                activity.finishAffinity();
            }
        }
        app.excludeFromRecents();
    }
}
