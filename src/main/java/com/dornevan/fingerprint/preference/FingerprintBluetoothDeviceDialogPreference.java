/*
 * Offers a list dialog for choosing one bonded Bluetooth device, or none, for fingerprint use.
 * onPrepareDialogBuilder reads the bonded devices, sorts them by name and puts a "none" entry
 * first. A tap on an entry goes to the subclass hook onFingerPrintDeviceSelected and then to
 * notifyChanged. getSummary shows whatever name the subclass reports as stored, or a default text
 * when that name is empty.
 */
package com.dornevan.fingerprint.preference;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;

import com.dornevan.fingerprint.R;
import com.dornevan.preferences.preference.DialogXPreferenceQCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

abstract public class FingerprintBluetoothDeviceDialogPreference extends DialogXPreferenceQCompat {

    public FingerprintBluetoothDeviceDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FingerprintBluetoothDeviceDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FingerprintBluetoothDeviceDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FingerprintBluetoothDeviceDialogPreference(Context context) {
        super(context);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final List<BluetoothDevice> pairedDevices = new ArrayList<>();
        // getDefaultAdapter returns null on hardware without Bluetooth; the list then stays empty
        // and the dialog shows only the "none" entry.
        if (bluetoothAdapter != null)
            pairedDevices.addAll(bluetoothAdapter.getBondedDevices());
        // Sort paired devices by name
        Collections.sort(pairedDevices, new Comparator<BluetoothDevice>() {
            @Override
            public int compare(BluetoothDevice lhs, BluetoothDevice rhs) {
                // A null name compares as an empty string, so unnamed devices sort first;
                // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
                String lhsName = lhs.getName() != null ? lhs.getName() : "";
                String rhsName = rhs.getName() != null ? rhs.getName() : "";
                return lhsName.compareTo(rhsName);
            }
        });
        // One extra slot holds "none" at index 0, so device k of the sorted list sits at index k +
        // 1; two paired devices give an array of length 3.
        String[] devices = new String[pairedDevices.size() + 1];
        // Show none
        devices[0] = getContext().getString(R.string.generic_none);
        {
            int i = 1;
            for (BluetoothDevice bluetoothDevice: pairedDevices) {
                devices[i++] = bluetoothDevice.getName() != null ? bluetoothDevice.getName() : "";
            }
        }

        builder.setTitle(R.string.menu_prf_fingerprint_bluetooth_title);
        builder.setItems(devices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String deviceName = "";
                String deviceAddress = "";
                BluetoothDevice bluetoothDevice = null;
                // Index 0 is "none" and passes empty strings and a null device; any other index
                // subtracts one to undo the offset of the "none" slot.
                if (which > 0) {
                    bluetoothDevice = pairedDevices.get(which - 1);
                    // This name comes straight from getName, so it can be null even where the list
                    // showed an empty string.
                    deviceName = bluetoothDevice.getName();
                    deviceAddress = bluetoothDevice.getAddress();
                }
                onFingerPrintDeviceSelected(deviceName, deviceAddress, bluetoothDevice);

                // Refreshing the preference makes getSummary run again and show the newly stored
                // name.
                notifyChanged();
            }
        });
        // With no positive button, tapping a list item is the only way to make a choice.
        builder.setPositiveButton(null, null);
    }

    protected abstract void onFingerPrintDeviceSelected(String bluetoothName, String bluetoothAddress, BluetoothDevice bluetoothDevice);

    protected abstract String getFingerprintBluetoothName();

    @Override
    public CharSequence getSummary() {
        String fingerprintBluetoothName = getFingerprintBluetoothName();
        // A null or empty stored name, including the one set by choosing "none", falls back to the
        // generic summary text.
        if ((fingerprintBluetoothName == null) || (fingerprintBluetoothName.length() == 0))
            return getContext().getResources().getString(R.string.menu_prf_fingerprint_bluetooth_summary);
        else
            return fingerprintBluetoothName;
    }

}
