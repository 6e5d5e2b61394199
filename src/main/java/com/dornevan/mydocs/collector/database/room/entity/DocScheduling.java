/*
 * Holds one document scheduling rule: the document type it applies to, when it is valid (an epoch
 * window, an optional one-time date, weekday and holiday flags), how it runs, the messages it
 * sends, and audit ids, dates and names. The class only stores values: every setter assigns its
 * argument as given, and no method relates one field to another. The day flags, the validity
 * window and each id and name pair therefore stay consistent only if whoever fills them keeps them
 * so. The full constructor takes all 35 fields in declaration order, and the empty constructor
 * delegates to it.
 */
package com.dornevan.mydocs.collector.database.room.entity;

public class DocScheduling {

    /**
     * Construtor da classe.
     */
    public DocScheduling() {
        // Every int (docSchedulingId, companyId, docTypeId, insertedUserId, lastUpdatedUserId) is
        // -1, every boolean is false and every reference is null. A fresh instance is therefore
        // disabled, marks no day as valid and has no validity window.
        this(-1, -1, null, null, false, -1, null,null,
                false, null, null, false, false,false,
                false, false,false,false,
                false,false,false, null,null, null,
                null, -1, null, -1,null,
                null, null, null,null, null, null);
    }

    /**
     * Arguments must be passed in exactly this order. Many neighbours share a type, such as the
     * ten consecutive booleans from isValidForAllDays to sendMessage, so swapped arguments still
     * compile.
     */
    public DocScheduling(int docSchedulingId, int companyId, String description,
                         String shortDescription, boolean isEnabled, int docTypeId,
                         Long validFromDateEpochUTC, Long ValidToDateEpochUTC,
                         boolean documentSchedulingIsModalPriority,
                         String documentScheduleExecutionMethod, Long documentSchedulingOneTimeOnlyDateEpochUTC,
                         boolean isValidForAllDays, boolean isValidForMondays, boolean isValidForTuesdays,
                         boolean isValidForWednesdays, boolean isValidForThursdays,
                         boolean isValidForFridays, boolean isValidForSaturdays, boolean isValidForSundays,
                         boolean isValidForHolidays, boolean sendMessage, String qosdMessageText,
                         String emailMessageText, String smsMessageText, String notes, int insertedUserId,
                         Long insertedDateEpochUTC, int lastUpdatedUserId, Long lastUpdatedDateEpochUTC,
                         String lastOperation, String companyCode, String companyName, String insertedUserName,
                         String lastUpdatedUserName, String docTypeName) {
        this.docSchedulingId = docSchedulingId;
        this.companyId = companyId;
        this.description = description;
        this.shortDescription = shortDescription;
        this.isEnabled = isEnabled;
        this.docTypeId = docTypeId;
        this.validFromDateEpochUTC = validFromDateEpochUTC;
        // The field keeps the parameter's capitalized name, while its accessors are
        // getValidToDateEpochUTC and setValidToDateEpochUTC.
        this.ValidToDateEpochUTC = ValidToDateEpochUTC;
        this.documentSchedulingIsModalPriority = documentSchedulingIsModalPriority;
        this.documentScheduleExecutionMethod = documentScheduleExecutionMethod;
        this.documentSchedulingOneTimeOnlyDateEpochUTC = documentSchedulingOneTimeOnlyDateEpochUTC;
        this.isValidForAllDays = isValidForAllDays;
        this.isValidForMondays = isValidForMondays;
        this.isValidForTuesdays = isValidForTuesdays;
        this.isValidForWednesdays = isValidForWednesdays;
        this.isValidForThursdays = isValidForThursdays;
        this.isValidForFridays = isValidForFridays;
        this.isValidForSaturdays = isValidForSaturdays;
        this.isValidForSundays = isValidForSundays;
        this.isValidForHolidays = isValidForHolidays;
        this.sendMessage = sendMessage;
        this.qosdMessageText = qosdMessageText;
        this.emailMessageText = emailMessageText;
        this.smsMessageText = smsMessageText;
        this.notes = notes;
        this.insertedUserId = insertedUserId;
        this.insertedDateEpochUTC = insertedDateEpochUTC;
        this.lastUpdatedUserId = lastUpdatedUserId;
        this.lastUpdatedDateEpochUTC = lastUpdatedDateEpochUTC;
        this.lastOperation = lastOperation;
        this.companyCode = companyCode;
        this.companyName = companyName;
        this.insertedUserName = insertedUserName;
        this.lastUpdatedUserName = lastUpdatedUserName;
        this.docTypeName = docTypeName;
    }

    private int docSchedulingId;
    private int companyId;
    private String description;
    private String shortDescription;
    /**
     * Backs isEnabled() and setEnabled(); nothing here ties it to the validity window or the day
     * flags.
     */
    private boolean isEnabled;
    private int docTypeId;
    /**
     * Both ends of the window are boxed epochs and can be null; no check keeps the start before
     * the end.
     */
    private Long validFromDateEpochUTC;
    private Long ValidToDateEpochUTC;
    private boolean documentSchedulingIsModalPriority;
    private String documentScheduleExecutionMethod;
    /**
     * Independent of the from/to window: both can be set at once, and nothing here chooses between
     * them.
     */
    private Long documentSchedulingOneTimeOnlyDateEpochUTC;
    /**
     * Stored apart from the seven weekday flags below: setting it does not change them, and
     * setting all seven does not set it.
     */
    private boolean isValidForAllDays;
    private boolean isValidForMondays;
    private boolean isValidForTuesdays;
    private boolean isValidForWednesdays;
    private boolean isValidForThursdays;
    private boolean isValidForFridays;
    private boolean isValidForSaturdays;
    private boolean isValidForSundays;
    /**
     * Holidays have their own flag, independent of the weekday flags and of isValidForAllDays.
     */
    private boolean isValidForHolidays;
    /**
     * Stored apart from the three message texts, so a true flag with null texts, or texts with a
     * false flag, are both accepted.
     */
    private boolean sendMessage;
    private String qosdMessageText;
    private String emailMessageText;
    private String smsMessageText;
    private String notes;
    /**
     * Audit ids and epochs are plain values; no setter updates the lastUpdated fields when it
     * runs.
     */
    private int insertedUserId;
    private Long insertedDateEpochUTC;
    private int lastUpdatedUserId;
    private Long lastUpdatedDateEpochUTC;
    private String lastOperation;
    /**
     * Names are stored next to their ids, and changing companyId, insertedUserId,
     * lastUpdatedUserId or docTypeId leaves the matching name unchanged.
     */
    private String companyCode;
    private String companyName;
    private String insertedUserName;
    private String lastUpdatedUserName;
    private String docTypeName;

    /**
     * Obtem valor.
     */
    public int getDocSchedulingId() {
        return docSchedulingId;
    }

    /**
     * Define valor.
     */
    public void setDocSchedulingId(int docSchedulingId) {
        this.docSchedulingId = docSchedulingId;
    }

    /**
     * Obtem valor.
     */
    public int getCompanyId() {
        return companyId;
    }

    /**
     * Define valor.
     */
    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Obtem valor.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Define valor.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Obtem valor.
     */
    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * Define valor.
     */
    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * Obtem valor.
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Define valor.
     */
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * Obtem valor.
     */
    public int getDocTypeId() {
        return docTypeId;
    }

    /**
     * Define valor.
     */
    public void setDocTypeId(int docTypeId) {
        this.docTypeId = docTypeId;
    }

    /**
     * Obtem valor.
     */
    public Long getValidFromDateEpochUTC() {
        return validFromDateEpochUTC;
    }

    /**
     * Define valor.
     */
    public void setValidFromDateEpochUTC(Long validFromDateEpochUTC) {
        // Accepts null, and no check compares it with the end of the window.
        this.validFromDateEpochUTC = validFromDateEpochUTC;
    }

    /**
     * Obtem valor.
     */
    public Long getValidToDateEpochUTC() {
        return ValidToDateEpochUTC;
    }

    /**
     * Define valor.
     */
    public void setValidToDateEpochUTC(Long validToDateEpochUTC) {
        // Written without "this" because the parameter differs from the field name only in the
        // case of its first letter.
        ValidToDateEpochUTC = validToDateEpochUTC;
    }

    /**
     * Obtem valor.
     */
    public boolean isDocumentSchedulingIsModalPriority() {
        return documentSchedulingIsModalPriority;
    }

    /**
     * Define valor.
     */
    public void setDocumentSchedulingIsModalPriority(boolean documentSchedulingIsModalPriority) {
        this.documentSchedulingIsModalPriority = documentSchedulingIsModalPriority;
    }

    /**
     * Obtem valor.
     */
    public String getDocumentScheduleExecutionMethod() {
        return documentScheduleExecutionMethod;
    }

    /**
     * Define valor.
     */
    public void setDocumentScheduleExecutionMethod(String documentScheduleExecutionMethod) {
        this.documentScheduleExecutionMethod = documentScheduleExecutionMethod;
    }

    /**
     * Obtem valor.
     */
    public Long getDocumentSchedulingOneTimeOnlyDateEpochUTC() {
        return documentSchedulingOneTimeOnlyDateEpochUTC;
    }

    /**
     * Define valor.
     */
    public void setDocumentSchedulingOneTimeOnlyDateEpochUTC(Long documentSchedulingOneTimeOnlyDateEpochUTC) {
        // Accepts null and leaves the from/to window unchanged.
        this.documentSchedulingOneTimeOnlyDateEpochUTC = documentSchedulingOneTimeOnlyDateEpochUTC;
    }

    /**
     * Obtem valor.
     */
    public boolean isValidForAllDays() {
        return isValidForAllDays;
    }

    /**
     * Define valor.
     */
    public void setValidForAllDays(boolean validForAllDays) {
        // Only this flag changes; the weekday and holiday flags keep their values.
        isValidForAllDays = validForAllDays;
    }

    /**
     * Obtem valor.
     */
    public boolean isValidForMondays() {
        return isValidForMondays;
    }

    /**
     * Define valor.
     */
    public void setValidForMondays(boolean validForMondays) {
        isValidForMondays = validForMondays;
    }

    /**
     * Obtem valor.
     */
    public boolean isValidForTuesdays() {
        return isValidForTuesdays;
    }

    /**
     * Define valor.
     */
    public void setValidForTuesdays(boolean validForTuesdays) {
        isValidForTuesdays = validForTuesdays;
    }

    /**
     * Obtem valor.
     */
    public boolean isValidForWednesdays() {
        return isValidForWednesdays;
    }

    /**
     * Define valor.
     */
    public void setValidForWednesdays(boolean validForWednesdays) {
        isValidForWednesdays = validForWednesdays;
    }

    /**
     * Obtem valor.
     */
    public boolean isValidForThursdays() {
        return isValidForThursdays;
    }

    /**
     * Define valor.
     */
    public void setValidForThursdays(boolean validForThursdays) {
        isValidForThursdays = validForThursdays;
    }

    /**
     * Obtem valor.
     */
    public boolean isValidForFridays() {
        return isValidForFridays;
    }

    /**
     * Define valor.
     */
    public void setValidForFridays(boolean validForFridays) {
        isValidForFridays = validForFridays;
    }

    /**
     * Obtem valor.
     */
    public boolean isValidForSaturdays() {
        return isValidForSaturdays;
    }

    /**
     * Define valor.
     */
    public void setValidForSaturdays(boolean validForSaturdays) {
        isValidForSaturdays = validForSaturdays;
    }

    /**
     * Obtem valor.
     */
    public boolean isValidForSundays() {
        return isValidForSundays;
    }

    /**
     * Define valor.
     */
    public void setValidForSundays(boolean validForSundays) {
        isValidForSundays = validForSundays;
    }

    /**
     * Obtem valor.
     */
    public boolean isValidForHolidays() {
        return isValidForHolidays;
    }

    /**
     * Define valor.
     */
    public void setValidForHolidays(boolean validForHolidays) {
        isValidForHolidays = validForHolidays;
    }

    /**
     * Obtem valor.
     */
    public boolean isSendMessage() {
        return sendMessage;
    }

    /**
     * Define valor.
     */
    public void setSendMessage(boolean sendMessage) {
        // Does not clear, fill or require any of the message texts.
        this.sendMessage = sendMessage;
    }

    /**
     * Obtem valor.
     */
    public String getQosdMessageText() {
        return qosdMessageText;
    }

    /**
     * Define valor.
     */
    public void setQosdMessageText(String qosdMessageText) {
        this.qosdMessageText = qosdMessageText;
    }

    /**
     * Obtem valor.
     */
    public String getEmailMessageText() {
        return emailMessageText;
    }

    /**
     * Define valor.
     */
    public void setEmailMessageText(String emailMessageText) {
        this.emailMessageText = emailMessageText;
    }

    /**
     * Obtem valor.
     */
    public String getSmsMessageText() {
        return smsMessageText;
    }

    /**
     * Define valor.
     */
    public void setSmsMessageText(String smsMessageText) {
        this.smsMessageText = smsMessageText;
    }

    /**
     * Obtem valor.
     */
    public String getNotes() {
        return notes;
    }

    /**
     * Define valor.
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Obtem valor.
     */
    public int getInsertedUserId() {
        return insertedUserId;
    }

    /**
     * Define valor.
     */
    public void setInsertedUserId(int insertedUserId) {
        // Does not change insertedUserName; the caller must keep the two in step.
        this.insertedUserId = insertedUserId;
    }

    /**
     * Obtem valor.
     */
    public Long getInsertedDateEpochUTC() {
        return insertedDateEpochUTC;
    }

    /**
     * Define valor.
     */
    public void setInsertedDateEpochUTC(Long insertedDateEpochUTC) {
        this.insertedDateEpochUTC = insertedDateEpochUTC;
    }

    /**
     * Obtem valor.
     */
    public int getLastUpdatedUserId() {
        return lastUpdatedUserId;
    }

    /**
     * Define valor.
     */
    public void setLastUpdatedUserId(int lastUpdatedUserId) {
        // Does not change lastUpdatedUserName; the caller must keep the two in step.
        this.lastUpdatedUserId = lastUpdatedUserId;
    }

    /**
     * Obtem valor.
     */
    public Long getLastUpdatedDateEpochUTC() {
        return lastUpdatedDateEpochUTC;
    }

    /**
     * Define valor.
     */
    public void setLastUpdatedDateEpochUTC(Long lastUpdatedDateEpochUTC) {
        // No other setter sets this automatically, so it keeps its old value unless it is set here
        // explicitly.
        this.lastUpdatedDateEpochUTC = lastUpdatedDateEpochUTC;
    }

    /**
     * Obtem valor.
     */
    public String getLastOperation() {
        return lastOperation;
    }

    /**
     * Define valor.
     */
    public void setLastOperation(String lastOperation) {
        this.lastOperation = lastOperation;
    }

    /**
     * Obtem valor.
     */
    public String getCompanyCode() {
        return companyCode;
    }

    /**
     * Define valor.
     */
    public void setCompanyCode(String companyCode) {
        // Does not change companyId or companyName.
        this.companyCode = companyCode;
    }

    /**
     * Obtem valor.
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * Define valor.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Obtem valor.
     */
    public String getInsertedUserName() {
        return insertedUserName;
    }

    /**
     * Define valor.
     */
    public void setInsertedUserName(String insertedUserName) {
        this.insertedUserName = insertedUserName;
    }

    /**
     * Obtem valor.
     */
    public String getLastUpdatedUserName() {
        return lastUpdatedUserName;
    }

    /**
     * Define valor.
     */
    public void setLastUpdatedUserName(String lastUpdatedUserName) {
        this.lastUpdatedUserName = lastUpdatedUserName;
    }

    /**
     * Obtem valor.
     */
    public String getDocTypeName() {
        return docTypeName;
    }

    /**
     * Define valor.
     */
    public void setDocTypeName(String docTypeName) {
        // Does not change docTypeId.
        this.docTypeName = docTypeName;
    }
    
}
