package com.dornevan.servicefactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the application's services: a type is registered with the instantiator that builds
 * its object, and looked up by that type.
 */
public class ServiceFactory {
    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private final Map<Class<?>, IInstantiator<?>> mServices = new HashMap<>();

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Registers (or replaces) the instantiator of a service type.
     */
    public synchronized <T> void addService(Class<T> type, IInstantiator<? extends T> instantiator) {
        mServices.put(type, instantiator);
    }

    /**
     * The object of a service type, or null when the type was never registered.
     */
    public <T> T getService(Class<T> type) {
        IInstantiator<?> instantiator;
        synchronized (this) {
            instantiator = mServices.get(type);
        }
        return instantiator == null ? null : type.cast(instantiator.getInstance());
    }
}
