/*
 * Carries one payment order as a plain mutable bean whose field names match the column keys in
 * Constants.Database.DocPayOrder, and turns its compact date strings into epoch milliseconds.
 * Dates are kept as eight-character yyyyMMdd strings. The two epoch getters and the static
 * validator rebuild them as yyyy-MM-dd before parsing, using the default locale and time zone.
 * isPayOrderDataValid checks raw field strings before they are put into an order.
 */
package com.dornevan.payment.common.dal;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DocsPayOrder {
    /**
     * The argument constructor does not set this field, so it stays 0 until setId is called.
     */
    private long id;
    private String reference;
    private int companyId;
    private String issueDate;
    private String validDate;
    private String number;
    private String currencyCode;
    private String sendError;
    /**
     * Boxed so that an order that has not been sent can hold null rather than 0.
     */
    private Long sendEpoch;
    private double value;
    private String requesterId;

    /**
     * Builds an empty order with null strings, a company id of 0, a value of 0 and a null
     * sendEpoch, ready to be filled through setters or by reflection.
     */
    public DocsPayOrder() {
        this(null, 0, null, null, null, null, null, null, 0, null);
    }

    public DocsPayOrder(String reference, int companyId, String issueDate, String validDate, String number, String currencyCode, String sendError, Long sendEpoch, double value, String requesterId) {
        this.reference = reference;
        this.companyId = companyId;
        this.issueDate = issueDate;
        this.validDate = validDate;
        this.number = number;
        this.currencyCode = currencyCode;
        this.sendError = sendError;
        this.sendEpoch = sendEpoch;
        this.value = value;
        this.requesterId = requesterId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getIssueDate() {
        return issueDate;
    }

    /**
     * Returns midnight of the issue date in the default time zone as epoch milliseconds, or 0 when
     * the string is null, empty or unparseable. The string must have at least eight characters,
     * because characters 0-4, 4-6 and 6-8 are cut out as year, month and day, so "YYYYMMDD"
     * becomes "YYYY-MM-DD". Any characters after the eighth are ignored.
     */
    public long getIssueDateEpoch() {
        long result = 0;
        if (!TextUtils.isEmpty(issueDate)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date issueDate = null;
            try {
                // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls
                // over into a later date instead of throwing.
                issueDate = format.parse(this.issueDate.substring(0, 4) + "-" + this.issueDate.substring(4, 6) + "-" + this.issueDate.substring(6, 8));
                if (issueDate != null) result = issueDate.getTime();
            } catch (ParseException e) {
            }
        }
        return result;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getValidDate() {
        return validDate;
    }

    /**
     * Same conversion as getIssueDateEpoch, applied to validDate; here too 0 means empty or
     * unparseable.
     */
    public long getValidDateEpoch() {
        long result = 0;
        if (!TextUtils.isEmpty(validDate)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date validDate = null;
            try {
                validDate = format.parse(this.validDate.substring(0, 4) + "-" + this.validDate.substring(4, 6) + "-" + this.validDate.substring(6, 8));
                if (validDate != null) result = validDate.getTime();
            } catch (ParseException e) {
            }
        }
        return result;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getSendError() {
        return sendError;
    }

    public void setSendError(String sendError) {
        this.sendError = sendError;
    }

    public Long getSendEpoch() {
        return sendEpoch;
    }

    public void setSendEpoch(Long sendEpoch) {
        this.sendEpoch = sendEpoch;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }



    /**
     * Checks, in order, that value parses as a double, that the currency code has exactly three
     * characters, and that both dates have exactly eight characters and parse once split into
     * yyyy-MM-dd. Last, the valid date must be strictly after the issue date. Each step runs only
     * while all earlier ones passed, so the first failure decides the false result, and the later
     * substring calls never see a string shorter than eight characters.
     */
    public static boolean isPayOrderDataValid(String issueDate, String validDate,
                                              String curencyCode, String value) {
        boolean isDataValid = true;
        try {
            if (!TextUtils.isEmpty(value)) {
                // only checks that the value is numeric
                Double.parseDouble(value);
            } else {
                isDataValid = false;
            }
        } catch (NumberFormatException e) {
            isDataValid = false;
        }

        // Only the length is checked, so any three characters pass.
        if (isDataValid
                && (TextUtils.isEmpty(curencyCode)
                || (!TextUtils.isEmpty(curencyCode) && curencyCode.length() != 3))) {
            isDataValid = false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date dateIssued = null;
        if (isDataValid && (TextUtils.isEmpty(issueDate)
                || (!TextUtils.isEmpty(issueDate) && issueDate.length() != 8))) {
            isDataValid = false;
        } else if (isDataValid) {
            try {
                dateIssued = format.parse(issueDate.substring(0, 4) + "-" + issueDate.substring(4, 6) + "-" + issueDate.substring(6, 8));
            } catch (ParseException e) {
                isDataValid = false;
            }
        }
        Date dateValid = null;
        if (isDataValid && (TextUtils.isEmpty(validDate)
                || (!TextUtils.isEmpty(validDate) && validDate.length() != 8))) {
            isDataValid = false;
        } else if (isDataValid) {
            try {
                dateValid = format.parse(validDate.substring(0, 4) + "-" + validDate.substring(4, 6) + "-" + validDate.substring(6, 8));
            } catch (ParseException e) {
                isDataValid = false;
            }
        }

        // Both dates are parsed here only when every earlier step passed. Equal issue and valid
        // dates give false because after is strict.
        if (isDataValid && dateIssued == null || dateValid == null) {
            isDataValid = false;
        } else if (isDataValid) {
            isDataValid = dateValid.after(dateIssued);
        }
        return isDataValid;
    }
}
