/*
 * Links a fingerprint Bluetooth device picker to the app's stored settings. When the inherited
 * dialog reports a chosen device, its name and id are written to the shared
 * DocsApplicationPreferences and saved. The base class reads the stored name back through
 * getFingerprintBluetoothName.
 */
package com.dornevan.mydocs.collector.preferences.preference;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.AttributeSet;

import com.dornevan.fingerprint.preference.FingerprintBluetoothDeviceDialogPreference;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;

public class FingerprintDialogPreference extends FingerprintBluetoothDeviceDialogPreference {
	public FingerprintDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public FingerprintDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FingerprintDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FingerprintDialogPreference(Context context) {
		super(context);
	}

	@Override
	protected void onFingerPrintDeviceSelected(String deviceName, String deviceId, BluetoothDevice btDevice) {
		// Both setters are chained on the object returned by get(), so one save call writes the
		// name and the id together; the BluetoothDevice argument is not kept.
		DocsApplicationPreferences.get().setFingerprintBluetoothName(deviceName).setFingerprintBluetoothId(deviceId).save();
	}

	@Override
	protected String getFingerprintBluetoothName() {
		// Reads the name stored by the callback above, so a name saved in one session is shown
		// again in later ones.
		return DocsApplicationPreferences.get().getFingerprintBluetoothName();
	}
}
