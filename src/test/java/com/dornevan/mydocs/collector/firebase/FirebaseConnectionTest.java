/*
 * Starts the app as a fresh process, checks that the splash screen asks for the phone permission
 * and that nothing is subscribed while it is denied, then grants it and waits for the device
 * topic, the stored token and channel. Finally it sends a command to that topic and expects one
 * command-executed event.
 */
package com.dornevan.mydocs.collector.firebase;

import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.EVENT_COMMAND_EXECUTED;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.inBackground;
import static com.dornevan.mydocs.collector.firebase.CommandTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dornevan.firebase.messaging.database.entity.QFirebaseStatusAndChannels;
import com.dornevan.firebase.messaging.database.repository.QFirebaseStatusRepository;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.google.firebase.messaging.CloudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/**
 * On its first start the app asks for its permissions; once the phone permission is granted
 * and the device is online it connects to the push cloud: the device's token is kept in the
 * app's push database and the device's topic is subscribed, so a command sent to that topic
 * reaches the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class FirebaseConnectionTest {

    @Test
    public void startConnectsToPushCloudOncePhonePermissionIsGranted() throws Exception {
        // Called before any other use of the application, as freshApp requires.
        Application app = CommandTestSupport.freshApp();
        // The fake IMEI fixes the topic name the app is expected to subscribe to.
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(AppLauncher.DEVICE_IMEI);
        String topic = "device_" + AppLauncher.DEVICE_IMEI;

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is taken from the manifest's launch intent; setup() runs it
        // through create, start and resume.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.READ_PHONE_STATE));
        CommandTestSupport.goOnline();
        // 300 ms of looper time lets any connect attempt run, so an empty topic list shows the
        // permission gate holds.
        CommandTestSupport.idleFor(300);
        assertTrue("not connected before the permission", CloudStandIn.getTopics(app).isEmpty());

        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A zero-filled result array means every permission was granted, since PERMISSION_GRANTED
        // is 0.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        // Subscribing runs in the background, so this polls for up to 20 s.
        assertTrue("topic subscribed", waitFor(() -> CloudStandIn.getTopics(app).contains(topic), 20_000));
        // Read off the main thread, which the app's databases require.
        QFirebaseStatusAndChannels status = inBackground(() -> QFirebaseStatusRepository.get(app).getAsync());
        assertEquals(CloudStandIn.getToken(app), status.getStatus().getFirebaseToken());
        assertFalse(status.getChannels().isEmpty());
        assertEquals(topic, status.getChannels().get(0).getChannelName());

        assertTrue(inBackground(() -> CloudStandIn.deliver(app, topic, Collections.singletonMap("text", "#QMXDOCS,dummy"))));
        // The command is handled asynchronously; awaitEvents polls for up to 10 s, and exactly one
        // executed-command event is expected.
        assertEquals(1, CommandTestSupport.awaitEvents(EVENT_COMMAND_EXECUTED, 1).size());
    }
}
