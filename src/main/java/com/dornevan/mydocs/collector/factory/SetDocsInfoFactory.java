/*
 * Applies a value, passed as JSON text, to a document or to the stored documents for an integer
 * key, and reports whether it took effect. `newFrom` wraps the key in an anonymous
 * `DocsInfoExecutor` whose `execute` handles two keys. One key sets the document's container from
 * the containers repository when that container is authorised. The other changes a document state,
 * either in the documents repository by answer id or on the passed document. Other keys and
 * rejected input return false, and the outcome is logged under the "javascript" tag.
 */
package com.dornevan.mydocs.collector.factory;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.factory.BaseFactory;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.repository.ContainersRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crea objetos DocsInfoExecutor dependiendo de la clave
 * que se quiere ejecutar para establecer informacion del Documento
 */
public class SetDocsInfoFactory extends BaseFactory<Integer, SetDocsInfoFactory.DocsInfoExecutor> {
    private static final int CACHE_SIZE = 17;

    private SetDocsInfoFactory() {
        super(CACHE_SIZE);
    }

    /**
     * Each call returns a new factory.
     */
    public static SetDocsInfoFactory get() {
        return new SetDocsInfoFactory();
    }

    @Override
    protected DocsInfoExecutor newFrom(Integer key) {
        // A null key gives null; an unknown key gets an executor that matches no case and returns
        // false.
        if (key != null) {
            return new DocsInfoExecutor(key) {
                @Override
                public boolean execute(Context context, QDocument document, QDocumentType docType, String value) {
                    ApplicationPreferences.getInstance();
                    boolean result = false;


                    switch (getKey()) {
                        case Keys.CONTAINER_ID:
                            try {
                                JSONObject obj = new JSONObject(value);
                                // A missing or non-numeric `containerId` becomes -1. Any value of
                                // 0 or below, as in {} or {"containerId":0}, clears the document's
                                // container and returns false.
                                int containerId = obj.optInt(Keys.JSON.CONTAINER_ID, -1);

                                if (containerId <= 0) {
                                    document.setContainerId(null);
                                    document.setContainerDescription(null);
                                    break;
                                }

                                // Only a container found with `isAuthorized` equal to true is
                                // applied; an unknown or unauthorised id leaves the document
                                // unchanged and returns false.
                                DocContainer container = ContainersRepository.get(context).get(containerId);

                                if (container != null && container.isAuthorized() != null && container.isAuthorized()) {
                                    document.setContainerId(containerId);
                                    document.setContainerDescription(container.getDescription());
                                    result = true;
                                    break;
                                }

                                break;

                            } catch (JSONException e) {
                                // Malformed JSON is logged and the result stays false.
                                e.printStackTrace();
                                LogUtils.d("javascript", "setDocumentInfoValue(" + String.valueOf(key) + " , " + value + "):  JSON INVALIDO");
                            }
                            break;
                        case Keys.CHANGE_LOCAL_DOCUMENT_STATE:
                            try {
                                // `parseString` throws `JsonParseException` on malformed text, and
                                // `getAsJsonObject` throws `IllegalStateException` for a
                                // non-object; both are caught below.
                                JsonObject jObj = JsonParser.parseString(value).getAsJsonObject();

                                if (jObj == null) break;

                                String answerId = null;

                                if (jObj.has("answerId") && !jObj.get("answerId").isJsonNull()) answerId = jObj.get("answerId").getAsString();

                                String docState = null;

                                if (jObj.has("documentState") && !jObj.get("documentState").isJsonNull())
                                    docState = jObj.get("documentState").getAsString();

                                // The state must be exactly one character; "" or "AB" returns
                                // false without any change.
                                if (TextUtils.isEmpty(docState) || docState.length() != 1)
                                    break;

                                QDocStateEnum docStateEnum = QDocStateEnum.from(docState.charAt(0));

                                // A character that maps to `None` is rejected.
                                if (docStateEnum == QDocStateEnum.None)
                                    break;

                                if (!TextUtils.isEmpty(answerId))
                                {
                                    // With an answer id, only the stored row changes and
                                    // `document` is untouched; success needs at least one affected
                                    // row. Without one, only the passed document's state code is
                                    // set.
                                    int rowsAffected = Repositories.getDocumentsRepository().changeDocState(answerId, docStateEnum);

                                    if (rowsAffected <= 0) break;
                                }
                                else { document.setDocState(docStateEnum.getCode()); }

                                result = true;

                            } catch (JsonParseException | IllegalStateException e) {
                                LogUtils.printException(e);
                                Log.d("javascript", "SetDocumentInfo Key 2 error: invalid json<" + value + ">");
                            }
                            break;
                    }

                    // Logged for every key, with the final result.
                    Log.d("javascript", "SetDocumentInfo Key 2 done:" + result);

                    return result;
                }
            };
        }
        return null;
    }

    /**
     * Key codes callers pass, and the JSON field names read by `execute`.
     */
    private static final class Keys {
        private final static int CONTAINER_ID = 1;
        private final static int CHANGE_LOCAL_DOCUMENT_STATE = 2;

        private static class JSON {
            private static final String ANSWER_ID = "answerId";
            private static final String DOCUMENT_STATE = "documentState";
            private static final String CONTAINER_ID = "containerId";
        }
    }

    public static abstract class DocsInfoExecutor {
        private final int mKey;

        DocsInfoExecutor(int key) {
            mKey = key;
        }

        public int getKey() {
            return mKey;
        }

        /**
         * Returns true only when the value was applied.
         */
        public abstract boolean execute(Context context, QDocument document, QDocumentType docType, String value);
    }
}
