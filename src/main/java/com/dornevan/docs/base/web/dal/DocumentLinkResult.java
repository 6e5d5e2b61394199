/*
 * Holds one document link record as a mutable bean: each private field is read by its getter and
 * replaced by the matching setter, with no checks or conversion in between.
 */
package com.dornevan.docs.base.web.dal;

public class DocumentLinkResult {

	/**
	 * The numeric id fields start at -1 and the flag at false, so each getter returns that default
	 * until its setter has been called.
	 */
	private long docLinkId = -1;
	private boolean isEnabled = false;
	private int docLinkTypeId = -1;
	private String docAnswerIdMasterDoc = null;
	private String docAnswerIdLinkedDoc = null;
	private int lastUpdatedUserId = -1;
	private String LastUpdatedUserName = null;
	/**
	 * Stays 0 until set; no unit is checked or converted here.
	 */
	private long lastUpdatedEpochUtc = 0;
	
	public long getDocLinkId() {
		return docLinkId;
	}
	public void setDocLinkId(long docLinkId) {
		this.docLinkId = docLinkId;
	}
	public boolean isEnabled() {
		return isEnabled;
	}
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
	public int getDocLinkTypeId() {
		return docLinkTypeId;
	}
	public void setDocLinkTypeId(int docLinkTypeId) {
		this.docLinkTypeId = docLinkTypeId;
	}
	public String getDocAnswerIdMasterDoc() {
		return docAnswerIdMasterDoc;
	}
	public void setDocAnswerIdMasterDoc(String docAnswerIdMasterDoc) {
		this.docAnswerIdMasterDoc = docAnswerIdMasterDoc;
	}
	public String getDocAnswerIdLinkedDoc() {
		return docAnswerIdLinkedDoc;
	}
	public void setDocAnswerIdLinkedDoc(String docAnswerIdLinkedDoc) {
		this.docAnswerIdLinkedDoc = docAnswerIdLinkedDoc;
	}
	public int getLastUpdatedUserId() {
		return lastUpdatedUserId;
	}
	public void setLastUpdatedUserId(int lastUpdatedUserId) {
		this.lastUpdatedUserId = lastUpdatedUserId;
	}
	public String getLastUpdatedUserName() {
		return LastUpdatedUserName;
	}
	public void setLastUpdatedUserName(String lastUpdatedUserName) {
		// The field name starts with a capital letter, so it differs from the parameter and needs
		// no this. prefix.
		LastUpdatedUserName = lastUpdatedUserName;
	}
	public long getLastUpdatedEpochUtc() {
		return lastUpdatedEpochUtc;
	}
	public void setLastUpdatedEpochUtc(long lastUpdatedEpochUtc) {
		this.lastUpdatedEpochUtc = lastUpdatedEpochUtc;
	}
	
}
