/*
 * Checks that the main screen's QR code button, available only while the search is open, scans a
 * code and opens the document whose answer id the code carries. scan writes the text into a QR
 * code JPEG and passes the file path to the camera through a system property. It then taps the
 * button, runs the scanner activity from the started intent until it finishes, and delivers its
 * result back to the main screen. writeQrCodeJpeg draws the encoded matrix pixel by pixel into an
 * RGB image.
 */
package com.dornevan.mydocs.collector.ui;

import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleFor;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.inBackground;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.insertSampleDocuments;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.latestToastText;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.openMainScreen;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.optionsMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.dornevan.barcode.BarcodeCaptureActivity;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.google.android.cameraview.CameraView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * With the search open, the QR code button scans a code with the camera (the stand-in camera
 * hands over a picture of a printed document's QR code) and opens the document it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MainDocsQrCodeTest {

    @After
    public void tearDown() throws Exception {
        // Clears the picture path so a later test's camera does not pick up this test's file.
        System.clearProperty(CameraView.PICTURE_PROPERTY);
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /**
     * The scanned code's document is opened and the search closes; a code naming no document the
     * app holds opens nothing and says so.
     */
    @Test
    public void qrCodeOpensTheDocumentItNames() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();
        // The repository is read off the main thread; document 3's answer id is what the scanned
        // code must carry to match it.
        String answerId = inBackground(() -> Repositories.getDocumentsRepository().get(3L).getDocument().getDocAnswerId());

        MenuItem search = optionsMenu(main).findItem(R.id.action_search);
        // The QR code button is visible only while the search view is expanded, so the search is
        // opened before every scan.
        search.expandActionView();
        idleFor(100);
        scan(main, "https://docs.example/view?doc=" + answerId);

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDocActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3L, open.getLongExtra("QDocumentOpenId", 0));
        // A successful scan also collapses the search.
        assertFalse(search.isActionViewExpanded());

        search.expandActionView();
        idleFor(100);
        // A random UUID matches no held document, so nothing is started and a not-found toast
        // appears instead.
        scan(main, "doc=" + UUID.randomUUID());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.main_docs_activity_qrcode_error_not_found), latestToastText());
    }

    /**
     * Taps the QR code button, shows the camera a picture of a QR code holding the text and hands
     * the scanner's result back to the main screen.
     */
    private static void scan(MainDocsActivity main, String text) throws Exception {
        File picture = File.createTempFile("qrcode", ".jpg");
        picture.deleteOnExit();
        writeQrCodeJpeg(text, picture);
        // The camera gets the picture through this property, so it must be set before the scanner
        // activity is built.
        System.setProperty(CameraView.PICTURE_PROPERTY, picture.getAbsolutePath());

        main.onOptionsItemSelected(optionsMenu(main).findItem(R.id.menu_main_docs_qrcode));
        Intent scanIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(BarcodeCaptureActivity.class.getName(), scanIntent.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, scanIntent).setup().get();
        // Polls in 100 ms steps, up to 100 times (about 10 seconds), and stops as soon as the
        // scanner finishes after reading the code.
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            idleFor(100);
        }
        assertTrue("the scanner read the code", scanner.isFinishing());
        // Robolectric does not return results on its own, so the scanner's result is passed to the
        // main screen by hand.
        shadowOf(main).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idleFor(500);
    }

    private static void writeQrCodeJpeg(String text, File file) throws Exception {
        // The matrix is 400 by 400 modules; each true module becomes a black pixel and each false
        // one white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // JPEG has no alpha channel, so an RGB image type is used.
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // ImageIO.write returns false when no writer accepts the format, which would leave the
        // file empty for the scanner.
        assertTrue(ImageIO.write(image, "jpg", file));
    }
}
