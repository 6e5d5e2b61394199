package com.dornevan.mydocs.collector.launch;

import android.net.Network;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The local network's service discovery (mDNS), which Robolectric's NsdManager only records: a
 * service registered through NsdManager (a stand-in in stubs/stubserver announcing itself) is found
 * by a discovery of its type and resolves to the host and port it was registered with. Installed
 * for every run (the start command and the tests) by robolectric.properties.
 */
@Implements(NsdManager.class)
public class LanNsdManager extends ShadowNsdManager {

    /** Starts the discovery, then reports each registered service of the type as found. */
    @Implementation
    @Override
    protected void discoverServices(String serviceType, int protocolType, Network network, Executor executor,
                                    NsdManager.DiscoveryListener listener) {
        super.discoverServices(serviceType, protocolType, network, executor, listener);
        for (NsdServiceInfo announced : announced()) {
            if (type(announced.getServiceType()).equals(type(serviceType))) {
                NsdServiceInfo found = new NsdServiceInfo();
                found.setServiceName(announced.getServiceName());
                found.setServiceType(announced.getServiceType());
                executor.execute(() -> listener.onServiceFound(found));
            }
        }
    }

    /** Resolves a registered service to its host and port; fails for any other. */
    @Implementation
    @Override
    protected void resolveService(NsdServiceInfo serviceInfo, NsdManager.ResolveListener listener) {
        for (NsdServiceInfo announced : announced()) {
            if (announced.getServiceName().equals(serviceInfo.getServiceName())
                    && type(announced.getServiceType()).equals(type(serviceInfo.getServiceType()))) {
                listener.onServiceResolved(announced);
                return;
            }
        }
        listener.onResolveFailed(serviceInfo, NsdManager.FAILURE_INTERNAL_ERROR);
    }

    /** The services registered now (Robolectric's record of them, cleared before each test). */
    private static List<NsdServiceInfo> announced() {
        Map<NsdManager.RegistrationListener, NsdServiceInfo> registered =
                ReflectionHelpers.getStaticField(ShadowNsdManager.class, "registeredListeners");
        synchronized (registered) {
            return new ArrayList<>(registered.values());
        }
    }

    /** The service type without the dots that may lead or end it. */
    private static String type(String serviceType) {
        String type = serviceType == null ? "" : serviceType;
        while (type.startsWith(".")) {
            type = type.substring(1);
        }
        while (type.endsWith(".")) {
            type = type.substring(0, type.length() - 1);
        }
        return type;
    }
}
