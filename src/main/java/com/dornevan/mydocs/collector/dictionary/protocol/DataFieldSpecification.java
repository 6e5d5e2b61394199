/*
 * Holds one field definition from the data dictionary and supplies the shared checks that each
 * concrete type's executeValidator combines: a required check, a numeric bound check, and parsing
 * of the allowed-values list. The field name starts as the definition's code. The subclasses shown
 * replace it with their second argument before validating, so the error messages built here name
 * the field that was passed in. Messages come from app string resources formatted with the default
 * locale.
 */
package com.dornevan.mydocs.collector.dictionary.protocol;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.DocumentsDataFields;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.dictionary.utils.DataDictionaryError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class DataFieldSpecification {

    private String fieldName;
    protected DocumentsDataFields documentsDataFields;

    public DataFieldSpecification(DocumentsDataFields documentsDataFields) {
        this.documentsDataFields = documentsDataFields;
        this.fieldName = documentsDataFields.getCode();
    }

    /**
     * Implementations return a DataDictionaryError whose message stays empty when the text passes.
     * In the subclasses shown, text is the entered value and value is the name used in messages.
     */
    public abstract DataDictionaryError executeValidator(String text, String value);

    public boolean isDataNumeric(String value) {

        return StringUtils.isNumeric(value);
    }

    public String isRequired(String value) {

        // The required flag is a nullable Boolean, so null counts as not required.
        // TextUtils.isEmpty treats both null and "" as missing.
        if (documentsDataFields.getRequired() != null && documentsDataFields.getRequired()) {

            if (TextUtils.isEmpty(value)) {

                return getIsRequiredErrorMessage();
            }
        }

        return null;
    }

    public boolean isInsideRange(long value) {

        // A null bound becomes 0, and a 0 bound is not enforced. For example, min 3 with max 0
        // accepts 3 and above, and both 0 accepts any value.
        int maxSize = documentsDataFields.getMaxSize() == null ? 0 : documentsDataFields.getMaxSize();
        int minSize = documentsDataFields.getMinSize() == null ? 0 : documentsDataFields.getMinSize();

        if (maxSize > 0 && minSize > 0) {

            return (value <= maxSize && value >= minSize);
        }
        if (maxSize > 0 && minSize == 0) {

            return value <= maxSize;
        }
        if (maxSize == 0 && minSize > 0) {

            return value >= minSize;
        }
        return maxSize == 0 && minSize == 0;
    }

    public List<String> getIncludeList() {

        List<String> includeArrayList = new ArrayList<>();

        try {

            // A null or blank include string yields an empty list. Elements are stored through
            // toString, so a JSON number 5 becomes "5".
            if (documentsDataFields.getInclude() != null && !TextUtils.isEmpty(documentsDataFields.getInclude().trim())) {

                JSONArray jsonArray = new JSONArray(documentsDataFields.getInclude().trim());

                for (int i = 0; i < jsonArray.length(); i++) {

                    includeArrayList.add(jsonArray.get(i).toString());
                }
            }

        } catch (JSONException e) {

            // A malformed array fails in the JSONArray constructor before anything is added, so
            // the returned list is empty.
            e.printStackTrace();
            Log.d(DataFieldSpecification.class.getName(), e.getMessage());
        }

        return includeArrayList;
    }

    /**
     * Parses the same string only to test it. The pair holds a formatted invalid_include message
     * and false on failure, or null and true otherwise, including when no list is set.
     */
    public Pair<String, Boolean> isIncludeValid() {

        String errorMessage = null;
        boolean isValid = true;

        try {

            if (documentsDataFields.getInclude() != null && !TextUtils.isEmpty(documentsDataFields.getInclude().trim())) {

                new JSONArray(documentsDataFields.getInclude().trim());
            }

        } catch (JSONException e) {

            e.printStackTrace();
            Log.d(DataFieldSpecification.class.getName(), e.getMessage());
            errorMessage = String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.invalid_include), fieldName);
            isValid = false;
        }

        return Pair.create(errorMessage, isValid);
    }

    public String getIsRequiredErrorMessage() {

        return String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.is_required_error_message), getFieldName());
    }

    public String getIsIncludedErrorMessage() {

        return String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.is_included_error_message), getFieldName());
    }

    public String getIsInRangeErrorMessage() {

        return String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.is_inrange_error_message), getFieldName());
    }

    public DocumentsDataFields getDocumentsDataFields() {
        return documentsDataFields;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
