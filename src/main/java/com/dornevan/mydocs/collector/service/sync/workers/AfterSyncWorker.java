/*
 * Runs after a sync to report results and tidy pending requests. It reads the sync logs grouped by
 * part and keeps one log per part id. It turns the logs of parts enabled in the input mask into
 * JSON, and sends them as a finished event plus an error event for failed ones. Between those
 * steps it resets running new-doc requests whose document is gone, and after a finished doc-types
 * part it prunes or clears not-completed requests. Last, it may start a roles download, and it
 * queues checkDeviceContainerAndLoadUsersAsync on a background task before returning success.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.dal.QuatenusDevice;
import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.requests.NewDocRequest;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.roles.utils.ProviderUtils;
import com.dornevan.roles.web.RolesDownloadTask;
import com.dornevan.utils.LogUtils;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.loaders.QuatenusDevicesFastLoader;
import com.ralrivik.ticket.loaders.QuatenusUsersTicketLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public class AfterSyncWorker extends Worker
{
    /**
     * Bitmask of sync parts that took part in this run; only logs of these parts are reported and
     * acted on.
     */
    private final int mSyncPartsMask;

    public AfterSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
        // The key is shared with BaseSyncWorker's request builder; a missing value gives 0, so no
        // part with a nonzero mask counts as active.
        mSyncPartsMask = getInputData().getInt(BaseSyncWorker.BUNDLE_SYNC_PART_MASK, 0);
    }

    @Override
    public Result doWork() {
        LogUtils.d(AfterSyncWorker.class.getSimpleName(), "doWork :: START");

        final JSONArray syncPartsWithErrorsJsonArray = new JSONArray();
        final JSONArray syncPartsJsonArray = new JSONArray();

        final SyncPartFactory syncPartFactory = new SyncPartFactory();
        // Keyed by sync part id, so a later log for the same id replaces an earlier one; read
        // again below for the DOC_TYPES part.
        final Map<Integer, DocsSyncLog> syncGroups = new HashMap<>();
        final List<DocsSyncLog> docsSyncLogs = Repositories.getDocsSyncLogsRepository().getLogsGroupedBySyncPart();

        if (!docsSyncLogs.isEmpty()) {
            for (final DocsSyncLog docsSyncLog : docsSyncLogs) {
                syncGroups.put(docsSyncLog.getSyncPartId(), docsSyncLog);
                final SyncPartFactory.Item syncPart = syncPartFactory.from(docsSyncLog.getSyncPartId());
                // Logs whose part id the factory doesn't know, or whose part is not in the mask,
                // are left out of both events.
                if (syncPart != null && isPartActive(syncPart.getMask())) {
                    // sync state 4: failed
                    if (4 == docsSyncLog.getSyncStateId()) {
                        syncPartsWithErrorsJsonArray.put(docsSyncLog.toJson());
                    }
                    // Every active part goes into the finished payload, failed ones included.
                    syncPartsJsonArray.put(docsSyncLog.toJson());
                }
            }
        }

        final List<NewDocRequest> newDocRequests = DocsRequestRepository.get(getApplicationContext()).getRunningNewDocRequest();

        if (!newDocRequests.isEmpty()) {
            final List<DocsRequest> docsRequestsToUpdate = new ArrayList<>();
            for (final NewDocRequest newDocRequest : newDocRequests) {
                // A running request is reset when it has no reference or no stored document
                // matches its reference: the state becomes 1 and reference and error are cleared.
                if (TextUtils.isEmpty(newDocRequest.getReference()) || Repositories.getDocumentsRepository().getCount(newDocRequest.getReference()) == 0) {
                    newDocRequest.setStateId(1);
                    newDocRequest.setReference(null);
                    newDocRequest.setStateError(null);
                    docsRequestsToUpdate.add(newDocRequest);
                }
            }

            if (!docsRequestsToUpdate.isEmpty()) {
                // All changed requests are written in one update call, and only when there is at
                // least one.
                DocsRequestRepository.get(getApplicationContext()).update(docsRequestsToUpdate);
            }
        }

        // NEW_DOC_REQUESTS_ERRORS
        final SyncPartFactory.Item newDocRequestsSyncPart = syncPartFactory.from(SyncPartFactory.DOC_TYPES);
        final DocsSyncLog newDocRequestsDocsSyncLog = syncGroups.get(SyncPartFactory.DOC_TYPES);
        // Only runs when doc types were part of this sync and its log ended in FINISHED, so the
        // local doc type table is current before it is used to judge requests.
        if (newDocRequestsSyncPart != null
                && isPartActive(newDocRequestsSyncPart.getMask())
                && newDocRequestsDocsSyncLog != null
                && SyncStateFactory.FINISHED == newDocRequestsDocsSyncLog.getSyncStateId())
        {
            final List<NewDocRequest> requestsQuery = DocsRequestRepository.get(getApplicationContext()).getNotCompletedNewDocRequest();
            if (!requestsQuery.isEmpty()) {
                final List<DocsRequest> requestsResolved = new ArrayList<>();
                final List<DocsRequest> requestsDeleted = new ArrayList<>();
                for (final NewDocRequest item : requestsQuery) {
                    final long boundDocType = item.getDocTypeId();
                    // The long id is narrowed to int for the lookup, keeping its low 32 bits. A
                    // request whose type is not stored locally is deleted and reported with its id
                    // formatted into the error message.
                    if (Repositories.getDocTypesRepository().get((int) boundDocType) == null) {
                        // delete new DOC requests with invalid Doc Types
                        requestsDeleted.add(item);
                        final String message = String.format(Locale.getDefault(),
                                getApplicationContext().getString(R.string.request_state_error_doc_type_sync),
                                boundDocType);
                        DocsTrackerEventSender.sendDocRequestError(message);
                    } else if (!TextUtils.isEmpty(item.getStateError())) {
                        item.setStateError(null);
                        requestsResolved.add(item);
                    }
                }

                if (!requestsResolved.isEmpty()) {
                    DocsRequestRepository.get(getApplicationContext()).update(requestsResolved);
                }

                if (!requestsDeleted.isEmpty()) {
                    DocsRequestRepository.get(getApplicationContext()).delete(requestsDeleted);
                }
            }
        }

        if (syncPartsWithErrorsJsonArray.length() > 0) {
            DocsTrackerEventSender.sendDocsSyncError(syncPartsWithErrorsJsonArray.toString(), null);
        }
        // Sent on every run, even when no part was active and the array is empty.
        DocsTrackerEventSender.sendDocsSyncFinished(syncPartsJsonArray.toString(), null);

        LogUtils.d(AfterSyncWorker.class.getSimpleName(), "doWork :: FINISH");

        if (!ProviderUtils.isDefaultProviderAvailable(getApplicationContext())) {
            new RolesDownloadTask(getApplicationContext(), null)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // Runs the container check and user load off this worker thread; doWork does not wait for
        // it, and its result does not affect the returned Result.
        BaseAsyncTask.execSimple(getApplicationContext(), this::checkDeviceContainerAndLoadUsersAsync, null);

        return Result.success();
    }

    /**
     * True only when every bit of part is set in the mask. Example: mask 6 (binary 110) with part
     * 4 gives 4 == 4, so true; with part 1 it gives 0, so false. A part of 0 always counts as
     * active.
     */
    private boolean isPartActive(final int part) {
        return (mSyncPartsMask & part) == part;
    }

    private boolean checkDeviceContainerAndLoadUsersAsync(final Context context) {
        final DocsApplicationPreferences docsPrefs = DocsApplicationPreferences.get();
        final ApplicationPreferences prefs = docsPrefs.getAppPreferences();

        boolean docsPrefsChanged = false;
        final int companyId = prefs.getCompanyId();
        final int deviceId = docsPrefs.getDeviceId();

        // The server is asked only when both ids are positive; otherwise the server step is
        // skipped and only the local container refresh and user load run.
        if (deviceId > 0 && companyId > 0) {
            final QuatenusWSUtils.OnWebServiceResultError resultListener = new QuatenusWSUtils.OnWebServiceResultError();
            final List<QuatenusDevice> quatenusDevices = new ArrayList<>();
            new QuatenusDevicesFastLoader(true, new int[]{companyId}, new int[]{deviceId}).load(context, prefs, quatenusDevices, resultListener);

            if (resultListener.isSuccess() && !quatenusDevices.isEmpty()) {
                for (final QuatenusDevice quatenusDevice : quatenusDevices) {
                    if (quatenusDevice.getDeviceId() == deviceId && quatenusDevice.getCompanyId() == companyId) {
                        // Only the first device matching both ids is used. A changed container id
                        // is saved, with 0 or less stored as null, and the cached code and
                        // description are cleared so the step below refills them.
                        if (!ObjectsCompat.equals(docsPrefs.getDeviceContainerId(), quatenusDevice.getContainerId())) {
                            docsPrefs.setDeviceContainerId((quatenusDevice.getContainerId() > 0) ? quatenusDevice.getContainerId() : null);
                            docsPrefs.setDeviceContainerCode(null);
                            docsPrefs.setDeviceContainerDescription(null);
                            docsPrefsChanged = true;
                        }
                        break;
                    }
                }
            }
        }

        final Integer deviceContainerId = docsPrefs.getDeviceContainerId();

        // Uses the id as updated above. If the container is stored locally, its code and
        // description are copied when either differs; if it is not found, the cleared values stay
        // null.
        if (deviceContainerId != null) {
            DocContainer deviceContainer = Repositories.getContainersRepository().get(deviceContainerId.intValue());
            if (deviceContainer != null
                    && (!ObjectsCompat.equals(deviceContainer.getCode(), docsPrefs.getDeviceContainerCode())
                        || !ObjectsCompat.equals(deviceContainer.getDescription(), docsPrefs.getDeviceContainerDescription())))
            {
                docsPrefs.setDeviceContainerCode(deviceContainer.getCode());
                docsPrefs.setDeviceContainerDescription(deviceContainer.getDescription());
                docsPrefsChanged = true;
            }
        }

        // Preferences are saved once, only if either step changed them.
        if (docsPrefsChanged) {
            docsPrefs.save();
        }

        // The user load runs on every call, whether or not the device lookup succeeded.
        new QuatenusUsersTicketLoader(prefs.getCompanyId())
                .load(QuatenusBaseApplication.get().getApplicationContext(),
                        prefs, false, true, false, null);

        return docsPrefsChanged;
    }
}
