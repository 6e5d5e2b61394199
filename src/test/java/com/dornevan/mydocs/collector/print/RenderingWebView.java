package com.dornevan.mydocs.collector.print;

import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dornevan.mydocs.collector.ui.activity.AnsweringWebView;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The device's web engine as far as printing needs it (Robolectric's WebView renders nothing and
 * runs no JavaScript): every page loads successfully ({@link AnsweringWebView}), each script's
 * callback gets the page's answer on the main thread ("null": the pages here return nothing the
 * print path reads), and the page's print adapter lays the loaded page out as one PDF page holding
 * its text.
 */
@Implements(WebView.class)
public class RenderingWebView extends AnsweringWebView {

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue("null"));
        }
    }

    /** The print adapter of the page loaded now. */
    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return new PageAdapter(documentName, getLastLoadedUrl());
    }

    /** Prints a page: its text, tags left out, on one PDF page. */
    private static final class PageAdapter extends PrintDocumentAdapter {
        private final String mName;
        private final String mUrl;

        PageAdapter(String name, String url) {
            mName = name;
            mUrl = url;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(mName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                Document document = new Document();
                PdfWriter.getInstance(document, out);
                document.open();
                document.add(new Paragraph(pageText()));
                document.close();
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (Exception e) {
                callback.onWriteFailed(e.toString());
            }
        }

        /** The text of the loaded page (a local file), or its address when it cannot be read. */
        private String pageText() {
            try {
                String html = new String(Files.readAllBytes(new File(Uri.parse(mUrl).getPath()).toPath()), StandardCharsets.UTF_8);
                String text = html.replaceAll("(?s)<(script|style)[^>]*>.*?</\\1>", " ").replaceAll("<[^>]+>", " ")
                        .replaceAll("\\s+", " ").trim();
                return text.isEmpty() ? mUrl : text;
            } catch (Exception e) {
                return String.valueOf(mUrl);
            }
        }
    }
}
