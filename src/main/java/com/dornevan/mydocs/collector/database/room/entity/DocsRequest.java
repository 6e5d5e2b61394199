/*
 * Mutable request or message record: action and state ids, an optional error text, a reference, a
 * JSON parameter string, epoch values for creation and last update, sender details, a reply flag,
 * a subject, an original message id and the isSystemQOSD flag. The no-arg and copy constructors
 * pass through the full constructor, which fills everything but rowId through the constructor
 * without rowId and then assigns rowId. equals compares twelve fields and leaves out rowId,
 * originalMessageId and isSystemQOSD.
 */
package com.dornevan.mydocs.collector.database.room.entity;

import androidx.annotation.Nullable;

import java.util.Objects;

public class DocsRequest {

  /**
   * Set only by the full constructor or setRowId. The constructor without rowId leaves it at 0.
   */
  private long rowId;

  private int actionId;
  private int stateId;
  @Nullable
  private String stateError;

  @Nullable
  private String reference;
  private String jsonParams;
  private long epochUTC;
  private long lastUpdateEpochUTC;
  @Nullable
  private String sender;

  @Nullable
  private String description;

  private int fromUserId;
  private boolean replyMessage;
  @Nullable
  private String subject;
  private long originalMessageId;

  private boolean isSystemQOSD;

  public DocsRequest() {
    this(-1, -1, -1, null, null, null, 0, 0, null, null, -1, false, null, -1, false);
  }

  /**
   * Passes everything else to the constructor without rowId, then assigns rowId, because a
   * this(...) call must come first and that constructor has no rowId parameter.
   */
  public DocsRequest(long rowId
      , int actionId
      , int stateId
      , @Nullable String stateError
      , @Nullable String reference
      , String jsonParams
      , long epochUTC
      , long lastUpdateEpochUTC
      , @Nullable String sender
      , @Nullable String description
      , int fromUserId
      , boolean replyMessage
      , @Nullable String subject
      , long originalMessageId
      , boolean isSystemQOSD
  ) {
    this(actionId, stateId, stateError, reference, jsonParams, epochUTC, lastUpdateEpochUTC, sender, description, fromUserId, replyMessage, subject, originalMessageId, isSystemQOSD);
    this.rowId = rowId;
  }

  /**
   * Called directly, this leaves rowId at the field default of 0, not the -1 the no-arg
   * constructor uses.
   */
  public DocsRequest(int actionId
      , int stateId
      , @Nullable String stateError
      , @Nullable String reference
      , String jsonParams
      , long epochUTC
      , long lastUpdateEpochUTC
      , @Nullable String sender
      , @Nullable String description
      , int fromUserId
      , boolean replyMessage
      , @Nullable String subject
      , long originalMessageId
      , boolean isSystemQOSD
  ) {
    this.actionId = actionId;
    this.stateId = stateId;
    this.stateError = stateError;
    this.reference = reference;
    this.jsonParams = jsonParams;
    this.epochUTC = epochUTC;
    this.lastUpdateEpochUTC = lastUpdateEpochUTC;
    this.sender = sender;
    this.description = description;
    this.fromUserId = fromUserId;
    this.replyMessage = replyMessage;
    this.subject = subject;
    this.originalMessageId = originalMessageId;
    this.isSystemQOSD = isSystemQOSD;
  }

  /**
   * rhs must be non-null. Every field, rowId included, is copied through the full constructor; the
   * string fields end up referring to the same immutable String instances.
   */
  public DocsRequest(DocsRequest rhs) {
    this(rhs.rowId
        , rhs.actionId
        , rhs.stateId
        , rhs.stateError
        , rhs.reference
        , rhs.jsonParams
        , rhs.epochUTC
        , rhs.lastUpdateEpochUTC
        , rhs.sender
        , rhs.description
        , rhs.fromUserId
        , rhs.replyMessage
        , rhs.subject
        , rhs.originalMessageId
        , rhs.isSystemQOSD
    );

  }

  public long getRowId() {
    return rowId;
  }

  public void setRowId(long rowId) {
    this.rowId = rowId;
  }

  public int getActionId() {
    return this.actionId;
  }

  public void setActionId(int actionId) {
    this.actionId = actionId;
  }

  public int getStateId() {
    return this.stateId;
  }

  public void setStateId(int stateId) {
    this.stateId = stateId;
  }

  @Nullable
  public String getStateError() {
    return this.stateError;
  }

  public void setStateError(@Nullable String stateError) {
    this.stateError = stateError;
  }

  @Nullable
  public String getReference() {
    return this.reference;
  }

  public void setReference(@Nullable String reference) {
    this.reference = reference;
  }

  public String getJsonParams() {
    return this.jsonParams;
  }

  public void setJsonParams(String jsonParams) {
    this.jsonParams = jsonParams;
  }

  public long getEpochUTC() {
    return this.epochUTC;
  }

  public void setEpochUTC(long epochUTC) {
    this.epochUTC = epochUTC;
  }

  public long getLastUpdateEpochUTC() {
    return this.lastUpdateEpochUTC;
  }

  public void setLastUpdateEpochUTC(long lastUpdateEpochUTC) {
    this.lastUpdateEpochUTC = lastUpdateEpochUTC;
  }

  @Nullable
  public String getSender() {
    return this.sender;
  }

  public void setSender(@Nullable String sender) {
    this.sender = sender;
  }

  public void setDescription(@Nullable String description) {
    this.description = description;
  }

  @Nullable
  public String getDescription() {
    return description;
  }

  /**
   * A null obj fails the instanceof test and gives false. Because rowId is skipped, a copy with a
   * different rowId is still equal, and because originalMessageId and isSystemQOSD are skipped,
   * differences in those do not count. The int and boolean fields compared with Objects.equals are
   * boxed first.
   */
  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof DocsRequest))
      return false;

    final DocsRequest rhs = (DocsRequest) obj;

    if (this.actionId != rhs.actionId)
      return false;

    if (this.stateId != rhs.stateId)
      return false;

    if (!Objects.equals(this.stateError, rhs.stateError))
      return false;

    if (!Objects.equals(this.reference, rhs.reference))
      return false;

    if (!Objects.equals(this.jsonParams, rhs.jsonParams))
      return false;

    if (this.epochUTC != rhs.epochUTC)
      return false;

    if (this.lastUpdateEpochUTC != rhs.lastUpdateEpochUTC)
      return false;

    if (!Objects.equals(this.sender, rhs.sender))
      return false;

    if (!Objects.equals(this.description, rhs.description))
      return false;

    if (!Objects.equals(this.fromUserId, rhs.fromUserId))
      return false;

    if (!Objects.equals(this.replyMessage, rhs.replyMessage))
      return false;

    if (!Objects.equals(this.subject, rhs.subject))
      return false;

    return true;
  }

  public int getFromUserId() {
    return this.fromUserId;
  }

  public void setFromUserId(int fromUserId) {
    this.fromUserId = fromUserId;
  }

  public void setReplyMessage(boolean isReply) {
    this.replyMessage = isReply;
  }

  public boolean isReplyMessage() {
    return this.replyMessage;
  }

  public void setSubject(@Nullable String subject) {
    this.subject = subject;
  }

  public String getSubject() {
    return this.subject;
  }

  public void setOriginalMessageId(long originalMessageId) {
    this.originalMessageId = originalMessageId;
  }

  /**
   * Defaults to -1 in the no-arg constructor and plays no part in equals.
   */
  public long getOriginalMessageId() {
    return this.originalMessageId;
  }

  /**
   * Plays no part in equals, so two requests that differ only in this flag compare equal.
   */
  public boolean isSystemQOSD() {
    return isSystemQOSD;
  }

  public void setSystemQOSD(boolean systemQOSD) {
    isSystemQOSD = systemQOSD;
  }
}
