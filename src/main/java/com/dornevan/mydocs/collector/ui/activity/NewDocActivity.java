/*
 * Loads a form document on a background thread, shows its template in a WebView, and saves the
 * answers locally or sends them to the tracker. onCreate starts loadDocumentAsync, which resolves
 * the document (a copy, a lookup by guid or id, or a new one from a type id) and decompresses the
 * template. loadDocumentAsyncListener then sets up the toolbar and loads that file, and
 * onPageLoadFinish restores stored answers into the page. Each save reads the title and page
 * state, may check the data dictionary, and runs saveDocumentAsync on a worker whose result
 * reaches a SaveDocumentTaskListener. Worker tasks change mDocument and related fields that the
 * main thread also uses.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.jaredrummler.cyanea.Cyanea;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.dal.DocumentsDataFields;
import com.dornevan.database.contract.QOSDMessageOperationAsync;
import com.dornevan.database.helper.QOSDMessageOperationAsyncHelper;
import com.dornevan.display.SecondDisplayContentProvider;
import com.dornevan.display.SecondDisplayUtils;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.database.entity.DocumentTypeFieldLabel;
import com.dornevan.docs.base.enums.DocumentLinkType;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.role.DocsPermissionType;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.DocsUtils;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.dal.VirtualDocs.VirtualDocument;
import com.dornevan.mydocs.collector.database.room.entity.DocBackupRequestDelete;
import com.dornevan.mydocs.collector.database.room.entity.DocBackupRequestUpdate;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.entity.DocumentLink;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.database.room.repository.SchedulesExecutionsRepository;
import com.dornevan.mydocs.collector.dictionary.protocol.DataFieldSpecification;
import com.dornevan.mydocs.collector.dictionary.protocol.DataFieldSpecificationFactory;
import com.dornevan.mydocs.collector.dictionary.utils.DataDictionaryError;
import com.dornevan.mydocs.collector.enums.FormCompatEnum;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.print.printserver.PrintServerTask;
import com.dornevan.mydocs.collector.requests.NewDocRequest;
import com.dornevan.mydocs.collector.requests.RequestStateFactory;
import com.dornevan.mydocs.collector.service.sync.workers.PayOrdersWorker;
import com.dornevan.mydocs.collector.ui.activity.base.DocBaseActivity;
import com.dornevan.payment.common.dal.DocsPayOrder;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.roles.permissions.PermissionsManager;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.ColorUtils;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.JsonUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.MessageBox;
import com.ralrivik.dal.QOSDMessageReply;
import com.ralrivik.workers.QOSDMessageOperationAsyncWorker;
import com.bravaren.widget.QToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Editor and viewer for one document. Whether the page is editable is decided after loading: a
 * document that is not Open, or that already has a positive doc id, is switched to view-only mode
 * in the page. Most fields are filled by loadDocumentAsync on a worker thread before init() runs.
 */
public class NewDocActivity extends DocBaseActivity {

    /**
     * Intent extra keys. loadDocumentAsync reads the doc guid, type id, open id, external-call
     * flag and copy flag. When copying, PARCEL_DOC holds the answer id of the source document.
     * onCreateOptionsMenu reads the hide-links flag. The doc guid is also written back into the
     * result intent after a successful send.
     */
    public static final String PARCEL_DOC_GUID = "docGuid";
    public static final String PARCEL_DOC_TYPE_ID = "DocumentTypeId";
    public static final String PARCEL_DOC = "document";
    public static final String PARCEL_DOC_ID = "QDocumentOpenId";
    public static final String PARCEL_HIDE_LINKS = "hideLinks";
    public static final String PARCEL_EXTERNAL_CALL = "ExternalCall";
    
    /**
     * The parent keys are read at load time and passed into the XML document. The epoch, ref
     * number, type name, attachment count and coordinate keys, with PARCEL_RESULT, are written
     * into the result intent by saveDocumentAsync. PARCEL_DOC_IS_COPY is read both at load time
     * and when the page finishes loading.
     */
    public static final String PARCEL_PARENT_ID = "ParentId";
    public static final String PARCEL_PARENT_TYPE = "ParentType";
    public static final String PARCEL_PARENT_EXTRA_DATA = "ParentExtraData";
    public static final String PARCEL_DOC_EPOCH = "docCreationEpochUtc";
    public static final String PARCEL_DOC_REF_NUMBER = "docRefNumber";
    public static final String PARCEL_DOC_TYPE_NAME = "docTypeName";
    public static final String PARCEL_DOC_ATTACH_COUNT = "docAttachCount";
    public static final String PARCEL_LONGITUDE = "longitude";
    public static final String PARCEL_LATITUDE = "latitude";
    public static final String PARCEL_RESULT = "result";
    public static final String PARCEL_DOC_IS_COPY = "isCopy";

    private final Map<String, DocumentLinkType> linkedDocumentsMap = new HashMap<>();
    /**
     * The running data dictionary check. Every new check cancels the previous one first, so only
     * the latest page state is validated.
     */
    private BaseAsyncTask<SaveDocumentInParam, Pair<DataDictionaryError, SaveDocumentInParam>, OnItemListener<Pair<DataDictionaryError, SaveDocumentInParam>>> checkDictionary;
    private boolean isCopy;
    /**
     * Set from the intent at load time. It hides the save, validate and delete menu items, and
     * after a send the activity always finishes instead of restarting.
     */
    private boolean isExternalCall;
    /**
     * Set by restart() before recreate() so that the onDestroy run caused by recreation keeps the
     * decompressed template directory.
     */
    private boolean isARestart = false;
    /**
     * Either flag stops onDestroy from writing the timer and statistics back for a document that
     * was deleted or already sent.
     */
    private boolean deleted = false;
    private boolean isFinalized = false;
    /**
     * True when the loaded document has at least one stored link. Together with the hide-links
     * extra, it controls the links menu item.
     */
    private boolean hasLinks = false;
    /**
     * Null means no parent. The extra's default of -1 is turned into null at load time, and the
     * three values are passed into the XML document built for sending or drafts.
     */
    private Long mParentId = null;
    private String mParentType = null;
    private String mParentExtraData = null;

	/**
	 * Loading dialog, shown in onCreate and again in onPageLoadStart. It is dismissed when the
	 * page finishes restoring or when loading fails. Cancelling it aborts the load task and closes
	 * the activity.
	 */
	private ProgressDialog mDialog;
	private BaseAsyncTask mLoadDocumentTask = null;
	/**
	 * The scheduling execution stored for this doc id, if there is one. It hides the delete item,
	 * and a successful send marks it executed with the send time and device id.
	 */
	private DocSchedulingExecution mDocSchedulingExecution;
	/**
	 * The first new-document request for this answer id. Loading moves it from PENDING to RUNNING,
	 * each local save refreshes its update time, and a successful send marks it DONE.
	 */
	private NewDocRequest mDocRequest = null;

	/**
	 * Kept after inflation so that async tasks and the second-display items can change item
	 * visibility later.
	 */
	private Menu menu;
	private QDocument mDocument;
    private QDocumentType mDocType;
    private PrintServerTask printServerTask;
    /**
     * Seconds already counted before this session. Saves and onDestroy add the seconds since
     * documentOpenEpoch. For example, a document created 600 s ago with 120 s of edition time,
     * saved 30 s after opening, gets 630 s total and 150 s in edition.
     */
    private long documentOpenStartTotalTimeInSeconds;
    private long documentOpenStartEditionTimeInSeconds;
    /**
     * Reset at load time to the current clock. For a new document it is set to the document's
     * creation epoch instead.
     */
    private long documentOpenEpoch = System.currentTimeMillis();
    /**
     * Started only for new, editable documents. Its time is stored in the document on each save
     * and in the repository by onDestroy.
     */
    private final DocBaseActivity.DocTimer mDocTimer = new DocBaseActivity.DocTimer(this);
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        // The progress dialog is shown before loading starts. Its cancel callback both cancels the
        // task and finishes the activity, so a cancelled load never reaches init().
        super.onCreate(savedInstanceState);        

        mDialog = ProgressDialog.show(this, "",
                getString(R.string.loading_document), true, true,
                dialogInterface -> {
                    AsyncTaskUtils.cancel(true, mLoadDocumentTask);
                    finish();
                });
        
        //Update the UI and call loadDocumentAsync to load Document from Persistence
        mLoadDocumentTask = BaseAsyncTask.execSimple(this, activity -> loadDocumentAsync(activity), NewDocActivity::loadDocumentAsyncListener);
    }

    /**
     * Used after a send in recursive input mode to begin a fresh document. Only this document's
     * subfolder, named by its answer id, is deleted from the template's parent directory.
     * isARestart is set first because recreate() runs onDestroy, which would otherwise remove the
     * whole template directory.
     */
    private void restart() {
        isARestart = true;
        File compressedFileDirectory = mDocType.getUncompressedFile(DocsApplicationPreferences.get().getAppPreferences().getUserId()).getParentFile();
        if (compressedFileDirectory.exists()) {
            File mDocTempDirectory = new File(compressedFileDirectory, mDocument.getDocAnswerId());
            if (mDocTempDirectory.exists()) {
                FileUtils.deleteDirAsync(mDocTempDirectory);
            }
        }
        recreate();
    }

    @Override
    public QDocument getDocument() {
        return mDocument;
    }

    @Override
    public QDocumentType getDocumentType() {
        return mDocType;
    }

    @Override
    public boolean isExternalCall() {
        return isExternalCall;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Editable documents get the new-document menus, and view-only ones get the share and view
        // menus.
        boolean hasToShowSendAndEditMenus = !isViewOnly();
        boolean isTablet = DeviceUtils.isTablet(getBaseContext());

        if(hasToShowSendAndEditMenus) {

            // On Android O and later with two screens, the tablet menu is used and the
            // block-second-display item is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && SecondDisplayUtils.isDoubleScreen(getApplicationContext())) {
                getMenuInflater().inflate(R.menu.qdocs_new_tablet, menu);
                //Update Second Device view props here.
                menu.findItem(R.id.menu_qdocs_block_second_display).setVisible(true);
            } else {
                getMenuInflater().inflate(!isTablet ? R.menu.qdocs_new : R.menu.qdocs_new_tablet, menu);
            }

            // The manual save item appears only when autosave is off, meaning an autosave time of
            // 0 seconds.
            menu.findItem(R.id.menu_qdocs_new_save).setVisible(DocsApplicationPreferences.get().getAutosaveTimeInSeconds() == 0);

            //Disable buttons for external call.
            if (isExternalCall) {
                menu.findItem(R.id.menu_qdocs_new_save).setVisible(false);
                menu.findItem(R.id.menu_qdocs_new_validate).setVisible(false);
                menu.findItem(R.id.menu_qdocs_new_delete).setVisible(false);
            } else if (mDocRequest != null || mDocSchedulingExecution != null) {
                menu.findItem(R.id.menu_qdocs_new_delete).setVisible(false);
            }
        } else {

            getMenuInflater().inflate(!isTablet ? R.menu.qdocs_share : R.menu.qdocs_share_tablet, menu);
            getMenuInflater().inflate(isTablet ? R.menu.qdocs_view_tablet : R.menu.qdocs_view, menu);
        }
        
        // The links item exists only in some of the menus inflated above, so it may be null.
        MenuItem mLinkView = menu.findItem(R.id.menu_qdocs_view_links);
        if (mLinkView != null) {

            boolean hideLinks = getIntent().getBooleanExtra(PARCEL_HIDE_LINKS, false);
            mLinkView.setVisible(hasLinks && !hideLinks);
        }

        this.menu = menu;
        // Print and share visibility is decided in the background once the menu reference is
        // stored.
        setPrintAndShareMenusVisibility();

        return true;
    }

    /**
     * Runs an autosave from another thread and blocks until it ends. It returns at once if a save
     * is already running. It must be called off the main thread, because the latch is released by
     * a runnable posted to the UI thread. If the wait is interrupted, it returns before the save
     * finishes.
     */
    public void saveDocumentStateFromOutsideAsync() {

        CountDownLatch countDownLatch = new CountDownLatch(1);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (AsyncTaskUtils.isRunning(saveTask)) {
                    countDownLatch.countDown();
                } else {
                    autosave(aBoolean -> countDownLatch.countDown());
                }
            }
        });

        try {

            countDownLatch.await();
        } catch (InterruptedException e) {

            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Shared result handler for menu saves. It shows a green or red toast when there is a
        // message. After a send, an external call always finishes, recursive input mode restarts
        // even after a failure, and otherwise the activity finishes only on success.
        SaveDocumentTaskListener mTaskListener = (success, messageResId, sendToTracker) -> {
            int color = ContextCompat.getColor(NewDocActivity.this, success ? R.color.green_dark : R.color.red);
            if (messageResId != null) {
                QToast.makeQText(NewDocActivity.this, getString(messageResId), Toast.LENGTH_SHORT, color).show();
            }
            if (sendToTracker) {
                // Marks the document as sent so that onDestroy does not write the timer and
                // statistics over it.
                isFinalized = true;
                if (isExternalCall) {
                    finish();
                } else if (mDocType.isRecursiveInputMode()) {
                    canDoOnPause = true;
                    restart();
                } else if (success) {
                    finish();
                }
            }
        };

        switch (item.getItemId()) {
            case android.R.id.home:
                // The base class decides whether leaving is allowed, for example when edits are
                // pending.
                if (super.canDoOnBackPressed()) {
                    finish();
                }
                return true;
            case R.id.menu_qdocs_new_save:
                // Saves locally with no dictionary check and no state change, with a progress
                // dialog.
                saveDocument(mTaskListener, false, false, null);
                return true;
            case R.id.menu_qdocs_new_done:
                // A finalize check answering the string "false" blocks the send. Any other result,
                // including null, sends with validation.
                canFinalizeDocument(result -> {
                    if (!ObjectsCompat.equals(result, "false")) {
                        saveDocument(mTaskListener, true, true, null);
                    }
                });
                return true;
            case R.id.menu_qdocs_new_validate:
                // Validates the page and then runs only the dictionary check.
                // checkDictionaryValidatorListener reports the outcome but never saves.
                validateDocument(valid -> {
                    if (valid) {
                        getPageState(pageState -> performDataValidation(pageState));
                    }
                });
                return true;
            case R.id.menu_qdocs_new_delete:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.delete_document);
                dialog.setMessage(R.string.delete_document_ask);
                dialog.setNegativeButton(R.string.cancel, null);
                // After confirmation, a backup delete request is queued. The document's
                // attachments and then the document row are removed on a worker. Setting deleted
                // stops onDestroy from writing statistics for a removed document.
                dialog.setPositiveButton(R.string.generic_yes,  (dialog1, which) -> {
                    canDoOnPause = true;
                    BaseAsyncTask.execSimple(NewDocActivity.this, activity -> {
                        DocBackupRequestDelete docBackupRequestDelete = new DocBackupRequestDelete(activity.mDocument, null);
                        Repositories.getDocBackupRequestRepository(activity.getApplicationContext()).insert(docBackupRequestDelete);
                        Repositories.getAttachmentsRepository().deleteDocIdIn(new long[]{activity.mDocument.getDocId()});
                        Repositories.getDocumentsRepository().deleteDocIdsIn(new long[]{activity.mDocument.getDocId()});
                        return true;
                    }, aBoolean -> {
                        deleted = true;
                        finish();
                    });
                });
                dialog.create().show();
                return true;
            case R.id.menu_qdocs_view_print:

                // With a print server, any earlier print task is cancelled first. The connecting
                // message includes the server name followed by a space, or nothing when no name is
                // set. Cancelling the dialog cancels the task.
                if (DocsApplicationPreferences.get().usePrintServer()) {
                    AsyncTaskUtils.cancel(true, printServerTask);
                    List<QDocument> mList = new ArrayList<>();
                    mList.add(mDocument);

                    String printServerName = DocsApplicationPreferences.get().getPrintServerName();
                    ProgressDialog mDialog = ProgressDialog.show(this, null,
                            String.format(Locale.getDefault(), getString(R.string.printserver_connecting), TextUtils.isEmpty(printServerName) ? "" : printServerName + " "),
                            true, true, dialog2 -> AsyncTaskUtils.cancel(true, printServerTask));
                    printServerTask = new PrintServerTask(mDialog, mList, null);
                    printServerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    print();
                }

                return true;
            case R.id.menu_qdocs_view_links:

                startActivity(DocumentLinksActivity.getCallerIntent(this, mDocument));
                return true;
            case R.id.action_share:

                share();
                return true;
            case R.id.menu_qdocs_show_second_display:

                // Showing or blocking the second display inserts into or deletes from the second
                // display provider. The two menu items are swapped only when that call does not
                // throw.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        getContext().getContentResolver().insert(SecondDisplayContentProvider.URI, new ContentValues());
                        menu.findItem(R.id.menu_qdocs_show_second_display).setVisible(false);
                        menu.findItem(R.id.menu_qdocs_block_second_display).setVisible(true);
                    } catch (Exception e) {
                    }
                }
                return true;

            case R.id.menu_qdocs_block_second_display:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        getContext().getContentResolver().delete(SecondDisplayContentProvider.URI, null, null);
                        menu.findItem(R.id.menu_qdocs_show_second_display).setVisible(true);
                        menu.findItem(R.id.menu_qdocs_block_second_display).setVisible(false);
                    } catch (Exception e) {
                    }
                }

                return true;
            default:
                return true;
        }
    }

    /**
     * Validation-only path: no listener, no progress dialog and no send. Any earlier check is
     * cancelled so that only the latest page state is reported.
     */
    private void performDataValidation(String jsonDocData) {
        AsyncTaskUtils.cancel(true, checkDictionary);
        checkDictionary = BaseAsyncTask.execSimple(new SaveDocumentInParam(this, jsonDocData, null, false, null, null, null, null, null, null), activity -> checkDictionaryAsync((SaveDocumentInParam) activity), this::checkDictionaryValidatorListener);
    }

    /**
     * A null pair or a missing parameter means the task was cancelled or gave nothing, so nothing
     * is shown.
     */
    private void checkDictionaryValidatorListener(Pair<DataDictionaryError, SaveDocumentInParam> mData) {
        if (mData == null || mData.second == null) return;

        // Only an error with a message counts as a failure, so a null error, or one without a
        // message, is reported as validated. The page hook runs first and the toast is shown in
        // its callback.
        if (mData.first != null && mData.first.getErrorMessage() != null) {
            if (mData.second.progressDialog != null && mData.second.progressDialog.isShowing()) {
                mData.second.progressDialog.dismiss();
            }
            getWebView().evaluateJavascript("try{onInternalDataDictionaryValidationFailed()}catch(err){console.log(err);}",
                    value -> QToast.showQText(NewDocActivity.this, mData.first.getErrorMessage(), Toast.LENGTH_LONG));
        } else {
            getWebView().evaluateJavascript("try{onInternalDataDictionaryValidated()}catch(err){console.log(err);}",
                    value -> QToast.makeQText(NewDocActivity.this, getString(R.string.document_validated), Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Saves without sending, without a progress dialog and without a dictionary check. The
     * listener receives the success flag. If a save is already running, the autosave is skipped
     * rather than queued, and the listener is not called.
     */
    @Override
    protected void autosave(AutosaveListener listener) {
        LogUtils.d(NewDocActivity.class.getSimpleName(), "AutoSave Start");
        if (!AsyncTaskUtils.isRunning(saveTask)) {
            // The chain is posted to the WebView so the title, page state and save run in order
            // after any pending page work. The title becomes the ref number before the page state
            // is read.
            getWebView().post(() -> readDocTitle(title -> {
                        mDocument.setRefNumber(title);
                        beforeDocumentSave(aBoolean -> getPageState(jsonDocData -> saveDocument(jsonDocData, (success, messageResId, sendToTracker) -> {
                                    if (listener != null) {
                                        listener.onAutosaveDone(success);
                                    }
                                    LogUtils.d(NewDocActivity.class.getSimpleName(), "AutoSave Done - " + success);
                                }, false, false, null, false)
                        ));
                    })
            );
        } else {
            LogUtils.d(NewDocActivity.class.getSimpleName(), "AutoSave Delayed - is already saving");
        }
    }

    @Override
    protected void onDestroy() {

        // Pending load, print, save and menu tasks are cancelled so that none of them reports to a
        // destroyed activity.
        AsyncTaskUtils.cancel(true, mLoadDocumentTask, printServerTask, saveTask, checkPrintAndShareMenusVisibilityTask);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later with two screens, the second display is shown again unless
            // the second activity is still active.
            if (!SecondDisplayUtils.IS_SECOND_ACTIVITY_ACTIVE && SecondDisplayUtils.isDoubleScreen(getContext())) {
                try {
                    getContext().getContentResolver().insert(SecondDisplayContentProvider.URI, new ContentValues());
                } catch (Exception e) {
                }
            }
        }
        if (mDocTimer != null) {
        	mDocTimer.stop();
        }
        
        try {
	        if (mDialog != null && mDialog.isShowing()) {
	        	mDialog.dismiss();
	        }
        } catch (Exception e) {
        	LogUtils.printException(e);
        }

        // An open id of 0 means the document was new in this session, so no stored row is updated.
        long docOpenId = getIntent().getLongExtra(PARCEL_DOC_ID, 0);

        if (!deleted && !isFinalized && mDocument != null && !isViewOnly() && docOpenId != 0) {
        	
        	// Timer and statistics are written on a worker using the document and timer captured
        	// in the pair. The elapsed seconds are added to the offsets taken at load time, as in
        	// a save.
        	BaseAsyncTask.<Pair<QDocument, DocTimer>, Pair<QDocument, DocTimer>>execSimple(new Pair<>(mDocument, mDocTimer), mData -> {
        		if (mData != null && mData.first != null && mData.second != null) {
        			QDocument mDocument = mData.first;
        			DocTimer mDocTimer = mData.second;
					long currentTotalTimeInSeconds = (System.currentTimeMillis() - this.documentOpenEpoch) / 1000;
					mDocument.getStatistics().update(documentOpenStartTotalTimeInSeconds + currentTotalTimeInSeconds, documentOpenStartEditionTimeInSeconds + currentTotalTimeInSeconds);
					
					Repositories.getDocumentsRepository().updateDocTimer(mDocument.getDocId(), mDocTimer.getTime());
					Repositories.getDocumentsRepository().updateDocStatistics(mDocument.getDocId(), mDocument.getStatistics());
        		}
        		return mData;
        	}, null);
        }
        
        // The temporary template directory is removed after the base class has cleaned up. A
        // restart keeps it because the new instance reuses it.
        super.onDestroy();

        if (!isARestart && mDocType != null) {
            File mDocTempDirectory = mDocType.getUncompressedFile(DocsApplicationPreferences.get().getAppPreferences().getUserId()).getParentFile();
            if (mDocTempDirectory.exists()) {
                FileUtils.deleteDirAsync(mDocTempDirectory);
            }
        }
    }

    /**
     * Blocks the calling thread until a worker has looked up the type. It returns true only when
     * the type exists and has all-access or create/modify permission. On interruption it returns
     * the value set so far, which starts as false.
     */
    @Override
    protected boolean userAllowedToCreateDocType(int docTypeId) {

        BooleanCountDownLatch lock = new BooleanCountDownLatch(1);

        BaseAsyncTask.execSimple(new Pair<>(docTypeId, lock), data -> {

            if (data.first != null && data.second != null) {

                QDocumentType doc = Repositories.getDocTypesRepository().get(data.first);
                data.second.setBooleanValue(doc != null && (doc.isAllAccessPermission() || doc.isCreateOrModifyPermission()));
                data.second.countDown();
            }
            return null;
        }, null);

        try {

            lock.await();
        } catch (InterruptedException e) { }

        return lock.getBooleanValue();
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public void submitDocumentWithoutValidate(String successMessage, String customState, boolean showSuccessMessage) {
        // The custom state comes from the first character of the string. Only Canceled and
        // Rejected are kept, and any other state becomes null, so the type's default state applies
        // when sending.
        QDocStateEnum newState = TextUtils.isEmpty(customState) ? null : QDocStateEnum.from(customState.charAt(0));
        newState = newState == null || newState == QDocStateEnum.Canceled || newState == QDocStateEnum.Rejected ? newState : null;
        // Sends without the dictionary check. The dedicated listener may show a caller-supplied
        // message instead of the resource message.
        saveDocument(new SubmitWithoutValidateTaskListener(NewDocActivity.this, mDocType, successMessage, showSuccessMessage), true, false, newState);
    }

    @Override
    public void onPageLoadStart(WebView webView) {

        // Reloads of the page show the loading dialog again, unless the activity is gone or the
        // dialog is already visible.
        if (!isActivityDestroyed() && (mDialog == null || !mDialog.isShowing())) {

            mDialog = ProgressDialog.show(this, "",
                    getString(R.string.loading_document), true, true,
                    dialogInterface -> {

                        AsyncTaskUtils.cancel(true, mLoadDocumentTask);
                        finish();
                    });
        }
    }

    @Override
    public void onPageLoadFinish(WebView view) {

        // Scripts are injected and the template is checked before the stored answers are restored
        // into the page.
        injectJS(view);
        checkTemplateDuplicates();
        checkTemplateErrors();
        // Answers are restored with media paths resolved against this document's media directory.
        super.restorePageState(mDocument.getDocDataAsJSON(getMediaFilesDirectory().getAbsolutePath()), value -> {

            // Anything not Open, or already stored with a positive id, is shown read-only. This
            // matches the new-versus-view choice in loadDocumentAsyncListener.
            if (mDocument.getDocState() != QDocStateEnum.Open.getCode() || mDocument.getDocId() > 0) {

                getWebView().evaluateJavascript("setModeViewOnly()", null);
            }

            getWebView().evaluateJavascript("try{onDocumentRestored()}catch(err){console.log(err);}", value1 -> {

                Bundle mExtras = getIntent().getExtras();
                // For copies, the page also gets onCopyFinished after onDocumentRestored, so its
                // scripts can adjust copied answers.
                if (mExtras != null && mExtras.getBoolean(NewDocActivity.PARCEL_DOC_IS_COPY, false)) {

                    getWebView().evaluateJavascript("try{onCopyFinished()}catch(err){console.log(err);}", null);
                }
            });

            try {

                if (mDialog != null && mDialog.isShowing()) {

                    mDialog.dismiss();
                }
            } catch (Exception e) {

                LogUtils.printException(e);
            }
        });
    }
    
    /**
     * Here fixedState means send to the tracker. When validate is set, the page is validated
     * first, and an invalid page stops the save without a message from this method.
     */
    private void saveDocument(SaveDocumentTaskListener taskListener, boolean fixedState, boolean validate, QDocStateEnum finalState) {
    	if (validate) {
        	validateDocument(valid ->  {

        	    if (valid) {

                    save(taskListener, fixedState, finalState, validate);
                }
            });
    	} else {

            save(taskListener, fixedState, finalState, validate);
        }
    }

    /**
     * Updates statistics with the seconds since opening and sets the ref number from the title. It
     * then runs beforeDocumentSave and getPageState in order and saves with a progress dialog.
     */
    private void save(SaveDocumentTaskListener taskListener, boolean fixedState, QDocStateEnum finalState, boolean validate) {
        
        readDocTitle(title -> {
            long currentTotalTimeInSeconds = (System.currentTimeMillis() - this.documentOpenEpoch) / 1000;
            mDocument.getStatistics().update(documentOpenStartTotalTimeInSeconds + currentTotalTimeInSeconds, documentOpenStartEditionTimeInSeconds + currentTotalTimeInSeconds);
            mDocument.setRefNumber(title);
            beforeDocumentSave(aBoolean ->  getPageState(jsonDocData -> saveDocument(jsonDocData, taskListener, fixedState,true, finalState, validate)));
        });
    }

    private void saveDocument(String jsonDocData, SaveDocumentTaskListener listener, boolean sendToTracker,
                              boolean showProgress, QDocStateEnum customState, boolean validate) {
        // A send first collects virtual documents, user links and the payment order through nested
        // callbacks, so the save starts only after all three are known. A local save uses an empty
        // list, an empty map and no pay order.
        if (sendToTracker) {
            getVirtualDocs(virtualDocuments -> getDocLinks(links -> getDocumentPaymentOrder(payOrder -> saveDocument(jsonDocData, listener, sendToTracker, showProgress, customState, virtualDocuments, links, validate, payOrder))));
        } else {
            saveDocument(jsonDocData, listener, false, showProgress, customState, new ArrayList<>(), new HashMap<>(), validate, null);
        }
    }

    private void saveDocument(String jsonDocData, SaveDocumentTaskListener listener, boolean sendToTracker,
                              boolean showProgress, QDocStateEnum customState, List<VirtualDocument> virtualDocuments,
                              Map<String, DocumentLinkType> documentLinks, boolean validate, DocsPayOrder payOrder) {
        // The progress dialog cannot be cancelled. saveDocumentAsyncListener or the dictionary
        // failure path dismisses it.
        ProgressDialog progressDialog = showProgress ? ProgressDialog.show(this, "", getString(R.string.msg_saving_document), true, false) : null;
        SaveDocumentInParam data = new SaveDocumentInParam(this, jsonDocData, listener, sendToTracker, progressDialog, customState, virtualDocuments, documentLinks, linkedDocumentsMap, payOrder);

        // With validation, the dictionary check runs first, and checkDictionaryListener starts the
        // save only on success. Without it, the save task starts directly. Either path cancels its
        // own previous task.
        if (validate) {
            AsyncTaskUtils.cancel(true, this.checkDictionary);
            checkDictionary = BaseAsyncTask.execSimple(data, activity -> checkDictionaryAsync((SaveDocumentInParam) activity), this::checkDictionaryListener);
        } else {
            AsyncTaskUtils.cancel(true, this.saveTask);
            saveTask = BaseAsyncTask.execSimple(data, data1 -> saveDocumentAsync((SaveDocumentInParam) data1), dataOut -> saveDocumentAsyncListener((SaveDocumentOutParam) dataOut));
        }
    }

    private void checkDictionaryListener(Pair<DataDictionaryError, SaveDocumentInParam> errorDataDictionaryErrorSaveDocumentInParamPair) {


        if (errorDataDictionaryErrorSaveDocumentInParamPair == null || errorDataDictionaryErrorSaveDocumentInParamPair.second == null) return;

        // A failure needs an error with a message. The progress dialog is dismissed and the page's
        // failure hook runs. Then the toast is shown and a tracker event is sent for FAILED or
        // INVALID errors; OK sends none.
        if (errorDataDictionaryErrorSaveDocumentInParamPair.first != null && errorDataDictionaryErrorSaveDocumentInParamPair.first.getErrorMessage() != null) {


            if (errorDataDictionaryErrorSaveDocumentInParamPair.second.progressDialog != null && errorDataDictionaryErrorSaveDocumentInParamPair.second.progressDialog.isShowing()) {
                errorDataDictionaryErrorSaveDocumentInParamPair.second.progressDialog.dismiss();
            }
            getWebView().evaluateJavascript("try{onInternalDataDictionaryValidationFailed()}catch(err){console.log(err);}",
                    value -> {

                        if (errorDataDictionaryErrorSaveDocumentInParamPair.first != null) {

                            QToast.showQText(NewDocActivity.this, errorDataDictionaryErrorSaveDocumentInParamPair.first.getErrorMessage(), Toast.LENGTH_LONG);

                            switch (errorDataDictionaryErrorSaveDocumentInParamPair.first.getDataDictionaryErrorEnum()) {
                                case FAILED:
                                    DocsTrackerEventSender.sendDataDictionaryValidationFailed(errorDataDictionaryErrorSaveDocumentInParamPair.first, errorDataDictionaryErrorSaveDocumentInParamPair.second.activity.mDocType);
                                    break;
                                case INVALID:
                                    DocsTrackerEventSender.sendDataDictionaryInvalid(errorDataDictionaryErrorSaveDocumentInParamPair.first, errorDataDictionaryErrorSaveDocumentInParamPair.second.activity.mDocType);
                                    break;
                                case OK:
                                    break;

                            }
                        }

                    });
        } else {

            // On success, the tracker is told, and the save task starts with the same parameters.
            // The progress dialog stays visible until saveDocumentAsyncListener dismisses it.
            getWebView().evaluateJavascript("try{onInternalDataDictionaryValidated()}catch(err){console.log(err);}",
                    value -> {

                        DocsTrackerEventSender.sendDataDictionaryValidationOk(errorDataDictionaryErrorSaveDocumentInParamPair.second.activity.mDocType);

                        AsyncTaskUtils.cancel(true, saveTask);
                        saveTask = BaseAsyncTask.execSimple(errorDataDictionaryErrorSaveDocumentInParamPair.second, data1 -> saveDocumentAsync((SaveDocumentInParam) data1), dataOut -> saveDocumentAsyncListener((SaveDocumentOutParam) dataOut));
            });
        }
    }

    //Runs in separate thread
    private Pair<DataDictionaryError, SaveDocumentInParam> checkDictionaryAsync(SaveDocumentInParam saveDocumentInParam) {


        // Walks the page answers in order and checks each against the type's field labels. A JSON
        // parse failure skips all checks and returns a null error, which the listeners treat as
        // valid. The returned error belongs to the first answer whose result is not OK, or
        // otherwise to the last answer examined.
        List<JSONObject> listOrderedJsonDocData = null;
        try {

            listOrderedJsonDocData = DocsUtils.getOrderedJson(saveDocumentInParam.jsonDocData);

        } catch (JSONException e) {

            e.printStackTrace();
        }
        DataDictionaryError errorObject = null;
        if (listOrderedJsonDocData != null) {
            List<DocumentTypeFieldLabel> mDocFieldLabels = Repositories.getDocumentTypeFieldLabelRepository().getAllForDocType(mDocType.getId());

            for (JSONObject jsonObject : listOrderedJsonDocData) {
                String tag = jsonObject.optString("tag");
                String jsonFieldValue = jsonObject.optString("value");
                String dataType = jsonObject.optString("field");
                // Reset for each answer, so an answer that matches no label leaves a null error.
                errorObject = null;

                for (DocumentTypeFieldLabel docFieldLabel : mDocFieldLabels) {

                    //If FieldId match this is the tag object
                    if (docFieldLabel.getFieldId().equals(tag)) {

                        // A label that is disabled, or whose enabled flag is unset, is not
                        // checked.
                        if (docFieldLabel.isEnabled() == null || !docFieldLabel.isEnabled()) {

                            errorObject = null;
                        } else {

                            errorObject = checkDataDictionary(docFieldLabel, jsonFieldValue, dataType);
                        }
                        //else check if it is the base (_1) docFieldLabel of a repeated field
                    } else {
                        // Greedy capture of everything before a final underscore-and-digits
                        // suffix. For example, "qty_12" gives "qty".
                        Pattern pattern = Pattern.compile("\\A(.*)_\\d+\\z");
                        Matcher matcher = pattern.matcher(docFieldLabel.getFieldId());

                        if (matcher.find()) {
                            String baseFieldId = matcher.group(1);
                            // Repeated fields are checked with the rules of their first instance.
                            // With a label "qty_1" and a tag "qty_3", the base "qty" equals the
                            // tag's part before the first underscore, and the label ends with
                            // "_1", so qty_3 is checked with qty_1's rules. A label "qty_2"
                            // matches the base but is skipped.
                            String base[] = tag.split("_");
                            if (base.length > 0 && baseFieldId.equals(base[0])) {

                                if (docFieldLabel.getFieldId().endsWith("_1")) {
                                    if (docFieldLabel.isEnabled() == null || !docFieldLabel.isEnabled()) {

                                        errorObject = null;
                                    } else {

                                        errorObject = checkDataDictionary(docFieldLabel, jsonFieldValue, dataType);
                                    }
                                }

                            }
                        }
                    }
                    // Any non-null result stops the label scan for this answer, tagged with the
                    // answer's tag and the matching label's id.
                    if (errorObject!= null) {
                        errorObject.setFieldId(tag);
                        errorObject.setDictionaryId(docFieldLabel.getFieldId());
                        break;
                    }

                }
                // The scan ends at the first answer whose result is not OK.
                if (errorObject != null && errorObject.getDataDictionaryErrorEnum() != DataDictionaryError.DataDictionaryErrorEnum.OK) {

                    break;
                }

            }
        }

        return Pair.create(errorObject,saveDocumentInParam);

    }

    /**
     * Builds a validator for the label's data field and returns its result. If the label has no
     * data field id or the field is not stored, it returns a freshly constructed error without
     * setting anything. If no specification exists for the data type, it returns INVALID with a
     * message naming the label.
     */
    private DataDictionaryError checkDataDictionary(DocumentTypeFieldLabel docFieldLabel, String jsonFieldValue, String dataType) {


        DataFieldSpecificationFactory mFactory = new DataFieldSpecificationFactory();
        DataFieldSpecification mDataSpecification;

        DataDictionaryError errorObject = new DataDictionaryError();
        if (docFieldLabel.getDocumentDataFieldId() != null) {
            DocumentsDataFields mDocDataFields = Repositories.getDocumentsDataFieldsRepository().getDocumentsDataField(docFieldLabel.getDocumentDataFieldId());

            if (mDocDataFields != null) {
                mDataSpecification = mFactory.getDataFieldSpecification(mDocDataFields, dataType);
                if (mDataSpecification != null){
                    errorObject = mDataSpecification.executeValidator(jsonFieldValue, docFieldLabel.getNewFieldLabelName());

                }else {

                    errorObject.setErrorMessage(String.format(Locale.getDefault(), QuatenusBaseApplication.get().getString(R.string.data_type_invalid), docFieldLabel.getNewFieldLabelName()));
                    errorObject.setDataDictionaryErrorEnum(DataDictionaryError.DataDictionaryErrorEnum.INVALID);
                }

            }
        }

        return errorObject;
    }

    /**
     * Runs on a worker and writes the activity's fields directly. The document is resolved in this
     * order: a copy of the document named in PARCEL_DOC, then a lookup by guid, then a lookup by
     * open id; failing all, a new document is created from the type id. It returns the activity
     * with an error message or the decompressed template file for the listener.
     */
    private static Pair<NewDocActivity, Pair<String, File>> loadDocumentAsync(NewDocActivity activity) {

        if (activity == null || activity.isDestroyed()) return new Pair<>(activity, new Pair<>(null, null));

        String errorMessage = null;
        File uncompressedFile = null;

        Context appContext = activity.getApplicationContext();
        Bundle mExtras = activity.getIntent().getExtras() == null ? new Bundle() : activity.getIntent().getExtras();
        activity.isExternalCall = mExtras.getBoolean(PARCEL_EXTERNAL_CALL, false);
        // The -1 default marks a missing parent id and is stored as null.
        activity.mParentId = mExtras.getLong(PARCEL_PARENT_ID, -1);
        if (activity.mParentId  == -1) {
            activity.mParentId = null;
        }
        activity.mParentType = mExtras.getString(PARCEL_PARENT_TYPE);
        activity.mParentExtraData = mExtras.getString(PARCEL_PARENT_EXTRA_DATA);
        long docOpenId = mExtras.getLong(PARCEL_DOC_ID, 0);
        String docGuid = mExtras.getString(PARCEL_DOC_GUID);
        boolean isCopy = mExtras.getBoolean(PARCEL_DOC_IS_COPY, false);
        QDocument documentToCopy = null;
        List<DocumentLink> links = new ArrayList<>();
        if (isCopy) {
            String oldDocAnswerId = mExtras.getString(PARCEL_DOC);
            DocumentWithLinks documentWithLinks = Repositories.getDocumentsRepository().get(oldDocAnswerId);
            if (documentWithLinks != null) {
                documentToCopy = documentWithLinks.getDocument();
            }
            if (documentToCopy != null) {
                QDocumentType documentToCopyType = Repositories.getDocTypesRepository().get(documentToCopy.getDocTypeId());
                // Copies are made only when the source type allows them. The new document goes in
                // the current container, and the source's answer id is kept so the send can add a
                // Copy link.
                if (documentToCopyType != null && documentToCopyType.isCopyAllowed()) {
                    int containerId = (int) DocsApplicationPreferences.get().getCurrentContainerId();
                    DocContainer container = Repositories.getContainersRepository().get(containerId);
                    String containerDescription = container != null ? String.format(Locale.getDefault(), "%s: %s", container.getCode(), container.getDescription()) : null;
                    QDocument copyOfOldDoc = documentToCopyType.createNewDocument(Repositories.getDocumentsRepository().getNextRowId(), containerId, containerDescription);
                    copyOfOldDoc.setOriginalDocAnswerId(documentToCopy.getDocAnswerId());
                    // Without attachment copying, the attachment keys are removed from the data
                    // map taken from the source, and the copy starts with no attachments.
                    if (!documentToCopyType.isCopyAttachments()) {
                        LinkedHashMap<QDocDataKey, String> oldDocDataValues = documentToCopy.getDocDataMap();
                        LinkedHashMap<QDocDataKey, Long> oldDocAttachments = documentToCopy.getDocAttachments();
                        if (oldDocDataValues != null && !oldDocDataValues.isEmpty() && oldDocAttachments != null && !oldDocAttachments.isEmpty()) {
                            for (QDocDataKey key : oldDocAttachments.keySet()) {
                                oldDocDataValues.remove(key);
                            }
                        }
                        copyOfOldDoc.setDocDataMap(oldDocDataValues);
                        copyOfOldDoc.setDocAttachments(new LinkedHashMap<>());
                    } else {
                        // With attachment copying, every attachment key is kept with -1 as its
                        // value. The real files are taken from the source document when the
                        // template is decompressed below.
                        LinkedHashMap<QDocDataKey, Long> docDataFakeAttachmentsValues = new LinkedHashMap<>();
                        LinkedHashMap<QDocDataKey, Long> oldDocAttachments = documentToCopy.getDocAttachments();
                        if (oldDocAttachments != null && !oldDocAttachments.isEmpty()) {
                            for (QDocDataKey key : oldDocAttachments.keySet()) {
                                docDataFakeAttachmentsValues.put(key, -1L);
                            }
                        }
                        copyOfOldDoc.setDocDataMap(documentToCopy.getDocDataMap());
                        copyOfOldDoc.setDocAttachments(docDataFakeAttachmentsValues);
                    }
                    activity.mDocument = copyOfOldDoc;
                }
            }
        } else {
            if (docGuid == null) {
                DocumentWithLinks documentWithLinks = Repositories.getDocumentsRepository().get(docOpenId);
                if (documentWithLinks != null) {
                    activity.mDocument = documentWithLinks.getDocument();
                    activity.hasLinks = documentWithLinks.getTotalLinks() > 0;
                    if (activity.hasLinks) {
                        links.addAll(documentWithLinks.getLinks());
                    }

                }
            } else {
                DocumentWithLinks documentWithLinks = Repositories.getDocumentsRepository().get(docGuid);
                if (documentWithLinks != null) {
                    activity.mDocument = documentWithLinks.getDocument();
                    activity.hasLinks = documentWithLinks.getTotalLinks() > 0;
                    if (activity.hasLinks) {
                        links.addAll(documentWithLinks.getLinks());
                    }
                }
            }
        }
        // Incoming links are collected only for Open documents, because only a send uses them. A
        // link whose master is this document is left out, and each remaining entry is keyed by its
        // master's answer id.
        if (activity.mDocument != null && QDocStateEnum.from(activity.mDocument.getDocState()) == QDocStateEnum.Open) {
            if (!links.isEmpty()) {
                Map<String, DocumentLinkType> linkedDocumentsMap = new HashMap<>();
                for (DocumentLink link : links) {
                    if (!ObjectsCompat.equals(link.getMasterDocAnswerId(), activity.mDocument.getDocAnswerId())) {
                        linkedDocumentsMap.put(link.getMasterDocAnswerId(), DocumentLinkType.from(link.getLinkTypeId()));
                    }
                }
                activity.linkedDocumentsMap.clear();
                activity.linkedDocumentsMap.putAll(linkedDocumentsMap);
            }
        }
        // A new document counts time from its creation epoch with no earlier total. For an
        // existing document, the earlier total is the seconds since creation: one created 90,000
        // ms ago starts at 90.
        activity.documentOpenEpoch = System.currentTimeMillis();
        if (activity.mDocument == null) {
            int docTypeId = mExtras.getInt(PARCEL_DOC_TYPE_ID, -1);
            activity.mDocType = Repositories.getDocTypesRepository().get(docTypeId);
            if (activity.mDocType != null) {
                int containerId = (int) DocsApplicationPreferences.get().getCurrentContainerId();
                DocContainer container = Repositories.getContainersRepository().get(containerId);
                String containerDescription = container != null ? String.format(Locale.getDefault(), "%s: %s", container.getCode(), container.getDescription()) : null;
                activity.mDocument = activity.mDocType.createNewDocument(Repositories.getDocumentsRepository().getNextRowId(), containerId, containerDescription);
                activity.documentOpenEpoch = activity.mDocument.getDocCreationDateEpochUTC();
                activity.documentOpenStartTotalTimeInSeconds = 0;
            }
        } else {
            activity.documentOpenStartTotalTimeInSeconds = (System.currentTimeMillis() - activity.mDocument.getDocCreationDateEpochUTC()) / 1000;
            activity.mDocType = Repositories.getDocTypesRepository().get(activity.mDocument.getDocTypeId());
        }
        // Opening a document records the time as the type's last usage, both in memory and in the
        // repository.
        if (activity.mDocument != null && activity.mDocType != null) {
            activity.documentOpenStartEditionTimeInSeconds = activity.mDocument.getStatistics().getInEditionTimeInSeconds();
            activity.mDocType.setLastUsageEpochUTC(System.currentTimeMillis());
            Repositories.getDocTypesRepository().updateLastUsageEpoch(activity.mDocType.getLastUsageEpochUTC(), activity.mDocType.getId());
        }
        if (activity.mDocument != null) {
            activity.mDocSchedulingExecution = SchedulesExecutionsRepository.get(appContext).getByDocId(activity.mDocument.getDocId());
            List<NewDocRequest> list = DocsRequestRepository.get(appContext).getNewDocRequest(activity.mDocument.getDocAnswerId());
            // Only the first matching request is used. A PENDING request is stored as RUNNING here
            // so that it is marked as in progress while the document is open.
            if (!list.isEmpty()) {
                activity.mDocRequest = list.get(0);
                if (activity.mDocRequest.getStateId() == RequestStateFactory.PENDING) {
                    activity.mDocRequest.setStateId(RequestStateFactory.RUNNING);
                    activity.mDocRequest.setLastUpdateEpochUTC(System.currentTimeMillis());
                    DocsRequestRepository.get(appContext).update(activity.mDocRequest);
                }
            }
            if (activity.mDocType != null) {
                QDocument templateDocument;
                // When attachments are copied, the source document is given the new answer id and
                // used as the template source, so its stored attachments are unpacked for the new
                // document.
                if (documentToCopy != null && activity.mDocType.isCopyAttachments()) {
                    documentToCopy.setDocAnswerId(activity.mDocument.getDocAnswerId());
                    templateDocument = documentToCopy;
                } else {
                    templateDocument = activity.mDocument;
                }
                Pair<String, File> uncompressFormTemplateOrError = QDocumentType.decompressFormTemplateOrError(templateDocument, activity.mDocType, DocsApplicationPreferences.get().getAppPreferences().getUserId(), Repositories.getAttachmentsRepository()::get);
                // Any non-empty error string from decompression becomes the generic failure
                // message. The tracker still receives the detailed text.
                if (!TextUtils.isEmpty(uncompressFormTemplateOrError.first)) {
                    errorMessage = appContext.getString(R.string.print_activity_decompress_fail);
                    DocsTrackerEventSender.sendDocTypeDecompressError(activity.mDocType, uncompressFormTemplateOrError.first == null ? errorMessage : uncompressFormTemplateOrError.first);
                } else {
                    // The print file of the type is preferred when it exists. Otherwise the
                    // decompressed file is used, and a missing file ends up as null.
                    uncompressedFile = activity.mDocType.getUncompressedPrintFile(DocsApplicationPreferences.get().getAppPreferences().getUserId());
                    if (uncompressedFile == null || !uncompressedFile.exists()) {
                        uncompressedFile = uncompressFormTemplateOrError.second;
                    }
                    if (uncompressedFile == null || !uncompressedFile.exists()) {
                        uncompressedFile = null;
                    }
                }
            } else {
                errorMessage = appContext.getString(R.string.print_activity_doc_type_error);
            }
        } else {
            // With no document, the message depends on whether an open id was given: create error
            // for 0, open error otherwise.
            errorMessage = appContext.getString((docOpenId == 0) ? R.string.new_doc_activity_create_doc_error : R.string.new_doc_activity_open_doc_error);
        }
        return new Pair<>(activity, new Pair<>(errorMessage, uncompressedFile));
    }

    /**
     * Runs on the main thread after loading and returns early if the activity is destroyed. A
     * missing template file is always reported as a decompression failure, even when no other
     * error was set. Errors dismiss the dialog and show a box whose OK finishes the activity.
     */
    private static void loadDocumentAsyncListener(Pair<NewDocActivity, Pair<String, File>> data) {
        if (data == null || data.first == null || data.second == null || data.first.isDestroyed()) {
            return;
        }
        String errorMessage = data.second.first;
        File file = data.second.second;
        if (file == null || !file.exists()) {
            errorMessage = QuatenusBaseApplication.get().getString(R.string.print_activity_decompress_fail);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            if (data.first.mDialog != null) {
                try {
                    data.first.mDialog.dismiss();
                } catch (Exception e) {
                    LogUtils.printException(e);
                }
            }
            MessageBox.msgBoxOk(data.first, "", errorMessage, (dialog, which) -> data.first.finish());
        } else {
            if (!data.first.isDestroyed()) {
                data.first.init();
            	
                Toolbar toolbar = data.first.findViewById(R.id.activity_new_doc_toolbar);

                // Only new, Open documents get the new-document title and a running timer. Every
                // other document is titled as a view, and its timer is not started.
                if (data.first.mDocument.getDocState() == QDocStateEnum.Open.getCode() && data.first.mDocument.getDocId() <= 0) {
                    toolbar.setTitle(R.string.new_doc);
                    toolbar.setSubtitle(data.first.mDocType.getDocTypeName());
                    toolbar.setBackgroundDrawable(ColorUtils.convertColorToDrawable(Cyanea.getInstance().getPrimary()));

                    data.first.setSupportActionBar(toolbar);
                    data.first.mDocTimer.start();
                } else {
                    toolbar.setTitle(R.string.view_doc);
                    toolbar.setSubtitle(data.first.mDocType.getDocTypeName());
                    toolbar.setBackgroundDrawable(ColorUtils.convertColorToDrawable(Cyanea.getInstance().getPrimary()));
                    data.first.setSupportActionBar(toolbar);
                }
                ActionBar actionBar = data.first.getSupportActionBar();
                if (actionBar != null) {
                    if (data.first.isFullScreen()) {
                        actionBar.hide();
                    } else {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                        actionBar.setDisplayShowHomeEnabled(true);
                    }
                }

                // In recursive input mode, resumeActivity runs before the page loads.
                if (data.first.isRecursiveInputMode()) {
                    data.first.resumeActivity();
                }
                // Loading the template triggers onPageLoadStart and onPageLoadFinish, where the
                // stored answers are restored.
                data.first.loadUrl(data.first.getWebView(), Uri.fromFile(file).toString());
                data.first.checkLocationSettings(true);
            }
        }
        LogUtils.d("TESTE_JDOE", "onCreate After load");
    }

    /**
     * Background task that decides print and share visibility. Each new run cancels the previous
     * one, and onDestroy cancels it.
     */
    private BaseAsyncTask<List<QDocument>, Pair<Boolean,Boolean>, OnItemListener<Pair<Boolean, Boolean>>> checkPrintAndShareMenusVisibilityTask = null;

    /**
     * Runs only for view-only documents. The worker returns a pair of print and share flags. A
     * null flag counts as false, and the menu is changed only if the activity is still alive.
     */
    private void setPrintAndShareMenusVisibility() {

        if (isViewOnly() && mDocument != null) {

            AsyncTaskUtils.cancel(true, checkPrintAndShareMenusVisibilityTask);
            checkPrintAndShareMenusVisibilityTask = BaseAsyncTask.execSimple(Collections.singletonList(mDocument), DocsUtils::canPrintAndShareDocs, data -> {

                if (data != null && !isActivityDestroyed() && menu != null) {

                    MenuItem printMenu = menu.findItem(R.id.menu_qdocs_view_print);
                    if (printMenu != null) {

                        printMenu.setVisible(ObjectsCompat.equals(true, data.first));
                    }

                    MenuItem shareMenu = menu.findItem(R.id.action_share);
                    if (shareMenu != null) {

                        shareMenu.setVisible(ObjectsCompat.equals(true, data.second));
                    }
                }
            });
        }
    }

    /**
     * The running save task. A new save cancels the previous one, and autosave and external saves
     * skip while it is running.
     */
    private BaseAsyncTask<SaveDocumentInParam, SaveDocumentOutParam, OnItemListener<SaveDocumentOutParam>> saveTask = null;

    /**
     * Runs on a worker. It copies the page answers into the document, removes answers no longer on
     * the page, and then either stores the document locally or sends it to the tracker and stores
     * the result. The output carries the success flag and a message resource, where 0 becomes
     * null.
     */
    private static SaveDocumentOutParam saveDocumentAsync(SaveDocumentInParam data) {
        int messageResId = 0;
        boolean success = false;
        LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start: " + (data.sendToTracker ? "Save document and send" : "Only save document"));

        if (data.jsonDocData != null) {
            // Drafts are stored when they are enabled in preferences or when the user has the
            // ForceDraftsSend permission.
            boolean storeDraft = DocsApplicationPreferences.get().isDraftsEnabled() || PermissionsManager.hasPermission(data.activity.getApplicationContext(), DocsPermissionType.ForceDraftsSend);
            Pair<Document, Element> mFormCompatData = null;
            // The end-answer time is set before the XML is built. A successful send overwrites it
            // with the save time.
            if (data.sendToTracker) {
                data.activity.mDocument.setDocEndAnswerDateEpochUTC(System.currentTimeMillis());
            }

            // The XML is built only when sending or storing a draft. It includes the parent id,
            // type and extra data.
            if (data.sendToTracker || storeDraft) {
                LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground generating xml document ");
                mFormCompatData = FormCompatEnum.getXMLDocument(data.activity.mDocument, data.activity.mParentId, data.activity.mParentType, data.activity.mParentExtraData);
                LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground xml document generated ");
            }

            //Data Fill fields
            Set<QDocDataKey> removeDataKeys = new HashSet<>(data.activity.mDocument.getDocDataKeys());
            // Starts with every stored data and attachment key. Each key saved from the page is
            // taken out, so what is left belongs to fields that are gone from the page.
            removeDataKeys.addAll(data.activity.mDocument.getDocAttachmentsKeys());
            try {
                List<QDocDataKey> keys = new ArrayList<>();
                List<JSONObject> listOrderedJsonDocData = DocsUtils.getOrderedJson(data.jsonDocData);
                LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start filling document data");
                for (JSONObject jsonObject : listOrderedJsonDocData) {

                    // Page elements with a negative or missing index, or without an id or tag, are
                    // not answers and are skipped.
                    int index = jsonObject.optInt("index", -1);
                    if (index < 0) {
                        continue;
                    }
                    String id = jsonObject.optString("id");
                    String tag = jsonObject.optString("tag");
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(tag)) {
                        continue;
                    }
                    String type = jsonObject.optString("type", "");
                    QDocDataKey key = new QDocDataKey(id, tag);
                    LogUtils.d(NewDocActivity.class.getSimpleName(), "JSON order: " + index + " --- " + id + " --- " + tag);
                    LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground fill document data -- Order: " + index + " -- id: " + id + " -- tag: " + tag);
                    // The element's type selects the handler that writes the value into the
                    // document and reports whether it stored anything. Only stored keys are kept
                    // and appended to the XML.
                    boolean valueSaved = FormCompatEnum.byType(type).putDocDataValue(data.activity.mDocument, key, jsonObject, data.activity.getMediaFilesDirectory());
                    if (valueSaved) {
                        keys.add(key);
                        removeDataKeys.remove(key);
                        //Append XML answers only when sending or storing a draft.
                        if ((data.sendToTracker || storeDraft) && data.activity.mDocument.getDocDataKeys().contains(key)) {

                            if (mFormCompatData != null && mFormCompatData.first != null && mFormCompatData.second != null) {

                                FormCompatEnum.byType(type).appendXMLAnswer(id, tag, jsonObject, mFormCompatData.first, mFormCompatData.second, data.activity.getMediaFilesDirectory());
                            }
                        }

                        LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground document data filled -- Order: " + index + " -- id: " + id + " -- tag: " + tag);
                    }
                }
                LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground filling document data complete");

                // Stale keys lose their data value and their attachment entry. The attachment ids
                // are deleted from the repository in one batch.
                if (!removeDataKeys.isEmpty()) {
                    LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start removing document data that no longer exists");
                    Set<Long> attachmentsToRemove = new HashSet<>();
                    for (QDocDataKey removeDataKey : removeDataKeys) {
                        data.activity.mDocument.remDocDataValue(removeDataKey);

                        Long attachmentId = data.activity.mDocument.getDocAttachmentValue(removeDataKey);
                        if (attachmentId != null) {
                            data.activity.mDocument.remDocAttachment(removeDataKey);
                            attachmentsToRemove.add(attachmentId);
                        }
                        LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground document data that no longer exists removed -- id: " + removeDataKey.getId() + " -- tag: " + removeDataKey.getTag());
                    }

                    if (!attachmentsToRemove.isEmpty()) {
                        Repositories.getAttachmentsRepository().deleteAttachmentIdIn(ArrayUtils.toLongArray(attachmentsToRemove));
                    }

                    LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground document data that no longer exists removed");
                }
                LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start ordering document data");
                // keys holds the stored keys in page order, so the document's data follows the
                // page layout.
                data.activity.mDocument.orderQDocDataKeys(keys);
                LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground document data ordered");
                data.activity.mDocument.setDocTimerEpoch(data.activity.mDocTimer.getTime());
                long epochUTC = System.currentTimeMillis();
                data.activity.mDocument.setLastUpdatedDateEpochUTC(epochUTC);
                // Local save: success means the repository returned at least one row id. An
                // attached request only gets a new update time, and its state is unchanged.
                if (!data.sendToTracker) {
                    LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start save document");
                    long[] rowsStored = Repositories.getDocumentsRepository().add(data.activity.mDocument);
                    success = rowsStored.length > 0;
                    LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground end save document " + (success ? "with success" : "with error"));
                    if (data.activity.mDocRequest != null) {
                        LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start update doc request");
                        data.activity.mDocRequest.setLastUpdateEpochUTC(System.currentTimeMillis());
                        DocsRequestRepository.get(data.activity.getApplicationContext()).update(data.activity.mDocRequest);
                        LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground end update doc request");
                    }
                } else {
                    // Send path. An empty XML string sends nothing and leaves success false, so
                    // the default database error message is returned and no result intent is set.
                    LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start getting base64XML");
                    String base64XML = FormCompatEnum.getXMLDocDataAsBase64String(mFormCompatData.first);
                    LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground end getting base64XML");
                    if (!TextUtils.isEmpty(base64XML)) {
                        LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start get last location");
                        Location location = data.activity.getLastLocation();
                        LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground end get last location: " + ((location == null) ? "null" : location.toString()));
                        LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start sending events");
                        // A custom state survives only when it is Canceled or Rejected. Any other
                        // state is replaced by null, and the type's default is used below.
                        QDocStateEnum mFinalDocState = data.customDocState;
                        if (data.customDocState != null) {
                            if (data.customDocState != QDocStateEnum.Canceled && data.customDocState != QDocStateEnum.Rejected) {
                                mFinalDocState = null;
                            }
                        }
                        Map<String, DocumentLinkType> documentLinks = data.documentLinks;

                        // Copied so that adding the Copy link does not change the caller's map of
                        // user links.
                        Map<String, DocumentLinkType> documentLinksMap = new HashMap<>();
                        documentLinksMap.putAll(documentLinks);

                        // For a copy whose type links to the original, the Copy link is added to
                        // the sent links and stored at once. The original is stored as master and
                        // this document as the linked one. It is stored before the send result is
                        // known.
                        if (!TextUtils.isEmpty(data.activity.mDocument.getOriginalDocAnswerId())) {
                            if (data.activity.mDocType.isCopyLinkToOriginalDoc()) {
                                documentLinksMap.put(data.activity.mDocument.getOriginalDocAnswerId(), DocumentLinkType.Copy);
                                long linkRowId = - System.currentTimeMillis();
                                DocumentLink copyLink = new DocumentLink(--linkRowId, true, data.activity.mDocument.getOriginalDocAnswerId(), data.activity.mDocument.getDocAnswerId(), DocumentLinkType.Copy.getLinkId(), AppPrefs.get().getUserId(), System.currentTimeMillis());
                                Repositories.documentsLinksRepository().insert(copyLink);
                            }
                        }

                        String selectedDocLink = null;

                        if (data.autoGeneratedDocumentLinks != null && !data.autoGeneratedDocumentLinks.isEmpty()) {
                            documentLinksMap.putAll(data.autoGeneratedDocumentLinks);
                            for (String docLink : data.autoGeneratedDocumentLinks.keySet()) {
                                DocumentLinkType docLinkType = data.autoGeneratedDocumentLinks.get(docLink);
                                if (DocumentLinkType.Child == docLinkType) {
                                    selectedDocLink = docLink;
                                    break;
                                }
                            }
                        }

                        // The send counts as successful only when both flags returned by the
                        // sender are true.
                        Pair<Boolean, Boolean> events = DocsTrackerEventSender.sendNewDocumentAndAttachments(data.activity.mDocument, data.activity.mDocType, data.activity.mDocument.getDocAnswerId(), data.activity.getMediaFilesDirectory(), base64XML, location, mFinalDocState, selectedDocLink, documentLinksMap);
                        Intent sharedData = new Intent();
                        if (ObjectsCompat.equals(true, events.first) && ObjectsCompat.equals(true, events.second)) {
                            if (documentLinks != null && !documentLinks.isEmpty()) {
                                List<DocumentLink> newLinks = new ArrayList<>();
                                // Stored links get ids counting down from the negated clock minus
                                // one: at 5000 ms, -5001, -5002 and so on.
                                long linkRowId = - System.currentTimeMillis();
                                for (String linkedDocAnswerId : documentLinks.keySet()) {
                                    DocumentLinkType linkType = documentLinks.get(linkedDocAnswerId);
                                    if (linkType != null) {
                                        newLinks.add(new DocumentLink(--linkRowId, true, data.activity.mDocument.getDocAnswerId(), linkedDocAnswerId, linkType.getLinkId(), AppPrefs.get().getUserId(), System.currentTimeMillis()));
                                    }
                                }
                                Repositories.documentsLinksRepository().insert(newLinks);
                            }
                            LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground events sent");
                            // The result intent tells the caller the outcome and describes the
                            // document. A missing creation epoch is replaced by the current time,
                            // and coordinates are added only when a location is known.
                            sharedData.putExtra(NewDocActivity.PARCEL_RESULT, true);
                            sharedData.putExtra(PARCEL_DOC_GUID, data.activity.mDocument.getDocAnswerId());
                            if (!TextUtils.isEmpty(data.activity.mDocument.getRefNumber())) {
                                sharedData.putExtra(PARCEL_DOC_REF_NUMBER, data.activity.mDocument.getRefNumber());
                            }
                            if (!TextUtils.isEmpty(data.activity.mDocType.getDocTypeName())) {
                                sharedData.putExtra(PARCEL_DOC_TYPE_NAME, data.activity.mDocType.getDocTypeName());
                            }
                            long docCreationDateEpochUTC = data.activity.mDocument.getDocCreationDateEpochUTC() == null ? System.currentTimeMillis() : data.activity.mDocument.getDocCreationDateEpochUTC();
                            sharedData.putExtra(PARCEL_DOC_EPOCH, docCreationDateEpochUTC);
                            sharedData.putExtra(PARCEL_DOC_ATTACH_COUNT, data.activity.mDocument.getDocAttachmentsKeys().size());
                            if (location != null) {
                                sharedData.putExtra(PARCEL_LATITUDE, location.getLatitude());
                                sharedData.putExtra(PARCEL_LONGITUDE, location.getLongitude());
                            }

                            messageResId = data.activity.mDocType.isRecursiveInputMode() ?
                                    R.string.generic_thank_you : R.string.msg_doc_sent;

                            LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start set document state");
                            // Without a custom state, the type's default state is used from its
                            // first character. Open or None becomes Finalized, so a sent document
                            // never stays open.
                            QDocStateEnum newDocState = mFinalDocState == null ? QDocStateEnum.from(data.activity.mDocType.getDefaultDocState().charAt(0)) : mFinalDocState;
                            if (newDocState == QDocStateEnum.Open ||  newDocState == QDocStateEnum.None) {
                                newDocState = QDocStateEnum.Finalized;
                            }
                            LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground end set document state: " + newDocState.toString());

                            data.activity.mDocument.setDocEndAnswerDateEpochUTC(epochUTC);
                            data.activity.mDocument.setDocState(newDocState.getCode());
                            LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start call onDocumentComplete");
                            // onDocumentComplete must run on the main thread. The worker waits on
                            // the latch, which onDocumentComplete is expected to count down,
                            // before storing the document.
                            CountDownLatch mGeneralReceiver = new CountDownLatch(1);
                            new Handler(Looper.getMainLooper()).post(() -> data.activity.onDocumentComplete(mGeneralReceiver));
                            try {
                                mGeneralReceiver.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground end call onDocumentComplete");

                            LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start save document");
                            // The document is stored with its final state and end time. success
                            // reflects this write, not the send.
                            success = Repositories.getDocumentsRepository().add(data.activity.mDocument).length > 0;
                            LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground end save document " + (success ? "with success" : "with error"));

                            // A pay order is stored, reported to the tracker and handed to
                            // PayOrdersWorker only after a successful send.
                            if (data.payOrder != null) {
                                Repositories.getDocsPayOrdersRepository().add(data.payOrder);
                                DocsTrackerEventSender.sendPayOrderCreated(data.activity.mDocType, data.payOrder);
                                PayOrdersWorker.start(data.activity.getApplicationContext(), data.activity.mDocument.getDocAnswerId());
                            }

                            // The request is marked DONE. When it asks for a reply, a message
                            // carrying the document's id, location, attachment count and creation
                            // time as JSON is queued for the requesting user, and the message
                            // worker is started.
                            if (data.activity.mDocRequest != null) {
                                LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start update doc request");
                                data.activity.mDocRequest.setStateId(RequestStateFactory.DONE);
                                data.activity.mDocRequest.setLastUpdateEpochUTC(System.currentTimeMillis());
                                DocsRequestRepository.get(data.activity.getApplicationContext()).update(data.activity.mDocRequest);
                                if (data.activity.mDocRequest.isReplyMessage()) {
                                    QOSDMessageReply mDocReply = new QOSDMessageReply(data.activity.mDocument.getDocAnswerId(), data.activity.mDocument.getDocLocationLatitude(), data.activity.mDocument.getDocLocationLongitude(), data.activity.mDocument.getDocAttachments() != null ? data.activity.mDocument.getDocAttachments().size() : 0, data.activity.mDocument.getDocCreationDateEpochUTC());
                                    QOSDMessageOperationAsync mQOSDMessageOperation = new QOSDMessageOperationAsync("I", ArrayUtils.join(",", ArrayUtils.of(new int[]{data.activity.mDocRequest.getFromUserId()})), String.format("%s %s", data.activity.getString(R.string.message_reply_short), data.activity.mDocRequest.getSubject() != null ? data.activity.mDocRequest.getSubject() : ""), new Gson().toJson(mDocReply), false, AppPrefs.get().getUserId(), null, AppPrefs.get().getUserDisplayName(), data.activity.mDocRequest.isSystemQOSD(), data.activity.mDocRequest.getOriginalMessageId());
                                    QOSDMessageOperationAsyncHelper.add(mQOSDMessageOperation, true);
                                    QOSDMessageOperationAsyncWorker.start();
                                }
                                LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground end update doc request");
                            }
                            // The schedule execution is stored as executed with the send time and
                            // this device's id, and reported to the tracker.
                            if (data.activity.mDocSchedulingExecution != null) {
                                data.activity.mDocSchedulingExecution.setExecutionDateUTCMillis(System.currentTimeMillis());
                                data.activity.mDocSchedulingExecution.setDocumentSchedulingExecutionState(DocSchedulingExecution.State.Executed.getCode());
                                data.activity.mDocSchedulingExecution.setExecutionDeviceId(DocsApplicationPreferences.get().getDeviceId());
                                SchedulesExecutionsRepository.get(data.activity.getApplicationContext()).add(data.activity.mDocSchedulingExecution);
                                DocsTrackerEventSender.sendDocSchedulingExecutionDone(data.activity.mDocSchedulingExecution, data.activity.mDocument, null);
                            }
                        } else {
                            // A failed send still stores the answers without changing the state.
                            // RESULT is false and the error message is returned, while success
                            // stays false.
                            LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground events sent error");
                            sharedData.putExtra(NewDocActivity.PARCEL_RESULT, false);
                            messageResId = R.string.msg_doc_sent_error;
                            LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground start save document");
                            boolean saved = Repositories.getDocumentsRepository().add(data.activity.mDocument).length > 0;
                            LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground end save document " + (saved ? "with success" : "with error"));
                        }

                        // RESULT_OK is set for both send outcomes, so callers must check the
                        // RESULT extra.
                        data.activity.setResult(RESULT_OK, sharedData);
                    } else {
                        LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground error base64XML is empty or null");
                    }
                }


                // After a successful save, the draft backup is written in a separate background
                // task so this one does not wait for it.
                if (success && storeDraft) {
                    BaseAsyncTask.execSimple(data.activity.getDocument(), document -> NewDocActivity.storeDraft(document), null);
                }

                // Virtual documents are made only after a successful send that did not end as
                // Canceled or Rejected, and only when there is at least one to make. They are
                // filled from the same ordered answers.
                QDocStateEnum docState = QDocStateEnum.from(data.activity.mDocument.getDocState());
                if (success && data.sendToTracker && data.virtualDocumentList != null
                        && !data.virtualDocumentList.isEmpty() && docState != QDocStateEnum.Canceled
                        && docState != QDocStateEnum.Rejected) {
                    NewDocActivity.saveVirtualDocs(new SaveVirtualDocsParam(listOrderedJsonDocData, data.activity.getDocument(), data.virtualDocumentList, data.activity.getLastLocation()));
                }

                // Only local saves and JSON failures reach here with no message set, and they get
                // the generic success or database error message.
                if (messageResId == 0) {
                    messageResId = success ? R.string.msg_save_new_doc_success : R.string.error_save_new_doc_database;
                }
            } catch (JSONException e) {
                LogUtils.printException(e);
                LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground error JSONException");
            }
        } else {
            LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground error: no data received from document");
        }

        LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground end: " + (success ? "Success" : "Error"));

        return new SaveDocumentOutParam(success, messageResId == 0 ? null : messageResId, data.listener, data.sendToTracker, data.progressDialog);
    }

    @WorkerThread
    private static long[] storeDraft(QDocument mDocument) {
        LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground draft creating");
        List<DocAttachment> mDocAttachments = Repositories.getAttachmentsRepository().getAllFrom(mDocument.getDocId());
        DocBackupRequestUpdate mDocBackupRequestUpdate = new DocBackupRequestUpdate(mDocument, mDocAttachments);
        long[] draftRowId = Repositories.getDocBackupRequestRepository(QuatenusBaseApplication.get().getApplicationContext()).insert(mDocBackupRequestUpdate);
        LogUtils.d(NewDocActivity.class.getSimpleName(), "doInBackground draft created");
        return draftRowId;
    }


    @WorkerThread
    private static void saveVirtualDocs(SaveVirtualDocsParam data) {
        if (data.document != null && data.orderedElements != null && !data.orderedElements.isEmpty() && data.virtualDocuments != null && !data.virtualDocuments.isEmpty()) {
            int docContainerId = (int) DocsApplicationPreferences.get().getCurrentContainerId();
            DocContainer container = Repositories.getContainersRepository().get(docContainerId);
            String docContainerDescription = container != null ? String.format(Locale.getDefault(), "%s: %s", container.getCode(), container.getDescription()) : null;

            for (VirtualDocument virtualDocument : data.virtualDocuments) {
                QDocumentType docType = Repositories.getDocTypesRepository().get(virtualDocument.getDocTypeId());
                if (docType != null && (docType.isCreateOrModifyPermission() || docType.isAllAccessPermission())) {
                    QDocument newDoc = docType.createNewDocument(Repositories.getDocumentsRepository().getNextRowId(), docContainerId, docContainerDescription);
                    // A virtual document may name its own container, which replaces the current
                    // one set at creation.
                    if (virtualDocument.getDocContainerId() != null) {
                        DocContainer documentContainer = Repositories.getContainersRepository().get(virtualDocument.getDocContainerId());
                        String documentContainerDescription = documentContainer != null ? String.format(Locale.getDefault(), "%s: %s", documentContainer.getCode(), documentContainer.getDescription()) : null;
                        newDoc.setContainerId(virtualDocument.getDocContainerId());
                        newDoc.setContainerDescription(documentContainerDescription);
                    }
                    File mediaFilesDirectory = QDocumentType.getMediaFilesDirectory(DocsApplicationPreferences.get().getAppPreferences().getUserId(), newDoc, docType);
                    JSONObject docTitle = null;
                    String titleGuid = virtualDocument.getDocTitleGuid();
                    String docRefNumber = virtualDocument.getDocTitle();
                    String titleName = virtualDocument.getDocTitleName();
                    // When guid, title and name are all present, a synthetic TextAnswer element
                    // with the largest index is built for the title. It is copied before the other
                    // answers so that it claims its key first.
                    if (!TextUtils.isEmpty(titleGuid) && !TextUtils.isEmpty(docRefNumber) && !TextUtils.isEmpty(titleName)) {
                        newDoc.setRefNumber(docRefNumber);
                        docTitle = new JSONObject();
                        JsonUtils.putOpt(docTitle, "index", Integer.MAX_VALUE);
                        JsonUtils.putOpt(docTitle, "id", titleGuid);
                        JsonUtils.putOpt(docTitle, "tag", titleName);
                        JsonUtils.putOpt(docTitle, "value", docRefNumber);
                        JsonUtils.putOpt(docTitle, "type", "TextAnswer");
                    }
                    String docState = virtualDocument.getDocState();
                    Set<QDocStateEnum> allowedStates = new HashSet<>();
                    allowedStates.add(QDocStateEnum.Open);
                    allowedStates.add(QDocStateEnum.Finalized);
                    allowedStates.add(QDocStateEnum.Canceled);
                    allowedStates.add(QDocStateEnum.Rejected);
                    // The requested state comes from the first character of the virtual document's
                    // state, with 0 for an empty one. States outside the four allowed ones fall
                    // back to the type's default, where Open or None becomes Finalized.
                    QDocStateEnum newDocState = QDocStateEnum.from(TextUtils.isEmpty(docState) ? 0 : docState.charAt(0));
                    if (!allowedStates.contains(newDocState)) {

                        newDocState = QDocStateEnum.from(docType.getDefaultDocState().charAt(0));

                        if (newDocState == QDocStateEnum.Open || newDocState == QDocStateEnum.None) {
                            newDocState = QDocStateEnum.Finalized;
                        }
                    }

                    newDoc.setDocState(newDocState.getCode());
                    Pair<Document, Element> mFormCompatData = null;
                    // XML is built only for documents that will be sent, meaning any state except
                    // Open.
                    if (newDocState != QDocStateEnum.Open) {
                        mFormCompatData = FormCompatEnum.getXMLDocument(newDoc);
                    }
                    Set<QDocDataKey> docDataKeys = new HashSet<>();
                    if (docTitle != null) {
                        String docDataId = docTitle.optString("id");
                        String docDataTag = docTitle.optString("tag");
                        QDocDataKey senderDocDataKey = new QDocDataKey(docDataId, docDataTag);
                        QDocDataKey receiverDocDataKey = new QDocDataKey(docDataId, docDataTag);
                        // docDataKeys records each target key already filled. When several source
                        // answers map to one target key, only the first is copied.
                        if (!docDataKeys.contains(receiverDocDataKey)) {
                            docDataKeys.add(receiverDocDataKey);
                            boolean mapped = FormCompatEnum.TEXT_ANSWER.cloneDocDataValue(data.document, senderDocDataKey, newDoc, receiverDocDataKey, docTitle, mediaFilesDirectory);
                            if (mapped && newDocState != QDocStateEnum.Open && mFormCompatData != null && mFormCompatData.first != null && mFormCompatData.second != null) {
                                FormCompatEnum.TEXT_ANSWER.cloneXMLAnswer(docDataId, docDataTag, docDataId, docDataTag, data.document, newDoc, docTitle, mFormCompatData.first, mFormCompatData.second, mediaFilesDirectory);
                            }
                        }
                    }
                    for (JSONObject jsonObject : data.orderedElements) {

                        int index = jsonObject.optInt("index", -1);
                        if (index < 0) {
                            continue;
                        }
                        String id = jsonObject.optString("id");
                        String tag = jsonObject.optString("tag");
                        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(tag)) {
                            continue;
                        }

                        // Strategy 2 copies only tags present in the mapping, and strategy 3
                        // copies only tags absent from it. Any other value copies every tag.
                        int mode = virtualDocument.getMappingStrategy();
                        if (mode == 2 && !virtualDocument.getMapping().containsKey(tag)) {
                            continue;
                        } else if (mode == 3 && virtualDocument.getMapping().containsKey(tag)) {
                            continue;
                        }

                        // Without a mapping entry, the target tag and guid equal the source ones.
                        String mappedTag = virtualDocument.getMappingTag(tag);
                        if (mappedTag == null) {
                            mappedTag = tag;
                        }
                        String mappedId = virtualDocument.getMappingGuid(tag);
                        if (mappedId == null) {
                            mappedId = id;
                        }
                        String type = jsonObject.optString("type", "");
                        QDocDataKey senderDocDataKey = new QDocDataKey(id, tag);
                        QDocDataKey receiverDocDataKey = new QDocDataKey(mappedId, mappedTag);
                        if (!docDataKeys.contains(receiverDocDataKey)) {
                            docDataKeys.add(receiverDocDataKey);
                            boolean mapped = FormCompatEnum.byType(type).cloneDocDataValue(data.document, senderDocDataKey, newDoc, receiverDocDataKey, jsonObject, mediaFilesDirectory);
                            if (mapped && newDocState != QDocStateEnum.Open && mFormCompatData != null && mFormCompatData.first != null && mFormCompatData.second != null) {
                                FormCompatEnum.byType(type).cloneXMLAnswer(id, tag, mappedId, mappedTag, data.document, newDoc, jsonObject, mFormCompatData.first, mFormCompatData.second, mediaFilesDirectory);
                            }
                        }
                    }
                    long currentEpochUTC = System.currentTimeMillis();
                    newDoc.setVirtual(docType.isVirtual());
                    newDoc.setLastUpdatedDateEpochUTC(currentEpochUTC);

                    // The clock value gives both the link's negated row id and its creation time.
                    long baseRowId = System.currentTimeMillis();
                    if (newDocState != QDocStateEnum.Open) {
                        String base64XML = FormCompatEnum.getXMLDocDataAsBase64String(mFormCompatData.first);
                        if (!TextUtils.isEmpty(base64XML)) {
                            // Only Canceled and Rejected are passed to the sender as a final
                            // state. Other states are replaced by null.
                            QDocStateEnum mFinalDocState = QDocStateEnum.from(TextUtils.isEmpty(docState) ? 0 : docState.charAt(0));
                            if (mFinalDocState != null && mFinalDocState != QDocStateEnum.Canceled && mFinalDocState != QDocStateEnum.Rejected) {
                                mFinalDocState = null;
                            }
                            DocumentLink childLink = new DocumentLink(-baseRowId, true, data.document.getDocAnswerId(), newDoc.getDocAnswerId(), DocumentLinkType.Child.getLinkId(), AppPrefs.get().getUserId(), baseRowId);
                            Map<String, DocumentLinkType> documentLinks = new HashMap<>();
                            documentLinks.put(childLink.getMasterDocAnswerId(), DocumentLinkType.from(childLink.getLinkTypeId()));
                            Pair<Boolean, Boolean> events = DocsTrackerEventSender.sendNewDocumentAndAttachments(newDoc, docType, newDoc.getDocAnswerId(), mediaFilesDirectory, base64XML, data.lastLocation, mFinalDocState, data.document.getDocAnswerId(), documentLinks);
                            // The child and its link are stored only when both send flags are
                            // true. A failed send leaves no child stored.
                            if (ObjectsCompat.equals(true, events.first) && ObjectsCompat.equals(true, events.second)) {
                                newDoc.setDocEndAnswerDateEpochUTC(currentEpochUTC);
                                Repositories.getDocumentsRepository().add(newDoc);
                                Repositories.documentsLinksRepository().insert(childLink);
                            }
                        }
                    } else {
                        DocumentLink documentLink = new DocumentLink(-baseRowId, true, data.document.getDocAnswerId(), newDoc.getDocAnswerId(), DocumentLinkType.Child.getLinkId(), AppPrefs.get().getUserId(), baseRowId);
                        Repositories.documentsLinksRepository().insert(documentLink);
                        Repositories.getDocumentsRepository().add(newDoc);
                    }
                    // The child's media directory is deleted whatever the outcome, and not only
                    // when the child was stored.
                    FileUtils.deleteDir(mediaFilesDirectory);
                }
            }
        }
    }

    /**
     * Runs on the main thread. It dismisses the progress dialog, logging any failure to dismiss,
     * and then reports the result to the caller's listener.
     */
    private static void saveDocumentAsyncListener(SaveDocumentOutParam output) {

        if (output != null) {

            if (output.progressDialog != null && output.progressDialog.isShowing()) {
                try {
                    output.progressDialog.dismiss();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            if (output.listener != null) {
                output.listener.onSaveDone(output.success, output.messageResId, output.sendToTracker);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    private static class SubmitWithoutValidateTaskListener implements SaveDocumentTaskListener {

        private final NewDocActivity mActivity;
        private final QDocumentType mDocType;
        private final String mSuccessMessage;
        private final boolean showSuccessMessage;

        SubmitWithoutValidateTaskListener(NewDocActivity activity, QDocumentType docType, String successMessage, boolean showSuccessMessage) {

            this.mSuccessMessage = successMessage;
            this.mActivity = activity;
            this.mDocType = docType;
            this.showSuccessMessage = showSuccessMessage;
        }

        @Override
        public void onSaveDone(boolean success, @Nullable Integer messageResId, boolean sendToTracker) {                    	
        	int mColor = ContextCompat.getColor(mActivity, success ? R.color.green_dark : R.color.red);

            if (showSuccessMessage && messageResId != null) {

                String message = TextUtils.isEmpty(mSuccessMessage) ? mActivity.getString(messageResId) : mSuccessMessage;
                QToast.makeQText(mActivity, message, Toast.LENGTH_SHORT, mColor).show();
            }

            if (sendToTracker) {
                if (mDocType.isRecursiveInputMode()) {

                    mActivity.canDoOnPause = true;
                    mActivity.restart();
                }
                else {

                    mActivity.finish();
                }
            }

            mActivity.setReadyToReceive();
        }
    }

    /**
     * CountDownLatch that also carries a boolean result. A value set before countDown is visible
     * to the thread returning from await, because the latch orders those actions.
     */
    private static final class BooleanCountDownLatch extends CountDownLatch {

        private boolean booleanValue = false;

        private BooleanCountDownLatch(int count) {

            super(count);
        }

        private void setBooleanValue(boolean value) {

            this.booleanValue = value;
        }

        private boolean getBooleanValue() {

            return booleanValue;
        }
    }

    /**
     * Input for saveVirtualDocs: the page answers in order, the sent parent document, the virtual
     * documents to create and the last known location.
     */
    private static final class SaveVirtualDocsParam {

        private final List<JSONObject> orderedElements;
        private final QDocument document;
        private final List<VirtualDocument> virtualDocuments;
        private final Location lastLocation;

        SaveVirtualDocsParam(List<JSONObject> orderedElements, QDocument document, List<VirtualDocument> virtualDocuments, Location lastLocation) {

            this.orderedElements = orderedElements;
            this.document = document;
            this.virtualDocuments = virtualDocuments;
            this.lastLocation = lastLocation;
        }
    }

    private static final class SaveDocumentInParam {

        private final NewDocActivity activity;
        private final SaveDocumentTaskListener listener;
        private final String jsonDocData;
        private final boolean sendToTracker;
        private final QDocStateEnum customDocState;
        private final ProgressDialog progressDialog;
        private final List<VirtualDocument> virtualDocumentList;
        private final Map<String, DocumentLinkType> documentLinks;
        private final Map<String, DocumentLinkType> autoGeneratedDocumentLinks;
        private final DocsPayOrder payOrder;

        SaveDocumentInParam(NewDocActivity activity, String jsonDocData, SaveDocumentTaskListener listener, boolean sendToTracker, ProgressDialog progressDialog, QDocStateEnum customDocState, List<VirtualDocument> virtualDocumentList, Map<String, DocumentLinkType> documentLinks, Map<String, DocumentLinkType> autoGeneratedDocumentLinks, DocsPayOrder payOrder) {

            this.activity = activity;
            this.jsonDocData = jsonDocData;
            this.listener = listener;
            this.sendToTracker = sendToTracker;
            this.progressDialog = progressDialog;
            this.customDocState = customDocState;
            this.virtualDocumentList = virtualDocumentList;
            this.documentLinks = documentLinks;
            this.autoGeneratedDocumentLinks = autoGeneratedDocumentLinks;
            this.payOrder = payOrder;
        }
    }

    /**
     * Save result passed back to the main thread. messageResId is null when there is no message,
     * and the dialog is the one shown for the save, if any.
     */
    private static final class SaveDocumentOutParam {

        private final SaveDocumentTaskListener listener;
        private final boolean sendToTracker;
        private final boolean success;
        private final ProgressDialog progressDialog;
        @StringRes
        private final Integer messageResId;

        SaveDocumentOutParam(boolean success, @StringRes Integer messageResId, SaveDocumentTaskListener listener, boolean sendToTracker, ProgressDialog progressDialog) {

            this.success = success;
            this.messageResId = messageResId;
            this.listener = listener;
            this.sendToTracker = sendToTracker;
            this.progressDialog = progressDialog;
        }
    }
}
