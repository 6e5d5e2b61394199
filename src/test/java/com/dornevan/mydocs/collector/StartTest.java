/*
 * Checks that launching the app with nobody logged in lands on the login screen with its four
 * controls visible, the server field prefilled and the password empty.
 */
package com.dornevan.mydocs.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The program starts from its launcher activity (the splash screen) and, with nobody logged in,
 * shows the login screen with its user, password and server fields; the server field holds the
 * first configured server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartTest {
    @Test
    public void startShowsLoginScreen() throws Exception {
        // launchApp returns the activity in front after launch, which must be the login screen.
        Activity front = AppLauncher.launchApp();

        assertTrue("login screen in front, was " + front.getClass().getName(), front instanceof LoginActivity);
        EditText user = front.findViewById(R.id.activity_base_login_user);
        EditText password = front.findViewById(R.id.activity_base_login_password);
        EditText server = front.findViewById(R.id.activity_base_login_server);
        View submit = front.findViewById(R.id.activity_base_login_submit_button);
        // Each control is checked for null first, so a missing one fails with a clear assertion
        // instead of a NullPointerException on getVisibility.
        assertNotNull(user);
        assertNotNull(password);
        assertNotNull(server);
        assertNotNull(submit);
        assertEquals(View.VISIBLE, user.getVisibility());
        assertEquals(View.VISIBLE, password.getVisibility());
        assertEquals(View.VISIBLE, server.getVisibility());
        assertEquals(View.VISIBLE, submit.getVisibility());

        // The expected server comes from entry 0 of the default_server_urls resource array rather
        // than a fixed string.
        String firstServer = front.getResources().getStringArray(R.array.default_server_urls)[0];
        assertEquals(firstServer, server.getText().toString());
        // A fresh start keeps no password.
        assertEquals("", password.getText().toString());
    }
}
