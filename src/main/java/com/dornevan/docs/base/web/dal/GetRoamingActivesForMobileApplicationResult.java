package com.dornevan.docs.base.web.dal;

public class GetRoamingActivesForMobileApplicationResult {

	private String mTagId;

	private char mTagType;

	/**
	 * The no-argument form leaves the tag id null and sets type 'U', since a char cannot hold
	 * null.
	 */
	public GetRoamingActivesForMobileApplicationResult()
	{
		this(null, 'U');
	}

	public GetRoamingActivesForMobileApplicationResult(String tagId, char tagType)
	{
		mTagId = tagId;
		mTagType = tagType;
	}

	public String getTagId()
	{
		return mTagId;
	}

	/**
	 * @param tagId the tagId to set
	 */
	public void setTagId(String tagId)
	{
		mTagId = tagId;
	}

	/**
	 * @return the tagType
	 */
	public char getTagType()
	{
		return mTagType;
	}

	/**
	 * @param tagType the tagType to set
	 */
	public void setTagType(char tagType)
	{
		mTagType = tagType;
	}
}
