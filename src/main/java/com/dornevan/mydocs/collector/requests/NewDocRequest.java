/*
 * Represents a request to create a new document, stored through the DocsRequest base with the
 * document type id kept in a JSON params string. The mail-based constructor fills the base with
 * the NEW_DOCUMENT action, the PENDING state, the current time for both timestamps, and the
 * sender, subject and message fields of the mail. getDocTypeId parses that JSON back out.
 */
package com.dornevan.mydocs.collector.requests;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.utils.LogUtils;
import com.ralrivik.dal.QuatenusMessageBody;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDocRequest extends DocsRequest {
    private static final String KEY_DOC_TYPE_ID = "docTypeId";
    private static final long DEFAULT_DOC_TYPE_ID = -1;

    public NewDocRequest() {
        super();
    }

    public NewDocRequest(DocsRequest request) {
        super(request);
    }

    /**
     * The mail must be non-null because its getters are called while building the super call; a
     * null document is allowed and leaves the type name null.
     */
    public NewDocRequest(int docTypeId, QDocumentType document, QuatenusMessageBody mail, boolean instantNotify) {
            super(RequestActionFactory.NEW_DOCUMENT, RequestStateFactory.PENDING, null, null, null, System.currentTimeMillis(), System.currentTimeMillis(),
                    mail.getFromUserName(), document == null ? null : document.getDocTypeName(), mail.getFromUserId(), instantNotify, mail.getSubject(), mail.getMessageId(), mail.isSystemQOSD());

            // The type could not be resolved, so the request is marked with an error that names
            // the requested id, e.g. docTypeId 7 is formatted into the error text.
            if(document == null) {
                setStateError(String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.request_state_error_doc_type_sync), docTypeId));
            }

            // The id is stored even when the document is null, so getDocTypeId still returns it
            // later.
            JSONObject json = new JSONObject();
            try {
                json.put(KEY_DOC_TYPE_ID, docTypeId);
            } catch (JSONException e) {
                LogUtils.printException(e, true);
            }
            setJsonParams(json.toString());

    }

    /**
     * Returns -1 when the key is missing, and also when the params text fails to parse; in that
     * case the parse error is logged.
     */
    public long getDocTypeId() {
        long docTypeId = DEFAULT_DOC_TYPE_ID;
        try {
            JSONObject json = new JSONObject(getJsonParams());
            docTypeId = json.optLong(KEY_DOC_TYPE_ID, DEFAULT_DOC_TYPE_ID);
        } catch (JSONException e) {
            LogUtils.printException(e, true);
        }
        return docTypeId;
    }
}
