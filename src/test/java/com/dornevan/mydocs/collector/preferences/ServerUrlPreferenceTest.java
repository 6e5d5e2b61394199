package com.dornevan.mydocs.collector.preferences;

import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.latestDialog;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.latestToastText;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.openCategory;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.openSettings;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.summary;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.tapDialogButton;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.tapPreference;
import static com.dornevan.mydocs.collector.preferences.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dornevan.mydocs.collector.R;
import com.dornevan.preferences.AppPrefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import stubserver.SoapStubServer;

/**
 * The server address setting: a typed address is kept only when a server there answers the
 * document server's heartbeat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ServerUrlPreferenceTest {

    @Test
    public void addressIsSavedOnlyWhenItsServerAnswersTheHeartbeat() throws Exception {
        Activity screen = openCategory(openSettings("demo"), R.string.settings_application_title);
        String current = AppPrefs.get().getUrl();

        // Some other web server on the network: it answers, but has no heartbeat.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets a 404 HTML page, so the server is reachable but gives no heartbeat.
        other.createContext("/", exchange -> {
            byte[] body = "<html>Not found</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        other.start();
        // Port 0 at creation lets the system choose a free port, which is read back here.
        String otherUrl = "http://127.0.0.1:" + other.getAddress().getPort();
        try {
            enterServer(screen, otherUrl);
            // The refusal toast puts the quoted address before the no-server message.
            waitFor("refusal", () -> ("\"" + otherUrl + "\" " + screen.getString(R.string.msg_no_quatenus_server)).equals(latestToastText()));
        } finally {
            // Stopped in finally, so the local server is shut down even when the wait fails.
            other.stop(0);
        }
        assertEquals(current, AppPrefs.get().getUrl());
        assertEquals(current, summary(screen, "url"));

        // The document server, typed without its scheme: the heartbeat answers, it is kept.
        String typed = "localhost:" + Integer.getInteger("stubserver.port", SoapStubServer.DEFAULT_PORT);
        enterServer(screen, typed);
        waitFor("address saved", () -> ("http://" + typed).equals(AppPrefs.get().getUrl()));
        assertEquals("http://" + typed, summary(screen, "url"));
    }

    /** Taps the server row, types the address and taps OK. */
    private static void enterServer(Activity screen, String address) {
        // Opens the address dialog; tapDialogButton then confirms it as the latest dialog.
        tapPreference(screen, "url");
        ((EditText) latestDialog().findViewById(R.id.url_edittext)).setText(address);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    }
}
