package com.dornevan.mydocs.collector.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dornevan.mydocs.collector.database.helper.OffLineLoginsHelper;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.ui.MainScreenTestSupport;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.preferences.ApplicationPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Online login from the program's start against the SOAP stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LoginActivityTest {

    /**
     * A user typed on the login screen gets a token, the name the server knows is shown, the
     * login is stored for offline use, and the main screen opens.
     */
    @Test
    public void typedUserLogsInAndMainScreenOpens() throws Exception {
        Activity front = AppLauncher.loginAs("demo", "demo");

        assertTrue("front: " + front, front instanceof MainDocsActivity);
        ApplicationPreferences prefs = ApplicationPreferences.getInstance();
        assertTrue(prefs.isLoginSuccessfully());
        assertTrue(prefs.getBestToken().isValid());
        assertEquals(1, prefs.getUserId());
        assertEquals("Demo User", prefs.getUserDisplayName());
        assertTrue(MainScreenTestSupport.showsText(LoginFlow.openDrawer(front), "Demo User"));
        assertTrue(OffLineLoginsHelper.get("demo").get(0).match("demo"));
    }

    /** A wrong password shows the server's error and the login screen stays. */
    @Test
    public void wrongPasswordShowsServerErrorAndStays() throws Exception {
        Activity front = AppLauncher.loginAs("demo", "wrong");

        assertTrue("front: " + front, front instanceof LoginActivity);
        assertFalse(front.isFinishing());
        Dialog dialog = LoginFlow.shownDialog();
        assertNotNull(dialog);
        assertTrue(MainScreenTestSupport.showsText(dialog.getWindow().getDecorView(), "The user name or password is incorrect."));
        assertFalse(ApplicationPreferences.getInstance().isLoginSuccessfully());
        assertTrue(OffLineLoginsHelper.get("demo").isEmpty());
    }
}
