package com.dornevan.mydocs.collector.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.ui.activity.CloseMyDocsAffinityActivity;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.preferences.ApplicationPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Auto-logout on idle: with an idle time set, the app logs the user out once nobody touched
 * it for that long; every touch starts the count again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AutoLogoutTest {

    /** Short idle time standing in for the settings' choices (one minute and up). */
    private static final long IDLE_MILLIS = 1500L;

    @Test
    public void idleUserIsLoggedOutTouchesPostponeIt() throws Exception {
        Activity main = AppLauncher.loginAs("demo", "demo");
        assertTrue("front: " + main, main instanceof MainDocsActivity);
        DocsApplicationPreferences.get().setAutoLogoutMillis(IDLE_MILLIS).save();
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < 3; i++) {
            pass(IDLE_MILLIS * 2 / 3);
            touch(main);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(ApplicationPreferences.getInstance().isLoginSuccessfully());

        long start = System.currentTimeMillis();
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                && System.currentTimeMillis() - start < LoginFlow.TIMEOUT_MILLIS) {
            pass(100);
        }
        Intent close = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CloseMyDocsAffinityActivity.class.getName(), close.getComponent().getClassName());
        assertFalse(ApplicationPreferences.getInstance().isLoginSuccessfully());

        // It closes the app's screens (its task; Robolectric has no tasks, so only itself ends).
        Activity closer = Robolectric.buildActivity(CloseMyDocsAffinityActivity.class, close).setup().get();
        assertTrue(closer.isFinishing());
        assertTrue(AppLauncher.launchApp() instanceof LoginActivity);
    }

    /** Lets that much time pass, on the device's clock and the app's timers. */
    private static void pass(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger down and up on the screen. */
    private static void touch(Activity activity) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
