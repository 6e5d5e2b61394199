package com.dornevan.mydocs.collector.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import android.widget.EditText;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.login.LoginActivity;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.SoapStubServer;

/**
 * The program's start command: boots the application from its manifest under Robolectric, opens
 * the launcher activity and follows the screens it starts (splash, then login), then prints the
 * screen in front (its visible views with id and text) and writes it as a PNG to the path of the
 * system property "screenshot". The SOAP stand-in server (stubs/stubserver) is started first, so
 * the server setting http://127.0.0.1:18080 answers. Run with {@code mvn -B test-compile exec:exec@run}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppLauncher {
    /** How long to wait for a screen to start the next one. */
    private static final long ROUTE_TIMEOUT_MILLIS = 20_000L;
    /** How long the screen in front must stay put to count as settled. */
    private static final long SETTLE_MILLIS = 5_000L;
    /** The controller of each screen this launcher started, to move it on when it is left. */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTestHeader());
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        SoapStubServer.start();
        System.out.println("SOAP stand-in server on port " + SoapStubServer.DEFAULT_PORT);
        Activity front = launchApp();
        // The print server and the payment peer of the local network announce themselves (NSD).
        stubserver.PrintServerStandIn.start().announce(front);
        stubserver.PayPeerStandIn.start(1, "EUR").announce(front);
        System.out.println("Activity in front: " + front.getClass().getName());
        View root = front.getWindow().getDecorView();
        printViews(root, 0);
        String path = System.getProperty("screenshot", "target/screenshot.png");
        writeScreenshot(root, new File(path));
        System.out.println("Screenshot: " + new File(path).getAbsolutePath());
    }

    /**
     * The application's singletons (preferences, databases, repositories, push stores) that live
     * in static fields. Robolectric starts each test with a new application (created lazily, see
     * robolectric.properties) but keeps static fields; a device starts each run in a new process.
     */
    private static final String[] PROCESS_SINGLETONS = {
            "com.dornevan.preferences.ApplicationPreferences",
            "com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences",
            "com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase",
            "com.dornevan.mydocs.collector.database.room.database.DocsSharedRoomDatabase",
            "com.dornevan.mydocs.collector.database.room.repository.DocsPayOrderRepository",
            "com.dornevan.mydocs.collector.database.room.repository.AttachmentsRepository",
            "com.dornevan.mydocs.collector.database.room.repository.shared.DocTypeNumbersByImeiRepository",
            "com.dornevan.mydocs.collector.database.room.repository.shared.LastUsedDocTypeNumberRepository",
            "com.dornevan.mydocs.collector.database.room.repository.DocumentTypeFieldLabelRepository",
            "com.dornevan.mydocs.collector.database.room.repository.DocumentsLinksRepository",
            "com.dornevan.mydocs.collector.database.room.repository.DocumentsRepository",
            "com.dornevan.mydocs.collector.database.room.repository.SchedulesRepository",
            "com.dornevan.mydocs.collector.database.room.repository.DocBackupRequestRepository",
            "com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository",
            "com.dornevan.mydocs.collector.database.room.repository.ContainersRepository",
            "com.dornevan.mydocs.collector.database.room.repository.DocsSyncLogsRepository",
            "com.dornevan.mydocs.collector.database.room.repository.SchedulesExecutionsRepository",
            "com.dornevan.mydocs.collector.database.room.repository.DocumentsDataFieldsRepository",
            "com.dornevan.mydocs.collector.database.room.repository.DocTypesRepository",
            "com.dornevan.eventsqueuer.database.EQDatabase",
            "com.dornevan.firebase.messaging.database.QFirebaseRoomDatabase",
            "com.dornevan.database.QOSDDatabase",
            "com.dornevan.firebase.messaging.database.repository.QFirebaseStatusRepository",
            "com.dornevan.firebase.messaging.database.repository.QFirebaseChannelsRepository",
            "com.dornevan.database.room.rep.PendingQOSDCommandRepository",
            "com.ralrivik.notifications.PendingQOSDNotifications",
    };

    /**
     * As a new process would: forgets what an earlier run left in static fields (WorkManager, the
     * view model factory, Firebase's apps and token store, the application's singletons), so the
     * application created next makes its own. Call it before the application is first touched.
     */
    public static void freshProcess() throws Exception {
        // The earlier run's background tasks end with its process: let them finish (10 s at most)
        // before this run's application is made, so none of them writes into it.
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10_000L;
        while (tasks.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // WorkManager's constraint trackers (network, battery, storage) watch the application they were made for.
        androidx.work.impl.constraints.trackers.Trackers.setInstance(null);
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        java.lang.reflect.Field store = com.google.firebase.messaging.FirebaseMessaging.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(null, null);
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        if (RuntimeEnvironment.application != null) {
            // The test made the application already (to set up the device): Firebase starts with it again.
            com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.application);
        }
        // The FileProvider's roots, resolved against the storage folders of the application they were made for.
        java.lang.reflect.Field fileProviderRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        fileProviderRoots.setAccessible(true);
        ((Map<?, ?>) fileProviderRoots.get(null)).clear();
        for (String name : PROCESS_SINGLETONS) {
            Class<?> cls = Class.forName(name);
            for (java.lang.reflect.Field field : cls.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Opens the application's launcher activity and follows every activity it starts until one
     * stays in front; returns that one. The permissions the manifest asks for are granted first,
     * as a user accepting the prompts would.
     */
    public static Activity launchApp() throws Exception {
        if (RuntimeEnvironment.application == null) {
            // The first start of the test's process (a later start, e.g. after a logout, keeps it).
            freshProcess();
        }
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        grantManifestPermissions(app);
        supplyDeviceIdentityAndNetwork(app);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            if (launchers.isEmpty()) {
                throw new IllegalStateException("No launcher activity in the manifest of " + pkg);
            }
            intent = main.setClassName(pkg, launchers.get(0).activityInfo.name);
        }

        return followStartedActivities(startActivity(intent));
    }

    /**
     * Starts the program from its launcher and, on its login screen, types the user and password
     * and taps the log-in button as a user would; follows the activities that the login starts and
     * returns the one that stays in front (the main screen, or the login screen with its error).
     * The SOAP stand-in server is started first.
     */
    public static Activity loginAs(String user, String password) throws Exception {
        SoapStubServer.start();
        Activity front = launchApp();
        if (!(front instanceof LoginActivity)) {
            return front;
        }
        ((EditText) front.findViewById(R.id.activity_base_login_user)).setText(user);
        ((EditText) front.findViewById(R.id.activity_base_login_password)).setText(password);
        if (System.getProperty("stubserver.port") != null) {
            // The stand-in was moved off its default port (-Dstubserver.port): type its address.
            ((EditText) front.findViewById(R.id.activity_base_login_server)).setText(serverUrl());
        }
        front.findViewById(R.id.activity_base_login_submit_button).performClick();
        return followStartedActivities(front);
    }

    /** The address of the SOAP stand-in server of this run. */
    public static String serverUrl() {
        return "http://127.0.0.1:" + Integer.getInteger("stubserver.port", SoapStubServer.DEFAULT_PORT);
    }

    /** Follows every activity that activity (and each next one) starts; returns the last. */
    public static Activity followStartedActivities(Activity activity) throws Exception {
        while (true) {
            Intent next = waitForNextStartedActivity(activity);
            if (next == null) {
                return activity;
            }
            System.out.println(activity.getClass().getSimpleName() + " started " + next.getComponent().getClassName());
            // As on a device, the screen left behind is paused, then stopped (destroyed when it finished).
            ActivityController<? extends Activity> previous = CONTROLLERS.remove(activity);
            if (previous != null) {
                previous.pause();
            }
            activity = startActivity(next);
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                } else {
                    CONTROLLERS.put(previous.get(), previous);
                }
            }
        }
    }

    /**
     * Ends the screens that finished without starting another (the app closed itself): pauses,
     * stops and destroys them as the system would.
     */
    public static void destroyFinishedActivities() {
        for (ActivityController<? extends Activity> controller : new java.util.ArrayList<>(CONTROLLERS.values())) {
            Activity activity = controller.get();
            if (activity.isFinishing()) {
                CONTROLLERS.remove(activity);
                androidx.lifecycle.Lifecycle.State state = ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState();
                if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                    controller.pause();
                }
                if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                    controller.stop();
                }
                controller.destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** This run's device IMEI, as the telephony service of a phone would report it. */
    public static final String DEVICE_IMEI = "356938035643809";
    /** This run's Android id (Settings.Secure.ANDROID_ID). */
    public static final String DEVICE_ANDROID_ID = "5e1c0a7d93b24f68";

    /**
     * Supplies what a device would: its IMEI (unless the test gave another one) and Android id,
     * and a connected network (Wi-Fi) when it has none, so the app registers itself with the
     * server and takes its online paths.
     */
    private static void supplyDeviceIdentityAndNetwork(Application app) {
        android.telephony.TelephonyManager telephony = app.getSystemService(android.telephony.TelephonyManager.class);
        if (android.text.TextUtils.isEmpty(telephony.getImei())) {
            shadowOf(telephony).setImei(DEVICE_IMEI);
        }
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, DEVICE_ANDROID_ID);
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        if (cm.getActiveNetworkInfo() == null) {
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        }
    }

    private static void grantManifestPermissions(Application app) throws PackageManager.NameNotFoundException {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        CONTROLLERS.put(activity, controller);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Runs the main looper while the activity's background work finishes; returns the intent of
     * the activity it starts, or null when it starts none and stays settled.
     */
    private static Intent waitForNextStartedActivity(Activity activity) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < ROUTE_TIMEOUT_MILLIS) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (!activity.isFinishing() && System.currentTimeMillis() - start >= SETTLE_MILLIS) {
                return null;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Prints each visible view: class, id entry name and text (or hint). */
    public static void printViews(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && view.getId() != 0) {
            try {
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (android.content.res.Resources.NotFoundException e) {
                line.append(" id/0x").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv.getText() != null && tv.getText().length() > 0) {
                line.append(" text=\"").append(tv.getText()).append('"');
            } else if (tv.getHint() != null) {
                line.append(" hint=\"").append(tv.getHint()).append('"');
            }
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), depth + 1);
            }
        }
    }

    /** Draws the view into a PNG file of the screen's size. */
    public static void writeScreenshot(View root, File file) throws IOException {
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
