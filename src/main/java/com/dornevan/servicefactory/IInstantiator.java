package com.dornevan.servicefactory;

/**
 * Builds (once) the object that stands behind a service of the {@link ServiceFactory}.
 */
public interface IInstantiator<T> {
    /** The service object; the same one on every call. */
    T getInstance();
}
