/*
 * Sets up process-wide background work when the application starts: broadcast receivers, a network
 * callback, a preferences content observer, an idle-logout timer and a watcher on the count of
 * scheduling executions. Two runnables run on handlers from HandlerProvider. SchedulingVerifier
 * queries pending scheduling executions each time the live count changes, then reposts itself for
 * the next due time. AutoLogoutHandler checks idle time against the configured limit and, once it
 * is exceeded, saves any open document and starts the closing activity. User interaction and a
 * changed delay preference both restart that timer, and onUpdate migrates preferences by the
 * previous version code.
 */
package com.dornevan.mydocs.collector;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.deamons.HandlerProvider;
import com.dornevan.eventsqueuer.EQApplication;
import com.dornevan.firebase.messaging.FirebaseConnectionWorker;
import com.dornevan.managers.ImageManager;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecutionAndSchedule;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.database.room.repository.SchedulesExecutionsRepository;
import com.dornevan.mydocs.collector.login.LoginUtils;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.print.printserver.SendToPrintWorker;
import com.dornevan.mydocs.collector.ui.activity.CloseMyDocsAffinityActivity;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.dornevan.mydocs.collector.ui.dialog.DocSchedulingDialog;
import com.dornevan.preferences.PreferenceConstants;
import com.dornevan.receivers.ClearFromRecentsReceiver;
import com.dornevan.servicefactory.ContextInstantiator;
import com.dornevan.servicefactory.IInstantiator;
import com.dornevan.servicefactory.Instantiator;
import com.dornevan.servicefactory.ServiceFactory;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.LogUtils;
import com.ralrivik.workers.QOSDMessageOperationAsyncWorker;

import java.util.List;
import java.util.Set;

public abstract class DocsApplication extends EQApplication {
    /**
     * This field is replaced by each followSchedulingExecutions call and is used by
     * updateSchedulings to restart the checks.
     */
    private SchedulingVerifier schedulingVerifier;

    /**
     * Each run either notifies about pending executions or asks the main activity to reload them,
     * then reposts itself for the next due epoch. Besides that repost, it only runs through start,
     * which updateSchedulings calls on every count change.
     */
    private static class SchedulingVerifier implements Runnable{
        private final SchedulesExecutionsRepository schedulingExecutionsRepository;
        private final Handler handler;
        private Long nextSchedulingEpoch;

        private SchedulingVerifier(Context context) {
            // The repository is built from the application context, so it is not tied to the
            // lifetime of any activity.
            this.schedulingExecutionsRepository = SchedulesExecutionsRepository.get(context.getApplicationContext());
            this.nextSchedulingEpoch = null;
            this.handler = HandlerProvider.get().getHandler(this.getClass());
        }

        private void start(){
            // The runnable is posted rather than called, so run executes on the handler's thread
            // and not on the caller's.
            handler.post(this);
        }

        private void stop(){
            // A null token removes every callback and message on this handler, including a delayed
            // re-check posted at the end of run.
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            MainDocsActivity activity = getMainActivity();
            // Joins the ids of doc types that are valid and have write permission; for example,
            // ids 3 and 7 give "3,7".
            String idsAllowed = ArrayUtils.join(",", ArrayUtils.toIntArray(Repositories.getDocTypesRepository().getValidWithWritePermissionsIds()));
            // Dismissed ids can only be read from a main activity, so they are null when none is
            // found.
            String idsDismissed = activity != null ? activity.getDocSchedulingExecutionsShowed() : null;
            List<DocSchedulingExecutionAndSchedule> pending = this.schedulingExecutionsRepository.getPending(idsAllowed, idsDismissed);
            if(pending != null && !pending.isEmpty()){
                Set<Activity> resumedActivities = QuatenusBaseApplication.get().getResumedActivities();
                // Notifies with the pending count when there is no main activity, when it is
                // destroyed, or when it is not among the resumed activities.
                if(activity == null || activity.isActivityDestroyed() || resumedActivities == null || !resumedActivities.contains(activity)) {
                    DocSchedulingDialog.notifyPendingSchedules(pending.size());
                }else {
                    // run executes on the handler thread, so the reload is handed to the
                    // activity's UI thread.
                    activity.runOnUiThread(activity::reloadPendingSchedules);
                }
            }


            // Check again when the next scheduling execution is due
            nextSchedulingEpoch = this.schedulingExecutionsRepository.getNextSchedulingExecutionEpoch();
            // The check is reposted only for a future epoch, with the delay measured from a second
            // clock read; for example, an epoch 60000 ms ahead posts roughly 60000 ms. A null or
            // past epoch posts nothing, and the next run then comes from a count change.
            if(nextSchedulingEpoch != null && System.currentTimeMillis() < nextSchedulingEpoch)
                this.handler.postDelayed(this, nextSchedulingEpoch - System.currentTimeMillis());
        }

        @Nullable
        private MainDocsActivity getMainActivity(){
            MainDocsActivity mainActivity = null;
            Set<Activity> resumedActivities = QuatenusBaseApplication.get().getResumedActivities();
            if(!resumedActivities.isEmpty()) {
                Activity candidate = resumedActivities.iterator().next();
                if(candidate instanceof MainDocsActivity)
                    mainActivity = (MainDocsActivity) candidate;
            }
            if(mainActivity == null){
                Set<Activity> createdActivities = QuatenusBaseApplication.get().getCreatedActivities();
                if(createdActivities != null && !createdActivities.isEmpty()) {
                    for (Activity candidate : createdActivities) {
                        if(candidate instanceof MainDocsActivity) {
                            mainActivity = (MainDocsActivity) candidate;
                            break;
                        }
                    }
                }
            }
            return mainActivity;
        }

    }


    /**
     * Polls idle time using the configured auto-logout delay as the poll interval. Each run stops
     * without reposting when no user is logged in, when the preference is 0 or less, or once it
     * has logged out.
     */
    private static class AutoLogoutHandler implements Runnable{
        /**
         * This value is read from preferences in start, and PreferencesObserver compares it with
         * the stored value to detect a changed setting.
         */
        private long currentDelayMillis;
        private final Handler handler;
        private final DocsApplication application;

        AutoLogoutHandler(DocsApplication application){
            this.application = application;
            this.handler = HandlerProvider.get().getHandler(this.getClass());
            this.currentDelayMillis = 0;
        }

        @Override
        public void run() {
            DocsApplicationPreferences preferences = DocsApplicationPreferences.get();
            if(preferences.getAppPreferences().isLoginSuccessfully()) {
                long autoLogoutMillis = preferences.getAutoLogoutMillis();
                if (autoLogoutMillis > 0) {
                    // Despite its name, this is the elapsed time since the last interaction; for
                    // example, with a limit of 300000 ms and 320000 ms elapsed, the logout branch
                    // runs.
                    long lastUserInteraction = System.currentTimeMillis() - application.getLastUserInteractionMillis();
                    if (lastUserInteraction > autoLogoutMillis) {
                        // Resumed activities are searched first so the visible editor is the one
                        // saved, and created activities are only scanned when none of them is a
                        // NewDocActivity.
                        if (!saveCurrentDocument(application.getResumedActivities())) {
                            saveCurrentDocument(application.getCreatedActivities());
                        }

                        // The preferences file is backed up under the current user name before the
                        // closing activity starts.
                        LoginUtils.backupPreferencesFile(application, DocsApplicationPreferences.get().getAppPreferences().getUserName());
                        Intent intent = new Intent(application, CloseMyDocsAffinityActivity.class);
                        // The activity is started from the application rather than from an
                        // activity, which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(intent);
                        // Nothing is reposted here, so the timer stays idle until start is called
                        // again by an interaction or a changed delay.
                        log("run -- last user interation -- " + lastUserInteraction + " not valid -- LOGOUT -- stop delay");
                    } else {
                        // The full configured delay is reposted, not the time remaining, so logout
                        // happens at the first check after the limit has passed.
                        handler.postDelayed(this, currentDelayMillis);
                        log("run -- last user interation -- " + lastUserInteraction + " valid -- delay again -- " + currentDelayMillis);
                    }
                } else {
                    log("run -- preference is disabled -- stop delay");
                }
            }else{
                log("run -- none user logged in -- stop delay");
            }
        }

        /**
         * Triggers an asynchronous save on the first NewDocActivity found and returns true, or
         * returns false for an empty set or one with no editor.
         */
        private boolean saveCurrentDocument(Set<Activity> activities){
            if(!activities.isEmpty()){
                for(final Activity activity : activities) {
                    if (activity instanceof NewDocActivity){
                        NewDocActivity newDocActivity = (NewDocActivity)activity;
                        newDocActivity.saveDocumentStateFromOutsideAsync();
                        log("run -- save current document");
                        return true;
                    }
                }
            }
            return false;
        }

        public void start() {
            if(DocsApplicationPreferences.get().getAppPreferences().isLoginSuccessfully()) {
                this.currentDelayMillis = DocsApplicationPreferences.get().getAutoLogoutMillis();
                // Pending runs are cleared before any repost, so repeated calls from each user
                // interaction leave at most the one timer posted here. A delay of 0 or less also
                // cancels a timer that was already running.
                this.handler.removeCallbacksAndMessages(null);
                if (this.currentDelayMillis > 0) {
                    handler.postDelayed(this, this.currentDelayMillis);
                    log("start with delay " + this.currentDelayMillis);
                } else {
                    log("start -- preference is disabled");
                }
            }else {
                log("start -- none user logged in");
            }
        }

        /**
         * The method body is empty, so the messages built by callers are dropped.
         */
        private static void log(String message){
        }
    }

    private static class PreferencesObserver extends ContentObserver{
        private final DocsApplication application;
        PreferencesObserver(DocsApplication application){
            // new Handler() binds to the Looper of the thread that constructs the application, and
            // onChange is delivered there.
            super(new Handler());
            this.application = application;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Only changes whose URI path has a "read" segment are handled, and all others are
            // ignored.
            if(uri.getPathSegments().contains("read")){
                DocsApplicationPreferences preferences = DocsApplicationPreferences.get();
                if(preferences.getAppPreferences().isLoginSuccessfully()) {
                    // The timer is restarted only when the stored delay differs from the one in
                    // use, so an unrelated preference write does not reset the idle countdown.
                    if (this.application.mAutoLogoutHandler.currentDelayMillis != preferences.getAutoLogoutMillis())
                        this.application.mAutoLogoutHandler.start();
                }
            }
        }
    }

    /**
     * This instance is the one returned by getTagQuatenusObserver.
     */
    private DocsQuatenusObserver mDocsQuatenusObserver = new DocsQuatenusObserver();
    private AutoLogoutHandler mAutoLogoutHandler;
    private PreferencesObserver mPreferencesObserver;
    /**
     * The helpers are built in the constructor, before onCreate, so the timer start and the
     * observer registration there have them ready.
     */
    public DocsApplication(){
        super();
        this.mAutoLogoutHandler = new AutoLogoutHandler(this);
        this.mPreferencesObserver = new PreferencesObserver(this);
    }

    @Override
    protected IInstantiator getApplicationMetaPropertiesService() {
        return new Instantiator<>(DocsQuatenusObserver.class);
    }

    @Override
    protected IInstantiator getContextApplicationMetaPropertiesService() {
        return new ContextInstantiator<>(DocsQuatenusObserver.class);
    }

    /**
     * Each block runs for any update from below its threshold, in order; for example, updating
     * from 1000 runs all three.
     */
    @Override
    protected void onUpdate(long oldVersionCode, long newVersionCode) {
        if(oldVersionCode < 1034){
            // An existing user name is taken to mean a login that has already succeeded.
            if(!TextUtils.isEmpty(DocsApplicationPreferences.get(this).getAppPreferences().getUserName()))
                DocsApplicationPreferences.get(this).getAppPreferences().setLoginSuccessfully(true).save();
        }
        if(oldVersionCode < 10114){
            int filterDocTypeId = DocsApplicationPreferences.get(this).getFilterDocTypeId();
            // A single positive filter id is copied into the multi-id string, so 5 becomes "5",
            // and a value of 0 or less is skipped.
            if(filterDocTypeId > 0)
                DocsApplicationPreferences.get(this).setFilterDocTypeIds(String.valueOf(filterDocTypeId)).save();
        }
        if(oldVersionCode < 10134){
            // The delay is reset to 0, which start treats as disabled, and the default permissions
            // are set off the calling thread.
            DocsApplicationPreferences.get(this).setAutoLogoutMillis(0L).save();
            BaseAsyncTask.execSimple(null, voids -> {
                Repositories.getDocTypesRepository().setDefaultPermissions();
                return null;
            }, null);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after super.attachBaseContext, once the base context is in place.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DocsQuatenusObserver.registerApplicationContext(this);

        // Instantiates the application preferences singleton
         DocsApplicationPreferences.get(getApplicationContext());

        // Registers ImageManager with the service factory so that it is built through a context
        // instantiator.
        ServiceFactory.getInstance().addService(ImageManager.class, new ContextInstantiator<>(ImageManager.class));
        this.registerReceiver(new ClearFromRecentsReceiver(), new IntentFilter("com.sinfic.quatenus.qmxlauncher.LOGIN_CHANGED_ACTION"));
        this.initIfPermissions();
        this.registerNetworkObserver();
        QOSDMessageOperationAsyncWorker.start();
        // The preferences singleton was created just above, before this call, and start reads it
        // through get() with no context.
        this.mAutoLogoutHandler.start();
        // notifyForDescendants is true so that changes to child URIs, such as ones with a "read"
        // segment, reach PreferencesObserver.
        this.getContentResolver().registerContentObserver(PreferenceConstants.URI.getApplicationPreferencesUri(this.getApplicationContext()), true, this.mPreferencesObserver);

        followSchedulingExecutions();
    }

    /**
     * Observed with observeForever because an Application has no lifecycle owner, so the observer
     * must be removed by hand before this field is replaced.
     */
    private LiveData<Long> allExecutions;
    /**
     * The method reference is kept in a field so that removeObserver later receives the same
     * object that was attached.
     */
    private final Observer<Long> allExecutionsObserver = this::updateSchedulings;

    /**
     * Binds the due-schedule watcher to the database of the user logged in now (each user has his
     * own): at start, and again when the home screen opens after a login. The verifier is created
     * before the count observer is attached, because the observer may fire at once with the
     * current value.
     */
    public void followSchedulingExecutions() {
        if (this.allExecutions != null) {
            // Detaches from the previous live count so that the earlier database no longer
            // triggers checks.
            this.allExecutions.removeObserver(this.allExecutionsObserver);
        }
        this.schedulingVerifier = new SchedulingVerifier(getApplicationContext());
        this.allExecutions = Repositories.getSchedulesExecutionsRepository(getApplicationContext()).getAllCountLive();
        this.allExecutions.observeForever(this.allExecutionsObserver);
    }

    /**
     * Any count change restarts the verifier, which drops the delayed re-check and runs a fresh
     * one at once; the log tag uses the DocsBaseApplication class name.
     */
    private void updateSchedulings(Long executionsCount){
       LogUtils.d(DocsBaseApplication.class.getSimpleName(), "schedulingExecutions changed: "+executionsCount);
        if(this.schedulingVerifier != null){
            this.schedulingVerifier.stop();
            this.schedulingVerifier.start();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every interaction restarts the auto-logout countdown at the full configured delay.
        this.mAutoLogoutHandler.start();
    }



    public DocsQuatenusObserver getTagQuatenusObserver() {
        return this.mDocsQuatenusObserver;
    }

    /**
     * Starts the Firebase connection worker and sets the crash keys now if READ_PHONE_STATE is
     * granted. Otherwise it waits for a "permissionADD" broadcast whose int extra, keyed by the
     * permission name, holds the grant result.
     */
    private void initIfPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            FirebaseConnectionWorker.start(getApplicationContext());
            FirebaseCrashlytics.getInstance().setCustomKey("IMEI", DeviceUtils.getDeviceIMEI(this));
            FirebaseCrashlytics.getInstance().setCustomKey("AndroidID", DeviceUtils.getAndroidID(this));
        }else{
            // Waits for the permission to be granted
            this.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(intent.getAction() != null && intent.getAction().equals("permissionADD")){
                        if(intent.getExtras() != null
                                && intent.getExtras().getInt(Manifest.permission.READ_PHONE_STATE, -1) == PackageManager.PERMISSION_GRANTED){
                            // The receiver unregisters itself before doing the work, so the setup
                            // runs once per grant broadcast.
                            context.unregisterReceiver(this);
                            FirebaseConnectionWorker.start(context);
                            FirebaseCrashlytics.getInstance().setCustomKey("IMEI", DeviceUtils.getDeviceIMEI(context));
                            FirebaseCrashlytics.getInstance().setCustomKey("AndroidID", DeviceUtils.getAndroidID(context));
                        }
                    }
                }
            }, new IntentFilter("permissionADD"));
        }
    }

    private void registerNetworkObserver(){
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callback is only registered on API 21 and above, and older devices get no network
        // observer.
        if(Build.VERSION.SDK_INT >= 21) {
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            connectivityManager.registerNetworkCallback(networkRequest, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    // Sends pending documents when connected to the print server's wifi
                    if (DocsApplicationPreferences.get().isAutoSendToPrintServer() && DocsApplicationPreferences.get().usePrintServer()) {

                        String ssidPrintServer = DocsApplicationPreferences.get().getPrintServerSSID();
                        if (!TextUtils.isEmpty(ssidPrintServer)) {
                            WifiManager wifiManager = (WifiManager) QuatenusBaseApplication.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            if (wifiManager != null) {
                                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                // getSSID usually returns the name in quotes, so contains is used
                                // rather than equals; for example, "\"PrintNet\"" contains
                                // PrintNet.
                                if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID()) && wifiInfo.getSSID().contains(ssidPrintServer)) {
                                    SendToPrintWorker.start();
                                }
                            }
                        }
                    }
                }

                // Losing a network triggers nothing.
                @Override
                public void onLost(@NonNull Network network) {

                }
            });
        }
    }


}
