/*
 * Holds the table name, column keys and index names of the payment-order store as string
 * constants, nested by table so callers refer to them as Constants.Database.DocPayOrder.KEY_....
 */
package com.dornevan.payment.common;

public class Constants {
    public static final class Database {
        public static final class DocPayOrder {
            public static final String TABLE_NAME = "doc_pay_orders";
            public static final String KEY_ID = "_id";
            public static final String KEY_REFERENCE = "reference";
            public static final String KEY_COMPANY_ID = "companyId";
            public static final String KEY_ISSUE_DATE = "issueDate";
            public static final String KEY_VALID_DATE = "validDate";
            public static final String KEY_NUMBER = "number";
            public static final String KEY_CURRENCY_CODE = "currencyCode";
            public static final String KEY_SEND_ERROR = "sendError";
            public static final String KEY_SEND_EPOCH = "sendEpoch";
            public static final String KEY_VALUE = "value";
            public static final String KEY_REQUESTER_ID = "requesterId";

            /**
             * Index names carry the table name as a prefix, giving "doc_pay_orders_idx_reference"
             * and "doc_pay_orders_idx_number", which keeps them distinct from index names of other
             * tables.
             */
            public static final String INDEX_REFERENCE = TABLE_NAME + "_idx_reference";
            public static final String INDEX_NUMBER = TABLE_NAME + "_idx_number";

        }
    }
}
