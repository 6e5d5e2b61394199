package com.dornevan.webforms.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.bxl.standin.PrinterService;
import com.dornevan.hardware.bixolon.printer.QHBixolonPrinter;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.AnsweringWebView;
import com.dornevan.mydocs.collector.ui.activity.TargetSdk30LocationManager;
import com.dornevan.webforms.commands.FormPage;
import com.fentavel.sdk.DriverManager;
import com.zenridex.tps550.api.printer.UsbThermalPrinter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The printer commands of a form opened from the program's start (command ids 14, 17, 18, 19,
 * 24, 35) reach the printer they pick, here the stand-ins of the devices; the page gets the
 * outcome.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi",
        shadows = {AnsweringWebView.class, RecordingPrintManager.class, TargetSdk30LocationManager.class})
public class FormPrintersTest {

    private static final String BIXOLON_NAME = "SPP-R200III";
    private static final String BIXOLON_ADDRESS = "00:19:01:20:30:40";

    /** The application statics an earlier test left are forgotten. */
    @Before
    @After
    public void forgetAppStatics() throws Exception {
        FormPage.forgetAppStatics();
    }

    /** No printer attached and nothing printed yet (the stand-ins outlive a test). */
    @Before
    public void noPrinters() {
        UsbThermalPrinter.standInAttach(false);
        UsbThermalPrinter.standInClearPrinted();
        DriverManager.standInAttach(false);
        com.fentavel.sdk.Printer.standInClearPrinted();
        com.brother.ptouch.sdk.Printer.standInClear();
        PrinterService.clearSent();
        RecordingPrintManager.clear();
    }

    /** Id 14: the page's picture goes to the system print service through PrintHelper. */
    @Test
    public void base64ImageGoesToThePrintService() throws Exception {
        FormPage form = FormPage.openFromStart();

        form.executeCommand("receipt", 14, "{\"base64\":\"" + Devices.pngDataUrl(Color.BLUE) + "\"}");

        assertEquals("true", form.awaitResult("receipt", 14).getString("success"));
        assertEquals(1, RecordingPrintManager.jobs().size());
        assertEquals("image", RecordingPrintManager.jobs().get(0).name);
        assertNotNull(RecordingPrintManager.jobs().get(0).adapter);
    }

    /**
     * Id 17: lines go to the built-in Zenridex printer when there is one, else to a paired Bixolon
     * printer; with neither, the page is told it failed and the user sees why.
     */
    @Test
    public void textLinesGoToZenridexElseBixolon() throws Exception {
        FormPage form = FormPage.openFromStart();
        String lines = "{\"toPrint\":[{\"message\":\"Total 12.50\",\"bold\":true,\"textAlign\":3},{\"message\":\"Thank you\"}]}";

        UsbThermalPrinter.standInAttach(true);
        form.executeCommand("zenridex", 17, lines);
        assertEquals("true", form.awaitResult("zenridex", 17).getString("success"));
        List<UsbThermalPrinter.Printed> printed = UsbThermalPrinter.standInPrinted();
        assertEquals(2, printed.size());
        assertEquals("Total 12.50\n", printed.get(0).text);
        assertTrue(printed.get(0).bold);
        assertEquals(2, printed.get(0).align);
        assertEquals("Thank you\n", printed.get(1).text);
        assertTrue(PrinterService.sent().isEmpty());

        UsbThermalPrinter.standInAttach(false);
        Devices.pair(BIXOLON_ADDRESS, BIXOLON_NAME);
        form.executeCommand("bixolon", 17, lines);
        assertEquals("true", form.awaitResult("bixolon", 17).getString("success"));
        List<String> texts = new ArrayList<>();
        for (PrinterService.Job job : PrinterService.sent()) {
            if (job.kind.equals("text")) {
                texts.add(job.data);
            }
        }
        assertEquals(2, texts.size());
        assertTrue(texts.get(0), texts.get(0).contains("Total 12.50"));
        assertTrue(texts.get(1), texts.get(1).contains("Thank you"));

        Devices.unpairAll();
        form.executeCommand("none", 17, lines);
        assertEquals("false", form.awaitResult("none", 17).getString("success"));
        FormPage.idleUntil(() -> form.activity.getString(R.string.bixolon_connection_error)
                .equals(FormPage.lastToast()), "the connection error shown");
    }

    /** Id 18: a barcode reaches the paired Bixolon printer with the page's symbology and size. */
    @Test
    public void barcodeGoesToBixolon() throws Exception {
        FormPage form = FormPage.openFromStart();
        Devices.pair(BIXOLON_ADDRESS, BIXOLON_NAME);

        form.executeCommand("code", 18, "{\"barcode\":\"5601234567890\",\"symbology\":1,\"height\":80,\"width\":3}");

        assertEquals("true", form.awaitResult("code", 18).getString("success"));
        List<PrinterService.Job> sent = PrinterService.sent();
        assertEquals(1, sent.size());
        assertEquals("barcode", sent.get(0).kind);
        assertEquals("5601234567890", sent.get(0).data);
    }

    /**
     * Id 24: a mixed text and barcode job (the barcode with its text below) prints once per copy,
     * the first headed "Original" and the others "Duplicado".
     */
    @Test
    public void mixedJobPrintsEachCopy() throws Exception {
        FormPage form = FormPage.openFromStart();
        UsbThermalPrinter.standInAttach(true);

        form.executeCommand("ticket", 24, "{\"numberOfCopies\":2,\"timeInterval\":0,\"showDuplicate\":true,"
                + "\"duplicateDetails\":{\"textAlign\":2,\"bold\":true},"
                + "\"toPrint\":[{\"message\":\"Ticket 42\"},{\"barcode\":\"TCK42\",\"symbology\":1}]}");

        assertEquals("true", form.awaitResult("ticket", 24).getString("success"));
        List<UsbThermalPrinter.Printed> printed = UsbThermalPrinter.standInPrinted();
        assertEquals(8, printed.size());
        assertEquals("Original\n", printed.get(0).text);
        assertEquals("Ticket 42\n", printed.get(1).text);
        assertNotNull(printed.get(2).logo);
        assertEquals("TCK42", printed.get(3).text);
        assertEquals("Duplicado\n", printed.get(4).text);
        assertEquals("Ticket 42\n", printed.get(5).text);
        assertNotNull(printed.get(6).logo);
        assertEquals("TCK42", printed.get(7).text);
    }

    /**
     * Id 19: a label goes to the Android print service (printer 1) or to a Brother label printer
     * found on the network (printer 2), with the page's copies; without the Brother printer the
     * page is told it failed.
     */
    @Test
    public void templateGoesToAndroidPrintOrBrother() throws Exception {
        FormPage form = FormPage.openFromStart();
        String label = Devices.pngDataUrl(Color.BLACK);

        form.executeCommand("android", 19, "{\"printer\":1,\"base64\":\"" + label + "\"}");
        assertEquals("true", form.awaitResult("android", 19).getString("success"));
        assertEquals(1, RecordingPrintManager.jobs().size());

        form.executeCommand("absent", 19, "{\"printer\":2,\"base64\":\"" + label + "\"}");
        assertEquals("false", form.awaitResult("absent", 19).getString("success"));
        assertEquals(form.activity.getString(R.string.brother_error_no_address), FormPage.lastToast());

        com.brother.ptouch.sdk.Printer.standInAttach("PT-E550W", "127.0.0.1");
        form.executeCommand("brother", 19, "{\"printer\":2,\"labelSize\":24,\"numCopy\":3,\"base64\":\"" + label + "\"}");
        assertEquals("true", form.awaitResult("brother", 19).getString("success"));
        FormPage.idleUntil(() -> !com.brother.ptouch.sdk.Printer.standInPrinted().isEmpty(), "the label printed");
        com.brother.ptouch.sdk.Printer.Printed printed = com.brother.ptouch.sdk.Printer.standInPrinted().get(0);
        assertEquals(3, printed.settings.numberOfCopies);
        assertEquals(24, printed.image.getWidth());
    }

    /**
     * Id 35: the generic printer prints on the first printer found, a paired Bixolon before the
     * HP605 terminal before the TPS900 thermal printer; with none the user is told it could not
     * connect.
     */
    @Test
    public void genericPrinterUsesTheFirstPrinterFound() throws Exception {
        FormPage form = FormPage.openFromStart();
        String job = "{\"numberOfCopies\":2,\"timeInterval\":0,\"toPrint\":[{\"message\":\"Parking 2h\"}]}";

        form.executeCommand("none", 35, job);
        FormPage.idleUntil(() -> form.activity.getString(R.string.qh_code_error_printer_cant_connect)
                .equals(FormPage.lastToast()), "the connection error shown");

        UsbThermalPrinter.standInAttach(true);
        form.executeCommand("tps900", 35, job);
        FormPage.idleUntil(() -> UsbThermalPrinter.standInPrinted().size() == 2, "two copies on the TPS900");
        assertEquals("Parking 2h", UsbThermalPrinter.standInPrinted().get(1).text);

        DriverManager.standInAttach(true);
        form.executeCommand("hp605", 35, job);
        FormPage.idleUntil(() -> com.fentavel.sdk.Printer.standInPrinted().size() == 2, "two copies on the HP605");
        assertEquals("Parking 2h", com.fentavel.sdk.Printer.standInPrinted().get(0).text);

        Devices.pair(BIXOLON_ADDRESS, BIXOLON_NAME);
        form.executeCommand("bixolon", 35, job);
        FormPage.idleUntil(() -> PrinterService.sent().size() >= 2, "two copies on the Bixolon");
        assertTrue(PrinterService.sent().get(0).data.contains("Parking 2h"));
        assertEquals(2, UsbThermalPrinter.standInPrinted().size());
        assertEquals(2, com.fentavel.sdk.Printer.standInPrinted().size());
    }

    /**
     * The Bixolon printer that id 35 prints on feeds to the next form, and reports no error when
     * it disconnects.
     */
    @Test
    public void bixolonOfTheGenericPrinterFeedsAndDisconnectsCleanly() {
        Devices.pair(BIXOLON_ADDRESS, BIXOLON_NAME);
        QHBixolonPrinter printer = QHBixolonPrinter.getFromBluetooth(RuntimeEnvironment.getApplication()).first;

        assertTrue(printer.formFeed());
        assertEquals("feed", PrinterService.sent().get(0).kind);
        assertEquals("", printer.disconnect());
    }
}
