/*
 * Validates a checkbox field, where the entered text must be the string "true" for the field to
 * pass.
 */
package com.dornevan.mydocs.collector.dictionary.types;

import android.text.TextUtils;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.DocumentsDataFields;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.dictionary.protocol.DataFieldSpecification;
import com.dornevan.mydocs.collector.dictionary.utils.DataDictionaryError;

import java.util.Locale;

public class BooleanDataType extends DataFieldSpecification {

    public BooleanDataType(DocumentsDataFields documentsDataFields) {

        super(documentsDataFields);
    }

    @Override
    public DataDictionaryError executeValidator(String text, String value) {

        String errorMessage;

        DataDictionaryError dataDictionaryError = new DataDictionaryError();

        // The second argument becomes the name used in every message below.
        setFieldName(value);

        errorMessage = isRequired(text);

        // Boolean.parseBoolean accepts only "true", ignoring case. So "", "false", "yes" or null
        // set the not-checked message even when the field is not required.
        if (TextUtils.isEmpty(errorMessage) && !Boolean.parseBoolean(text)) {

            errorMessage = String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.is_checked_error_message), getFieldName());
        }

        dataDictionaryError.setErrorMessage(errorMessage);

        // Any error not already marked INVALID is marked FAILED, and nothing in this class marks
        // INVALID.
        if (!TextUtils.isEmpty(dataDictionaryError.getErrorMessage())) {

            if (!dataDictionaryError.getDataDictionaryErrorEnum().equals((DataDictionaryError.DataDictionaryErrorEnum.INVALID))) {

                dataDictionaryError.setDataDictionaryErrorEnum(DataDictionaryError.DataDictionaryErrorEnum.FAILED);
            }
        }

        return dataDictionaryError;
    }
}
