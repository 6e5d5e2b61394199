package com.dornevan.docs.base.web.dal;

/**
 * Basic response object holding a success flag
 */
public class SimpleResponse
{
	/**
	 * Starts false, so a response reads as failed until setSuccess(true) is called.
	 */
	private boolean mSuccess = false;
	
	public boolean isSuccess()
	{
		return mSuccess;
	}
	
	public void setSuccess(boolean success)
	{
		mSuccess = success;
	}
}
