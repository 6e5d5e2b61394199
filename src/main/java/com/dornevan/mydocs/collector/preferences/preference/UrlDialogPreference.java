/*
 * Edits a server URL and checks it before storing it. The dialog view fills a shared StringBuilder
 * from the persisted value, and a text watcher keeps it in step with the field. On OK a non-empty
 * value starts a background thread that adds a scheme if needed, requests the heartbeat URL and
 * checks the reply. The result is passed back to the UI thread, which either shows an error toast
 * or persists the URL and reloads ApplicationPreferences. A progress dialog covers the check, and
 * the Context must be an Activity for the toasts and the UI-thread hand-off.
 */
package com.dornevan.mydocs.collector.preferences.preference;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dornevan.mydocs.collector.R;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.preferences.preference.DialogXPreferenceQCompat;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.NetworkUtils;
import com.dornevan.web.loaders.QuatenusHeartbeatLoader;
import com.bravaren.widget.QToast;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UrlDialogPreference extends DialogXPreferenceQCompat {
    /**
     * Text currently in the field; it is rebuilt each time the dialog view is created and read
     * when OK is pressed.
     */
    private StringBuilder mCurrentUrlValue;

    public UrlDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        mCurrentUrlValue = new StringBuilder();
        mCurrentUrlValue.append(getPersistedString(""));
        View result = LayoutInflater.from(getContext()).inflate(R.layout.preference_dialog_url, null);
        EditText editText = result.findViewById(R.id.url_edittext);
        editText.addTextChangedListener(new EditTextWatcher(mCurrentUrlValue));
        editText.setText(mCurrentUrlValue.toString());
        editText.setSelection(editText.getText().length());
        setButtons(result);
        return result;
    }

    /**
     * The layout carries its own accept and cancel buttons; they are hidden but wired to the same
     * handlers as the dialog's OK and Cancel.
     */
    private void setButtons(View result) {
        Button button = result.findViewById(R.id.button_accept);
        button.setVisibility(View.GONE);
        button.setOnClickListener(v -> acceptButton());
        button = result.findViewById(R.id.button_cancel);
        button.setVisibility(View.GONE);
        button.setOnClickListener(v -> cancelButton());
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> acceptButton());
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelButton());

    }

    private void cancelButton() {
        onDialogClosed(false);
        getDialog().cancel();
    }

    private void acceptButton() {
        onDialogClosed(true);
        getDialog().cancel();
    }

    /**
     * A single progress dialog is created lazily and reused for later checks; the verification
     * callback dismisses it.
     */
    private ProgressDialog dialog;

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (!positiveResult) {
            return;
        }
        // OK does not persist here; the value is stored only after the server check succeeds.
        if (shouldPersist()) {
            // The length check is on the untrimmed text, so a value made only of spaces still goes
            // to verification.
            if (mCurrentUrlValue.toString().length() > 0) {
                beginProgressDialog(getContext().getResources().getString(R.string.login_check_for_credentials));
                new Thread(new VerifyQuatenusServer(mCurrentUrlValue.toString())).start();
            } else {
                QToast.makeQText((Activity) getContext(), R.string.msg_no_server_selected, Toast.LENGTH_LONG).show();
            }
        }
        // Runs at once, before the background check has finished.
        notifyChanged();
    }

    private void beginProgressDialog(String message) {
        if (dialog == null) {
            dialog = new ProgressDialog(getContext());
        }
        dialog.setMessage(message);
        dialog.show();
    }

    @Override
    public CharSequence getSummary() {
        return getPersistedString("");
    }


    private class EditTextWatcher implements TextWatcher {
        private StringBuilder strBuilder;

        private EditTextWatcher(StringBuilder toChangeStringBuilder) {
            this.strBuilder = toChangeStringBuilder;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            strBuilder.setLength(0);
            strBuilder.append(s.toString());
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    private class VerifyQuatenusServer implements Runnable {
        private final String server;

        private VerifyQuatenusServer(String server) {
            if (server.length() < 4 || !server.substring(0, 4).toLowerCase(Locale.US).equals("http")) {
                server = "http://" + server;
            }
            this.server = server;
        }


        @Override
        public void run() {
            // The loader derives the request URL from the server string, and the client is built
            // for that same URL.
            QuatenusHeartbeatLoader quatenusHeartbeatLoader = new QuatenusHeartbeatLoader(server);
            String serverUrl = quatenusHeartbeatLoader.getServerUrl();
            OkHttpClient client = NetworkUtils.getOKHttpClient(getContext(), serverUrl);
            boolean success = false;
            Response response = null;
            String message = "";
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(serverUrl);
                // The call blocks, which is why it runs on this worker thread; success only means
                // a response arrived, not that its status was OK.
                response = client.newCall(builder.build()).execute();
                success = true;
            }

            catch (UnknownHostException err)
            {
                // DNS and timeout failures are caught before the general IOException because both
                // are subclasses of it.
                message = getContext().getString(R.string.exception_resolve_dns);
            }
            catch (SocketTimeoutException e)
            {
                message = getContext().getString(R.string.networkerror_timeout);
            }
            catch (IOException exception)
            {
                message = getContext().getString(R.string.networkerror_generic);
            }
            catch (IllegalStateException slowInternet)
            {
                message = getContext().getString(R.string.networkerror_unknown);
            }
            catch (Throwable throwable)
            {
                message = getContext().getString(R.string.exception_unknown_host);
            }

            final boolean bRes;
            if (response != null){
                String body = quatenusHeartbeatLoader.getBodyFromResponse(response);
                // A reply counts as a valid server only if its body contains ">OK<"; a reply with
                // status 200 and any other body makes bRes false.
                bRes = success && (body != null && body.contains(">OK<"));
            } else {
                bRes = success;
            }
            // a reachable server that does not answer the heartbeat is reported as not being a Quatenus server
            final String msg = (success && !bRes) ? "\"" + server.trim() + "\" " + getContext().getString(R.string.msg_no_quatenus_server) : message;
            final boolean succeed = bRes;

            ((Activity) getContext()).runOnUiThread(() -> {
                try {
                    // Dismissal is wrapped so that an error here is logged and does not stop the
                    // toast or the save below.
                    dialog.dismiss();
                } catch (Exception ignore) {
                    LogUtils.printException(ignore);
                }
                if (!succeed) {
                    QToast.makeQText((Activity) getContext(), msg, Toast.LENGTH_LONG).show();
                } else {
                    persistString(server);
                    notifyChanged();
                    ApplicationPreferences.getInstance().load();
                }
            });
        }
    }
}
