/*
 * Robolectric tests for three settings categories opened as demo. The first test registers two
 * bonded Bluetooth devices on the shadow adapter, picks one from the fingerprint reader list, and
 * checks that the stored name and address and the summary follow. The second switches the print
 * server on, which enables its name and network rows, and checks that typed values are stored
 * trimmed. The third confirms the drafts activation dialog, polls until the box and the stored
 * preference turn on, and then turns both off with one tap.
 */
package com.dornevan.mydocs.collector.preferences;

import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.latestDialog;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.openCategory;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.openSettings;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.preference;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.summary;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.tapDialogButton;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.tapPreference;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.preference.CheckBoxPreference;

import com.dornevan.mydocs.collector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The fingerprint, print and drafts settings screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DeviceSettingsTest {

    /** The fingerprint reader is picked among the bonded Bluetooth devices and shown as summary. */
    @Test
    public void fingerprintReaderPickedFromBondedDevices() throws Exception {
        // A LinkedHashSet keeps insertion order, Reader B then Reader A, so the list order checked
        // below is the dialog's own and not the set's.
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        bonded.add(device("00:11:22:33:44:55", "Reader B"));
        bonded.add(device("66:77:88:99:AA:BB", "Reader A"));
        // Placed on the default adapter before the screen opens, so the dialog lists these
        // devices.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
        Activity screen = openCategory(openSettings("demo"), R.string.settings_fingerprint_title);

        tapPreference(screen, DocsPreferenceConstants.Keys.FINGERPRINT_BLUETOOTH);
        ListView devices = ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView();
        // Two bonded devices give three entries. Reader A sits at position 1 although it was added
        // second, so the list does not follow the bonded order.
        assertEquals(3, devices.getAdapter().getCount());
        assertEquals("Reader A", devices.getAdapter().getItem(1));
        // Clicks position 1, Reader A; the stored id below is that device's address.
        devices.performItemClick(devices.getChildAt(1), 1, 1);
        // Runs pending work before the stored values and the summary are read.
        SettingsTestSupport.idle();

        assertEquals("Reader A", DocsApplicationPreferences.get().getFingerprintBluetoothName());
        assertEquals("66:77:88:99:AA:BB", DocsApplicationPreferences.get().getFingerprintBluetoothId());
        assertEquals("Reader A", summary(screen, DocsPreferenceConstants.Keys.FINGERPRINT_BLUETOOTH));
    }

    /**
     * The print server's name and network are edited only once the print server is in use; they
     * are stored trimmed and shown as summaries.
     */
    @Test
    public void printServerNameAndNetwork() throws Exception {
        Activity screen = openCategory(openSettings("demo"), R.string.settings_print_title);
        // The name row stays disabled until the print server switch is on.
        assertFalse(preference(screen, DocsPreferenceConstants.Keys.PRINT_SERVER_NAME).isEnabled());

        tapPreference(screen, DocsPreferenceConstants.Keys.USE_PRINT_SERVER);
        assertTrue(preference(screen, DocsPreferenceConstants.Keys.PRINT_SERVER_NAME).isEnabled());

        tapPreference(screen, DocsPreferenceConstants.Keys.PRINT_SERVER_NAME);
        ((EditText) latestDialog().findViewById(R.id.edittext)).setText(" PS-01 ");
        // Confirms the latest dialog, the edit box just filled.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        tapPreference(screen, DocsPreferenceConstants.Keys.PRINT_SERVER_NETWORK);
        ((EditText) latestDialog().findViewById(R.id.edittext)).setText("OfficeNet ");
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        DocsApplicationPreferences prefs = DocsApplicationPreferences.get();
        assertTrue(prefs.usePrintServer());
        // Spaces on both sides are dropped: " PS-01 " is stored as "PS-01" and "OfficeNet " as
        // "OfficeNet".
        assertEquals("PS-01", prefs.getPrintServerName());
        assertEquals("OfficeNet", prefs.getPrintServerSSID());
        assertEquals("PS-01", summary(screen, DocsPreferenceConstants.Keys.PRINT_SERVER_NAME));
        assertEquals("OfficeNet", summary(screen, DocsPreferenceConstants.Keys.PRINT_SERVER_NETWORK));
    }

    /**
     * Drafts are switched on only after the user confirms and the company's drop box (the
     * server's cloud setting, checked on the Dropbox stand-in) is valid; switching off needs no
     * confirmation.
     */
    @Test
    public void draftsEnabledAfterConfirmAndValidDropbox() throws Exception {
        Activity screen = openCategory(openSettings("demo"), R.string.settings_drafts_title);
        String key = DocsPreferenceConstants.Keys.DRAFT_ENABLED;
        CheckBoxPreference drafts = preference(screen, key);

        tapPreference(screen, key);
        // The first tap only asks for confirmation, so the box stays unchecked until the answer.
        assertEquals(screen.getString(R.string.draft_activation_message), SettingsTestSupport.dialogMessage());
        assertFalse(drafts.isChecked());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        // After yes, both the box and the reloaded preference are polled, since they turn on only
        // once the drop box check has passed.
        waitFor("drafts switched on", drafts::isChecked);
        waitFor("drafts preference reloaded", () -> DocsApplicationPreferences.get().isDraftsEnabled());

        // Switching off raises no dialog: the box clears on the tap, and the stored flag is polled
        // until it follows.
        tapPreference(screen, key);
        assertFalse(drafts.isChecked());
        waitFor("drafts preference reloaded", () -> !DocsApplicationPreferences.get().isDraftsEnabled());
    }

    /**
     * Builds a Robolectric Bluetooth device with the given address and sets its display name
     * through its shadow.
     */
    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }
}
