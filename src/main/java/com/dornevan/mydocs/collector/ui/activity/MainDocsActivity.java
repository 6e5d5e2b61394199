/*
 * Main document screen of the collector app: it registers the device, builds the tabbed document
 * list with a navigation drawer, and turns document selection into an action mode for cancel,
 * copy, delete, print and share. Startup runs from onCreate through the permission check to
 * checkDevice, and the UI exists only once init has run; most callbacks guard on mViewDataBinding
 * or isActivityDestroyed for that reason. Data flows through the MainActivityViewModel's LiveData
 * (current container, selected documents, query, tabs), which init observes to update menus,
 * titles and the action mode. Background work runs through BaseAsyncTask.execSimple, with the
 * activity passed inside a Pair so static workers and listeners can check it is still alive. Tasks
 * kept in fields are cancelled before they are restarted and again in onDestroy.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.util.ObjectsCompat;
import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.work.WorkInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.cyanea.Cyanea;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.barcode.BarcodeCaptureActivity;
import com.dornevan.callback.OnItemListener;
import com.dornevan.dal.Device;
import com.dornevan.dal.ImageTargetType;
import com.dornevan.dal.QuatenusPermission;
import com.dornevan.dal.QuatenusToken;
import com.dornevan.database.contract.QOSDMessageAsync;
import com.dornevan.database.contract.QOSDMessageOperationAsync;
import com.dornevan.database.helper.QOSDMessageAsyncHelper;
import com.dornevan.database.helper.QOSDMessageOperationAsyncHelper;
import com.dornevan.database.room.entity.PendingQOSDCommand;
import com.dornevan.database.room.rep.PendingQOSDCommandRepository;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.databinding.DrawerMainHeaderBinding;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.utils.WorkManagerUtils;
import com.dornevan.eventsqueuer.EQRequirements;
import com.dornevan.firebase.messaging.FirebaseConnectionWorker;
import com.dornevan.managers.ImageManager;
import com.dornevan.mydocs.collector.DocsApplication;
import com.dornevan.mydocs.collector.DocsBaseApplication;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.DocsUtils;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocBackupRequestDelete;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecutionAndSchedule;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.DocTypesRepository;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.database.room.repository.SchedulesExecutionsRepository;
import com.dornevan.mydocs.collector.databinding.ActivityMainDocsBinding;
import com.dornevan.mydocs.collector.enums.CacheType;
import com.dornevan.mydocs.collector.enums.FilterPeriodEnum;
import com.dornevan.mydocs.collector.enums.MainActivityTabsEnum;
import com.dornevan.mydocs.collector.firebase.QosdCommandExecutorFactoryForFlavor;
import com.dornevan.mydocs.collector.login.LoginUtils;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.preferences.ui.SettingsMenuActivity;
import com.dornevan.mydocs.collector.print.printserver.PrintServerTask;
import com.dornevan.mydocs.collector.register.RegisterDeviceCompaniesLoaderAsyncTask;
import com.dornevan.mydocs.collector.register.RegisterDeviceListener;
import com.dornevan.mydocs.collector.requests.NewDocRequest;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.MainActivityViewModel;
import com.dornevan.mydocs.collector.ui.adapter.MainActivityFragmentPagerAdapter;
import com.dornevan.mydocs.collector.ui.dialog.DocSchedulingDialog;
import com.dornevan.mydocs.collector.ui.dialog.DocumentDetailsDialog;
import com.dornevan.mydocs.collector.ui.dialog.MainFiltersDialog;
import com.dornevan.mydocs.collector.ui.dialog.PendingRequestsDialog;
import com.dornevan.mydocs.collector.ui.listener.OnBackPressedListener;
import com.dornevan.mydocs.collector.ui.popup.DocTypesPopup;
import com.dornevan.mydocs.collector.utils.EmptyTabSelectedListener;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.preferences.PreferenceConstants;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.utils.AlertDialogUtils;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.ColorUtils;
import com.dornevan.utils.ContentObserverUtils;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.MessageBox;
import com.dornevan.utils.NetworkUtils;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.readers.QuatenusTokenReader;
import com.dornevan.web.workers.ThemeWorker;
import com.ralrivik.ui.async.AsyncMessagesHighPriorityAlert;
import com.ralrivik.ui.async.AsyncMessagesListActivity;
import com.ralrivik.workers.QOSDMessageOperationAsyncWorker;
import com.bravaren.graphics.DrawerArrowDrawableToggle;
import com.bravaren.widget.QToast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.Triple;

/**
 * Parent PrintableActivity supplies print and share for documents and reports back through
 * getPrintableWebView, onPrintResult and onShareResult. This class handles clicks on the
 * new-document button, animates the drawer toggle from drawer slides, and serves as its own
 * ActionMode.Callback for the selection menu.
 */
public class MainDocsActivity extends PrintableActivity implements View.OnClickListener,
        DrawerLayout.DrawerListener,
        ActionMode.Callback
{
    /**
     * Request codes for startActivityForResult. onActivityResult here handles only container, QR
     * code and preferences results; the share, sync, requests and payment-order codes fall through
     * to the parent's onActivityResult.
     */
    public static final int REQUEST_CODE_CONTAINER_ID      = 1;
    public static final int REQUEST_CODE_SHARE             = 2;
    public static final int REQUEST_CODE_SYNC              = 3;
    public static final int REQUEST_CODE_REQUESTS          = 4;
    public static final int REQUEST_CODE_QR_CODE           = 5;
    public static final int REQUEST_CODE_PREFERENCES       = 6;
    public static final int REQUEST_CODE_PAYMENT_ORDERS    = 7;

    /**
     * The ViewPager keeps up to two pages on each side of the visible tab alive, so switching
     * between nearby tabs does not rebuild their fragments.
     */
    private static final int DOCS_VIEWPAGER_OFFSCREEN_PAGE_LIMIT = 2;

    /**
     * Static, so one binding is shared by every instance. headerLayout writes it and
     * updateDrawerHeader reads it, so headerLayout must have run before the first preferences
     * value is observed.
     */
    private static DrawerMainHeaderBinding drawerMainHeaderBinding;
    private MainActivityFragmentPagerAdapter mPagerAdapter;
    private ActivityMainDocsBinding mViewDataBinding;
    private PrintServerTask sendToPrintServerTask = null;
    private BaseAsyncTask mChoosePrinterTask = null;
    /**
     * Drives the drawer header. It is seeded in the constructor, reposted in onStart and observed
     * from init, which forwards each value to updateDrawerHeader.
     */
    private MutableLiveData<ApplicationPreferences> applicationPreferencesMutableLiveData = new MutableLiveData<>();
    private PreferencesObserver preferenceObserver;
    /**
     * Mirrors the sync WorkManager state. onSyncStateChange writes it and also pushes it to the
     * view model's isSyncRunningLive.
     */
    private boolean isSyncing = false;
    private DocTypesPopup mDocTypesPopup = null;
    /**
     * Lookup started from a QR scan result. It resolves scanned identifiers to a stored document
     * on a background thread and then opens it. It is cancelled in onDestroy.
     */
    private BaseAsyncTask<Pair<MainDocsActivity, String>, Pair<MainDocsActivity, QDocument>, OnItemListener<Pair<MainDocsActivity, QDocument>>> mCheckQRCodeTask = null;
    private ActionMode actionMode;
    private Menu menu;
    /**
     * Snapshot of the "sync only my docs" preference taken in jumpToPreferences. The
     * REQUEST_CODE_PREFERENCES result compares it with the current value to decide whether the
     * filters must be re-applied.
     */
    private boolean syncOnlyMyDocs = false;
    /**
     * Set by the scheduling dialog through setShowingSchedulingDialog. While it is true,
     * loadPendingSchedulesListener opens no second DocSchedulingDialog.
     */
    private boolean isShowingSchedulingDialog = false;
    /**
     * Scheduling execution ids already offered in this activity. loadPendingSchedules passes them
     * to the pending query as exclusions, so the same execution is not offered again until
     * removeShowedDocSchedulingExecution drops it.
     */
    private Set<Long> docSchedulingExecutionsShowed = new HashSet<>();
    /**
     * Background check that decides whether the print and share items of the action mode are
     * visible. It is restarted on every selection change.
     */
    private BaseAsyncTask<List<QDocument>, Pair<Boolean, Boolean>, OnItemListener<Pair<Boolean, Boolean>>> checkCanPrintAndShareTask = null;
    private BaseAsyncTask<List<QDocument>, Pair<String, List<QDocument>>, OnItemListener<Pair<String, List<QDocument>>>> actionPrintTask = null;

    //Builds the navigation drawer header, bound to the application preferences.
    public static void headerLayout(NavigationView view, MainDocsActivity activity)
    {
        // Inflated with attachToRoot false because addHeaderView attaches the root itself. Setting
        // the lifecycle owner lets the bound prefs LiveData update the header views.
        drawerMainHeaderBinding = DrawerMainHeaderBinding.inflate(LayoutInflater.from(view.getContext()), view, false);
        drawerMainHeaderBinding.setLifecycleOwner(activity);
        drawerMainHeaderBinding.navBarHeader.setBackgroundColor(Cyanea.getInstance().getPrimary());
        drawerMainHeaderBinding.setPrefs(ApplicationPreferences.getInstance());
        view.addHeaderView(drawerMainHeaderBinding.getRoot());
    }

    /**
     * Sets the value synchronously at construction, so the observer registered in init gets the
     * current preferences at once rather than waiting for onStart's postValue.
     */
    public MainDocsActivity()
    {
        applicationPreferencesMutableLiveData.setValue(AppPrefs.get());
    }

    @NonNull
    @Override
    public LinkedHashSet<QuatenusPermission> getPermissions()
    {
        // Starts from the permission set of EQRequirements and adds CAMERA, which the QR code scan
        // through BarcodeCaptureActivity needs.
        LinkedHashSet<QuatenusPermission> permissions = EQRequirements.getPermissions();
        permissions.add(new QuatenusPermission(getBaseContext(), Manifest.permission.CAMERA, true));
        return permissions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Starts from the stored theme JSON, so only a later, different theme value reaches
        // themeChanged.
        preferenceObserver = new PreferencesObserver(DocsApplicationPreferences.get().getThemeJson(), () -> themeChanged());

        // Watches the application preferences content URI. Each change runs
        // PreferencesObserver.onChange on the main thread, where the theme is compared. onDestroy
        // unregisters it.
        ContentObserverUtils.register(this,
                true,
                new Pair(PreferenceConstants.URI.getApplicationPreferencesUri(this).buildUpon().build(), preferenceObserver));

        //Fetch the theme online.
        if (NetworkUtils.isOnline(getApplicationContext()) && AppPrefs.get().getCompanyId() > 0)
        {
            // Cancels any earlier theme fetch before starting a new one. The worker's callback
            // stores the fetched theme through onWorkFinished. The fetch runs only when online and
            // a company is already known.
            ThemeWorker.cancel(getApplicationContext());
            ThemeWorker.start(getApplicationContext(), (result, themeJson) -> onWorkFinished(result, themeJson));
        }

        DocsTrackerEventSender.sendApplicationStarted(null);
        ((DocsApplication) getApplication()).followSchedulingExecutions();

        // When checkPermissions returns false, checkDevice runs right away. Otherwise the
        // permissionsGranted override below reaches checkDevice. Either way, init and so the whole
        // UI depends on checkDevice.
        if (!checkPermissions(savedInstanceState))
        {
            checkDevice();
        }
    }

    /**
     * The result code is ignored and the theme is stored as received. Saving it changes the theme
     * JSON that PreferencesObserver compares against, so a differing theme can reach themeChanged.
     */
    private void onWorkFinished(int result, String theme)
    {
        //Theme change will only be effective next time the app is opened.
        DocsApplicationPreferences.get().setThemeJson(theme);
        DocsApplicationPreferences.get().save();
    }

    private void themeChanged()
    {
        // Shows a notice and flags the preferences so the new theme is applied on the next app
        // restart instead of recoloring the running screens.
        MessageBox.msgBoxOk(this, getString(R.string.app_name), getString(R.string.theme_changed), null);

        //Theme change will only be effective next time the app is opened.
        DocsApplicationPreferences.get().setChangeThemeNextRestart(true);
        DocsApplicationPreferences.get().save();
    }

    @Override
    protected void onStart()
    {
        if (applicationPreferencesMutableLiveData != null)
        {
            // postValue delivers on the main thread later, so the drawer header picks up
            // preference changes made while this activity was stopped.
            applicationPreferencesMutableLiveData.postValue(AppPrefs.get());
        }
        super.onStart();
    }

    public String getDocSchedulingExecutionsShowed()
    {
        // Joins the shown execution ids with commas. For ids 4 and 9 the result is "4,9" or "9,4",
        // because a HashSet keeps no fixed order.
        return ArrayUtils.join(",", ArrayUtils.toLongArray(docSchedulingExecutionsShowed));
    }

    public void addShowedDocSchedulingExecution(DocSchedulingExecution docSchedulingExecution)
    {
        // The set ignores duplicates, so marking the same execution twice has no further effect.
        docSchedulingExecutionsShowed.add(docSchedulingExecution.getDocSchedulingExecutionId());
    }

    public void removeShowedDocSchedulingExecution(List<DocSchedulingExecution> docSchedulingExecutionList)
    {
        for (DocSchedulingExecution entity : docSchedulingExecutionList)
        {
            // Removing the ids lets the next reloadPendingSchedules offer those executions again.
            docSchedulingExecutionsShowed.remove(entity.getDocSchedulingExecutionId());
        }
    }

    public void setShowingSchedulingDialog(boolean showingSchedulingDialog)
    {
        isShowingSchedulingDialog = showingSchedulingDialog;
    }

    @Override
    protected void permissionsGranted(Bundle savedInstanceState)
    {
        checkDevice();
    }

    private void checkDevice()
    {
        //No company registered for this device yet.
        if (DocsApplicationPreferences.get().getAppPreferences().getCompanyId() <= 0)
        {
            // Registration path: init runs only on success. On error the message is shown and
            // confirming it closes every activity of the task through finishAffinity, so the app
            // does not stay open without a company.
            new RegisterDeviceCompaniesLoaderAsyncTask(this, new RegisterDeviceListener()
            {
                @Override
                public void onSuccess()
                {
                    init();
                }

                @Override
                public void onError(String message)
                {
                    MessageBox.msgBoxOk(MainDocsActivity.this, null, message, (dialog, which) -> ActivityCompat.finishAffinity(MainDocsActivity.this));
                }
            }, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }
        else
        {
            // Known company: the UI is built at once, then CheckDeviceRegisteredTask rechecks the
            // device on the server in the background and may update company, container and device
            // id in the preferences.
            init();
            new CheckDeviceRegisteredTask(registered -> {
                // Registration reruns only when the check left no company id and the activity
                // still exists. Its onSuccess is empty because init has already built the UI.
                if (!registered && !isDestroyed())
                {
                    new RegisterDeviceCompaniesLoaderAsyncTask(this, new RegisterDeviceListener()
                    {
                        @Override
                        public void onSuccess()
                        {
                        }

                        @Override
                        public void onError(String message)
                        {
                            MessageBox.msgBoxOk(MainDocsActivity.this, null, message, (dialog, which) -> ActivityCompat.finishAffinity(MainDocsActivity.this));
                        }
                    }, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void init()
    {
        DocsApplicationPreferences preferences = DocsApplicationPreferences.get();

        // Creates the content view through data binding. The handler and view model must be set
        // here because the layout and the pager adapter below read them.
        mViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_docs);
        mViewDataBinding.setLifecycleOwner(this);
        mViewDataBinding.setHandler(this);
        mViewDataBinding.setViewModel(ViewModelProviders.of(this).get(MainActivityViewModel.class));
        // A null tint list keeps the drawer icons in their own colors, including the company logo
        // that Glide loads later.
        mViewDataBinding.navView.setItemIconTintList(null);

        setSupportActionBar(mViewDataBinding.activityMainDocsToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            // The toggle drawable is kept in the binding so onDrawerSlide can move it between
            // hamburger and arrow as the drawer opens.
            mViewDataBinding.setDrawerDrawableToggle(new DrawerArrowDrawableToggle(actionBar.getThemedContext()));

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(mViewDataBinding.getDrawerDrawableToggle());
            // Paints the action bar with the current theme's primary color instead of the static
            // style color.
            actionBar.setBackgroundDrawable(ColorUtils.convertColorToDrawable(Cyanea.getInstance().getPrimary()));
        }

        DocsBaseApplication.crashlyticsApplicationInfo();

        // Each preferences value posted from the constructor or onStart rebinds the drawer header.
        applicationPreferencesMutableLiveData.observe(this, preferences1 -> updateDrawerHeader(preferences1));

        // The adapter gets the view model and tab layout so it can build the fragments per tab and
        // handle selectAllDocuments for a tab position.
        mPagerAdapter = new MainActivityFragmentPagerAdapter(
                getSupportFragmentManager(),
                this,
                mViewDataBinding.getViewModel(),
                mViewDataBinding.tabLayout);

        mViewDataBinding.tabLayout.setupWithViewPager(mViewDataBinding.viewPager);

        mViewDataBinding.viewPager.setAdapter(mPagerAdapter);
        mViewDataBinding.viewPager.setOffscreenPageLimit(DOCS_VIEWPAGER_OFFSCREEN_PAGE_LIMIT);
        // Maps selected tab positions to the view model's enabled-tabs list. See
        // DocsOnTabSelectedListener.
        mViewDataBinding.tabLayout.addOnTabSelectedListener(new DocsOnTabSelectedListener(this));

        // Every change of the selected-documents list goes to onItemsSelectionChanged, which
        // starts, updates or finishes the action mode.
        mViewDataBinding.getViewModel().getSelectedDocumentsLive().observe(this, items -> onItemsSelectionChanged(items));
        mViewDataBinding.activityMainDocsNewButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.svg_add_black));

        // Observes the sync work so isSyncing and the view model's running flag follow
        // WorkManager's state.
        SyncTypeEnum.observe(getApplicationContext(), this, workInfos -> onSyncStateChange(workInfos));

        // The sync-on-start check runs only when online. If asking is enabled, the user is asked;
        // otherwise a pull-down sync is queued only if sync-on-start is set.
        if (NetworkUtils.isOnline(getBaseContext()))
        {
            if (preferences.isToAskSyncOnStart())
            {
                LayoutInflater inflater = getLayoutInflater();
                View checkboxLayout = inflater.inflate(R.layout.dialog_ask_sync_on_start, null);
                CheckBox doNotAskAgainCheckbox = checkboxLayout.findViewById(R.id.dialog_ask_sync_on_start_checkbox);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.docs_synchronization);
                builder.setView(checkboxLayout);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.generic_yes, (dialog, which) ->
                {
                    // The checkbox means "do not ask again", so it is inverted for the ask flag.
                    // Yes with the box checked stores sync-on-start true and ask false, so later
                    // starts sync without asking.
                    updateSyncOnStartPreferences(true, !doNotAskAgainCheckbox.isChecked());
                    // The container count is a database query, so it runs off the main thread.
                    // With no containers stored, a full sync is queued; otherwise only a
                    // pull-down.
                    BaseAsyncTask.execSimple(null, v -> {
                        //No containers yet: do a full sync.
                        if (Repositories.getContainersRepository().getCount() == 0)
                        {
                            SyncTypeEnum.FullSync.enqueue(getApplicationContext());
                        }
                        else
                        {
                            SyncTypeEnum.PullDown.enqueue(getApplicationContext());
                        }
                        return null;
                    }, null);
                });
                builder.setNegativeButton(R.string.generic_no, (dialog, which) -> updateSyncOnStartPreferences(false, !doNotAskAgainCheckbox.isChecked()));
                builder.show();
            }
            else if (preferences.isToSyncOnStart())
            {
                SyncTypeEnum.PullDown.enqueue(getApplicationContext());
            }
        }

        //Show pending requests
        if (DocsApplicationPreferences.get().isShowPendingRequestsOnStart())
        {
            // Counts the new-document requests that are not completed on a background thread. The
            // dialog opens only for a count above zero while the activity still exists.
            BaseAsyncTask.execSimple(this, me -> {
                return DocsRequestRepository.get(getApplicationContext()).getNotCompletedNewDocRequestCount();
            }, result -> {
                if (result != null && result > 0 && !isDestroyed())
                {
                    PendingRequestsDialog.instantiate().show(getSupportFragmentManager(), PendingRequestsDialog.class.getSimpleName());
                }
            });
        }

        // Keeps the view model's list of pending requests current. action_delete reads that list
        // to decide which documents may be deleted.
        DocsRequestRepository.get(getApplicationContext()).getNotCompletedNewDocRequestLive().observe(this, newDocRequests -> onPendingNewDocRequestsChange(newDocRequests));

        mViewDataBinding.getViewModel().updateRoles();
        // Each container change retitles the company and folder drawer items. Each change of the
        // document query content recounts the documents shown per tab.
        mViewDataBinding.getViewModel().getContainerLiveData().observe(this, container -> updateCompanyAndFolderMenus(container));
        mViewDataBinding.getViewModel().getDocsQueryContentLiveData().observe(this, queryContent -> mViewDataBinding.getViewModel().updateTabsCount(queryContent));

        // Container count changes let onContainersChanged pick a current container once containers
        // exist. A pay-order count hides or shows the pay orders drawer item.
        Repositories.getContainersRepository().getCountLiveData().observe(this, integer -> onContainersChanged(integer));
        Repositories.getDocsPayOrdersRepository().getAllCountLive().observe(this, count -> onPayOrdersChanged(count));
    }

    private void onPayOrdersChanged(Integer count)
    {
        // The pay orders entry is visible only for a count above zero; a null count hides it.
        mViewDataBinding.navView.getMenu().findItem(R.id.nav_main_pay_orders).setVisible(count != null && count > 0);
    }

    private void updateDrawerHeader(ApplicationPreferences preferences)
    {
        // Uses the static binding set by headerLayout, so it holds only after that method has run.
        drawerMainHeaderBinding.setPrefs(preferences);
    }

    private void showTitle()
    {
        // Builds "app name - container description" when the show-container-name preference is on
        // and a container is active; otherwise just the app name.
        StringBuilder title = new StringBuilder();
        title.append(getString(R.string.app_name));

        if (DocsApplicationPreferences.get().isShowContainerName())
        {
            DocContainer activeContainer = null;
            // The binding is null until init runs, for example while device registration is still
            // in progress, so no container is read then.
            if (mViewDataBinding != null)
            {
                activeContainer = mViewDataBinding.getViewModel().getContainerLiveData().getValue();
            }

            if (activeContainer != null)
            {
                title.append(" - ").append(activeContainer.getDescription());
            }
        }

        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setTitle(title.toString());
        }
    }

    private void onContainersChanged(Integer count)
    {
        // Asks the view model for a current container only when none is set and at least one
        // container is stored, for example right after the first sync fills the repository.
        if (mViewDataBinding.getViewModel().getContainerLiveData().getValue() == null && count != null && count > 0)
        {
            mViewDataBinding.getViewModel().updateCurrentContainer();
        }
    }

    private BaseAsyncTask<Pair<MainDocsActivity, DocContainer>, Pair<MainDocsActivity, Pair<String, String>>, OnItemListener<Pair<MainDocsActivity, Pair<String, String>>>> updateCompanyAndFolderMenusTask;

    private void updateCompanyAndFolderMenus(DocContainer container)
    {
        // Cancels any earlier lookup before starting a new one, so results for an older container
        // do not pile up behind the current one.
        AsyncTaskUtils.cancel(true, updateCompanyAndFolderMenusTask);

        updateCompanyAndFolderMenusTask = BaseAsyncTask.execSimple(new Pair(this, container),
                item -> updateCompanyAndFolderMenusAsync(item),
                item -> updateCompanyAndFolderMenusAsyncListener(item));
    }

    /**
     * Static and run on a background thread, so it reaches the activity only through the Pair. The
     * company is the container's parent at level 1; with none found, the generic company label is
     * used.
     */
    private static Pair<MainDocsActivity, Pair<String, String>> updateCompanyAndFolderMenusAsync(Pair<MainDocsActivity, DocContainer> item)
    {
        Context context = QuatenusBaseApplication.get().getApplicationContext();
        DocContainer company = Repositories.getContainersRepository().getParentInLevel(item.second, 1);
        String companyName = (company == null) ? context.getString(R.string.generic_company)
                : company.getDescription();
        // A null container or a level-1 container shows the generic folder label. Any deeper
        // container shows its own description.
        String containerName = (item.second == null || item.second.getLevel() == 1)
                ? context.getString(R.string.folder) : item.second.getDescription();
        return new Pair<>(item.first, new Pair<>(companyName, containerName));
    }

    private static void updateCompanyAndFolderMenusAsyncListener(Pair<MainDocsActivity, Pair<String, String>> item)
    {
        // Applies the titles only while the activity is alive and both names are present.
        if (item != null && item.first != null && !item.first.isActivityDestroyed()
                && item.second != null && item.second.first != null && item.second.second != null)
        {
            Menu menu = item.first.mViewDataBinding.navView.getMenu();
            MenuItem companySpinner = menu.findItem(R.id.nav_main_company);
            companySpinner.setTitle(item.second.first);
            MenuItem containerSpinner = menu.findItem(R.id.nav_main_container);
            containerSpinner.setTitle(item.second.second);

            // The company logo is loaded only when a company id is set. Otherwise the default
            // company icon stays.
            if (ApplicationPreferences.getInstance().getCompanyId() > 0)
            {
                ImageManager imageManager = new ImageManager(item.first.getApplicationContext());
                String url = imageManager.getUrlWithSpecs(0, ApplicationPreferences.getInstance().getCompanyId(), ImageTargetType.COMPANY_LOGO);

                // submit() loads into a detached target rather than a view, so the icon is set
                // only inside the listener. The callbacks are posted to the UI thread, and
                // returning false lets Glide go on with its normal handling.
                Glide.with(item.first.getApplicationContext())
                        .load(url)
                        .apply(RequestOptions.circleCropTransform())
                        .apply(new RequestOptions().override(item.first.getResources().getDimensionPixelSize(R.dimen.ic_nav_bar_size)))
                        .addListener(new RequestListener<Drawable>()
                        {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                            {
                                item.first.runOnUiThread(() -> companySpinner.setIcon(R.drawable.ic_nav_main_company_default_24dp_svg));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                            {
                                item.first.runOnUiThread(() -> companySpinner.setIcon(resource));
                                return false;
                            }
                        }).submit();

                // The title is refreshed only on the branch with a company. Without one,
                // onResume's showTitle is what sets it.
                item.first.showTitle();
            }
            else
            {
                companySpinner.setIcon(R.drawable.ic_nav_main_company_default_24dp_svg);
            }
        }
    }

    private void onPendingNewDocRequestsChange(List<NewDocRequest> pendingNewDocRequests)
    {
        mViewDataBinding.getViewModel().updatePendingDocsRequests(pendingNewDocRequests);
    }

    /**
     * The pending-requests menu item is shown only for a count above zero. The options menu may
     * not exist yet, hence the null checks.
     */
    private void onPendingRequestsChanged(Long count)
    {
        if (this.menu != null)
        {
            MenuItem pendingRequestsMenuItem = this.menu.findItem(R.id.menu_main_docs_pending_requests);
            if (pendingRequestsMenuItem != null)
            {
                pendingRequestsMenuItem.setVisible(count != null && count > 0);
            }
        }
    }

    private void onSyncStateChange(List<WorkInfo> workInfos)
    {
        // True when any of the observed sync WorkInfos is still pending or running.
        isSyncing = WorkManagerUtils.isAnyWorkInfoPendingOrRunning(workInfos);
        mViewDataBinding.getViewModel().isSyncRunningLive().setValue(isSyncing);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main_docs_menu, menu);
        // The menu is kept so that updateFilterMenuIconColor, onPendingRequestsChanged and
        // checkQRCodeListener can change items after creation.
        this.menu = menu;

        // The QR code and web search items start hidden and appear only while the search view is
        // expanded. The filters item is hidden during that time and returns on collapse.
        MenuItem qrCodeMenuItem = menu.findItem(R.id.menu_main_docs_qrcode);
        qrCodeMenuItem.setVisible(false);

        MenuItem internetWorldMenuItem = menu.findItem(R.id.menu_main_docs_world);
        internetWorldMenuItem.setVisible(false);

        MenuItem filtersMenuItem = menu.findItem(R.id.menu_main_docs_filters);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null)
        {
            searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener()
            {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item)
                {
                    qrCodeMenuItem.setVisible(true);
                    internetWorldMenuItem.setVisible(true);
                    filtersMenuItem.setVisible(false);
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item)
                {
                    qrCodeMenuItem.setVisible(false);
                    internetWorldMenuItem.setVisible(false);
                    filtersMenuItem.setVisible(true);
                    return true;
                }
            });

            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(QuatenusBaseApplication.get().getApplicationContext().getString(R.string.search_here));
            // SearchListener delays query updates while typing and applies a submitted query at
            // once.
            searchView.setOnQueryTextListener(new SearchListener(mViewDataBinding.getViewModel(), searchView));
        }

        // Now that the menu exists, the filter icon color and the company and folder titles are
        // brought up to date.
        updateFilterMenuIconColor();
        updateCompanyAndFolderMenus(mViewDataBinding.getViewModel().getContainerLiveData().getValue());

        // Drives the visibility of the pending-requests item. The observer is registered each time
        // the options menu is created.
        DocsRequestRepository.get(getApplicationContext()).getNotCompletedNewDocRequestCountLive().observe(this, newDocRequestCount -> onPendingRequestsChanged(newDocRequestCount));

        return true;
    }

    private void updateSyncOnStartPreferences(boolean synchronizeOnStart, boolean askSynchronizationOnStart)
    {
        DocsApplicationPreferences preferences = DocsApplicationPreferences.get();
        preferences.setIsToSyncOnStart(synchronizeOnStart);
        preferences.setAskSyncOnStart(askSynchronizationOnStart);
        preferences.save();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The home button, shown with the drawer toggle drawable, opens the navigation drawer.
            case android.R.id.home:
                mViewDataBinding.drawerLayout.openDrawer(mViewDataBinding.navView);
                break;
            case R.id.menu_main_docs_filters:
                showFiltersDialog();
                break;
            case R.id.menu_main_docs_pending_requests:
                PendingRequestsDialog.instantiate().show(getSupportFragmentManager(), PendingRequestsDialog.class.getSimpleName());
                break;
            case R.id.menu_main_docs_qrcode:
                startActivityForResult(new Intent(this, BarcodeCaptureActivity.class), REQUEST_CODE_QR_CODE);
                break;
            case R.id.menu_main_docs_world:
                Intent intent = new Intent(this, WebSearchActivity.class);
                Bundle bundle = new Bundle();
                // Sends the current search query under the "SEARCH_VIEW" key so WebSearchActivity
                // can search the web for it.
                bundle.putString("SEARCH_VIEW", mViewDataBinding.getViewModel().getQueryLiveData().getValue());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onDestroy()
    {
        // Dismisses an open document-type popup so it does not outlive the window.
        if (mDocTypesPopup != null && mDocTypesPopup.isShowing())
        {
            mDocTypesPopup.dismiss();
        }

        // Cancels every background task kept in a field, then unregisters the preferences observer
        // registered in onCreate.
        AsyncTaskUtils.cancel(true, sendToPrintServerTask, mChoosePrinterTask, mCheckQRCodeTask,
                reloadSchedulesTask, qosdHighPriorityMessagesTask, checkCanPrintAndShareTask,
                actionPrintTask, updateCompanyAndFolderMenusTask, loadValidDocTypesTask);

        ContentObserverUtils.unregister(this, preferenceObserver);

        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        if (viewId == R.id.activity_main_docs_new_button)
        {
            // Only one popup exists at a time. Its dismiss callback clears the field, so the next
            // click creates a fresh popup for the current container.
            if (mDocTypesPopup == null || !mDocTypesPopup.isShowing())
            {
                mDocTypesPopup = new DocTypesPopup(this, mViewDataBinding.getViewModel().getContainerLiveData().getValue(), () -> mDocTypesPopup = null);
                mDocTypesPopup.show(v);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Skipped until init has built the binding. Otherwise it refreshes roles, the open popup,
        // pending schedules and the title, then runs pending commands and collects unread
        // high-priority messages.
        if (mViewDataBinding != null)
        {
            mViewDataBinding.getViewModel().checkRoles();
            if (mDocTypesPopup != null && mDocTypesPopup.isShowing())
            {
                mDocTypesPopup.refresh();
            }

            reloadPendingSchedules();
            showTitle();

            AsyncTaskUtils.cancel(true, qosdHighPriorityMessagesTask);
            // Cancels an earlier run before starting a new one, so resuming several times does not
            // leave several command runs going at once.
            qosdHighPriorityMessagesTask = BaseAsyncTask.execSimple(this,
                    item -> loadPendingMQTTCommandsAndUnreadQOSDHighPriorityMessagesAsync(item),
                    item -> loadPendingMQTTCommandsAndUnreadQOSDHighPriorityMessagesListener(item));
        }
    }

    private BaseAsyncTask<MainDocsActivity, Pair<MainDocsActivity, List<DocSchedulingExecutionAndSchedule>>, OnItemListener<Pair<MainDocsActivity, List<DocSchedulingExecutionAndSchedule>>>> reloadSchedulesTask;

    public void reloadPendingSchedules()
    {
        // Cancels an earlier load before starting a new one. Public, so other screens can ask for
        // a recheck.
        AsyncTaskUtils.cancel(true, reloadSchedulesTask);

        reloadSchedulesTask = BaseAsyncTask.execSimple(this, item -> loadPendingSchedules(item),
                item -> loadPendingSchedulesListener(item));
    }

    private Pair<MainDocsActivity, List<DocSchedulingExecutionAndSchedule>> loadPendingSchedules(MainDocsActivity me)
    {
        // Comma-joined ids of valid document types with write permission, for example "3,7", which
        // restrict the pending executions that are returned.
        String docTypes = ArrayUtils.join(",", ArrayUtils.toIntArray(Repositories.getDocTypesRepository().getValidWithWritePermissionsIds()));
        String schedulesExecutionsShowed = ArrayUtils.join(",", ArrayUtils.toLongArray(me.docSchedulingExecutionsShowed));
        List<DocSchedulingExecutionAndSchedule> schedulesPendingWork = SchedulesExecutionsRepository.get(QuatenusBaseApplication.get())
                .getPending(docTypes, schedulesExecutionsShowed);
        return new Pair<>(me, schedulesPendingWork);
    }

    private void loadPendingSchedulesListener(Pair<MainDocsActivity, List<DocSchedulingExecutionAndSchedule>> result)
    {
        // A dialog opens only for a live activity, a non-empty pending list and no scheduling
        // dialog already on screen.
        if (result != null && result.first != null && result.second != null
                && !result.first.isActivityDestroyed() && !result.second.isEmpty() && !result.first.isShowingSchedulingDialog)
        {
            DocSchedulingDialog dialog = new DocSchedulingDialog(result.first, result.second);
            dialog.show();
        }
    }

    private void loadPendingMQTTCommandsAndUnreadQOSDHighPriorityMessagesListener(Pair<MainDocsActivity,
            List<QOSDMessageAsync>> result)
    {
        // The alert opens only while the activity is alive and at least one unread high-priority
        // message exists.
        if (result != null && result.first != null && result.second != null
            && !result.first.isActivityDestroyed() && !result.second.isEmpty())
        {
            AsyncMessagesHighPriorityAlert dialog =
                    new AsyncMessagesHighPriorityAlert(result.first,
                            R.style.AppThemeLightDialog, result.second, (context, clickedMessage) -> {

                        // Marks the clicked message read: earlier "R" and "U" operations for it
                        // are deleted and a new "R" operation is queued. The message is then saved
                        // with a read date and the operation worker is started to send the queue.
                        QOSDMessageOperationAsync operation = new QOSDMessageOperationAsync("R", clickedMessage);
                        QOSDMessageOperationAsyncHelper.delete(clickedMessage.getMessageId(), true, "R", "U");
                        QOSDMessageOperationAsyncHelper.add(operation, true);

                        // The read date is a locale-formatted string with a short date and a
                        // medium time, taken from the current clock.
                        String now = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
                                .format(System.currentTimeMillis());
                        clickedMessage.setReadDate(now);
                        QOSDMessageAsyncHelper.add(clickedMessage, true);

                        QOSDMessageOperationAsyncWorker.start();
                        return false;
                    });
            dialog.show();
        }
    }

    private BaseAsyncTask<MainDocsActivity, Pair<MainDocsActivity, List<QOSDMessageAsync>>, OnItemListener<Pair<MainDocsActivity, List<QOSDMessageAsync>>>> qosdHighPriorityMessagesTask;

    /**
     * Runs on a background thread. It executes the stored pending commands one at a time, deletes
     * those that are finished or failed, and returns the unread high-priority messages for the
     * listener.
     */
    private Pair<MainDocsActivity, List<QOSDMessageAsync>> loadPendingMQTTCommandsAndUnreadQOSDHighPriorityMessagesAsync(MainDocsActivity me)
    {
        List<PendingQOSDCommand> pendingCommands = PendingQOSDCommandRepository.get(QuatenusBaseApplication.get().getApplicationContext()).getPendingCommands();
        if (!pendingCommands.isEmpty())
        {
            QosdCommandExecutorFactoryForFlavor executorFactory = new QosdCommandExecutorFactoryForFlavor(QuatenusBaseApplication.get().getApplicationContext());
            List<PendingQOSDCommand> executedCommands = new ArrayList<>();

            for (PendingQOSDCommand one : pendingCommands)
            {
                // Stops as soon as this activity is no longer resumed. Commands not yet reached
                // stay stored and run on a later onResume.
                if (!QuatenusBaseApplication.get().getResumedActivities().contains(me))
                {
                    break;
                }

                // A command type without an executor is skipped and stays in the repository.
                QOSDCommandExecutor executor = executorFactory.getExecutor(one.getCommandType());
                if (executor != null)
                {
                    CountDownLatch signal = new CountDownLatch(1);
                    // A one-element array because the finish lambda cannot assign a local
                    // variable. The latch lets this thread wait for an executor that finishes
                    // asynchronously.
                    final boolean[] executionResult = new boolean[1];
                    QOSDCommandExecutor.OnFinishListener onFinishListener = success -> {
                        executionResult[0] = success;
                        signal.countDown();
                    };

                    // Empty params give an empty array. For params "a,b,c" the event text is
                    // "a,b", and with a single param the whole string is used.
                    String[] commandParams = TextUtils.isEmpty(one.getCommandParams()) ? new String[0] : one.getCommandParams().split(",");
                    String commandForEvent = one.getCommandParams();
                    if (commandParams.length >= 2)
                    {
                        commandForEvent = String.format(Locale.getDefault(), "%s,%s", commandParams[0], commandParams[1]);
                    }

                    // The synchronous return value is a first result. If the finish listener
                    // fires, its success flag overwrites it before the latch is released.
                    executionResult[0] = executor.execute(onFinishListener, commandParams, one.getCommandExtraParams());

                    try
                    {
                        // Waits at most 10 seconds. After a timeout, whatever executionResult
                        // holds at that moment decides the outcome.
                        signal.await(10, TimeUnit.SECONDS);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                    // Success counts as executed only when the executor has no work still pending;
                    // otherwise the command stays for a later run. Failure is always dropped and
                    // reported with the executor's error or a generic message.
                    if(executionResult[0])
                    {
                        //async tasks can still be running.
                        if (!executor.isExecutionPending())
                        {
                            executedCommands.add(one);
                            DocsTrackerEventSender.sendQOSDCommandExecuted(commandForEvent, null);
                        }
                    }
                    else
                    {
                        executedCommands.add(one);

                        String qosdError = executor.getExecutionError();
                        if (TextUtils.isEmpty(qosdError))
                        {
                            qosdError = me.getString(R.string.qosd_command_unknown_error);
                        }

                        DocsTrackerEventSender.sendQOSDCommandError(commandForEvent, qosdError, null);
                    }
                }
            }

            // Deletes only the commands that were handled in this pass, in one call.
            if (!executedCommands.isEmpty())
            {
                PendingQOSDCommandRepository.get(QuatenusBaseApplication.get())
                        .delete(executedCommands.toArray(new PendingQOSDCommand[0]));
            }
        }

        List<QOSDMessageAsync> allUnreadHighPriority = QOSDMessageAsyncHelper.getAllUnreadHighPriority();
        return new Pair<>(me, allUnreadHighPriority);
    }

    public void onDocTypeClick(QDocumentType docType)
    {
        Intent intent = new Intent(getBaseContext(), NewDocActivity.class);
        // NewDocActivity gets the document type id under "DocumentTypeId" to start a new document
        // of that type.
        intent.putExtra("DocumentTypeId", docType.getId());
        startActivity(intent);
    }

    private void jumpToPreferences()
    {
        // Records the preference before opening settings, so the REQUEST_CODE_PREFERENCES result
        // can tell whether it changed.
        syncOnlyMyDocs = DocsApplicationPreferences.get().isSyncOnlyMyDocs();
        Intent intent = new Intent(this, SettingsMenuActivity.class);
        startActivityForResult(intent, REQUEST_CODE_PREFERENCES);
    }

    private BaseAsyncTask<MainDocsActivity, Pair<MainDocsActivity, List<QDocumentType>>, OnItemListener<Pair<MainDocsActivity, List<QDocumentType>>>> loadValidDocTypesTask = null;

    private void showFiltersDialog()
    {
        // Cancels an earlier load, then fetches the document types in the background and opens
        // MainFiltersDialog with them if the activity still exists.
        AsyncTaskUtils.cancel(true, loadValidDocTypesTask);
        loadValidDocTypesTask = BaseAsyncTask.execSimple(this,
                item -> loadValidDocTypesAsync(item),
                item -> loadValidDocTypesAsyncListener(item));
    }

    private void loadValidDocTypesAsyncListener(Pair<MainDocsActivity, List<QDocumentType>> result)
    {
        if (result != null && result.first != null && result.second != null && !result.first.isActivityDestroyed())
        {
            MainFiltersDialog.show(result.first, result.second);
        }
    }

    private Pair<MainDocsActivity, List<QDocumentType>> loadValidDocTypesAsync(MainDocsActivity me)
    {
        // Only document types that are valid at the current time and have write permission are
        // offered in the filters.
        return new Pair<>(me, Repositories.getDocTypesRepository().getValidWithWritePermissions(System.currentTimeMillis()));
    }

    public void onFiltersPositiveClick()
    {
        // Re-applies the stored filters to the lists, then recolors the filter icon to show
        // whether any filter is active.
        mViewDataBinding.getViewModel().updateFilters();
        updateFilterMenuIconColor();
    }

    private void updateFilterMenuIconColor()
    {
        if (this.menu != null)
        {
            MenuItem filterMenuItem = this.menu.findItem(R.id.menu_main_docs_filters);
            if (filterMenuItem != null)
            {
                DocsApplicationPreferences preferences = DocsApplicationPreferences.get();

                // Any one active filter gives the accent icon: user-only docs, chosen doc types,
                // doc owners, a date quick option other than None, or any non-null virtual-docs
                // setting.
                boolean hasFilters = false;
                hasFilters |= (preferences.isFilterDocUserOnly());
                hasFilters |= !TextUtils.isEmpty(preferences.getFilterDocTypeIds());
                hasFilters |= !TextUtils.isEmpty(preferences.getDocOwnersFilter());
                hasFilters |= (FilterPeriodEnum.byId(preferences.getDateQuickOption()) != FilterPeriodEnum.None);
                hasFilters |= (preferences.isFilterShowOnlyVirtualDocs() != null);

                filterMenuItem.setIcon(hasFilters ? R.drawable.ic_filter_list_accent_24dp : R.drawable.ic_filter_list_white_24dp);
            }
        }
    }

    private void jumpToContainerChooser()
    {
        DocContainer container = mViewDataBinding.getViewModel().getContainerLiveData().getValue();
        // Without a current container there is nothing to browse, so the user is told to sync
        // first.
        if (container == null)
        {
            QToast.makeQText(this, R.string.no_container_must_perform_sync, Toast.LENGTH_LONG).show();
        }
        else
        {
            Intent intent = new Intent(this, MainContainersSpinnersActivity.class);
            intent.putExtra("com.dornevan.mydocs.collector.ui.activity.MainContainersSpinnersActivity.PARCEL_CONTAINER_ID", container.getContainerId());
            startActivityForResult(intent, REQUEST_CODE_CONTAINER_ID);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_CONTAINER_ID:
                if (Activity.RESULT_OK == resultCode && data != null)
                {
                    // A missing extra gives container id 0. The id is saved to the preferences
                    // before the view model reloads the current container from them.
                    long containerId = data.getLongExtra("com.dornevan.mydocs.collector.ui.activity.MainContainersSpinnersActivity.PARCEL_CONTAINER_ID", 0);

                    DocsApplicationPreferences.get().setCurrentContainerId(containerId).save();
                    mViewDataBinding.getViewModel().updateCurrentContainer();
                }
                break;
            case REQUEST_CODE_QR_CODE:
                if (CommonStatusCodes.SUCCESS == resultCode && data != null)
                {
                    Barcode barcode = data.getParcelableExtra("Barcode");

                    if (barcode != null && !TextUtils.isEmpty(barcode.displayValue))
                    {
                        // Collects every UUID-shaped run of hex digits (8-4-4-4-12) in the scanned
                        // text, in order. Text with none shows the unknown-identifier message.
                        Pattern pattern = Pattern.compile("[\\da-fA-F]{8}-([\\da-fA-F]{4}-){3}[\\da-fA-F]{12}");
                        List<String> qrCodeIdentifiers = new ArrayList<>();
                        Matcher matcher = pattern.matcher(barcode.displayValue);

                        while (matcher.find())
                        {
                            String uuid = matcher.group();
                            if (!TextUtils.isEmpty(uuid))
                            {
                                qrCodeIdentifiers.add(uuid);
                            }
                        }

                        if (qrCodeIdentifiers.isEmpty())
                        {
                            QToast.makeQText(this, R.string.main_docs_activity_qrcode_error_unkown_identifier, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // The lookup runs in the background and its listener opens the
                            // document found or shows a not-found message.
                            mCheckQRCodeTask = BaseAsyncTask.execSimple(null,
                                    object -> checkQRCode(new Pair<>(this, qrCodeIdentifiers)),
                                    item -> checkQRCodeListener(item));

                        }
                    }
                    else
                    {
                        QToast.makeQText(this, R.string.main_docs_activity_qrcode_error, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_CODE_PREFERENCES:
                // The filters are re-applied only if "sync only my docs" changed while settings
                // was open.
                if (syncOnlyMyDocs != DocsApplicationPreferences.get().isSyncOnlyMyDocs())
                {
                    onFiltersPositiveClick();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Tries the identifiers in scan order and stops at the first that resolves to a stored
     * document. For identifiers A and B where only B exists, B's document is returned; if neither
     * exists, the document is null.
     */
    private Pair<MainDocsActivity, QDocument> checkQRCode(Pair<MainDocsActivity, List<String>> item)
    {
        QDocument result = null;
        if (item != null && item.first != null && item.second != null)
        {
            for (String one : item.second)
            {
                DocumentWithLinks documentWithLinks = Repositories.getDocumentsRepository().get(one);
                if (documentWithLinks != null && documentWithLinks.getDocument() != null)
                {
                    result = documentWithLinks.getDocument();
                    break;
                }
            }
        }

        // The activity reference is passed along, or null if the input was null.
        return new Pair(item != null ? item.first : null, result);
    }

    private void checkQRCodeListener(Pair<MainDocsActivity, QDocument> item)
    {
        if (item != null && item.first != null)
        {
            // Opens the document found in NewDocActivity and collapses the expanded search view,
            // which hides the QR code and web items again.
            if (item.second != null)
            {
                Intent intent = new Intent(item.first, NewDocActivity.class);
                intent.putExtra("QDocumentOpenId", item.second.getDocId());
                item.first.startActivity(intent);
                if (item.first.menu != null)
                {
                    MenuItem searchItem = item.first.menu.findItem(R.id.action_search);
                    if (searchItem != null && searchItem.isActionViewExpanded())
                    {
                        searchItem.collapseActionView();
                    }
                }
            }
            else
            {
                QToast.makeQText(this, R.string.main_docs_activity_qrcode_error_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        boolean consume = false;
        if (mViewDataBinding != null && mViewDataBinding.drawerLayout != null)
        {
            // Back first closes an open drawer. Otherwise the visible tab's fragment may consume
            // it through OnBackPressedListener, and only an unconsumed back reaches the default
            // handling.
            if (mViewDataBinding.drawerLayout.isDrawerOpen(GravityCompat.START))
            {
                mViewDataBinding.drawerLayout.closeDrawer(Gravity.LEFT);
                consume = true;
            }
            else if (mViewDataBinding.viewPager != null)
            {
                int activeItem = mViewDataBinding.viewPager.getCurrentItem();
                Fragment activeFragment = mPagerAdapter.getItem(activeItem);
                if (activeFragment instanceof OnBackPressedListener)
                {
                    OnBackPressedListener listener = (OnBackPressedListener) activeFragment;
                    consume = listener.onBackPressed();
                }
            }
        }

        if (!consume)
        {
            super.onBackPressed();
        }
    }

    @Override
    protected WebView getPrintableWebView()
    {
        // The parent renders documents for printing in this layout WebView.
        return mViewDataBinding.webView;
    }

    @Override
    protected void onPrintResult(List<QDocument> printedDocuments, Map<QDocument, String> errors)
    {
        // Clearing the selection makes onItemsSelectionChanged finish the action mode.
        mViewDataBinding.getViewModel().getSelectedDocumentsLive().setValue(new ArrayList<>());
    }

    @Override
    protected void onShareResult(List<QDocument> sharedDocuments, Map<QDocument, String> errors)
    {
        // Hands the shared documents on with REQUEST_CODE_SHARE, then clears the selection, which
        // ends the action mode.
        DocsUtils.shareDocuments(this, sharedDocuments, REQUEST_CODE_SHARE);
        mViewDataBinding.getViewModel().getSelectedDocumentsLive().setValue(new ArrayList<>());
    }

    public boolean onNavigationItemSelected(MenuItem item)
    {
        boolean consume = false;

        switch (item.getItemId())
        {
            // Company and container items both open the container chooser.
            case R.id.nav_main_company:
            case R.id.nav_main_container:
                jumpToContainerChooser();
                consume = true;
                break;
            case R.id.nav_main_filters:
                showFiltersDialog();
                consume = true;
                break;
            case R.id.nav_main_logout:
                LayoutInflater inflater = LayoutInflater.from(this);
                View checkboxLayout = inflater.inflate(R.layout.dialog_logout_preference, null, false);
                CheckBox doNotShowAgainCheckbox = checkboxLayout.findViewById(R.id.dialog_logout_preference_checkbox);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog_Style_Logout);
                builder.setTitle(R.string.logout);
                builder.setView(checkboxLayout);
                builder.setPositiveButton(R.string.generic_yes, (dialog, which) -> {
                    // With the checkbox checked, the app data is cleared. If documents are still
                    // Open, a yes/no warning comes first and only answer 0 clears the data.
                    if (doNotShowAgainCheckbox.isChecked())
                    {
                        BaseAsyncTask.execSimple(this, me -> {
                            return new Pair<>(me, Repositories.getDocumentsRepository().getDocStateCount(QDocStateEnum.Open));
                        }, result -> {
                            if (result != null && result.first != null && result.second != null && !result.first.isActivityDestroyed())
                            {
                                if (result.second > 0)
                                {
                                    MessageBox.msgBoxYesNo(result.first, result.first.getString(R.string.generic_attention), result.first.getString(R.string.docs_to_send_warn), (confirmDialog, answer) -> {
                                        if (answer == 0)
                                        {
                                            DocsUtils.clearApplicationData();
                                        }
                                    });
                                }
                                else
                                {
                                    DocsUtils.clearApplicationData();
                                }
                            }
                        });
                    }
                    else
                    {
                        // Without the checkbox, the preferences file is backed up under the user
                        // name, the connection worker is started and all activities of the task
                        // are closed.
                        LoginUtils.backupPreferencesFile(this, DocsApplicationPreferences.get().getAppPreferences().getUserName());
                        FirebaseConnectionWorker.start(getApplicationContext());
                        ActivityCompat.finishAffinity(this);
                    }
                });
                builder.setNegativeButton(R.string.generic_no, null);
                builder.show();
                consume = true;
                break;
            case R.id.nav_main_sync:
                startActivityForResult(new Intent(this, SyncActivity.class), REQUEST_CODE_SYNC);
                consume = true;
                break;
            case R.id.nav_main_settings:
                jumpToPreferences();
                consume = true;
                break;
            case R.id.nav_main_requests:
                startActivityForResult(new Intent(this, RequestsActivity.class), REQUEST_CODE_REQUESTS);
                consume = true;
                break;
            case R.id.nav_main_scheduling:
                startActivity(new Intent(getApplicationContext(), SchedulingActivity.class));
                consume = true;
                break;
            case R.id.nav_main_pay_orders:
                startActivityForResult(new Intent(this, DocsPayOrdersActivity.class), REQUEST_CODE_PAYMENT_ORDERS);
                consume = true;
                break;
            case R.id.nav_main_messages:
                startActivity(new Intent(getApplicationContext(), AsyncMessagesListActivity.class));
                consume = true;
                break;
            default:
                break;
        }

        // The drawer closes only for handled items.
        if (consume)
        {
            mViewDataBinding.drawerLayout.closeDrawers();
        }

        return consume;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset)
    {
        // slideOffset goes from 0 closed to 1 open and moves the toggle between hamburger and
        // arrow.
        mViewDataBinding.getDrawerDrawableToggle().setPosition(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView)
    {
    }

    @Override
    public void onDrawerClosed(View drawerView)
    {
    }

    @Override
    public void onDrawerStateChanged(int newState)
    {
    }

    private void onItemsSelectionChanged(List<QDocument> selectedDocuments)
    {
        // An empty selection ends the action mode. onDestroyActionMode then restores swiping, the
        // drawer and the tabs.
        if (selectedDocuments.isEmpty())
        {
            if (actionMode != null)
            {
                actionMode.setTitle("");
                actionMode.finish();
            }
        }
        else
        {
            if (actionMode == null)
            {
                // On the first selection the action mode starts, and swiping, the drawer and tab
                // clicks are locked. startSupportActionMode may return null, hence the second
                // check below.
                this.actionMode = startSupportActionMode(this);
                ColorUtils.changeActionModeBackgroundColor(this.actionMode);
                mViewDataBinding.viewPager.setSwipeable(false);
                mViewDataBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                enableTabsForActionMode(false);
            }

            if (actionMode != null)
            {
                // Cancels the earlier check, so a fast change of selection does not apply stale
                // print and share visibility.
                AsyncTaskUtils.cancel(true, checkCanPrintAndShareTask);

                checkCanPrintAndShareTask = BaseAsyncTask.execSimple(selectedDocuments, items -> DocsUtils.canPrintAndShareDocs(items),
                        item -> {
                            if (item != null && !isActivityDestroyed() && actionMode != null)
                            {
                                MenuItem printItem = actionMode.getMenu().findItem(R.id.action_print);
                                if (printItem != null)
                                {
                                    // Only an explicit TRUE shows the item; a null result hides
                                    // it.
                                    printItem.setVisible(ObjectsCompat.equals(Boolean.valueOf(true), item.first));
                                }

                                MenuItem shareItem = actionMode.getMenu().findItem(R.id.action_share);
                                if (shareItem != null)
                                {
                                    shareItem.setVisible(ObjectsCompat.equals(Boolean.valueOf(true), item.second));
                                }
                            }
                        });

                MenuItem deleteItem = actionMode.getMenu().findItem(R.id.action_delete);
                if (deleteItem != null)
                {
                    // The delete item shows when at least one selected document is in the Open
                    // state. For one Open and one Canceled document it is visible.
                    boolean allOpen = false;
                    for (QDocument one : selectedDocuments)
                    {
                        if (one.getDocState() != null && QDocStateEnum.Open.getCode() == one.getDocState())
                        {
                            allOpen = true;
                            break;
                        }
                    }
                    deleteItem.setVisible(allOpen);
                }

                MenuItem cancelItem = actionMode.getMenu().findItem(R.id.action_cancel);
                if (cancelItem != null)
                {
                    // The cancel item is always hidden in this selection menu.
                    cancelItem.setVisible(false);
                }

                MenuItem detailsItem = actionMode.getMenu().findItem(R.id.action_details);
                if (detailsItem != null)
                {
                    // Details are offered only for a single selection.
                    detailsItem.setVisible(selectedDocuments.size() == 1);
                }

                MenuItem copyItem = actionMode.getMenu().findItem(R.id.action_copy);
                if (copyItem != null)
                {
                    if (selectedDocuments.size() == 1)
                    {
                        // Copying depends on the document type's copy permission, read in the
                        // background for the single selected document; the item is hidden for any
                        // other count.
                        BaseAsyncTask.execSimple(copyItem, item -> {
                            QDocumentType documentType = DocTypesRepository.get(QuatenusBaseApplication.get()).get(selectedDocuments.get(0).getDocTypeId());
                            return new Pair<>(item, documentType != null && documentType.isCopyAllowed());
                        }, pair -> {
                            if (pair != null && pair.first != null && pair.second != null)
                            {
                                pair.first.setVisible(pair.second);
                            }
                        });
                    }
                    else
                    {
                        copyItem.setVisible(false);
                    }
                }

                // The action mode title is the number of selected documents.
                actionMode.setTitle(String.valueOf(selectedDocuments.size()));
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu)
    {
        actionMode.getMenuInflater().inflate(R.menu.doc_long_click_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Returning false tells the framework that the menu was not changed here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        MutableLiveData<List<QDocument>> selectedDocumentsLive = mViewDataBinding.getViewModel().getSelectedDocumentsLive();
        // A null selection is treated as an empty list so the cases below can iterate safely.
        List<QDocument> documentsList = (selectedDocumentsLive.getValue() == null) ? new ArrayList<>() : selectedDocumentsLive.getValue();

        switch (item.getItemId())
        {
            case R.id.action_cancel:
                List<QDocument> documentsToCancel = new ArrayList<>();
                for (QDocument one : documentsList)
                {
                    // Only documents that are neither Open nor Canceled are cancelled. For 3
                    // selected documents with 1 Open, 2 remain and the warning text is used
                    // instead of the plain confirmation.
                    if (one.getDocState() != null && one.getDocState() != QDocStateEnum.Open.getCode() && one.getDocState() != QDocStateEnum.Canceled.getCode())
                    {
                        documentsToCancel.add(one);
                    }
                }

                String message;
                if (documentsToCancel.size() != documentsList.size())
                {
                    message = getResources().getQuantityString(R.plurals.doc_action_mode_cancel_warn, documentsToCancel.size(), documentsToCancel.size());
                }
                else
                {
                    message = getResources().getQuantityString(R.plurals.doc_action_mode_cancel_confirm, documentsToCancel.size(), documentsToCancel.size());
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.app_name));
                builder.setMessage(message);
                builder.setNegativeButton(R.string.generic_no, null);
                builder.setPositiveButton(R.string.generic_yes, (dialog, which) -> {
                    // An indeterminate, non-cancellable progress dialog stays up until the
                    // background update finishes and dismisses it.
                    ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.canceling_documents), true, false);
                    BaseAsyncTask.execSimple(Triple.of(progressDialog, documentsToCancel, actionMode), item1 -> {
                        List<QDocument> updateList = new ArrayList<>();
                        for (QDocument one : item1.getMiddle())
                        {
                            // Each document gets a cancel event, the Canceled state, the dirty
                            // flag and an updated UTC timestamp. All are then stored in a single
                            // add call.
                            DocsTrackerEventSender.sendDocCanceledEvent(one, null);

                            one.setDocState(QDocStateEnum.Canceled.getCode());
                            one.setDirty(true);
                            one.setLastUpdatedDateEpochUTC(System.currentTimeMillis());
                            updateList.add(one);
                        }

                        if (!updateList.isEmpty())
                        {
                            Repositories.getDocumentsRepository().add(updateList);
                        }

                        return new Pair<>(progressDialog, actionMode);
                    }, result -> {
                        // Dismisses the progress dialog and ends the action mode, which clears the
                        // selection.
                        if (result != null)
                        {
                            if (result.first != null)
                            {
                                result.first.dismiss();
                            }
                            if (result.second != null)
                            {
                                result.second.finish();
                            }
                        }
                    });
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                AlertDialogUtils.applyAccentColorToButtons(alertDialog);
                break;
            case R.id.action_copy:
                if (documentsList != null && documentsList.size() == 1)
                {
                    Intent intent = new Intent(this, NewDocActivity.class);
                    // The copy is opened from the document's answer id with isCopy true, and the
                    // action mode then ends.
                    intent.putExtra("document", documentsList.get(0).getDocAnswerId());
                    intent.putExtra("isCopy", true);
                    startActivity(intent);

                    if (actionMode != null)
                    {
                        actionMode.finish();
                    }
                }
                else
                {
                    MessageBox.msgBoxOk(this, getString(R.string.app_name), getString(R.string.doc_action_mode_details_select_only_one_copy), null);
                }
                break;
            case R.id.action_delete:
                List<NewDocRequest> pendingDocsRequests = mViewDataBinding.getViewModel().getPendingDocsRequests();
                // DocsUtils picks the ids that may be deleted, given the pending doc requests and
                // the scheduling executions' doc ids. An empty result shows the only-open message.
                List<Long> docsToDelete = DocsUtils.getDocumentIdsToDelete(documentsList, (pendingDocsRequests == null) ? new ArrayList<>() : pendingDocsRequests, mViewDataBinding.getViewModel().getDocSchedulingExecutionsDocIds());
                if (docsToDelete.isEmpty())
                {
                    MessageBox.msgBoxOk(this, getString(R.string.app_name), getString(R.string.doc_action_mode_delete_only_open), null);
                }
                else
                {
                    // When only part of the selection is deletable, the text names how many will
                    // go; otherwise a plain confirmation is used.
                    if (docsToDelete.size() != documentsList.size())
                    {
                        message = getResources().getQuantityString(R.plurals.doc_action_mode_delete_open, docsToDelete.size(), docsToDelete.size());
                    }
                    else
                    {
                        message = getResources().getQuantityString(R.plurals.doc_action_mode_delete_confirm, docsToDelete.size(), docsToDelete.size());
                    }

                    builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage(message);
                    builder.setNegativeButton(R.string.generic_no, null);
                    builder.setPositiveButton(R.string.generic_yes, (dialog, which) -> {
                        BaseAsyncTask.execSimple(null, v -> {
                            // Deletion runs off the main thread, and the action mode ends when it
                            // completes.
                            return deleteIn(ArrayUtils.toLongArray(docsToDelete));
                        }, items -> {
                            if (actionMode != null)
                            {
                                actionMode.finish();
                            }
                        });
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                    AlertDialogUtils.applyAccentColorToButtons(alertDialog);
                }
                break;
            case R.id.action_details:
                if (documentsList != null && documentsList.size() == 1)
                {
                    DocumentDetailsDialog.instantiate(documentsList.get(0)).show(getSupportFragmentManager(), MainDocsActivity.class.getSimpleName());
                }
                else
                {
                    MessageBox.msgBoxOk(this, getString(R.string.app_name), getString(R.string.doc_action_mode_details_select_only_one), null);
                }
                break;
            case R.id.action_print:
                AsyncTaskUtils.cancel(true, actionPrintTask);

                // Runs in the background and returns a message plus the documents to print. An
                // empty list means the dialog only informs the user, with an OK button.
                actionPrintTask = BaseAsyncTask.execSimple(documentsList, items -> {
                    if (items != null)
                    {
                        Context appContext = QuatenusBaseApplication.get().getApplicationContext();
                        List<QDocument> printableDocuments = DocsUtils.getPrintableDocuments(items);

                        String printMessage;
                        // All printable documents must share one document type. For types 5, 5 and
                        // 8 the flag turns false and the same-type message is used.
                        boolean allPrintable = !printableDocuments.isEmpty();
                        if (allPrintable)
                        {
                            int docTypeId = printableDocuments.get(0).getDocTypeId();
                            for (QDocument printableDocument : printableDocuments)
                            {
                                if (printableDocument.getDocTypeId() != docTypeId)
                                {
                                    allPrintable = false;
                                    break;
                                }
                            }
                        }

                        if (!allPrintable)
                        {
                            printMessage = appContext.getString(R.string.only_docs_same_type_can_be_printed);
                        }
                        else
                        {
                            printMessage = appContext.getResources().getQuantityString(R.plurals.doc_action_mode_print_confirm, printableDocuments.size(), printableDocuments.size());
                        }

                        boolean canPrintDocType = allPrintable;
                        if (allPrintable)
                        {
                            QDocumentType docType = Repositories.getDocTypesRepository().get(printableDocuments.get(0).getDocTypeId());
                            // Printing also needs the type's all-access or print permission.
                            // Without it the list is emptied and a permission warning is shown.
                            canPrintDocType = (docType != null && docType.isAllAccessPermission()) || (docType != null && docType.isPrintPermission());
                            if (!canPrintDocType)
                            {
                                printMessage = appContext.getString(R.string.warn_doc_type_print_permission);
                            }
                        }

                        return new Pair<>(printMessage, !canPrintDocType ? new ArrayList<>() : printableDocuments);
                    }

                    return null;
                }, pair -> {
                    if (pair != null && pair.first != null && pair.second != null && !isActivityDestroyed())
                    {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                        builder1.setTitle(getString(R.string.app_name));
                        builder1.setMessage(pair.first);

                        // Yes and No are offered only when something can be printed. Yes passes
                        // the list to choosePrinter.
                        if (!pair.second.isEmpty())
                        {
                            builder1.setNegativeButton(R.string.generic_no, null);
                            builder1.setPositiveButton(R.string.generic_yes, (dialog, which) -> choosePrinter(pair.second));
                        }
                        else
                        {
                            builder1.setPositiveButton(R.string.generic_ok, null);
                        }

                        builder1.create().show();
                    }
                });
                break;
            case R.id.action_share:
                List<QDocument> documentsToShare = DocsUtils.getDocumentsToShare(documentsList);
                // More than 10 shareable documents are refused with the limit message.
                if (documentsToShare.size() > 10)
                {
                    MessageBox.msgBoxOk(this, getString(R.string.app_name),
                            String.format(Locale.getDefault(),
                                    getString(R.string.sharing_documents_limit),
                                    10), null);
                }
                else
                {
                    // When only some of the selected documents can be shared, the user must
                    // confirm sharing that subset. Otherwise sharing starts at once.
                    if (documentsToShare.size() != documentsList.size())
                    {
                        message = getResources().getQuantityString(R.plurals.doc_action_mode_share_warn, documentsToShare.size(), documentsToShare.size());

                        builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.app_name));
                        builder.setMessage(message);
                        builder.setNegativeButton(R.string.generic_no, null);
                        builder.setPositiveButton(R.string.generic_yes, (dialog, which) -> share(documentsToShare));
                        alertDialog = builder.create();
                        alertDialog.show();
                        AlertDialogUtils.applyAccentColorToButtons(alertDialog);
                    }
                    else
                    {
                        share(documentsToShare);
                    }
                }
                break;
            case R.id.action_select_all:
                // Selects all documents in the list of the selected tab.
                mPagerAdapter.selectAllDocuments(mViewDataBinding.tabLayout.getSelectedTabPosition());
                break;
            default:
                break;
        }

        // Returns false in every case; the cases above end the action mode themselves when needed.
        return false;
    }

    private long deleteIn(long[] ids)
    {
        // Before deleting, a backup-delete request is stored for each id that still has a
        // document. Ids without one are only passed on to the delete.
        for (long one : ids)
        {
            DocumentWithLinks documentWithLinks = Repositories.getDocumentsRepository().get(one);
            if (documentWithLinks != null && documentWithLinks.getDocument() != null)
            {
                DocBackupRequestDelete docBackupRequestDelete = new DocBackupRequestDelete(documentWithLinks.getDocument(), null);
                Repositories.getDocBackupRequestRepository(getApplicationContext()).insert(docBackupRequestDelete);
            }
        }

        // Returns whatever deleteDocIdsIn reports for the given ids.
        return Repositories.getDocumentsRepository().deleteDocIdsIn(ids);
    }

    private void choosePrinter(List<QDocument> docsToPrint)
    {
        // With a print server configured, documents go to it through PrintServerTask; otherwise
        // the parent's print() renders them.
        if (DocsApplicationPreferences.get().usePrintServer())
        {
            AsyncTaskUtils.cancel(true, sendToPrintServerTask);

            String printServerName = DocsApplicationPreferences.get().getPrintServerName();
            // The server name is followed by a space when present and left out when empty.
            // Cancelling the dialog cancels the send task.
            ProgressDialog sendProgressDialog = ProgressDialog.show(this, null, String.format(Locale.getDefault(), getString(R.string.printserver_connecting), TextUtils.isEmpty(printServerName) ? "" : printServerName + " "), true, true, dialog -> AsyncTaskUtils.cancel(true, sendToPrintServerTask));
            sendToPrintServerTask = new PrintServerTask(sendProgressDialog, docsToPrint, (total, success) -> {
                // The action mode ends only when at least one document was sent.
                if (total > 0 && actionMode != null)
                {
                    actionMode.finish();
                }
            });
            sendToPrintServerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            print(docsToPrint);
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        // Clears the field first, so an empty selection posted next does not try to finish the
        // mode again.
        this.actionMode = null;
        mViewDataBinding.viewPager.setSwipeable(true);
        mViewDataBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Clears the selection only when it is non-empty, so no needless empty value reaches the
        // observers.
        if (!mViewDataBinding.getViewModel().getSelectedDocuments().isEmpty())
        {
            mViewDataBinding.getViewModel().getSelectedDocumentsLive().setValue(new ArrayList<>());
        }

        enableTabsForActionMode(true);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Cancels the pending-schedules load on a configuration change.
        AsyncTaskUtils.cancel(true, reloadSchedulesTask);
    }

    private void enableTabsForActionMode(Boolean enable)
    {
        // Enables or disables every tab view, so tabs cannot be switched while a selection is
        // active.
        ViewGroup viewGroup = getTabViewGroup(mViewDataBinding.tabLayout);
        if (viewGroup != null)
        {
            for (int i = 0; i < viewGroup.getChildCount(); i++)
            {
                View child = viewGroup.getChildAt(i);
                if (child != null)
                {
                    child.setEnabled(enable);
                }
            }
        }
    }

    private ViewGroup getTabViewGroup(TabLayout tabLayout)
    {
        // The tab views are the children of the TabLayout's first child. Anything else gives null,
        // and enableTabsForActionMode then does nothing.
        if (tabLayout != null && tabLayout.getChildCount() > 0)
        {
            View child = tabLayout.getChildAt(0);
            if (child instanceof ViewGroup)
            {
                return (ViewGroup) child;
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Callback used by PreferencesObserver when the stored theme JSON differs from the last one
     * seen.
     */
    public interface OnThemeChanged
    {
        void onThemeChanged();
    }

    private static final class PreferencesObserver extends ContentObserver
    {
        private String themeJson;
        private final OnThemeChanged onThemeChangedListener;

        public PreferencesObserver(String initialThemeJson, OnThemeChanged listener)
        {
            // Built on the main looper, so onChange runs on the main thread and themeChanged can
            // show its dialog.
            super(new Handler(Looper.getMainLooper()));
            onThemeChangedListener = listener;
            themeJson = initialThemeJson;
        }

        @Override
        public void onChange(boolean selfChange)
        {
            // Compares with the last seen theme and remembers the new one. Other preference
            // changes, and a repeat of the same theme, do not call the listener.
            if (!themeJson.equals(DocsApplicationPreferences.get().getThemeJson()))
            {
                themeJson = DocsApplicationPreferences.get().getThemeJson();
                onThemeChangedListener.onThemeChanged();
            }
        }
    }

    /**
     * Delays query updates while the user types, so the list reloads once per pause rather than on
     * every key.
     */
    private static class SearchListener implements SearchView.OnQueryTextListener, Runnable
    {
        private static final int SEARCH_DELAY = 500;
        private final MainActivityViewModel viewModel;
        private final SearchView searchView;
        private final Handler handler;
        private String mSearchText;

        SearchListener(MainActivityViewModel viewModel, SearchView mSearchView)
        {
            this.viewModel = viewModel;
            this.searchView = mSearchView;
            this.handler = new Handler(Looper.getMainLooper());
            this.mSearchText = null;
        }

        @Override
        public boolean onQueryTextSubmit(String query)
        {
            // A submit applies the query at once and hides the soft keyboard from the search
            // view's window.
            viewModel.updateQuery(query);
            InputMethodManager imm = (InputMethodManager) QuatenusBaseApplication.get().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText)
        {
            mSearchText = newText;
            // Each keystroke drops the pending update and schedules a new one 500 ms later. Typing
            // "abc" quickly ends in a single updateQuery("abc") half a second after the last key.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, SEARCH_DELAY);
            return true;
        }

        @Override
        public void run()
        {
            // A null text is sent as an empty query.
            viewModel.updateQuery((mSearchText == null) ? "" : mSearchText);
        }
    }

    private interface CheckDeviceRegisteredListener
    {
        void onComplete(boolean registered);
    }

    /**
     * Background check of this device against the server, which syncs company, device container
     * and device id into the preferences. onPostExecute reports whether a company id is now set.
     */
    private static class CheckDeviceRegisteredTask extends AsyncTask<Void, Void, Void>
    {
        private final CheckDeviceRegisteredListener mListener;

        CheckDeviceRegisteredTask(CheckDeviceRegisteredListener listener)
        {
            this.mListener = listener;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            Context appContext = QuatenusBaseApplication.get().getApplicationContext();
            if (NetworkUtils.isOnline(appContext))
            {
                QuatenusWSUtils.OnWebServiceResultError wsError = new QuatenusWSUtils.OnWebServiceResultError();
                Device device = DeviceUtils.getThisDeviceFromWB(appContext, wsError);
                // The stored values change only after a successful call returning a device with a
                // positive company id and a positive id. Otherwise they stay as they were.
                if (wsError.isSuccess() && device.getCompanyId() > 0 && device.getId() != null && device.getId() > 0)
                {
                    DocsApplicationPreferences preferences = DocsApplicationPreferences.get();

                    // Container, company and device id are compared with the stored values. A
                    // difference in any of them triggers the updates below.
                    boolean deviceContainerChanged = !ObjectsCompat.equals(device.getContainerId(), preferences.getDeviceContainerId());

                    boolean companyChanged = (device.getCompanyId() != preferences.getAppPreferences().getCompanyId());
                    boolean differentDevice = !Objects.equals(device.getId(), preferences.getDeviceId());

                    if (companyChanged || deviceContainerChanged || differentDevice)
                    {
                        if (deviceContainerChanged)
                        {
                            // A new device container replaces the stored one. Its code and
                            // description are cleared, then filled from the local container if it
                            // is stored.
                            preferences.setDeviceContainerId(device.getContainerId());
                            preferences.setDeviceContainerCode(null);
                            preferences.setDeviceContainerDescription(null);

                            if (device.getContainerId() != null)
                            {
                                DocContainer deviceContainer = Repositories.getContainersRepository().get(device.getContainerId());
                                if (deviceContainer != null)
                                {
                                    preferences.setDeviceContainerCode(deviceContainer.getCode());
                                    preferences.setDeviceContainerDescription(deviceContainer.getDescription());
                                }
                            }
                        }

                        preferences.setDeviceId((device.getId() == null) ? -1 : device.getId());

                        if (companyChanged)
                        {
                            //Clear every cache except the user data.
                            for (CacheType one : CacheType.values())
                            {
                                if (one == CacheType.USER_DATA)
                                {
                                    continue;
                                }
                                one.clean(appContext);
                            }

                            // After the caches are cleared, the new company id is stored and the
                            // current container is reset to -1, so a container must be chosen
                            // again.
                            preferences.getAppPreferences().setCompanyId(device.getCompanyId());
                            preferences.setCurrentContainerId(-1);
                        }

                        if (companyChanged)
                        {
                            // On a company change, a token is read again for the new company.
                            new QuatenusTokenReader().read(appContext, AppPrefs.get(), new QuatenusToken(), true);
                        }
                    }

                    // Saved after every successful check, whether or not anything changed.
                    preferences.save();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            if (mListener != null)
            {
                // Registered means a positive company id after the check. Offline, the stored
                // preferences are unchanged, so a device that already has a company still counts
                // as registered.
                mListener.onComplete(DocsApplicationPreferences.get().getAppPreferences().getCompanyId() > 0);
            }
        }
    }

    private class DocsOnTabSelectedListener extends EmptyTabSelectedListener
    {
        private final MainDocsActivity mMainDocsActivity;

        private DocsOnTabSelectedListener(MainDocsActivity mainDocsActivity)
        {
            this.mMainDocsActivity = mainDocsActivity;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab)
        {
            List<MainActivityTabsEnum> tabs = mMainDocsActivity.mViewDataBinding.getViewModel().getEnabledTabsLiveData().getValue();
            // The tab position indexes the view model's list of enabled tabs. A position beyond
            // that list, or a null list, is ignored.
            if (tabs != null && tabs.size() > tab.getPosition())
            {
                mMainDocsActivity.mViewDataBinding.getViewModel().updateSelectedTab(tabs.get(tab.getPosition()));
            }
        }
    }
}
