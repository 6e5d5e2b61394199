/*
 * Runs the company theme download as unique WorkManager work that starts once a network is
 * connected. start stores the listener in a static field and queues the work. doWork builds a
 * GetCompanyTheme SOAP call from the stored preferences and collects the result element's text
 * with a SAX handler. On success it posts the text to the listener on the main thread and also
 * returns it as output data. cancel clears the listener and cancels the work, so a late result
 * reaches nobody.
 */
package com.dornevan.web.workers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import org.xml.sax.Attributes;

/**
 * Background job (WorkManager) that downloads the logged company's theme (a JSON text) with the
 * GetCompanyTheme operation and hands it to the listener given to {@link #start}, on the main
 * thread. Nothing is handed on when the download fails.
 */
public class ThemeWorker extends Worker {

    /** Unique work name. */
    private static final String WORK_NAME = "ThemeWorker";
    /** Output key of the theme JSON. */
    public static final String KEY_THEME_JSON = "themeJson";

    /**
     * Hears the downloaded theme.
     */
    public interface OnThemeListener {
        /**
         * @param result    {@link Activity#RESULT_OK}
         * @param themeJson the company's theme JSON
         */
        void onThemeLoaded(int result, String themeJson);
    }

    /**
     * Written by start and cancel on the caller's thread and read by doWork on a background
     * thread, always under the class lock.
     */
    private static OnThemeListener sListener;

    public ThemeWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Queues the download (once a network is connected), replacing a queued one.
     */
    public static void start(final Context context, final OnThemeListener listener) {
        // The listener is stored before the work is queued, so a run that begins at once already
        // sees it.
        synchronized (ThemeWorker.class) {
            sListener = listener;
        }
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ThemeWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag(WORK_NAME)
                .build();
        // The application context keeps WorkManager from holding an activity. REPLACE cancels a
        // pending or running run with the same name, and that run then sees isStopped and reports
        // nothing.
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Cancels a queued or running download; its listener is dropped.
     */
    public static void cancel(final Context context) {
        // Clearing the listener before cancelling means a run that finishes in between finds null
        // and posts nothing.
        synchronized (ThemeWorker.class) {
            sListener = null;
        }
        WorkManager.getInstance(context.getApplicationContext()).cancelUniqueWork(WORK_NAME);
    }

    @NonNull
    @Override
    public Result doWork() {
        final ApplicationPreferences prefs = ApplicationPreferences.getInstance();
        final SoapComplexElement op = new SoapComplexElement("GetCompanyTheme", "");
        op.addSoapElement(new SoapSimpleElement("companyId", "", String.valueOf(prefs.getCompanyId()), "i"));
        op.addSoapElement(new SoapSimpleElement("platform", "", "Android", "i"));
        op.addSoapElement(new SoapSimpleElement("token", "", prefs.getBestToken().getToken(), "i"));

        // The handler is an anonymous class and needs an effectively final variable, so the text
        // goes into this builder.
        final StringBuilder theme = new StringBuilder();
        final String error = QuatenusWSUtils.callSoap(getApplicationContext(),
                prefs.getUrl() + "/Quatenus10/QDats/SrvCompaniesGet.svc/soap", "\"urn:ISrvCompaniesGet/GetCompanyTheme\"",
                new SoapBuilder().buildSoap(op), new QuatenusDefaultHandler(new QuatenusEncryptedResult()) {
                    @Override
                    public void startElement(final String uri, final String localName, final String qName,
                                             final Attributes attributes) {
                        // The buffer is reset at every element start, so when
                        // GetCompanyThemeResult ends it holds only the text read since its own
                        // start.
                        valorActual.setLength(0);
                    }

                    @Override
                    public void endMyElement(final String uri, final String localName, final String name) {
                        // Matching the local name ignores any namespace prefix on the result
                        // element.
                        if ("GetCompanyThemeResult".equals(localName)) {
                            theme.append(getCurrentValueAsString().trim());
                        }
                    }
                });
        // A returned error string or a stopped run ends with failure, and the listener is not
        // called.
        if (error != null || isStopped()) {
            return Result.failure();
        }
        // If the result element never appears, themeJson is empty and still goes on as a success.
        final String themeJson = theme.toString();
        final OnThemeListener listener;
        // The listener is copied under the lock and called outside it, so the lock is never held
        // while the main thread runs listener code.
        synchronized (ThemeWorker.class) {
            listener = sListener;
        }
        if (listener != null) {
            // The listener captured here still receives the theme even if cancel runs after this
            // point, because the post is already queued.
            new Handler(Looper.getMainLooper()).post(() -> listener.onThemeLoaded(Activity.RESULT_OK, themeJson));
        }
        // The same text is also returned as work output under KEY_THEME_JSON for anyone watching
        // the work.
        return Result.success(new Data.Builder().putString(KEY_THEME_JSON, themeJson).build());
    }
}
