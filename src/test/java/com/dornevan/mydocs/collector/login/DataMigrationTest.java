/*
 * The tests set up databases the way an older version would have left them, then check that the
 * app carries them forward. The first logs in, ends that session, writes a legacy open-document
 * row and sets update flag 2, then launches again and checks that the row now lives in Room and
 * that the legacy table and the flag are cleared. The other two build files at schema 12 (SQLite)
 * and 15 (Room) and check that opening them upgrades. Database reads go through
 * LoginFlow.inBackground, off the main thread.
 */
package com.dornevan.mydocs.collector.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.mydocs.collector.database.provider.DocsDataDatabase;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.preferences.dal.DocsPreferencesItemEnum;
import com.dornevan.mydocs.collector.ui.activity.DocsUpdateActivity;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Set;

/**
 * Data migration: documents an older version left in its per-state SQLCipher tables are
 * moved into the Room database on the update screen before the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DataMigrationTest {

    @Test
    public void legacyDocumentsMoveToRoomBeforeTheMainScreen() throws Exception {
        Activity main = AppLauncher.loginAs("demo", "demo");
        assertTrue("front: " + main, main instanceof MainDocsActivity);
        // The first session's main screen is finished and destroyed before the legacy data is
        // written, so the launch below starts the app again.
        main.finish();
        AppLauncher.destroyFinishedActivities();

        // What an older version left behind: an open document in its legacy table, and the
        // pending move to Room its database upgrade flagged.
        DocsDataDatabase legacy = new DocsDataDatabase(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("docId", 9001L);
        row.put("docTypeId", 1);
        row.put("companyId", 1);
        row.put("refNumber", "OLD-0001");
        row.put("docState", "O");
        row.put("userId", 1);
        row.put("dirtyDownload", 1);
        legacy.getWritableDatabase().insert("doc_open", null, row);
        // Releases the legacy helper's handle before the app opens the same file.
        legacy.close();
        DocsApplicationPreferences prefs = DocsApplicationPreferences.get();
        // The stored set is read first, so any flags already in it are kept when flag 2 is added
        // and only that preference item is saved.
        Set<Integer> flags = prefs.getAppVersionUpdateFlags();
        flags.add(2);
        prefs.setAppVersionUpdateFlags(flags).save(DocsPreferencesItemEnum.AppVersionUpdateFlags);
        // Precondition: an update must be pending before the launch, so the false result below
        // shows that the launch handled it.
        assertTrue(LoginFlow.inBackground(DocsUpdateActivity::areInternalUpdatesAvailable));

        Activity front = AppLauncher.launchApp();

        assertTrue("front: " + front, front instanceof MainDocsActivity);
        // Looked up by the same docId, 9001: refNumber is carried over, and dirtyDownload 1 must
        // read back as true.
        QDocument moved = LoginFlow.inBackground(() -> Repositories.getDocumentsRepository().get(9001L)).getDocument();
        assertEquals("OLD-0001", moved.getRefNumber());
        assertTrue(moved.isDirtyDownload());
        // The count uses a new legacy helper, so it reads what is on disk after the move.
        assertEquals(0, LoginFlow.inBackground(() -> new DocsDataDatabase(RuntimeEnvironment.getApplication()).getCount("doc_open")).intValue());
        assertFalse(DocsApplicationPreferences.get().getAppVersionUpdateFlags().contains(2));
        assertFalse(LoginFlow.inBackground(DocsUpdateActivity::areInternalUpdatesAvailable));
    }

    /**
     * A database an older version (schema 12) left: the upgrade adds the tables and columns it
     * lacks once each, and the database opens.
     */
    @Test
    public void version12DatabaseUpgrades() throws Exception {
        AppLauncher.freshProcess();
        Context app = RuntimeEnvironment.getApplication();
        // The file sits at the app's own database path, so DocsDataDatabase opens this old file
        // instead of creating a new one.
        File file = app.getDatabasePath(DocsDataDatabase.getName(app));
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : new String[]{"doc_to_print", "doc_printed", "doc_to_auth", "doc_canceled"}) {
            old.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, docId INTEGER NOT NULL UNIQUE)");
        }
        old.execSQL("CREATE TABLE doc_container (_id INTEGER PRIMARY KEY AUTOINCREMENT, containerId INTEGER UNIQUE)");
        old.setVersion(12);
        old.close();

        DocsDataDatabase upgraded = new DocsDataDatabase(app);
        // Neither doc_type nor doc_open was created above, so a count of 0 on each shows that the
        // upgrade added them.
        assertEquals(0, upgraded.getCount("doc_type"));
        assertEquals(0, upgraded.getCount("doc_open"));
        upgraded.close();
    }

    /**
     * A Room database an older version (schema 15) left, without the request and pay order
     * tables and the statistics column: the upgrade adds them and the database opens.
     */
    @Test
    public void version15RoomDatabaseUpgrades() throws Exception {
        AppLauncher.freshProcess();
        Context app = RuntimeEnvironment.getApplication();
        // The current Room database is opened, then stripped and set back to version 15 so that it
        // looks like an older schema.
        SupportSQLiteDatabase old = DocsMainDataRoomDatabase.getDatabase(app).getOpenHelper().getWritableDatabase();
        old.execSQL("DROP TABLE docsRequests");
        old.execSQL("DROP TABLE doc_pay_orders");
        old.execSQL("ALTER TABLE documents DROP COLUMN statistics");
        old.setVersion(15);
        // Closing it and starting a fresh process makes the next getDatabase open the file anew
        // and run its upgrade.
        DocsMainDataRoomDatabase.getDatabase(app).close();
        AppLauncher.freshProcess();

        DocsMainDataRoomDatabase upgraded = DocsMainDataRoomDatabase.getDatabase(app);
        // After the upgrade the version is 19, and querying docsRequests without an error shows
        // that the dropped table exists again.
        assertEquals(19, upgraded.getOpenHelper().getWritableDatabase().getVersion());
        assertEquals(0, LoginFlow.inBackground(() -> upgraded.docsRequestDAO().getAllRequests().size()).intValue());
        upgraded.close();
    }
}
