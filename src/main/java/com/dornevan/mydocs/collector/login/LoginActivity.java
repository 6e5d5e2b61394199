/*
 * Login screen that adds offline sign-in, per-user preference restore and company/device
 * resolution on top of BaseLoginActivity. When the intent extras hold valid external data, the
 * screen prefills from them and submits at once. With no network, the background login first tries
 * a stored credential. Otherwise it runs the base login, then restores the user's saved
 * preferences, settles the company id and display name, and clears the cached ticket and unpacked
 * forms. onLoginSuccess either moves on directly or registers the device first, and the next
 * screen is chosen on a background task.
 */
package com.dornevan.mydocs.collector.login;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;

import com.dornevan.IApplicationMetaProperties;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.dal.Device;
import com.dornevan.dal.QuatenusADData;
import com.dornevan.dal.QuatenusUser;
import com.dornevan.dal.QuatenusUserPreferences;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.firebase.messaging.FirebaseConnectionWorker;
import com.dornevan.mydocs.collector.DocsBaseApplication;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.LocationUtilsForFlavor;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.contract.OffLineLogin;
import com.dornevan.mydocs.collector.database.helper.OffLineLoginsHelper;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.register.RegisterDeviceCompaniesLoaderAsyncTask;
import com.dornevan.mydocs.collector.register.RegisterDeviceListener;
import com.dornevan.mydocs.collector.ui.activity.DocsUpdateActivity;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.servicefactory.ServiceFactory;
import com.dornevan.ticket.loaders.QuatenusCompanyTicketLoader;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.MessageBox;
import com.dornevan.utils.NetworkUtils;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;
import com.dornevan.web.loaders.QuatenusUserTicketLoader;
import com.bravaren.activity.BaseLoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseLoginActivity {
    public static final int INJECTED_COMPANY_ID_IGNORE = -1;
    /**
     * Set only when the launching intent's extras parse into valid data; null otherwise.
     */
    private QuatenusADData externalQuatenusADData = null;
    /**
     * Device settled during background login; onLoginSuccess reads its id to decide whether
     * registration is needed.
     */
    private Device device = null;
    /**
     * Set when the offline credential matched; it lets onLoginSuccess skip registration.
     */
    private boolean isOffLineLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Bundle savedLocalIntentExtras=  getIntent().getExtras();

        // The extras are parsed before super.onCreate, so the external data is already set if the
        // base class reads the getInitial* overrides during its setup.
        if (savedLocalIntentExtras != null) {
            QuatenusADData loadedData = new QuatenusADData(savedLocalIntentExtras);

            if (loadedData.isValid()) {
                this.externalQuatenusADData = loadedData;
            }
        }

        super.onCreate(savedInstanceState);
        // The global message flag stays off while this screen exists; onDestroy turns it back on.
        ServiceFactory.getInstance().getService(IApplicationMetaProperties.class).setGlobalMessage(false);

        if (this.externalQuatenusADData != null) {
            // With valid external data, the login is submitted at once by passing the submit
            // button to the base click handler.
            LoginActivity.super.onClick(findViewById(R.id.activity_base_login_submit_button));
        }
    }

    @Override
    protected void onDestroy() {
            AsyncTaskUtils.cancel(true, this.task);
            ServiceFactory.getInstance().getService(IApplicationMetaProperties.class).setGlobalMessage(true);

            super.onDestroy();
    }

    @Override
    protected String getInitialUserLogin() {
        String retVal = null;

        // The external login is used only when the toolbar is hidden. Otherwise the stored user
        // name is returned.
        if (!this.mShowToolbar && this.externalQuatenusADData != null) {
            retVal = this.externalQuatenusADData.getUserLogin();
        } else {
            retVal = AppPrefs.get().getUserName();
        }

        return retVal;
    }

    @Override
    protected String getInitialUserPassword() {
        String retVal = null;

        // A password is supplied only from external data with the toolbar hidden; in every other
        // case the result is null.
        if (!this.mShowToolbar && this.externalQuatenusADData != null) {
            retVal = this.externalQuatenusADData.getUserPassword();

        }

        return retVal;
    }

    @Override
    protected String getInitialServer() {
        String retVal = null;

        // With the toolbar shown, the stored URL is used. Without it, the external data supplies
        // the server, falling back to the first entry of the flavour's server list.
        if (this.mShowToolbar) {
            retVal = AppPrefs.get().getUrl();
        } else {
            retVal = this.externalQuatenusADData == null ? LocationUtilsForFlavor.getServerUrlList(this).get(0) : this.externalQuatenusADData.getServer();
        }

        return retVal;
    }

    @Override
    protected List<String> getServerList() {
        return LocationUtilsForFlavor.getServerUrlList(this);
    }

    @Override
    protected Pair<OnWebServiceResultError, QuatenusUserPreferences> doLoginInBackground(BaseLoginActivity.BaseLoginAsyncTask task, String userName, String password, String serverUrl) {
        Pair<OnWebServiceResultError, QuatenusUserPreferences> pair = null;
        Context context = QuatenusBaseApplication.get().getApplicationContext();

        // Without network, a stored credential for this user name is tried first. Only the first
        // list entry is checked, and a mismatch or an empty list falls through to the normal login
        // below.
        if (!NetworkUtils.isOnline(context)) {
            List<OffLineLogin> list = OffLineLoginsHelper.get(userName);

            if (!list.isEmpty()) {
                OffLineLogin last = list.get(0);

                if (last.match(password)) {
                    // On a match, the user's saved preference file is swapped in and saved, and
                    // the company ticket and this user's unpacked forms folder are removed, as on
                    // the online path.
                    LoginUtils.restorePreferencesFile(context, last.getUsername());
                    DocsApplicationPreferences.get().save();
                    new QuatenusCompanyTicketLoader().deleteTicket(DocsBaseApplication.get().getApplicationContext());
                    File f = new File(QDocumentType.getUncompressedFormsPath(DocsApplicationPreferences.get().getAppPreferences().getUserId()));
                    FileUtils.deleteDir(f);
                    pair = new Pair<OnWebServiceResultError, QuatenusUserPreferences>(new OnWebServiceResultError(), new QuatenusUserPreferences());
                    this.isOffLineLogin = true;
                    return pair;
                }
            }
        }

        pair = super.doLoginInBackground(task, userName, password, serverUrl);

        // The post-login steps run only when the base login returned a successful result together
        // with preferences.
        if (pair != null && pair.first != null && pair.first.isSuccess() && pair.second != null) {
            ApplicationPreferences applicationPreferences = ApplicationPreferences.getInstance();
            // Restoring swaps in this user's saved preference file, which replaces the server URL
            // and password just used, so both are written back when the restore succeeded.
            boolean backedUp = LoginUtils.restorePreferencesFile(context, applicationPreferences.getUserName());

            if (backedUp) {
                applicationPreferences.setUrl(serverUrl);
                applicationPreferences.setPassword(password.trim());
            }

            // Records the credentials so a later login without network can match them.
            OffLineLoginsHelper.add(new OffLineLogin(applicationPreferences.getUserName(), applicationPreferences.getPassword(),  Long.MAX_VALUE), 4);

            // The company id is resolved when no file was restored or the stored id is not
            // positive. The external data supplies it unless its id is INJECTED_COMPANY_ID_IGNORE;
            // otherwise the device record comes from the web service.
            if (!backedUp || applicationPreferences.getCompanyId() <=0 ) {
                if ( this.externalQuatenusADData  != null && this.externalQuatenusADData.getUserCompanyId() != INJECTED_COMPANY_ID_IGNORE) {
                    applicationPreferences.setCompanyId(this.externalQuatenusADData.getUserCompanyId());
                } else {
                    this.device = DeviceUtils.getThisDeviceFromWB(context, null);

                    if (this.device.getId() != null && this.device.getId() > 0) {
                      DocsApplicationPreferences.get().setDeviceId(this.device.getId());
                    }

                    applicationPreferences.setCompanyId(this.device.getCompanyId());
                }
            } else {
                // A restored company id yields a locally built device whose id, Integer.MAX_VALUE,
                // is positive, so onLoginSuccess moves on without registering. For example, a
                // restored company id of 12 goes straight to the next screen.
                this.device = new Device();
                this.device.setId(Integer.MAX_VALUE);
                this.device.setCompanyId(applicationPreferences.getCompanyId());
                this.device.setImei(DeviceUtils.getDeviceIMEI(context));
                this.device.setEnabled(true);
            }

            // Display name and employee number default to the user name and the stored number.
            // They are replaced by the entry with a matching user id, but only when the lookup
            // succeeds.
            if (!backedUp || TextUtils.isEmpty(applicationPreferences.getUserDisplayName())) {
                OnWebServiceResultError result = new OnWebServiceResultError();
                ArrayList<QuatenusUser> users = new QuatenusUserTicketLoader(applicationPreferences.getUserId(), applicationPreferences.getUserName().trim()).load(context, applicationPreferences, true, true, result);

                String displayName = applicationPreferences.getUserName();
                String employeeNumber = applicationPreferences.getEmployeeNumber();

                if (result.isSuccess() && !users.isEmpty()) {
                    for (QuatenusUser user : users) {
                        if (user.getUserId() == applicationPreferences.getUserId()) {
                            displayName = user.getName();
                            employeeNumber = user.getEmployeeNumber();
                            break;
                        }
                    }
                }

                applicationPreferences.setEmployeeNumber(employeeNumber);
                applicationPreferences.setUserDisplayName(displayName);
            }

            DocsMainDataRoomDatabase.getDatabase(context);
            new QuatenusCompanyTicketLoader().deleteTicket(context);
            File f = new File(QDocumentType.getUncompressedFormsPath(DocsApplicationPreferences.get().getAppPreferences().getUserId()));
            FileUtils.deleteDir(f);
        }

        return pair;
    }

    @Override
    protected void onLoginSuccess() {
        final ApplicationPreferences appPrefs = ApplicationPreferences.getInstance();

        // Registration is skipped for a known device with a positive id, for external data whose
        // company id matches the stored one, or after an offline login.
        if ( (this.device != null && this.device.getId() != null && this.device.getId() > 0) ||
             ( this.externalQuatenusADData!= null && appPrefs.getCompanyId() == this.externalQuatenusADData.getUserCompanyId() ) ||
             this.isOffLineLogin) {

            DocsTrackerEventSender.sendLoginSuccess(appPrefs.getUserName(), appPrefs.getUserId(), null);
            this.jumpToNextActivity();
            FirebaseConnectionWorker.start(getApplicationContext());
        } else {
            // Otherwise the device is registered on a pool thread. Success continues as above; an
            // error shows the message and, once it is dismissed, finishes this activity and those
            // below it with the same affinity.
            RegisterDeviceCompaniesLoaderAsyncTask registerDeviceCompaniesLoaderAsyncTask = new RegisterDeviceCompaniesLoaderAsyncTask(this, new RegisterDeviceListener() {
                @Override
                public void onSuccess() {
                    DocsTrackerEventSender.sendLoginSuccess(appPrefs.getUserName(), appPrefs.getUserId(), null);
                    jumpToNextActivity();
                    FirebaseConnectionWorker.start(getApplicationContext());
                }

                @Override
                public void onError(String errorMsg) {
                    MessageBox.msgBoxOk(LoginActivity.this, null, errorMsg, (dialog, which) -> {
                        ActivityCompat.finishAffinity(LoginActivity.this);
                    });
                }
            }, this.device);
            registerDeviceCompaniesLoaderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected void onLoginFinish(OnWebServiceResultError result) {
        // Failures are reported to the tracker, and successes save the docs preferences
        // asynchronously; both then reach the base handler.
        if (!result.isSuccess()) {
            DocsTrackerEventSender.sendLoginUnsuccess(ApplicationPreferences.getInstance().getUserName(), result.getError(), null);
        } else {
            DocsApplicationPreferences.get().saveAsync();
        }

        super.onLoginFinish(result);
    }

    // Jump to next activity

    private BaseAsyncTask<LoginActivity, Pair<LoginActivity, Intent>, OnItemListener<Pair<LoginActivity, Intent>>> task;

    /**
     * The task is kept so onDestroy can cancel it.
     */
    private void jumpToNextActivity() {
        this.task = BaseAsyncTask.execSimple(this, activity -> doBackgroundJob(activity), pair -> doBackgroundJobListener(pair));
    }

    /**
     * Static, so it reaches the activity only through its argument. It picks the update screen
     * when internal updates are available, and the configured home class otherwise.
     */
    private static Pair<LoginActivity, Intent> doBackgroundJob(LoginActivity activity) {
        IApplicationMetaProperties appConfig = ServiceFactory.getInstance().getService(IApplicationMetaProperties.class);
        Intent callingIntent = new Intent(activity, DocsUpdateActivity.areInternalUpdatesAvailable() ? DocsUpdateActivity.class : appConfig.getHomeClass());
        return new Pair(activity, callingIntent);
    }

    private static void doBackgroundJobListener(Pair<LoginActivity, Intent> pair) {
        // Does nothing once the activity is destroyed. With the toolbar shown, no next screen is
        // started and the activity only finishes.
        if (pair != null && pair.first != null && pair.second != null && !pair.first.isActivityDestroyed()) {
            if (!pair.first.mShowToolbar) {
                pair.first.startActivity(pair.second);
            }

            pair.first.finish();
        }
    }
}
