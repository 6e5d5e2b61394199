package com.dornevan.webforms.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.bxl.standin.MsrService;
import com.dornevan.fingerprint.ib.scan.FingerReadActivity;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.ui.activity.AnsweringWebView;
import com.dornevan.mydocs.collector.ui.activity.TargetSdk30LocationManager;
import com.dornevan.webforms.commands.FormPage;
import com.dornevan.webforms.ui.RfidReadActivity;
import com.integratedbiometrics.ibscanultimate.IBScan;
import com.lib.fpengine.fpengine;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.File;

import standin.fingerprint.BluefinDevice;
import standin.fingerprint.FgtitDevice;

/**
 * The reader commands of a form opened from the program's start (command ids 9, 15, 16, 33)
 * hand the page what the reader (a device stand-in fed by the test) read: a card's tracks, a
 * fingerprint saved as the field's picture, an NFC tag's id.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi",
        shadows = {AnsweringWebView.class, PairedReaderDevice.class, TargetSdk30LocationManager.class})
public class FormReadersTest {

    private static final String USB_PERMISSION = "com.android.example.USB_PERMISSION";

    /** The application statics an earlier test left are forgotten. */
    @Before
    @After
    public void forgetAppStatics() throws Exception {
        FormPage.forgetAppStatics();
    }

    /** No reader attached (the stand-ins outlive a test). */
    @Before
    public void noReaders() {
        IBScan.standInAttach(false);
        fpengine.setStandInImage(null);
    }

    /**
     * Id 16: the page is told when the MSR of the paired Bixolon printer is ready, then gets the
     * tracks of the card swiped; without the printer it is told the reader failed.
     */
    @Test
    public void swipedCardTracksGoToThePage() throws Exception {
        FormPage form = FormPage.openFromStart();

        form.executeCommand("none", 16, "{}");
        assertEquals("false", form.awaitResult("none", 16).getString("success"));

        Devices.pair("00:19:01:20:30:41", "SPP-R200III");
        form.executeCommand("card", 16, "{}");
        assertEquals("true", form.awaitResult("card", 16).getString("success"));
        MsrService.standInSwipe("%B4111111111111111^DOE/JANE^2512101?", ";4111111111111111=2512101?", null);
        FormPage.idleUntil(() -> form.findResult("card", 16).contains("track"), "the card's tracks");

        JSONObject card = form.awaitResult("card", 16);
        assertEquals("true", card.getString("success"));
        assertEquals("%B4111111111111111^DOE/JANE^2512101?", card.getString("track1"));
        assertEquals(";4111111111111111=2512101?", card.getString("track2"));
        assertTrue(card.has("track1") && !card.has("track3"));

        // The printer is let go after the swipe and after a cancel, so the reader arms again.
        form.executeCommand("again", 16, "{}");
        assertEquals("true", form.awaitResult("again", 16).getString("success"));
        ShadowDialog.getLatestDialog().cancel();
        FormPage.idleUntil(() -> form.findResult("again", 16).contains("false"), "the cancel");
        form.executeCommand("third", 16, "{}");
        assertEquals("true", form.awaitResult("third", 16).getString("success"));
    }

    /**
     * Id 9: the built-in USB sensor is used when present, else the Bluetooth reader chosen in the
     * settings (a Bluefin or, by its address, a Fgtit reader); the finger is saved as the field's
     * tag.jpg and put into the page. With no reader chosen, the user is told.
     */
    @Test
    public void fingerprintFromBuiltInSensorElseChosenBluetoothReader() throws Exception {
        FormPage form = FormPage.openFromStart();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);

        form.executeCommand("unset", 9, "{}");
        FormPage.idleUntil(() -> form.activity.getString(R.string.fingerprint_progress_bluetooth_nonepaired)
                .equals(FormPage.lastToast()), "no reader chosen shown");
        assertEquals("false", form.awaitResult("unset", 9).getString("success"));

        Devices.pair("00:0B:CE:00:00:01", "BlueFin");
        PairedReaderDevice.plugIn("00:0B:CE:00:00:01", (fromApp, toApp) -> {
            BluefinDevice reader = new BluefinDevice(fromApp, toApp);
            reader.setImage(Devices.finger(256, 360));
            reader.start();
        });
        DocsApplicationPreferences.get().setFingerprintBluetoothId("00:0B:CE:00:00:01");
        form.executeCommand("bluefin", 9, "{}");
        assertFingerSaved(form, "bluefin");

        Devices.pair("88:1B:99:00:00:02", "Reader");
        PairedReaderDevice.plugIn("88:1B:99:00:00:02", (fromApp, toApp) -> {
            FgtitDevice reader = new FgtitDevice(fromApp, toApp);
            reader.setImage(Devices.finger(256, 288));
            reader.start();
        });
        DocsApplicationPreferences.get().setFingerprintBluetoothId("88:1B:99:00:00:02");
        form.executeCommand("fgtit", 9, "{}");
        assertFingerSaved(form, "fgtit");

        UsbDevice sensor = builtInSensor();
        shadowOf((UsbManager) form.activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(sensor, true);
        fpengine.setStandInImage(Devices.finger(256, 360));
        form.executeCommand("builtin", 9, "{}");
        grantUsbPermissionWhenAsked(sensor);
        assertFingerSaved(form, "builtin");
    }

    /**
     * Id 15: the IB scanner screen captures the finger into the tag's picture and the page gets
     * it; without a scanner, leaving the screen tells the page it failed and the user why.
     */
    @Test
    public void ibScannerCapturesTheFingerIntoItsTag() throws Exception {
        FormPage form = FormPage.openFromStart();

        form.executeCommand("absent", 15, "{\"hand\":2,\"finger\":1,\"tags\":\"absent\"}");
        Intent absent = form.nextStarted();
        assertEquals(FingerReadActivity.class.getName(), absent.getComponent().getClassName());
        ActivityController<FingerReadActivity> noScanner = Robolectric.buildActivity(FingerReadActivity.class, absent).setup();
        FormPage.idleUntil(() -> shadowOf(noScanner.get()).getResultIntent() != null, "the scanner failing to start");
        noScanner.get().onBackPressed();
        returnResult(form, absent, noScanner.get());
        assertEquals("false", form.awaitResult("absent", 15).getString("success"));
        assertEquals(shadowOf(noScanner.get()).getResultIntent().getStringExtra("error"), FormPage.lastToast());
        noScanner.destroy();

        IBScan.standInAttach(true);
        Bitmap thumb = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(Color.DKGRAY);
        IBScan.standInPlaceFingers(thumb);
        form.executeCommand("thumb", 15, "{\"hand\":2,\"finger\":1,\"tags\":\"thumb\"}");
        Intent scan = form.nextStarted();
        ActivityController<FingerReadActivity> scanner = Robolectric.buildActivity(FingerReadActivity.class, scan).setup();
        FormPage.idleUntil(() -> scanner.get().isFinishing(), "the capture");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner.get()).getResultCode());
        returnResult(form, scan, scanner.get());

        assertEquals("true", form.awaitResult("thumb", 15).getString("success"));
        String thumbUrl = (String) form.awaitField("thumb");
        assertTrue(thumbUrl, thumbUrl.endsWith("/thumb.jpg"));
        File picture = new File(Uri.parse(thumbUrl).getPath());
        assertTrue(picture.getPath(), picture.isFile());
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
    }

    /**
     * Id 33: the NFC screen reads the tag held to the phone and the page gets its id in hex; with
     * NFC turned off the user is told.
     */
    @Test
    public void nfcTagIdGoesToThePageInHex() throws Exception {
        FormPage form = FormPage.openFromStart();
        shadowOf(form.activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(form.activity);

        shadowOf(nfc).setEnabled(false);
        form.executeCommand("off", 33, "{}");
        FormPage.idleUntil(() -> form.activity.getString(R.string.nfc_reader_disabled)
                .equals(FormPage.lastToast()), "NFC off shown");

        shadowOf(nfc).setEnabled(true);
        form.executeCommand("badge", 33, "{\"timeout\":10}");
        Intent read = form.nextStarted();
        assertEquals(RfidReadActivity.class.getName(), read.getComponent().getClassName());
        ActivityController<RfidReadActivity> reader = Robolectric.buildActivity(RfidReadActivity.class, read).setup();
        Tag tag = Tag.createMockTag(new byte[]{0x04, (byte) 0xA2, 0x1F, 0x7C}, new int[]{1}, new Bundle[]{new Bundle()}, 0L);
        reader.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        FormPage.idleUntil(() -> shadowOf(reader.get()).getResultCode() == Activity.RESULT_OK, "the tag read");
        returnResult(form, read, reader.get());

        JSONObject result = form.awaitResult("badge", 33);
        assertTrue(result.getBoolean("success"));
        assertEquals("04A21F7C", result.getString("text"));
        assertEquals("04A21F7C", form.findField("badge"));
    }

    /** Hands the result the screen set back to the form, as the system does when it closes. */
    private static void returnResult(FormPage form, Intent started, Activity screen) {
        shadowOf(form.activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The page got success and the file URL of tag.jpg, which holds a picture. */
    private static void assertFingerSaved(FormPage form, String tag) throws Exception {
        JSONObject result = form.awaitResult(tag, 9);
        assertEquals("true", result.getString("success"));
        File picture = new File(Uri.parse(result.getString("filePath")).getPath());
        assertEquals(tag + ".jpg", picture.getName());
        assertTrue(picture.getPath(), picture.isFile());
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
        assertEquals(result.getString("filePath"), form.findField(tag));
    }

    /** The built-in fingerprint sensor as USB shows it: its ids and two interfaces, the second with two bulk endpoints. */
    private static UsbDevice builtInSensor() {
        UsbInterface control = new UsbInterface(0, 0, "control", 255, 0, 0);
        control.setEndpoints(new UsbEndpoint[0]);
        UsbInterface data = new UsbInterface(1, 0, "data", 255, 0, 0);
        data.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, 2, 64, 0), new UsbEndpoint(0x02, 2, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "sensor", 0, 50);
        configuration.setInterfaces(new UsbInterface[]{control, data});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 1155, 22352, 0, 0, 0, "Zenridex", "Fingerprint",
                "1.0", new UsbConfiguration[]{configuration}, null, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
    }

    /** Once the app asks for the USB permission, the user grants it: the system's answer is broadcast. */
    private static void grantUsbPermissionWhenAsked(UsbDevice sensor) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FormPage.idleUntil(() -> {
            for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                if (wrapper.getIntentFilter().hasAction(USB_PERMISSION)) {
                    return true;
                }
            }
            return false;
        }, "the USB permission asked");
        app.sendBroadcast(new Intent(USB_PERMISSION)
                .putExtra(UsbManager.EXTRA_DEVICE, sensor)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
    }
}
