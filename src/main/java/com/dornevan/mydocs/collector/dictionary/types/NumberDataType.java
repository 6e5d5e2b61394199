/*
 * Validates a numeric field in three steps: the required check, classification of the text as
 * whole, decimal or not a number, and then checks chosen by that class. The expected number of
 * decimal places comes from the characters after the dot in the ISO data format. Whole numbers are
 * parsed as long and range-checked. Decimals are truncated to int for the range check and must
 * have exactly the expected decimal places. Text that is not a number is marked INVALID, and other
 * errors end as FAILED.
 */
package com.dornevan.mydocs.collector.dictionary.types;

import android.text.TextUtils;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.DocumentsDataFields;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.dictionary.protocol.DataFieldSpecification;
import com.dornevan.mydocs.collector.dictionary.utils.DataDictionaryError;

import java.util.Locale;

public class NumberDataType extends DataFieldSpecification {

    /**
     * Result of validateNumber; NONE means the text is not a number.
     */
    private enum NumberDataTypeEnum {
        NONE, NUMBER, DECIMAL
    }

    public NumberDataType(DocumentsDataFields documentsDataFields) {

        super(documentsDataFields);
    }

    @Override
    public DataDictionaryError executeValidator(String text, String value) {

        String errorMessage;
        int decimalHouses;

        DataDictionaryError dataDictionaryError = new DataDictionaryError();

        setFieldName(value);

        errorMessage = isRequired(text);

        if (TextUtils.isEmpty(errorMessage) && !TextUtils.isEmpty(text)) {

            String isoDataFormat = getDocumentsDataFields().getIsoDataFormat();

            // A format such as "0.00" gives 2 places, and a null or dotless format gives 0.
            if (!TextUtils.isEmpty(isoDataFormat) && isoDataFormat.contains(".")) {

                decimalHouses = numberOfDecimalHouses(isoDataFormat);

            } else {

                decimalHouses = 0;
            }

            NumberDataTypeEnum numberDataTypeEnum = validateNumber(text);

            if (numberDataTypeEnum == NumberDataTypeEnum.NUMBER) {

                // When the format asks for decimals, a whole number fails, as "12" does against
                // "0.00".
                if (decimalHouses > 0) {

                    errorMessage = String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.decimal_error_message), getFieldName());
                }

                long value2Validate = Long.MIN_VALUE;

                try {
                    value2Validate = Long.parseLong(text);

                } catch (NumberFormatException e) {

                    // Digits that overflow a long, such as twenty nines, replace any decimal
                    // message with the too-big message.
                    errorMessage = String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.number_big_error_message), getFieldName());
                }

                if (TextUtils.isEmpty(errorMessage) && !isInsideRange(value2Validate)) {

                    errorMessage = getIsInRangeErrorMessage();
                }
            } else if (numberDataTypeEnum == NumberDataTypeEnum.DECIMAL) {

                // The cast truncates toward zero, so "12.75" is range-checked as 12 and ".5" as 0.
                // A double beyond int range saturates to Integer.MAX_VALUE.
                int value2Validate = (int) Double.parseDouble(text);

                if (!isInsideRange(value2Validate)) {

                    errorMessage = getIsInRangeErrorMessage();
                }

                // The count must match exactly. With format "0.00", "1.5" fails and "1.50" passes,
                // and "5." counts 0 places.
                if (TextUtils.isEmpty(errorMessage) && decimalHouses != numberOfDecimalHouses(text)) {

                    errorMessage = String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.number_format_error_message), getFieldName());
                }
            } else {

                // A minus sign, comma or letter makes the text NONE, so negative numbers land
                // here.
                errorMessage = String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.is_number_error_message), getFieldName());
                dataDictionaryError.setDataDictionaryErrorEnum(DataDictionaryError.DataDictionaryErrorEnum.INVALID);
            }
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
     * Counts every character after the first dot, so "1.250" gives 3 and text without a dot gives
     * 0.
     */
    private int numberOfDecimalHouses(String value) {

        boolean isDot = false;
        int decimals = 0;
        char c;

        for (int i = 0; i < value.length(); i++) {

            c = value.charAt(i);

            if (isDot) decimals += 1;

            if (c == '.') isDot = true;
        }

        return decimals;
    }

    /**
     * Classifies text as NUMBER when it has only digits, DECIMAL when it has one dot and a digit,
     * and NONE for a lone dot, more dots or any other character. Empty text has no characters and
     * counts as NUMBER.
     */
    private NumberDataTypeEnum validateNumber(String value) {

        NumberDataTypeEnum result = NumberDataTypeEnum.NONE;

        int counterDot = 0;
        char c;
        boolean isValid = true;

        for (int i = 0; i < value.length(); i++) {

            c = value.charAt(i);

            if (!Character.isDigit(c)) {

                if (c == '.') counterDot++;

                else {

                    isValid = false;
                    result = NumberDataTypeEnum.NONE;
                    break;
                }
            }
        }

        if (!isValid) return result;

        else if (counterDot != 0 && counterDot == 1 && value.length() > 1) result = NumberDataTypeEnum.DECIMAL;

        else if (counterDot != 0 && (counterDot > 1 || value.length() == 1)) result = NumberDataTypeEnum.NONE;

        else result = NumberDataTypeEnum.NUMBER;

        return result;
    }
}
