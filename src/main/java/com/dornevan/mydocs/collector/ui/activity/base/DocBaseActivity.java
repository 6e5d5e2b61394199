/*
 * Abstract base activity that opens a document inside a kiosk web view and connects the page's
 * JavaScript to Java, the device and storage. Three runnables post to the main looper: a repeating
 * autosave, a one-second editing clock, and a poller that watches a print job until it ends.
 * Synchronous info calls run a factory executor on a background task and block for up to five
 * seconds waiting for the result. The other JavaScript results are unquoted and parsed into Java
 * objects or message boxes, then handed to callbacks. Location fixes are requested only for open
 * documents with both location permissions, and the latest fix is attached to tracker events.
 */
package com.dornevan.mydocs.collector.ui.activity.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.enums.DocumentLinkType;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.print.PrintPdfAdapter;
import com.dornevan.docs.base.utils.PDFUtils;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.DocsUtils;
import com.dornevan.mydocs.collector.MethodsForFlavor;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.dal.VirtualDocs;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.factory.DocsInfoFactory;
import com.dornevan.mydocs.collector.factory.SetDocsInfoFactory;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.ui.activity.DocumentSearchActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.dornevan.mydocs.collector.ui.activity.PrintableActivity;
import com.dornevan.payment.common.dal.DocsPayOrder;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.MessageBox;
import com.bravaren.view.MagicTextView;
import com.bravaren.widget.QToast;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DocBaseActivity extends KioskWebActivity {

    public interface SaveDocumentTaskListener {
        void onSaveDone(boolean fatal, Integer progress, boolean fail);
    }

    /**
     * Passed to autosave; receives whether the save succeeded. The back-button flow finishes the
     * activity whatever the flag says.
     */
    public interface AutosaveListener {
        void onAutosaveDone(boolean success);
    }

    /**
     * Receives true only when the page's validateDocument() evaluates to the text "true", in any
     * letter case.
     */
    public interface ValidateDocumentListener {
        void onDocValidationEnds(boolean success);
    }

    /**
     * Repeating autosave driven by a main-looper handler. The period is read from preferences
     * once, when the runnable is built, so a later change to the preference does not affect this
     * instance. After start, each run reposts itself with the same delay, and the loop continues
     * until stop.
     */
    protected static class AutoSaveRunnable implements Runnable {

        private final Handler mHandler;
        private final DocBaseActivity mActivity;
        private final int mAutoSaveSeconds;

        AutoSaveRunnable(DocBaseActivity activity) {
            this.mHandler = new Handler(Looper.getMainLooper());
            this.mActivity = activity;
            this.mAutoSaveSeconds = DocsApplicationPreferences.get().getAutosaveTimeInSeconds();
        }

        void start() {
            // A value of zero or less disables autosave completely. For example, 30 gives a first
            // autosave 30000 ms after start and another every 30000 ms after that.
            if (mAutoSaveSeconds > 0) {
                mHandler.postDelayed(this, mAutoSaveSeconds * 1000);
            }
        }

        void stop() {
            // The handler belongs only to this runnable, so this clears just its own pending
            // autosave. Calling it before start, or calling it twice, has no effect.
            this.mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // A null listener means the autosave result is ignored. Because the handler is bound
            // to the main looper, autosave is called on the main thread.
            mActivity.autosave(null);
            // The repost is unconditional, so autosave keeps repeating until stop() removes the
            // pending post.
            mHandler.postDelayed(this, mAutoSaveSeconds * 1000);
        }
    }

    /**
     * Elapsed editing clock shown in the activity's timer view. It resumes from the document's
     * stored epoch, adds one second on each tick while the screen is on, and formats the total as
     * a duration.
     */
    public static class DocTimer implements Runnable {

        private static final int DELAY = 1000;
        private final Handler mHandler;
        private long mTime;
        private final DateFormat mTimeFormatMinutes;
        private final DateFormat mTimeFormatHours;
        private MagicTextView mTimer;
        private final DocBaseActivity mActivity;

        public DocTimer(DocBaseActivity activity) {
            this.mHandler = new Handler(Looper.getMainLooper());
            this.mActivity = activity;
            this.mTime = 0;
            this.mTimeFormatMinutes = new SimpleDateFormat("mm:ss", Locale.getDefault());
            this.mTimeFormatHours = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // The elapsed milliseconds are shown as a time of day in UTC, where 0 is 00:00:00.
            this.mTimeFormatMinutes.setTimeZone(TimeZone.getTimeZone("UTC"));
            this.mTimeFormatHours.setTimeZone(TimeZone.getTimeZone("UTC"));
            this.mTimer = null;
        }

        /**
         * View-only documents get no timer. Removing pending posts before the new post keeps a
         * second call to start from creating two tick chains that would count double.
         */
        public void start() {
            if (!mActivity.isViewOnly()) {
                // mTime is treated as milliseconds, because each tick adds DELAY and the
                // formatters receive it as a millisecond instant.
                this.mTime = this.mActivity.getDocument().getDocTimerEpoch();
                this.mTimer = this.mActivity.findViewById(R.id.activity_new_doc_timer);
                this.mHandler.removeCallbacksAndMessages(null);
                this.mHandler.postDelayed(this, DELAY);
                this.mTimer.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Stopping keeps mTime, so getTime still returns the total reached when the clock stopped.
         */
        public void stop() {
            this.mHandler.removeCallbacksAndMessages(null);
        }

        /**
         * Milliseconds counted so far, including the epoch taken from the document at start; 0 if
         * start never ran.
         */
        public long getTime() {
            return this.mTime;
        }

        @Override
        public void run() {
            // While the screen is off the tick adds nothing, but the next tick is still scheduled,
            // so the clock pauses rather than stops.
            if (DeviceUtils.isScreenOn(QuatenusBaseApplication.get().getApplicationContext())) {
                try {
                    mTime += DELAY;
                    // Under one hour the clock shows minutes and seconds. For example, mTime 59000
                    // shows "00:59", while 3600000 reaches 3600 s and switches to "01:00:00".
                    // Because HH is an hour of day, 86400000 shows "00:00:00".
                    if (mTime / 1000 < 3600) {
                        mTimer.setText(String.format(Locale.getDefault(), "%s", mTimeFormatMinutes.format(mTime)));
                    } else {
                        mTimer.setText(String.format(Locale.getDefault(), "%s", mTimeFormatHours.format(mTime)));
                    }

                } catch (Exception e) {
                    LogUtils.printException(e);
                }
            }

            // The repost happens whether or not the screen is on, so only stop() ends the loop.
            mHandler.postDelayed(this, DELAY);
        }
    }

    /**
     * Polls a print job every 250 ms until it is completed, cancelled or failed, then sends
     * exactly one tracker event and stops polling.
     */
    private static class WaitPrintRunnable implements Runnable {

        private final static int WAIT_DELAY = 250;
        private final Handler mHandler;
        private final DocBaseActivity mActivity;
        private final QDocument mDocument;
        private final PrintJob mPrintJob;

        WaitPrintRunnable(PrintJob printJob, DocBaseActivity activity, QDocument document) {
            this.mHandler = new Handler(Looper.getMainLooper());
            this.mPrintJob = printJob;
            this.mActivity = activity;
            this.mDocument = document;
        }

        @Override
        public void run() {
            // Only these three states are final. A queued or started job goes on to the repost
            // below.
            if (mPrintJob.isCompleted() || mPrintJob.isCancelled() || mPrintJob.isFailed()) {
                final int userId = DocsApplicationPreferences.get().getAppPreferences().getUserId();
                final String userName = DocsApplicationPreferences.get().getAppPreferences().getUserName();
                // Success and failure go to separate tracker events. A failure carries a cancelled
                // or error message, chosen by isCancelled.
                if (mPrintJob.isCompleted()) {
                    DocsTrackerEventSender.sendDocPrintSuccess(userName, userId, mDocument.getDocDataJSONArrayString(), mDocument.getDocId(), null);
                } else {
                    DocsTrackerEventSender.sendDocPrintUnsuccess(userName, userId, mDocument.getDocDataJSONArrayString(), mDocument.getDocId(), mPrintJob.isCancelled() ? mActivity.getString(R.string.print_activity_print_canceled) : mActivity.getString(R.string.print_activity_print_error), null);
                }
            } else {
                // There is no limit on attempts: the job is checked again every 250 ms until it
                // reaches a final state.
                mHandler.postDelayed(this, WAIT_DELAY);
            }
        }
    }

    /**
     * Passed to startResolutionForResult and matched in onActivityResult to detect the return from
     * the location settings dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 101;
    /**
     * Passed to DocsUtils.shareDocuments as the request code for the share flow.
     */
    private static final int REQUEST_SHARE = 102;
    /**
     * 30000 ms between location updates. The fastest interval set below is half of this, 15000 ms.
     */
    private static final int LOCATION_UPDATE_INTERVAL = 30 * 1000;
    private final AutoSaveRunnable mAutoSaveRunnable;
    /**
     * Holds the most recent fix from mLocationCallback; null until the first update arrives.
     */
    private AtomicReference<Location> mLastLocation = new AtomicReference<>();
    private FusedLocationProviderClient fusedLocationClient = null;
    /**
     * Keeps the last location of each batch. A result with no last location leaves the previous
     * value in place.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            if (locationResult.getLastLocation() != null) {
                mLastLocation.set(locationResult.getLastLocation());
                LogUtils.d(DocBaseActivity.class.getSimpleName(), "Location received: " + mLastLocation.toString());
            }
        }
    };

    {
        // Runs when the activity object is constructed, so the autosave period comes from the
        // preferences as they are at that moment.
        mAutoSaveRunnable = new AutoSaveRunnable(this);
    }

    @Override
    protected void saveDocumentAsync() {
        // Returns at once; the save itself goes through autosave, and its result is only logged.
        Log.d("javascript", " Android.saveDocument : start");
        autosave(x -> {
            Log.d("javascript", " Android.saveDocument : " + x);
            Log.d("javascript", " Android.saveDocument : end");
        });
    }

    @Override
    protected void clearDocData() {
        this.getDocument().clearDocData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // After the user leaves the settings resolution dialog, the check runs again with
        // fromUserConsent false. If the settings are still unsatisfied, the client is cleared
        // instead of showing the dialog again, which prevents a prompt loop.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            checkLocationSettings(false);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Updates are requested only when checkLocationSettings succeeds, and the client is nulled
        // on every path that does not request them.
        if (fusedLocationClient != null && mLocationCallback != null) {
            fusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    @Override
    protected void resumeActivity() {

        super.resumeActivity();

        // A view-only document never starts autosave or the accessibility check.
        if (isViewOnly()) {
            canDoOnPause = true;
        } else {

            // Full-screen documents need the accessibility setting on. Without it, an alert is
            // shown and canDoOnPause is set.
            if (isFullScreen() && !KioskWebActivity.isAccessibilitySettingsOn(getBaseContext())) {
                canDoOnPause = true;
                KioskWebActivity.showRequireAccessibilityAlert(this);
            }

            // Autosave is started only in normal editing, not in recursive input mode or for an
            // external call.
            if (!isRecursiveInputMode() && !isExternalCall()) {
                this.mAutoSaveRunnable.start();
            }
        }
    }

    @Override
    protected void onPause() {
        // The autosave loop is stopped before the superclass pauses, so no autosave fires after
        // pausing.
        this.mAutoSaveRunnable.stop();
        super.onPause();
    }

    @Override
    protected void sendEvent(int activityEventId, Map<String, String> mapExtra) {
        // The location may be null when no fix has arrived yet, or when location is not running
        // for this document.
        DocsTrackerEventSender.sendEventFromJavaScript(activityEventId, mapExtra, this.getLastLocation(), null);
    }

    @Override
    public Intent getDocsSearchActivityIntent() {
        return new Intent(getBaseContext(), DocumentSearchActivity.class);
    }

    @Override
    public Intent getRE2020ActivityIntent() {

        // The activity class is looked up by name at run time. If it cannot be found, a toast is
        // shown and null is returned, so callers must handle a null intent.
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.dornevan.mydocs.collector.re2020.RE2020VoterSearchActivityV2");
        } catch (ClassNotFoundException e) {
            QToast.makeQText(getBaseContext(), R.string.activity_not_found_msg, 0);
            e.printStackTrace();
        }

        return clazz != null ? new Intent(getBaseContext(), clazz) : null;
    }

    @Override
    public Intent getNewDocActivityIntent() {
        return new Intent(getBaseContext(), NewDocActivity.class);
    }

    @Override
    public Pair<String, String> getResidenceAreasFromFlavor(double latitude, double longitude, String initialResidenceAreaCode) {
        return MethodsForFlavor.getResidenceAreas(latitude, longitude, initialResidenceAreaCode);
    }

    @Override
    public Pair<String, JSONObject> getBoundingBoxFromFlavor(String houseNumber) {
        return MethodsForFlavor.getBoundingBox(houseNumber);
    }

    @Override
    protected boolean setDocumentInfoValue(int infoId, String extra) {

        // Runs the executor chosen by infoId on a background task and blocks this thread for up to
        // five seconds. An unknown infoId, a null result or a timeout all give false.
        final AtomicReference<Boolean> ret = new AtomicReference<>();
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        BaseAsyncTask.execSimple(null, (t) -> {

            final Boolean value;
            final SetDocsInfoFactory.DocsInfoExecutor executor = SetDocsInfoFactory.get().from(infoId);

            if (executor != null)
                value = executor.execute(this.getBaseContext(), this.getDocument(), this.getDocumentType(), extra);
            else
                value = null;

            // Both a missing executor and a null result count as false.
            ret.set(value != null && value);
            countDownLatch.countDown();

            return null;
        }, null);

        try {
            // The return value of await is ignored. On a timeout ret is still null, so false is
            // returned; a result set later by the task is discarded.
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtils.printException(e);
        }

        LogUtils.d("javascript", "setDocumentInfoValue(" + infoId + " , " + extra + "): " + ret);

        return ret.get() != null && ret.get();
    }

    @Override
    protected String getDocsInfoValue(int infoId, String extra) {

        // Same blocking pattern as setDocumentInfoValue, but the result is a string. A missing
        // executor, a null value or a five-second timeout all give "", never null.
        final AtomicReference<String> ret = new AtomicReference<>();
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        BaseAsyncTask.execSimple(null, (t) -> {

            final String value;
            final DocsInfoFactory.DocsInfoExecutor executor = DocsInfoFactory.get().from(infoId);

            if (executor != null)
                value = executor.execute(this.getBaseContext(), this.getDocument(), this.getDocumentType(), extra);
            else
                value = null;

            ret.set(value == null ? "" : value);
            countDownLatch.countDown();

            return null;
        }, null);

        try {
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtils.printException(e);
        }

        LogUtils.d("javascript", "getDocsInfoValue(" + infoId + "): " + ((ret.get() == null) ? "" : ret.get()));

        return ret.get() != null ? ret.get() : "";
    }

    /**
     * The listener may be null, as AutoSaveRunnable passes; implementations must handle that case.
     */
    protected abstract void autosave(@Nullable AutosaveListener listener);

    /**
     * May return null; isViewOnly, canDoOnBackPressed and checkLocationSettings test for that
     * before using it.
     */
    public abstract QDocument getDocument();

    public abstract QDocumentType getDocumentType();

    /**
     * When true, back finishes the activity without saving, and the autosave loop is not started.
     */
    public abstract boolean isExternalCall();

    @Override
    protected boolean isFullScreen() {
        // A null document type means not full screen. The same null rule applies to
        // isRecursiveInputMode below.
        return this.getDocumentType() != null && this.getDocumentType().isFullScreenMode();
    }

    @Override
    protected boolean isRecursiveInputMode() {
        return this.getDocumentType() != null && this.getDocumentType().isRecursiveInputMode();
    }

    @Override
    public String getFingerprintThreshold() {
        return DocsApplicationPreferences.get().getFingerprintThreshold();
    }

    @Override
    public String getFingerprintBluetoothId() {
        return DocsApplicationPreferences.get().getFingerprintBluetoothId();
    }

    @Override
    public File getMediaFilesDirectory() {
        // The media folder depends on the current user id, the document and its type.
        return QDocumentType.getMediaFilesDirectory(DocsApplicationPreferences.get().getAppPreferences().getUserId(), this.getDocument(), this.getDocumentType());
    }

    @Override
    public File getIndexHtmlDirectory() {
        // Unlike isFullScreen, this does not check for null, so the document type must be set
        // before it is called.
        return this.getDocumentType().getUncompressedFile(DocsApplicationPreferences.get().getAppPreferences().getUserId()).getParentFile();
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.activity_new_doc);
    }

    @Override
    public WebView getWebView() {
        return this.findViewById(R.id.activity_new_doc_webview);
    }

    @Override
    public boolean isViewOnly() {
        // Editing is allowed only for a non-null, open document whose id is not above zero. For
        // example, an open document with id 0 is editable, while an open document with id 5 is
        // view-only.
        return (this.getDocument() == null || this.getDocument().getDocState() != QDocStateEnum.Open.getCode() || this.getDocument().getDocId() > 0);
    }

    @Override
    protected FrameLayout getFullScreenFrameLayout() {
        return this.findViewById(R.id.activity_new_doc_fullscreen);
    }

    @Override
    protected boolean canDoOnBackPressed() {

        // Only a view-only document returns true. Every other path returns false and handles
        // leaving the activity itself.
        if (this.isViewOnly()) {
            return true;
        }

        if (this.isExternalCall())
            this.finish();
        else {
            if (this.isRecursiveInputMode()) {
                // In recursive input mode back finishes only when canDoOnPause is set; otherwise
                // back does nothing.
                if (this.canDoOnPause) {
                    this.finish();
                }
            } else {
                // With autosave enabled, the document is saved and the activity finishes whatever
                // the save result is. With autosave disabled, the user is asked first.
                if (DocsApplicationPreferences.get().getAutosaveTimeInSeconds() > 0)
                    this.autosave((saved) -> this.finish());
                else
                    MessageBox.msgBoxYesNo(this, this.getString(R.string.save_document),
                            this.getString(R.string.save_document_before_exit),
                            (dialog, which) -> {
                                // Choice index 0 saves and then finishes; any other choice
                                // finishes without saving.
                                if (which == 0) {
                                    this.autosave((saved) -> this.finish());
                                } else {
                                    this.finish();
                                }
                            });
            }
        }

        return false;

    }

    /**
     * Null until the first location update arrives.
     */
    public Location getLastLocation() {
        return mLastLocation.get();
    }

    /**
     * Generates a PDF of the document behind a progress dialog and prints it when the file was
     * produced and is not empty. Otherwise it prints the web view directly. Either way, the print
     * job is then watched by WaitPrintRunnable. If there is no print service, nothing happens.
     */
    protected void print() {

        final PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

        if (printManager != null) {

            // The dialog is indeterminate and not cancelable, and it stays up until the PDF
            // callback runs.
            final ProgressDialog progressDialog = ProgressDialog.show(this, null, String.format(Locale.getDefault(), this.getString(R.string.print_activity_generate_print), 1, 1), true, false);

            PDFUtils.generateDocumentSharePDF(getDocument().getPdfFileName(), getDocument(), this.getDocumentType(), this.getWebView(), pair -> {

                // A failure to dismiss the dialog is logged, so printing still goes ahead.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    LogUtils.printException(e);
                }

                final PrintDocumentAdapter printAdapter;
                final String name;

                // pair.first is the success flag and pair.second the generated file. All of these
                // checks must pass for the PDF to be printed.
                if (pair != null && pair.first != null && pair.first && pair.second != null && pair.second.exists() && pair.second.length() > 0) {
                    printAdapter = new PrintPdfAdapter(pair.second);
                    name = pair.second.getName();
                } else {

                    final String title = this.getDocument().getTitleToDisplay();

                    // The print job name is the display title when it is a valid file name, and
                    // otherwise the document's answer id.
                    name = FileUtils.isFileNameValid(title) ? title : this.getDocument().getDocAnswerId();

                    printAdapter = this.getWebView().createPrintDocumentAdapter(name);
                }

                final PrintJob printJob = printManager.print(name, printAdapter, new PrintAttributes.Builder().build());

                final WaitPrintRunnable waitPrintRunnable = new WaitPrintRunnable(printJob, this, this.getDocument());
                // Calling run directly checks the job once right away; later checks are posted
                // every 250 ms.
                waitPrintRunnable.run();

            }, PrintableActivity.getPdfFilesPrintDirectory(),
                    Repositories.getAttachmentsRepository()::get,
                    attachment -> Repositories.getAttachmentsRepository().addSingle(attachment), 128, 800);
        }
    }

    /**
     * A background task clears the PDF print directory first. PDF generation is chained into that
     * task's completion, so it starts only after the delete. A usable file leads to sharing the
     * document; a failed one shows a red toast.
     */
    protected void share() {

        final ProgressDialog progressDialog = ProgressDialog.show(this, null, String.format(Locale.getDefault(), this.getString(R.string.print_activity_generate_file), 1, 1), true, false);

        BaseAsyncTask.execSimple(null, task -> {
            FileUtils.deleteDir(PrintableActivity.getPdfFilesPrintDirectory());
            return null;
        }, val -> PDFUtils.generateDocumentSharePDF(getDocument().getPdfFileName(), getDocument(), getDocumentType(), this.getWebView(), pair -> {

            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                LogUtils.printException(e);
            }

            // With no result the dialog is closed and nothing else happens: no share and no toast.
            if (pair == null || pair.first == null) {

                // no result: nothing to share or report

            } else if (pair.first && pair.second != null && pair.second.exists() && pair.second.length() > 0) {

                // The request shares the document object, not the file path, and uses
                // REQUEST_SHARE as its request code.
                DocsUtils.shareDocuments(this, Collections.singletonList(getDocument()), REQUEST_SHARE);

            } else {

                QToast.makeQText(this, this.getString(R.string.print_activity_save_pdf_fail), Color.RED);
            }

        }, PrintableActivity.getPdfFilesPrintDirectory(), Repositories.getAttachmentsRepository()::get, attachment -> Repositories.getAttachmentsRepository().addSingle(attachment),
                128, 800));
    }

    /**
     * Starts high-accuracy location updates only for an open document with both fine and coarse
     * permission granted, and otherwise clears the client. When fromUserConsent is true and the
     * settings can be resolved, a system dialog is shown, and its result comes back through
     * onActivityResult.
     */
    @SuppressLint("MissingPermission")
    protected void checkLocationSettings(boolean fromUserConsent) {

        if (this.getDocument() == null || this.getDocument().getDocState() != QDocStateEnum.Open.getCode() ||
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Nulling the client here means onDestroy skips removing updates that were never
            // requested.
            fusedLocationClient = null;
            return;
        }

        if (fusedLocationClient == null) {
            // The client is created once and reused by later checks.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        }

        final LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(LOCATION_UPDATE_INTERVAL);
        locationRequest.setFastestInterval(LOCATION_UPDATE_INTERVAL / 2);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.setAlwaysShow(true);
        builder.addLocationRequest(locationRequest);

        final SettingsClient client = LocationServices.getSettingsClient(this);

        client.checkLocationSettings(builder.build())
                .addOnSuccessListener(this, (locationSettingsResponse) -> {
                    // Permissions are checked again because they could have changed while the
                    // settings check was pending.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // The success listener is registered with the activity and runs on the
                        // main thread, so Looper.myLooper() delivers updates on the main looper.
                        fusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper());
                    }
                })
                .addOnFailureListener(this, (e) -> {
                    if (fromUserConsent) {
                        if (e instanceof ResolvableApiException) {
                            try {
                                ((ResolvableApiException) e).startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException sendEx) {
                                sendEx.printStackTrace();
                            }
                        }
                    } else {
                        // Without user consent, a failed settings check stops location silently by
                        // dropping the client.
                        fusedLocationClient = null;
                    }
                });

    }

    /**
     * The page returns a JSON object as a quoted JavaScript string. Each key and value pair
     * becomes one "key : value" line, and the lines are shown in message boxes of at most five
     * lines each. For example, 12 errors give boxes of 5, 5 and 2 lines. Malformed JSON is only
     * logged.
     */
    protected void checkTemplateErrors() {

        this.verifyTemplateErrors((data) -> {

            if (!TextUtils.isEmpty(data)) {
                // Strips the outer quotes and undoes the escaping. For example, "{\"a\":\"b\"}"
                // becomes {"a":"b"}.
                data = data.substring(1, data.length() - 1).replace("\\\\", "\\").replace("\\\"", "\"");
                // A result that is empty or made only of spaces is treated as no errors.
                if (TextUtils.isEmpty(data) || data.replaceAll(" ", "").length() == 0) {
                    data = null;
                }
            }

            if (data != null && data.length() > 0) {

                try {

                    final JSONObject errors = new JSONObject(data);
                    List<String> errorList = new ArrayList<>();

                    for (Iterator<String> it = errors.keys(); it.hasNext(); ) {
                        String key = it.next();
                        String value = errors.optString(key);
                        errorList.add(String.format(Locale.getDefault(), "%s : %s", key, value));
                        // The list is cleared after each box of five, so the final partial group
                        // is shown after the loop.
                        if (errorList.size() == 5) {
                            MessageBox.msgBoxOk(this, this.getString(R.string.has_errors_on_items), ArrayUtils.join("\n", errorList.toArray(new String[0])), null);
                            errorList.clear();
                        }
                    }

                    if (!errorList.isEmpty()) {
                        MessageBox.msgBoxOk(this, this.getString(R.string.has_errors_on_items), ArrayUtils.join("\n", errorList.toArray(new String[0])), null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same unquoting and grouping of five as checkTemplateErrors. The result here is a JSON array,
     * and each element becomes one line.
     */
    protected void checkTemplateDuplicates() {

        this.verifyTemplateDuplicates((data) -> {

            if (!TextUtils.isEmpty(data)) {
                data = data.substring(1, data.length() - 1).replace("\\\\", "\\").replace("\\\"", "\"");
                if (TextUtils.isEmpty(data) || data.replaceAll(" ", "").length() == 0) {
                    data = null;
                }
            }

            if (data != null && data.length() > 0) {

                try {

                    final JSONArray errors = new JSONArray(data);
                    List<String> errorList = new ArrayList<>();

                    for (int i = 0, nCount = errors.length(); i < nCount; i++) {
                        String value = errors.optString(i);
                        errorList.add(String.format(Locale.getDefault(), "%s", value));
                        if (errorList.size() == 5) {
                            MessageBox.msgBoxOk(this, this.getString(R.string.has_duplicate_items), ArrayUtils.join("\n", errorList.toArray(new String[0])), null);
                            errorList.clear();
                        }
                    }

                    if (!errorList.isEmpty()) {
                        MessageBox.msgBoxOk(this, this.getString(R.string.has_duplicate_items), ArrayUtils.join("\n", errorList.toArray(new String[0])), null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The callback receives null when the title is empty, the text "null" in any case, or only
     * spaces. Otherwise it receives the unquoted, unescaped title. A null callback is allowed.
     */
    protected void readDocTitle(OnItemListener<String> callback) {

        this.getWebView().evaluateJavascript("getDocumentTitle()", (data) -> {

            if (TextUtils.isEmpty(data) || data.toLowerCase(Locale.getDefault()).equals("null")) {
                data = null;
            } else {
                data = data.substring(1, data.length() - 1).replace("\\\\", "\\").replace("\\\"", "\"");
                if (TextUtils.isEmpty(data) || data.replaceAll(" ", "").length() == 0) {
                    data = null;
                }
            }

            if (callback != null) {
                callback.onItem(data);
            }
        });
    }

    protected void validateDocument(ValidateDocumentListener callback) {

        this.getWebView().evaluateJavascript("validateDocument()", (data) -> {

            if (callback != null) {
                // evaluateJavascript gives a boolean result as the text true or false, so only a
                // true result passes.
                callback.onDocValidationEnds("true".equals(data.toLowerCase(Locale.getDefault())));
            }

        });
    }

    @Override
    protected void sendFormCardNumberGenerated(final String pageName, final String titleToDisplay) {
        DocsTrackerEventSender.sendFormCardNumberGenerated(pageName, titleToDisplay);
    }

    @Override
    protected void copyDocData(
            String sourceDocumentId, int destDocumentTypeId,
            boolean withAttachments, String[] scriptsNames) {

        // The copy runs in the background. The callback fires only when both JSON objects exist
        // and the activity is still alive; a failed copy is silent.
        BaseAsyncTask.execSimple(this, task -> copyDocDataAsync(sourceDocumentId, destDocumentTypeId, this.getMediaFilesDirectory(), withAttachments, scriptsNames),
                (pair) -> {
                    if (pair != null && pair.first != null && pair.second != null) {
                        final JsonObject jsonData = pair.first;
                        final JsonObject schemaData = pair.second;
                        if (!this.isActivityDestroyed()) {
                            this.onDocumentDataCopyFinish(jsonData, schemaData);
                        }
                    }
                });
    }

    /**
     * Turns the page's JSON object of key-to-link-type ids into a map. The callback always
     * receives a map, possibly empty, and never null. Entries added before a parsing error are
     * kept, and the callback must not be null.
     */
    protected void getDocLinks(OnItemListener<Map<String, DocumentLinkType>> callback) {

        super.getDocLinksJson((data) -> {

            if (TextUtils.isEmpty(data) || "null".equals(data)) {
                data = null;
            }

            Map<String, DocumentLinkType> docLinks = new HashMap<>();

            if (data != null) {

                try {

                    JSONObject json = new JSONObject(data);

                    for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                        String key = it.next();
                        // A missing or non-numeric value falls back to Unknown, so that key is
                        // logged and left out of the map.
                        int linkTypeId = json.optInt(key, DocumentLinkType.Unknown.getLinkId());
                        DocumentLinkType linkType = DocumentLinkType.from(linkTypeId);
                        if (linkType != DocumentLinkType.Unknown) {
                            docLinks.put(key, linkType);
                        } else {
                            LogUtils.d("javascript", "getDocumentLinks() called and return <" + data + "> error unknown link type id <" + linkTypeId + ">");
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.d("javascript", "getDocumentLinks() called and return <" + data + "> error parsing JSON");
                    LogUtils.printException(e);
                }
            } else {
                LogUtils.d("javascript", "getDocumentLinks() called and return <" + data + "> no links to documents will be created");
            }

            callback.onItem(docLinks);
        });
    }

    protected void getVirtualDocs(OnItemListener<List<VirtualDocs.VirtualDocument>> callback) {

        super.getVirtualDocsJson((data) -> {

            if (TextUtils.isEmpty(data) || "null".equals(data)) {
                data = null;
            }

            VirtualDocs virtualDocumentsWrapper = null;

            if (data != null) {
                final GsonBuilder builder = new GsonBuilder();
                // Only fields marked with @Expose in VirtualDocs are read from the JSON.
                builder.excludeFieldsWithoutExposeAnnotation();
                builder.enableComplexMapKeySerialization();
                final Gson gson = builder.create();
                try {
                    virtualDocumentsWrapper = gson.fromJson(data, VirtualDocs.class);
                } catch (JsonParseException e) {
                    LogUtils.printException(e);
                }
                if (virtualDocumentsWrapper != null) {
                    LogUtils.d("javascript", "getVirtualDocs() called and return <" + data + "> " + virtualDocumentsWrapper.getVirtualDocuments().size() + " virtual documents will be created");
                } else {
                    LogUtils.d("javascript", "getVirtualDocs() called and return <" + data + "> error parsing JSON");
                }
            } else {
                LogUtils.d("javascript", "getVirtualDocs() called and return <" + data + "> no virtual documents will be created");
            }

            // With no data, or when parsing fails or yields null, the callback receives an empty
            // list rather than null.
            callback.onItem(virtualDocumentsWrapper == null ? new ArrayList<>() : virtualDocumentsWrapper.getVirtualDocuments());
        });
    }

    /**
     * Builds a payment order from the page's JSON when the dates, currency and value pass
     * DocsPayOrder.isPayOrderDataValid. The order number is generated from the company id, the
     * answer id and those same values. Invalid data sends an error event with the raw JSON. The
     * callback receives null when there is no data or the data is invalid.
     */
    protected void getDocumentPaymentOrder(OnItemListener<DocsPayOrder> callback) {

        super.getDocumentPaymentOrderJson((data) -> {

            if (TextUtils.isEmpty(data) || "null".equals(data)) {
                data = null;
            }

            DocsPayOrder docsPayOrder = null;

            if (data != null) {

                final JsonObject jsonObject = JsonParser.parseString(data).getAsJsonObject();

                // Each field is optional here; a missing key becomes null and is left to the
                // validity check below.
                final String payOrderRequesterId = jsonObject.has("RequesterId") ? jsonObject.get("RequesterId").getAsString() : null;
                final String payOrderIssueDate = jsonObject.has("IssueDate") ? jsonObject.get("IssueDate").getAsString() : null;
                final String payOrderValidDate = jsonObject.has("ValidDate") ? jsonObject.get("ValidDate").getAsString() : null;
                final String payOrderCurrency = jsonObject.has("Currency") ? jsonObject.get("Currency").getAsString() : null;
                final String payOrderValue = jsonObject.has("PaymentOrderValue") ? jsonObject.get("PaymentOrderValue").getAsString() : null;

                // The value string is parsed as a double only after this check passes.
                if (DocsPayOrder.isPayOrderDataValid(payOrderIssueDate, payOrderValidDate, payOrderCurrency, payOrderValue)) {

                    docsPayOrder = new DocsPayOrder(this.getDocument().getDocAnswerId(), AppPrefs.get().getCompanyId(), payOrderIssueDate, payOrderValidDate,
                            DocsUtils.generatePaymentOrderNumber(AppPrefs.get().getCompanyId(), this.getDocument().getDocAnswerId(), payOrderIssueDate, payOrderValidDate, Double.parseDouble(payOrderValue), payOrderCurrency),
                            payOrderCurrency, null, null, Double.parseDouble(payOrderValue), payOrderRequesterId);

                } else {
                    DocsTrackerEventSender.sendPayOrderCreationError(this.getDocument(), this.getDocumentType(), jsonObject.toString(), getString(R.string.pay_order_invalid_json), payOrderRequesterId);
                }

            } else {
                LogUtils.d("javascript", "getDocumentPaymentOrder() called and return <" + data + "> no payment order will be created");
            }

            callback.onItem(docsPayOrder);
        });
    }

    /**
     * Runs on a background thread from copyDocData. It loads the source document by id and the
     * destination type by id, returns null with a log entry if either is missing, and otherwise
     * hands the copy to DocsUtils.
     */
    private Pair<JsonObject, JsonObject> copyDocDataAsync(
            String sourceDocumentId, int destDocumentTypeId,
            File externalFilesDir, boolean withAttachments,
            String[] scriptsNames) {

        final DocumentWithLinks doc = Repositories.getDocumentsRepository().get(sourceDocumentId);
        final QDocumentType destDocType = Repositories.getDocTypesRepository().get(destDocumentTypeId);

        if (doc == null) {
            LogUtils.d("javascript", "copyDocumentData error: document not found");
            return null;
        }

        if (destDocType == null) {
            LogUtils.d("javascript", "copyDocumentData error: document type not found");
            return null;
        }

        return DocsUtils.copyDocumentDataAsync(doc.getDocument(), destDocType, externalFilesDir, withAttachments, scriptsNames);
    }

}
