package com.dornevan.webforms.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.dornevan.barcode.BarcodeCaptureActivity;
import com.dornevan.mydocs.collector.ui.activity.AnsweringWebView;
import com.dornevan.mydocs.collector.ui.activity.TargetSdk30LocationManager;
import com.dornevan.webforms.R;
import com.google.android.cameraview.CameraView;
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabeler;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * Web-form commands that read what the camera sees, run from a form opened from the program's
 * start: the barcode reader (8), the residential-area QR code (27) and the photo analyses (10 text,
 * 11 labels, 22 text matched by expressions). The camera is a device: its stand-in hands over the
 * picture the test supplies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {AnsweringWebView.class, TargetSdk30LocationManager.class})
public class ScanCommandsTest {

    /** The camera's picture and the text and labels read were this test's. */
    @After
    public void forgetSupplied() {
        System.clearProperty(CameraView.PICTURE_PROPERTY);
        System.clearProperty(FirebaseVisionTextRecognizer.TEXT_PROPERTY);
        System.clearProperty(FirebaseVisionImageLabeler.LABELS_PROPERTY);
    }

    /**
     * 8 opens the scanner, which reads the code in the camera's picture, and the page's field gets
     * its text; leaving the scanner with back gives the page nothing. 27 scans a residential-area
     * code and looks its areas up: this build has no lookup, so the user is told the command is
     * invalid; without parameters it scans nothing.
     */
    @Test
    public void barcodeAndResidentialAreaCode() throws Exception {
        FormPage page = FormPage.openFromStart();
        supplyPicture(page, qrCode("INV-2024-0042"));

        page.executeCommand("code", 8, "{}");
        ShadowActivity.IntentForResult started = page.nextStartedForResult();
        assertEquals(BarcodeCaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        BarcodeCaptureActivity scanner = scan(started);
        page.answer(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("INV-2024-0042", page.awaitField("code"));

        page.executeCommand("back", 8, "{}");
        ShadowActivity.IntentForResult again = page.nextStartedForResult();
        BarcodeCaptureActivity left = FormPage.start(BarcodeCaptureActivity.class, again.intent);
        left.onBackPressed();
        page.answer(again, shadowOf(left).getResultCode(), shadowOf(left).getResultIntent());
        FormPage.idleFor(500);
        assertNull(page.findField("back"));

        page.executeCommand("area", 27, "");
        assertNull("no parameters: no scanner", page.nextStartedForResult());

        supplyPicture(page, qrCode("2KT"));
        page.executeCommand("area", 27, "{\"code\":\"A1\"}");
        ShadowActivity.IntentForResult areaScan = page.nextStartedForResult();
        BarcodeCaptureActivity areaScanner = scan(areaScan);
        page.answer(areaScan, shadowOf(areaScanner).getResultCode(), shadowOf(areaScanner).getResultIntent());
        String invalid = page.activity.getString(R.string.invalid_command);
        FormPage.idleUntil(() -> invalid.equals(FormPage.lastToast()), "the invalid-command toast");
        assertNull(page.findResult("area", 27));
    }

    /**
     * 10, 11 and 22 take a photo and analyse it; the page gets the analysis. The text and label
     * models are the device's (Google Play services): their stand-ins hand over what the test
     * supplies as read. 10 answers the text by blocks, lines and words; 11 the labels the labeler
     * is sure of; 22 the values its expressions find, each value once. Nothing read: 10 answers
     * failure; a cancelled photo: no answer.
     */
    @Test
    public void photoAnalyses() throws Exception {
        FormPage page = FormPage.openFromStart();
        String plates = "12-CD-34 AA-00-11\n12-CD-34 AA-00-11";
        System.setProperty(FirebaseVisionTextRecognizer.TEXT_PROPERTY, plates);

        JSONObject text = analyse(page, "ocr", 10, "{\"mimeType\":1,\"foto\":\"ocr\"}");
        assertEquals(true, text.getBoolean("success"));
        assertEquals(plates, text.getString("textLine"));
        assertEquals("AA-00-11", text.getJSONArray("textBlocks").getJSONArray(1).getJSONArray(0).getJSONObject(1).getString("text"));
        assertTrue(page.findField("ocr").toString().endsWith("/ocr.jpg"));

        // The square expression pairs each prefix with the first suffix after it; the plain ones match whole.
        JSONObject found = analyse(page, "plate", 22, "{\"mimeType\":1,\"foto\":\"plate\","
                + "\"regularExpression\":[\"[0-9]{2}-[A-Z]{2}-[0-9]{2}\",\"[A-Z]{2}-[0-9]{2}-[0-9]{2}\"],"
                + "\"regularExpressionSquare\":[{\"matricula1\":[\"[A-Z]{2}\",\"[0-9]{2}\"]}]}");
        assertEquals("{\"matricula0\":\"CD 34\",\"matricula1\":\"AA 00\",\"matricula4\":\"12-CD-34\","
                + "\"matricula6\":\"AA-00-11\"}", found.toString());

        System.setProperty(FirebaseVisionImageLabeler.LABELS_PROPERTY, "Car,/m/0k4j,0.92\nRoad,/m/06gfj,0.41");
        JSONObject labels = analyse(page, "labels", 11, "{\"mimeType\":1,\"foto\":\"labels\"}");
        assertEquals(true, labels.getBoolean("success"));
        assertEquals(1, labels.getJSONArray("labels").length());
        JSONObject car = labels.getJSONArray("labels").getJSONObject(0);
        assertEquals("Car", car.getString("label"));
        assertEquals("/m/0k4j", car.getString("id"));

        System.clearProperty(FirebaseVisionTextRecognizer.TEXT_PROPERTY);
        JSONObject unread = analyse(page, "unread", 10, "{\"mimeType\":1,\"foto\":\"unread\"}");
        assertEquals(false, unread.getBoolean("success"));
        assertFalse(unread.has("textLine"));

        page.executeCommand("none", 10, "{\"mimeType\":1,\"foto\":\"none\"}");
        page.answer(page.nextStartedForResult(), Activity.RESULT_CANCELED, null);
        FormPage.idleFor(500);
        assertNull(page.findResult("none", 10));
    }

    /** Runs photo command id for tag: the camera app takes a picture; returns the page's answer. */
    private static JSONObject analyse(FormPage page, String tag, int id, String json) throws Exception {
        page.executeCommand(tag, id, json);
        ShadowActivity.IntentForResult camera = page.nextStartedForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Files.write(new File(page.activity.getMediaFilesDirectory(), tag + ".jpg").toPath(),
                MediaCommandsTest.jpeg(640, 480, Color.WHITE));
        page.answer(camera, Activity.RESULT_OK, null);
        return page.awaitResult(tag, id);
    }

    /** Opens the scanner of the started intent and lets it take pictures until it closes. */
    private static BarcodeCaptureActivity scan(ShadowActivity.IntentForResult started) throws Exception {
        BarcodeCaptureActivity scanner = FormPage.start(BarcodeCaptureActivity.class, started.intent);
        FormPage.idleUntil(scanner::isFinishing, "the scanner to read the code");
        return scanner;
    }

    /** The camera stand-in hands over this JPEG picture from now on. */
    private static void supplyPicture(FormPage page, byte[] jpeg) throws Exception {
        File picture = new File(page.activity.getCacheDir(), "camera-" + System.nanoTime() + ".jpg");
        Files.write(picture.toPath(), jpeg);
        System.setProperty(CameraView.PICTURE_PROPERTY, picture.getAbsolutePath());
    }

    /** A JPEG picture of a QR code holding text, on a white margin. */
    private static byte[] qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
