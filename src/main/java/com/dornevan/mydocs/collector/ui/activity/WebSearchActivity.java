/*
 * Searches documents on the server and lets the user store one locally and open it. A submitted
 * query, an initial query from the intent, or a swipe refresh hands the previous search to
 * AsyncTaskUtils.cancel and runs loadDocsAsync off the main thread. The result pair carries the
 * activity, an error message and the documents back to loadDocsListener, which fills DocsAdapter
 * or shows a snackbar. Tapping a row starts GetDocumentAttachmentsTask, which may save the
 * document, download its attachments on a thread pool, and pass each result through a bounded
 * queue to one dispatcher thread that writes them in batches. When the task ends it opens the
 * document or shows an alert.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.dornevan.IApplicationMetaProperties;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.web.dal.GetDocumentsResult;
import com.dornevan.docs.base.web.loader.GetDocumentsWithPermissionLoader;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.databinding.ActivityWebSearchBinding;
import com.dornevan.mydocs.collector.databinding.ItemFragmentWebSearchBinding;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.servicefactory.ServiceFactory;
import com.dornevan.utils.ConcurrentUtils;
import com.dornevan.utils.DateUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.download.SimpleFileDownloadResult;
import com.dornevan.web.download.SimpleFileDownloader;
import com.bravaren.widget.textdrawable.TextDrawable;
import com.bravaren.widget.textdrawable.util.ColorGenerator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class WebSearchActivity extends QuatenusRootActivity {
    private ActivityWebSearchBinding mBinding = null;
    /**
     * Running search, replaced on every new search after the old one is handed to
     * AsyncTaskUtils.cancel; its result pairs the activity with (error message, documents).
     */
    private BaseAsyncTask<WebSearchActivity, Pair<WebSearchActivity, Pair<String, List<QDocument>>>, OnItemListener<Pair<WebSearchActivity, Pair<String, List<QDocument>>>>> asyncTask;
    /**
     * Only the most recent row tap's task is kept here, so onDestroy can reach only that one.
     */
    private GetDocumentAttachmentsTask getDocumentAttachmentsTask;
    private DocsAdapter mDocsAdapter;
    /**
     * Read by loadDocsAsync on the background thread, so it is assigned before each search task is
     * started.
     */
    private String mSearchQuery;
    private SearchView mSearchView;

    /**
     * Intent extra key for a query to run as soon as the screen opens.
     */
    public static final String SEARCH_VIEW = "SEARCH_VIEW";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_search);
        mBinding.setLifecycleOwner(this);
        // Null when the extra is absent, in which case no search runs at start.
        mSearchQuery = getIntent().getStringExtra(SEARCH_VIEW);
        setSupportActionBar(mBinding.toolbar);
        //noinspection ConstantConditions
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Each tap builds a new task and overwrites the field; a task from an earlier tap is not
        // cancelled here.
        mDocsAdapter = new DocsAdapter(this,(OnItemListener<QDocument>) document -> {
            getDocumentAttachmentsTask = new GetDocumentAttachmentsTask(this, document);
            getDocumentAttachmentsTask.execute();
        });
        // Auto-measure lets the RecyclerView size itself from its children rather than only from
        // its parent.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override public boolean isAutoMeasureEnabled() {
                return true;
            }
        });
        mBinding.recyclerView.setAdapter(mDocsAdapter);
        mSearchView = mBinding.searchView;
        mSearchView.setQueryHint(QuatenusBaseApplication.get().getApplicationContext().getString(R.string.search_here));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning true marks the submit as handled, so SearchView does not also run its own
            // default search action.
            @Override public boolean onQueryTextSubmit(String s) {
                onQueryChanged(s);
                return true;
            }

            @Override public boolean onQueryTextChange(String s) {
                // Typing alone never searches; only a submit reaches onQueryChanged.
                return false;
            }
        });

        mBinding.swipe.setOnRefreshListener(() -> {
            onSwipeRefresh();
        });

        if (mSearchQuery != null) {
            // Passing true as the submit flag fires onQueryTextSubmit, so the initial query runs
            // through onQueryChanged like a typed one.
            mSearchView.setQuery(mSearchQuery, true);
        }
    }

    /**
     * Rereads the text now in the search view rather than the last submitted query, so typed but
     * unsubmitted text is what gets searched.
     */
    private void onSwipeRefresh(){

        mSearchQuery = mSearchView.getQuery().toString();

        if (!TextUtils.isEmpty(mSearchQuery)) {
            AsyncTaskUtils.cancel(true, asyncTask);
            asyncTask = BaseAsyncTask.execSimple(this, activity -> loadDocsAsync(activity),
                    data -> loadDocsListener(data));
        } else {
            // With empty text there is nothing to search: the spinner is stopped and the list
            // cleared instead.
            mBinding.swipe.setRefreshing(false);
            mDocsAdapter.setItems(new ArrayList<>());
        }
    }

    /**
     * Turns the spinner on itself because a submit does not start it; loadDocsListener turns it
     * off once results arrive.
     */
    private void onQueryChanged(String query) {
        mSearchQuery = query;
        mBinding.swipe.setRefreshing(true);
        AsyncTaskUtils.cancel(true, asyncTask);
        asyncTask = BaseAsyncTask.execSimple(this, activity -> loadDocsAsync(activity),
                pair -> loadDocsListener(pair));
    }

    /**
     * Static, so it reaches the activity only through data.first. An empty or null error message
     * means success and the list is replaced; otherwise the error appears in a snackbar and the
     * current list stays as it was.
     */
    private static void loadDocsListener(Pair<WebSearchActivity, Pair<String, List<QDocument>>> data) {
        if (data == null) return;
        WebSearchActivity activity = data.first;
        // Returns early without touching the spinner when the activity or the document list is
        // missing.
        if (activity == null || data.second == null || data.second.second == null) return;
        if (TextUtils.isEmpty(data.second.first)) {
            activity.mDocsAdapter.setItems(data.second.second);
        } else {
            Snackbar.make(activity.mBinding.coordinatorLayout, data.second.first,
                    Snackbar.LENGTH_SHORT).show();
        }
        activity.mBinding.swipe.setRefreshing(false);
    }

    /**
     * Runs on a background thread and returns (activity, (errorMsg, documents)). On success
     * errorMsg stays null and the list holds one QDocument per loader result; on failure the list
     * is empty. Example: a failed call with error "timeout" yields ("timeout", []), which
     * loadDocsListener shows as a snackbar.
     */
    private static Pair<WebSearchActivity, Pair<String, List<QDocument>>> loadDocsAsync(WebSearchActivity activity) {
        List<QDocument> documents = new ArrayList<>();
        List<GetDocumentsResult> getDocumentsResult = new ArrayList<>();
        QuatenusWSUtils.OnWebServiceResultError onWebServiceResult = new QuatenusWSUtils.OnWebServiceResultError();
        String errorMsg = null;
        IApplicationMetaProperties appProperties = ServiceFactory.getInstance()
                .getService(IApplicationMetaProperties.class);

        // The loader takes the short application name, the current query, a fixed 10 and the
        // only-my-docs preference.
        GetDocumentsWithPermissionLoader getDocumentsWithPermissionLoader =
                new GetDocumentsWithPermissionLoader(appProperties.getSmallApplicationName(), activity.mSearchQuery,
                        10,  DocsApplicationPreferences.get().isSyncOnlyMyDocs());
        getDocumentsWithPermissionLoader.load(activity.getApplicationContext(), ApplicationPreferences
                .getInstance(), getDocumentsResult, onWebServiceResult);

        // On failure the loader's results are ignored even if some were filled in. If getError
        // returns empty text, the listener treats it as success and shows an empty list.
        if (!onWebServiceResult.isSuccess()) {
            errorMsg = onWebServiceResult.getError();
        } else {
            for (GetDocumentsResult result : getDocumentsResult) {
                documents.add(new QDocument(result));
            }
        }

        return new Pair<>(activity, new Pair<>(errorMsg, documents));
    }

    /**
     * Cancelling comes first. A cancelled AsyncTask skips onPostExecute, where the dialog is
     * otherwise dismissed, so it is dismissed here before the activity goes away.
     */
    @Override protected void onDestroy() {
        AsyncTaskUtils.cancel(true, asyncTask);
        AsyncTaskUtils.cancel(true, getDocumentAttachmentsTask);
        if (getDocumentAttachmentsTask != null && getDocumentAttachmentsTask.progressDialog != null
                && getDocumentAttachmentsTask.progressDialog.isShowing()) {
            getDocumentAttachmentsTask.progressDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Up finishes the screen; every item, home or not, is reported as handled by returning true.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
    /**
     * Returns an error message, where null or empty means success. Context is the activity passed
     * from the row click and is used for the dialog, resources and starting the next screen.
     */
    private static class GetDocumentAttachmentsTask extends AsyncTask<Void, Integer, String> {
        /**
         * Sent as width and height query parameters when full-size attachments are off.
         */
        static final int DEFAULT_ATTACHMENT_WIDTH = 128;
        static final int DEFAULT_ATTACHMENT_HEIGHT = 128;

        /**
         * Set only when the document type is unknown locally. The download runnables and the
         * dispatcher also read it as a stop signal.
         */
        private String errorMessage;
        private final Context context;
        private final QDocument document;
        /**
         * Created in onPreExecute and also read by the activity's onDestroy so it can be dismissed
         * there.
         */
        private ProgressDialog progressDialog;

        GetDocumentAttachmentsTask(Context context, QDocument document) {
            this.document = document;
            this.context = context;
            this.errorMessage = null;
        }

        @Override protected void onPreExecute() {
            progressDialog = ProgressDialog.show(context, null,
                    context.getResources().getString(R.string.msg_wait));
        }

        /**
         * Has three outcomes. An unknown document type gives an error. A document already stored
         * locally downloads nothing and returns null, so it is just opened. A new document is
         * saved, its attachments are downloaded and stored, and null is returned.
         */
        @Override protected String doInBackground(Void... v) {
            Log.d(WebSearchActivity.class.getSimpleName(), "GetDocuments::doInBackground::start");
            List<DocAttachment> docAttachments = new ArrayList<>();
            if (Repositories.getDocTypesRepository().get(document.getDocTypeId().intValue()) != null) {
                // Only documents not yet stored locally are saved and have their attachments downloaded
                if (Repositories.getDocumentsRepository().get(document.getDocId()) == null) {
                    // Only the document and attachment rows without data are written here; the
                    // downloaded bytes are added later by the dispatcher.
                    Repositories.getDocumentsRepository().add(document);

                    Long defaultAttachmentId = document.getDefaultDocAttachmentId();
                    if (defaultAttachmentId != null) {
                        // A placeholder row with null content type and null data; the dispatcher
                        // later adds a row with the same id and doc id that carries the bytes.
                        docAttachments.add(new DocAttachment(defaultAttachmentId, document.getDocId(),
                                System.currentTimeMillis(), null, null));
                    }
                    for (QDocDataKey key : document.getDocAttachments().keySet()) {
                        Long attachment = document.getDocAttachments().get(key);
                        if (attachment != null) {
                            docAttachments.add(new DocAttachment(attachment, document.getDocId(),
                                    System.currentTimeMillis(), null, null));
                        }
                    }
                    // With no attachment ids, nothing is downloaded and the method goes straight
                    // to returning null.
                    if (docAttachments.size() > 0) {
                        Repositories.getAttachmentsRepository().add(docAttachments);

                        // Counts rows still lacking data across the whole repository, not only
                        // this document's, and becomes the dispatcher's maxCount.
                        int downloadItems = Repositories.getAttachmentsRepository().getCountWithoutData();
                        ApplicationPreferences appPrefs = DocsApplicationPreferences.get().getAppPreferences();
                        ExecutorService executor = ConcurrentUtils.getHalfAvailableProcessorsBlockingExecutor();
                        boolean fullSize = DocsApplicationPreferences.get().isAttachmentsFullSize();
                        Log.d(WebSearchActivity.class.getSimpleName(), "GetDocuments::get dispatcher");
                        // The dispatcher thread starts in its constructor, so it is already
                        // consuming before any runnable calls addAttachment.
                        AttachmentResultDispatcher dispatcher = new AttachmentResultDispatcher(this, downloadItems);
                        Log.d(WebSearchActivity.class.getSimpleName(), "GetDocuments::done dispatcher");

                        SimpleFileDownloader simpleFileDownloader = new SimpleFileDownloader(QuatenusBaseApplication.get()
                                .getApplicationContext());
                        // Each runnable appends docId and attachment id as path segments.
                        // Thumbnail example:
                        // .../DocumentAttachment/<docId>/<id>?width=128&height=128. Full size has
                        // no query, and the runnable adds a trailing "?" instead.
                        Uri attachmentUri;
                        if (fullSize) {
                            attachmentUri = Uri.parse(appPrefs.getUrl() +
                                    "/Quatenus10/QDats/DocumentAttachment").buildUpon().build();
                        } else {
                            attachmentUri = Uri.parse(appPrefs.getUrl() +
                                    "/Quatenus10/QDats/DocumentAttachment").buildUpon().
                                    appendQueryParameter("width", String.valueOf(WebSearchActivity
                                            .GetDocumentAttachmentsTask.DEFAULT_ATTACHMENT_WIDTH)).
                                    appendQueryParameter("height", String.valueOf(WebSearchActivity
                                            .GetDocumentAttachmentsTask.DEFAULT_ATTACHMENT_HEIGHT)).build();
                        }

                        // One runnable per attachment; all of them share the downloader, the
                        // dispatcher and the base URI.
                        for (DocAttachment attachment : docAttachments) {
                            Log.d(WebSearchActivity.class.getSimpleName(), "GetDocuments::get" +
                                    " DownloadRunnable");
                            Runnable downloadTask = new AttachmentDownloadRunnable(this, dispatcher,
                                    simpleFileDownloader, attachmentUri, fullSize, attachment);
                            executor.execute(downloadTask);
                            Log.d(WebSearchActivity.class.getSimpleName(), "GetDocuments::done " +
                                    "DownloadRunnable");
                        }

                        // shutdown accepts no new work but lets queued runnables finish, which
                        // awaitTermination then waits for.
                        executor.shutdown();

                        try {
                            Log.d(WebSearchActivity.class.getSimpleName(),
                                    "[" + Thread.currentThread().getName() + "] downloadDocsAttachments: waiting for executor");
                            // Waits up to 60 minutes. On timeout or interrupt, shutdownNow
                            // interrupts the downloads still running.
                            if (!executor.awaitTermination(60, TimeUnit.MINUTES)) {
                                executor.shutdownNow();
                            }
                        } catch (InterruptedException e) {
                            LogUtils.printException(e, false);
                            executor.shutdownNow();
                        }

                        // Enqueued after the executor has ended, so in the normal case every
                        // download result is queued ahead of the stop marker and gets written.
                        dispatcher.stop();
                        try {
                            Log.d(WebSearchActivity.class.getSimpleName(),
                                    "[" + Thread.currentThread().getName() + "] downloadDocsAttachments: " +
                                            "waiting for dispatcher");
                            // Waits at most one hour for the dispatcher. If this thread is
                            // interrupted, the dispatcher is interrupted too, which ends its loop.
                            dispatcher.join();
                        } catch (InterruptedException e) {
                            LogUtils.printException(e, false);
                            dispatcher.interrupt();
                        }
                    }
                }
            } else {
                // Document type not known locally: nothing is saved and the user is told no
                // results were found.
                errorMessage = context.getResources().getString(R.string.no_results_found);
            }

            Log.d(WebSearchActivity.class.getSimpleName(), "GetDocuments::doInBackground::done DownloadRunnable");

            return errorMessage;
        }

        /**
         * Runs on the UI thread. The document is fixed by the constructor, so the last branch is
         * reached only if the click listener passed null.
         */
        @Override protected void onPostExecute(String result) {
            Log.d(WebSearchActivity.class.getSimpleName(), "GetDocuments::onPostExecute::start");
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!TextUtils.isEmpty(result)) {
                showAlertBox(result);
            } else if (document != null) {
                openDoc(document);
            } else {
                showAlertBox(context.getResources().getString(R.string.error_open_doc));
            }
            Log.d(WebSearchActivity.class.getSimpleName(), "GetDocuments::onPostExecute::done");
        }

        /**
         * Not cancelable, so only the OK button closes it.
         */
        private void showAlertBox(String error) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);

            dialog.setTitle(R.string.generic_attention);
            dialog.setMessage(error);

            dialog.setNegativeButton(R.string.ok, (dialog1, which) -> dialog1.dismiss());

            dialog.setCancelable(false);
            dialog.create().show();
        }

        /**
         * Context is the activity, so starting NewDocActivity needs no new-task flag; the document
         * is identified only by its id under "QDocumentOpenId".
         */
        private void openDoc(QDocument document) {

            Bundle bundle = new Bundle();
            bundle.putLong("QDocumentOpenId", document.getDocId());
            Intent intent = new Intent(context, NewDocActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        /**
         * Downloads one attachment into the app cache directory and hands the result to the
         * dispatcher; it never writes to the repository itself.
         */
        private static class AttachmentDownloadRunnable implements Runnable {

            private GetDocumentAttachmentsTask task;
            private Uri baseUri;
            private DocAttachment currentDocAttachment;
            private SimpleFileDownloader simpleFileDownloader;
            private boolean isAttachmentsFullSize;
            private AttachmentResultDispatcher attachmentResultDispatcher;

            private AttachmentDownloadRunnable(GetDocumentAttachmentsTask task, AttachmentResultDispatcher attachmentResultDispatcher, SimpleFileDownloader downloader, Uri baseUri, boolean isAttachmentsFullSize, DocAttachment currentDocAttachment) {

                this.task =  task;
                this.baseUri = baseUri;
                this.currentDocAttachment = currentDocAttachment;
                this.simpleFileDownloader = downloader;
                
                this.isAttachmentsFullSize = isAttachmentsFullSize;
                this.attachmentResultDispatcher = attachmentResultDispatcher;
            }

            @Override public void run() {
                // Runs when the task is not cancelled. If it is cancelled, it runs only when
                // errorMessage is non-empty. Otherwise it does nothing, and no result is queued
                // for this attachment.
                if (!task.isCancelled() || !TextUtils.isEmpty(task.errorMessage)) {
                    Log.d(WebSearchActivity.class.getSimpleName(), "DownloadRunnable::start");
                    Uri.Builder builder = baseUri.buildUpon();
                    builder.appendPath(String.valueOf(currentDocAttachment.getDocId()));
                    builder.appendPath(String.valueOf(currentDocAttachment.getId()));
                    File file = QuatenusBaseApplication.get().getCacheDir();
                    //noinspection ResultOfMethodCallIgnored
                    file.mkdirs();
                    // Named by attachment id alone; the dispatcher deletes this file after reading
                    // it.
                    File cacheFile = new File(file, String.valueOf(currentDocAttachment.getId()));
                    String url = isAttachmentsFullSize ? builder.build().toString() + "?" :
                            builder.build().toString();
                    SimpleFileDownloadResult result = simpleFileDownloader.download(url, cacheFile);
                    Log.d(WebSearchActivity.class.getSimpleName(), "[" + Thread
                            .currentThread().getName() + "] Downloaded[" + result.isSuccess() + "]" +
                            " " + result.getUrl());
                    // May wait while the dispatcher's queue is full; see addAttachment.
                    attachmentResultDispatcher.addAttachment(new Pair<>(currentDocAttachment, result));
                }
                Log.d(WebSearchActivity.class.getSimpleName(), "DownloadRunnable::done");
            }
        }

        /**
         * Inner class of the task. It is the single consumer of the download results and gathers
         * up to 20 of them into each repository write. count adds up the ids returned by those
         * writes and is changed only on the dispatcher thread.
         */
        private class AttachmentResultDispatcher {

            private final static long WAIT_DISPATCHER_MILLIS = 1000 * 60 * 60; // 1h

            /**
             * Queue capacity: at most 12 finished downloads, and their cache files, wait for the
             * dispatcher at once.
             */
            private final static int CACHE_SIZE_DISPATCHER = 12;
            /**
             * Largest number of items handled in one batch before the repository write.
             */
            private final static int CACHE_SIZE_DOWNLOAD_ATTACHMENT = 20;
            /**
             * How long a non-empty batch waits for each further item, and how long each offer in
             * addAttachment waits for space.
             */
            private final static int CACHE_TIMEOUT_DOWNLOAD_ATTACHMENT_MS = 250;

            private final Thread dispatcher;
            private final BlockingQueue<Pair<DocAttachment, SimpleFileDownloadResult>>
                    dispatchQueue;
            private final GetDocumentAttachmentsTask task;
            private int count;
            private final int maxCount;

            private AttachmentResultDispatcher(GetDocumentAttachmentsTask task, int maxCount) {
                this.task = task;
                this.maxCount = maxCount;
                this.count = 0;
                this.dispatchQueue = new LinkedBlockingQueue<>(CACHE_SIZE_DISPATCHER);
                // Each dispatch call handles one batch. The loop ends only when dispatch throws
                // InterruptedException, either from an interrupted take or poll, or on purpose
                // after a stop marker, an error or a cancel.
                this.dispatcher = new Thread("Attachment Result Dispatcher") {
                    @Override public void run() {
                        do {
                            try {
                                dispatch();
                            } catch (InterruptedException e) {
                                break;
                            }
                        } while (true);
                    }
                };
                this.dispatcher.start();
            }

            /**
             * The first item of a batch is awaited without limit, and each later slot waits up to
             * 250 ms. Example: three results arrive, then nothing; the remaining 17 polls time
             * out, about 4.25 s in all, before the three are written.
             */
            private void dispatch() throws InterruptedException {
                Log.d(WebSearchActivity.class.getSimpleName(), "Dispatcher::start");
                boolean stopDispatch = !TextUtils.isEmpty(task.errorMessage);
                List<DocAttachment> attachments = new ArrayList<>();
                for (int i = 0; i < CACHE_SIZE_DOWNLOAD_ATTACHMENT && !stopDispatch; i++) {
                    Pair<DocAttachment, SimpleFileDownloadResult> item;
                    if (attachments.size() == 0) {
                        Log.d(WebSearchActivity.class.getSimpleName(), "Dispatcher::waiting::start");
                        item = dispatchQueue.take();
                        Log.d(WebSearchActivity.class.getSimpleName(), "Dispatcher::waiting::done");
                    } else {
                        item = dispatchQueue.poll(CACHE_TIMEOUT_DOWNLOAD_ATTACHMENT_MS,
                                TimeUnit.MILLISECONDS);
                    }
                    if (item != null && item.first != null && item.second != null) {
                        SimpleFileDownloadResult result = item.second;
                        DocAttachment attachment = item.first;
                        File data = result.getFile();
                        // A failed download stores nothing, but its cache file is still deleted
                        // below.
                        if (result.isSuccess()) {
                            byte[] bytes = FileUtils.fileToBytes(data);
                            String contentType = result.getHeaderValue("content-type");
                            if (contentType == null || contentType.length() == 0) {
                                // Content type guessing needs a stream that supports mark/reset
                                try (InputStream stream = new BufferedInputStream(new FileInputStream
                                        (data))) {
                                    contentType = URLConnection.guessContentTypeFromStream(stream);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Results whose content type is still unknown after guessing are
                            // dropped from the batch.
                            if (contentType != null && contentType.length() > 0) {
                                attachments.add(new DocAttachment(attachment.getId(),
                                        attachment.getDocId(), System.currentTimeMillis(),
                                        contentType, bytes));
                                Log.d(WebSearchActivity.class.getSimpleName(), "[" + Thread
                                        .currentThread().getName() + "]" +
                                        " Attachment Update[" + (count + attachments.size()) + "] " + result.getUrl());
                            }
                        }
                        // The cache file is removed whether or not its bytes were kept.
                        if (data != null) {
                            //noinspection ResultOfMethodCallIgnored
                            data.delete();
                        }
                    } else if (item != null && item.first == null && item.second == null) {
                        // Empty pair is the stop marker sent by stop()
                        stopDispatch = true;
                    }
                    if (!stopDispatch) {
                        stopDispatch = !TextUtils.isEmpty(task.errorMessage);
                    }
                }
                Log.d(WebSearchActivity.class.getSimpleName(), "Dispatcher::done");
                // The batch is written even when empty, for example when the stop marker came
                // first; a null ids array leaves count unchanged.
                long[] ids = Repositories.getAttachmentsRepository().add(attachments);
                count += ids != null ? ids.length : 0;
                Log.d(WebSearchActivity.class.getSimpleName(), "[" + Thread.currentThread()
                        .getName() + "] Attachment Update bulk[" + ids + "]");
                // Checked after the write, so collected results are saved before the thread stops.
                if (stopDispatch || task.isCancelled()) {
                    Log.d(WebSearchActivity.class.getSimpleName(), "[" + Thread.currentThread()
                            .getName() + "] Attachment dispatch() interrupt");
                    throw new InterruptedException();
                }
            }

            /**
             * put blocks while the queue already holds 12 results, so download threads wait for
             * the dispatcher instead of piling up results. If interrupted while waiting, the
             * result is logged and dropped; once the dispatcher has ended it is dropped too.
             */
            private void addAttachment(Pair<DocAttachment, SimpleFileDownloadResult> result) {
                Log.d(WebSearchActivity.class.getSimpleName(), "Dispatcher::addAttachment");
                try {
                    // Each offer waits up to 250 ms for space. The loop retries until the item is
                    // accepted, and gives up silently once the dispatcher thread has died so the
                    // caller cannot wait forever.
                    while (!dispatchQueue.offer(result, CACHE_TIMEOUT_DOWNLOAD_ATTACHMENT_MS, TimeUnit.MILLISECONDS)) {
                        if (!dispatcher.isAlive()) {
                            return;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            private void stop() {
                // The empty pair is the stop marker; like any result, it waits for queue space.
                addAttachment(new Pair<DocAttachment, SimpleFileDownloadResult>(null, null));
            }

            private void join() throws InterruptedException {
                // Bounded wait, so this returns even if the thread is still alive after an hour.
                dispatcher.join(WAIT_DISPATCHER_MILLIS);
            }

            private void interrupt() {
                // Makes a blocked take or poll throw, which ends the run loop.
                dispatcher.interrupt();
            }
        }
    }

    /**
     * Shows search results, using each document's id as a stable item id.
     */
    public static class DocsAdapter extends RecyclerView.Adapter<DocsAdapter.ViewHolder> {

        private final LayoutInflater mLayoutInflater;
        private final OnItemListener<QDocument> listener;
        private final DateUtils.TimeAgoFormatter mDateFormatter;
        private final List<QDocument> items;

        public DocsAdapter(Context context, OnItemListener<QDocument> listener) {
            this.mLayoutInflater = LayoutInflater.from(context);
            this.listener = listener;
            this.mDateFormatter = new DateUtils.TimeAgoFormatter(context);
            // Stable ids need getItemId to give one value per item; the document id is used for
            // that.
            setHasStableIds(true);
            this.items = new ArrayList<>();
        }

        /**
         * Copies the given list into the adapter's own list and redraws everything.
         */
        private void setItems(List<QDocument> docs) {
            items.clear();
            items.addAll(docs);
            notifyDataSetChanged();
        }

        @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
            ItemFragmentWebSearchBinding binding = ItemFragmentWebSearchBinding.inflate(mLayoutInflater, parent, false);
            // The click handler given to each row is the listener that starts
            // GetDocumentAttachmentsTask.
            binding.setClickHandler(listener);
            binding.setTimeAgoFormatter(mDateFormatter);
            return new ViewHolder(binding);
        }

        @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            QDocument document = items.get(position);

            // A null entry is not bound, so its holder keeps whatever it showed before.
            if (document != null) {
                holder.populate(document);
            }
        }

        @Override public int getItemCount() {
            return items.size();
        }

        @Override public long getItemId(int pos) {
            QDocument document = items.get(pos);
            // A null document falls back to the default id from RecyclerView.Adapter.
            return document != null ? document.getDocId() : super.getItemId(pos);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            private ItemFragmentWebSearchBinding mBinding;

            public ViewHolder(ItemFragmentWebSearchBinding viewDataBinding) {
                super(viewDataBinding.getRoot());
                this.mBinding = viewDataBinding;
            }

            private void populate(QDocument document) {
                mBinding.setItem(document);
                mBinding.executePendingBindings();
            }

            /**
             * Draws a round letter badge. The first character of the title is used, or of the type
             * name when the title is empty, or "?" when both are empty. Example: the title
             * "Invoice" gives "I" in the palette colour for "I".
             */
            public static void loadDocImageAsync(ImageView view, QDocument doc) {

                String letter;

                String letters = doc.getDocTitle();
                if(TextUtils.isEmpty(letters)) letters = doc.getDocTypeName();
                if(TextUtils.isEmpty(letters)) letters = "?";

                letter = String.valueOf(letters.charAt(0));

                // Compares the whole string, so only the "?" fallback, or a title that is exactly
                // "?", is gray. The same letter always gets the same palette colour.
                int color = letters.equals("?") ? Color.GRAY :
                        ColorGenerator.MATERIAL.getColor(letter);

                TextDrawable drawable = TextDrawable.builder().beginConfig().withBorder(2).endConfig()
                        .round().build(letter, color);
                view.setImageDrawable(drawable);
            }
        }
    }
}
