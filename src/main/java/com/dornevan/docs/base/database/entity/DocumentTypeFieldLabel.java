/*
 * Describes one field-label setting for a document type as a Room row: whether the field is
 * enabled and visible, a replacement label name, print position and size as text, notes, and a
 * link to a data field id. The class is a plain bean with a full constructor and a getter and
 * setter for each field. Apart from docTypeId, every field is a String, Boolean or Integer and so
 * may hold null.
 */
package com.dornevan.docs.base.database.entity;

import androidx.room.Entity;

/**
 * Keyed on documentFieldLabelId alone, so a label id is stored once whatever its document type.
 * Inserting the same id again hits Room's conflict handling.
 */
@Entity(tableName = "doc_type_field_label", primaryKeys = {"documentFieldLabelId"})
public class DocumentTypeFieldLabel {
    // This is a primitive and is not part of the key, so several rows may share one docTypeId.
    private int docTypeId;
    private Integer documentFieldLabelId;
    private String fieldId;
    // These are boxed flags where null means unset; unboxing a null from isEnabled or isVisible
    // into a boolean throws NullPointerException.
    private Boolean isEnabled;
    private Boolean isVisible;
    private String newFieldLabelName;
    private String printFieldPosition;
    private String printFieldSize;
    private String notes;
    // This is a nullable link to a data field; the entity annotation declares no foreign key for
    // it.
    private Integer documentDataFieldId;

    // The key and docTypeId default to -1. Two rows saved with these defaults share one key.
    public DocumentTypeFieldLabel() {
        // All fields other than docTypeId and the key are left null.
        this(-1, -1, null, null, null, null, null, null, null, null);
    }

    // Stores every argument as given with no checks, so a null key is accepted here.
    public DocumentTypeFieldLabel(int docTypeId, Integer documentFieldLabelId, String fieldId, Boolean isEnabled, Boolean isVisible, String newFieldLabelName, String printFieldPosition, String printFieldSize, String notes, Integer documentDataFieldId) {
        this.docTypeId = docTypeId;
        this.documentFieldLabelId = documentFieldLabelId;
        this.fieldId = fieldId;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.newFieldLabelName = newFieldLabelName;
        this.printFieldPosition = printFieldPosition;
        this.printFieldSize = printFieldSize;
        this.notes = notes;
        this.documentDataFieldId = documentDataFieldId;
    }

    public int getDocTypeId() {
        return docTypeId;
    }

    public void setDocTypeId(int docTypeId) {
        this.docTypeId = docTypeId;
    }

    public Integer getDocumentFieldLabelId() {
        return documentFieldLabelId;
    }

    public void setDocumentFieldLabelId(Integer documentFieldLabelId) {
        this.documentFieldLabelId = documentFieldLabelId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public Boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    public Boolean isVisible() {
        return isVisible;
    }

    public void setVisible(Boolean visible) {
        isVisible = visible;
    }

    public String getNewFieldLabelName() {
        return newFieldLabelName;
    }

    public void setNewFieldLabelName(String newFieldLabelName) {
        this.newFieldLabelName = newFieldLabelName;
    }

    public String getPrintFieldPosition() {
        return printFieldPosition;
    }

    public void setPrintFieldPosition(String printFieldPosition) {
        this.printFieldPosition = printFieldPosition;
    }

    public String getPrintFieldSize() {
        return printFieldSize;
    }

    public void setPrintFieldSize(String printFieldSize) {
        this.printFieldSize = printFieldSize;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getDocumentDataFieldId() {
        return documentDataFieldId;
    }

    public void setDocumentDataFieldId(Integer documentDataFieldId) {
        this.documentDataFieldId = documentDataFieldId;
    }
}
