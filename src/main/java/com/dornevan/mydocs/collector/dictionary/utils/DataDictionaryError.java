/*
 * Mutable holder for the result of one data-dictionary check: the field id, the dictionary id, a
 * message, and an outcome of OK, FAILED or INVALID, all read and changed through plain getters and
 * setters.
 */
package com.dornevan.mydocs.collector.dictionary.utils;

public class DataDictionaryError {

    private String fieldId;
    private String dictionaryId;
    private String errorMessage;
    private DataDictionaryErrorEnum dataDictionaryErrorEnum;

    /**
     * The no-argument form starts as OK with every string field null, so a new instance reports
     * success until a setter changes it.
     */
    public DataDictionaryError() {
        this.dataDictionaryErrorEnum = DataDictionaryErrorEnum.OK;
    }

    public DataDictionaryError(String fieldId, String dictionaryId, String errorMessage, DataDictionaryErrorEnum dataDictionaryErrorEnum) {
        this.fieldId = fieldId;
        this.dictionaryId = dictionaryId;
        this.errorMessage = errorMessage;
        this.dataDictionaryErrorEnum = dataDictionaryErrorEnum;
    }


    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public DataDictionaryErrorEnum getDataDictionaryErrorEnum() {
        return dataDictionaryErrorEnum;
    }

    public void setDataDictionaryErrorEnum(DataDictionaryErrorEnum dataDictionaryErrorEnum) {
        this.dataDictionaryErrorEnum = dataDictionaryErrorEnum;
    }

    /**
     * There are three outcomes, and only OK is set by default; the other two come only from the
     * full constructor or the setter.
     */
    public enum DataDictionaryErrorEnum {OK, FAILED, INVALID}
}
