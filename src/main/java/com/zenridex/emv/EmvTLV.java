package com.zenridex.emv;

import com.zenridex.emv.util.HexUtils;

/**
 * Structural body for tag data
 */
public class EmvTLV {


	/**
	 * EMV tag
	 */
	
	public int Tag;

	/**
	 * EMV data
	 */
	
	
	public byte[] Value;

	/**
	 * Constructor
	 * @param nTag Tag  attribute
	 */
	public EmvTLV(int nTag) {
		Tag = nTag;
	}


	/***
	 *
	 * @return data
	 */
	@Override
	public String toString() {
		String str = new String("");
		
		str = str + "TAG :";
		StringBuffer tag = new StringBuffer();
		tag.append(Integer.toHexString(Tag));
		
		// Pads the tag to an even digit count so it prints as whole bytes: 0x5A stays "5A", 0x500
		// becomes "0500", and 0x9F02 stays "9F02".
		if(tag.length()%2 == 1)
			tag.insert(0, '0');
		str = str + tag.toString().toUpperCase();
		str = str + "  Value :"+HexUtils.bytesToHex(Value);
		
		return str;
	}	
}
