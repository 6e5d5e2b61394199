/*
 * Runs one Robolectric scenario across two app starts. A fresh process logs maria in online with a
 * fixed device id and picks a company. The main screen must then store the downloaded theme, set
 * the next-restart flag and show the theme-changed notice, while the current colours stay as they
 * were. Finishing the main activity and launching again checks that the stored primary and accent
 * colours are applied and the flag is cleared.
 */
package com.dornevan.mydocs.collector.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.ui.MainScreenTestSupport;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.preferences.ApplicationPreferences;
import com.jaredrummler.cyanea.Cyanea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Theme download: the main screen fetches the company's theme, keeps it and tells the user
 * it applies on the next start; the next start applies its colours.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ThemeDownloadTest {

    @Test
    public void companyThemeIsStoredAndAppliedOnNextStart() throws Exception {
        AppLauncher.freshProcess();
        LoginFlow.setOnline(true);
        LoginFlow.useDevice("356938035641004");
        Activity login = AppLauncher.loginAs("maria", "maria");
        // Picks the company at index 1 of the login's company choice; the assertion below expects
        // that choice to be company id 2.
        LoginFlow.pickCompany(login, 1);
        Activity main = AppLauncher.followStartedActivities(login);
        assertTrue("front: " + main, main instanceof MainDocsActivity);
        assertEquals(2, ApplicationPreferences.getInstance().getCompanyId());

        DocsApplicationPreferences prefs = DocsApplicationPreferences.get();
        // Polls until the flag is set instead of reading it once, since the theme arrives after
        // the main screen is up.
        LoginFlow.waitUntil("theme kept for the next start", prefs::isChangeThemeNextRestart);
        assertFalse(TextUtils.isEmpty(prefs.getThemeJson()));
        // The notice has to be among Robolectric's recorded dialogs, still showing, and holding
        // the theme-changed text.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && MainScreenTestSupport.showsText(dialog.getWindow().getDecorView(), main.getString(R.string.theme_changed))));
        // Before the restart the current primary colour must differ from the downloaded one.
        assertTrue(Cyanea.getInstance().getPrimary() != Color.parseColor("#2E7D32"));

        // Finishing and destroying the main activity lets launchApp build a new front activity,
        // which is where the stored theme is expected to take effect.
        main.finish();
        AppLauncher.destroyFinishedActivities();
        assertTrue(AppLauncher.launchApp() instanceof MainDocsActivity);
        assertEquals(Color.parseColor("#2E7D32"), Cyanea.getInstance().getPrimary());
        assertEquals(Color.parseColor("#C62828"), Cyanea.getInstance().getAccent());
        // Applying the stored theme also clears the next-restart flag.
        assertFalse(DocsApplicationPreferences.get().isChangeThemeNextRestart());
    }
}
