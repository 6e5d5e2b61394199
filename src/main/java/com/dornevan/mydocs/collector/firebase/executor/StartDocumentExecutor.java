/*
 * Handles a remote command that asks for a new document of a given type, either by queuing the
 * request or by creating the document and opening it in NewDocActivity. Parameters are an action
 * (0 insert, 1 only from MainDocsActivity, 2 now), a positive document type id, and an optional
 * 0/1 flag that defaults to 0. The whole command string is also parsed as a QuatenusMessageBody.
 * Every path that goes ahead stores a NewDocRequest in DocsRequestRepository, and when a document
 * is created the request carries its answer id as reference. When the required screen state is not
 * met, the execution is marked pending instead.
 */
package com.dornevan.mydocs.collector.firebase.executor;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.requests.NewDocRequest;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.dornevan.qosd.command.QOSDCommand;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.qosd.command.QOSDSystemCommandExecutor;
import com.ralrivik.dal.QuatenusMessageBody;

import java.util.Locale;
import java.util.Set;

public class StartDocumentExecutor extends QOSDSystemCommandExecutor {

    /**
     * Values of the first parameter; ACTION_NOW is also the upper bound of the range check.
     */
    private static final int ACTION_INSERT = 0;
    private static final int ACTION_EXECUTE_MAIN_ACTIVITY = 1;
    private static final int ACTION_NOW = 2;
    /**
     * Accepted parameter counts: two without the trailing flag, three with it.
     */
    private static final int PARAMS_COUNT_OLD = 2;
    private static final int PARAMS_COUNT_NEW = 3;

    public StartDocumentExecutor(Context context, QOSDCommand command) {
        super(context, command);
    }

    @Override
    protected boolean executeCommand(QOSDCommandExecutor.OnFinishListener listener, String[] parameters, String cmdStr) {
        // Example: ["0", "12"] and ["0", "12", "1"] pass, while one or four parameters fail. The
        // error always quotes three as the expected count.
        if (parameters == null || (parameters.length != PARAMS_COUNT_OLD && parameters.length != PARAMS_COUNT_NEW)) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_count), PARAMS_COUNT_NEW, parameters == null ? 0 : parameters.length));
            return false;
        }

        Gson gson = new Gson();
        // Parsed once from the full command string and passed to every NewDocRequest built below.
        QuatenusMessageBody messageBody = gson.fromJson(cmdStr, QuatenusMessageBody.class);

        // averiguamos o tipo de accion que se solicita...
        int intParam;
        try {
            intParam = Integer.parseInt(parameters[0]);
        } catch (NumberFormatException ex) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_int), PARAMS_COUNT_NEW, ACTION_INSERT, ACTION_NOW, parameters[0]));
            return false;
        }

        // non está entre os valores aceptables
        if (intParam < 0 || intParam > ACTION_NOW) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_int), PARAMS_COUNT_NEW, ACTION_INSERT, ACTION_NOW, String.valueOf(intParam)));
            return false;
        }

        // averiguamos o tipo de documento...
        int typeId = -1;
        try {
            typeId = Integer.parseInt(parameters[1]);
        } catch (NumberFormatException ex) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_int_bigger_zero), PARAMS_COUNT_NEW + 1, parameters[1]));
            return false;
        }

        // os códigos de tipo de documento son positivos
        if (typeId <= 0) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_int_bigger_zero), PARAMS_COUNT_NEW + 1, String.valueOf(typeId)));
            return false;
        }

        // terceiro parámetro opcional (0 ou 1), por defecto 0
        int value = -1;
        // With two parameters the flag defaults to 0; with three it is parsed. The range test
        // below applies to both cases, so its message only reads parameters[2] when a third
        // parameter exists.
        if (parameters.length == PARAMS_COUNT_OLD) {
            value = 0;
        } else if (parameters.length == PARAMS_COUNT_NEW) {
            try {
                value = Integer.parseInt(parameters[2]);
            } catch (NumberFormatException ex) {
                super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_int_bigger_zero), PARAMS_COUNT_NEW + 1, parameters[2]));
                return false;
            }
        }

        if (value < 0 || value > 1) {
            super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_invalid_parameters_int), PARAMS_COUNT_NEW, ACTION_INSERT, 1, parameters[2]));
            return false;
        }

        // buscamos o tipo de documento
        QDocumentType documentType = Repositories.getDocTypesRepository().get(typeId);
        // a activity visible decide se podemos crear o documento agora
        Set<Activity> resumedActivities = QuatenusBaseApplication.get().getResumedActivities();

        // A failed type lookup is not an error yet: ACTION_INSERT queues the request with a null
        // type, and the other actions report the miss after queuing it.
        switch (intParam) {
            case ACTION_INSERT:
                // Only stores the request, with no document created and no screen opened, so this
                // action succeeds whatever activity is shown.
                NewDocRequest request = new NewDocRequest(typeId, documentType, messageBody, value == 1);
                DocsRequestRepository.get(getContext()).add(request);
                break;

            case ACTION_EXECUTE_MAIN_ACTIVITY:
                // Runs only while the first resumed activity is MainDocsActivity; otherwise, or
                // with nothing resumed, the execution is marked pending and true is returned. This
                // check comes before the type check, so a missing type in that state gives pending
                // rather than an error.
                if (resumedActivities.isEmpty() || !(resumedActivities.iterator().next() instanceof MainDocsActivity)) {
                    super.setExecutionPending(true);
                    return true;
                }

                if (documentType == null) {
                    NewDocRequest requestAux = new NewDocRequest(typeId, documentType, messageBody, value == 1);
                    DocsRequestRepository.get(getContext()).add(requestAux);

                    super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_error_doc_type_not_found), typeId));
                    return false;
                }

                // creamos o documento no contedor actual
                int currentContainer = (int) DocsApplicationPreferences.get().getCurrentContainerId();
                // The current container id is cast to int. The label is "code: description", e.g.
                // "A1: Store", or null when the container is not found.
                DocContainer container = Repositories.getContainersRepository().get(currentContainer);
                String containerLabel = null;
                if (container != null) {
                    containerLabel = String.format(Locale.getDefault(), "%s: %s", container.getCode(), container.getDescription());
                }

                // The new document takes the repository's next row id and the current container.
                QDocument document = documentType.createNewDocument(
                        Repositories.getDocumentsRepository().getNextRowId(),
                        currentContainer,
                        containerLabel
                );
                long[] lonResult = Repositories.getDocumentsRepository().add(document);
                // Success needs exactly one id, and it must be positive. An empty, longer or null
                // result, or an id of 0, fails without queuing a request.
                if (lonResult == null || lonResult.length != 1 || lonResult[0] <= 0) {
                    super.setExecutionError(getContext().getString(R.string.qosd_command_error_cant_create_document));
                    return false;
                }

                // gardamos a referencia do documento na petición
                NewDocRequest requestMainAct = new NewDocRequest(typeId, documentType, messageBody, value == 1);
                // The request is stored only after the document exists, with the document's answer
                // id as its reference.
                requestMainAct.setReference(document.getDocAnswerId());
                DocsRequestRepository.get(getContext()).add(requestMainAct);

                // a activity funciona con docId
                Intent intentNewDoc = new Intent(getContext(), NewDocActivity.class);
                intentNewDoc.putExtra("QDocumentOpenId", document.getDocId());

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getContext());
                // addParentStack adds the parents declared for NewDocActivity in the manifest, so
                // going back from the document leads through them. The PendingIntent with request
                // code 0 and FLAG_UPDATE_CURRENT is sent at once to start that stack.
                stackBuilder.addParentStack(NewDocActivity.class);
                stackBuilder.addNextIntent(intentNewDoc);
                // triggered
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    resultPendingIntent.send();
                } catch (PendingIntent.CanceledException cExc) {
                    // A cancelled intent is only printed; the command still returns true although
                    // the screen may not open.
                    cExc.printStackTrace();
                }

                break;

            case ACTION_NOW:
                // Here the type is checked first: a missing type queues the request and fails even
                // when no activity is shown.
                if (documentType == null) {
                    NewDocRequest requestAux = new NewDocRequest(typeId, documentType, messageBody, value == 1);
                    DocsRequestRepository.get(getContext()).add(requestAux);

                    super.setExecutionError(String.format(Locale.getDefault(), getContext().getString(R.string.qosd_command_error_doc_type_not_found), typeId));
                    return false;
                }

                // Pending only while NewDocActivity is the first resumed activity. In any other
                // state, including no resumed activity, the document is created and opened now.
                if (!resumedActivities.isEmpty() && resumedActivities.iterator().next() instanceof NewDocActivity) {
                    super.setExecutionPending(true);
                    return true;
                }

                // creamos o documento no contedor actual
                int currentContainerAux = (int) DocsApplicationPreferences.get().getCurrentContainerId();
                // Same creation steps as the MainDocsActivity action, with one difference in the
                // result check.
                DocContainer containerAux = Repositories.getContainersRepository().get(currentContainerAux);
                String containerLabelAux = null;
                if (containerAux != null) {
                    containerLabelAux = String.format(Locale.getDefault(), "%s: %s", containerAux.getCode(), containerAux.getDescription());
                }

                QDocument documentPortas = documentType.createNewDocument(
                        Repositories.getDocumentsRepository().getNextRowId(),
                        currentContainerAux,
                        containerLabelAux
                );
                long[] lonResultAux = Repositories.getDocumentsRepository().add(documentPortas);
                // This check accepts more than one id as long as the first is positive, whereas
                // the other action needs exactly one.
                if (lonResultAux == null || lonResultAux.length < 1 || lonResultAux[0] <= 0) {
                    super.setExecutionError(getContext().getString(R.string.qosd_command_error_cant_create_document));
                    return false;
                }

                // gardamos a referencia do documento na petición
                NewDocRequest requestPortas = new NewDocRequest(typeId, documentType, messageBody, value == 1);
                requestPortas.setReference(documentPortas.getDocAnswerId());
                DocsRequestRepository.get(getContext()).add(requestPortas);

                // a activity funciona cun docId
                Intent intentNewDocAux = new Intent(getContext(), NewDocActivity.class);
                intentNewDocAux.putExtra("QDocumentOpenId", documentPortas.getDocId());

                TaskStackBuilder stackBuilderAux = TaskStackBuilder.create(getContext());
                stackBuilderAux.addParentStack(NewDocActivity.class);
                stackBuilderAux.addNextIntent(intentNewDocAux);

                // triggered
                PendingIntent resultPendingIntentAux = stackBuilderAux.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    resultPendingIntentAux.send();
                } catch (PendingIntent.CanceledException cExc) {
                    cExc.printStackTrace();
                }
                break;
        }

        return true;
    }
}
