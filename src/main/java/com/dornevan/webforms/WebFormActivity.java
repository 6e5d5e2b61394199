/*
 * Hosts a document form page in a WebView and links it to native device features through a
 * JavaScript bridge named Android. A subclass supplies the layout, the WebView and the policy
 * hooks, and it must call init. init configures the WebView, starts satellite-status tracking and
 * marks the activity as initialized. Calls into the page go through evaluateJavascript, with
 * string arguments quoted by JSONObject.quote. Commands that need another activity or location
 * data are handed to executors, and their results return to the page through onCommandResult.
 * Location updates are shared: one platform listener per provider serves every executor mapped to
 * that provider, and onDestroy unregisters whatever is still active.
 */
package com.dornevan.webforms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import com.google.gson.JsonObject;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.callback.OnItemBooleanListener;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.MessageBox;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.dornevan.webforms.executors.HtmlCommandExecutionCallback;
import com.dornevan.webforms.executors.HtmlCommandExecutor;
import com.dornevan.webforms.executors.HtmlCommandLocationExecutor;
import com.dornevan.webforms.fingerprint.FingerPrintManagerCallback;
import com.dornevan.webforms.html.FullSreenWebChromeClient;
import com.dornevan.webforms.html.QWebViewClient;
import com.dornevan.webforms.html.QWebViewClientCallback;
import com.dornevan.webforms.html.SimpleWebChromeClient;
import com.dornevan.webforms.javaInterface.DocsJavaInterfaceBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Abstract base for form screens. Subclasses provide the views, decide whether back presses and
 * full-screen mode apply, and supply the intents and geographic lookups declared near the end.
 */
public abstract class WebFormActivity extends DocsJavaInterfaceBase
        implements HtmlCommandExecutionCallback, QWebViewClientCallback, FingerPrintManagerCallback {

    /**
     * Milliseconds the back key must stay held after the platform reports a long press before
     * mLongClickRunnable closes the screen.
     */
    private static final int LONG_CLICK_DELAY = 4000;

    /**
     * Raised whenever the screen is left on purpose (a long back press, a child activity for a
     * command, or setCanPause). It is lowered again by resumeActivity and onActivityResult, and
     * subclasses read it.
     */
    protected boolean canDoOnPause;
    /**
     * Starts true and is changed through setIsReadyToReceive, which also overrides the bridge
     * base.
     */
    private boolean isReadyToReceive;
    private boolean isInitialized;
    private boolean hasInjectedJS;

    private final Handler mHandler;
    private final Runnable mLongClickRunnable;
    /**
     * Pending child-activity requests, one executor per command; a second request for the same
     * command replaces the first before its result arrives.
     */
    private final Map<HtmlCommandsEnum, HtmlCommandExecutor> mOnActivityResultListeners;
    /**
     * Active location executors mapped to the provider name they listen on; several executors may
     * share one provider.
     */
    private final Map<HtmlCommandLocationExecutor, String> mLocationListeningExecutors;
    /**
     * Holds only the GPS and network providers, filled in the constructor; requests for any other
     * provider name are ignored.
     */
    private final Map<String, LocationListener> mLocationListeners;
    private final GpsStatus.Listener mGpsStatusListener;
    /**
     * A set, so registering the same listener twice keeps a single entry.
     */
    private final Set<OnItemBooleanListener<Bundle>> mOnBundleListeners;

    private QWebViewClient mWebViewClient;
    private FrameLayout mFullScreenFrameLayout;
    private WebView mWebView;

    /**
     * Counts from the latest satellite-status event; both stay zero until the first event arrives.
     */
    private int mFixedSattelites;
    private int mInViewSattelites;

    /**
     * Written by the page through onDocumentCompleteDone and polled by
     * WaitForOnDocumentCompleteDone.
     */
    private boolean onDocumentComplete;

    public int getFixedSattelites() {
        return mFixedSattelites;
    }

    public int getInViewSattelites() {
        return mInViewSattelites;
    }

    /**
     * All final maps, listeners and the handler are built here, before any lifecycle callback can
     * reach them. isReadyToReceive starts true, while the other flags start false.
     */
    public WebFormActivity() {
        super();
        mFixedSattelites = 0;
        mInViewSattelites = 0;
        onDocumentComplete = false;
        canDoOnPause = false;
        isReadyToReceive = true;
        isInitialized = false;
        hasInjectedJS = false;

        mOnActivityResultListeners = new HashMap<>();
        mOnBundleListeners = new HashSet<>();
        mLocationListeningExecutors = new HashMap<>();
        mLocationListeners = new HashMap<>();

        LocationListener gpsListener = new LocationListener(this, LocationManager.GPS_PROVIDER);
        LocationListener netListener = new LocationListener(this, LocationManager.NETWORK_PROVIDER);

        mLocationListeners.put(LocationManager.GPS_PROVIDER, gpsListener);
        mLocationListeners.put(LocationManager.NETWORK_PROVIDER, netListener);

        // The no-argument Handler binds to the Looper of the constructing thread, which for an
        // activity created by the framework is the main thread.
        mHandler = new Handler();
        // Runs only if the back key is still held LONG_CLICK_DELAY after a long press, because
        // onKeyUp cancels it on release.
        mLongClickRunnable = () -> {
            canDoOnPause = true;
            finish();
        };

        // The activity's own context is not attached yet during construction, so the location
        // service comes from the application object.
        LocationManager locationManager =
                (LocationManager) QuatenusBaseApplication.get().getSystemService(Context.LOCATION_SERVICE);

        // Recounts satellites on each status event. Every reported satellite adds to the in-view
        // count, and those used in the fix also add to the fix count, so 8 reported satellites
        // with 5 used in the fix give 5 and 8. Both counts are stored and pushed to every active
        // location executor.
        mGpsStatusListener = event -> {
            int fixSatellites = 0;
            int inViewSatellites = 0;
            if (locationManager != null) {
                @SuppressLint("MissingPermission") final GpsStatus gpsstatus =
                        locationManager.getGpsStatus(null);
                if (gpsstatus != null && gpsstatus.getSatellites() != null) {
                    for (final GpsSatellite satellite : gpsstatus.getSatellites()) {
                        inViewSatellites++;
                        if (satellite.usedInFix()) {
                            fixSatellites++;
                        }
                    }
                }
            }
            mFixedSattelites = fixSatellites;
            mInViewSattelites = inViewSatellites;
            Set<HtmlCommandLocationExecutor> commands = mLocationListeningExecutors.keySet();
            for (HtmlCommandLocationExecutor command : commands) {
                command.onGPSSatellitesChange(fixSatellites,inViewSatellites);
            }
            Log.d(WebFormActivity.class.getSimpleName(), "onGpsStatusChanged : FIX"+ fixSatellites+ " INVIEW:"+ inViewSatellites);
        };

        mWebViewClient = null;
    }

    @Override
    public boolean hasInjectedJS() {
        return hasInjectedJS;
    }

    protected void setReadyToReceive() {
        isReadyToReceive = true;
    }

    protected void setCanPause() {
        canDoOnPause = true;
    }

    /**
     * Returns the application context rather than this activity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Must be called by the subclass after creation; onResume forwards to resumeActivity only
     * after this has run. The full-screen window flag is applied before the content view is set.
     * The satellite-status listener added here is removed in onDestroy.
     */
    protected void init() {
        isInitialized = true;
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView();
        setupWebView();
        LocationManager locationManager = (LocationManager) getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.addGpsStatusListener(mGpsStatusListener);
        }
        resumeActivity();
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInitialized) {
            resumeActivity();
        }
    }

    /**
     * Clears canDoOnPause; called from init and from every onResume once init has run.
     */
    protected void resumeActivity() {
        canDoOnPause = false;
    }

    /**
     * The WebView and the optional full-screen container come from the subclass; a null container
     * selects the simple chrome client in setWebViewSettings.
     */
    protected void setupWebView() {
        mWebView = getWebView();
        mFullScreenFrameLayout = getFullScreenFrameLayout();
        setWebViewSettings(mWebView);
    }

    /**
     * Enables JavaScript and DOM storage and allows file and content URLs. Pages loaded from file
     * URLs are kept from reaching other files or other origins, and media may play without a user
     * gesture.
     */
    private void setWebViewSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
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
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Kept in mWebViewClient so getWebViewClient can return it; that field is null until this
        // runs.
        mWebViewClient = new QWebViewClient(webView, this);
        webView.setWebViewClient(mWebViewClient);

        webView.setWebChromeClient(mFullScreenFrameLayout == null ?
                new SimpleWebChromeClient() : new FullSreenWebChromeClient(mFullScreenFrameLayout, this));
        // Exposes this activity to page scripts as window.Android; only methods marked
        // @JavascriptInterface, such as onDocumentCompleteDone, can be called from the page.
        webView.addJavascriptInterface(this, "Android");
        // Consuming every long click stops the WebView's default long-press handling, such as text
        // selection.
        webView.setOnLongClickListener(v -> true);
    }

    /**
     * Clearing the cache, including disk files, first makes every load fetch the page again.
     */
    protected void loadUrl(WebView webView, String url) {
        webView.clearCache(true);
        webView.loadUrl(url);
    }

    /**
     * Adds the contents of the asset code.js to the current page's head as an inline script;
     * hasInjectedJS is set after the attempt.
     */
    protected void injectJS(WebView webView) {
        try {
            InputStream inputStream = getAssets().open("code.js");

            // available() is taken as the full asset size, and the whole buffer is filled by a
            // single read call.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // Base64 output holds only letters, digits, plus, slash and equals, so it can sit
            // inside the single-quoted JavaScript literal below without escaping; window.atob
            // turns it back into the script text.
            String jsEncoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            final String js = "javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    "script.innerHTML = window.atob('" + jsEncoded + "');" +
                    "parent.appendChild(script)" +
                    "})()";

            webView.evaluateJavascript(js, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        hasInjectedJS = true;
    }

    @Override
    protected void setOnDocumentCompleteDone(boolean done) {
        onDocumentComplete = done;
    }

    @Override
    public void setIsReadyToReceive(boolean isReady) {
        isReadyToReceive = isReady;
    }

    @Override
    protected boolean getIsReadyToReceive() {
        return isReadyToReceive;
    }

    @Override
    protected QWebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    /**
     * getWebView and getFullScreenFrameLayout are read in setupWebView, and setContentView is
     * called from init just before that. isFullScreen decides both the window flag and the long
     * back-press behaviour.
     */
    @Override
    public abstract WebView getWebView();
    protected abstract FrameLayout getFullScreenFrameLayout();
    protected abstract void setContentView();
    protected abstract boolean isRecursiveInputMode();
    protected abstract boolean isFullScreen();

    /**
     * Unregisters each provider listener still used by an executor, forgets all executors and
     * removes the satellite-status listener added by init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!mLocationListeningExecutors.isEmpty()) {
            LocationManager locationManager = (LocationManager) getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                Set<String> listeners = mLocationListeners.keySet();
                for (String key : listeners) {
                    // A provider is unregistered here only while some executor still maps to it;
                    // providers already released by stopLocationUpdates are skipped.
                    if (mLocationListeningExecutors.containsValue(key)) {
                        locationManager.removeUpdates(mLocationListeners.get(key));
                    }
                }
            }
        }
        mLocationListeningExecutors.clear();
        LocationManager locationManager = (LocationManager) getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.removeGpsStatusListener(mGpsStatusListener);
        }
    }

    /**
     * Steps back through the WebView history first. Only when no history is left does the subclass
     * decide, through canDoOnBackPressed, whether the activity closes; without a WebView the
     * default back handling applies directly.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (mWebView != null) {
                if (canDoOnBackPressed()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    protected abstract boolean canDoOnBackPressed();

    /**
     * A long-press back event schedules mLongClickRunnable after LONG_CLICK_DELAY, so the screen
     * closes if the key is held about four more seconds. Clearing the handler first keeps only one
     * close pending, and any key release in onKeyUp cancels it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isLongPress()) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(mLongClickRunnable, LONG_CLICK_DELAY);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        mHandler.removeCallbacksAndMessages(null);
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Outside full-screen mode a long back press closes the screen at once. In full-screen mode
     * only the delayed runnable scheduled by onKeyDown can close it.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFullScreen()) {
            canDoOnPause = true;
            finish();
            return true;
        } else {
            return super.onKeyLongPress(keyCode, event);
        }
    }

    /**
     * A null JSON result sends nothing to the page; otherwise it is forwarded in its string form.
     */
    @Override
    public void onCommandResult(String controlId, HtmlCommandsEnum command, JSONObject result) {
        if (result != null) {
            onCommandResult(controlId, command, result.toString());
        }
    }

    /**
     * Calls the page function onCommandResult with three quoted JavaScript strings, so quotes or
     * line breaks in the values cannot break the expression. For control f1, a command whose id is
     * 7 and the result {"a":1}, the page receives onCommandResult("f1","7","{\"a\":1}"). A null
     * result is dropped.
     */
    @Override
    public void onCommandResult(String controlId, HtmlCommandsEnum command, String result) {
        if (result != null) {
            mWebView.evaluateJavascript("onCommandResult(" + JSONObject.quote(controlId) + ","
                    + JSONObject.quote(String.valueOf(command.id())) + ","
                    + JSONObject.quote(result) + ")", null);
        }
    }

    /**
     * Polls onDocumentComplete every DELAY ms on the thread that created it. It counts the latch
     * down once the flag is set or after TRIES checks, so a page that never reports completion
     * releases waiters after 30 × 500 ms = 15 s.
     */
    private static class WaitForOnDocumentCompleteDone implements Runnable {

        private static final int DELAY = 500;
        private static final int TRIES = 30;

        private final WebFormActivity activity;

        private final Handler handler;

        private final CountDownLatch latch;
        private int count;

        WaitForOnDocumentCompleteDone(WebFormActivity activity, CountDownLatch latch) {
            this.activity = activity;
            this.latch = latch;
            this.handler = new Handler();
            this.count = 0;
            // Scheduling in the constructor starts polling as soon as the object is built, so
            // callers only need to create it.
            handler.postDelayed(this, DELAY);
        }

        @Override
        public void run() {
            count++;
            if (activity.onDocumentComplete || count >= TRIES) {
                latch.countDown();
            } else {
                handler.postDelayed(this, DELAY);
            }
        }
    }

    /**
     * Asks the page's onDocumentComplete function whether it is finished. Any answer other than
     * the wait token, including null, counts the latch down at once. The wait token clears the
     * flag and hands the latch to a poller that waits for onDocumentCompleteDone. If
     * evaluateJavascript throws, the exception is logged.
     */
    public void onDocumentComplete(CountDownLatch countDownLatch) {
        try {
            mWebView.evaluateJavascript("javascript:onDocumentComplete()", value -> {
                // evaluateJavascript returns a JSON-encoded value, so a string result arrives
                // quoted. The quoted token "onDocumentCompleteWait" is 24 characters, over the
                // limit of 22, so its outer quotes are cut, escaped backslashes and quotes are
                // restored and spaces are removed. That leaves the bare 22-character word for the
                // comparison below.
                if (value != null && value.length() > 22) {
                    value = value.substring(1, value.length() - 1);
                    value = value.replace("\\\\", "\\").replace("\\\"", "\"");
                    value = value.replaceAll(" ", "");
                }
                if ("onDocumentCompleteWait".equalsIgnoreCase(value)) {
                    // Cleared before polling starts, so a flag left set by an earlier document
                    // cannot end the wait at once.
                    onDocumentComplete = false;
                    new WaitForOnDocumentCompleteDone(WebFormActivity.this, countDownLatch); //liberar latch
                } else {
                    countDownLatch.countDown();
                }
            });
        } catch (Exception e) {
            LogUtils.printException(e);
        }
    }

    /**
     * Called by page scripts through the Android bridge; WebView runs such calls on a background
     * thread, not on the main thread.
     */
    @JavascriptInterface
    @Override
    public void onDocumentCompleteDone(){
        onDocumentComplete = true;
    }

    /**
     * Stores the executor under its command and uses the command id as the request code, so
     * onActivityResult can route the result back. canDoOnPause is raised, and the application
     * ignores the last user interaction until a result arrives.
     */
    @Override
    public void startActivityForResult(HtmlCommandsEnum command, HtmlCommandExecutor executor, Intent intent) {
        mOnActivityResultListeners.put(command, executor);
        canDoOnPause = true;
        startActivityForResult(intent, command.id());
        QuatenusBaseApplication.get().setIgnoreLastUserInteraction(true);
    }

    /**
     * Reverses the flags set by startActivityForResult, then hands the result to the executor
     * whose command id equals requestCode and drops that executor. Results with unknown request
     * codes are only passed to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QuatenusBaseApplication.get().setIgnoreLastUserInteraction(false);
        canDoOnPause = false;

        Set<HtmlCommandsEnum> commands = mOnActivityResultListeners.keySet();
        for (HtmlCommandsEnum command : commands) {
            if (requestCode == command.id()) {
                mOnActivityResultListeners.get(command).onActivityResultForCommand(resultCode, data);
                mOnActivityResultListeners.remove(command);
                // Stopping right after the removal avoids continuing to iterate a key set that has
                // just changed.
                break;
            }
        }
    }

    /**
     * Returns false only when no LocationManager is available. A disabled provider shows a warning
     * dialog and an unknown provider does nothing, and both still return true. A provider's
     * platform listener is registered only when its first executor arrives, so minTime and
     * minDistance from later executors on that provider have no effect until all of them have
     * stopped.
     */
    @Override
    public boolean requestLocationUpdates(HtmlCommandLocationExecutor command, String provider, long minTime, float minDistance) {
        boolean success = true;
        LocationManager locationManager = (LocationManager)
                getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (locationManager.isProviderEnabled(provider)) {
                if (mLocationListeners.containsKey(provider)) {
                    // Read before the put below, because after the put the provider would always
                    // be found.
                    boolean isEnabled = mLocationListeningExecutors.containsValue(provider);
                    mLocationListeningExecutors.put(command, provider);
                    if (!isEnabled) {
                        //noinspection ResourceType
                        locationManager.requestLocationUpdates(provider, minTime, minDistance, mLocationListeners.get(provider));
                    }
                }
            } else {
                MessageBox.msgBoxOk(this,
                        getString(R.string.GPS),
                        getString(R.string.gps_disabled_warning),
                        null);
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Removes at most one executor whose tag equals tag and unregisters the provider's listener
     * once no other executor uses it. For example, with two GPS executors, stopping one keeps
     * updates running and stopping the second removes them. Returns true whether or not a match
     * was found.
     */
    @Override
    public boolean stopLocationUpdates(String tag) {
        LocationManager locationManager = (LocationManager)
                getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            String provider = null;
            HtmlCommandLocationExecutor found = null;
            Set<HtmlCommandLocationExecutor> commands = mLocationListeningExecutors.keySet();
            for (HtmlCommandLocationExecutor command : commands) {
                if (command.getTag().equals(tag)) {
                    found = command;
                    provider = mLocationListeningExecutors.get(command);
                    break;
                }
            }
            if (found != null && provider != null) {
                mLocationListeningExecutors.remove(found);
                if (!mLocationListeningExecutors.containsValue(provider)) {
                    locationManager.removeUpdates(mLocationListeners.get(provider));
                }
            }
        }
        return true;
    }

    /**
     * Passes a fix on to every executor mapped to the provider that produced it.
     */
    public void onLocationChanged(String provider, Location location) {
        for (Map.Entry<HtmlCommandLocationExecutor, String> entry : mLocationListeningExecutors.entrySet()) {
            HtmlCommandLocationExecutor command = entry.getKey();
            String commandLocationListenerProvider = entry.getValue();
            if (commandLocationListenerProvider.equals(provider)) {
                command.onLocationChanged(provider, location);
            }
        }
    }

    /**
     * Routes enable and disable events the same way, matched by provider name.
     */
    public void onLocationProviderStatusChanged(String provider, boolean isEnabled) {
        for (Map.Entry<HtmlCommandLocationExecutor, String> entry : mLocationListeningExecutors.entrySet()) {
            HtmlCommandLocationExecutor command = entry.getKey();
            String commandLocationListenerProvider = entry.getValue();
            if (commandLocationListenerProvider.equals(provider)) {
                command.onLocationProviderStatusChanged(provider, isEnabled);
            }
        }
    }

    /**
     * In view-only mode the page is not called and callback is never invoked; the same holds for
     * verifyTemplateErrors and verifyTemplateDuplicates.
     */
    protected void canFinalizeDocument(ValueCallback<String> callback) {
        if (!isViewOnly()) {
            mWebView.evaluateJavascript("canFinalizeDocument();", callback);
        }
    }

    /**
     * pageState is quoted, so the page's restoreState receives it as a string, not as an object
     * literal.
     */
    public void restorePageState(String pageState, ValueCallback<String> callback) {
        String template = "restoreState(%s);";
        String jsExp = String.format(template, JSONObject.quote(pageState));
        mWebView.evaluateJavascript(jsExp, callback);
    }

    public void verifyTemplateErrors(ValueCallback<String> callback) {
        if (!isViewOnly()) {
            mWebView.evaluateJavascript("verifyTemplateErrors();", callback);
        }
    }

    public void verifyTemplateDuplicates(ValueCallback<String> callback) {
        if (!isViewOnly()) {
            mWebView.evaluateJavascript("verifyTemplateDuplicates();", callback);
        }
    }

    public void getVirtualDocsJson(ValueCallback<String> callback) {
        mWebView.evaluateJavascript("getVirtualDocs();", callback);
    }

    public void getDocLinksJson(ValueCallback<String> callback) {
        mWebView.evaluateJavascript("getDocumentLinks();", callback);
    }

    public void getDocumentPaymentOrderJson(ValueCallback<String> callback) {
        mWebView.evaluateJavascript("getDocumentPaymentOrder();", callback);
    }

    /**
     * Unlike restorePageState, updatedData is inserted unquoted, so copyDocumentDataFinish
     * receives an object. When the page answers true in any letter case, the full pageState is
     * restored without a callback; any other answer leaves the page as it is.
     */
    public void onDocumentDataCopyFinish(JsonObject pageState,final JsonObject updatedData) {
        String template = "copyDocumentDataFinish(%s);";
        String jsExp = String.format(template, updatedData.toString());
        mWebView.evaluateJavascript(jsExp, value -> {
            if (!TextUtils.isEmpty(value) && value.toLowerCase().equals("true")) {
                restorePageState(pageState.toString(), null);
            }
        });
    }

    /**
     * Same as restorePageState, but calls restoreSingleState with the quoted state.
     */
    @Override
    public void restoreSinglePageState(String pageState, ValueCallback<String> callback) {
        String template = "restoreSingleState(%s);";
        String jsExp = String.format(template, JSONObject.quote(pageState));
        mWebView.evaluateJavascript(jsExp, callback);
    }

    public void beforeDocumentSave(ValueCallback<String> callback) {
        mWebView.evaluateJavascript("beforeDocumentSave();", callback);
    }

    public interface PageStateListener {
        void onPageStateLoaded(String state);
    }

    /**
     * The method reference adapts ValueCallback to PageStateListener; the state arrives in the
     * JSON-encoded form that evaluateJavascript returns.
     */
    protected void getPageState(PageStateListener callback) {
        mWebView.evaluateJavascript("getState();", callback::onPageStateLoaded);
    }

    public abstract Intent getRE2020ActivityIntent();

    public abstract Intent getDocsSearchActivityIntent();

    public abstract Intent getNewDocActivityIntent();

    public abstract Pair<String, JSONObject> getBoundingBoxFromFlavor(String docInfoJSON);

    public abstract Pair<String, String> getResidenceAreasFromFlavor(double lat, double lon, String template);

    @Override
    public WebFormActivity getActivity() {
        return this;
    }

    /**
     * Forwards platform location callbacks to the activity and tags each fix with the provider
     * this listener was created for. Enable and disable events use the provider name passed by the
     * platform, and status changes are ignored.
     */
    private class LocationListener implements android.location.LocationListener {
        private final String mProvider;
        private final WebFormActivity mActivity;

        LocationListener(WebFormActivity activity, String provider) {
            mProvider = provider;
            mActivity = activity;
        }

        @Override
        public void onLocationChanged(Location location) {
            mActivity.onLocationChanged(mProvider, location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            mActivity.onLocationProviderStatusChanged(provider, true);
        }

        @Override
        public void onProviderDisabled(String provider) {
            mActivity.onLocationProviderStatusChanged(provider, false);
        }
    }

    /**
     * Public final entry point, so code outside the activity can deliver an intent through the
     * protected onNewIntent.
     */
    public final void onNewIntentPublic(Intent intent) {
        onNewIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Adds the listener to mOnBundleListeners; a listener already present is not added twice.
     */
    @Override
    public void registerBundleReceiver(OnItemBooleanListener<Bundle> listener) {
        mOnBundleListeners.add(listener);
    }

    @Override
    public void unregisterBundleReceiver(OnItemBooleanListener<Bundle> listener) {
        mOnBundleListeners.remove(listener);
    }
}
