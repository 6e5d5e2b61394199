/*
 * Handles a remote command that closes the running app; it takes one parameter that must parse to
 * 0 or 1. It picks a reference activity from the application's resumed or created activities, and
 * with none the command fails. A value of 1 always finishes the task's activities and hides the
 * app from recents. A value of 0 does so only when the reference activity is MainDocsActivity, and
 * otherwise marks the execution pending.
 */
package com.dornevan.mydocs.collector.firebase.executor;

import android.app.Activity;
import android.content.Context;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.qosd.command.QOSDCommand;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.qosd.command.QOSDSystemCommandExecutor;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class DocsFinishExecutor extends QOSDSystemCommandExecutor {

    private static final int PARAMS_COUNT = 1;

    public DocsFinishExecutor(Context context, QOSDCommand command) {
        super(context, command);
    }

    @Override
    protected boolean executeCommand(QOSDCommandExecutor.OnFinishListener listener, String[] parameters, String cmdStr) {
        // número de parámetros
        if (parameters == null || parameters.length != PARAMS_COUNT) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_count), PARAMS_COUNT, parameters == null ? 0 : parameters.length));
            return false;
        }

        // lemos o parámetro
        Integer intVal;
        try {
            // Leading or trailing spaces, or a value like "1.0", throw NumberFormatException here
            // and end the command with an error.
            intVal = Integer.parseInt(parameters[0]);
        }
        catch (NumberFormatException ex) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_int), 3, 0, 1, parameters[0]));
            return false;
        }

        // non está entre os valores aceptables
        if (intVal < 0 || intVal > 1) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_int), 3, 0, 1, String.valueOf(intVal)));
            return false;
        }

        // procuramos se a app está en execución
        QuatenusBaseApplication app = QuatenusBaseApplication.get();
        Set<Activity> resumedActivities = app.getResumedActivities();
        Set<Activity> createdActivities = app.getCreatedActivities();
        Activity rootedActivity = null;
        // A resumed activity takes priority. Otherwise the loop leaves rootedActivity on the last
        // element the created set's iterator returns, so which one that is depends on the set's
        // iteration order.
        if (!resumedActivities.isEmpty()) {
            // pillamos a primeira activity
            rootedActivity = resumedActivities.iterator().next();
        } else if (!createdActivities.isEmpty()) {
            // pillamos a última activity creada
            Iterator<Activity> it = createdActivities.iterator();
            while (it.hasNext()) {
                rootedActivity = it.next();
            }
        }

        if (rootedActivity == null) {
            // a app non está en execución
            super.setExecutionError(getContext().getString(R.string.qosd_command_app_not_running));
            return false;
        }

        // Example: with 0 and a resumed activity other than MainDocsActivity, nothing is closed
        // and the execution is only marked pending before returning true.
        if (intVal == 1 || rootedActivity instanceof MainDocsActivity) {
            // aqui e onde termina a app
            rootedActivity.finishAffinity();

            // excluimos da lista de recente
            app.excludeFromRecents();
        } else {
            // operación pendente...
            super.setExecutionPending(true);
        }

        return true;
    }
}
