package com.dornevan.mydocs.collector.database.room.entity;

import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Optional;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.utils.FileUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Entidade para armazenar pedidos de backup de documentos (update, delete)
 * e dos seus anexos.
 */
public class DocBackupRequest {

    /**
     * Leaves the id to the document: it becomes the document's answer id, or an empty string when
     * there is none, and no execution time or error is recorded.
     */
    public DocBackupRequest(QDocument document, List<DocAttachment> docAttachments, char actionType) {
        this(null, document, docAttachments, actionType, null, null);
    }

    /**
     * The id is chosen in priority order: first the document's answer id (set by setDocument),
     * then the id argument, then an empty string, so the id is never null after construction. For
     * example, a document with answer id "abc" and an id argument "x" give "abc", while a null
     * document and a null argument give "".
     */
    public DocBackupRequest(String id, QDocument document, List<DocAttachment> docAttachments, char actionType, Long executionEpochUtc, String executionError) {
        // A sequencia de set pode ser importante. Atribuir o document primeiro para evitar
        // que o seu id seja sobreposto no campo id.
        setDocument(document);
        if (this.id == null) {
            this.id = id;
            if (this.id == null) {
                this.id = "";
            }
        }
        // The caller's list is kept by reference, not copied, so the caller's later changes show
        // here and addAttachment writes into the caller's list.
        this.docAttachments = docAttachments;
        this.actionType = actionType;
        this.executionEpochUtc = executionEpochUtc;
        this.executionError = executionError;
    }

    /**
     * Set to the document's answer id whenever setDocument runs; setId can still change it
     * independently afterwards.
     */
    private String id; //document.docanswerid.

    @Expose
    private QDocument document;

    @Expose
    private List<DocAttachment> docAttachments;

    // Tipo de ação, valores em ActionType.
    private char actionType;

    /**
     * Boxed so it can be null; fromCursor always passes the primitive long it reads from the row.
     */
    private Long executionEpochUtc;
    private String executionError;

    /**
     * fromCursor reads these codes back from an integer column by casting, so the column holds the
     * character code, e.g. 85 for 'U' and 68 for 'D'.
     */
    protected static class ActionType
    {
        protected static final char UPDATE = 'U';
        protected static final char DELETE = 'D';
    }

    public QDocument getDocument() {
        return document;
    }

    /**
     * Replacing the document also overwrites the id with its answer id, and a null document sets
     * the id to null.
     */
    public void setDocument(QDocument document) {
        this.document = document;
        setId(Optional.fromNullable(document)
                .transform(QDocument::getDocAnswerId)
                .orNull());
    }

    /**
     * Returns false both when no saved file exists and when deletion fails, since File.delete
     * reports both the same way.
     */
    public boolean deleteSavedDocAttachments(){
        return new File(getDocAttachmentsPath()).delete();
    }

    /**
     * Any existing file is deleted first, so a null or empty list leaves no file. In that case the
     * result is whether an old file was deleted (false when there was none); with a non-empty list
     * it is the result of the write.
     */
    public boolean saveDocAttachments(){
        File f = new File(getDocAttachmentsPath());
        boolean ret = f.exists() && f.delete();
        if (docAttachments != null && !docAttachments.isEmpty()){
            // Creates the per-user directory on the first save for that user.
            if (!f.getParentFile().exists()){
                f.getParentFile().mkdirs();
            }
            // Grava os objetos DocAttachment no arquivo.
            String data = fromAttList(docAttachments);
            ret = FileUtils.saveByteArrayToFile(data.getBytes(StandardCharsets.UTF_8), f);
        }
        return ret;
    }

    /**
     * Loads from the saved file only when the in-memory list is null or empty; if no file exists,
     * the list is returned unchanged, null included.
     */
    public List<DocAttachment> getDocAttachments(){

        if (docAttachments == null || docAttachments.isEmpty()){
            loadSavedDocAttachments();
        }

        return docAttachments;
    }

    /**
     * Replaces the in-memory list with the file contents; the result says whether the file
     * existed, not whether it held any attachments.
     */
    public boolean loadSavedDocAttachments(){
        boolean ret = false;
        File f = new File(getDocAttachmentsPath());
        if (f.exists()){
            byte[] data = FileUtils.fileToBytes(f);
            docAttachments = toAttList(new String(data, StandardCharsets.UTF_8));
            ret = true;
        }

        return ret;
    }

    /**
     * The layout is <files dir>/DocBackupRequest/<last updating user id>/<answer id>; e.g. user 42
     * and answer id "abc" give .../DocBackupRequest/42/abc. The path depends on the document, not
     * on this request's id, so two requests for the same document and user share one file. It
     * throws if no document is set.
     */
    private String getDocAttachmentsPath(){
        File parent = QuatenusBaseApplication.get().getFilesDir();
        File child = new File(parent, "DocBackupRequest");
        child = new File(child, String.valueOf(getDocument().getLastUpdatedUserId()));
        child = new File(child, getDocument().getDocAnswerId());
        return child.getAbsolutePath();
    }

    public void setDocAttachments(List<DocAttachment> docAttachments) {
        this.docAttachments = docAttachments;
    }

    /**
     * Needs a non-null list, which may be the caller's own list.
     */
    public void addAttachment(DocAttachment attachment) {
        this.docAttachments.add(attachment);
    }

    public char getActionType() {
        return actionType;
    }

    public void setActionType(char actionType) {
        this.actionType = actionType;
    }

    public Long getExecutionEpochUtc() {
        return executionEpochUtc;
    }

    public void setExecutionEpochUtc(Long executionEpochUtc) {
        this.executionEpochUtc = executionEpochUtc;
    }

    public String getExecutionError() {
        return executionError;
    }

    public void setExecutionError(String executionError) {
        this.executionError = executionError;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemotePath(){
        return getRemotePath(document);
    }

    public boolean isDelete(){
        return this.getActionType() == DocBackupRequest.ActionType.DELETE;
    }

    public boolean isUpdate(){
        return this.getActionType() == DocBackupRequest.ActionType.UPDATE;
    }

    /**
     * Reads the user id from app preferences, which can differ from the document's last updating
     * user that the file and remote paths use.
     */
    public static int getCurrentUserId(){

        return AppPrefs.get().getUserId();
    }

    /**
     * Appends three encoded segments: last updating user id, answer id and last update epoch. For
     * example, 42, "abc" and 1700000000 give the segments 42/abc/1700000000. Because the epoch is
     * included, each update of the document gets a new remote path.
     */
    public static String getRemotePath(QDocument document){
        // O userid usado nesse retorno sera o do ultimo usuario que atualizou o doc.
        return new Uri.Builder()
                .appendPath(String.valueOf(document.getLastUpdatedUserId()))
                .appendPath(document.getDocAnswerId())
                .appendPath(String.valueOf(document.getLastUpdatedDateEpochUTC()))
                .build()
                .toString();
    }

    /**
     * The TypeToken keeps the element type, so toAttList gets DocAttachment objects back rather
     * than generic maps. This method and toAttList must use the same Gson settings for a saved
     * list to read back intact.
     */
    public static String fromAttList(List<DocAttachment> list){

        if (list == null) {
            return null;
        }

        String data = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create()
                .toJson(list, new TypeToken<List<DocAttachment>>() {
                }.getType());

        return data;
    }

    /**
     * Null input gives null output, matching fromAttList.
     */
    public static List<DocAttachment> toAttList(String data){

        if (data == null) {
            return null;
        }

        List<DocAttachment> list = new GsonBuilder()
                                        .enableComplexMapKeySerialization()
                                        .create()
                                        .fromJson(data, new TypeToken<List<DocAttachment>>() {}.getType());

        return list;
    }

    public static String fromDoc(QDocument doc){

        if (doc == null) {
            return null;
        }

        Type type = new TypeToken<QDocDataKey>() {}.getType();
        String data = new GsonBuilder()
                .registerTypeAdapter(type, new QDocDataKey.JSONAdapter())
                .enableComplexMapKeySerialization()
                .create()
                .toJson(doc, new TypeToken<QDocument>() {}.getType());

                return data;
    }

    public static QDocument toDoc(String data){

        if (data == null) {
            return null;
        }

        Type type = new TypeToken<QDocDataKey>() {}.getType();

        QDocument doc = new GsonBuilder()
                .registerTypeAdapter(type, new QDocDataKey.JSONAdapter())
                .enableComplexMapKeySerialization()
                .create()
                .fromJson(data, new TypeToken<QDocument>() {}.getType());

        return doc;
    }

    /**
     * Cria uma instância a partir do cursor.
     */
    public static DocBackupRequest fromCursor(Cursor cursor) {

        // Expects the cursor to be positioned on a row with these bk-prefixed columns;
        // getColumnIndex returns -1 for a column that is missing.
        String id = cursor.getString(cursor.getColumnIndex("bkId"));
        String htmlDocument = cursor.getString(cursor.getColumnIndex("bkDocument"));
        // The action is stored as an integer character code and cast back, e.g. 68 becomes 'D'.
        char actionType = (char) cursor.getInt(cursor.getColumnIndex("bkActionType"));
        long executionEpochUtc = cursor.getLong(cursor.getColumnIndex("bkExecutionEpochUtc"));
        String executionError = cursor.getString(cursor.getColumnIndex("bkExecutionError"));

        // If the stored document's JSON carries an answer id, it overrides bkId, following the
        // constructor's id order.
        DocBackupRequest entity = new DocBackupRequest(
                id,
                DocBackupRequest.toDoc(htmlDocument),
                null,
                actionType,
                executionEpochUtc,
                executionError);

        // Importante informar que o carregamento ocorrerá junto com o dado base,
        // ou seja, não será criado um controle de carga sob demanda.
        entity.loadSavedDocAttachments();

        return entity;
    }
}
