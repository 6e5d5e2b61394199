package com.dornevan.servicefactory;

/**
 * Builds the service with the class's no-argument constructor, on first use.
 */
public class Instantiator<T> implements IInstantiator<T> {
    private final Class<T> mClass;
    private T mInstance;

    public Instantiator(Class<T> cls) {
        mClass = cls;
    }

    @Override
    public synchronized T getInstance() {
        if (mInstance == null) {
            try {
                mInstance = mClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot instantiate " + mClass.getName(), e);
            }
        }
        return mInstance;
    }
}
