/*
 * Renders each queued document's form template in a WebView, fills it with the document's data
 * through JavaScript, and then either prints it through the system print service or saves it as a
 * PDF. Documents are handled one at a time. print or share records the action and passes a copy of
 * the list to startPrint, which sets up the WebView and calls onDocumentIdsChanged. That method
 * runs processDocument as a task to find the template file for the head of the queue, and loading
 * that file leads to onPageLoadFinish, which restores the data, waits and produces the output.
 * Each finished document is removed from the shared documents queue and onDocumentIdsChanged is
 * posted again; once the queue is empty, failures are shown and the subclass result callback runs.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.util.Pair;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.print.PrintPdfAdapter;
import com.dornevan.docs.base.utils.PDFUtils;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.factory.DocsInfoFactory;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.MessageBox;
import com.dornevan.webforms.html.QWebViewClient;
import com.dornevan.webforms.html.QWebViewClientCallback;
import com.dornevan.webforms.html.SimpleWebChromeClient;
import com.dornevan.webforms.javaInterface.PrintableJavaInterface;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subclasses supply the WebView and receive the final success and failure collections. This class
 * is also the object exposed to page JavaScript.
 */
public abstract class PrintableActivity extends PrintableJavaInterface implements QWebViewClientCallback {

    /**
     * Action codes stored in action. They choose the progress text, the error title and which
     * result callback runs.
     */
    private static final int BUNDLE_ACTION_PRINT = 1;
    private static final int BUNDLE_ACTION_SHARE = 2;

    /**
     * Milliseconds to wait after the restored data is applied before output starts, so the form
     * has time to render.
     */
    private static final int FORM_RENDER_DELAY = 5000;


    /**
     * Remaining queue, whose head is the next document. Finished documents are removed by the
     * task, page and print callbacks; emptying it (back press or dialog cancel) stops further
     * documents.
     */
    private AtomicReference<List<QDocument>> documents = new AtomicReference<>(new ArrayList<>());
    /**
     * Stays -1 until print or share is called. Any other value makes getProcessMessage return ""
     * and getErrorDialogTitleResource return -1.
     */
    private int action = -1;
    /**
     * Total count at the start of the run. Compared with the remaining size to show the position
     * and to detect the first document.
     */
    private int documentsCount = -1;
    /**
     * Outcomes of the run, with each failed document mapped to the message shown for it. Both are
     * cleared by startPrint.
     */
    private List<QDocument> sucessDocIds = new ArrayList<>();
    private Map<QDocument, String> failDocIds = new HashMap<>();

    /**
     * Set by processDocument and read by onPageLoadFinish and getDocsInfoValue for the document
     * currently in the WebView.
     */
    private QDocument processingDocument = null;
    private QDocumentType processingDocumentType = null;

    private BaseAsyncTask mProcessTask = null;

    private ProgressDialog mDialog = null;

    /**
     * Set by a back press or a progress dialog cancel. It stops later output steps and suppresses
     * the result callback.
     */
    private boolean isCanceled = false;
    /**
     * Holds the delayed output step so that onPageLoadStart can drop it when another page begins
     * loading.
     */
    private Handler printHandler = new Handler();

    protected abstract WebView getPrintableWebView();

    protected abstract void onPrintResult(List<QDocument> sucessDocIds, Map<QDocument, String> failDocIds);

    protected abstract void onShareResult(List<QDocument> sucessDocIds, Map<QDocument, String> failDocIds);

    @Override
    protected void onDestroy() {
        // Stops the document task so its callback does not load pages after teardown. A failure
        // while dismissing the dialog is only logged, so super.onDestroy still runs.
        AsyncTaskUtils.cancel(true, mProcessTask);

        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }catch (Exception e) {
            LogUtils.printException(e);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While documents remain, back cancels the run instead of leaving. Once the queue is
        // empty, back behaves normally.
        if (!documents.get().isEmpty()) {
            isCanceled = true;
            documents.set(new ArrayList<>());

            AsyncTaskUtils.cancel(true, mProcessTask);
            try{
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                LogUtils.printException(e);
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Works on a copy so that removals during the run never change the caller's list.
     */
    protected void print(List<QDocument> documents) {
        action = BUNDLE_ACTION_PRINT;
        startPrint(new ArrayList<>(documents));
    }

    protected void share(List<QDocument> documents) {
        action = BUNDLE_ACTION_SHARE;
        startPrint(new ArrayList<>(documents));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void startPrint(List<QDocument> documents) {
        setupWebView();

        // Cleared so that onDocumentIdsChanged creates a new progress dialog for this run.
        mDialog = null;
        documentsCount = documents.size();
        this.documents.set(documents);
        sucessDocIds.clear();
        failDocIds.clear();

        processingDocument = null;
        processingDocumentType = null;
        isCanceled = false;
        // Starts the first document. With an empty list it goes straight to the result path with
        // no failures.
        onDocumentIdsChanged(this.documents.get());
    }

    @SuppressLint({"SetJavaScriptEnabled", "addJavascriptInterface"})
    private void setupWebView() {
        WebSettings webSettings = getPrintableWebView().getSettings();
        // JavaScript is needed for the template and for restoreState. File access lets the file:
        // template load, while file URLs are kept from reading other files or origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setDomStorageEnabled(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // QWebViewClient reports page start and finish back through onPageLoadStart and
        // onPageLoadFinish, which drive each document's output.
        getPrintableWebView().setWebViewClient(new QWebViewClient(getPrintableWebView(), this));
        getPrintableWebView().setWebChromeClient(new SimpleWebChromeClient());
        // Page scripts see this object as window.Android and can call its JavascriptInterface
        // methods.
        getPrintableWebView().addJavascriptInterface(this, "Android");
        // Consumes long clicks, so no selection or context menu appears on the form.
        getPrintableWebView().setOnLongClickListener(view -> true);

    }

    /**
     * len is the remaining count including the current document. For example, with documentsCount
     * 5, len 5 gives position 1 ("1 of 5") and len 1 gives position 5.
     */
    private String getProcessMessage(int len) {
        int position = documentsCount - len + 1;
        switch (action) {
            case BUNDLE_ACTION_PRINT:
                return String.format(Locale.getDefault(), getString(R.string.print_activity_generate_print), position, documentsCount);
            case BUNDLE_ACTION_SHARE:
                return String.format(Locale.getDefault(), getString(R.string.print_activity_generate_file), position, documentsCount);
            default:
                return "";
        }
    }

    /**
     * Returns plural resource ids chosen by failure count; -1 only when no action is set.
     */
    private int getErrorDialogTitleResource() {
        switch (action) {
            case BUNDLE_ACTION_PRINT:
                return R.plurals.print_activity_error_print;
            case BUNDLE_ACTION_SHARE:
                return R.plurals.print_activity_error_share;
            default:
                return -1;
        }
    }

    /**
     * Clears the WebView cache, then hands the activity's own collections to one callback unless
     * the run was cancelled. Those collections are cleared again by the next startPrint.
     */
    private void setResult() {
        getPrintableWebView().clearCache(true);
        if (!isCanceled) {
            switch (action) {
                case BUNDLE_ACTION_PRINT:
                    onPrintResult(sucessDocIds, failDocIds);
                    break;
                case BUNDLE_ACTION_SHARE:
                    onShareResult(sucessDocIds, failDocIds);
                    break;
            }
        }
    }

    private void onDocumentIdsChanged(List<QDocument> docIds) {
        // An empty queue ends the run; otherwise the head of the queue is started.
        if (!isDestroyed() && docIds.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            // Builds the error text: title and id when the id is positive, otherwise just the
            // title, followed by a bulleted message line and a blank line.
            for (QDocument doc : failDocIds.keySet()) {
                if (doc == null) {
                    continue;
                }
                if (doc.getDocId() > 0) {
                    sb.append(String.format(Locale.getDefault(), getString(R.string.print_activity_error_format_document), doc.getTitleToDisplay(), doc.getDocId()));
                } else {
                    sb.append(String.format(Locale.getDefault(), "%s", doc.getTitleToDisplay()));
                }
                sb.append("\n\t\u2022");
                sb.append(failDocIds.get(doc));
                sb.append("\n\n");
            }

            if (mDialog != null) {
                mDialog.dismiss();
            }

            // A cancelled run or one with no failures reports at once. Otherwise a non-cancelable
            // OK box titled with the failure count (for example 2 failures picks the plural form
            // for 2) delivers the result when dismissed.
            if (isCanceled || TextUtils.isEmpty(sb)) {
                setResult();
            } else {
                int fails = failDocIds.size();
                MessageBox.msgBoxOk(this, getResources().getQuantityString(getErrorDialogTitleResource(), fails, fails), sb.toString(), (dialogInterface, i) -> setResult(), false);
            }
        } else if (!isDestroyed()) {
            // Cancels any earlier task before the next document starts.
            AsyncTaskUtils.cancel(true, mProcessTask);

            if (mDialog == null) {
                // The cancel listener empties the queue and stops the task, just as a back press
                // does.
                mDialog = ProgressDialog.show(this, null, getProcessMessage(docIds.size()), true, true, dialogInterface -> {
                    isCanceled = true;
                    documents.set(new ArrayList<>());
                    AsyncTaskUtils.cancel(true, mProcessTask);
                });
            } else {
                mDialog.setMessage(getProcessMessage(docIds.size()));
            }

            // processDocument runs on the head of the queue. A null file means the document was
            // already recorded as failed, so it is removed and the next step is posted; a file is
            // loaded, and onPageLoadFinish carries on.
            mProcessTask = BaseAsyncTask.execSimple(docIds.get(0), this::processDocument
                    , file -> {
                        if (!mProcessTask.isCancelled()) {
                            if (file == null) {
                                if (processingDocument != null) {
                                    List<QDocument> lDocIds = documents.get();
                                    lDocIds.remove(processingDocument);
                                    documents.set(lDocIds);
                                    // Posting lets this callback finish before the next document's
                                    // task is started.
                                    new Handler().post(() -> onDocumentIdsChanged(documents.get()));
                                }
                            } else if (!isDestroyed()) {
                                getPrintableWebView().clearCache(true);
                                getPrintableWebView().loadUrl(Uri.fromFile(file).toString());
                            }
                        }
                    }
            );
        }
    }

    /**
     * Runs as the task body started in onDocumentIdsChanged. It returns the HTML file to load, or
     * null after recording a failure for the document.
     */
    private File processDocument(QDocument document) {
        // The queue is still full only for the first document, so PDFs left from an earlier run
        // are deleted once per run.
        if (documents.get().size() == documentsCount) {
            FileUtils.deleteDir(getPdfFilesPrintDirectory());
        }
        LogUtils.d(PrintableActivity.class.getSimpleName(), "processDocument");
        LogUtils.d(PrintableActivity.class.getSimpleName(), "processDocument : " + document.getIdWithHashTag());

        File printFile = null;
        // An unknown document type is recorded as a doc-type failure and null is returned.
        QDocumentType doctype = Repositories.getDocTypesRepository().get(document.getDocTypeId().intValue());
        processingDocument = document;
        if (doctype != null) {
            processingDocumentType = doctype;
            //unzip files before load webview
            Pair<String, File> pairResult = QDocumentType.decompressFormTemplateOrError(document, doctype, DocsApplicationPreferences.get().getAppPreferences().getUserId(), Repositories.getAttachmentsRepository()::get);
            if (TextUtils.isEmpty(pairResult.first)) {
                //prefer uncompressed print file if exists
                printFile = doctype.getUncompressedPrintFile(DocsApplicationPreferences.get().getAppPreferences().getUserId());
                if (printFile == null || !printFile.exists()) {
                    printFile = pairResult.second;
                }

                // When neither file exists, a not-found failure is recorded and null is returned,
                // so nothing is loaded.
                if (printFile == null || !printFile.exists()) {
                    printFile = null;
                    failDocIds.put(document, getString(R.string.print_activity_start_html_file_not_found));
                }
            } else {
                String errorMessage = getString(R.string.print_activity_decompress_fail);
                // The tracker gets the decompressor's own message, or the generic one when that is
                // null. The user always sees the generic text.
                DocsTrackerEventSender.sendDocTypeDecompressError(doctype, pairResult.first == null ? errorMessage : pairResult.first);
                failDocIds.put(document, errorMessage);
            }
        } else {
            failDocIds.put(document, getString(R.string.print_activity_doc_type_error));
        }
        return printFile;
    }

    /**
     * Returns print/pdf under the app's external cache directory and creates it when absent. It is
     * emptied at the start of each run and receives the generated PDFs.
     */
    public static File getPdfFilesPrintDirectory() {
        Context ctx = QuatenusBaseApplication.get().getApplicationContext();
        File path = new File(ctx.getExternalCacheDir(), "/print/pdf/");
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    @Override
    public void onPageLoadStart(WebView webView) {
        // Drops the pending output step of the previous page, so it never runs against the newly
        // loading page.
        printHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageLoadFinish(WebView webView) {
        if (!isDestroyed() && !isCanceled) {
            injectJS(webView);
        }

        // Captured so the callbacks below refer to the document and type that were set when this
        // page finished.
        final QDocument fdocument = this.processingDocument;
        final QDocumentType fProcessingDocumentType = this.processingDocumentType;

        LogUtils.d(PrintableActivity.class.getSimpleName(), "onPageLoadFinish");
        if (!isDestroyed() && !isCanceled && fdocument != null && fProcessingDocumentType != null) {
            LogUtils.d(PrintableActivity.class.getSimpleName(), "onPageLoadFinish : " + fdocument.getIdWithHashTag());

            // Passes the document data, which includes the media directory path, to restoreState
            // as a quoted JS string literal. onDocumentRestored is then called inside try, so a
            // page without it only logs.
            webView.evaluateJavascript("restoreState(" + JSONObject.quote(fdocument.getDocDataAsJSON(QDocumentType.getMediaFilesDirectory(DocsApplicationPreferences.get().getAppPreferences().getUserId(), fdocument, fProcessingDocumentType).getAbsolutePath())) + ");",
                    s -> webView.evaluateJavascript("try{onDocumentRestored()}catch(err){console.log(err);}",
                            s1 -> {
                                // The dialog cannot be cancelled from here until the output call
                                // has been made after the render delay.
                                if (mDialog != null) {
                                    mDialog.setCancelable(false);
                                }

                                if (!isCanceled) {
                                    printHandler.postDelayed(() -> {

                                        if (!isCanceled) {
                                            try {
                                                switch (action) {
                                                    case BUNDLE_ACTION_PRINT:
                                                        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                                                        if (!isDestroyed() && !isCanceled && printManager != null) {
                                                            // Generates a PDF of the rendered page into the
                                                            // print directory. The two trailing numbers are
                                                            // passed through to PDFUtils unchanged.
                                                            PDFUtils.generateDocumentSharePDF(processingDocument.getPdfFileName(), processingDocument, processingDocumentType, webView,
                                                                    result -> {

                                                                        PrintDocumentAdapter printAdapter;
                                                                        String jobName;
                                                                        // When the PDF was produced and is non-empty, that
                                                                        // file is printed. Otherwise the WebView itself is
                                                                        // printed, with the title as the job name, or the
                                                                        // answer id when the title is not a valid file name.
                                                                        if (result != null && result.first != null && result.first && result.second != null && result.second.exists() && result.second.length() > 0) {
                                                                            printAdapter = new PrintPdfAdapter(result.second);
                                                                            jobName = result.second.getName();
                                                                        } else {
                                                                            jobName = fdocument.getTitleToDisplay();
                                                                            if (!FileUtils.isFileNameValid(jobName)) {
                                                                                jobName = fdocument.getDocAnswerId();
                                                                            }
                                                                            printAdapter = getPrintableWebView().createPrintDocumentAdapter(jobName);
                                                                        }

                                                                        PrintJob job = printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
                                                                        // Starts polling the job; the outcome is recorded
                                                                        // and the queue advanced only when the job ends.
                                                                        new WaitPrintRunnable(job, this, fdocument).run();

                                                                    },
                                                                    getPdfFilesPrintDirectory(),
                                                                    Repositories.getAttachmentsRepository()::get,
                                                                    file -> Repositories.getAttachmentsRepository().addSingle(file),
                                                                    128,
                                                                    800
                                                            );
                                                        }
                                                        break;
                                                    case BUNDLE_ACTION_SHARE:

                                                        PDFUtils.generateDocumentSharePDF(processingDocument.getPdfFileName(), processingDocument, processingDocumentType, webView,
                                                                result -> {
                                                                    // Sharing counts as a success when generation
                                                                    // reports true. Either way the document is removed
                                                                    // and the next step is posted.
                                                                    if (result != null && result.first != null && result.first) {
                                                                        sucessDocIds.add(fdocument);
                                                                    } else {
                                                                        failDocIds.put(fdocument, getString(R.string.print_activity_save_pdf_fail));
                                                                    }

                                                                    List<QDocument> lDocIds = documents.get();
                                                                    lDocIds.remove(fdocument);
                                                                    documents.set(lDocIds);
                                                                    new Handler().post(() -> onDocumentIdsChanged(documents.get()));
                                                                },
                                                                getPdfFilesPrintDirectory(),
                                                                Repositories.getAttachmentsRepository()::get,
                                                                file -> Repositories.getAttachmentsRepository().addSingle(file),
                                                                128,
                                                                800
                                                        );


                                                        break;
                                                }

                                            } catch (Exception e) {
                                                LogUtils.printException(e);
                                            }

                                            if (mDialog != null) {
                                                mDialog.setCancelable(true);
                                            }
                                        }
                                    }, FORM_RENDER_DELAY);

                                }
                            }));
        } else if (fdocument != null && !isCanceled) {
            failDocIds.put(fdocument, getString(R.string.print_activity_doc_type_error));
            List<QDocument> lDocIds = documents.get();
            lDocIds.remove(fdocument);
            documents.set(lDocIds);
            new Handler().post(() -> onDocumentIdsChanged(documents.get()));
        }
    }

    /**
     * Page commands are ignored here, because the form is only being rendered for output.
     */
    @JavascriptInterface
    @Override
    public void executeCommand(String paramName, int paramType, String paramMessage) {
        LogUtils.d(PrintableActivity.class.getSimpleName(), "executeCommand called - ignored");
    }

    @Override
    @JavascriptInterface
    public void submitDocument(String data) {
        LogUtils.d(PrintableActivity.class.getSimpleName(), "submitDocument called - ignored");
    }

    /**
     * Reads the code.js asset, Base64-encodes it so it fits inside a single-quoted JS string
     * without escaping, and appends it as a script element to the page head. Read errors are only
     * printed.
     */
    protected void injectJS(WebView webView) {
        try {
            InputStream inputStream = getAssets().open("code.js");
            byte[] buffer = new byte[inputStream.available()];
            //noinspection ResultOfMethodCallIgnored
            inputStream.read(buffer);
            inputStream.close();
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            webView.evaluateJavascript("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    // the browser BASE64-decodes the string into the script
                    "script.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(script)" +
                    "})()", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards page-generated events to the tracker, with the last known location for general
     * events.
     */
    @Override
    protected void sendFormCardNumberGenerated(String docId, String number) {
        DocsTrackerEventSender.sendFormCardNumberGenerated(docId, number);
    }

    @Override
    protected void sendEvent(int eventType, Map<String, String> eventData) {
        DocsTrackerEventSender.sendEventFromJavaScript(eventType, eventData, getLastLocation(), null);
    }

    /**
     * Runs the executor for the given type as a task and blocks for up to 5 seconds for its value.
     * A missing executor, a null value, a timeout or an interrupt all give "".
     */
    @Override
    protected String getDocsInfoValue(int type, String value) {
        AtomicReference<String> atomicInfoValue = new AtomicReference<>();
        CountDownLatch syncLatch = new CountDownLatch(1);
        BaseAsyncTask.execSimple(null, o -> {
            DocsInfoFactory.DocsInfoExecutor infoExecutor = DocsInfoFactory.get().from(type);
            String infoValue = infoExecutor == null ? null : infoExecutor.execute(getBaseContext(), processingDocument, processingDocumentType, value);
            atomicInfoValue.set(infoValue == null ? "" : infoValue);
            syncLatch.countDown();
            return null;
        }, null);
        try {
            // The timeout result is ignored. An unset value after the wait is turned into ""
            // below.
            syncLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException exception) {
            LogUtils.printException(exception);
        }
        LogUtils.d("javascript", "getDocsInfoValue(" + type + "): " + (atomicInfoValue.get() == null ? "" : atomicInfoValue.get()));
        return atomicInfoValue.get() == null ? "" : atomicInfoValue.get();
    }

    /**
     * Polls a print job every 250 ms on the main looper until it has completed, been cancelled or
     * failed. It then records the outcome, removes the document and posts the next step on the
     * activity.
     */
    private static class WaitPrintRunnable implements Runnable {

        private static final int WAIT_DELAY = 250;

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final PrintJob mPrintJob;
        private final PrintableActivity mActivity;
        private final QDocument mDocument;

        WaitPrintRunnable(PrintJob mPrintJob, PrintableActivity mActivity, QDocument mDocument) {
            this.mPrintJob = mPrintJob;
            this.mActivity = mActivity;
            this.mDocument = mDocument;
        }

        @Override
        public void run() {

            // Completed counts as a success. Cancelled and failed both go to failDocIds, with the
            // message telling them apart, and are reported to the tracker as unsuccessful.
            if (mPrintJob.isCompleted() || mPrintJob.isCancelled() || mPrintJob.isFailed()) {
                int userId = DocsApplicationPreferences.get().getAppPreferences().getUserId();
                String userName = DocsApplicationPreferences.get().getAppPreferences().getUserName();

                if (mPrintJob.isCompleted()) {
                    DocsTrackerEventSender.sendDocPrintSuccess(userName, userId, mDocument.getDocDataJSONArrayString(), mDocument.getDocId(), null);
                    mActivity.sucessDocIds.add(mDocument);
                } else {
                    DocsTrackerEventSender.sendDocPrintUnsuccess(userName, userId, mDocument.getDocDataJSONArrayString(), mDocument.getDocId(), mPrintJob.isCancelled() ? mActivity.getString(R.string.print_activity_print_canceled) : mActivity.getString(R.string.print_activity_print_error), null);
                    mActivity.failDocIds.put(mDocument, mActivity.getString(mPrintJob.isCancelled() ? R.string.print_activity_print_canceled : R.string.print_activity_print_error));
                }

                List<QDocument> docList = mActivity.documents.get();
                docList.remove(mDocument);
                mActivity.documents.set(docList);
                // Posting lets the current check return before the next document starts.
                new Handler().post(() -> mActivity.onDocumentIdsChanged(mActivity.documents.get()));
            } else {
                mHandler.postDelayed(this, WAIT_DELAY);
            }
        }
    }
}
