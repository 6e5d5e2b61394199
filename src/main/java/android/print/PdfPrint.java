/*
 * Drives a PrintDocumentAdapter through its lifecycle by hand to produce a PDF file. It calls
 * onStart, then onLayout with the stored attributes, then, from the layout callback, onWrite of
 * all pages into a descriptor opened on directory/fileName. Each end point goes through finish,
 * which calls the adapter's onFinish and then reports the outcome to the callback. Those end
 * points are a layout failure or cancel, a file that could not be opened, and a write that
 * finished, failed or was cancelled. On every write outcome the descriptor is closed before finish
 * runs.
 */
package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.dornevan.utils.LogUtils;

import java.io.File;

/**
 * Prints a {@link PrintDocumentAdapter} (e.g. a WebView's) straight into a PDF file, without the
 * system print dialog. It lives in android.print because the adapter's layout and write callbacks
 * are framework-internal there.
 */
public class PdfPrint {

    /** Told whether the PDF file was written. */
    public interface CallbackPrint {
        /**
         * success is true only when the adapter reported onWriteFinished; every other path passes
         * false.
         */
        void onFinish(Boolean success);
    }

    /**
     * Stored as given and reused for the layout of every print call made on this instance.
     */
    private final PrintAttributes mPrintAttributes;

    public PdfPrint(PrintAttributes printAttributes) {
        mPrintAttributes = printAttributes;
    }

    /**
     * Lays the adapter out with the attributes given at construction and writes all its pages to
     * directory/fileName, then calls callback with the result.
     */
    public void print(final PrintDocumentAdapter printAdapter, final File directory, final String fileName,
                      final CallbackPrint callback) {
        printAdapter.onStart();
        // Old attributes, cancellation signal and extras are all passed as null. The write starts
        // only from onLayoutFinished, so it never runs after a failed layout; the
        // PrintDocumentInfo and changed flag are not used.
        printAdapter.onLayout(null, mPrintAttributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                ParcelFileDescriptor output = getOutputFile(directory, fileName);
                // Null means creating the directory or file, or opening it, threw. The adapter is
                // still finished so its onFinish pairs with the onStart above.
                if (output == null) {
                    finish(printAdapter, callback, false);
                    return;
                }
                // The CancellationSignal is not kept anywhere, so this code never cancels it;
                // onWriteCancelled is reached only if the adapter reports it on its own.
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                // Closing before finish releases the descriptor before the caller
                                // is told the file is ready.
                                close(output);
                                finish(printAdapter, callback, true);
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                close(output);
                                LogUtils.e("PdfPrint", "write failed: " + error);
                                finish(printAdapter, callback, false);
                            }

                            @Override
                            public void onWriteCancelled() {
                                close(output);
                                finish(printAdapter, callback, false);
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                LogUtils.e("PdfPrint", "layout failed: " + error);
                finish(printAdapter, callback, false);
            }

            @Override
            public void onLayoutCancelled() {
                finish(printAdapter, callback, false);
            }
        }, null);
    }

    /**
     * Runs once on each path of a print call; a null callback only skips the report.
     */
    private static void finish(PrintDocumentAdapter printAdapter, CallbackPrint callback, boolean success) {
        printAdapter.onFinish();
        if (callback != null) {
            callback.onFinish(success);
        }
    }

    /**
     * The mkdirs result is ignored. createNewFile returns false for an existing file, and
     * MODE_TRUNCATE then empties it, so an old file is overwritten. Any exception is logged and
     * turned into null.
     */
    private static ParcelFileDescriptor getOutputFile(File directory, String fileName) {
        try {
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory, fileName);
            file.createNewFile();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (Exception e) {
            LogUtils.printException(e);
            return null;
        }
    }

    /**
     * A failing close is only logged, so it never changes the success already decided by the
     * caller.
     */
    private static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (Exception e) {
            LogUtils.printException(e);
        }
    }
}
