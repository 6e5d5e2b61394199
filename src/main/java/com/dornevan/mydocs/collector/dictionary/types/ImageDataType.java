/*
 * Validates an image or signature field by the required check alone. Empty text fails when the
 * field is required, and any other text passes without its content being inspected.
 */
package com.dornevan.mydocs.collector.dictionary.types;

import android.text.TextUtils;

import com.dornevan.dal.DocumentsDataFields;
import com.dornevan.mydocs.collector.dictionary.protocol.DataFieldSpecification;
import com.dornevan.mydocs.collector.dictionary.utils.DataDictionaryError;

public class ImageDataType extends DataFieldSpecification {
    public ImageDataType(DocumentsDataFields documentsDataFields) {
        super(documentsDataFields);
    }

    @Override
    public DataDictionaryError executeValidator(String text, String value) {

        DataDictionaryError dataDictionaryError = new DataDictionaryError();

        setFieldName(value);

        dataDictionaryError.setErrorMessage(isRequired(text));

        // Only the required check can set a message here, so an error is marked FAILED unless the
        // status already held INVALID.
        if (!TextUtils.isEmpty(dataDictionaryError.getErrorMessage())) {

            if (!dataDictionaryError.getDataDictionaryErrorEnum().equals((DataDictionaryError.DataDictionaryErrorEnum.INVALID))) {

                dataDictionaryError.setDataDictionaryErrorEnum(DataDictionaryError.DataDictionaryErrorEnum.FAILED);
            }
        }

        return dataDictionaryError;
    }
}
