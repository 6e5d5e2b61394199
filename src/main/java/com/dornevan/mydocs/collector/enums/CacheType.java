/*
 * Defines the kinds of locally stored data that can be wiped. Each constant bundles a numeric id,
 * a label string resource, a toNotify flag and its own clean routine. Because the enum implements
 * PickerDialogItem, the constants can be listed in a picker dialog by id and label, without
 * images. A clean call works directly on Room repositories, on files under the app data directory
 * and on preferences. Most clean routines end with a database vacuum to give back the space freed
 * by their deletes.
 */
package com.dornevan.mydocs.collector.enums;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.util.ObjectsCompat;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dialogs.PickerDialogItem;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.contract.OffLineLogin;
import com.dornevan.mydocs.collector.database.helper.OffLineLoginsHelper;
import com.dornevan.mydocs.collector.database.provider.DocsDataDatabase;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.requests.NewDocRequest;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.sql.helpers.TicketHelper;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public enum CacheType implements PickerDialogItem {

    /**
     * Wipes only the ticket store, through the ticket helper, and does not ask for notification.
     */
    TICKETS(1, R.string.cache_type_cache) {
        @Override
        public boolean toNotify() {
            return false;
        }

        @Override
        public void clean(final Context context) {
            //clear tickets storage
            new TicketHelper(context).deleteAllTickets();
        }
    },
    /**
     * Resets the docs preferences to their defaults and asks for notification.
     */
    USER_DATA(2, R.string.cache_type_user_data) {
        @Override
        public boolean toNotify() {
            return true;
        }

        @Override
        public void clean(final Context context) {
            DocsApplicationPreferences.get().resetPrefsToDefaults();
        }
    },
    OFFLINE_LOGINS(3, R.string.cache_type_offline_data) {
        @Override
        public boolean toNotify() {
            return false;
        }

        @Override
        public void clean(final Context context) {
            //Delete user data shared preferences for all users except for current user
            //note: SharedPreferences file name is package name + "_preferences_" + username.hashCode()

            File sharedPrefsDir = new File(context.getFilesDir().getParentFile(), "shared_prefs");

            // Removes the preference file of every stored offline login except the signed-in
            // user's, then deletes the other users' docs databases and the login records.
            List<OffLineLogin> offLineLogins = OffLineLoginsHelper.getAll();
            for (OffLineLogin offLineLogin : offLineLogins) {
                final String authenticatedUserName = AppPrefs.get().getUserName();

                // The signed-in user is skipped so that their own preference file survives.
                if (ObjectsCompat.equals(authenticatedUserName, offLineLogin.getUsername()))
                    continue;

                // Example: package "com.example.app" and a username whose hashCode is 12345 give
                // "com.example.app_preferences_12345.xml"; a negative hash keeps its minus sign,
                // as in "com.example.app_preferences_-12345.xml".
                String prefsFileName =
                        String.format(Locale.getDefault(), "%s_%s_%d.xml", context.getPackageName(),
                                "preferences", offLineLogin.getUsername().hashCode());

                File sharedPrefsFile = new File(sharedPrefsDir, prefsFileName);
                // A login with no preference file on disk is passed over.
                if (sharedPrefsFile.exists()) {
                    sharedPrefsFile.delete();
                }
            }

            // clear all docs databases except the ones of the current user
            File dataLocation = new File(context.getFilesDir().getParentFile(), "databases");
            // Both current database file names are kept, whatever prefix they carry.
            String docsDatabaseFileName1 = DocsDataDatabase.getName(context);
            String docsDatabaseFileName2 = DocsMainDataRoomDatabase.getDatabase(context).getDatabaseFileName();

            // Splitting on a quoted dot keeps the text before ".db", so the prefix tested below is
            // "docs_data_".
            String[] docsDatabaseFileName3 = "docs_data.db".split(Pattern.quote("."));
            String[] docsDatabaseFileName4 = "docs_data.db".split(Pattern.quote("."));

            if (dataLocation.exists()) {
                for (File dbFile : dataLocation.listFiles()) {
                    // A file is deleted only if it is neither of the two current databases and its
                    // name starts with that prefix; for example "docs_data_77.db" goes unless it
                    // belongs to the current user, and files with any other prefix stay.
                    if (!docsDatabaseFileName1.equals(dbFile.getName())
                            && !docsDatabaseFileName2.equals(dbFile.getName())
                            && (dbFile.getName().startsWith(docsDatabaseFileName3[0] + "_")
                            || dbFile.getName().startsWith(docsDatabaseFileName4[0] + "_"))) {
                        dbFile.delete();
                    }
                }
            }

            // This runs last because the preference loop above still needed every login record.
            OffLineLoginsHelper.deleteAll();
        }
    },
    /**
     * Deletes all documents together with their links and attachments, resets the running
     * new-document requests, vacuums the database and switches off delta syncing.
     */
    DOCUMENTS(4, R.string.cache_type_documents) {
        @Override
        public boolean toNotify() {
            return true;
        }

        @Override
        public void clean(final Context context) {

            // delete document links
            Repositories.documentsLinksRepository().deleteAll();

            // delete attachments
            Repositories.getAttachmentsRepository().deleteAll();

            // delete documents
            Repositories.getDocumentsRepository().deleteAll();

            // update running new doc requests
            final List<NewDocRequest> requests = DocsRequestRepository.get(context).getRunningNewDocRequest();
            // Each running new-document request is set back to state id 1 with its reference and
            // error cleared, and all of them are written in one update call; when none are
            // running, nothing is written.
            if (!requests.isEmpty()) {
                final List<DocsRequest> toUpdateList = new ArrayList<>();
                for (NewDocRequest dr : requests) {
                    dr.setStateId(1);
                    dr.setReference(null);
                    dr.setStateError(null);
                    toUpdateList.add(dr);
                }
                if (!toUpdateList.isEmpty())
                    DocsRequestRepository.get(context).update(toUpdateList);
            }

            // free db storage space
            DocsMainDataRoomDatabase.getDatabase(context).vacuum();

            // delta sync to false, we will reload all
            DocsApplicationPreferences.get().setSyncDocsWithDeltas(false).save();
        }
    },
    /**
     * Works like DOCUMENTS, but removes only the documents the repository reports as remote, along
     * with their attachments, plus all pay orders and all document links.
     */
    REMOTE_DOCUMENTS(5, R.string.cache_type_remote_documents) {
        @Override
        public boolean toNotify() {
            return true;
        }

        @Override
        public void clean(final Context context) {

            // delete pay orders
            Repositories.getDocsPayOrdersRepository().deleteAll();

            // delete document links
            Repositories.documentsLinksRepository().deleteAll();

            // delete remote documents and remote signatures
            final List<Long> remoteDocumentsList = Repositories.getDocumentsRepository().getRemoteDocIds();
            // Ids are gathered into a set, so an id that repeats counts once within a batch.
            final Set<Long> remoteDocumentsSet = new HashSet<>();

            for (final Long docId : remoteDocumentsList) {
                remoteDocumentsSet.add(docId);

                // delete in batches of 50 ids
                if (remoteDocumentsSet.size() >= 50) {
                    final long[] toDeleteArray = ArrayUtils.toLongArray(remoteDocumentsSet);
                    Repositories.getAttachmentsRepository().deleteDocIdIn(toDeleteArray);
                    Repositories.getDocumentsRepository().deleteDocIdsIn(toDeleteArray);
                    remoteDocumentsSet.clear();
                }
            }

            // Flushes the remainder below 50; this is skipped when the count was an exact multiple
            // of 50 or when there were no ids at all.
            if (!remoteDocumentsSet.isEmpty()) {
                final long[] toDeleteArray = ArrayUtils.toLongArray(remoteDocumentsSet);
                Repositories.getAttachmentsRepository().deleteDocIdIn(toDeleteArray);
                Repositories.getDocumentsRepository().deleteDocIdsIn(toDeleteArray);
            }

            // update running new doc requests
            final List<NewDocRequest> requests = DocsRequestRepository.get(context).getRunningNewDocRequest();
            // Applies the same reset of running requests as DOCUMENTS, followed by the same vacuum
            // and delta-sync switch-off.
            if (!requests.isEmpty()) {
                final List<DocsRequest> toUpdateList = new ArrayList<>();
                for (NewDocRequest dr : requests) {
                    dr.setStateId(1);
                    dr.setReference(null);
                    dr.setStateError(null);
                    toUpdateList.add(dr);
                }
                if (!toUpdateList.isEmpty())
                    DocsRequestRepository.get(context).update(toUpdateList);
            }

            // free db storage space
            DocsMainDataRoomDatabase.getDatabase(context).vacuum();

            // delta sync to false, we will reload all
            DocsApplicationPreferences.get().setSyncDocsWithDeltas(false).save();
        }
    },
    /**
     * Deletes the current user's uncompressed and compressed form directories, all document types
     * and their field labels, then attaches an error to every new-document request that is not
     * completed.
     */
    DOCUMENTS_TYPES(6, R.string.cache_type_documents_types) {
        @Override
        public boolean toNotify() {
            return true;
        }

        @Override
        public void clean(final Context context) {

            // delete directory that contains uncompressed forms html files
            final String uncompressedDirectory =
                    QDocumentType.getUncompressedFormsPath(DocsApplicationPreferences.get().getAppPreferences().getUserId());
            // Both paths are built from the signed-in user id, so only that user's form files are
            // removed.
            final File uncompressedDirectoryFile = new File(uncompressedDirectory);
            FileUtils.deleteDir(uncompressedDirectoryFile);

            // delete all compressed form files
            final String compressedDirectoryJsonFile =
                    QDocumentType.getCompressedFormsPath(DocsApplicationPreferences.get().getAppPreferences().getUserId());
            final File compressedDirectoryFile = new File(compressedDirectoryJsonFile);
            FileUtils.deleteDir(compressedDirectoryFile);

            // delete document types
            Repositories.getDocTypesRepository().deleteAll();

            // delete document type field labels
            Repositories.getDocumentTypeFieldLabelRepository().deleteAll();

            // fail not completed new doc requests of removed document types
            final List<NewDocRequest> requests = DocsRequestRepository.get(context).getNotCompletedNewDocRequest();
            // Only the error text is set, formatted with each request's document type id; unlike
            // the resets in DOCUMENTS, the state id stays as it was.
            if (!requests.isEmpty()) {
                final List<DocsRequest> toUpdateList = new ArrayList<>();
                for (NewDocRequest dr : requests) {
                    dr.setStateError(String.format(context.getString(R.string.request_state_error_doc_type_sync),
                            dr.getDocTypeId()));
                    toUpdateList.add(dr);
                }
                if (!toUpdateList.isEmpty())
                    DocsRequestRepository.get(context).update(toUpdateList);
            }

            // free db storage space
            DocsMainDataRoomDatabase.getDatabase(context).vacuum();

        }
    },
    /**
     * FOLDERS, SCHEDULING and DOCS_SYNC_LOGS each clear whole tables and then vacuum; of the
     * three, only FOLDERS asks for notification.
     */
    FOLDERS(7, R.string.cache_type_folders) {
        @Override
        public boolean toNotify() {
            return true;
        }

        @Override
        public void clean(final Context context) {

            // clean containers
            Repositories.getContainersRepository().deleteAll();

            // free db storage space
            DocsMainDataRoomDatabase.getDatabase(context).vacuum();
        }
    },
    SCHEDULING(8, R.string.scheduling) {
        @Override
        public boolean toNotify() {
            return false;
        }

        @Override
        public void clean(final Context context) {

            // clean scheduling
            Repositories.getSchedulesRepository(context).deleteAll();
            Repositories.getSchedulesExecutionsRepository(context).deleteAll();

            // free db storage space
            DocsMainDataRoomDatabase.getDatabase(context).vacuum();
        }
    },
    DOCS_SYNC_LOGS(9, R.string.synchronization_logs) {
        @Override
        public boolean toNotify() {
            return false;
        }

        @Override
        public void clean(final Context context) {
            // clean sync logs
            Repositories.getDocsSyncLogsRepository(context).deleteAll();

            // free db storage space
            DocsMainDataRoomDatabase.getDatabase(context).vacuum();
        }
    },


    ;
    /**
     * Numeric id handed to the picker and returned by getId; the ids run from 1 to 9 in
     * declaration order.
     */
    private final int mId;
    /**
     * String resource for the label, resolved by getName and getText.
     */
    private final int mNameResId;

    CacheType(int id, int nameResId) {
        mId = id;
        mNameResId = nameResId;

    }

    /**
     * Widens the int id to the long that the picker interface expects.
     */
    @Override
    public long getItemId() {
        return mId;
    }

    /**
     * No category has an icon, so the picker shows text only and getImage returns null.
     */
    @Override
    public boolean hasImage() {
        return false;
    }

    @Override
    public Drawable getImage(Context context) {
        return null;
    }

    public int getId() {
        return mId;
    }

    public String getName(Context context) {
        return context.getString(mNameResId);
    }

    /**
     * getName resolves the label through the context it is given, while getText uses the
     * application instance and so works where no context is at hand.
     */
    @Override
    public String getText() {
        return QuatenusBaseApplication.get().getString(mNameResId);
    }

    /**
     * @return true if cleaning this cache type should be notified, otherwise false.
     */
    public abstract boolean toNotify();

    /**
     * Clean cache type data.
     */
    public abstract void clean(Context context);

}
