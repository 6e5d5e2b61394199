package com.dornevan.webforms.hardware;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's print service as the app reaches it through PrintManager (Robolectric has none): it
 * keeps every print job it is handed, so a test reads back what the app sent to be printed.
 */
@Implements(PrintManager.class)
public class RecordingPrintManager {

    /** One job handed to the print service. */
    public static final class Job {
        public final String name;
        public final PrintDocumentAdapter adapter;
        public final PrintAttributes attributes;

        Job(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            this.name = name;
            this.adapter = adapter;
            this.attributes = attributes;
        }
    }

    private static final List<Job> JOBS = new ArrayList<>();

    /** Keeps the job; no print dialog is shown. */
    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        synchronized (JOBS) {
            JOBS.add(new Job(printJobName, documentAdapter, attributes));
        }
        return null;
    }

    /** The jobs handed over so far, oldest first. */
    public static List<Job> jobs() {
        synchronized (JOBS) {
            return new ArrayList<>(JOBS);
        }
    }

    /** Forgets the jobs of earlier tests. */
    public static void clear() {
        synchronized (JOBS) {
            JOBS.clear();
        }
    }
}
