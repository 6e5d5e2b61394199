/*
 * Drives the export database row for maria, from the settings menu to the files on disk. A
 * documents provider is registered to serve a JUnit temporary folder, and the confirmation showing
 * the copy's size is accepted. The folder-tree pick is answered by feeding the provider's tree URI
 * back as the activity result. The test then waits for the success toast and compares each copied
 * database, byte for byte, with the app's own file.
 */
package com.dornevan.mydocs.collector.preferences;

import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.categoryRow;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.dialogMessage;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.latestToastText;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.openSettings;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.tapDialogButton;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.preferences.ui.SettingsMenuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.storage.HostFolderDocumentsProvider;

/**
 * "Export database": a user with the CanBackupDatabase role picks a folder and the app's
 * databases (its documents database and the events queue) are copied into a new folder there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ExportDatabaseTest {
    /**
     * Host folder the provider serves as the export target; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder mHostFolder = new TemporaryFolder();

    @Test
    public void exportCopiesDatabasesToChosenFolder() throws Exception {
        Uri picked = hostFolderPicker(mHostFolder.getRoot());
        SettingsMenuActivity settings = openSettings("maria");

        categoryRow(settings, R.string.menu_export_database).performClick();
        waitFor("size of the copy shown", () -> dialogMessage() != null && dialogMessage().startsWith("The database ("));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The app starts a chooser for a result, and the actual tree pick travels inside it as
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // Answers the chooser as if the user had chosen the served folder.
        shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));

        waitFor("copy finished", () -> settings.getString(R.string.database_backup_successfully)
                .equals(latestToastText()));
        // The export leaves exactly one entry in the folder: a new folder whose name starts with
        // MyDocs_Databases_.
        File[] copies = mHostFolder.getRoot().listFiles();
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().startsWith("MyDocs_Databases_"));
        // The database path of any name lies in the databases directory, so its parent is that
        // directory.
        File dbDir = settings.getDatabasePath("dummy").getParentFile();
        for (String name : new String[]{"qmxEventsQueuer.db", mainDatabaseName(settings)}) {
            File copy = new File(copies[0], name);
            assertTrue(name + " copied", copy.exists());
            assertArrayEquals(name, Files.readAllBytes(new File(dbDir, name).toPath()), Files.readAllBytes(copy.toPath()));
        }
    }

    /**
     * Finds the Room database file by its docs_data_room_ prefix and .db suffix. If there is none,
     * the fallback name makes the copy check fail and name the missing file.
     */
    private static String mainDatabaseName(Activity activity) {
        File dbDir = activity.getDatabasePath("dummy").getParentFile();
        return Arrays.stream(dbDir.list()).filter(n -> n.startsWith("docs_data_room_") && n.endsWith(".db"))
                .findFirst().orElse("docs_data_room_?.db");
    }

    /** Puts the device's storage provider in place, serving the folder; returns its tree URI. */
    private static Uri hostFolderPicker(File folder) {
        // The provider is registered under its authority as exported, with MANAGE_DOCUMENTS for
        // reading and writing and with URI grants allowed, so that tree URIs for that authority
        // reach it.
        ProviderInfo info = new ProviderInfo();
        info.authority = HostFolderDocumentsProvider.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(HostFolderDocumentsProvider.class).create(info);
        return HostFolderDocumentsProvider.serve(folder);
    }
}
