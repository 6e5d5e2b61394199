/*
 * Pairs a document type with the field labels configured for it. The constructor starts both as
 * non-null empty values, so readers get an empty type and an empty list until the setters replace
 * them. The getter returns the live list rather than a copy.
 */
package com.dornevan.docs.base.contract;

import com.dornevan.docs.base.database.entity.DocumentTypeFieldLabel;

import java.util.ArrayList;
import java.util.List;

public class QDocTypeAndDocTypeFieldLabels {
    private QDocumentType docType;
    private List<DocumentTypeFieldLabel> documentTypeFieldLabelList;

    public QDocTypeAndDocTypeFieldLabels() {
        docType = new QDocumentType();
        documentTypeFieldLabelList = new ArrayList<>();
    }

    public QDocumentType getDocType() {
        return docType;
    }

    public void setDocType(QDocumentType docType) {
        this.docType = docType;
    }

    public List<DocumentTypeFieldLabel> getDocumentTypeFieldLabelList() {
        return documentTypeFieldLabelList;
    }

    public void setDocumentTypeFieldLabelList(List<DocumentTypeFieldLabel> documentTypeFieldLabelList) {
        this.documentTypeFieldLabelList = documentTypeFieldLabelList;
    }
}
