package com.dornevan.mydocs.collector.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevan.dal.Device;
import com.dornevan.dialogs.PickerDialog;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Device registration after login, from the program's start against the SOAP stand-in.
 * Each test runs on a device of its own (its own IMEI), unknown to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DeviceRegistrationTest {

    /**
     * A user of two companies gets a picker with her preferred company checked; the company she
     * taps is where the device is written, and its id is kept.
     */
    @Test
    public void userOfTwoCompaniesPicksWhereTheDeviceIsRegistered() throws Exception {
        AppLauncher.freshProcess();
        LoginFlow.useDevice("356938035641001");
        Activity login = AppLauncher.loginAs("maria", "maria");

        assertTrue("front: " + login, login instanceof LoginActivity);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof PickerDialog && picker.isShowing());
        ListView companies = picker.findViewById(R.id.picker_dialog_list);
        assertEquals(2, companies.getCount());
        assertEquals("North Field Services", companies.getAdapter().getItem(0).toString());
        shadowOf(companies).performItemClick(0);

        Activity front = AppLauncher.followStartedActivities(login);
        assertTrue("front: " + front, front instanceof MainDocsActivity);
        assertEquals(1, ApplicationPreferences.getInstance().getCompanyId());
        Device onServer = DeviceUtils.getThisDeviceFromWB(RuntimeEnvironment.getApplication(), new OnWebServiceResultError());
        assertTrue(onServer.getId() != null && onServer.getId() > 0);
        assertEquals(1, (int) onServer.getCompanyId());
    }

    /**
     * A user who may not register devices, and a device held in roaming by someone else, are
     * refused with the reason, and OK closes the app.
     */
    @Test
    public void refusedRegistrationsShowTheReason() throws Exception {
        AppLauncher.freshProcess();
        LoginFlow.useDevice("356938035641002");
        assertRefused("rui", "The user has no permission to register this device.");

        LoginFlow.useDevice("356938035649990");
        assertRefused("demo", "The user has no access to this device.");
    }

    private static void assertRefused(String user, String reason) throws Exception {
        Activity login = AppLauncher.loginAs(user, user);
        assertTrue("front: " + login, login instanceof LoginActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(reason, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        LoginFlow.tapDialogButton(dialog, Dialog.BUTTON_POSITIVE);
        assertTrue(login.isFinishing());
    }

}
