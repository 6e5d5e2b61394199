/*
 * Handles a remote logout command with two parameters, each of which must parse to 0 or 1. The
 * first chooses what follows the logout (finish or login screen), and the second forces the
 * logout. The logout runs when it is forced or when the reference activity found among the resumed
 * and created activities is MainDocsActivity; otherwise the execution is marked pending. Logging
 * out removes the user's offline login, backs up the preferences file, starts the Firebase
 * connection worker and finishes the activity's task before the chosen follow-up.
 */
package com.dornevan.mydocs.collector.firebase.executor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.firebase.messaging.FirebaseConnectionWorker;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.helper.OffLineLoginsHelper;
import com.dornevan.mydocs.collector.login.LoginActivity;
import com.dornevan.mydocs.collector.login.LoginUtils;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.qosd.command.QOSDCommand;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.qosd.command.QOSDSystemCommandExecutor;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class LogoutExecutor extends QOSDSystemCommandExecutor {

    private static final int PARAMS_COUNT = 2;
    /**
     * Values of the first parameter, read in the switch below.
     */
    private static final int ACTION_FINISH = 0;
    private static final int ACTION_LOGIN = 1;

    public LogoutExecutor(Context context, QOSDCommand command) {
        super(context, command);
    }

    @Override
    protected boolean executeCommand(final QOSDCommandExecutor.OnFinishListener listener, String[] parameters, String cmdStr) {
        // número de parámetros
        if (parameters == null || parameters.length != PARAMS_COUNT) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_count), PARAMS_COUNT, parameters == null ? 0 : parameters.length));
            return false;
        }

        // lemos os parámetros
        int intLogoutParam, intRootedParam;
        try {
            // Each parameter is parsed and range-checked before the next is read, so the first bad
            // one decides the error message.
            intLogoutParam = Integer.parseInt(parameters[0]);
        } catch (NumberFormatException ex) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_int), 3, 0, 1, parameters[0]));
            return false;
        }

        // non está entre os valores aceptables
        if (intLogoutParam < 0 || intLogoutParam > 1) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_int), 3, 0, 1, String.valueOf(intLogoutParam)));
            return false;
        }

        try {
            intRootedParam = Integer.parseInt(parameters[1]);
        } catch (NumberFormatException ex) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_int), 4, 0, 1, parameters[1]));
            return false;
        }

        // non está entre os valores aceptables
        if (intRootedParam < 0 || intRootedParam > 1) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_int), 4, 0, 1, String.valueOf(intRootedParam)));
            return false;
        }

        // procuramos se a app está en execución
        QuatenusBaseApplication app = QuatenusBaseApplication.get();
        Set<Activity> resumedActivities = app.getResumedActivities();
        Set<Activity> createdActivities = app.getCreatedActivities();
        Activity rootedActivity = null;
        // Same choice as in DocsFinishExecutor: the first resumed activity, or else the last one
        // the created set's iterator returns. Both sets may be empty, which leaves null.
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

        // Unlike DocsFinishExecutor, a forced logout does not need a running activity, so
        // rootedActivity may be null here and is checked before use.
        if (intRootedParam == 1 || rootedActivity instanceof MainDocsActivity) {
            // borramos ao usuario dos logins offline e gardamos as súas preferencias
            OffLineLoginsHelper.delete(ApplicationPreferences.getInstance().getUserName());
            LoginUtils.backupPreferencesFile(getContext(), DocsApplicationPreferences.get().getAppPreferences().getUserName());

            // starting firebase
            FirebaseConnectionWorker.start(getContext());

            // isDestroyed skips an activity taken from the created set that is already destroyed,
            // and a null activity is skipped when the logout was forced with no app running.
            if (rootedActivity != null && !rootedActivity.isDestroyed()) {
                rootedActivity.finishAffinity();
            }

            // Example: ["0", "1"] logs out even with no app running and then only hides the app
            // from recents. ["1", "0"] with MainDocsActivity resumed opens LoginActivity.
            switch (intLogoutParam) {
                case ACTION_FINISH:
                    // excluimos da lista de recente
                    app.excludeFromRecents();
                    break;

                case ACTION_LOGIN:
                    // The resumed set was read before finishAffinity. When it held an activity the
                    // login screen is opened; otherwise the app is only hidden from recents.
                    if (!resumedActivities.isEmpty()) {
                        // vamos a la activity de login
                        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                        // The context is the application's, so the login screen needs a task of its own.
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(loginIntent);
                    } else {
                        // excluimos da lista de recente
                        app.excludeFromRecents();
                    }
                    break;

                default:
                    return false;
            }
        } else {
            // operación de logout pendente...
            super.setExecutionPending(true);
        }

        return true;
    }
}
