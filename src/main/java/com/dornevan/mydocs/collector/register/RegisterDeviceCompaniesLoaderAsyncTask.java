/*
 * Decides which company this device should be registered in and drives the registration flow. In
 * the background, it fetches the device record from the web service unless one was passed in. If
 * the record has a positive id, the device is already registered: its company and device ids are
 * saved and the flow ends in onSuccess. Otherwise it loads the user's companies, checks roaming
 * for this IMEI in the first company, and downloads roles if no default provider is available. It
 * keeps the enabled companies the user may register in and preselects the user's preferred company
 * when several remain. On the main thread, it registers directly for one company, shows a picker
 * for several, or clears preferences and reports an error. The chosen id goes to
 * RegisterDeviceAsyncTask with the same dialog and listener.
 */
package com.dornevan.mydocs.collector.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.Device;
import com.dornevan.dal.QuatenusCompany;
import com.dornevan.dal.QuatenusUserPreferences;
import com.dornevan.dialogs.PickerDialog;
import com.dornevan.docs.base.role.DocsPermissionType;
import com.dornevan.docs.base.web.dal.GetRoamingActivesForMobileApplicationResult;
import com.dornevan.docs.base.web.loader.GetRoamingActivesForMobileApplication;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.login.LoginUtils;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.roles.permissions.PermissionsManager;
import com.dornevan.roles.utils.ProviderUtils;
import com.dornevan.roles.web.RolesDownloadTask;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.NetworkUtils;
import com.dornevan.web.QuatenusWSReader;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;
import com.dornevan.web.loaders.QuatenusCompanyShortLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class RegisterDeviceCompaniesLoaderAsyncTask extends AsyncTask<Void, Void, QuatenusWSUtils.OnWebServiceResultError>
{
    /**
     * Not final because doInBackground fills it when the constructor got null. onPostExecute reads
     * it to detect a device that is already registered.
     */
    private Device mDevice;
    private final Activity mActivity;
    private final RegisterDeviceListener mListener;
    private final ProgressDialog mDialog;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work completes.
     */
    private final List<QuatenusCompany> mUserCompanies = new ArrayList<>();
    /**
     * Holds at most one company: the user's preferred company among mUserCompanies. It is given to
     * the picker as the initial selection.
     */
    private final List<QuatenusCompany> mSelectedCompany = new ArrayList<>();

    /**
     * Shows the progress dialog by default.
     */
    public RegisterDeviceCompaniesLoaderAsyncTask(Activity activity, RegisterDeviceListener listener, Device device)
    {
        this(activity, listener, device, true);
    }

    public RegisterDeviceCompaniesLoaderAsyncTask(Activity activity, RegisterDeviceListener listener, Device device, boolean showDialog)
    {
        mListener = listener;
        mDevice = device;
        mActivity = activity;
        if (showDialog)
        {
            // The indeterminate, non-cancelable dialog is shown from the constructor, so the task
            // must be built on a thread that can show dialogs. For a single company, it stays up
            // until RegisterDeviceAsyncTask finishes.
            mDialog = ProgressDialog.show(activity, null, activity.getString(R.string.registering_device), true, false);
        }
        else
        {
            mDialog = null;
        }
    }

    @Override
    protected OnWebServiceResultError doInBackground(Void... params)
    {
        OnWebServiceResultError result = new OnWebServiceResultError();
        Context context = QuatenusBaseApplication.get().getApplicationContext();
        if (NetworkUtils.isOnline(context))
        {
            /*
             * 1 - Check if device exists in web-service
             * 2 - Check if user could register device
             *      Roaming user with only one company could.
             *      HQ user could. Bound to editDevice permission
            */

            if (mDevice == null)
            {
                //1- Check if device exists in web-Service.
                mDevice = DeviceUtils.getThisDeviceFromWB(context, result);
                // On failure the error is returned at once, and onPostExecute reports it unless
                // mDevice already holds a positive id.
                if (!result.isSuccess())
                {
                    //Error getting device from web service
                    return result;
                }
                else
                {
                    //remove listener in case of recall and return the result.
                    result.clearListener();
                }
            }

            // A positive id means the server already has this device. Returning here also skips
            // the empty-companies check at the end of this method.
            if (mDevice.getId() != null && mDevice.getId() > 0)
            {
                // Saves the device's company and id so later work runs against that company.
                DocsApplicationPreferences.get().getAppPreferences().setCompanyId(mDevice.getCompanyId());
                DocsApplicationPreferences.get().setDeviceId(mDevice.getId());
                DocsApplicationPreferences.get().save();
                //Device registered. We don't need to check anything else
                return result;
            }

            //1- Get user companies
            QuatenusCompanyShortLoader companyLoader = new QuatenusCompanyShortLoader();
            List<QuatenusCompany> companies = new ArrayList<>();
            // load fills companies and records any web-service error in result.
            companyLoader.load(context, ApplicationPreferences.getInstance(), companies, result);
            if (result.isSuccess())
            {
                if (companies.isEmpty())
                {
                    result.onError(context.getString(R.string.user_has_no_companies));
                }
            }
            if (result.isSuccess())
            {
                if (companies.isEmpty())
                {
                    result.onError(context.getString(R.string.user_has_no_companies));
                }
                else
                {
                    if (result.isSuccess())
                    {
                        result.clearListener();
                        // The IMEI is the key for the roaming lookup below.
                        String imei = DeviceUtils.getDeviceIMEI(context);
                        //2- Check roaming in first company to hold device. It is not necessary to check each company. first company is valid.
                        int companyHoldId = companies.get(0).getCompanyId();
                        List<GetRoamingActivesForMobileApplicationResult> roamingList = new ArrayList<>();
                        new GetRoamingActivesForMobileApplication(companyHoldId, Collections.singletonList(imei)).load(context, ApplicationPreferences.getInstance(), roamingList, result);
                        if (result.isSuccess())
                        {
                            // An empty list means no roaming entry exists, so registration may
                            // continue.
                            if (!roamingList.isEmpty() && roamingList.get(0).getTagType() != 'U')
                            {
                                //Roaming present and not in current user.
                                result.onError(context.getString(R.string.user_without_device_access));
                                return result;
                            }
                            // Permissions are read right after this point. So when no default
                            // provider is available, a roles download is started and this thread
                            // waits for it.
                            if (!ProviderUtils.isDefaultProviderAvailable(context))
                            {
                                final CountDownLatch countDownLatch = new CountDownLatch(1);
                                // The download runs on the thread pool because this thread blocks
                                // on the latch. If this task itself runs on the serial executor, a
                                // serially queued download would wait behind it forever.
                                new RolesDownloadTask(context, new RolesDownloadTask.RolesDownloadTaskListener()
                                {
                                    @Override
                                    public void onTaskComplete(boolean success, String errorMessage, boolean permissionsChanged, String logDetail)
                                    {
                                        // Counted down whatever the outcome, so a failed download
                                        // does not block; the permission check below then relies
                                        // on its default fallback.
                                        countDownLatch.countDown();
                                    }
                                }).executeOnExecutor(THREAD_POOL_EXECUTOR);

                                try
                                {
                                    // Waits with no timeout; an interrupt just ends the wait and
                                    // the flow continues.
                                    countDownLatch.await();
                                }
                                catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            // With EditDevice permission, every enabled company qualifies;
                            // otherwise only companies whose user type is 'S'. For example, A
                            // ('S', enabled), B (other type, enabled) and C ('S', disabled) give
                            // [A] for a non-admin and [A, B] for an admin.
                            boolean isUserAdmin = PermissionsManager.hasPermissionWithDefaultFallBack(context, DocsPermissionType.EditDevice);
                            for (QuatenusCompany company : companies)
                            {
                                if (isUserAdmin || company.getUserType() == 'S')
                                {
                                    //Get only enabled companies.
                                    if (company.getEnabled())
                                    {
                                        mUserCompanies.add(company);
                                    }
                                }
                            }
                            // The preferred company is looked up only when the picker will be
                            // shown. Lookup errors go into a throwaway result and never fail the
                            // flow. An id of 0 or less, or one not among mUserCompanies, leaves no
                            // preselection.
                            if (mUserCompanies.size() > 1)
                            {
                                QuatenusUserPreferences userPreferences = new QuatenusUserPreferences();
                                userPreferences.clear();
                                QuatenusWSReader.getUserPreferences(context, ApplicationPreferences.getInstance(), userPreferences, new OnWebServiceResultError());
                                if (userPreferences.getCompanyId() > 0)
                                {
                                    for (QuatenusCompany company : mUserCompanies)
                                    {
                                        if (company.getCompanyId() == userPreferences.getCompanyId())
                                        {
                                            mSelectedCompany.add(company);
                                            break;
                                        }
                                    }
                                }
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

        // A successful run that found no eligible company, for example because every company is
        // disabled, becomes the no-permission error.
        if (result.isSuccess())
        {
            if (mUserCompanies.isEmpty())
            {
                //Empty list of companies to register.
                result.onError(context.getString(R.string.user_no_permission_to_register_device));
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(OnWebServiceResultError result)
    {
        super.onPostExecute(result);
        // Checked before result, so a device with a positive id always reaches onSuccess. This
        // includes a passed-in device when the connectivity check failed.
        if (mDevice != null && mDevice.getId() != null && mDevice.getId() > 0)
        {
            //Device registered
            if (mDialog != null)
            {
                mDialog.dismiss();
            }
            mListener.onSuccess();
        }
        else
        {
            if (result.isSuccess())
            {
                //Step 2 - Request company register
                int companiesSize = mUserCompanies.size();
                if (mUserCompanies.isEmpty())
                {
                    // Each failure path deletes the preferences file before reporting the error.
                    LoginUtils.deletePreferencesFile(QuatenusBaseApplication.get().getApplicationContext());
                    if (mDialog != null)
                    {
                        try
                        {
                            mDialog.dismiss();
                        }
                        catch (Exception e)
                        {
                            LogUtils.printException(e);
                        }
                    }
                    mListener.onError(QuatenusBaseApplication.get().getString(R.string.user_no_permission_to_register_device));
                }
                else if (companiesSize == 1)
                {
                    //This user has only one company in which to register
                    onCompanySelected(mUserCompanies.get(0).getCompanyId());
                }
                else //User has more than one company
                {
                    if (mDialog != null)
                    {
                        try
                        {
                            mDialog.dismiss();
                        }
                        catch (Exception e)
                        {
                            LogUtils.printException(e);
                        }
                    }

                    // Lists mUserCompanies with mSelectedCompany preselected. An empty selection
                    // starts nothing, and neither listener method is called.
                    new PickerDialog<>(
                            mActivity,
                            R.style.AppThemeLightDialog,
                            new ColorDrawable(ContextCompat.getColor(mActivity, R.color.colorPrimary)), mActivity.getString(R.string.choose_company_to_register_device),
                            new PickerDialog.PickerDialogListener<QuatenusCompany>()
                            {
                                @Override
                                public void onItemsSelected(List<QuatenusCompany> results)
                                {
                                    if (!results.isEmpty())
                                    {
                                        // Only the first selected company is used.
                                        onCompanySelected(results.get(0).getCompanyId());
                                    }
                                }
                            },
                            mSelectedCompany,
                            mUserCompanies,
                            false,
                            false).show();
                }
            }
            else
            {
                LoginUtils.deletePreferencesFile(QuatenusBaseApplication.get().getApplicationContext());
                if (mDialog != null)
                {
                    try
                    {
                        mDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        LogUtils.printException(e);
                    }
                }
                mListener.onError(result.getError());
            }
        }
    }

    private void onCompanySelected(int companyId)
    {
        // Uses the thread pool with the same dialog and listener, so the final outcome reaches the
        // caller from RegisterDeviceAsyncTask.onPostExecute.
        new RegisterDeviceAsyncTask(mDialog, companyId, mListener).executeOnExecutor(THREAD_POOL_EXECUTOR);
    }
}
