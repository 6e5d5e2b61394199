/*
 * Builds a settings screen whose category list is produced by a task started through
 * BaseAsyncTask, with the export and drafts categories added only when PermissionsManager grants
 * the matching permission. Exporting runs as a chain: prepareExportAsync measures the database
 * files and its listener shows a confirmation dialog. The folder picker's result arrives in
 * onActivityResult, which calls backupDatabaseToDir. That method shows a progress dialog and runs
 * backupAsyn to copy the files, and backupAsynListener reports the outcome. The activity and
 * dialog travel in nested Pairs through each task so every listener can check whether the activity
 * was destroyed.
 */
package com.dornevan.mydocs.collector.preferences.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.documentfile.provider.DocumentFile;

import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.role.DocsPermissionType;
import com.dornevan.eventsqueuer.database.DBConstants;
import com.dornevan.eventsqueuer.database.helper.EQEventHelper;
import com.dornevan.eventsqueuer.ui.EQPendingEventsActivity;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.preferences.BaseEditXSettingsCategoryActivity;
import com.dornevan.preferences.dal.MenuCategory;
import com.dornevan.preferences.dal.MenuCategoryIntent;
import com.dornevan.preferences.dal.MenuCategoryPreference;
import com.dornevan.preferences.dal.MenuCategoryPreferenceObservable;
import com.dornevan.roles.permissions.PermissionsManager;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.MessageBox;
import com.bravaren.activity.BaseMenuCategoriesActivity;
import com.bravaren.widget.QToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class SettingsMenuActivity extends BaseMenuCategoriesActivity {
    /**
     * Request code tying the document-tree picker launched from the export dialog to its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_DIRECTORY = 101;
    /**
     * Keeps the running backup task so the progress dialog's cancel listener can reach it. The
     * lambda reads this field when the user cancels, not when the listener is attached.
     */
    private BaseAsyncTask<Pair<Pair<SettingsMenuActivity, ProgressDialog>, DocumentFile>, Pair<Pair<SettingsMenuActivity, ProgressDialog>, String>, OnItemListener<Pair<Pair<SettingsMenuActivity, ProgressDialog>, String>>> backupDatabaseTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SettingsMenuActivity activity = this;

        // getSettingsCategoriesAsync computes the list and getSettingsCategoriesAsyncListener
        // installs it. getSettingsCategories itself returns an empty array, so the categories come
        // only from this call.
        BaseAsyncTask.execSimple(this, activity::getSettingsCategoriesAsync, this::getSettingsCategoriesAsyncListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only a successful return from the export folder picker is handled. Other request codes
        // are left to the superclass call above.
        if (requestCode == REQUEST_CODE_CHOOSE_DIRECTORY && resultCode == Activity.RESULT_OK) {
            if (resultData != null) {
                Uri treeUri = resultData.getData();
                if (treeUri != null) {
                    // Taking a persistable read/write grant keeps access to the chosen tree beyond
                    // this activity, before the backup writes into it.
                    getContentResolver().takePersistableUriPermission(treeUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    DocumentFile destinationDir = DocumentFile.fromTreeUri(this, treeUri);
                    if (destinationDir != null) {
                        backupDatabaseToDir(destinationDir);
                    }
                }
            }
        }
    }

    private void getSettingsCategoriesAsyncListener(Pair<SettingsMenuActivity, List<MenuCategory>> result) {
        // The activity may be gone by the time the task finishes, so categories are set only on a
        // live activity with a non-null list.
        if (result != null && result.first != null && !result.first.isActivityDestroyed() && result.second != null)
            result.first.setCategories(result.second.toArray(new MenuCategory[0]));
    }

    /**
     * Order of additions is the display order. Four categories are always present, the export and
     * drafts categories depend on the current user's permissions, so the list holds four to six
     * entries.
     */
    private Pair<SettingsMenuActivity, List<MenuCategory>> getSettingsCategoriesAsync(final SettingsMenuActivity activity) {
        List<MenuCategory> res = new ArrayList<>();
        res.add(getApplicationCategory());
        res.add(getFingerPrintCategory());
        res.add(getSendingDataCategory(activity.getApplicationContext()));
        res.add(getPrintCategory());

        if (PermissionsManager.hasPermission(activity.getApplicationContext(), DocsPermissionType.CanBackupDatabase))
            res.add(getExportDatabaseCategory());

        if (PermissionsManager.hasPermission(activity.getApplicationContext(), DocsPermissionType.CanEditDraftsPreferences))
            res.add(getDraftsCategory());

        return new Pair<>(activity, res);
    }

    private MenuCategory getApplicationCategory() {
        return new MenuCategoryPreference<>(1,
                R.xml.preferences_application,
                R.style.Settings_Application, true);
    }

    private MenuCategory getFingerPrintCategory() {
        return new MenuCategoryPreference<>(2,
                R.xml.preferences_fingerprint,
                R.style.Settings_FingerPrint, true);
    }

    private MenuCategory getSendingDataCategory(final Context context) {
        // This category is built with the content URI of the queued-events provider, and
        // onObserverChange refreshes its badge with the current unsent count.
        return new MenuCategoryPreferenceObservable<BaseMenuCategoriesActivity.CategoriesAdapter.CategoryHolder>(3,
                DBConstants.EQMainData.Provider.QEvent.getContentUri(context),
                R.xml.preferences_events_queuer,
                R.style.Settings_SendingData, true) {

            @Override
            public void onObserverChange(BaseMenuCategoriesActivity.CategoriesAdapter.CategoryHolder holder) {
                int count = EQEventHelper.getNotSentCount();

                // A positive count becomes the badge text and makes the badge open
                // EQPendingEventsActivity. With a count of 3 the badge reads "3", while zero
                // clears both the text and the click listener.
                holder.updateBadgeText(count > 0 ? String.valueOf(count) : null);
                holder.getBadge().setOnClickListener(count > 0 ? view -> {
                    Intent intent = new Intent(view.getContext(), EQPendingEventsActivity.class);
                    view.getContext().startActivity(intent);
                } : null);
            }

            @Override
            public String getBadgeText(TextView tv, Bundle args) {
                // Same rule as onObserverChange, applied when the badge is first bound: text and
                // click handler exist only while unsent events remain.
                int count = EQEventHelper.getNotSentCount();

                tv.setOnClickListener(count > 0 ? view -> {
                    Intent intent = new Intent(view.getContext(), EQPendingEventsActivity.class);
                    view.getContext().startActivity(intent);
                } : null);

                return count > 0 ? String.valueOf(count) : null;
            }

            @Override
            public Intent getOpenIntent(Context context, View view, Bundle args) {
                Intent res;

                String STD_APP_SETTINGS = "com.dornevan.preferences.dal.MenuCategoryPreference.PARCEL";
                String STD_APP_SETTINGS_XML = "com.dornevan.preferences.dal.MenuCategoryPreference.PARCEL_XML_RES";

                // Callers may pass null args, so a fresh Bundle is made before the category itself
                // and its XML resource are stored under the two keys above.
                if (args == null)
                    args = new Bundle();
                args.putParcelable(STD_APP_SETTINGS, this);
                args.putInt(STD_APP_SETTINGS_XML, getXmlRes());

                // Without the external package installed, the generic preference editor opens with
                // the stored extras. Otherwise an explicit component intent is built for that
                // package instead.
                if (!DeviceUtils.isPackageInstalled(context, "com.sinfic.quatenus.qmxat")) {
                    res = new Intent(context, BaseEditXSettingsCategoryActivity.class);
                    res.putExtras(args);
                } else {
                    res = new Intent();

                    final String PKG_NAME = "com.sinfic.quatenus.qmxat";
                    res.setComponent(new ComponentName(PKG_NAME, PKG_NAME + ".QMXATStatsActivity"));
                    res.putExtra("AUTO_START_SYNC", false);
                    res.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // If the explicit component cannot be resolved, a toast explains it and null
                    // is returned.
                    if (res.resolveActivity(context.getPackageManager()) == null) {
                        QToast.makeQText(context, R.string.qtracker_statistics_not_exists, Toast.LENGTH_LONG).show();
                        res = null;
                    }
                }

                return res;
            }
        };
    }

    private MenuCategory getPrintCategory() {
        return new MenuCategoryPreference<>(4,
                R.xml.preferences_print,
                R.style.Settings_Print, true);
    }

    private MenuCategory getExportDatabaseCategory() {
        return new MenuCategoryIntent(5, R.style.Settings_Export_Database, true, new Intent()) {
            @Override
            public boolean onOpen(Context context, View view, Bundle args) {
                // The context is cast to this activity, so onOpen must be called with a
                // SettingsMenuActivity context or the cast throws.
                SettingsMenuActivity activity = (SettingsMenuActivity) context;
                // Opening the export entry starts the size-measuring task rather than an activity;
                // returning true follows that start.
                BaseAsyncTask.execSimple(activity, target -> prepareExportAsync(target),
                        pair -> SettingsMenuActivity.this.prepareExportAsyncListener(pair));
                return true;
            }
        };
    }

    private MenuCategory getDraftsCategory() {
        return new MenuCategoryPreference<BaseMenuCategoriesActivity.CategoriesAdapter.CategoryHolder>(40, R.xml.preferences_drafts, R.style.Settings_Drafts, true) {
            @Override
            public String getBadgeText(TextView tv, Bundle args) {
                // The drafts badge never reacts to clicks, and its text is the first element of
                // the pair from getText.
                tv.setOnClickListener(null);
                return getText().first;
            }

            private Pair<String, Long> getText() {
                Pair<String, Long> res = new Pair<>(null, 0L);
                return res;
            }
        };
    }

    private void prepareExportAsyncListener(Pair<SettingsMenuActivity, String> result) {
        // The dialog is built only when the activity is still alive and a message was produced.
        if (result != null && result.first != null && result.second != null && !result.first.isActivityDestroyed()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(result.first);
            alertDialog.setTitle(R.string.menu_export_database);
            alertDialog.setMessage(result.second);

            alertDialog.setPositiveButton(R.string.database_backup_choose_folder, (dialog, which) -> {
                // The folder picker result comes back through onActivityResult with
                // REQUEST_CODE_CHOOSE_DIRECTORY, which starts the backup.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                result.first.startActivityForResult(Intent.createChooser(intent, ""), REQUEST_CODE_CHOOSE_DIRECTORY);
            });
            alertDialog.setNegativeButton(R.string.cancel, null);

            alertDialog.create().show();
        }
    }

    private Pair<SettingsMenuActivity, String> prepareExportAsync(final SettingsMenuActivity activity) {
        // vacuum is called before the files are measured, so the size shown reflects the database
        // after that call.
        DocsMainDataRoomDatabase.getDatabase(activity).vacuum();

        // Splitting on a literal dot turns "qmxEventsQueuer.db" into ["qmxEventsQueuer", "db"] and
        // keeps the base name. Matching paths by contains then also picks up companion files such
        // as a -journal or -wal file.
        String qmxatDatabaseName = "qmxEventsQueuer.db".split(Pattern.quote("."))[0];
        String databaseName = DocsMainDataRoomDatabase.getDatabase(activity).getDatabaseFileName();

        // Asking for the path of any name and taking its parent yields the app's database
        // directory without that file having to exist.
        File dbDir = activity.getDatabasePath("dummy").getParentFile();

        long totalSize = 0;
        // Only files whose path contains either database base name count toward the size shown to
        // the user. The same rule selects the files copied in backupAsyn.
        for (File dbFile : dbDir.listFiles()) {
            if (dbFile.getAbsolutePath().contains(qmxatDatabaseName) || dbFile.getAbsolutePath().contains(databaseName))
                totalSize += dbFile.length();
        }

        // The summed size is formatted into the confirmation text, for example 1572864 bytes
        // becoming roughly "1.5 MB" depending on locale.
        return new Pair<>(activity, String.format(Locale.getDefault(), activity.getString(R.string.database_backup_message), Formatter.formatShortFileSize(activity, totalSize)));
    }

    private void backupDatabaseToDir(DocumentFile destinationDir) {
        final SettingsMenuActivity activity = this;

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage(getString(R.string.database_backup_running));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        // Cancelling the dialog asks AsyncTaskUtils to cancel the backup task. The field is
        // assigned just below, before any cancel can happen.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(dialog -> AsyncTaskUtils.cancel(true, backupDatabaseTask));
        progressDialog.show();

        backupDatabaseTask = BaseAsyncTask.exec(new Pair<>(new Pair<>(this, progressDialog), destinationDir),
                (t, target) -> activity.backupAsyn(t, target),
                result -> activity.backupAsynListener(result));
    }

    private void backupAsynListener(Pair<Pair<SettingsMenuActivity, ProgressDialog>, String> result) {
        // Results are shown only when the activity and dialog are still present. A null target in
        // backupAsyn yields a null first element and nothing happens here.
        if (result != null && result.first != null && result.first.first != null && !result.first.first.isActivityDestroyed() && result.first.second != null) {
            SettingsMenuActivity activity = result.first.first;

            result.first.second.dismiss();

            String error = result.second;
            // A null or empty error means success and gives a short toast. Otherwise a message box
            // shows the attention text followed by the error message.
            if (TextUtils.isEmpty(error))
                QToast.makeQText(activity, R.string.database_backup_successfully, Toast.LENGTH_SHORT).show();
            else
                MessageBox.msgBoxOk(activity, activity.getString(R.string.generic_attention), String.format(Locale.getDefault(), "%s\n\n%s", activity.getString(R.string.generic_attention), error), null);
        }
    }

    // Copies the database files into a new timestamped folder, removing it again if the task was cancelled
    private Pair<Pair<SettingsMenuActivity, ProgressDialog>, String> backupAsyn(final BaseAsyncTask task, final Pair<Pair<SettingsMenuActivity, ProgressDialog>, DocumentFile> target) {
        String error = null;

        if (target != null && target.first != null && target.first.first != null && target.first.second != null && !target.first.first.isActivityDestroyed() && target.second != null) {
            SettingsMenuActivity activity = target.first.first;
            ProgressDialog progressDialog = target.first.second;
            DocumentFile destinationDir = target.second;

            // Files are chosen here by the same base-name rule as prepareExportAsync, and the
            // total is recomputed because the files may have changed since the confirmation.
            File dbDir = activity.getDatabasePath("dummy").getParentFile();

            String qmxatDatabaseName = "qmxEventsQueuer.db".split(Pattern.quote("."))[0];
            String databaseName = DocsMainDataRoomDatabase.getDatabase(activity).getDatabaseFileName();

            File[] dbFiles = dbDir.listFiles();
            long totalSize = 0;
            for (File dbFile : dbFiles) {
                if (dbFile.getAbsolutePath().contains(qmxatDatabaseName) || dbFile.getAbsolutePath().contains(databaseName))
                    totalSize += dbFile.length();
            }

            // If the directory cannot be created, no file is copied and error stays null.
            DocumentFile backupDirDocFile = destinationDir.createDirectory("MyDocs_Databases_" + System.currentTimeMillis());

            if (backupDirDocFile != null) {
                long totalRead = 0;
                int percent = 0;
                for (File dbFile : dbFiles) {
                    if (dbFile.getAbsolutePath().contains(qmxatDatabaseName) || dbFile.getAbsolutePath().contains(databaseName)) {
                        // Each matching file keeps its own name inside the new folder, typed as an
                        // SQLite MIME type. A null result from createFile skips that file
                        // silently.
                        DocumentFile backupFile = backupDirDocFile.createFile("application/x-sqlite3", dbFile.getName());
                        if (backupFile != null) {
                            // Both streams are closed by try-with-resources even when a write
                            // fails.
                            try (FileInputStream in = new FileInputStream(dbFile); OutputStream fos = activity.getContentResolver().openOutputStream(backupFile.getUri()))                            {
                                byte[] buf = new byte[4096];
                                int len;
                                while ((len = in.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                    totalRead += len;

                                    // Progress is the share of all matched bytes copied so far, in
                                    // long arithmetic. With 8192 bytes in total, the first
                                    // 4096-byte chunk gives 50. The UI thread is posted only when
                                    // the whole percent changes.
                                    int p = (int) (100L * totalRead / totalSize);
                                    if (p != percent) {
                                        percent = p;
                                        int percentValue = percent;
                                        activity.runOnUiThread(() -> progressDialog.setProgress(percentValue));
                                    }
                                }
                            } catch (IOException | NullPointerException e) {
                                // The first I/O failure, or a NullPointerException such as one
                                // from a null output stream, ends the copy of all remaining files
                                // and its message becomes the reported error.
                                error = e.getLocalizedMessage();
                                break;
                            }
                        }
                    }
                }

                // When copying ended without an error but the bar is below 100, it is set to full.
                if (percent < 100 && TextUtils.isEmpty(error))
                    activity.runOnUiThread(() -> progressDialog.setProgress(100));
            }

            // Cancellation is checked only after copying finishes. Then every created file is
            // deleted before the folder, so a cancelled run leaves nothing behind.
            if (task.isCancelled() && backupDirDocFile != null && backupDirDocFile.exists()) {
                for (DocumentFile df : backupDirDocFile.listFiles()) {
                    if (df.exists())
                        df.delete();
                }

                backupDirDocFile.delete();
            }
        }

        // The activity and dialog pair is passed back so the listener can dismiss the dialog,
        // along with the error or null.
        return new Pair<>((target == null ? null : target.first), error);
    }

    @Override
    protected MenuCategory[] getSettingsCategories() {
        // Returns no categories because the real list is installed later through setCategories in
        // getSettingsCategoriesAsyncListener.
        return new MenuCategory[0];
    }
}
