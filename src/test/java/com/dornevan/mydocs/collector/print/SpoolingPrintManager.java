package com.dornevan.mydocs.collector.print;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import com.dornevan.webforms.hardware.RecordingPrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's print service behind PrintManager (Robolectric has none): keeps each job it is handed
 * (as {@link RecordingPrintManager}), has the job's adapter lay out and write the document into a
 * spool file, as a printer's service would, and hands back the job completed (failed when the adapter
 * could not write it; cancelled, unprinted, when the user cancels it in the print dialog).
 */
@Implements(PrintManager.class)
public class SpoolingPrintManager extends RecordingPrintManager {

    private static final List<File> sSpooled = new ArrayList<>();
    private static boolean sCancelNext;

    @RealObject
    private PrintManager mRealManager;

    @Implementation
    @Override
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        super.print(printJobName, documentAdapter, attributes);
        boolean cancelled = sCancelNext;
        sCancelNext = false;
        boolean written = false;
        try {
            File spool = File.createTempFile("print-job-", ".pdf");
            spool.deleteOnExit();
            written = !cancelled && spool(documentAdapter, attributes, spool);
            if (written) {
                synchronized (sSpooled) {
                    sSpooled.add(spool);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrintJobInfo info = new PrintJobInfo();
        info.setId(new PrintJobId());
        info.setLabel(printJobName);
        info.setState(cancelled ? PrintJobInfo.STATE_CANCELED : written ? PrintJobInfo.STATE_COMPLETED : PrintJobInfo.STATE_FAILED);
        return ReflectionHelpers.callConstructor(PrintJob.class,
                ClassParameter.from(PrintJobInfo.class, info), ClassParameter.from(PrintManager.class, mRealManager));
    }

    /** The documents the service printed, as spool files, oldest first. */
    public static List<File> spooled() {
        synchronized (sSpooled) {
            return new ArrayList<>(sSpooled);
        }
    }

    /** The user will cancel the next job in the print dialog. */
    public static void cancelNext() {
        sCancelNext = true;
    }

    /** Forgets the jobs of earlier tests. */
    public static void clearSpooled() {
        clear();
        sCancelNext = false;
        synchronized (sSpooled) {
            sSpooled.clear();
        }
    }

    /** Runs the adapter's start, layout and write into the file; true when it wrote the document. */
    private static boolean spool(PrintDocumentAdapter adapter, PrintAttributes attributes, File file) throws Exception {
        boolean[] done = new boolean[2];
        adapter.onStart();
        try {
            adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
                @Override
                public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                    done[0] = true;
                }
            }, new Bundle());
            if (!done[0]) {
                return false;
            }
            try (ParcelFileDescriptor output = ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE)) {
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                done[1] = true;
                            }
                        });
            }
            return done[1] && file.length() > 0;
        } finally {
            adapter.onFinish();
        }
    }
}
