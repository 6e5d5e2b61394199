/*
 * Runs as a WorkManager job that syncs document drafts for the current user through Dropbox, in
 * both directions. doWork first calls getDropboxManagers, which reads personal and company cloud
 * settings from a web service and keeps only keys of type DROPBOX. With the first manager,
 * executeBackupRequests replays every locally queued backup request as a zip upload or folder
 * delete. downloadDrafts then walks each manager's user folder and imports newer remote drafts
 * into the local documents and attachments repositories, swapping rows through temporary negative
 * ids. Counts from both steps feed the final sync-log message, and the static helpers enqueue,
 * cancel or query the single unique work chain named after this class.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dornevan.dal.CompanyQCloudSettings;
import com.dornevan.dal.QCloudSettings;
import com.dornevan.dal.UserCompanyQCloudSettings;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.docs.base.utils.QGsonUtils;
import com.dornevan.docs.base.utils.WorkManagerUtils;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.dal.Key;
import com.dornevan.mydocs.collector.database.room.entity.DocBackupRequest;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.DocBackupRequestRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.mydocs.collector.web.dropbox.DropBoxManager;
import com.dornevan.mydocs.collector.web.dropbox.DropboxContentHasher;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.QObjects;
import com.dornevan.utils.ZipCompressor2;
import com.dornevan.web.QuatenusWSUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class DocDraftsWorker extends BaseSyncWorker {

    /**
     * Enqueues only when isPending reports nothing waiting, so repeated triggers do not restart a
     * run that is already queued.
     */
    public static void startIfNotPending(Context context) {
        if (!isPending(context)) {
            start(context);
        }
    }

    /**
     * Cancels by unique-work name, which start also uses, so only this class's chain is affected.
     */
    public static void cancel(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(DocDraftsWorker.class.getSimpleName());
    }

    /**
     * REPLACE means calling this directly drops any queued or running instance of the same unique
     * work and starts a fresh one; startIfNotPending avoids that.
     */
    public static void start(Context context) {
        OneTimeWorkRequest syncBulk = new OneTimeWorkRequest.Builder(DocDraftsWorker.class)
                .addTag(DocDraftsWorker.class.getSimpleName())
                .build();

        WorkManager.getInstance(context)
                .beginUniqueWork(DocDraftsWorker.class.getSimpleName(), ExistingWorkPolicy.REPLACE, syncBulk).enqueue();
    }


    /**
     * Blocks the calling thread on the WorkManager future until the work infos are known. If that
     * wait fails or is interrupted, the stack trace is printed and false is returned, so a failed
     * query counts as not pending.
     */
    public static boolean isPending(Context context) {
        String simpleName = DocDraftsWorker.class.getSimpleName();

        ListenableFuture<List<WorkInfo>> collectionListenableFuture =
                WorkManager.getInstance(context)
                        .getWorkInfosForUniqueWork(simpleName);

        List<WorkInfo> workInfos;
        try {
            workInfos = collectionListenableFuture.get();
            return WorkManagerUtils.isAnyWorkInfoPending(workInfos);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        LogUtils.d(simpleName, simpleName + " :: isRunning :: false");
        return false;
    }


    /**
     * Same blocking query as isPending but checks for a running state. Any failure to read the
     * work infos also yields false.
     */
    public static boolean isRunning(Context context) {

        String simpleName = DocDraftsWorker.class.getSimpleName();

        ListenableFuture<List<WorkInfo>> collectionListenableFuture =
                WorkManager.getInstance(context)
                        .getWorkInfosForUniqueWork(simpleName);

        List<WorkInfo> workInfos;
        try {
            workInfos = collectionListenableFuture.get();
            return WorkManagerUtils.isAnyWorkInfoRunning(workInfos);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        LogUtils.d(simpleName, simpleName + " :: isRunning :: false");
        return false;
    }

    public DocDraftsWorker(
            @NonNull Context appContext,
            @NonNull WorkerParameters params
    ) {
        super(appContext, params);
    }


    @Override
    protected String getGenericErrorMessage() {

        return getApplicationContext().getString(R.string.download_docs_types_status_error_title);
    }

    /**
     * Tags this worker's sync-log entries with the drafts sync type.
     */
    @Override
    protected int getSyncTypeKey() {
        return SyncPartFactory.DRAFTS;
    }

    /**
     * Always returns success, even when fetching the settings fails; errors are reported only
     * through addSyncLog entries, and hasErrors decides whether the finished message is written.
     */
    @NonNull
    @Override
    public Result doWork() {

        LogUtils.d(DocDraftsWorker.class.getSimpleName(), "doWork :: START");

        int processed = 0;
        int exported = 0;
        int imported = 0;

        long startTime = System.currentTimeMillis();

        {
            // Marks the sync as running with a waiting message before the blocking settings
            // request starts.
            addSyncLog(super.getSyncStateItem(SyncStateFactory.RUNNING), getApplicationContext().getString(R.string.download_docs_drafts_download_status_waiting_title), true);

            log(DocDraftsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] syncDrafts: start");

            // The pair carries the managers and the shared web-service error object; the managers
            // list may be empty even when the error reports success.
            Pair<List<DropBoxManager>, QuatenusWSUtils.OnWebServiceResultError> p = getDropboxManagers(getApplicationContext());

            List<DropBoxManager> dropBoxManagers = p.first;
            QuatenusWSUtils.OnWebServiceResultError error = p.second;
            // A settings failure skips both upload and download and logs the service error as an
            // ERROR state.
            if (error.isSuccess()) {
                if (dropBoxManagers.size() > 0) {
                    ZipCompressor2 compressor = new ZipCompressor2();
                    Gson gson = QGsonUtils.getDraftsGson();

                    log(DocDraftsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] syncDrafts: executing backup requests");
                    addSyncLog(super.getSyncStateItem(SyncStateFactory.RUNNING), getApplicationContext().getString(R.string.download_docs_drafts_download_status_running_title), true);

                    // Uploads use only the first manager, which is the personal key when one
                    // exists and otherwise the company key, given the order in getDropboxManagers.
                    int[] exportedCounts = executeBackupRequests(dropBoxManagers.get(0), gson, compressor);
                    processed = exportedCounts[0];
                    exported = exportedCounts[1];

                    log(DocDraftsWorker.class.getSimpleName(), String.format(Locale.US, "[%s] syncDrafts: executed backup requests: %d/%d", Thread.currentThread().getName(), exportedCounts[0], exportedCounts[1]));

                    log(DocDraftsWorker.class.getSimpleName(), String.format(Locale.US, "[%s] syncDrafts: downloading drafts", Thread.currentThread().getName()));

                    // Downloads go through every manager, so drafts stored under both the personal
                    // and the company account are imported.
                    imported += downloadDrafts(dropBoxManagers, gson, compressor);

                    log(DocDraftsWorker.class.getSimpleName(), String.format(Locale.US, "[%s] syncDrafts: downloaded drafts: %d", Thread.currentThread().getName(), imported));

                }

                else {
                    log(DocDraftsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] syncDrafts: No dropbox api token");
                }
            } else {
                log(DocDraftsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] syncDrafts: " + error.getError());
                addSyncLog(super.getSyncStateItem(SyncStateFactory.ERROR), error.getError(), true);
            }

            // Imported drafts count toward both totals. Example: 3 requests processed, 2 uploaded
            // and 4 imported give processed 7 and exported 6.
            processed += imported;
            exported += imported;
        }


        // The plural form is chosen by exported, and the message receives processed then exported
        // as its format arguments.
        if (!hasErrors()) {
            String message = getApplicationContext().getResources().getQuantityString(R.plurals.download_docs_drafts_download_status_quantity_max, exported, processed, exported);
            addSyncLog(super.getSyncStateItem(SyncStateFactory.FINISHED), message, true);
        }

        log(DocDraftsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] syncDrafts: " + (System.currentTimeMillis() - startTime) + " ms");

        LogUtils.d(DocDraftsWorker.class.getSimpleName(), "doWork :: FINISH");
        return Result.success();
    }

    /**
     * Both settings calls write into the same error object, so a failure in either one leaves it
     * unsuccessful, and in that case no key is parsed. Personal settings are read before company
     * settings, which fixes the order of the returned managers.
     */
    public static Pair<List<DropBoxManager>, QuatenusWSUtils.OnWebServiceResultError> getDropboxManagers(Context context) {
        ArrayList<QCloudSettings> settings_ws_personal = new ArrayList<>();
        ArrayList<QCloudSettings> settings_ws_company = new ArrayList<>();

        QuatenusWSUtils.OnWebServiceResultError onWebServiceResultError = new QuatenusWSUtils.OnWebServiceResultError();

        List<DropBoxManager> dropBoxManagerList = new ArrayList<>();
        {
            String code = "docs_draft_save_key";
            String description = null;
            String defaultData = null;

            UserCompanyQCloudSettings us = new UserCompanyQCloudSettings(context.getPackageName(), code, description, defaultData);
            CompanyQCloudSettings cs = new CompanyQCloudSettings(context.getPackageName(), AppPrefs.get().getCompanyId(), code, description, defaultData);

            // Both lookups use the fixed setting code and limit the query to the current company
            // id from AppPrefs.
            us.getSettingWS(context, AppPrefs.get(), us.getCode(), null, true, new int[]{AppPrefs.get().getCompanyId()}, settings_ws_personal, onWebServiceResultError);
            cs.getSettingWS(context, AppPrefs.get(), cs.getCode(), null, true, new int[]{AppPrefs.get().getCompanyId()}, settings_ws_company, onWebServiceResultError);

            if (onWebServiceResultError.isSuccess()) {
                getApiKey(context, settings_ws_personal, dropBoxManagerList);
                getApiKey(context, settings_ws_company, dropBoxManagerList);
            }
        }

        return Pair.create(dropBoxManagerList, onWebServiceResultError);
    }

    /**
     * Only the first setting in the list is considered. Its data must be JSON for a Key of type
     * DROPBOX; malformed JSON is swallowed and simply adds no manager.
     */
    private static void getApiKey(Context context, List<QCloudSettings> cloudSettings, List<DropBoxManager> dropBoxManagerList) {
        if (!cloudSettings.isEmpty()) {
            QCloudSettings qCloudSettings = cloudSettings.get(0);
            if (qCloudSettings.getData() != null) {
                Key key;
                String apiKey = null;
                try {
                    key = new Gson().fromJson(qCloudSettings.getData(), Key.class);
                    if (key.isType("DROPBOX")) {
                        apiKey = key.getKey();
                    }

                } catch (JsonSyntaxException ignored) {
                }

                // apiKey stays null for other key types or parse failures, so those settings
                // contribute nothing.
                if (apiKey != null) {
                    dropBoxManagerList.add(new DropBoxManager(context.getPackageName(), apiKey));
                }
            }
        }
    }

    /**
     * Returns the number of drafts inserted locally across all managers. It stops early when
     * hasErrorsOrStopped turns true, and counts only imports whose document and all attachments
     * were written.
     */
    private int downloadDrafts(List<DropBoxManager> dropBoxManagers, Gson draftsGson, ZipCompressor2 zipCompressor2) {
        Type type = new TypeToken<DocBackupRequest>() {
        }.getType();

        // An empty parent resolves the child against the filesystem root on Android, so user id 42
        // lists the remote folder "/42"; each entry in it is a folder named by a document answer
        // id.
        File devicePath = new File("", String.valueOf(DocBackupRequest.getCurrentUserId()));

        int downloadDocuments = 0;
        for (DropBoxManager dropBoxManager : dropBoxManagers) {
            List<Metadata> files = dropBoxManager.listFiles(devicePath.getAbsolutePath());
            int size = files.size();

            //check device if documents already exist

            Set<String> idsInDropbox = new HashSet<>();
            final Iterator<Metadata> iterator = files.iterator();

            while (iterator.hasNext()) {
                Metadata metadata = iterator.next();
                idsInDropbox.add(metadata.getName());
            }
            // Folder names already returned by getAnswersIdIn are removed, so only names unknown
            // to the local repository are processed below.
            Set<String> storedIds = new HashSet<>(Repositories.getDocumentsRepository().getAnswersIdIn(idsInDropbox));
            idsInDropbox.removeAll(storedIds);

            int index = 0;
            // The stop check runs before each folder, so a cancelled worker leaves the remaining
            // folders untouched.
            while (!hasErrorsOrStopped() && index < size) {
                Metadata metadata = files.get(index);
                String folderDocumentId = metadata.getName();
                if (idsInDropbox.contains(folderDocumentId)) {

                    List<Metadata> drafts = dropBoxManager.listFiles(metadata.getPathDisplay());
                    int size_drafts = drafts.size();

                    if (size_drafts > 0) {
                        // Keeps ".zip" and ".zip.bk" files and sorts names in descending
                        // case-insensitive order, so the largest epoch name comes first.
                        List<Metadata> sortedDrafts = FluentIterable.from(drafts).filter(draft -> draft != null &&

                                zipExtension(draft)

                        )

                                .toSortedList((o1, o2) -> o2.getName().compareToIgnoreCase(o1.getName()));

                        Metadata newestMetadata = sortedDrafts.isEmpty() ? null : sortedDrafts.get(0);

                        // A leftover backup sorts above its own zip because it is longer with the
                        // same prefix. Example: "500.zip.bk" and "500.zip" sort in that order, and
                        // since the first starts with the second's name, "500.zip" is chosen
                        // instead.
                        if (sortedDrafts.size() > 1) {
                            if (newestMetadata.getName().endsWith(".bk")) {
                                if (
                                        !sortedDrafts.get(1).getName().endsWith(".bk")
                                                && sortedDrafts.get(0).getName().startsWith(sortedDrafts.get(1).getName())
                                ) {
                                    newestMetadata = sortedDrafts.get(1);
                                }
                            }
                        }

                        final Pair<byte[], String> rawPair;
                        if (newestMetadata != null && newestMetadata.getName().contains(".zip")) {

                            // The draft file name before ".zip" must be a number; it is the epoch
                            // the draft was saved with.
                            String name = newestMetadata.getName().substring(0, newestMetadata.getName().lastIndexOf(".zip"));

                            // Long.MIN_VALUE marks a failed parse, and such drafts are skipped by
                            // the check below.
                            long epoch = Long.MIN_VALUE;
                            try {
                                epoch = Long.parseLong(name);
                            } catch (NumberFormatException ignored) {
                            }

                            if (epoch > Long.MIN_VALUE) {
                                // The local document, if any, gives the last-updated epoch that
                                // the remote draft must exceed; without one the floor is
                                // Long.MIN_VALUE, so any parsed remote epoch wins.
                                DocumentWithLinks documentWithLinks = Repositories.getDocumentsRepository().get(folderDocumentId);

                                QDocument qDocument = documentWithLinks == null ? null : documentWithLinks.getDocument();

                                //checking if document has been updated on the current device
                                long lastModifiedEpoch = Optional.fromNullable(qDocument)
                                        .transform(QDocument::getLastUpdatedDateEpochUTC)
                                        .or(Long.MIN_VALUE);

                                //comparing remote epoch to local  epoch
                                if (epoch > lastModifiedEpoch) {
                                    //get zip to bytes
                                    byte[] response = dropBoxManager.downloadFile(newestMetadata.getPathDisplay());

                                    // An empty download is ignored without touching local data or
                                    // the remote file.
                                    if (response.length > 0) {

                                        List<Pair<byte[], String>> rawPairs = zipCompressor2.unzip(response);

                                        if (rawPairs.size() > 0) {
                                            // Only the first zip entry is read, and its name must
                                            // be the same epoch with ".json", e.g. "500.zip" must
                                            // contain "500.json".
                                            rawPair = rawPairs.get(0);

                                            byte[] bytes = rawPair.first;
                                            String fileName = rawPair.second;
                                            if (bytes != null && bytes.length > 0 && fileName != null && fileName.contains(".json") && QObjects.equals(name, fileName.substring(0, fileName.lastIndexOf(".json")))) {
                                                //create draft
                                                String json = new String(bytes, StandardCharsets.UTF_8);

                                                // The draft JSON is parsed into the same
                                                // DocBackupRequest shape that executeBackupRequest
                                                // uploads.
                                                DocBackupRequest request = draftsGson.fromJson(json, type);

                                                // Validation chains four checks: a document is
                                                // present, its answer id equals the folder name, its
                                                // attachment map size equals the request's
                                                // attachment list size, and its last-updated epoch
                                                // equals the file-name epoch.
                                                boolean isValid = request != null && request.getDocument() != null;
                                                isValid = isValid && QObjects.equals(request.getDocument().getDocAnswerId(), folderDocumentId);

                                                //check same attachment number
                                                int remoteAttachmentsSize = isValid
                                                        ? Optional.fromNullable(request.getDocument().getDocAttachments())
                                                        .transform(Map::size)
                                                        .or(0)
                                                        : 0;

                                                int requestAttachmentsSize = isValid
                                                        ? Optional.fromNullable(request.getDocAttachments())
                                                        .transform(List::size)
                                                        .or(0)
                                                        : 0;

                                                isValid = isValid && remoteAttachmentsSize == requestAttachmentsSize;

                                                isValid = isValid && epoch == request.getDocument().getLastUpdatedDateEpochUTC();

                                                // An invalid draft is deleted from Dropbox, so the
                                                // next run falls back to the next file in that
                                                // folder.
                                                if (isValid) {

                                                    // A negative, time-based id parks the existing local
                                                    // rows out of the way while the draft is inserted,
                                                    // so they can be restored on failure.
                                                    long updateDocId = -System.currentTimeMillis();

                                                    boolean success = false;
                                                    // With a local document, both the document row and
                                                    // all of its attachments must move to the temporary
                                                    // id; a partial attachment move counts as failure.
                                                    if (qDocument != null) {
                                                        //move the local document aside while importing
                                                        success = Repositories.getDocumentsRepository().updateDocId(qDocument.getDocId(), updateDocId) > 0;

                                                        if (success) {
                                                            success = Repositories.getAttachmentsRepository().updateDocId(qDocument.getDocId(), updateDocId) == qDocument.getDocAttachments().size();
                                                        }
                                                    } else {

                                                        // With no local document, the draft gets the negated
                                                        // next row id, and each attachment is pointed at the
                                                        // same id before insertion.
                                                        long nextRowId = Repositories.getDocumentsRepository().getNextRowId();
                                                        request.getDocument().setDocId(-nextRowId);

                                                        //update attachments docId
                                                        int attachmentsCount = Optional.fromNullable(request.getDocAttachments())
                                                                .transform(List::size)
                                                                .or(0);

                                                        if (attachmentsCount > 0) {
                                                            for (DocAttachment docAttachment : request.getDocAttachments()) {
                                                                docAttachment.setDocId(-nextRowId);
                                                            }
                                                        }

                                                        success = true;
                                                    }

                                                    // The insert succeeds only if the document insert
                                                    // returns ids and, when there are attachments, the
                                                    // attachment insert returns one id per attachment.
                                                    if (success) {
                                                        //insert
                                                        success = Repositories.getDocumentsRepository().add(request.getDocument()).length > 0;

                                                        if (success) {
                                                            int attachmentsCount = Optional.fromNullable(request.getDocAttachments())
                                                                    .transform(List::size)
                                                                    .or(0);

                                                            if (attachmentsCount > 0) {
                                                                success = Repositories.getAttachmentsRepository()
                                                                        .add(request.getDocAttachments()).length == request.getDocAttachments().size();
                                                            }
                                                        }

                                                        if (success) {
                                                            downloadDocuments++;
                                                        }
                                                    }

                                                    // On success the parked rows are deleted; on failure
                                                    // they are moved back to their original id, undoing
                                                    // the swap.
                                                    if (qDocument != null) {
                                                        if (success) {
                                                            //clean
                                                            Repositories.getDocumentsRepository().delete(updateDocId);

                                                            Repositories.getAttachmentsRepository().deleteDocIdIn(new long[]{updateDocId});
                                                        } else {
                                                            //restore local document
                                                            Repositories.getDocumentsRepository().updateDocId(updateDocId, qDocument.getDocId());

                                                            Repositories.getAttachmentsRepository().updateDocId(updateDocId, qDocument.getDocId());
                                                        }
                                                    } else if (!success) {
                                                        // A failed fresh import removes whatever was
                                                        // inserted under the negative id, so no half-written
                                                        // draft remains.
                                                        Repositories.getDocumentsRepository().delete(request.getDocument().getDocId());

                                                        Repositories.getAttachmentsRepository().deleteDocIdIn(new long[]{request.getDocument().getDocId()});
                                                    }
                                                } else {
                                                    //not valid
                                                    //clean dropbox file
                                                    dropBoxManager.deleteFile(newestMetadata.getPathDisplay());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                index++;
            }
        }

        return downloadDocuments;
    }

    /**
     * Matches on the display path, so a file counts as a draft only by its ".zip" or ".zip.bk"
     * suffix.
     */
    private boolean zipExtension(Metadata metadata) {
        return metadata.getPathDisplay().endsWith(".zip") || metadata.getPathDisplay().endsWith(".zip.bk");
    }

    /**
     * Returns {processed, succeeded}. Each queued request is deleted after success, or stored
     * again with the time and error of the attempt, and the loop stops between requests once
     * hasErrorsOrStopped is true. A null or empty cursor returns {0, 0}.
     */
    private int[] executeBackupRequests(DropBoxManager dropBoxManager, Gson draftsGson, ZipCompressor2 zipCompressor2) {

        int processed = 0;
        int succeeded = 0;

        DocBackupRequestRepository docBackupRequestRepository = Repositories.getDocBackupRequestRepository(getApplicationContext());

        try (Cursor cursor = docBackupRequestRepository.getAll()) {
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    do {

                        processed++;

                        DocBackupRequest backupRequest = DocBackupRequest.fromCursor(cursor);

                        Pair<Boolean, String> executionResult = executeBackupRequest(backupRequest, dropBoxManager, draftsGson, zipCompressor2, null);

                        // Success needs both a true flag and no error text; an upload that reports
                        // an error string is kept for a later run even when the flag is true.
                        if (executionResult.first && executionResult.second == null) {
                            //success
                            succeeded++;

                            docBackupRequestRepository.delete(backupRequest);
                        } else {
                            //failed - store execution error
                            String error = executionResult.second;

                            // The failed request is written back through insert with its execution
                            // time and error, so it stays queued for the next run.
                            backupRequest.setExecutionEpochUtc(System.currentTimeMillis());
                            backupRequest.setExecutionError(error);
                            docBackupRequestRepository.insert(backupRequest);
                        }
                    } while (!hasErrorsOrStopped() && cursor.moveToNext());
                }
            }
        }

        return new int[]{processed, succeeded};
    }

    /**
     * @return second value is error
     */
    private Pair<Boolean, String> executeBackupRequest(DocBackupRequest backupRequest, DropBoxManager dropBoxManager, Gson draftsGson, ZipCompressor2 zipCompressor2, DropboxContentHasher dropboxContentHasher) {

        // Starts as true, so a delete request whose remote zip does not exist returns success with
        // no error and is removed from the queue.
        boolean success = true;
        String error = null;

        // The remote path has no extension; the draft is stored as "<path>.zip", with a one-slot
        // backup at "<path>.zip.bk", and the zip holds a single "<last path segment>.json" entry.
        String path = backupRequest.getRemotePath();

        //Model content
        File jsonFile = new File(path + ".json");
        String lookupPath = path + ".zip";
        String backupPath = lookupPath + ".bk";

        // The existence check on the current zip decides both whether a backup rename is needed
        // and whether a delete request has anything to remove.
        Metadata fileMetadata = dropBoxManager.getFileMetadata(lookupPath);

        if (backupRequest.isUpdate() || (backupRequest.isDelete() && fileMetadata != null)) {
            if (backupRequest.isUpdate()) {
                //ZIP File
                //rename with ".bk" extension

                byte[] zip = zipCompressor2.zip(draftsGson.toJson(backupRequest, DocBackupRequest.class).getBytes(StandardCharsets.UTF_8), jsonFile.getName());

                //just rename with extension
                boolean isFileRenamed = false;
                // An existing zip is renamed to the backup slot, after clearing any stale backup,
                // so a failed upload can be rolled back.
                if (fileMetadata != null) {

                    Metadata backupFileMetadata = dropBoxManager.getFileMetadata(backupPath);
                    if (backupFileMetadata != null) {
                        dropBoxManager.deleteFile(backupPath);
                    }

                    isFileRenamed = dropBoxManager.renameFile(lookupPath, backupPath).first;
                }

                boolean isFileUploaded;
                InputStream body = new ByteArrayInputStream(zip);

                // The upload result gives metadata on success and an error message, which becomes
                // this method's error value.
                final Pair<FileMetadata, String> uploadResponse = dropBoxManager.uploadFile(body, lookupPath);

                try {
                    body.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                error = uploadResponse.second;
                isFileUploaded = uploadResponse.first != null;

                if (isFileUploaded) {
                    // After a good upload the backup is deleted, and that delete result becomes
                    // the outcome, so a failed backup delete marks the request failed.
                    if (isFileRenamed) {
                        //deleting renamed file
                        isFileUploaded = dropBoxManager.deleteFile(backupPath);
                    }

                    //success - cleaning dropbox folder from previous files
                    List<Metadata> files = dropBoxManager.listFiles(jsonFile.getParentFile().getAbsolutePath());

                    // All other files in the draft's folder are deleted, keeping only the new zip
                    // and its backup path, so the folder holds a single current draft.
                    if (files.size() > 1) {

                        Iterable<Metadata> remove = FluentIterable.from(files)
                                .filter(metadata -> metadata != null &&
                                        !QObjects.equals(metadata.getPathDisplay(), lookupPath) &&
                                        !QObjects.equals(metadata.getPathDisplay(), backupPath)
                                ).toList();

                        for (Metadata metadata : remove) {
                            dropBoxManager.deleteFile(metadata.getPathDisplay());
                        }
                    }
                } else {
                    //clean
                    dropBoxManager.deleteFile(lookupPath);
                    // On a failed upload the partial zip is removed and the previous version is
                    // renamed back from the backup slot.
                    if (isFileRenamed) {
                        //restore backup file
                        dropBoxManager.renameFile(backupPath, lookupPath);
                    }
                }

                success = isFileUploaded;
            } else if (backupRequest.isDelete()) {
                //delete object folder
                success = dropBoxManager.deleteFile(jsonFile.getParentFile().getAbsolutePath());
            } else {
                //do nothing
                success = false;
            }
        }

        return Pair.create(success, error);
    }
}
