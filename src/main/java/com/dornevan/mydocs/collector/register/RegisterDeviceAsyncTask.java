/*
 * Registers the device with the web service under one company id in the background, then reports
 * to a RegisterDeviceListener from onPostExecute. doInBackground checks connectivity and posts a
 * DeviceRegisterInfo through WriteDevicePost while the shared ApplicationPreferences carry the
 * target company id. It then maps the server reply into an OnWebServiceResultError. A
 * duplicated-device reply counts as success; in that case the device record is fetched, and its
 * company id is saved when it differs from the one in preferences. onPostExecute dismisses the
 * optional progress dialog. It then either saves the company id and calls onSuccess, or deletes
 * the preferences file and calls onError.
 */
package com.dornevan.mydocs.collector.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.Device;
import com.dornevan.dal.QuatenusDevice;
import com.dornevan.errors.QuatenusErrorCode;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.login.LoginUtils;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.NetworkUtils;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;
import com.dornevan.mydocs.collector.web.dal.WriteDeviceResult;
import com.dornevan.mydocs.collector.web.setter.WriteDevicePost;

import java.util.ArrayList;
import java.util.List;

public class RegisterDeviceAsyncTask extends AsyncTask<Void, Void, QuatenusWSUtils.OnWebServiceResultError>
{
    private final ProgressDialog mProgressDialog;
    private final RegisterDeviceListener mListener;
    private final int mCompanyId;

    /**
     * progressDialog may be null; when present, this task dismisses it at the end, so the caller
     * should leave it showing.
     */
    RegisterDeviceAsyncTask(ProgressDialog progressDialog, int companyId, RegisterDeviceListener listener)
    {
        mProgressDialog = progressDialog;
        mCompanyId = companyId;
        mListener = listener;
    }

    @Override
    protected OnWebServiceResultError doInBackground(Void... params)
    {
        Context context = QuatenusBaseApplication.get().getApplicationContext();
        OnWebServiceResultError result = new OnWebServiceResultError();
        List<WriteDeviceResult> deviceResult = new ArrayList<>();

        // When offline, no request is sent and the result carries the no-internet message.
        if (NetworkUtils.isOnline(context))
        {
            ApplicationPreferences applicationPreferences = ApplicationPreferences.getInstance();
            // The target company id is placed in the shared preferences only for the duration of
            // the load call, then the previous id is put back without saving.
            int prevPreferencesCompanyId = applicationPreferences.getCompanyId();
            applicationPreferences.setCompanyId(mCompanyId);
            // load fills deviceResult with the server's reply and records transport errors in
            // result.
            new WriteDevicePost(new DeviceRegisterInfo(), mCompanyId, 0).load(context, applicationPreferences, deviceResult, result);
            applicationPreferences.setCompanyId(prevPreferencesCompanyId);
            if (result.isSuccess())
            {
                // A call that succeeds but returns no entry is still treated as a failure, with
                // the generic could-not-register message.
                if (deviceResult.isEmpty())
                {
                    result.onError(context.getString(R.string.could_not_register_device));
                }
                else
                {
                    // Only the first reply entry is examined.
                    WriteDeviceResult writeDeviceResult = deviceResult.get(0);
                    if (!writeDeviceResult.isSuccess())
                    {
                        QuatenusErrorCode errorCode = QuatenusErrorCode.fromErrorCode(writeDeviceResult.getQuatenusCode());
                        // A duplicated device is not reported as an error: result stays successful
                        // whether or not the lookup below succeeds.
                        if (errorCode == QuatenusErrorCode.Device_DuplicatedDevice)
                        {
                            QuatenusWSUtils.OnWebServiceResultError errorResult = new QuatenusWSUtils.OnWebServiceResultError();
                            Device device = DeviceUtils.getThisDeviceFromWB(context, errorResult);
                            if (errorResult.isSuccess())
                            {
                                ApplicationPreferences prefs = DocsApplicationPreferences.get().getAppPreferences();
                                // The server already holds this device under another company, so
                                // that company id is saved to the app preferences.
                                if (device.getCompanyId() != prefs.getCompanyId())
                                {
                                    //Device found in another company, we replace selected company
                                    prefs.setCompanyId(device.getCompanyId()).save();
                                    result.clearListener();
                                }
                            }
                        }
                        else
                        {
                            // An empty or null details string falls back to the generic message;
                            // otherwise the server's details text is shown to the listener.
                            if (TextUtils.isEmpty(writeDeviceResult.getDetails()))
                            {
                                result.onError(context.getString(R.string.could_not_register_device));
                            }
                            else
                            {
                                result.onError(writeDeviceResult.getDetails());
                            }
                        }
                    }
                }
            }
        }
        else
        {
            result.onError(context.getString(R.string.exception_no_internet_connection));
        }
        return result;
    }

    @Override
    protected void onPostExecute(OnWebServiceResultError result)
    {
        super.onPostExecute(result);
        if (mProgressDialog != null)
        {
            // Dismiss failures are only logged, so the listener below is still called.
            try
            {
                mProgressDialog.dismiss();
            }
            catch (Exception e)
            {
                LogUtils.printException(e);
            }
        }
        if (result.isSuccess())
        {
            // On success, the company id this task registered under is saved as the current
            // company.
            ApplicationPreferences.getInstance().setCompanyId(mCompanyId).save();
            mListener.onSuccess();
        }
        else
        {
            // The preferences file is deleted before onError is called.
            LoginUtils.deletePreferencesFile(QuatenusBaseApplication.get().getApplicationContext());
            mListener.onError(result.getError());
        }
    }

    private QuatenusDevice getDevice()
    {
        Context context = QuatenusBaseApplication.get().getApplicationContext();
        int userId = ApplicationPreferences.getInstance().getUserId();
        DeviceRegisterInfo deviceRegisterInfo = new DeviceRegisterInfo();

        String notes = deviceRegisterInfo.getDeviceInfo().toString();
        notes = notes.length() > 200 ? notes.substring(0, 200) : notes;

        //Generate WEB device entity
        QuatenusDevice newDevice = new QuatenusDevice();
        //Constant fields
        newDevice.setActiveReader(false);
        newDevice.setAuxiliarInputMode("0");
        newDevice.setBuzzer(false);
        newDevice.setCode(deviceRegisterInfo.getCode());
        newDevice.setCompanyId(mCompanyId);
        newDevice.setContainerId(0);
        newDevice.setDefaultUserId(userId);
        newDevice.setDeviceDescription(deviceRegisterInfo.getDescription());
        newDevice.setDeviceId(0);
        newDevice.setDeviceState(String.valueOf(65));
        newDevice.setDeviceTrackedObjectType(DeviceUtils.isTablet(context) ? "TB" : "MP");
        newDevice.setDeviceTrackingType('T');
        newDevice.setDeviceTypeId(2);
        newDevice.setExtendedInfoOverride(false);
        newDevice.setFactoryId(deviceRegisterInfo.getSerial());
        newDevice.setImei(deviceRegisterInfo.getImei());
        newDevice.setIOBoxExtension(false);
        newDevice.setIsBeacon(false);
        newDevice.setIsEnabled(true);
        newDevice.setEncrypted(false);
        newDevice.setLockable(false);
        newDevice.setMsgOsdCapable(true);
        newDevice.setMsgOsdTransmissionProtocol(3);
        newDevice.setNotes(notes);
        newDevice.setOpeningSensor(false);
        newDevice.setOwnerUserId(userId);
        newDevice.setRfidReader(false);
        newDevice.setSendsExtendedInfo(false);
        newDevice.setSerialNumber(deviceRegisterInfo.getAndroidId());
        String mdcDeviceCode = deviceRegisterInfo.getCode();
        mdcDeviceCode = mdcDeviceCode.length() > 12 ? mdcDeviceCode.substring(0, 11) : mdcDeviceCode;
        newDevice.setShortDescription(mdcDeviceCode);
        newDevice.setSimCardId(null);
        newDevice.setSosButton(false);
        newDevice.setTemperatureSensor(false);
        return newDevice;
    }
}
