/*
 * Prepares a sync run and then reports success whatever happens along the way. It first builds a
 * waiting sync-log row for each sync part whose mask bits are all set in the input mask. The
 * doc-type numbering row is added only when some doc type uses print number by IMEI. Legacy rows
 * are deleted and the new rows stored in one batch. Next, when no cipher password is stored, it
 * fetches an encrypted key from the company cloud settings and stores a re-encrypted copy. Last,
 * it refreshes the current user's display name and employee number from the user web service and
 * pings the server URL.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.crypt.QCrypt;
import com.dornevan.dal.CompanyQCloudSettings;
import com.dornevan.dal.QCloudSettings;
import com.dornevan.dal.QuatenusUser;
import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.UtilsForFlavor;
import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.security.AESManager;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.NetworkUtils;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.loaders.QuatenusUserTicketLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreSyncWorker extends Worker {
    
    /**
     * Bit mask read from the "BUNDLE_SYNC_PART_MASK" input, defaulting to 0 when the key is
     * missing; with 0, no part whose own mask is nonzero gets a row.
     */
    private final int mSyncPartsMask;
    
    public PreSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        
        mSyncPartsMask = getInputData().getInt(
                "BUNDLE_SYNC_PART_MASK", 0);
    }
    
    @NonNull
    @Override
    public Result doWork() {
        LogUtils.d(PreSyncWorker.class.getSimpleName(),
                "doWork :: START");
    
        DocsTrackerEventSender.sendDocsSyncStarted(null);
        
        // Rows are gathered here and written in one batch; entries can be null when getSyncLog
        // declines, and those are stripped before storing.
        final List<DocsSyncLog> logs = new ArrayList<>();
        
        final SyncPartFactory syncPartFactory = new SyncPartFactory();
        // Every row produced by this run uses this same waiting state.
        final SyncStateFactory.Item syncStateWaiting = new SyncStateFactory().from(SyncStateFactory.WAITING);
    
        SyncPartFactory.Item syncPart = syncPartFactory.from(SyncPartFactory.FOLDERS);
        if (syncPart != null && isPartActive(syncPart.getMask())) {
            logs.add(getSyncLog(syncPart, syncStateWaiting, null));
        }
    
        syncPart = syncPartFactory.from(SyncPartFactory.DOC_TYPES);
        if (syncPart != null && isPartActive(syncPart.getMask())) {
            logs.add(getSyncLog(syncPart, syncStateWaiting, null));
            // The numbering row is queued only when the repository counts at least one doc type
            // using print number by IMEI. Otherwise any existing numbering row is deleted right
            // here, because the batch write below only adds rows.
            if (Repositories.getDocTypesRepository().getUsePrintNumberByImeiDocTypesCount() > 0) {
                // The result of from() is not null-checked here; a null part makes getSyncLog
                // return null, which the null removal below strips.
                logs.add(getSyncLog(syncPartFactory.from(SyncPartFactory.DOC_TYPES_NUMBERS),
                        syncStateWaiting, null));
            } else {
                Repositories.getDocsSyncLogsRepository().deleteIn(new int[]{SyncPartFactory.DOC_TYPES_NUMBERS});
            }
        }
    
        syncPart = syncPartFactory.from(SyncPartFactory.DOC_TYPES_ATTACHMENTS);
        if (syncPart != null && isPartActive(syncPart.getMask())) {
            logs.add(getSyncLog(syncPart, syncStateWaiting, null));
        }
    
        syncPart = syncPartFactory.from(SyncPartFactory.DOCUMENTS);
        if (syncPart != null && isPartActive(syncPart.getMask())) {
            logs.add(getSyncLog(syncPart, syncStateWaiting, null));
        }
    
        syncPart = syncPartFactory.from(SyncPartFactory.DOCUMENTS_ATTACHMENTS);
        if (syncPart != null && isPartActive(syncPart.getMask())) {
            logs.add(getSyncLog(syncPart, syncStateWaiting, null));
        }
    
        syncPart = syncPartFactory.from(SyncPartFactory.DRAFTS);
        if (syncPart != null && isPartActive(syncPart.getMask())) {
            logs.add(getSyncLog(syncPart, syncStateWaiting, null));
        }
    
        syncPart = syncPartFactory.from(SyncPartFactory.SCHEDULES);
        if (syncPart != null && isPartActive(syncPart.getMask())) {
            logs.add(getSyncLog(syncPart, syncStateWaiting, null));
        }
    
        syncPart = syncPartFactory.from(SyncPartFactory.SCHEDULES_EXECUTIONS);
        if (syncPart != null && isPartActive(syncPart.getMask())) {
            logs.add(getSyncLog(syncPart, syncStateWaiting, null));
        }
    
        syncPart = syncPartFactory.from(SyncPartFactory.DOCS_DATA_FIELDS);
        if (syncPart != null && isPartActive(syncPart.getMask())) {
            logs.add(getSyncLog(syncPart, syncStateWaiting, null));
        }
        
        // Removes every null left by getSyncLog, for example when the worker was stopped mid-run
        // or a part lookup returned null.
        logs.removeAll(Collections.singleton(null));
        
        // With nothing to log, neither the legacy delete nor the add runs, so existing sync-log
        // rows stay as they are.
        if (!logs.isEmpty()) {
            // Clear all items from old version of sync
            Repositories.getDocsSyncLogsRepository().deleteIn(SyncPartFactory.LEGACY_IDS);
            // Store sync parts
            Repositories.getDocsSyncLogsRepository().add(logs);
        }
        
        // Fetch the database cipher key from the cloud settings when none is stored yet
        if (TextUtils.isEmpty(DocsApplicationPreferences.get().getCipherPassword())) {
            // settingsData and result act as output parameters, filled by the web-service call
            // below before its result is checked.
            final List<QCloudSettings> settingsData = new ArrayList<>();
            final QuatenusWSUtils.OnWebServiceResultError result = new QuatenusWSUtils.OnWebServiceResultError();
            // Asks for the setting with code "SQLCIPHER_KEY" for the stored company id.
            final CompanyQCloudSettings settings = new CompanyQCloudSettings("com.dornevan.tv",
                    AppPrefs.get().getCompanyId(),
                    "SQLCIPHER_KEY",
                    null, null);
    
            settings.getSettingWS(getApplicationContext(), AppPrefs.get(), settings.getCode(), null, true,
                    new int[]{settings.getCompanyId()}, settingsData, result);
            // Goes on only for a successful call whose first entry has data; otherwise the
            // password stays empty and the fetch is tried again on the next run.
            if (result.isSuccess() && !settingsData.isEmpty() && !TextUtils.isEmpty(settingsData.get(0).getData())) {
                try {
                    // Decrypts the entry's data with AESManager.decryptBase64WithHeader, using the
                    // arguments 16 and 16 as given. It then passes the plain value to
                    // QCrypt.RSA.Base64.encrypt together with "SQLCIPHER_KEY" and stores the
                    // output as the cipher password.
                    DocsApplicationPreferences.get().setCipherPassword(
                            QCrypt.RSA.Base64.encrypt("SQLCIPHER_KEY",
                                    AESManager.decryptBase64WithHeader(settingsData.get(0).getData(),
                                            16,
                                            16)));
                    
                    // Saved before UtilsForFlavor is notified, so the notification follows a
                    // persisted value.
                    DocsApplicationPreferences.get().save();
    
                    UtilsForFlavor.onCipherPasswordUpdated();
                } catch (final Exception ex) {
                    LogUtils.printException(ex);
                }
            }
        }
    
    
        final QuatenusWSUtils.OnWebServiceResultError result = new QuatenusWSUtils.OnWebServiceResultError();
        // Loads users for the stored user id and name; result reports whether the call succeeded.
        final ArrayList<QuatenusUser> data = new QuatenusUserTicketLoader(AppPrefs.get().getUserId(),
                AppPrefs.get().getUserName()).load(QuatenusBaseApplication.get(), AppPrefs.get(),
                true, true, result);
        if (result.isSuccess()) {
            // Only the first entry whose id equals the stored user id is applied. If none matches,
            // or the call failed, the stored display name and employee number stay unchanged.
            for (final QuatenusUser item : data) {
                if (item.getUserId() == AppPrefs.get().getUserId()) {
                    AppPrefs.get().setUserDisplayName(item.getName());
                    AppPrefs.get().setEmployeeNumber(item.getEmployeeNumber());
                    break;
                }
            }
        }
    
        LogUtils.d(PreSyncWorker.class.getSimpleName(),
                "doWork :: FINISH");
    
        // The ping's outcome is ignored and does not change the returned result.
        NetworkUtils.pingWithTimeout(AppPrefs.get().getUrl(), 5000L);
        
        // Success is returned regardless of how the cipher fetch, user load or ping went.
        return Result.success();
    }
    
    /**
     * Logs a "part :: state" line, with " :: error" appended when errorText is nonempty, through
     * BaseSyncWorker.log, then builds the row. It returns null if the part or state is null, or if
     * the worker is stopped and the state id is not 4.
     */
    private DocsSyncLog getSyncLog(@Nullable SyncPartFactory.Item syncPart,
            @Nullable SyncStateFactory.Item syncState,
            @Nullable String errorText) {
        if (syncPart == null || syncState == null || (isStopped() && syncState.getId() != 4)) {
            return null;
        }
        
        final StringBuilder logSb = new StringBuilder();
        logSb.append(syncPart.getDescription());
        logSb.append(" :: ");
        logSb.append(syncState.getDescription());
        
        if (!TextUtils.isEmpty(errorText)) {
            logSb.append(" :: ").append(errorText);
        }
        
        BaseSyncWorker.log(BaseSyncWorker.class.getSimpleName(), logSb.toString());
        
        return new DocsSyncLog(syncPart.getId(), syncState.getId(), errorText);
    }
    
    /**
     * True only when every bit of the part's mask is also set in the input mask. With input
     * 0b0110, part 0b0100 gives 0b0100, which is equal, so it is active; part 0b1000 gives 0, so
     * it is not. A part mask of 0 always counts as active.
     */
    private boolean isPartActive(final int atomyPartId) {
        return (mSyncPartsMask & atomyPartId) == atomyPartId;
    }
}
