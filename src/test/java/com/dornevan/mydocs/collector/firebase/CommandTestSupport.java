package com.dornevan.mydocs.collector.firebase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dornevan.eventsqueuer.database.contract.EQEvent;
import com.dornevan.eventsqueuer.database.helper.EQEventHelper;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.google.firebase.messaging.CloudStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Shared steps of the remote-command tests: push a message through the cloud stand-in as the
 * cloud does (off the main thread), bring the device online, and read the events the app queued.
 */
public final class CommandTestSupport {
    /** Event codes of DocsTrackerEventSender. */
    public static final int EVENT_STATUS = 12005;
    public static final int EVENT_CONFIG = 12006;
    public static final int EVENT_SYNC_LOGS = 12007;
    public static final int EVENT_COMMAND_RECEIVED = 12090;
    public static final int EVENT_COMMAND_EXECUTED = 12091;
    public static final int EVENT_COMMAND_PENDING = 12092;
    public static final int EVENT_COMMAND_FAIL = 12093;

    private CommandTestSupport() {
    }

    /**
     * Starts the test as a new process of the app (see {@link AppLauncher#freshProcess()}) and
     * returns its application. Call it before anything touches the application.
     */
    public static Application freshApp() throws Exception {
        AppLauncher.freshProcess();
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The device joins a validated Wi-Fi network: the active network is connected and every
     * registered network callback (WorkManager's constraint tracker, the app's own) is told.
     */
    public static void goOnline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, caps);
        }
    }

    /** The device loses its network: no active network any more. */
    public static void goOffline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Sends a message made of that text only (see {@link #deliver(Map)}). */
    public static void deliver(String text) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("text", text);
        deliver(data);
    }

    /**
     * Sends a data message through the cloud stand-in to this device, on a thread of its own as
     * the messaging service gets it, running the main looper until it has been handled.
     */
    public static void deliver(Map<String, String> data) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        inBackground(() -> CloudStandIn.deliver(context, null, data));
    }

    /**
     * Runs the work on a thread of its own (the app's databases refuse the main thread), running
     * the main looper meanwhile; returns its result.
     */
    public static <T> T inBackground(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<T> done = executor.submit(work);
            while (!done.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return done.get();
        } finally {
            executor.shutdown();
        }
    }

    /** The text parameters ("s1=…", "s3=…") of each queued event with that code, oldest first. */
    public static List<List<String>> events(int code) throws Exception {
        List<List<String>> result = new ArrayList<>();
        for (EQEvent event : inBackground(() -> EQEventHelper.getNotSent(10_000))) {
            if (event.getRawEventNumber() == code) {
                result.add(params(event));
            }
        }
        return result;
    }

    /**
     * Waits (at most 10 s) until that many events with that code are queued, as an event whose
     * location is asked first is queued later; returns them.
     */
    public static List<List<String>> awaitEvents(int code, int count) throws Exception {
        long end = System.currentTimeMillis() + 10_000L;
        List<List<String>> found = events(code);
        while (found.size() < count && System.currentTimeMillis() < end) {
            idleFor(50);
            found = events(code);
        }
        return found;
    }

    private static List<String> params(EQEvent event) throws Exception {
        if (event.getApplicationData() == null) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(event.getApplicationData()))) {
            return Arrays.asList((String[]) in.readObject());
        }
    }

    /** True once every step of the sync chain (SyncTypeEnum's unique work) has ended. */
    public static boolean syncChainFinished() {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosForUniqueWork(SyncTypeEnum.class.getSimpleName()).get();
            for (WorkInfo info : infos) {
                if (!info.getState().isFinished()) {
                    return false;
                }
            }
            return !infos.isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for a while, letting background work go on. */
    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper and waits until the condition holds, at most timeoutMillis. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
