/*
 * Exposes document operations to page JavaScript through @JavascriptInterface methods. It parses
 * the JSON strings the page sends and hands the values to abstract hooks that subclasses
 * implement. Calls that touch the WebView or submit the document are posted to the main looper,
 * since bridge calls arrive off the UI thread. Submits are gated by a ready-to-receive flag that
 * is cleared before posting, so one submit goes through until a subclass sets the flag again. The
 * HtmlCommandExecutionCallback methods here return null or false, or do nothing.
 */
package com.dornevan.webforms.javaInterface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.callback.OnItemBooleanListener;
import com.dornevan.utils.LogUtils;
import com.dornevan.webforms.WebFormActivity;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.dornevan.webforms.executors.HtmlCommandExecutionCallback;
import com.dornevan.webforms.executors.HtmlCommandExecutor;
import com.dornevan.webforms.executors.HtmlCommandLocationExecutor;
import com.dornevan.webforms.html.QWebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Base abstract Java interface class for Document Executable Forms Javascript interface
 * */
public abstract class DocsJavaInterfaceBase extends QuatenusRootActivity implements HtmlCommandExecutionCallback {

    /*
     * Methods
     * */
    @JavascriptInterface
    public boolean saveDocument() {
        boolean result = false;
        // Only queues a save when editable; true tells the page a save was started, not that it
        // succeeded.
        if (isInEditMode()) {
            saveDocumentAsync();
            result = true;
        } else {
            LogUtils.d("javascript", " Android.saveDocument : o documento nao pode ser salvo, ja se encontra fechado");
        }

        return result;
    }

    /**
     * Indicates that the current document is complete.
     */
    @JavascriptInterface
    public void onDocumentCompleteDone() {
        setOnDocumentCompleteDone(true);
    }

    @JavascriptInterface
    public void copyDocumentData(String data) {
        try {
            LogUtils.d("javascript", "copyDocumentData called");

            JsonParser parser = new JsonParser();
            JsonObject dataObject = parser.parse(data).getAsJsonObject();

            // A missing guid gives null and a missing docTypeId gives -1, so both fail the check
            // below instead of throwing.
            String guid = dataObject.has("guid") ? dataObject.get("guid").getAsString() : null;
            int docType = dataObject.has("docTypeId") ? dataObject.get("docTypeId").getAsInt() : -1;
            // copyAttachments defaults to true when the key is absent; only an explicit false
            // turns it off.
            boolean copyAttachments = !dataObject.has("copyAttachments") || dataObject.get("copyAttachments").getAsBoolean();

            JsonArray filterArray = null;

            if (dataObject.has("filters")) {
                filterArray = dataObject.get("filters").getAsJsonArray();
            }

            // Example: {"guid":"x"} has no docTypeId, so it logs docTypeId=-1 and copies nothing;
            // a docTypeId of 0 is rejected the same way.
            if (TextUtils.isEmpty(guid) || docType <= 0) {
                LogUtils.d("javascript", "copyDocumentData error: invalid params <guid=" + guid + "; docTypeId=" + docType + ">");
            } else {

                // A set drops duplicate filter names, and the array order is not kept.
                final Set<String> filters = new HashSet<>();
                if (filterArray != null) {
                    for (int i = 0, length = filterArray.size(); i < length; i++) {
                        filters.add(filterArray.get(i).getAsString());
                    }
                }

                // The filter names become the excludedInputs argument of the copy.
                copyDocData(guid, docType, copyAttachments, filters.toArray(new String[0]));
            }
        } catch (Exception exception) {
            // Malformed JSON or a value of the wrong type ends up here; it is logged and nothing
            // is copied.
            LogUtils.d("javascript", "copyDocumentData error: " + exception.getLocalizedMessage());
            LogUtils.printException(exception);
        }
    }

    @JavascriptInterface
    public void openNewUrl(String jsonString) {
        // Posted because the WebView must be used on the main thread; the JavaScript call returns
        // before the URL starts loading.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {

                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(jsonString).getAsJsonObject();

                // Without a url key nothing happens, even if clear flags are given.
                if (jsonObject.has("url")) {
                    WebView webView = getWebView();
                    // getWebView() returns null in this class, so nothing loads unless a subclass
                    // overrides it.
                    if (webView != null) {
                        String url = jsonObject.get("url").getAsString();

                        // Both clear flags default to false when absent.
                        boolean clear = jsonObject.has("clearCache") && jsonObject.get("clearCache").getAsBoolean();
                        if (clear) {
                            webView.clearCache(true);
                        }

                        boolean clearHistory = jsonObject.has("clearHistory") && jsonObject.get("clearHistory").getAsBoolean();
                        // History is only flagged on the client here; the client clears it once
                        // the new page finishes, leaving that page as the only entry.
                        if (clearHistory && getWebViewClient() != null) {
                            getWebViewClient().clearHistory();
                        }

                        webView.loadUrl(url);
                    }
                }
            } catch (Exception ex) {
                LogUtils.printException(ex);
            }
        });
    }

    //Limpa os Dados do Documento
    @JavascriptInterface
    public void clearDocument() {
        clearDocData();
    }

    @JavascriptInterface
    public boolean setDocumentInfo(int id, String text) {
        return setDocumentInfoValue(id, text);
    }

    @Override
    public boolean hasInjectedJS() {
        return false;
    }

    @JavascriptInterface
    public String getDocsInfo(int id) {
        // Passes a null param, so both overloads reach getDocsInfoValue.
        return getDocsInfo(id, null);
    }

    @JavascriptInterface
    public String getDocsInfo(int id, String param) {
        return getDocsInfoValue(id, param);
    }

    @JavascriptInterface
    public boolean isDesktop() {
        return false;
    }

    @Override
    public abstract boolean isViewOnly();

    @JavascriptInterface
    public boolean isInEditMode() {
        // Edit mode is defined only as the inverse of isViewOnly.
        return !isViewOnly();
    }

    @JavascriptInterface
    public void sendQuatenusEvent(int eventId, String bundleJson) {
        // Null or empty JSON sends no event at all, rather than an event with an empty bundle.
        if (!TextUtils.isEmpty(bundleJson)) {
            try {
                Map<String, String> bundle = new HashMap<>();

                JSONObject json = new JSONObject(bundleJson);
                Iterator<String> keys = json.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns values into text, e.g. 5 becomes "5"; entries with an empty
                    // key or value are left out of the bundle.
                    String value = json.optString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        bundle.put(key, value);
                    }
                }

                sendEvent(eventId, bundle);
            } catch (JSONException ex) {
                // Invalid JSON prints a stack trace and no event is sent.
                ex.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void executeCommand(String ownerStub, int commandId, String jsonParams) {
        Log.d("javascript", "executeCommand: " + ownerStub + " --- " + commandId + " --- " + jsonParams);
        // Runs on the main looper; malformed jsonParams stops here with a stack trace and no
        // command runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JSONObject dataParams = null;

                // Empty params leave dataParams null; that null is passed both to the executor
                // lookup and to the executor.
                if (!TextUtils.isEmpty(jsonParams)) {
                    dataParams = new JSONObject(jsonParams);
                }

                // The command id selects the enum entry, which picks an executor for these params;
                // this object is both the first and the last argument.
                HtmlCommandsEnum.byId(commandId).getExecutor(dataParams).executeCommand(this, ownerStub, dataParams, this);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void submitSilentRejectedDocument() {
        // Silent submits send no result code and skip validation; "R" overrides the last state,
        // and in submitSilentDocument a null state keeps it.
        submitDocumentWithState(null, "R", false);
    }

    @JavascriptInterface
    public void submitSilentCanceledDocument() {
        submitDocumentWithState(null, "C", false);
    }

    @JavascriptInterface
    public void submitSilentDocument() {
        submitDocumentWithState(null, null, false);
    }

    @JavascriptInterface
    public void submitRejectedDocument(String resultCode) {
        // Non-silent submits pass on the page's result code and ask for validation.
        submitDocumentWithState(resultCode, "R", true);
    }

    @JavascriptInterface
    public void submitCanceledDocument(String resultCode) {
        submitDocumentWithState(resultCode, "C", true);
    }

    @JavascriptInterface
    public void submitDocument(String resultCode) {
        submitDocumentWithState(resultCode, null, true);
    }

    @JavascriptInterface
    public boolean canCreateDocumentsWithType(String docTypeId) {
        boolean canCreate = false;
        try {
            // A null or non-numeric id, e.g. "abc", makes parseInt throw, so the method logs and
            // answers false instead of raising the error to the page.
            canCreate = userAllowedToCreateDocType(Integer.parseInt(docTypeId));
        } catch (NumberFormatException exception) {
            LogUtils.d("javascript", "canCreateDocumentsWithType called with <" + docTypeId + "> that is not a valid docTypeId");
        }
        return canCreate;
    }

    @SuppressWarnings("JavaDoc")
    @JavascriptInterface
    public void sendGeneratedCardNumber(String documentGuid, String cardNumberTempId) {

        // The guid is checked first, so when both are empty only the guid message is logged.
        if (TextUtils.isEmpty(documentGuid)) {
            LogUtils.d("javascript", "sendGeneratedCardNumber -> documentGuid is null or empty");
        } else if (TextUtils.isEmpty(cardNumberTempId)) {
            LogUtils.d("javascript", "sendGeneratedCardNumber -> cardNumber is null or empty");
        } else {
            sendFormCardNumberGenerated(documentGuid, cardNumberTempId);
        }
    }

    /*
     * Private methods
     * */
    private void submitDocumentWithState(final String resultCode, final String state, final boolean validate) {
        // The check and clear happen on the calling thread before posting. A submit arriving
        // before a subclass sets the flag again is dropped without any log.
        if (getIsReadyToReceive()) { // controle de chamadas aos metodos de submit.
            setIsReadyToReceive(false);
            // A result code that is empty or reads "null" in any case, e.g. "NULL", is passed on
            // as null.
            new Handler(Looper.getMainLooper())
                    .post(() -> submitDocumentWithoutValidate(
                            (TextUtils.isEmpty(resultCode) || resultCode.toLowerCase(Locale.getDefault()).equals("null"))
                                    ? null
                                    : resultCode, state, validate));
        }
    }

    /*
     * Abstract methods
     * */
    //JavaScript interface method implementation methods
    protected abstract void saveDocumentAsync();

    /**
     * @param resultCode Error code!
     * @param overrideLastState E.g. "R" == REJECTED
     */
    public abstract void submitDocumentWithoutValidate(String resultCode, String overrideLastState, boolean validate);

    protected abstract boolean setDocumentInfoValue(int id, String text);

    protected abstract QWebViewClient getWebViewClient();

    protected abstract void setOnDocumentCompleteDone(boolean onDocumentCompleteDone);

    protected abstract boolean userAllowedToCreateDocType(int docTypeId);

    protected abstract void clearDocData();

    /**
     * excludedInputs receives the filter names parsed in copyDocumentData.
     */
    protected abstract void copyDocData(String docGuid, int docType, boolean copyAttachments, String[] excludedInputs);

    protected abstract void sendFormCardNumberGenerated(String docGuid, String cardNumberTempId);

    /**
     * Receives only the non-empty key/value pairs parsed from the page's JSON.
     */
    protected abstract void sendEvent(int event, Map<String, String> bundle);

    //JavaScript interface support methods
    protected abstract String getDocsInfoValue(int id, String text);

    // TODO: remove this ugly method
    protected abstract void setIsReadyToReceive(boolean isReadyToReceive);

    // TODO: remove this ugly method
    protected abstract boolean getIsReadyToReceive();

    @Override
    public File getIndexHtmlDirectory() {
        return null;
    }

    @Override
    public File getMediaFilesDirectory() {
        return null;
    }

    @Override
    public WebFormActivity getActivity() {
        return null;
    }

    /**
     * openNewUrl depends on a subclass overriding this to return a WebView.
     */
    @Override
    public WebView getWebView() {
        return null;
    }

    @Override
    public void registerBundleReceiver(OnItemBooleanListener<Bundle> receiver) {
    }

    @Override
    public void unregisterBundleReceiver(OnItemBooleanListener<Bundle> receiver) {
    }

    /**
     * Command results are discarded here unless a subclass overrides both overloads.
     */
    @Override
    public void onCommandResult(String ownerStub, HtmlCommandsEnum command, JSONObject jsonObject) {
    }

    @Override
    public void onCommandResult(String ownerStub, HtmlCommandsEnum command, String result) {
    }

    @Override
    public boolean requestLocationUpdates(final HtmlCommandLocationExecutor execution, final String ownerStub, long interval, float fastestInterval) {
        // False reports that location updates were not started.
        return false;
    }

    @Override
    public boolean stopLocationUpdates(String ownerStub) {
        return false;
    }

    @Override
    public void startActivityForResult(HtmlCommandsEnum type, HtmlCommandExecutor commandExecutor, Intent intent) {
    }

    @Override
    public void restoreSinglePageState(String jsonBundleExtras, ValueCallback<String> callback) {

    }
}
