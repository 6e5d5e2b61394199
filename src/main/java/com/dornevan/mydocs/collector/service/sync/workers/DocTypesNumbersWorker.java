/*
 * Fetches from the server the print numbers held for this device's IMEI, for each document type
 * that uses them, and mirrors them into the shared local table. doWork reads the relevant type
 * ids, and download splits them into requests of at most MAX_DOC_TYPE_IDS distinct ids.
 * executeRequest reconciles each response with the stored rows and sends tracker events for new
 * and changed rows. mCount sums the rows received across all requests and feeds the finished
 * status text.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.shared.DocTypeNumberByImei;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.web.retrofit.xml.BaseXMLWebServices;
import com.dornevan.web.retrofit.xml.QuatenusXMLWebServices;
import com.dornevan.web.retrofit.xml.dal.GetDocumentTypePrintNumbersByImeiForMobileResponse;
import com.dornevan.web.retrofit.xml.envelope.GetDocumentTypePrintNumbersByImeiForMobile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class DocTypesNumbersWorker extends BaseSyncWorker {

    // Maximum number of doc type ids sent per request
    public static final int MAX_DOC_TYPE_IDS = 50;

    /**
     * Total rows received across all requests of one run; it starts at 0 for each worker instance.
     */
    private final AtomicInteger mCount;

    public DocTypesNumbersWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mCount = new AtomicInteger(0);
    }

    @Override
    protected String getGenericErrorMessage() {
        return getApplicationContext().getString(R.string.download_docs_types_numbers_status_error_title);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.d(DocTypesNumbersWorker.class.getSimpleName(), "doWork :: START");
        List<Integer> docTypeIds = Repositories.getDocTypesRepository().getUsePrintNumberByImeiDocTypesIds();
        // With no such types, or with errors already recorded, nothing is logged and the run still
        // reports success.
        if (!docTypeIds.isEmpty() && !hasErrorsOrStopped()) {
            long currentTimeMillis = System.currentTimeMillis();
            // Save waiting status
            addSyncLog(
                    super.getSyncStateItem(SyncStateFactory.RUNNING),
                    getApplicationContext().getString(R.string.download_docs_types_numbers_status_waiting_title), true
            );
            download(docTypeIds);
            // The finished status with the row count is written only if no error was recorded
            // during the requests.
            if (!hasErrors()) {
                String statusTitle = getApplicationContext().getResources().getQuantityString(
                        R.plurals.download_docs_types_numbers_status_quantity, mCount.get(), mCount.get()
                );
                addSyncLog(super.getSyncStateItem(SyncStateFactory.FINISHED), statusTitle, true);
            }
            log(
                    DocTypesNumbersWorker.class.getSimpleName(),
                    "[" + Thread.currentThread().getName() + "] downloadDocumentTypesNumers: "
                            + (System.currentTimeMillis() - currentTimeMillis) + " ms"
            );
        }
        LogUtils.d(DocTypesNumbersWorker.class.getSimpleName(), "doWork :: FINISH");
        return Result.success();
    }

    @SuppressWarnings("WeakerAccess")
    private void download(List<Integer> docTypeIds) {

        final String imei = DeviceUtils.getDeviceIMEI(getApplicationContext());
        final String token = AppPrefs.get().getToken().getToken();
        final QuatenusXMLWebServices.Endpoints quatenusEndpoints = QuatenusXMLWebServices.get();
        final BaseXMLWebServices.Executor executor = new BaseXMLWebServices.Executor.Builder()
                .useToken()
                .setWSListener(getWSResultListener())
                .build();
        // Being a set, repeated ids in the list are sent once per batch, and only distinct ids
        // count towards the limit.
        final Set<Integer> docTypeIdsSet = new HashSet<>();

        for (Integer docTypeId : docTypeIds) {

            if (hasErrorsOrStopped()) {
                break;
            }

            docTypeIdsSet.add(docTypeId);
            // Sends a full batch. For example, 120 distinct ids give two requests of 50 inside the
            // loop and a last one of 20 after it.
            if (docTypeIdsSet.size() == MAX_DOC_TYPE_IDS) {
                executeRequest(imei, ArrayUtils.join(",", ArrayUtils.toIntArray(docTypeIdsSet)), token, executor, quatenusEndpoints);
                docTypeIdsSet.clear();
            }
        }

        // The remainder is skipped if errors or a stop occurred during the loop.
        if (!hasErrorsOrStopped() && !docTypeIdsSet.isEmpty()) {
            executeRequest(imei, ArrayUtils.join(",", ArrayUtils.toIntArray(docTypeIdsSet)), token, executor, quatenusEndpoints);
        }
    }

    private void executeRequest(
            String imei,
            String docTypeIds,
            String token,
            BaseXMLWebServices.Executor executor,
            QuatenusXMLWebServices.Endpoints endpoints) {

        GetDocumentTypePrintNumbersByImeiForMobileResponse response = (GetDocumentTypePrintNumbersByImeiForMobileResponse) executor.exec(
                new DocTypesNumbersGetter(endpoints, imei, docTypeIds, token));

        // A null response or null rows counts as a failure and takes the error branch. An empty
        // row list counts as success and deletes nothing.
        if (response != null && response.getRows() != null) {
            List<GetDocumentTypePrintNumbersByImeiForMobileResponse.DocTypePrintNumberByImei> rows = response.getRows();
            // Adds this batch's row count to the running total.
            mCount.set(mCount.get() + rows.size());
            // Remote ids grouped by document type, remote rows by id, and the stored rows whose id
            // the server also returned.
            Map<Integer, Set<Long>> remoteDocTypesNumbersIdsMap = new HashMap<>();
            Map<Long, DocTypeNumberByImei> remoteDocTypesNumbersMap = new HashMap<>();
            Map<Long, DocTypeNumberByImei> localDocTypesNumbersMap = new HashMap<>();
            for (GetDocumentTypePrintNumbersByImeiForMobileResponse.DocTypePrintNumberByImei row : rows) {
                Set<Long> ids = remoteDocTypesNumbersIdsMap.get(row.getDocTypeId());
                if (ids == null) {
                    ids = new HashSet<>();
                }
                ids.add(row.getDocTypePrintNumberByImeiId());
                remoteDocTypesNumbersIdsMap.put(row.getDocTypeId(), ids);
                DocTypeNumberByImei docTypeNumberByImei = new DocTypeNumberByImei(row);
                remoteDocTypesNumbersMap.put(docTypeNumberByImei.getId(), docTypeNumberByImei);
            }
            // For each type, first remember which remote rows already exist locally, then delete
            // that type's local rows whose ids the server no longer returned. Types that came back
            // with no rows are absent from the map, so their local rows are left as they are.
            for (int docTypeId : remoteDocTypesNumbersIdsMap.keySet()) {
                Set<Long> remoteDocTypesNumbersIds = remoteDocTypesNumbersIdsMap.get(docTypeId);
                if (remoteDocTypesNumbersIds != null) {
                    long[] idsArray = ArrayUtils.toLongArray(remoteDocTypesNumbersIds);
                    for (DocTypeNumberByImei docTypeNumberByImei : Repositories.Shared.docTypeNumbersByImeiRepository().getAllIn(idsArray, docTypeId)) {
                        localDocTypesNumbersMap.put(docTypeNumberByImei.getId(), docTypeNumberByImei);
                    }
                    Repositories.Shared.docTypeNumbersByImeiRepository().deleteNotIn(idsArray, docTypeId);
                }
            }
            // Stores every remote row; the local last warning percentages captured in the maps
            // above are written back further down.
            Repositories.Shared.docTypeNumbersByImeiRepository().add(
                    remoteDocTypesNumbersMap.values().toArray(new DocTypeNumberByImei[0])
            );
            // Handle new generated lists
            Set<Long> generatedIdsSet = new HashSet<>(remoteDocTypesNumbersMap.keySet());
            // Ids that the server returned but that were not stored before this write are the new
            // rows, and each is reported as read.
            generatedIdsSet.removeAll(localDocTypesNumbersMap.keySet());
            for (Long generatedId : generatedIdsSet) {
                DocTypeNumberByImei generatedDocType = remoteDocTypesNumbersMap.get(generatedId);
                if (generatedDocType != null) {
                    DocsTrackerEventSender.sendDocTypePrintNumberRead(generatedDocType);
                }
            }
            // Groups the ids of previously stored rows by their local last warning percentage, so
            // each percentage needs one update call; for example, ids 7 and 9 at 80 become 80 →
            // {7, 9}.
            Map<Integer, Set<Long>> remoteLastWarningPercentagesIds = new HashMap<>();
            for (DocTypeNumberByImei docTypeNumberByImei : localDocTypesNumbersMap.values()) {
                if (docTypeNumberByImei.getLastWarningPercentage() != null) {
                    Set<Long> ids = remoteLastWarningPercentagesIds.get(docTypeNumberByImei.getLastWarningPercentage());
                    if (ids == null) {
                        ids = new HashSet<>();
                    }
                    ids.add(docTypeNumberByImei.getId());
                    remoteLastWarningPercentagesIds.put(docTypeNumberByImei.getLastWarningPercentage(), ids);
                }
                DocTypeNumberByImei remoteDocTypeNumberByImei = remoteDocTypesNumbersMap.get(docTypeNumberByImei.getId());
                if (remoteDocTypeNumberByImei != null) {
                    // An update event is sent only when the stored and remote rows differ by
                    // equals, passing the old row and then the new one.
                    if (!remoteDocTypeNumberByImei.equals(docTypeNumberByImei)) {
                        DocsTrackerEventSender.sendDocTypePrintNumberUpdated(docTypeNumberByImei, remoteDocTypeNumberByImei);
                    }
                }
            }
            // Writes the percentages captured before the bulk add back onto the same ids, one call
            // per percentage.
            for (int percentage : remoteLastWarningPercentagesIds.keySet()) {
                Set<Long> ids = remoteLastWarningPercentagesIds.get(percentage);
                if (ids != null && !ids.isEmpty()) {
                    Repositories.Shared.docTypeNumbersByImeiRepository().updateLastWarningPercentage(percentage, ArrayUtils.toLongArray(ids));
                }
            }
        } else {
            // Reports the generic error message for this sync part.
            getWSResultListener().onError(getGenericErrorMessage());
        }
    }

    @Override
    protected int getSyncTypeKey() {
        return SyncPartFactory.DOC_TYPES_NUMBERS;
    }

    /**
     * The request executeRequest sends, through DocTypesNumbersGetter, which forwards to it.
     */
    static Object getDocTypesNumbers(QuatenusXMLWebServices.Endpoints endpoints, String imei, String docTypeIds,
                                     String token, String executorToken) {
        // executorToken goes as the call's first argument, while the user token travels inside the
        // envelope with the IMEI and the comma-joined ids.
        return endpoints.getDocumentTypePrintNumbersByImeiForMobile(executorToken,
                new GetDocumentTypePrintNumbersByImeiForMobile(imei, docTypeIds, token));
    }
}
