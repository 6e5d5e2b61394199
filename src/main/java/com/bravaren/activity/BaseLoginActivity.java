/*
 * Collects user, password and server, checks that none is empty, and runs the login on a
 * BaseLoginAsyncTask that holds the activity only weakly. Off the main thread, doLoginInBackground
 * writes the new credentials into the shared ApplicationPreferences before calling the token and
 * user-preference readers. It puts back the earlier values on cancellation or failure, and calls
 * save only when both reads succeed. onPostExecute clears mLoginTask and passes the outcome to
 * onLoginFinish, which either shows an error dialog or calls onLoginSuccess. A non-null mLoginTask
 * marks a login in progress: it blocks another submit and is cancelled in onDestroy.
 */
package com.bravaren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.bravaren.R;
import com.dornevan.IApplicationMetaProperties;
import com.dornevan.IContextApplicationMetaProperties;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.dal.QuatenusToken;
import com.dornevan.dal.QuatenusUserPreferences;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.servicefactory.ServiceFactory;
import com.dornevan.web.readers.QuatenusTokenReader;
import com.dornevan.web.QuatenusWSReader;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Login screen base: user, password and server fields (the server picked from
 * {@link #getServerList()} or typed), a submit button that logs in on a background task through
 * {@link #doLoginInBackground}, then {@link #onLoginFinish} and, on success, {@link #onLoginSuccess()}.
 * Started with the extra PARCEL_PARAM_SHOW_TOOLBAR it shows a toolbar (title and subtitle given
 * as string resource names) and acts as the "change user" screen of the settings.
 */
public abstract class BaseLoginActivity extends QuatenusRootActivity implements View.OnClickListener {
    /**
     * Boolean extra; when true the toolbar is shown and onLoginSuccess closes the screen without
     * starting the home screen.
     */
    public static final String PARCEL_PARAM_SHOW_TOOLBAR = "com.bravaren.activity.BaseLoginActivity.PARCEL_PARAM_SHOW_TOOLBAR";
    /**
     * Holds a string resource name, not an id; getStringByName resolves it, and the subtitle extra
     * works the same way.
     */
    public static final String PARCEL_PARAM_TITLE_RES_NAME = "com.bravaren.activity.BaseLoginActivity.PARCEL_PARAM_TITLE_RES_NAME";
    public static final String PARCEL_PARAM_SUBTITLE_RES_NAME = "com.bravaren.activity.BaseLoginActivity.PARCEL_PARAM_SUBTITLE_RES_NAME";

    /** True when the screen was opened from the settings, with a toolbar. */
    protected boolean mShowToolbar = false;

    protected EditText mUserEditText;
    protected EditText mPasswordEditText;
    protected AutoCompleteTextView mServerEditText;
    protected Button mSubmitButton;
    protected ProgressBar mProgressBar;

    /**
     * Non-null from the submit in onClick until the task's onPostExecute or onCancelled clears it.
     */
    private BaseLoginAsyncTask mLoginTask;

    /** The user name shown when the screen opens. */
    protected abstract String getInitialUserLogin();

    /** The password shown when the screen opens. */
    protected abstract String getInitialUserPassword();

    /** The server shown when the screen opens. */
    protected abstract String getInitialServer();

    /** The servers the user can pick. */
    protected abstract List<String> getServerList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowToolbar = getIntent() != null && getIntent().getBooleanExtra(PARCEL_PARAM_SHOW_TOOLBAR, false);

        setContentView(R.layout.activity_base_login);

        Toolbar toolbar = findViewById(R.id.activity_base_login_toolbar);
        if (mShowToolbar) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // getStringByName returns null for a missing or empty extra, so the title or
                // subtitle can be null.
                actionBar.setTitle(getStringByName(getIntent().getStringExtra(PARCEL_PARAM_TITLE_RES_NAME)));
                actionBar.setSubtitle(getStringByName(getIntent().getStringExtra(PARCEL_PARAM_SUBTITLE_RES_NAME)));
            }
        } else {
            toolbar.setVisibility(View.GONE);
        }

        ImageView logo = findViewById(R.id.activity_base_login_logo);
        // When the service is missing, the logo keeps whatever the layout gives it.
        IContextApplicationMetaProperties contextProperties = ServiceFactory.getInstance().getService(IContextApplicationMetaProperties.class);
        if (contextProperties != null) {
            logo.setImageDrawable(contextProperties.getApplictionSplashImage());
        }

        mUserEditText = findViewById(R.id.activity_base_login_user);
        mPasswordEditText = findViewById(R.id.activity_base_login_password);
        mServerEditText = findViewById(R.id.activity_base_login_server);
        mSubmitButton = findViewById(R.id.activity_base_login_submit_button);
        mProgressBar = findViewById(R.id.activity_base_login_progress);

        List<String> servers = getServerList();
        // A null server list becomes an empty adapter, so the field still works as plain text
        // input.
        mServerEditText.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                servers == null ? new ArrayList<String>() : servers));
        // Threshold 1 filters suggestions after one typed character, and a click shows the whole
        // drop-down.
        mServerEditText.setThreshold(1);
        mServerEditText.setOnClickListener(v -> mServerEditText.showDropDown());

        mUserEditText.setText(emptyIfNull(getInitialUserLogin()));
        mPasswordEditText.setText(emptyIfNull(getInitialUserPassword()));
        // The false filter argument sets the text without filtering, so the drop-down does not pop
        // up on open.
        mServerEditText.setText(emptyIfNull(getInitialServer()), false);

        mSubmitButton.setOnClickListener(this);
        // Starts idle: progress hidden, fields and button enabled.
        setBusy(false);
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Looks the name up as a string resource of this package. An unknown name gives id 0, and the
     * name itself is then shown as the text; an empty name gives null.
     */
    private CharSequence getStringByName(String resName) {
        if (TextUtils.isEmpty(resName)) {
            return null;
        }
        int id = getResources().getIdentifier(resName, "string", getPackageName());
        return id == 0 ? resName : getString(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The submit button: checks that user, password and server are filled, then logs in on a
     * background task.
     */
    @Override
    public void onClick(View view) {
        // Ignores other views and any tap while a login is still running.
        if (view == null || view.getId() != R.id.activity_base_login_submit_button || mLoginTask != null) {
            return;
        }
        // User and server are trimmed; the password is kept exactly, including spaces.
        String user = mUserEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();
        String server = mServerEditText.getText().toString().trim();

        // All three fields are checked before returning, so every empty field shows its error at
        // once.
        boolean valid = true;
        if (TextUtils.isEmpty(user)) {
            mUserEditText.setError(getString(R.string.base_login_field_required));
            valid = false;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordEditText.setError(getString(R.string.base_login_field_required));
            valid = false;
        }
        if (TextUtils.isEmpty(server)) {
            mServerEditText.setError(getString(R.string.base_login_field_required));
            valid = false;
        }
        if (!valid) {
            return;
        }

        // Fields are disabled before the task starts. THREAD_POOL_EXECUTOR runs the task in
        // parallel instead of on AsyncTask's default serial executor.
        setBusy(true);
        mLoginTask = new BaseLoginAsyncTask(this, user, password, server);
        mLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setBusy(boolean busy) {
        mProgressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
        mUserEditText.setEnabled(!busy);
        mPasswordEditText.setEnabled(!busy);
        mServerEditText.setEnabled(!busy);
        mSubmitButton.setEnabled(!busy);
    }

    /**
     * Logs in on the server (runs on the background task): reads the user's token with the given
     * credentials and then the user's preferences. On success the credentials, user id, token and
     * login state are saved in the {@link ApplicationPreferences}; a refused login puts back the
     * ones it found. first: the outcome; second: the user's preferences (null on failure).
     */
    protected Pair<OnWebServiceResultError, QuatenusUserPreferences> doLoginInBackground(BaseLoginAsyncTask task, String userName, String password, String serverUrl) {
        // Uses the application context for the background work, not the activity.
        Context context = getApplicationContext();
        OnWebServiceResultError result = new OnWebServiceResultError();

        // The current values are read first so each failure path below can write them back.
        ApplicationPreferences prefs = ApplicationPreferences.getInstance(context);
        String oldUrl = prefs.getUrl();
        String oldUserName = prefs.getUserName();
        String oldPassword = prefs.getPassword();
        QuatenusToken oldToken = prefs.getUserToken();
        int oldUserId = prefs.getUserId();
        // Url and user name are trimmed again here. They are set before the readers below, which
        // are handed prefs.
        prefs.setUrl(serverUrl.trim()).setUserName(userName.trim()).setPassword(password);

        QuatenusToken token = new QuatenusToken();
        new QuatenusTokenReader().read(context, prefs, token, true);
        // On cancellation all five values are restored and null is returned; AsyncTask then calls
        // onCancelled instead of onPostExecute.
        if (task.isCancelled()) {
            prefs.setUrl(oldUrl).setUserName(oldUserName).setPassword(oldPassword).setUserToken(oldToken).setUserId(oldUserId);
            return null;
        }
        // An invalid token falls back to base_login_failed when it carries no message. Only url,
        // user and password are restored, since token and user id were not written yet.
        if (!token.isValid()) {
            String error = token.getErrorMessage();
            result.onError(TextUtils.isEmpty(error) ? context.getString(R.string.base_login_failed) : error);
            prefs.setUrl(oldUrl).setUserName(oldUserName).setPassword(oldPassword);
            return new Pair<>(result, null);
        }

        // The token and user id are stored before the preferences read, which also receives prefs.
        prefs.setUserToken(token).setUserId(token.getUserId());

        QuatenusUserPreferences userPreferences = new QuatenusUserPreferences();
        QuatenusWSReader.getUserPreferences(context, prefs, userPreferences, result);
        // A failed preferences read restores all five values, including the token just stored.
        if (!result.isSuccess()) {
            prefs.setUrl(oldUrl).setUserName(oldUserName).setPassword(oldPassword).setUserToken(oldToken).setUserId(oldUserId);
            return new Pair<>(result, null);
        }

        // save is called only on this fully successful path.
        prefs.setLoginSuccessfully(true);
        prefs.save();
        return new Pair<>(result, userPreferences);
    }

    /**
     * After a successful login: opens the application's home screen and closes this one.
     */
    protected void onLoginSuccess() {
        // The home class is used only when the screen did not come from the settings; from the
        // settings it simply closes, back to the caller.
        IApplicationMetaProperties metaProperties = ServiceFactory.getInstance().getService(IApplicationMetaProperties.class);
        if (!mShowToolbar) {
            startActivity(new Intent(this, metaProperties.getHomeClass()));
        }
        finish();
    }

    /**
     * End of a login attempt (on the main thread): success goes on with {@link #onLoginSuccess()},
     * a failure is shown to the user.
     */
    protected void onLoginFinish(OnWebServiceResultError result) {
        // Re-enables the form before the dialog or navigation, so the user can retry after an
        // error.
        setBusy(false);
        if (result.isSuccess()) {
            onLoginSuccess();
        } else {
            String error = result.getError();
            // An empty error text falls back to the generic failure message.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.base_login_failed)
                    .setMessage(TextUtils.isEmpty(error) ? getString(R.string.base_login_failed) : error)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) interrupts the background thread; onCancelled then clears mLoginTask.
        if (mLoginTask != null) {
            mLoginTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * The login on a background thread; hands the outcome back to the screen when it still exists.
     */
    public static class BaseLoginAsyncTask extends AsyncTask<Void, Void, Pair<OnWebServiceResultError, QuatenusUserPreferences>> {
        /**
         * Weak, so a running login does not keep a closed screen in memory.
         */
        private final WeakReference<BaseLoginActivity> mActivity;
        private final String mUserName;
        private final String mPassword;
        private final String mServerUrl;

        BaseLoginAsyncTask(BaseLoginActivity activity, String userName, String password, String serverUrl) {
            mActivity = new WeakReference<>(activity);
            mUserName = userName;
            mPassword = password;
            mServerUrl = serverUrl;
        }

        @Override
        protected Pair<OnWebServiceResultError, QuatenusUserPreferences> doInBackground(Void... voids) {
            // If the activity was collected, null is returned and onPostExecute then finds no
            // activity either.
            BaseLoginActivity activity = mActivity.get();
            if (activity == null) {
                return null;
            }
            return activity.doLoginInBackground(this, mUserName, mPassword, mServerUrl);
        }

        @Override
        protected void onPostExecute(Pair<OnWebServiceResultError, QuatenusUserPreferences> result) {
            BaseLoginActivity activity = mActivity.get();
            // No dialog or navigation on a destroyed screen.
            if (activity == null || activity.isActivityDestroyed()) {
                return;
            }
            activity.mLoginTask = null;
            // A null pair or null outcome becomes a generic failure. For example, result null
            // gives an outcome carrying base_login_failed, so onLoginFinish shows the error
            // dialog.
            OnWebServiceResultError outcome = result == null ? null : result.first;
            if (outcome == null) {
                outcome = new OnWebServiceResultError();
                outcome.onError(activity.getString(R.string.base_login_failed));
            }
            activity.onLoginFinish(outcome);
        }

        @Override
        protected void onCancelled(Pair<OnWebServiceResultError, QuatenusUserPreferences> result) {
            // On cancellation only the in-progress marker is cleared; nothing is shown.
            BaseLoginActivity activity = mActivity.get();
            if (activity != null) {
                activity.mLoginTask = null;
            }
        }
    }
}
