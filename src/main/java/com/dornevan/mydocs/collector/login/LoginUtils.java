/*
 * Keeps one set of shared preferences per user by renaming files in the app's shared_prefs
 * directory. The live file is named after the package, and each user's copy also carries
 * "preferences" and the user name's hash code. Backup moves the live file to the user's copy,
 * restore moves the copy back to live, and delete removes the live file. Each method returns
 * whether its file step succeeded. Only on success does it hit the reload content URI, reload
 * DocsApplicationPreferences and open the Room database.
 */
package com.dornevan.mydocs.collector.login;

import android.content.Context;

import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.preferences.PreferenceConstants;

import java.io.File;
import java.util.Locale;

public class LoginUtils {
    public static boolean backupPreferencesFile(Context context, String userName) {
        boolean renamed = false;
        File dir = new File(context.getFilesDir().getParentFile(), "shared_prefs");

        if (dir.exists()) {
            File f = new File(dir, context.getPackageName() + "_preferences.xml");

            if (f.exists()) {
                // For package p and a user name whose hashCode is -5, the file is
                // p_preferences_-5.xml. User names with equal hash codes share one file.
                File backUpFile = new File(dir, String.format(Locale.getDefault(), "%s_%s_%d.xml", context.getPackageName(), "preferences", userName.hashCode()));

                // Any older copy is removed first, so the rename lands on a free name.
                if (backUpFile.exists()) {
                    backUpFile.delete();
                }

                renamed = f.renameTo(backUpFile);
            }
        }

        if (renamed) {
            context.getContentResolver().delete(PreferenceConstants.URI.getApplicationPreferencesReloadUri(context), null, null);
            DocsApplicationPreferences.get().load(context).save();
            DocsMainDataRoomDatabase.getDatabase(context);
        }

        return renamed;
    }

    public static boolean restorePreferencesFile(Context context, String userName) {
        boolean renamed = false;
        File dir = new File(context.getFilesDir().getParentFile(), "shared_prefs");

        if (dir.exists()) {
            File f = new File(dir, String.format(Locale.getDefault(), "%s_%s_%d.xml", context.getPackageName(), "preferences", userName.hashCode()));

            if (f.exists()) {
                File backUpFile = new File(dir, context.getPackageName() + "_preferences.xml");

                if (backUpFile.exists()) {
                    backUpFile.delete();
                }

                renamed = f.renameTo(backUpFile);
            }
        }

        if (renamed) {
            context.getContentResolver().delete(PreferenceConstants.URI.getApplicationPreferencesReloadUri(context), null, null);
            // Unlike backup and delete, restore only reloads the preferences and does not save
            // them afterwards.
            DocsApplicationPreferences.get().load(context);
            DocsMainDataRoomDatabase.getDatabase(context);
        }

        return renamed;
    }

    public static boolean deletePreferencesFile(Context context) {
        boolean deleted = false;
        File dir = new File(context.getFilesDir().getParentFile(), "shared_prefs");

        if (dir.exists()) {
            File f = new File(dir, context.getPackageName() + "_preferences.xml");

            if (f.exists()) {
                deleted = f.delete();
            }
        }

        if (deleted) {
            context.getContentResolver().delete(PreferenceConstants.URI.getApplicationPreferencesReloadUri(context), null, null);
            DocsApplicationPreferences.get().load(context).save();
            DocsMainDataRoomDatabase.getDatabase(context);
        }

        return deleted;
    }
}
