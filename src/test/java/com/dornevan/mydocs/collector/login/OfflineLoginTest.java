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

import stubserver.SoapStubServer;

/**
 * Offline login: a user who logged in online before logs in again with no network and no
 * server, from the credentials the app stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class OfflineLoginTest {

    /**
     * Offline, the stored password lets the user in (preferences given back, main screen); a
     * wrong one does not.
     */
    @Test
    public void storedCredentialsLogInWithoutServer() throws Exception {
        Activity main = AppLauncher.loginAs("demo", "demo");
        assertTrue("front: " + main, main instanceof MainDocsActivity);
        LoginFlow.logout(main, false);

        SoapStubServer.stop();
        LoginFlow.setOnline(false);
        Activity login = AppLauncher.launchApp();
        assertTrue("front: " + login, login instanceof LoginActivity);

        LoginFlow.typeAndSubmit(login, "demo", "wrong");
        LoginFlow.waitUntil("login error", () -> LoginFlow.shownDialog() != null);
        assertFalse(login.isFinishing());
        LoginFlow.shownDialog().dismiss();

        LoginFlow.typeAndSubmit(login, "demo", "demo");
        main = AppLauncher.followStartedActivities(login);
        assertTrue("front: " + main, main instanceof MainDocsActivity);
        assertTrue(ApplicationPreferences.getInstance().isLoginSuccessfully());
        assertEquals("Demo User", ApplicationPreferences.getInstance().getUserDisplayName());
        assertEquals(1, ApplicationPreferences.getInstance().getCompanyId());
    }
}
