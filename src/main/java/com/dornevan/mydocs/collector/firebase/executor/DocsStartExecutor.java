/*
 * Handles a remote command that launches the app through DocsSplashScreen when none of its
 * activities are resumed or created. It takes no parameters; any parameter, or an app that already
 * has activities, ends the command with an error.
 */
package com.dornevan.mydocs.collector.firebase.executor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.DocsSplashScreen;
import com.dornevan.qosd.command.QOSDCommand;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.qosd.command.QOSDSystemCommandExecutor;

import java.util.Locale;
import java.util.Set;

public class DocsStartExecutor extends QOSDSystemCommandExecutor {

    private static final int PARAMS_COUNT = 0;

    public DocsStartExecutor(Context context, QOSDCommand command) {
        super(context, command);
    }

    @Override
    protected boolean executeCommand(QOSDCommandExecutor.OnFinishListener listener, String[] parameters, String cmdStr) {
        if (parameters == null || parameters.length == PARAMS_COUNT) {
            // Both sets must be empty: a single created but paused activity is enough to count as
            // already running.
            Set<Activity> resumedActivities = QuatenusBaseApplication.get().getResumedActivities();
            Set<Activity> createdActivities = QuatenusBaseApplication.get().getCreatedActivities();

            if (resumedActivities.isEmpty() && createdActivities.isEmpty()) {
                Intent splashIntent = new Intent(getContext(), DocsSplashScreen.class);
                // NEW_TASK is needed because the executor's context is not known to be an
                // activity. SINGLE_TOP keeps a second splash from stacking on one already on top.
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(splashIntent);
            } else {
                super.setExecutionError(getContext().getString(R.string.qosd_command_app_already_running));
                return false;
            }
        }
        else {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_count), PARAMS_COUNT, parameters.length));
            return false;
        }


        return true;
    }
}
