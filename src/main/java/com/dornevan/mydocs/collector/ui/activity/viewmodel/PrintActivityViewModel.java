/*
 * Holds the state of a print run across configuration changes. It keeps the document ids to print
 * as LiveData, an action code and a document count that both stay -1 until set, and the successful
 * ids and failure messages keyed by id. It also tracks the document and type being processed.
 * Everything is plain getters and setters apart from the null guard in getDocIds.
 */
package com.dornevan.mydocs.collector.ui.activity.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintActivityViewModel extends AndroidViewModel {
    private MutableLiveData<List<Long>> docIds;
    private int action;
    private int documentsCount;
    private List<Long> sucessDocIds;
    /**
     * One message per document id. Adding the same id again replaces its earlier message.
     */
    private Map<Long, String> failDocIds;
    private QDocument processingDocument;
    private QDocumentType processingDocumentType;

    public PrintActivityViewModel(@NonNull Application application) {
        super(application);
        this.docIds = new MutableLiveData<>();
        this.docIds.setValue(new ArrayList<>());
        this.action = -1;
        this.documentsCount = -1;
        this.sucessDocIds = new ArrayList<>();
        this.failDocIds = new HashMap<>();
        this.processingDocument = null;
        this.processingDocumentType = null;
    }

    public MutableLiveData<List<Long>> getDocIdsLive() {
        return this.docIds;
    }

    /**
     * When the LiveData holds null, the fresh list returned is not stored, so additions to it are
     * not kept.
     */
    @NonNull
    public List<Long> getDocIds() {
        List<Long> docIdsValue = this.docIds.getValue();
        if (docIdsValue == null) {
            docIdsValue = new ArrayList<>();
        }
        return docIdsValue;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getDocumentsCount() {
        return documentsCount;
    }

    public void setDocumentsCount(int documentsCount) {
        this.documentsCount = documentsCount;
    }

    public List<Long> getSucessDocIds() {
        return sucessDocIds;
    }

    /**
     * Appends without checking, so the same id can appear more than once.
     */
    public void addSucessDocId(Long docId) {
        this.sucessDocIds.add(docId);
    }

    public Map<Long, String> getFailDocIds() {
        return failDocIds;
    }

    public void addFailDocIds(Long docId, String message) {
        this.failDocIds.put(docId, message);
    }

    public QDocument getProcessingDocument() {
        return processingDocument;
    }

    public void setProcessingDocument(QDocument processingDocument) {
        this.processingDocument = processingDocument;
    }

    public QDocumentType getProcessingDocumentType() {
        return processingDocumentType;
    }

    public void setProcessingDocumentType(QDocumentType processingDocumentType) {
        this.processingDocumentType = processingDocumentType;
    }
}
