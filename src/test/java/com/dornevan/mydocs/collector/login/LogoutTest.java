package com.dornevan.mydocs.collector.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.preferences.ApplicationPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Logout from the main screen's drawer, with and without wiping the data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LogoutTest {

    /**
     * Logout keeps the user's preferences aside and closes the app: the next start shows the
     * login screen, and logging in again gives them back (same company, no new registration).
     * Logout with "wipe" ticked clears them: the next login starts from nothing.
     */
    @Test
    public void logoutKeepsOrWipesTheUsersData() throws Exception {
        AppLauncher.freshProcess();
        LoginFlow.useDevice("356938035641003");
        Activity main = AppLauncher.loginAs("maria", "maria");
        LoginFlow.pickCompany(main, 1);
        main = AppLauncher.followStartedActivities(main);
        assertTrue("front: " + main, main instanceof MainDocsActivity);
        assertEquals(2, ApplicationPreferences.getInstance().getCompanyId());

        LoginFlow.logout(main, false);
        assertFalse(ApplicationPreferences.getInstance().isLoginSuccessfully());
        Activity login = AppLauncher.launchApp();
        assertTrue("front: " + login, login instanceof LoginActivity);
        LoginFlow.typeAndSubmit(login, "maria", "maria");
        main = AppLauncher.followStartedActivities(login);
        assertTrue("front: " + main, main instanceof MainDocsActivity);
        assertEquals(2, ApplicationPreferences.getInstance().getCompanyId());
        assertEquals("Maria Santos", ApplicationPreferences.getInstance().getUserDisplayName());

        LoginFlow.logout(main, true);
        LoginFlow.waitUntil("wipe", () -> !ApplicationPreferences.getInstance().isLoginSuccessfully());
        assertEquals("", ApplicationPreferences.getInstance().getUserName());
        login = AppLauncher.launchApp();
        assertTrue("front: " + login, login instanceof LoginActivity);
    }

}
