package com.dornevan.webforms.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;

import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.ui.activity.AnsweringWebView;
import com.dornevan.mydocs.collector.ui.activity.TargetSdk30LocationManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;

/**
 * Web-form commands that answer from the device itself: device info (4), user name (12), location
 * (5, 6, 7, 34) and the ids without a command (0, 31, 32, unknown), run from a form opened from
 * the program's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {AnsweringWebView.class, TargetSdk30LocationManager.class, HostGeocoder.class})
public class DeviceAndLocationCommandsTest {

    /**
     * 4 answers the device's IMEI and Android version, 12 the logged-in user's name (only in the
     * mode the page asks for); a request without a device-info type, the ids without a command
     * (0, 31, 32, 99) and parameters that are not JSON hand nothing back.
     */
    @Test
    public void deviceInfoUserNameAndIdsWithoutCommand() throws Exception {
        FormPage page = FormPage.openFromStart();

        page.executeCommand("imei", 4, "{\"deviceInfoType\":1}");
        page.executeCommand("version", 4, "{\"deviceInfoType\":4}");
        page.executeCommand("other", 4, "{}");

        JSONObject imei = page.awaitResult("imei", 4);
        assertEquals("true", imei.getString("success"));
        assertEquals(AppLauncher.DEVICE_IMEI, imei.getString("text"));
        assertEquals(AppLauncher.DEVICE_IMEI, page.findField("imei"));
        assertEquals(Build.VERSION.RELEASE, page.awaitResult("version", 4).getString("text"));
        assertNull("no device-info type", page.findResult("other", 4));

        // An editable form: the name comes only when the page asks for it in edit mode.
        page.executeCommand("viewer", 12, "{}");
        page.executeCommand("user", 12, "{\"readOnly\":false}");
        JSONObject user = page.awaitResult("user", 12);
        assertEquals("true", user.getString("success"));
        assertEquals("Demo User", user.getString("text"));
        assertEquals("Demo User", page.findField("user"));
        assertNull("read-only request on an editable form", page.findResult("viewer", 12));

        long before = FormPage.resultCount();
        for (int id : new int[]{0, 31, 32, 99}) {
            page.executeCommand("none" + id, id, "{}");
        }
        page.executeCommand("broken", 4, "{\"deviceInfoType\":");
        FormPage.idleFor(500);
        assertEquals("ids without a command, broken parameters: nothing back", before, FormPage.resultCount());
    }

    /**
     * 5 reports the provider and then each fix; 7 stops it; 34 adds the addresses of the fix; 6
     * answers the last known location. A fix with fewer satellites than asked for is not reported,
     * and a disabled provider is told to the user.
     */
    @Test
    public void locationCommands() throws Exception {
        FormPage page = FormPage.openFromStart();
        LocationManager locations = (LocationManager) page.activity.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // 6 before any fix: nothing known yet.
        page.executeCommand("last", 6, "{}");
        assertEquals("false", page.awaitResult("last", 6).getString("success"));

        page.executeCommand("gps", 5, "{\"gpsMinSatellitesCount\":0}");
        page.executeCommand("strict", 5, "{}");
        assertEquals("true", page.awaitResult("gps", 5).getString("success"));
        AnsweringWebView.take();

        shadowOf(locations).simulateLocation(fix(38.7223, -9.1393));
        JSONObject gps = page.awaitResult("gps", 5);
        assertEquals("38.722300", gps.getString("latitude"));
        assertEquals("-9.139300", gps.getString("longitude"));
        assertEquals("5", gps.getString("accuracy"));
        assertEquals(String.format(Locale.getDefault(), "%s, %s (%.0fm/%dsat)", "38.722300", "-9.139300", 5f, 0),
                page.awaitField("gps"));
        assertNull("a fix without the 4 satellites asked for by default", page.findResult("strict", 5));

        // 6 now answers the last fix.
        page.executeCommand("last", 6, "{}");
        JSONObject last = page.awaitResult("last", 6);
        assertEquals("true", last.getString("success"));
        assertEquals("38.722300", last.getString("latitude"));

        // 7 stops the updates of "gps": the next fix no longer reaches it.
        page.executeCommand("gps", 7, "{}");
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "Praca do Comercio, Lisboa");
        address.setLocality("Lisboa");
        address.setCountryName("Portugal");
        HostGeocoder.setAddresses(Collections.singletonList(address));
        page.executeCommand("addr", 34, "{\"gpsMinSatellitesCount\":0}");
        AnsweringWebView.take();
        // Updates come at most every 2 s (gpsMinUpdateTime).
        FormPage.idleFor(2500);
        shadowOf(locations).simulateLocation(fix(38.7075, -9.1364));
        JSONObject addr = page.awaitResult("addr", 34);
        assertEquals("38.707500", addr.getString("latitude"));
        JSONArray addresses = addr.getJSONArray("addresses");
        assertEquals(1, addresses.length());
        assertEquals("Praca do Comercio, Lisboa", addresses.getJSONObject(0).getString("addressLine"));
        assertEquals("Lisboa", addresses.getJSONObject(0).getString("locality"));
        assertNull("stopped listener", page.findResult("gps", 5));

        // A disabled provider: the user is told to switch it on.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        page.executeCommand("net", 5, "{\"gpsProvider\":2}");
        FormPage.idle();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(page.activity.getString(com.dornevan.webforms.R.string.gps_disabled_warning),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A GPS fix at lat/lng, 5 m accurate, taken now. */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
