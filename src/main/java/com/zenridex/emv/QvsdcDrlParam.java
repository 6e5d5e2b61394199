/*
 * Holds one qVSDC dynamic reader limit configuration that EmvService.qVsdc_AddDrlConfig hands to
 * the native kernel, with public fields set either by the full constructor or one by one.
 */
package com.zenridex.emv;

public class QvsdcDrlParam {
	public static final int ZeroAmtCheckType_Option1_Online = 0;
	public static final int ZeroAmtCheckType_Option2_NotAllow = 1;

	/**
	 * Starts as 16 zero bytes; the full constructor replaces it with the caller's own array, not a
	 * copy.
	 */
	public byte []ProgramID = new byte [16];
	public byte StatusCheck;
	public byte ZeroAmtCheck;
	public byte ZeroAmtCheckType;
	public byte TransLimitCheck;
	public int TransLimit;
	public byte CVMLimitCheck;
	public int CVMLimit;
	public byte FloorLimitCheck;
	public int FloorLimit;
	
	/**
	 * Leaves every check flag and limit at zero.
	 */
	public QvsdcDrlParam(){
		
	}
	
	public QvsdcDrlParam(
			byte []ProgramID,
			byte StatusCheck,
			byte ZeroAmtCheck,
			byte ZeroAmtCheckType,
			byte TransLimitCheck,
			int TransLimit,
			byte CVMLimitCheck,
			int CVMLimit,
			byte FloorLimitCheck,
			int FloorLimit)
	{
		this.ProgramID = ProgramID;
		this.StatusCheck = StatusCheck;
		this.ZeroAmtCheck = ZeroAmtCheck;
		this.ZeroAmtCheckType = ZeroAmtCheckType;
		this.TransLimitCheck = TransLimitCheck;
		this.TransLimit = TransLimit;
		this.CVMLimitCheck = CVMLimitCheck;
		this.CVMLimit = CVMLimit;
		this.FloorLimitCheck = FloorLimitCheck;
		this.FloorLimit = FloorLimit;
	}
}
