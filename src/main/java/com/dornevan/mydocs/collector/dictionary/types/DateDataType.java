/*
 * Validates a date field. After the required check, non-empty text must match one of three date
 * layouts and parse strictly in the layout it matched. A strict parse failure marks the result
 * INVALID, and other errors are marked FAILED.
 */
package com.dornevan.mydocs.collector.dictionary.types;

import android.text.TextUtils;
import android.util.Log;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.DocumentsDataFields;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.dictionary.protocol.DataFieldSpecification;
import com.dornevan.mydocs.collector.dictionary.utils.DataDictionaryError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateDataType extends DataFieldSpecification {

    public DateDataType(DocumentsDataFields documentsDataFields) {

        super(documentsDataFields);
    }

    @Override
    public DataDictionaryError executeValidator(String text, String value) {

        String errorMessage;

        DataDictionaryError dataDictionaryError = new DataDictionaryError();

        setFieldName(value);

        errorMessage = isRequired(text);

        // An optional field with empty text is not checked as a date.
        if (TextUtils.isEmpty(errorMessage) && !TextUtils.isEmpty(text) && !isValidDate(text, dataDictionaryError)) {

            // The message uses value, which equals the field name set above.
            errorMessage = String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.is_date_valid_error_message), value);
        }

        dataDictionaryError.setErrorMessage(errorMessage);

        if (!TextUtils.isEmpty(dataDictionaryError.getErrorMessage())) {

            if (!dataDictionaryError.getDataDictionaryErrorEnum().equals((DataDictionaryError.DataDictionaryErrorEnum.INVALID))) {

                dataDictionaryError.setDataDictionaryErrorEnum(DataDictionaryError.DataDictionaryErrorEnum.FAILED);
            }
        }

        return dataDictionaryError;
    }

    /**
     * Returns true only when a pattern matches and the strict parse succeeds. Text matching no
     * pattern returns false without touching the error status.
     */
    public boolean isValidDate(String inDate, DataDictionaryError dataDictionaryError) {

        boolean mIsValid;
        SimpleDateFormat simpleDateFormat;
        mIsValid = false;
        simpleDateFormat = null;

        // Patterns are tried in order, so text that fits both slash layouts is read month first.
        // "05/06/2024" is May 6, while "13/05/2024" fails the first pattern and is read as 13 May.
        if (inDate.matches("^(0[1-9]|1[0-2])/" + "(1[0-9]|0[1-9]|3[0-1]|2[0-9])/" + "[0-9]{4}$")) {

            simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        }

        else if (inDate.matches("^(1[0-9]|0[1-9]|3[0-1]|2[0-9])/" + "(0[1-9]|1[0-2])/" + "[0-9]{4}$")) {

            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        }

        else if (inDate.matches("^[0-9]{4}-" + "(0[1-9]|1[0-2])-" + "(1[0-9]|0[1-9]|3[0-1]|2[0-9])$")) {

            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }

        if (simpleDateFormat != null) {
            try {

                // The patterns bound each part but do not check the day against its month.
                // Parsing is made strict, so "02/31/2024" fails instead of rolling over.
                simpleDateFormat.setLenient(false);
                simpleDateFormat.parse(inDate);
                mIsValid = true;

            } catch (ParseException e) {

                e.printStackTrace();
                Log.d(DataFieldSpecification.class.getName(), e.getMessage());
                // Marking INVALID here keeps executeValidator from replacing the status with
                // FAILED. "02/29/2023", for example, ends here.
                dataDictionaryError.setDataDictionaryErrorEnum(DataDictionaryError.DataDictionaryErrorEnum.INVALID);
            }
        }

        return mIsValid;
    }
}
