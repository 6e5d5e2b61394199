/*
 * Shows a full-screen splash, optionally branded with the company theme and logo, then works out
 * on a background task whether to open the login, home or update screen, and starts it. onCreate
 * prepares the window and applies a pending theme change once. When the company logo is shown,
 * onCreate calls jumpToNextActivity itself after the logo fetch; permissionsGranted is the other
 * way toward the next screen. jumpToNextActivity runs doBackgroundJob off the main thread and
 * hands the activity and intent pair to doBackgroundJobListener, which starts the target and
 * finishes the splash. The running task is kept in a field so onDestroy can cancel it.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.util.Pair;

import com.jaredrummler.cyanea.Cyanea;
import com.dornevan.IApplicationMetaProperties;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.dal.ImageTargetType;
import com.dornevan.dal.QTheme;
import com.dornevan.dal.QuatenusADData;
import com.dornevan.dal.QuatenusPermission;
import com.dornevan.eventsqueuer.EQRequirements;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.servicefactory.ServiceFactory;
import com.dornevan.utils.ApplicationUtils;
import com.dornevan.utils.ImageUtils;
import com.bravaren.activity.BaseSplashScreenActivity;

import java.util.LinkedHashSet;

public class DocsSplashScreen extends BaseSplashScreenActivity {

    private static final long DELAY_MILLIS_DOCS = 500;

    /**
     * Handle to the routing task started by jumpToNextActivity. onDestroy cancels it so no next
     * screen is opened after the splash is gone. Each new jumpToNextActivity call overwrites it.
     */
    private BaseAsyncTask<DocsSplashScreen, Pair<DocsSplashScreen, Intent>, OnItemListener<Pair<DocsSplashScreen, Intent>>> task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the no-title and fullscreen
        // flags come ahead of super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

	    setContentView(R.layout.activity_splashscreen_2);

        final View rootView = findViewById(R.id.main);

        try {
            Thread.sleep(1000);
        }
        catch (Exception e) {
        }

        // Branding runs only when the stored theme JSON is non-empty and QTheme accepts the
        // Android version. The parsed theme must also be enabled and ask for the company as
        // splash.
        if (QTheme.isValidAndroid() && !TextUtils.isEmpty(DocsApplicationPreferences.get().getThemeJson())) {
            QTheme theme = QTheme.fromJsonString(DocsApplicationPreferences.get().getThemeJson());

            if (theme.isEnabled() && theme.isCompanyAsSplash() && rootView != null) {
                ImageView iv;

                if (rootView != null) {
                    iv = rootView.findViewById(R.id.company_image);
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.svg_splashlogo, null));

                }

                final ImageView companyImageView = rootView.findViewById(R.id.company_image);

                // Both the root and the image take the current Cyanea primary colour, so the logo
                // sits on the theme colour rather than on the layout's default.
                rootView.setBackgroundColor(Cyanea.getInstance().getPrimary());
                companyImageView.setBackgroundColor(Cyanea.getInstance().getPrimary());

                if (companyImageView != null) {
                    // The company logo is fetched on a plain thread and the result is posted back
                    // to the UI thread. There it is applied only if the activity is neither
                    // destroyed nor finishing.
                    new Thread(new Runnable() {
                        public void run() {
                            final Drawable logo = ImageUtils.getAndFetchQuatenusImage(QuatenusBaseApplication.get(), AppPrefs.get().getCompanyId(), AppPrefs.get().getCompanyId(), ImageTargetType.COMPANY_LOGO, true);

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!isActivityDestroyed() && !isFinishing()) {
                                        if (logo != null) {
                                            companyImageView.setImageDrawable(logo);
                                        }

                                        // Routing starts only after the logo attempt ends, whether
                                        // or not a logo came back. The arguments are not used by
                                        // the override below.
                                        jumpToNextActivity(null, true, 3000);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        }
        else {
            ImageView iv = rootView.findViewById(R.id.company_image);
        }

        // One-shot theme switch: the flag is cleared and saved afterwards, so the theme is applied
        // or reset on this start only.
        if (DocsApplicationPreferences.get().isChangeThemeNextRestart()) {
            QTheme theme = QTheme.fromJsonString(DocsApplicationPreferences.get().getThemeJson());

            if (theme != null && QTheme.isValidAndroid()) {
                if (theme.isEnabled() && theme.hasColorPrimary() && theme.hasColorAccent()) {
                    // Reapplies the company theme only when primary or accent differs from what
                    // Cyanea currently holds. A theme that is disabled or lacks either colour
                    // instead resets any existing company theme.
                    if (Cyanea.getInstance().getPrimary() != theme.getColorPrimary() || Cyanea.getInstance().getAccent() != theme.getColorAccent()) {
                        ApplicationUtils.applyCompanyTheme(theme);
                    }
                }
                else {
                    if (ApplicationUtils.hasCompanyTheme()) {
                        ApplicationUtils.resetCompanyTheme();
                    }
                }
            }

            DocsApplicationPreferences.get().setChangeThemeNextRestart(false);
            DocsApplicationPreferences.get().save();
        }

    }

    @Override
    protected final void permissionsGranted(final Bundle bundle) {
        jumpToNextActivity(true, 3000);
    }

    @Override
    public LinkedHashSet<QuatenusPermission> getPermissions() {
        // Starts from the event-queue requirements and adds the camera permission; the
        // LinkedHashSet keeps insertion order for the request.
        final LinkedHashSet<QuatenusPermission> permissions = EQRequirements.getPermissions();
        permissions.add(new QuatenusPermission(getBaseContext(), Manifest.permission.CAMERA, true));
        return permissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Rebroadcasts the results as extras keyed by permission name, pairing grantResults[i]
        // with permissions[i]. For example, permissions {CAMERA} with results {0} give the extra
        // CAMERA=0, which is PackageManager.PERMISSION_GRANTED.
        final Intent intent = new Intent("permissionADD");
        int index = 0;
        for (int i : grantResults)
            intent.putExtra(permissions[index++], i);
        sendBroadcast(intent);
    }

    @Override
    protected void jumpToNextActivity(final Intent intent, final boolean loadFinished, final long minTimeMillis) {
        task = BaseAsyncTask.execSimple(this,
                (screen) -> doBackgroundJob(screen),
                (pair) -> doBackgroundJobListener(pair));
    }

    @Override
    protected void onDestroy() {
        AsyncTaskUtils.cancel(true, task);

        super.onDestroy();
    }

    /**
     * Runs off the main thread and receives the activity as a parameter. Launch extras that form
     * valid external login data, with a configured company (id > 0), send an external-login event.
     * They also set changedUser when that data differs from the saved credentials.
     */
    private static Pair<DocsSplashScreen, Intent> doBackgroundJob(final DocsSplashScreen activity) {
        final Intent intent;

        final Context context = activity.getApplicationContext();

        Bundle user_ext_data = activity.getIntent() == null ? null : activity.getIntent().getExtras();

        boolean changedUser = false;

        DocsApplicationPreferences docsPref = DocsApplicationPreferences.get(context);

        final IApplicationMetaProperties metaProperties = ServiceFactory.getInstance().getService(IApplicationMetaProperties.class);

        if (user_ext_data != null)
        {
            QuatenusADData quatenusADData = new QuatenusADData(user_ext_data);

            if (quatenusADData.isValid())
            {
                if(docsPref.getAppPreferences().getCompanyId()>0)
                {
                    DocsTrackerEventSender.sendLoginExternal(quatenusADData.getUserLogin(), quatenusADData.getUserId(), null);

                    changedUser = !quatenusADData.equals(new QuatenusADData(docsPref.getAppPreferences()));
                }
            }
        }

        // A logged-in, unchanged user goes to the update screen while internal updates are
        // pending, else to home. A user who is not logged in or who has changed goes to login. The
        // launch extras are then copied onto whichever intent was chosen.
        if (docsPref.getAppPreferences().isLoginSuccessfully() && !changedUser) {
            intent = new Intent(context, DocsUpdateActivity.areInternalUpdatesAvailable() ? DocsUpdateActivity.class : metaProperties.getHomeClass());
        }
        else {
            intent = new Intent(context, metaProperties.getLoginClass());
        }

        //qui gestiamo l'external data

        if (user_ext_data != null) {
            intent.putExtras(user_ext_data);
        }

        final Pair<DocsSplashScreen, Intent> result = new Pair<>(activity, intent);

        return result;
    }

    /**
     * Starts the target and finishes the splash only if the pair is complete and the activity was
     * not destroyed while the job ran.
     */
    private static void doBackgroundJobListener(final Pair<DocsSplashScreen, Intent> result) {
        if (result != null && result.first != null && result.second != null) {
            if (!result.first.isActivityDestroyed()) {
                result.first.startActivity(result.second);
                result.first.finish();
            }
        }
    }
}
