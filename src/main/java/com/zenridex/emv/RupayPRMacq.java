package com.zenridex.emv;

import com.zenridex.emv.util.HexUtils;

/**
 * Rupay Add_PR_MACQ data
 */
public class RupayPRMacq {
	
	/**
	 *  Service  ID
	 */
	
	public int ServiceID;
	
	public int KeyIndex;
	
	/**
	 *  Rupay PR MACQ
	 */
	
	public byte[] PRMacq = new byte[16];
	
	/**
	 *  Rupay PR MACQ kcv 
	 */
	public byte[] PRMacqKCV = new byte[3];
	
	
	/**
	 * Constructor
	 */
	public RupayPRMacq(){
		
	}

	/**
	 *
	 * @param nServiceID serviceID
	 * @param nKeyIndex nkeyIndex
	 * @param stCAPKey stcapKey
	 * @param stKcv stKcv
	 */
	public RupayPRMacq(int nServiceID, int nKeyIndex, String stCAPKey, String
			stKcv) {

		ServiceID = nServiceID;
		KeyIndex = nKeyIndex;

		// The decoded arrays replace the 16-byte and 3-byte defaults, so their lengths follow the
		// input strings. Nothing here checks them.
		PRMacq = HexUtils.hexToBytes(stCAPKey);
		PRMacqKCV = HexUtils.hexToBytes(stKcv);
    }
}
