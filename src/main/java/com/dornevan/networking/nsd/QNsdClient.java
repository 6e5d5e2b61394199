package com.dornevan.networking.nsd;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Blocking network service discovery (DNS-SD) over {@link NsdManager}: finds the first service of
 * a type and resolves it to host and port. Call off the main thread.
 */
public class QNsdClient {

    private static final String TAG = "QNsdClient";

    private final NsdManager mNsdManager;

    public QNsdClient(NsdManager nsdManager) {
        mNsdManager = nsdManager;
    }

    /**
     * Discovers services of the type and returns the first one whose name matches (any name when
     * {@code serviceName} is null) and is not in {@code excludedNames}; null when none shows up
     * within the timeout.
     */
    public NsdServiceInfo discoverFirst(final String serviceType, final String serviceName, long timeoutMillis, final Set<String> excludedNames) {
        final CountDownLatch found = new CountDownLatch(1);
        final AtomicReference<NsdServiceInfo> result = new AtomicReference<>();
        NsdManager.DiscoveryListener listener = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String type, int errorCode) {
                Log.d(TAG, "discovery start failed: " + errorCode);
                found.countDown();
            }

            @Override
            public void onStopDiscoveryFailed(String type, int errorCode) {
                Log.d(TAG, "discovery stop failed: " + errorCode);
            }

            @Override
            public void onDiscoveryStarted(String type) {
                Log.d(TAG, "discovery started: " + type);
            }

            @Override
            public void onDiscoveryStopped(String type) {
                Log.d(TAG, "discovery stopped: " + type);
            }

            @Override
            public void onServiceFound(NsdServiceInfo info) {
                String name = info.getServiceName();
                boolean nameMatches = serviceName == null || serviceName.equals(name);
                boolean excluded = excludedNames != null && excludedNames.contains(name);
                if (nameMatches && !excluded && result.compareAndSet(null, info)) {
                    found.countDown();
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo info) {
                // a lost service is simply not offered
            }
        };
        mNsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, listener);
        try {
            found.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            try {
                mNsdManager.stopServiceDiscovery(listener);
            } catch (IllegalArgumentException ignored) {
                // discovery never started
            }
        }
        return result.get();
    }

    /**
     * Resolves the service to host and port; null when it fails, times out, or the service does
     * not carry every given attribute with the given value.
     */
    public NsdServiceInfo resolve(NsdServiceInfo serviceInfo, long timeoutMillis, Map<String, byte[]> requiredAttributes) {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<NsdServiceInfo> result = new AtomicReference<>();
        mNsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                Log.d(TAG, "resolve failed: " + errorCode);
                done.countDown();
            }

            @Override
            public void onServiceResolved(NsdServiceInfo info) {
                result.set(info);
                done.countDown();
            }
        });
        try {
            done.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        NsdServiceInfo resolved = result.get();
        if (resolved == null || requiredAttributes == null) {
            return resolved;
        }
        Map<String, byte[]> attributes = resolved.getAttributes();
        for (Map.Entry<String, byte[]> required : requiredAttributes.entrySet()) {
            if (attributes == null || !Arrays.equals(required.getValue(), attributes.get(required.getKey()))) {
                return null;
            }
        }
        return resolved;
    }
}
