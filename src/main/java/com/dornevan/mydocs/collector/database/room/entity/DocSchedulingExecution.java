/*
 * Mutable record of one run of a document schedule: its ids, the scheduled time in UTC millis, an
 * enabled flag, a free state string, execution and deferral details, a reset counter and audit
 * fields for insert and last update. The nested State enum maps Open, Executed and Deferred to
 * one-letter codes. The display helpers format the millis fields through a DateFormat the caller
 * supplies. equals and hashCode cover the same 23 fields and leave out _id.
 */
package com.dornevan.mydocs.collector.database.room.entity;

import java.text.DateFormat;
import java.util.Objects;

public class DocSchedulingExecution {

  /**
   * Each constant holds a single-letter code, which is what state strings and the counter-based
   * state of DocSchedulingAndExecutions are built from.
   */
  public enum State {

    Open("O")
    , Executed("E")
    , Deferred("D");

    private final String code;

    State(String code) {
      this.code = code;
    }

    public String getCode() {
      return this.code;
    }

    /**
     * Returns the first character of the code widened to int; for example, Open gives 'O', which
     * is 79. Every constant has a one-letter code, so charAt(0) always has a character to read.
     */
    public int getCharCode() {
      return this.code.charAt(0);
    }
  }

  /**
   * Returned by getStateWithDisabled in place of the stored state. It is not one of the State
   * codes, so it never matches any of them.
   */
  private static final String DISABLED = "disabled";

  /**
   * Neither constructor assigns this field, so it stays 0 until set_id is called. equals and
   * hashCode ignore it, so two records that differ only here are equal.
   */
  private long _id;

  private long docSchedulingExecutionId;
  private int docSchedulingId;

  private int companyId;

  private int userId;
  /**
   * This is a primitive, so it always holds a value. The no-arg constructor sets it to
   * Long.MIN_VALUE.
   */
  private long scheduledDateUTCMillis;
  private boolean isEnabled;
  /**
   * Stored exactly as given; nothing here checks that it is one of the State codes.
   */
  private String documentSchedulingExecutionState;

  /**
   * The execution and deferral values are boxed so they can be null. The display helpers return an
   * empty string for a null date.
   */
  private Long executionDateUTCMillis;
  private Long executionDocId;
  private Integer executionDeviceId;

  private boolean deferredExecution;
  private Long deferredExecutionDateUTCMillis;
  private Integer deferredExecutionDeviceId;
  private String deferredExecutionMessage;

  /**
   * Starts at 0 in the no-arg constructor; only the constructor and the setter change it.
   */
  private int executionResetCounter;

  private int insertedUserId;
  private String insertedUserName;
  private Long insertedDateUTCMillis;

  private int lastUpdatedUserId;
  private String lastUpdatedUserName;
  private Long lastUpdatedDateUTCMillis;

  private String lastOperation;

  private String executionAnswerId;

  /**
   * The defaults are -1 for the int ids, Long.MIN_VALUE for the scheduled date, false for both
   * flags, 0 for the reset counter and null for every boxed or string field.
   */
  public DocSchedulingExecution() {
    this(-1
        , -1
        , -1
        , -1
        , Long.MIN_VALUE
        , false
        , null
        , null
        , null
        , null
        , false
        , null
        , null
        , null
        , 0
        , -1
        , null
        , null
        , -1
        , null
        , null
        , null
        , null
    );
  }

  /**
   * Takes all 23 values by position. Neighbouring parameters of the same type, such as the int ids
   * or the Long dates, still compile if swapped, so call sites must keep this order. _id is not
   * among them.
   */
  public DocSchedulingExecution(long docSchedulingExecutionId
      , int docSchedulingId
      , int companyId
      , int userId
      , long scheduledDateUTCMillis
      , boolean isEnabled
      , String documentSchedulingExecutionState
      , Long executionDateUTCMillis
      , Long executionDocId
      , Integer executionDeviceId
      , boolean deferredExecution
      , Long deferredExecutionDateUTCMillis
      , Integer deferredExecutionDeviceId
      , String deferredExecutionMessage
      , int executionResetCounter
      , int insertedUserId
      , String insertedUserName
      , Long insertedDateUTCMillis
      , int lastUpdatedUserId
      , String lastUpdatedUserName
      , Long lastUpdatedDateUTCMillis
      , String lastOperation
      , String executionAnswerId
  ) {
    this.docSchedulingExecutionId = docSchedulingExecutionId;
    this.docSchedulingId = docSchedulingId;
    this.companyId = companyId;
    this.userId = userId;
    this.scheduledDateUTCMillis = scheduledDateUTCMillis;
    this.isEnabled = isEnabled;
    this.documentSchedulingExecutionState = documentSchedulingExecutionState;
    this.executionDateUTCMillis = executionDateUTCMillis;
    this.executionDocId = executionDocId;
    this.executionDeviceId = executionDeviceId;
    this.deferredExecution = deferredExecution;
    this.deferredExecutionDateUTCMillis = deferredExecutionDateUTCMillis;
    this.deferredExecutionDeviceId = deferredExecutionDeviceId;
    this.deferredExecutionMessage = deferredExecutionMessage;
    this.executionResetCounter = executionResetCounter;
    this.insertedUserId = insertedUserId;
    this.insertedUserName = insertedUserName;
    this.insertedDateUTCMillis = insertedDateUTCMillis;
    this.lastUpdatedUserId = lastUpdatedUserId;
    this.lastUpdatedUserName = lastUpdatedUserName;
    this.lastUpdatedDateUTCMillis = lastUpdatedDateUTCMillis;
    this.lastOperation = lastOperation;
    this.executionAnswerId = executionAnswerId;
  }

  public long get_id() {
    return _id;
  }

  public void set_id(long _id) {
    this._id = _id;
  }

  public long getDocSchedulingExecutionId() {
    return docSchedulingExecutionId;
  }

  public void setDocSchedulingExecutionId(long docSchedulingExecutionId) {
    this.docSchedulingExecutionId = docSchedulingExecutionId;
  }

  public int getDocSchedulingId() {
    return docSchedulingId;
  }

  public void setDocSchedulingId(int docSchedulingId) {
    this.docSchedulingId = docSchedulingId;
  }

  public int getCompanyId() {
    return companyId;
  }

  public void setCompanyId(int companyId) {
    this.companyId = companyId;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public long getScheduledDateUTCMillis() {
    return scheduledDateUTCMillis;
  }

  public void setScheduledDateUTCMillis(long scheduledDateUTCMillis) {
    this.scheduledDateUTCMillis = scheduledDateUTCMillis;
  }

  public boolean isEnabled() {
    return isEnabled;
  }

  /**
   * The setter takes the name setEnabled, and the getter isEnabled, from the boolean field
   * isEnabled.
   */
  public void setEnabled(boolean enabled) {
    isEnabled = enabled;
  }

  public String getDocumentSchedulingExecutionState() {
    return documentSchedulingExecutionState;
  }

  public void setDocumentSchedulingExecutionState(String documentSchedulingExecutionState) {
    this.documentSchedulingExecutionState = documentSchedulingExecutionState;
  }

  public Long getExecutionDateUTCMillis() {
    return executionDateUTCMillis;
  }

  public void setExecutionDateUTCMillis(Long executionDateUTCMillis) {
    this.executionDateUTCMillis = executionDateUTCMillis;
  }

  public Long getExecutionDocId() {
    return executionDocId;
  }

  public void setExecutionDocId(Long executionDocId) {
    this.executionDocId = executionDocId;
  }

  public Integer getExecutionDeviceId() {
    return executionDeviceId;
  }

  public void setExecutionDeviceId(Integer executionDeviceId) {
    this.executionDeviceId = executionDeviceId;
  }

  public boolean isDeferredExecution() {
    return deferredExecution;
  }

  public void setDeferredExecution(boolean deferredExecution) {
    this.deferredExecution = deferredExecution;
  }

  public Long getDeferredExecutionDateUTCMillis() {
    return deferredExecutionDateUTCMillis;
  }

  public void setDeferredExecutionDateUTCMillis(Long deferredExecutionDateUTCMillis) {
    this.deferredExecutionDateUTCMillis = deferredExecutionDateUTCMillis;
  }

  public Integer getDeferredExecutionDeviceId() {
    return deferredExecutionDeviceId;
  }

  public void setDeferredExecutionDeviceId(Integer deferredExecutionDeviceId) {
    this.deferredExecutionDeviceId = deferredExecutionDeviceId;
  }

  public String getDeferredExecutionMessage() {
    return deferredExecutionMessage;
  }

  public void setDeferredExecutionMessage(String deferredExecutionMessage) {
    this.deferredExecutionMessage = deferredExecutionMessage;
  }

  public int getExecutionResetCounter() {
    return executionResetCounter;
  }

  public void setExecutionResetCounter(int executionResetCounter) {
    this.executionResetCounter = executionResetCounter;
  }

  public int getInsertedUserId() {
    return insertedUserId;
  }

  public void setInsertedUserId(int insertedUserId) {
    this.insertedUserId = insertedUserId;
  }

  public String getInsertedUserName() {
    return insertedUserName;
  }

  public void setInsertedUserName(String insertedUserName) {
    this.insertedUserName = insertedUserName;
  }

  public Long getInsertedDateUTCMillis() {
    return insertedDateUTCMillis;
  }

  public void setInsertedDateUTCMillis(Long insertedDateUTCMillis) {
    this.insertedDateUTCMillis = insertedDateUTCMillis;
  }

  public int getLastUpdatedUserId() {
    return lastUpdatedUserId;
  }

  public void setLastUpdatedUserId(int lastUpdatedUserId) {
    this.lastUpdatedUserId = lastUpdatedUserId;
  }

  public String getLastUpdatedUserName() {
    return lastUpdatedUserName;
  }

  public void setLastUpdatedUserName(String lastUpdatedUserName) {
    this.lastUpdatedUserName = lastUpdatedUserName;
  }

  public Long getLastUpdatedDateUTCMillis() {
    return lastUpdatedDateUTCMillis;
  }

  public void setLastUpdatedDateUTCMillis(Long lastUpdatedDateUTCMillis) {
    this.lastUpdatedDateUTCMillis = lastUpdatedDateUTCMillis;
  }

  public String getLastOperation() {
    return lastOperation;
  }

  public void setLastOperation(String lastOperation) {
    this.lastOperation = lastOperation;
  }

  public String getExecutionAnswerId() {
    return executionAnswerId;
  }

  public void setExecutionAnswerId(String executionAnswerId) {
    this.executionAnswerId = executionAnswerId;
  }

  /**
   * Unlike the other date helpers, this one has no null case for the date, because the field is a
   * primitive long. It is boxed and formatted as epoch millis, so a default instance formats
   * Long.MIN_VALUE rather than returning an empty string.
   */
  public String getScheduleDateToDisplay(DateFormat format) {
    if (format == null)
      return "";

    return format.format(scheduledDateUTCMillis);
  }

  /**
   * Returns an empty string when the execution date or the format is null. Otherwise the boxed
   * millis go through DateFormat.format(Object).
   */
  public String getExecutedDateToDisplay(DateFormat format) {
    if (this.executionDateUTCMillis == null || format == null)
      return "";

    return format.format(this.executionDateUTCMillis);
  }

  /**
   * Works the same way as getExecutedDateToDisplay, but for the deferral date.
   */
  public String getDeferredDateToDisplay(DateFormat format) {
    if (this.deferredExecutionDateUTCMillis == null || format == null)
      return "";

    return format.format(this.deferredExecutionDateUTCMillis);
  }

  /**
   * For example, an execution id of 42 gives "#42".
   */
  public String getIdWithHashTag() {
    return "#" + this.docSchedulingExecutionId;
  }

  /**
   * When enabled, returns the stored state string unchanged, which may be null. When disabled,
   * returns the DISABLED constant.
   */
  public String getStateWithDisabled() {
    return (isEnabled())
        ? this.documentSchedulingExecutionState
        : DISABLED;
  }

  /**
   * A null rhs fails the instanceof test and gives false. Primitive fields are boxed for
   * Objects.equals. The checks stop at the first difference, starting with the ids. _id is not
   * compared.
   */
  @Override
  public boolean equals(Object rhs) {
    if (!(rhs instanceof DocSchedulingExecution))
      return false;

    DocSchedulingExecution rhsEx = (DocSchedulingExecution) rhs;

    if (!Objects.equals(this.docSchedulingExecutionId, rhsEx.docSchedulingExecutionId))
      return false;

    if (!Objects.equals(this.docSchedulingId, rhsEx.docSchedulingId))
      return false;

    if (!Objects.equals(this.companyId, rhsEx.companyId))
      return false;

    if (!Objects.equals(this.userId, rhsEx.userId))
      return false;

    if (!Objects.equals(this.scheduledDateUTCMillis, rhsEx.scheduledDateUTCMillis))
      return false;

    if (!Objects.equals(this.isEnabled, rhsEx.isEnabled))
      return false;

    if (!Objects.equals(this.executionAnswerId, rhsEx.executionAnswerId))
      return false;

    if (!Objects.equals(this.documentSchedulingExecutionState, rhsEx.documentSchedulingExecutionState))
      return false;

    if (!Objects.equals(this.executionDateUTCMillis, rhsEx.executionDateUTCMillis))
      return false;

    if (!Objects.equals(this.executionDocId, rhsEx.executionDocId))
      return false;

    if (!Objects.equals(this.executionDeviceId, rhsEx.executionDeviceId))
      return false;

    if (!Objects.equals(this.deferredExecution, rhsEx.deferredExecution))
      return false;

    if (!Objects.equals(this.deferredExecutionDateUTCMillis, rhsEx.deferredExecutionDateUTCMillis))
      return false;

    if (!Objects.equals(this.deferredExecutionDeviceId, rhsEx.deferredExecutionDeviceId))
      return false;

    if (!Objects.equals(this.deferredExecutionMessage, rhsEx.deferredExecutionMessage))
      return false;

    if (!Objects.equals(this.executionResetCounter, rhsEx.executionResetCounter))
      return false;

    if (!Objects.equals(this.insertedUserId, rhsEx.insertedUserId))
      return false;

    if (!Objects.equals(this.insertedUserName, rhsEx.insertedUserName))
      return false;

    if (!Objects.equals(this.insertedDateUTCMillis, rhsEx.insertedDateUTCMillis))
      return false;

    if (!Objects.equals(this.lastUpdatedUserId, rhsEx.lastUpdatedUserId))
      return false;

    if (!Objects.equals(this.lastUpdatedUserName, rhsEx.lastUpdatedUserName))
      return false;

    if (!Objects.equals(this.lastUpdatedDateUTCMillis, rhsEx.lastUpdatedDateUTCMillis))
      return false;

    if (!Objects.equals(this.lastOperation, rhsEx.lastOperation))
      return false;

    return true;
  }

  /**
   * Hashes exactly the fields equals compares, so equal instances produce equal hashes, as HashMap
   * and HashSet need.
   */
  @Override
  public int hashCode() {
    return Objects.hash(docSchedulingExecutionId, docSchedulingId, companyId, userId
        , scheduledDateUTCMillis, isEnabled, executionAnswerId, documentSchedulingExecutionState
        , executionDateUTCMillis, executionDocId, executionDeviceId, deferredExecution
        , deferredExecutionDateUTCMillis, deferredExecutionDeviceId, deferredExecutionMessage
        , executionResetCounter, insertedUserId, insertedUserName, insertedDateUTCMillis
        , lastUpdatedUserId, lastUpdatedUserName, lastUpdatedDateUTCMillis, lastOperation);
  }
}
