/*
 * Turns a document shown in a WebView into shareable PDF files. The WebView is printed to A4
 * through PdfPrint on the main thread. In the full variant, a background step then builds a second
 * PDF of image attachments laid out four per page, merges it after the printed pages, and stamps
 * every page with a footer, an "i/n" page count and, on the last page, an end-of-document line.
 * Intermediate files temp1, temp2 and temp3 live in the target directory and are deleted at the
 * end. The caller receives a pair holding a success flag and the file.
 */
package com.dornevan.docs.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.android.gms.common.util.IOUtils;
import com.google.common.base.Function;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSmartCopy;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.dal.QuatenusToken;
import com.dornevan.docs.base.R;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.ImageUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class PDFUtils {
    private static final int END_DOCUMENT_PADDING = 10;
    /**
     * Extra horizontal space, in points, subtracted from the half-page width when attachment
     * images are scaled.
     */
    private static final int DOC_ATTACHMENT = 10;
    /**
     * Horizontal offset, in points, of footer text from the left and right page edges; the footer
     * width budget subtracts it three times.
     */
    private static final int PDF_PAGE_NUMBER_MARGIN_H = 10;
    /**
     * Vertical offset, in points, of the footer baseline from the bottom edge of the page.
     */
    private static final int PDF_PAGE_NUMBER_MARGIN_V = 7;

    /**
     * Prints the WebView alone to "s_<filename>.pdf", with no attachments and no footer stamping.
     */
    public static void generateSimpleDocumentSharePDF(@NonNull final String filename,
                                                      @NonNull final QDocument qDocument,
                                                      @NonNull final WebView webView,
                                                      @NonNull final OnItemListener<Pair<Boolean, File>> callBack,
                                                      @NonNull final File directory) {
        // A4 at 600 by 600 resolution with no minimum margins, so the page layout comes entirely
        // from the WebView content.
        PrintAttributes printAttributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        PdfPrint pdfPrint = new PdfPrint(printAttributes);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // WebView calls must run on the main thread, so the print is posted to the main looper.
        mainHandler.post(() -> pdfPrint.print(
                webView.createPrintDocumentAdapter(filename),
                directory,
                "s_" + filename + ".pdf",
                success -> {
                    // The flag in the pair reflects only whether the file exists, not the success
                    // value passed to the print callback.
                    File generatedFile = new File(directory, "s_" + filename + ".pdf");
                    callBack.onItem(new Pair<>(generatedFile.exists(), generatedFile));
                }
        ));
    }

    /**
     * Full share pipeline: print to temp1, build the attachments PDF in temp2, merge both into
     * "<filename>.pdf", then stamp the footer through temp3. The two size limits are passed
     * unchanged to createPdfWithDocAttachments.
     */
    public static void generateDocumentSharePDF(@NonNull final String filename,
                                                @NonNull final QDocument qDocument,
                                                @NonNull final QDocumentType documentType,
                                                @NonNull final WebView webView,
                                                @NonNull final OnItemListener<Pair<Boolean, File>> callBack,
                                                @NonNull final File directory,
                                                @NonNull final Function<Long, DocAttachment> loadAttachmentFunction,
                                                @NonNull final Function<DocAttachment, Long> saveAttachmentFunction,
                                                int attachmentThumbSize,
                                                int docRenderPdfMaxImageSize) {
        PrintAttributes printAttributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        final PdfPrint pdfPrint = new PdfPrint(printAttributes);

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The print result is handed to BaseAsyncTask.execSimple together with the temp file; its
        // function's return value goes to callBack.
        mainHandler.post(() -> pdfPrint.print(
                webView.createPrintDocumentAdapter(filename),
                directory,
                "temp1.pdf",
                success -> BaseAsyncTask.execSimple(new Pair<>(new File(directory, "temp1.pdf"), success), in -> {
                    File pdfTempFile = in.first;
                    Boolean successFileGeneration = in.second;
                    // Continues only when the print reported success and produced a non-empty
                    // file; otherwise the callback gets (false, null).
                    if (successFileGeneration && pdfTempFile.exists() && pdfTempFile.length() > 0) {
                        File finalPdfFile = new File(directory, filename + ".pdf");
                        File tempPdfForAttachments = new File(directory, "temp2.pdf");
                        // This blocks while the WebView evaluates JavaScript on the main thread,
                        // so this function body must not itself run on the main thread.
                        boolean createdTempPdfWithAttachments = createPdfWithDocAttachments(tempPdfForAttachments, qDocument, documentType, webView, loadAttachmentFunction, saveAttachmentFunction, attachmentThumbSize, docRenderPdfMaxImageSize);
                        if (createdTempPdfWithAttachments) {
                            // Printed pages come first, then the attachment pages. mergePDF
                            // deletes its output on failure, so the printed file alone becomes the
                            // final file.
                            if (!mergePDF(finalPdfFile, pdfTempFile, tempPdfForAttachments)) {
                                pdfTempFile.renameTo(finalPdfFile);
                            }
                        } else {
                            // No attachments PDF was produced, for example because rendering is
                            // disabled or no image was added, so the printed file is used as-is.
                            pdfTempFile.renameTo(finalPdfFile);
                        }
                        // stampPageNumber writes to this file and, on success, renames it over
                        // finalPdfFile.
                        File tempPdfWithNumber = new File(directory, "temp3.pdf");
                        Context context = QuatenusBaseApplication.get().getApplicationContext();
                        DeviceUtils.getPackageVersion(context, context.getPackageName());
                        String versionName = DeviceUtils.getPackageVersionName(context, context.getPackageName());
                        // The string resource is a format pattern that receives the app's version
                        // name.
                        String pdfSpoolVersion = String.format(Locale.getDefault(), QuatenusBaseApplication.get().getApplicationContext().getString(R.string.pdf_company_app), versionName);
                        // Footer parts are joined with " - ". For example, with inquiry id "A" at
                        // version 2, doc id 57 and ref "R9", the line reads "<version text> - A 2
                        // - 57 - <date>  -  R9".
                        StringBuilder footerTextLine = new StringBuilder(pdfSpoolVersion);
                        footerTextLine.append(" - ");
                        // The inquiry part is added only when both the id and the version are
                        // present.
                        if (!TextUtils.isEmpty(documentType.getDocTypeInquiryId()) && documentType.getDocTypeInquiryVersion() != null) {
                            footerTextLine.append(String.format(Locale.getDefault(), "%s %d", documentType.getDocTypeInquiryId(), documentType.getDocTypeInquiryVersion()));
                            footerTextLine.append(" - ");
                        }
                        // A non-positive doc id falls back to the answer id, so one identifier is
                        // always present.
                        if (qDocument.getDocId() > 0) {
                            footerTextLine.append(qDocument.getDocId());
                            footerTextLine.append(" - ");
                        } else {
                            footerTextLine.append(qDocument.getDocAnswerId());
                            footerTextLine.append(" - ");
                        }
                        // The last update time is preferred over the end-of-answer time.
                        // DateFormat treats a Long as milliseconds since the epoch and formats it
                        // with short date and time in the default locale.
                        Long docLastAnswerDate = qDocument.getLastUpdatedDateEpochUTC();
                        if (docLastAnswerDate == null) {
                            docLastAnswerDate = qDocument.getDocEndAnswerDateEpochUTC();
                        }
                        if (docLastAnswerDate != null) {
                            footerTextLine.append(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(docLastAnswerDate));
                        }
                        if (!TextUtils.isEmpty(qDocument.getRefNumber())) {
                            footerTextLine.append("  -  ");
                            footerTextLine.append(qDocument.getRefNumber());
                        }
                        // The boolean result is ignored; if stamping fails, finalPdfFile stays
                        // unstamped and is still returned.
                        stampPageNumber(finalPdfFile, tempPdfWithNumber, footerTextLine.toString());
                        // temp3 normally no longer exists here because a successful stamp renamed
                        // it.
                        FileUtils.deleteExistingFiles(pdfTempFile, tempPdfForAttachments, tempPdfWithNumber);
                        return new Pair<>(true, finalPdfFile);
                    } else {
                        return new Pair<>(false, null);
                    }
                }, callBack)
        ));
    }

    /**
     * Writes a PDF containing only image attachments, with each image scaled to fit half the page
     * width and captioned below. Output is produced only when the document type enables image
     * rendering. Returns false and deletes outputFile if iText throws or closing fails. When no
     * image is added, the result is false, and the caller then uses the printed file alone.
     */
    public static boolean createPdfWithDocAttachments(@NonNull final File outputFile,
                                                      @NonNull final QDocument qDocument,
                                                      @NonNull final QDocumentType documentType,
                                                      @NonNull final WebView webView,
                                                      @NonNull final Function<Long, DocAttachment> loadAttachmentFunction,
                                                      @NonNull final Function<DocAttachment, Long> saveAttachmentFunction,
                                                      int attachmentThumbSize,
                                                      int docRenderPdfMaxImageSize) {
        boolean success = true;
        Document document = new Document();
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outputFile);
            PdfWriter pdfWriter = PdfWriter.getInstance(document, outputStream);
            document.open();

            Context applicationContext = QuatenusBaseApplication.get().getApplicationContext();
            // The token is read once and reused for every download in the loop.
            QuatenusToken bestToken = ApplicationPreferences.getInstance().getBestToken();

            //include attachments
            if (documentType.isDocRenderPDFImages()) {
                int imageCount = 0;
                // Each attachment key maps to an attachment id. A null id, a missing attachment, a
                // non-image MIME type or empty data skips the key.
                for (QDocDataKey qDocDataKey : qDocument.getDocAttachmentsKeys()) {
                    Long attachmentIdValue = qDocument.getDocAttachmentValue(qDocDataKey);
                    if (attachmentIdValue != null) {
                        DocAttachment docAttachment = loadAttachmentFunction.apply(attachmentIdValue);
                        if (docAttachment != null && MimeTypeUtils.isImage(docAttachment.getMimeType()) && docAttachment.getData().length > 0) {
                            com.itextpdf.text.Image iTextImage = com.itextpdf.text.Image.getInstance(docAttachment.getData());
                            // A stored image whose smaller side is within attachmentThumbSize is
                            // treated as a thumbnail, and the full image is fetched when online
                            // with a non-empty token and positive doc and attachment ids. For
                            // example, with a thumb size of 200, a 150x300 image qualifies because
                            // its smaller side is 150.
                            if (NetworkUtils.isOnline(applicationContext) && bestToken != null && !TextUtils.isEmpty(bestToken.getToken()) && Math.min(iTextImage.getWidth(), iTextImage.getHeight()) <= attachmentThumbSize && docAttachment.getDocId() > 0 && docAttachment.getId() > 0) {
                                HttpURLConnection conn = null;
                                try {
                                    QuatenusToken.rebuild(QuatenusBaseApplication.get().getApplicationContext());
                                    // The request URL is the configured base URL plus the
                                    // attachment path, followed by the doc id and attachment id as
                                    // path segments and the token as a query parameter.
                                    Uri.Builder docAttUriBuilder = Uri.parse(ApplicationPreferences.getInstance().getUrl() + "/Quatenus10/QDats/DocumentAttachment").buildUpon();
                                    docAttUriBuilder.appendPath(String.valueOf(docAttachment.getDocId()));
                                    docAttUriBuilder.appendPath(String.valueOf(docAttachment.getId()));
                                    docAttUriBuilder.appendQueryParameter("token", bestToken.getToken());
                                    Uri docAttachmentUri = docAttUriBuilder.build();

                                    URL docAttachmentUrl = new URL(docAttachmentUri.toString());
                                    conn = (HttpURLConnection) docAttachmentUrl.openConnection();
                                    byte[] downloadedData = IOUtils.toByteArray(conn.getInputStream());
                                    com.itextpdf.text.Image downloadedImage = com.itextpdf.text.Image.getInstance(downloadedData);
                                    // The local image is replaced only if the download decodes to
                                    // an image with non-empty raw data. The new bytes are saved
                                    // through saveAttachmentFunction, so the full copy is stored
                                    // locally.
                                    if (downloadedImage.getRawData() != null && downloadedImage.getRawData().length > 0) {
                                        iTextImage = downloadedImage;
                                        docAttachment.setData(downloadedData);
                                        saveAttachmentFunction.apply(docAttachment);
                                    }
                                } catch (Exception e) {
                                    LogUtils.printException(e);
                                } finally {
                                    if (conn != null)
                                        conn.disconnect();
                                }
                            }

                            // If the larger side exceeds docRenderPdfMaxImageSize, the stored
                            // bytes are decoded as a sampled bitmap bounded by that size and
                            // re-encoded as JPEG.
                            if (Math.max(iTextImage.getWidth(), iTextImage.getHeight()) > docRenderPdfMaxImageSize) {
                                Bitmap originalBitmap = ImageUtils.decodeSampledBitmapFromByteArray(docAttachment.getData(), docRenderPdfMaxImageSize, docRenderPdfMaxImageSize);
                                int qualityLevel = 100;
                                // Only a quality between 1 and 99 from the document type is used;
                                // null, 0 or 150 all leave the quality at 100.
                                if (documentType.getDocRenderPDFImageQualityLevel() != null && documentType.getDocRenderPDFImageQualityLevel() > 0 && documentType.getDocRenderPDFImageQualityLevel() < 100) {
                                    qualityLevel = documentType.getDocRenderPDFImageQualityLevel();
                                }
                                byte[] imageData = ImageUtils.convertBitmapToByteArray(originalBitmap, Bitmap.CompressFormat.JPEG, qualityLevel);
                                iTextImage = com.itextpdf.text.Image.getInstance(imageData);
                            }
                            if (iTextImage != null) {
                                imageCount++;
                                final float imageTitlePadding = 0;
                                // space reserved for the image title
                                final float imageTitleSpace = 14;
                                // The width budget is half the page width minus both margins, the
                                // title space, DOC_ATTACHMENT and the padding, expressed as a
                                // percentage of the image width. With the iText default A4 page
                                // (595 points wide, 36-point margins) the budget is 297.5 - 72 -
                                // 14 - 10 = 201.5, so an 806-point-wide image scales to 25%.
                                float maxImageScaling = (document.getPageSize().getWidth() / 2 - document.leftMargin() - document.rightMargin() - imageTitleSpace - DOC_ATTACHMENT - imageTitlePadding) / iTextImage.getWidth() * 100;
                                // The cap at 100 keeps small images from being enlarged.
                                if (maxImageScaling > 100) {
                                    maxImageScaling = 100;
                                }
                                iTextImage.scalePercent(maxImageScaling);
                                // A thumbnail that was not replaced by a download gets the
                                // thumbnail suffix in its caption.
                                boolean isThumb = (Math.min(iTextImage.getWidth(), iTextImage.getHeight()) <= attachmentThumbSize);
                                // The caller's thread waits on this latch until the main-thread
                                // JavaScript callback fires. An interruption is logged, and the
                                // key's tag is kept.
                                final CountDownLatch latch = new CountDownLatch(1);
                                // A one-element array lets the lambda replace the caption text.
                                final String[] tags = new String[]{qDocDataKey.getTag()};
                                // the print name of the html element replaces the tag when available
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(() -> webView.evaluateJavascript(getHtmlElementName(qDocDataKey.getId()), getHtmlJsPrintNameValue -> {
                                    // evaluateJavascript delivers a JSON value: either a quoted
                                    // string or the text null. The outer quotes are removed and
                                    // escaped backslashes and quotes are restored, so "\"Front
                                    // view\"" becomes Front view. Blank results keep the key's
                                    // tag.
                                    if (!TextUtils.isEmpty(getHtmlJsPrintNameValue)) {
                                        if (!getHtmlJsPrintNameValue.toLowerCase(Locale.getDefault()).equals("null")) {
                                            final String value = getHtmlJsPrintNameValue
                                                    .substring(1, getHtmlJsPrintNameValue.length() - 1)
                                                    .replace("\\\\", "\\")
                                                    .replace("\\\"", "\"");
                                            if (!TextUtils.isEmpty(value) && value.replaceAll(" ", "").length() > 0) {
                                                tags[0] = value;
                                            }
                                        }
                                    }
                                    latch.countDown();
                                }));
                                try {
                                    latch.await();
                                } catch (InterruptedException e) {
                                    LogUtils.printException(e);
                                }
                                final String tag = tags[0];
                                // Images fill each page in the order top-left, top-right,
                                // bottom-left, bottom-right, using the position in a group of
                                // four. For example, the 5th image gives 5 % 4 = 1, so it starts a
                                // new page at the top left.
                                if (imageCount % 4 == 1) {
                                    iTextImage.setAbsolutePosition(document.leftMargin(), document.getPageSize().getHeight() - iTextImage.getScaledHeight() - document.topMargin() - imageTitleSpace - imageTitlePadding);
                                } else if (imageCount % 4 == 2) {
                                    iTextImage.setAbsolutePosition(document.getPageSize().getWidth() - document.rightMargin() - iTextImage.getScaledWidth(), document.getPageSize().getHeight() - iTextImage.getScaledHeight() - document.topMargin() - imageTitleSpace - imageTitlePadding);
                                } else if (imageCount % 4 == 3) {
                                    // The bottom row sits above the bottom margin by the title
                                    // space, which leaves room for the caption drawn beneath it.
                                    iTextImage.setAbsolutePosition(document.leftMargin(), document.bottomMargin() + imageTitleSpace + imageTitlePadding);
                                } else if (imageCount % 4 == 0) {
                                    iTextImage.setAbsolutePosition(document.getPageSize().getWidth() - document.rightMargin() - iTextImage.getScaledWidth(), document.bottomMargin() + imageTitleSpace + imageTitlePadding);
                                }
                                if (imageCount % 4 == 1) {
                                    document.newPage();
                                }
                                document.add(iTextImage);
                                // The caption is drawn 14 points below the image's lower-left
                                // corner in 12-point text.
                                FixText(isThumb ? String.format(Locale.getDefault(), "%s %s", tag, applicationContext.getString(R.string.pdf_thumb)) : tag, (int) iTextImage.getAbsoluteX(), (int) iTextImage.getAbsoluteY() - imageTitleSpace - imageTitlePadding, pdfWriter, 12);
                            }
                        }
                    }
                }
            }
        } catch (IOException | DocumentException e) {
            success = false;
            LogUtils.printException(e);
        } finally {
            try {
                // close can throw ExceptionConverter, e.g. when no page was ever added. It is
                // caught and the result is then a failure.
                document.close();
            } catch (ExceptionConverter e) {
                success = false;
                e.printStackTrace();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A partial or empty output file is removed so that callers never see it.
        if (!success) {
            outputFile.delete();
        }
        return success;
    }

    /**
     * Writes one line of text directly onto the current page at an absolute position, using the
     * standard non-embedded Helvetica font with CP1252 encoding. saveState and restoreState keep
     * the font settings from leaking into later content. On error, the stack trace is printed and
     * the text is skipped.
     */
    private static void FixText(final String text, int x, float y, @NonNull final PdfWriter pdfWriter, int textSize) {
        try {
            PdfContentByte pdfContentByte = pdfWriter.getDirectContent();
            BaseFont baseFont = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
            pdfContentByte.saveState();
            pdfContentByte.beginText();
            pdfContentByte.moveText(x, y);
            pdfContentByte.setFontAndSize(baseFont, textSize);
            pdfContentByte.showText(text);
            pdfContentByte.endText();
            pdfContentByte.restoreState();
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies originalPdf to targetPdf with a footer on every page. On success, the copy replaces
     * originalPdf; on failure, targetPdf is deleted and the original is left untouched. The info
     * line is drawn at the left, the "i/n" page number at the right, and the last page also gets
     * an end-of-document line just above them.
     */
    public static boolean stampPageNumber(@NonNull final File originalPdf, @NonNull final File targetPdf, @NonNull final String additionalTextLineInFooter) {
        PdfReader pdfReader = null;
        PdfStamper pdfStamper = null;
        boolean success = true;
        try {
            pdfReader = new PdfReader(originalPdf.getAbsolutePath());

            int numberOfPages = pdfReader.getNumberOfPages();
            pdfStamper = new PdfStamper(pdfReader, new FileOutputStream(targetPdf.getAbsolutePath()));

            // The default phrase font, set to 8-point normal, is shared by all footer text.
            Font font = new Phrase("").getFont();
            font.setSize(8);
            font.setStyle(Font.FontStyle.NORMAL.getValue());

            for (int i = 0; i < numberOfPages; ) {
                // Pages are numbered from 1, so i is incremented before use, and later code in the
                // loop sees the current 1-based page number.
                PdfContentByte pageContentByte = pdfStamper.getOverContent(++i);
                Rectangle pageSize = pdfReader.getPageSize(i);
                Phrase pageNumberPhrase = new Phrase(String.format("%s/%s", i, numberOfPages), font);
                float currentPageNumberWidth = ColumnText.getWidth(pageNumberPhrase);
                if (!TextUtils.isEmpty(additionalTextLineInFooter)) {
                    Phrase documentInfoFooter = new Phrase(additionalTextLineInFooter, font);
                    // The width budget leaves the left offset, a gap and the right offset, plus
                    // the page number's width. For example, a 595-point page with a 20-point
                    // number leaves 595 - 30 - 20 = 545 points.
                    float maxAvailableSpace = pageSize.getWidth() - PDF_PAGE_NUMBER_MARGIN_H * 3 - currentPageNumberWidth;
                    float docInfoFooterWidth = ColumnText.getWidth(documentInfoFooter);
                    // If no width remains, the info line is omitted from this page and only the
                    // page number is drawn.
                    if (maxAvailableSpace > 0) {
                        // Characters are removed one at a time from the end until the measured
                        // width fits the budget.
                        while (docInfoFooterWidth > maxAvailableSpace) {
                            String content = documentInfoFooter.getContent();
                            content = content.substring(0, content.length() - 1);
                            documentInfoFooter = new Phrase(content, font);
                            docInfoFooterWidth = ColumnText.getWidth(documentInfoFooter);
                        }
                        // A changed length means the text was shortened, so "..." is appended to
                        // show the truncation.
                        if (documentInfoFooter.getContent().length() != additionalTextLineInFooter.length()) {
                            documentInfoFooter = new Phrase(documentInfoFooter.getContent() + "...", font);
                        }
                        ColumnText.showTextAligned(pageContentByte,
                                6,
                                documentInfoFooter,
                                PDF_PAGE_NUMBER_MARGIN_H,
                                PDF_PAGE_NUMBER_MARGIN_V,
                                0f);
                    }
                }
                ColumnText.showTextAligned(pageContentByte,
                        6,
                        pageNumberPhrase,
                        pageSize.getWidth() - PDF_PAGE_NUMBER_MARGIN_H - currentPageNumberWidth,
                        PDF_PAGE_NUMBER_MARGIN_V,
                        0F);
                // Only the last page gets the end-of-document line, which contains the current
                // user name.
                if (i == numberOfPages) {
                    QuatenusBaseApplication.get().getApplicationContext();
                    String currentUser = ApplicationPreferences.getInstance().getUserName();
                    Phrase phrase = new Phrase(String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.pdf_end_document), currentUser), font);
                    float y = 19.25F;
                    ColumnText.showTextAligned(pageContentByte,
                            6,
                            phrase, 10F, y, 0f);
                }
            }
        } catch (IOException | DocumentException e) {
            success = false;
            LogUtils.printException(e);
        } finally {
            // Closing the stamper writes targetPdf, so a failure here also counts as a failed
            // stamp.
            if (pdfStamper != null) {
                try {
                    pdfStamper.close();
                } catch (DocumentException | IOException e) {
                    success = false;
                    LogUtils.printException(e);
                }
            }
            if (pdfReader != null)
                pdfReader.close();
        }
        // The original is deleted first so that the rename can take its name.
        if (success) {
            originalPdf.delete();
            targetPdf.renameTo(originalPdf);
        } else {
            targetPdf.delete();
        }
        return success;
    }

    /**
     * Concatenates the input PDFs, in argument order, into outFile. PdfSmartCopy reuses identical
     * resources across the inputs. Each reader is closed right after its pages are copied. On any
     * failure, outFile is deleted and the result is false.
     */
    public static boolean mergePDF(@NonNull File outFile, @NonNull File... inPdfFiles) {
        boolean success = true;
        BufferedOutputStream stream = null;
        try {
            stream = new BufferedOutputStream(new FileOutputStream(outFile));
            Document document = new Document();
            PdfSmartCopy copy = new PdfSmartCopy(document, stream);
            document.open();
            for (File filePdf : inPdfFiles) {
                PdfReader reader = new PdfReader(filePdf.getAbsolutePath());
                copy.addDocument(reader);
                reader.close();
            }
            try {
                // If no pages were copied, close throws ExceptionConverter, which counts as a
                // failure.
                document.close();
            } catch (ExceptionConverter e) {
                success = false;
                e.printStackTrace();
            }
        } catch (IOException | DocumentException e) {
            LogUtils.printException(e);
            success = false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!success) {
            outFile.delete();
        }
        return success;
    }

    /**
     * Builds a JavaScript expression that uses jQuery in noConflict mode to find the element whose
     * guid attribute equals uid. The expression returns the element's printName when that is
     * non-empty, and its name otherwise. If no element matches, it returns undefined, which
     * evaluateJavascript reports as null.
     */
    private static String getHtmlElementName(String uid) {
        return "javascript:(function(){" +
                "var $j = jQuery.noConflict();" +
                "var element = $j(\"[guid=" + uid + "]\");" +
                "var printName = element.attr(\"printName\");" +
                "var name = element.attr(\"name\");" +
                "console.log(name);" +
                "return printName !== null && printName !== undefined && printName.length > 0 ?  printName : name;" +
                "})()";
    }
}
