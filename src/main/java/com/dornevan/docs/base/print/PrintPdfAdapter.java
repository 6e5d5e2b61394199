/*
 * Hands an existing PDF file to the Android print framework unchanged: onLayout describes the
 * document without a page count, and onWrite copies the file byte for byte into the descriptor the
 * framework supplies. Both check the cancellation signal and answer through the matching
 * cancelled, finished or failed callback.
 */
package com.dornevan.docs.base.print;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.dornevan.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class to print Pdf document
 */
public class PrintPdfAdapter extends PrintDocumentAdapter {

    private final File pdfFile;

    public PrintPdfAdapter(final File pdfFile) {
        this.pdfFile = pdfFile;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        } else {
            final PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(pdfFile.getName());
            builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
            // The page count stays unknown so the print system reads it from the PDF; the second
            // argument reports a changed layout only when the attributes differ.
            callback.onLayoutFinished(builder.build(), !newAttributes.equals(oldAttributes));
        }
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(pdfFile);
            outputStream = new FileOutputStream(destination.getFileDescriptor());

            final byte[] buf = new byte[16384];
            int bytesRead;

            // The file is copied in 16384-byte chunks until read returns -1; a cancel seen before
            // a write stops the loop so onWriteCancelled is sent instead.
            while( (bytesRead = inputStream.read(buf)) >= 0 ) {
                if (cancellationSignal.isCanceled()) {
                    break;
                }
                outputStream.write(buf, 0, bytesRead);
            }
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                // pageRanges is not consulted, so a completed write sends the whole file and
                // reports ALL_PAGES.
                callback.onWriteFinished(new PageRange[]{ PageRange.ALL_PAGES });
            }
        }
        catch (Exception e) {
            callback.onWriteFailed(e.getMessage());
            LogUtils.printException(e);
        }
        finally {
            // Each stream closes in its own try, so a failure closing one is logged without
            // skipping the other.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.printException(e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogUtils.printException(e);
                }
            }
        }
    }
}
