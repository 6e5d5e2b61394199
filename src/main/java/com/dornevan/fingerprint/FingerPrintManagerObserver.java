/*
 * Callbacks for progress messages, captured fingerprints, download start and connection results.
 */
package com.dornevan.fingerprint;

public interface FingerPrintManagerObserver {

	
	public void onMessageReceived(String message);
	public void onFingerPrintReceived(byte[] fingerPrint);
	public void onDownloadBegin();
    public void onConnect(boolean success);

}
