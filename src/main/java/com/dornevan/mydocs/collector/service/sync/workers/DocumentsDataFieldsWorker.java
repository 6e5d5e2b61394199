package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.dornevan.dal.DocumentsDataFields;
import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.system.QuatenusSystem;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.web.retrofit.xml.BaseXMLWebServices;
import com.dornevan.web.retrofit.xml.QuatenusXMLWebServices;
import com.dornevan.web.retrofit.xml.dal.GetDocumentsDataFieldForMobileResponse;
import com.dornevan.web.retrofit.xml.envelope.GetDocumentsDataFieldForMobile;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper Worker that will sync the documents data fields for the currently active document containers.
 */
public class DocumentsDataFieldsWorker extends BaseSyncWorker {

    /**
     * Default Constructor
     *
     * @param appContext The application {@link Context}
     * @param params     Parameters to setup the internal state of this worker
     */
    public DocumentsDataFieldsWorker(@NonNull Context appContext,
                                     @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    protected String getGenericErrorMessage() {
        return getApplicationContext().getString(R.string.download_docs_data_fields_numbers_status_error_title);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.d(DocContainersWorker.class.getSimpleName(), "doWork :: START");
        // Starting job, needs to add a status to indicate that we are working
        addSyncLog(super.getSyncStateItem(SyncStateFactory.RUNNING), getApplicationContext().getString(R.string.download_docs_data_fields_numbers_status_waiting_title), true);

        // Null when nothing is stored yet, and then sent as 0 below.
        Long last = Repositories.getDocumentsDataFieldsRepository().getLastUpdateEpoch();
        int companyId = AppPrefs.get().getCompanyId();
        String token = AppPrefs.get().getUserToken().getToken();
        String language = QuatenusSystem.getCultureInfo();
        String timeZone = AppPrefs.get().getTimeZoneId();

        QuatenusXMLWebServices.Endpoints endpoints = QuatenusXMLWebServices.get();
        BaseXMLWebServices.Executor executor = new BaseXMLWebServices.Executor.Builder()
                .useToken()
                .setWSListener(getWSResultListener())
                .build();

        // All failures are reported inside executeRequest through the sync log or the listener.
        this.executeRequest(companyId, token, last != null ? last : 0l, language, timeZone, endpoints, executor);

        // Always success. Errors are reported through the listener and the sync log.
        return Result.success();
    }

    /**
     * Fetch the documents data fields for a specific company
     *
     * @param companyId    The company id
     * @param token        The user token
     * @param lastUpdate   The last update epoch
     * @param language     The language to receive the update in
     * @param timeZone     The users time zone
     * @param endpoints    The webservices endpoints to perform the calls
     * @param executor     The executor to perform the webservice calls
     */
    private void executeRequest(int companyId, @NonNull String token, long lastUpdate, @NonNull String language, @NonNull String timeZone, @NonNull QuatenusXMLWebServices.Endpoints endpoints, @NonNull BaseXMLWebServices.Executor executor) {
        // A null response, or one without rows, is treated as a failed call and reported through
        // the web service listener.
        GetDocumentsDataFieldForMobileResponse response = (GetDocumentsDataFieldForMobileResponse) executor.exec(
                new DocumentsDataFieldsGetter(endpoints, companyId, lastUpdate, language, timeZone, token));
        if(response != null && response.getRows() != null) {
            List<DocumentsDataFields> dataFields = response.getRows();
            if(dataFields != null) {
                // Each returned row's id is collected so stored rows with the same ids can be
                // removed first.
                final List<DocumentsDataFields> copy = new ArrayList<>(dataFields);
                List<Integer> idsToDelete = new ArrayList<>();
                for (DocumentsDataFields dataField: copy) {
                    idsToDelete.add(dataField.getDocumentDataFieldId());
                }
                // Deleting before inserting replaces rows that share an id. Stored rows the
                // response does not mention are kept.
                Repositories.getDocumentsDataFieldsRepository().deleteIds(ArrayUtils.toIntArray(idsToDelete));
                Repositories.getDocumentsDataFieldsRepository().insertList(copy);
                // The count shown comes from the server's total, not from the number of rows
                // received.
                addSyncLog(super.getSyncStateItem(SyncStateFactory.FINISHED),
                        getApplicationContext().getResources().getQuantityString(R.plurals.download_docs_data_fields_numbers_status_quantity, response.getTotalRows(), response.getTotalRows()),
                        true);
            } else {
                addSyncLog(super.getSyncStateItem(SyncStateFactory.ERROR), getGenericErrorMessage(), true);
            }
        } else {
            this.getWSResultListener().onError(getGenericErrorMessage());
        }
    }

    @Override
    protected int getSyncTypeKey() {
        return SyncPartFactory.DOCS_DATA_FIELDS;
    }

    /**
     * The request executeRequest sends, through DocumentsDataFieldsGetter, which forwards to it.
     */
    static Object getDocumentsDataFields(QuatenusXMLWebServices.Endpoints endpoints, int companyId, long lastUpdate,
                                         String language, String timeZone, String token, String executorToken) {
        return endpoints.getDocumentsDataFieldForMobile(executorToken,
                new GetDocumentsDataFieldForMobile(companyId, lastUpdate, language, timeZone, token));
    }
}
