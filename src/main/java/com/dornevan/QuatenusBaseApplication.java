package com.dornevan;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.dornevan.servicefactory.IInstantiator;
import com.dornevan.servicefactory.ServiceFactory;
import com.jaredrummler.cyanea.Cyanea;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Application base of the in-house apps: keeps the single instance, follows which activities are
 * created and resumed, records the time of the last user interaction and registers the
 * application's meta-properties services in the {@link ServiceFactory}. It also gives WorkManager
 * its configuration, so WorkManager starts on first use when no start-up provider started it.
 */
public abstract class QuatenusBaseApplication extends Application implements Configuration.Provider {
    private static QuatenusBaseApplication mInstance;

    private final Set<Activity> mCreatedActivities = new LinkedHashSet<>();
    private final Set<Activity> mResumedActivities = new LinkedHashSet<>();

    private volatile long mLastUserInteractionMillis = System.currentTimeMillis();
    private volatile boolean mIgnoreLastUserInteraction = false;

    public QuatenusBaseApplication() {
        super();
        mInstance = this;
    }

    /**
     * The running application; null before the application object is created.
     */
    public static QuatenusBaseApplication get() {
        return mInstance;
    }

    /**
     * Service that builds the application's {@link IApplicationMetaProperties}.
     */
    protected abstract IInstantiator getApplicationMetaPropertiesService();

    /**
     * Service that builds the application's {@link IContextApplicationMetaProperties}.
     */
    protected abstract IInstantiator getContextApplicationMetaPropertiesService();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // Firebase's start-up provider does this on a device; where it was not run, the default app
        // is made here from the google-services values (nothing happens when they are missing).
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }

        ServiceFactory.getInstance().addService(IApplicationMetaProperties.class, getApplicationMetaPropertiesService());
        ServiceFactory.getInstance().addService(IContextApplicationMetaProperties.class, getContextApplicationMetaPropertiesService());

        Cyanea.init(this, getResources());

        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /**
     * WorkManager's configuration: the default one, with the application's own process (named
     * after the package) as the one that runs the work.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }

    /**
     * Called by the activities on every user interaction: restarts the idle time.
     */
    public void onUserInteraction() {
        mLastUserInteractionMillis = System.currentTimeMillis();
    }

    /**
     * Time of the last user interaction. While interactions are ignored (the user is in another
     * app started for a result) the user counts as active now.
     */
    public long getLastUserInteractionMillis() {
        if (mIgnoreLastUserInteraction) {
            return System.currentTimeMillis();
        }
        return mLastUserInteractionMillis;
    }

    /**
     * While true, the idle time is not counted; setting it back to false restarts the idle time.
     */
    public void setIgnoreLastUserInteraction(boolean ignore) {
        mIgnoreLastUserInteraction = ignore;
        if (!ignore) {
            mLastUserInteractionMillis = System.currentTimeMillis();
        }
    }

    /**
     * Activities created and not yet destroyed, oldest first (a copy).
     */
    public Set<Activity> getCreatedActivities() {
        synchronized (mCreatedActivities) {
            return new LinkedHashSet<>(mCreatedActivities);
        }
    }

    /**
     * Activities resumed and not yet paused, oldest first (a copy).
     */
    public Set<Activity> getResumedActivities() {
        synchronized (mCreatedActivities) {
            return new LinkedHashSet<>(mResumedActivities);
        }
    }

    /**
     * Every live activity: the resumed ones first, then the other created ones (a copy).
     */
    public Set<Activity> getCreatedAndResumedActivities() {
        synchronized (mCreatedActivities) {
            Set<Activity> result = new LinkedHashSet<>(mResumedActivities);
            result.addAll(mCreatedActivities);
            return result;
        }
    }

    /**
     * Removes the application's tasks from the recent-apps list.
     */
    public void excludeFromRecents() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    task.setExcludeFromRecents(true);
                }
            }
        }
    }

    /**
     * Keeps the created and resumed sets up to date for every activity of the application.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (mCreatedActivities) {
                mCreatedActivities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (mCreatedActivities) {
                mResumedActivities.add(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (mCreatedActivities) {
                mResumedActivities.remove(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (mCreatedActivities) {
                mResumedActivities.remove(activity);
                mCreatedActivities.remove(activity);
            }
        }
    }
}
