/*
 * Puts the document bridge into print mode. The operations that save, submit, copy, clear or
 * change document data only log a debug message and return false or null. Because the
 * ready-to-receive getter always returns false, submit calls from the page stop at that check. The
 * latest location delivered to its location callback is kept in an atomic reference and returned
 * by getLastLocation.
 */
package com.dornevan.webforms.javaInterface;

import android.location.Location;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.dornevan.utils.LogUtils;
import com.dornevan.webforms.html.QWebViewClient;

import java.util.concurrent.atomic.AtomicReference;

public abstract class PrintableJavaInterface extends DocsJavaInterfaceBase {

    private final AtomicReference<Location> mLastLocation = new AtomicReference<>();

    @Override
    protected void saveDocumentAsync() {
        printError("saveDocument", "salvar documentos");
    }

    @Override
    @JavascriptInterface
    public boolean saveDocument() {
        printError("saveDocument", "salvar documentos");
        return false;
    }

    @Override
    @JavascriptInterface
    public boolean canCreateDocumentsWithType(String docTypeId) {
        printError("canCreateDocumentsWithType", "criar outros documentos");
        return false;
    }

    @Override
    protected boolean userAllowedToCreateDocType(int docTypeId) {
        printError("userAllowedToCreateDocType", "criar outros documentos");
        return false;
    }

    @JavascriptInterface
    @Override
    public void submitDocumentWithoutValidate(String resultCode, String overrideLastState, boolean validate) {
        printError("submit", "alterar o estado de documentos");
    }

    @Override
    protected boolean setDocumentInfoValue(int id, String text) {
        printError("setDocumentInfoValue", "alterar dados do documento");
        return false;
    }

    @Override
    protected void clearDocData() {
        printError("clearDocData", "apagar dados");
    }

    @Override
    protected QWebViewClient getWebViewClient() {
        // Returning null makes openNewUrl skip its clear-history step; the log is written each
        // time the client is requested.
        printError("openUrl", "abrir URLs");
        return null;
    }

    @JavascriptInterface
    @Override
    public void copyDocumentData(String data) {
        // Overridden so the page's JSON is not parsed at all in this mode.
        printError("copyDocumentData", "copiar documentos");
    }

    @Override
    protected void copyDocData(String docGuid, int docType, boolean copyAttachments, String[] excludedInputs) {
        printError("copyDocumentData", "copiar documentos");
    }

    @Override
    protected void setOnDocumentCompleteDone(boolean onDocumentCompleteDone) {
        printError("onDocumentCompleteDone", "alterar o estado");
    }

    @Override
    protected void setIsReadyToReceive(boolean isReadyToReceive) {
        printError("submit", "alterar o estado de documentos");
    }

    @Override
    protected boolean getIsReadyToReceive() {
        // Always false, so submitDocumentWithState never posts; each submit attempt logs once
        // here.
        printError("submit", "alterar o estado de documentos");
        return false;
    }

    private void printError(String methodName, String capability) {
        // Logs at debug level under the "javascript" tag, naming the method and the blocked
        // capability.
        Log.d("javascript", " Android." + methodName + " : N\u00c3\u00a3o \u00c3\u00a9 possivel " + capability
                + " em modo de impress\u00c3\u00a3o");
    }

    /**
     * Each update replaces the stored location with that result's last location; getLastLocation
     * returns null until a result arrives.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            locationResult.getLastLocation();
            mLastLocation.set(locationResult.getLastLocation());
            LogUtils.d(PrintableJavaInterface.class.getSimpleName(), "Location received: " + mLastLocation.toString());
        }
    };

    public Location getLastLocation() {
        return mLastLocation.get();
    }

    @Override
    @JavascriptInterface
    public boolean isViewOnly() {
        // Not view-only, so the inherited isInEditMode reports true even in print mode.
        return false;
    }
}
