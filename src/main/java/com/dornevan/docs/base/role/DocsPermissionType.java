/*
 * Defines the set of permission flags for the docs module, each pairing a fixed string code with a
 * default boolean, and exposes them through the PermissionType interface via getCode and
 * getDefaultValue. The static from method reverses the mapping, turning a stored code back into
 * its constant. The nested Params holder keeps a parameter key and an int default of 20, in a
 * class named after the PendingEventsThreshold constant.
 */
package com.dornevan.docs.base.role;

import com.dornevan.roles.permissions.PermissionType;

public enum DocsPermissionType implements PermissionType {

    CanPrint("MYDOCS_ROLE_CAN_PRINT", true),

    CanShare("MYDOCS_ROLE_CAN_SHARE", true),

    CanRePrint("MYDOCS_ROLE_CAN_REPRINT", true),

    CanPreview("MYDOCS_ROLE_CAN_PREVIEW", true),

    CanAuthorize("MYDOCS_ROLE_CAN_AUTHORIZE", true),

    CanDeliver("MYDOCS_ROLE_CAN_DELIVER", true),

    CanBuildPdfBulkPrint("MYDOCS_ROLE_CAN_BULK_PDF_1_PRINT", false),

    CanBuildPdfBulkPrinted("MYDOCS_ROLE_CAN_BULK_PDF_2_PRINTED", false),

    ShowTabPrint("MYDOCS_ROLE_SHOW_TAB_1_PRINT", true),

    ShowTabPrinted("MYDOCS_ROLE_SHOW_TAB_2_PRINTED", true),

    ShowTabCanceled("MYDOCS_ROLE_SHOW_TAB_3_CANCELED", true),

    ShowTabAuthorization("MYDOCS_ROLE_SHOW_TAB_4_AUTH", false),

    ShowTabRejected("MYDOCS_ROLE_SHOW_TAB_REJECTED", false),

    ShowTabDeliver("MYDOCS_ROLE_SHOW_TAB_5_DELIVER", true),

    ShowTabOpen("MYDOCS_ROLE_SHOW_TAB_0_OPEN", true),

    ShowTabFinalized("MYDOCS_ROLE_SHOW_TAB_0_FINALIZED", true),

    ShowTabSentToPrint("MYDOCS_ROLE_SHOW_TAB_6_SENT_TO_PRINT", true),

    ShowTabAll("MYDOCS_ROLE_SHOW_TAB_ALL", true),

    CanChangeLogin("MYDOCS_ROLE_CAN_CHANGE_CREDENTIALS", true),

    CanPrintTestPage("MYDOCS_ROLE_CAN_PRINT_TEST_PAGE", true),

    CanViewPrintHistory("MYDOCS_ROLE_CAN_VIEW_PRINT_HISTORY", true),

    CanToggleDebug("MYDOCS_ROLE_CAN_TOGGLE_DEBUG", true),
    /**
     * Like every other constant here it carries only a boolean default; the int value under the
     * same name lives in Params.Default.PendingEventsThreshold.
     */
    PendingEventsThreshold("MYDOCS_PENDING_EVENTS_THRESHOLD", true),
    CanEditDraftsPreferences("MYDOCS_CAN_EDIT_DRAFTS_PREFERENCES", true),
    ForceDraftsSend("MYDOCS_FORCE_DRAFTS_SEND", false),

    EditDevice("MYDOCS_ROLE_EDIT_DEVICE", false),

    CanBackupDatabase("MYDOCS_ROLE_CAN_BACKUP_DATABASE", false),
    CanOnlySeeOwnDocs("MYDOCS_LOCK_ONLYMYDOCS", false);

    private final String mCode;
    private final boolean mDefaultValue;

    DocsPermissionType(String code, boolean defaultValue) {
        this.mCode = code;
        this.mDefaultValue = defaultValue;
    }


    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public boolean getDefaultValue() {
        return this.mDefaultValue;
    }

    /**
     * Scans values() in declaration order and needs an exact, case-sensitive match, so
     * from("MYDOCS_ROLE_CAN_PRINT") gives CanPrint but from("mydocs_role_can_print") gives null. A
     * null or unknown code also gives null, so callers must check the result.
     */
    public static DocsPermissionType from(String code) {
        if (code != null) {
            for (DocsPermissionType t : DocsPermissionType.values()) {
                if (t.getCode().equals(code)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * A constant holder only: private constructors here and in the nested classes block
     * instantiation.
     */
    public static class Params {
        private Params() {
        }

        public static final String THRESHOLD = "key.threshold";

        public static class Default {
            private Default() {
            }

            public static class PendingEventsThreshold {
                private PendingEventsThreshold() {
                }

                public static final int THRESHOLD = 20;
            }
        }
    }
}
