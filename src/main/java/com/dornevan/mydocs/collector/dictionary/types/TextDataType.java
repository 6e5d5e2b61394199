/*
 * Validates free text and choice inputs in three steps: the required check, then membership in the
 * field's include list when one is set, then a length check against the min and max sizes. A
 * malformed include list is reported as INVALID, and other errors end as FAILED.
 */
package com.dornevan.mydocs.collector.dictionary.types;

import android.text.TextUtils;
import android.util.Pair;

import com.dornevan.dal.DocumentsDataFields;
import com.dornevan.mydocs.collector.dictionary.protocol.DataFieldSpecification;
import com.dornevan.mydocs.collector.dictionary.utils.DataDictionaryError;

import java.util.List;

public class TextDataType extends DataFieldSpecification {

    public TextDataType(DocumentsDataFields documentsDataFields) {

        super(documentsDataFields);
    }

    @Override
    public DataDictionaryError executeValidator(String text, String value) {

        String errorMessage;

        DataDictionaryError dataDictionaryError = new DataDictionaryError();

        setFieldName(value);

        errorMessage = isRequired(text);

        // isIncludeValid and getIncludeList each parse the include string, so the list is read
        // only after the test parse has succeeded.
        Pair<String, Boolean> pairInclude = isIncludeValid();
        List<String> includeList;

        if (TextUtils.isEmpty(errorMessage) && pairInclude != null) {

            if (pairInclude.first == null && (boolean) pairInclude.second) {

                includeList = getIncludeList();

                // Membership uses exact, case-sensitive String.equals. An empty list imposes no
                // limit, but when a list exists, empty optional text fails unless the list holds
                // "".
                if (includeList != null && includeList.size() > 0 && !includeList.contains(text)) {

                    errorMessage = getIsIncludedErrorMessage();
                }
            } else {

                errorMessage = pairInclude.first;
                dataDictionaryError.setDataDictionaryErrorEnum(DataDictionaryError.DataDictionaryErrorEnum.INVALID);
            }
        }

        // The length in chars is checked only if there is no earlier error; with max 5, for
        // example, "abcdef" is rejected.
        if (TextUtils.isEmpty(errorMessage) && !isInsideRange(text.length())) {

            errorMessage = getIsInRangeErrorMessage();
        }

        dataDictionaryError.setErrorMessage(errorMessage);

        if (!TextUtils.isEmpty(dataDictionaryError.getErrorMessage())) {

            if (!dataDictionaryError.getDataDictionaryErrorEnum().equals((DataDictionaryError.DataDictionaryErrorEnum.INVALID))) {

                dataDictionaryError.setDataDictionaryErrorEnum(DataDictionaryError.DataDictionaryErrorEnum.FAILED);
            }
        }

        return dataDictionaryError;
    }
}
