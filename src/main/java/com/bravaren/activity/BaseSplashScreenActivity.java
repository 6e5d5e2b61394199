package com.bravaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dornevan.IApplicationMetaProperties;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.servicefactory.ServiceFactory;

/**
 * Base of a splash screen: once it is shown it asks for the screen's permissions, and when they
 * are granted ({@link #permissionsGranted(Bundle)}) the subclass moves on with
 * {@link #jumpToNextActivity(Intent, boolean, long)}.
 */
public abstract class BaseSplashScreenActivity extends QuatenusRootActivity {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mCreatedAtMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreatedAtMillis = SystemClock.elapsedRealtime();
    }

    /**
     * The permission check starts after the subclass has set its content.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!checkPermissions(savedInstanceState)) {
            permissionsGranted(savedInstanceState);
        }
    }

    /**
     * Moves on with the default next screen; see {@link #jumpToNextActivity(Intent, boolean, long)}.
     */
    protected void jumpToNextActivity(boolean loadFinished, long minTimeMillis) {
        jumpToNextActivity(null, loadFinished, minTimeMillis);
    }

    /**
     * Once loading has finished, starts the given screen (the application's login screen when
     * null) and closes the splash, not before the splash has been shown minTimeMillis.
     */
    protected void jumpToNextActivity(final Intent intent, final boolean loadFinished, final long minTimeMillis) {
        if (!loadFinished) {
            return;
        }
        long shownMillis = SystemClock.elapsedRealtime() - mCreatedAtMillis;
        long delay = Math.max(0L, minTimeMillis - shownMillis);
        mHandler.postDelayed(() -> {
            if (isActivityDestroyed() || isFinishing()) {
                return;
            }
            Intent next = intent;
            if (next == null) {
                IApplicationMetaProperties metaProperties = ServiceFactory.getInstance().getService(IApplicationMetaProperties.class);
                next = new Intent(this, metaProperties.getLoginClass());
            }
            startActivity(next);
            finish();
        }, delay);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
