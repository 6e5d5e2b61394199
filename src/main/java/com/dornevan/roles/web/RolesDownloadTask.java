/*
 * Fetches the logged user's roles over SOAP on a background thread and saves them through
 * RolesUtils, where PermissionsManager reads them when no roles provider is installed.
 * doInBackground builds the GetUserRoles request from ApplicationPreferences, collects each Role
 * row's Code and Value, and stores the resulting map. The error, count and changed flag it sets
 * are then read by onPostExecute on the main thread to build the listener's report.
 */
package com.dornevan.roles.web;

import android.content.Context;
import android.os.AsyncTask;

import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.roles.utils.RolesUtils;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.xml.QuatenusRowsXmlHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads the logged user's roles for this application (GetUserRoles) and stores them for the
 * permission checks; the listener hears the outcome on the main thread.
 */
public class RolesDownloadTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Hears the end of a roles download.
     */
    public interface RolesDownloadTaskListener {
        /**
         * @param success            whether the roles were downloaded
         * @param errorMessage       the error, when not successful
         * @param permissionsChanged whether the stored roles changed
         * @param logDetail          a line describing the outcome
         */
        void onTaskComplete(boolean success, String errorMessage, boolean permissionsChanged, String logDetail);
    }

    private final Context mContext;
    private final RolesDownloadTaskListener mListener;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask runs the second only after the
     * first returns.
     */
    private String mError;
    private boolean mChanged;
    private int mCount;

    /**
     * @param listener hears the outcome; may be null
     */
    public RolesDownloadTask(final Context context, final RolesDownloadTaskListener listener) {
        // Only the application context is kept, so the task holds no screen.
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(final Void... voids) {
        final ApplicationPreferences prefs = ApplicationPreferences.getInstance();
        final SoapComplexElement op = new SoapComplexElement("GetUserRoles", "");
        op.addSoapElement(new SoapSimpleElement("applicationName", "", mContext.getPackageName(), "i"));
        op.addSoapElement(new SoapSimpleElement("companyId", "", String.valueOf(prefs.getCompanyId()), "i"));
        op.addSoapElement(new SoapSimpleElement("token", "", prefs.getBestToken().getToken(), "i"));

        final List<String[]> roles = new ArrayList<>();
        // A non-null result is the error text. The handler adds one String[2] per Role element to
        // roles.
        mError = QuatenusWSUtils.callSoap(mContext, prefs.getUrl() + "/Quatenus10/QDats/SrvRolesGet.svc/soap",
                "\"urn:ISrvRolesGet/GetUserRoles\"", new SoapBuilder().buildSoap(op),
                new QuatenusRowsXmlHandler<String[]>("Role", roles) {
                    @Override
                    protected String[] newRow() {
                        return new String[2];
                    }

                    @Override
                    protected void setField(final String[] row, final String name, final String value) {
                        if ("Code".equals(name)) {
                            // Trimmed so surrounding whitespace in the XML doesn't break the code
                            // key or the true/1 test.
                            row[0] = value.trim();
                        } else if ("Value".equals(name)) {
                            row[1] = value.trim();
                        }
                    }
                });
        if (mError != null) {
            return false;
        }
        final Map<String, Boolean> rules = new HashMap<>();
        for (String[] role : roles) {
            // Rows without a Code are dropped, and a repeated code keeps its last value. Only
            // "true" in any case or "1" grants, e.g. "TRUE" gives true, while "yes" or a missing
            // Value gives false.
            if (role[0] != null && !role[0].isEmpty()) {
                rules.put(role[0], "true".equalsIgnoreCase(role[1]) || "1".equals(role[1]));
            }
        }
        mCount = rules.size();
        // Reports a change when nothing was stored before or the maps differ, so a first download
        // with zero roles still counts as changed.
        mChanged = RolesUtils.setUserRules(mContext, prefs.getUserId(), rules);
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        if (mListener != null) {
            // For example, 5 roles with a change gives "roles downloaded: 5 (changed)".
            final String detail = success ? "roles downloaded: " + mCount + (mChanged ? " (changed)" : "")
                    : "roles download failed: " + mError;
            mListener.onTaskComplete(success, mError, mChanged, detail);
        }
    }
}
