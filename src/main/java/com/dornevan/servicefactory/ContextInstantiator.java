package com.dornevan.servicefactory;

import android.content.Context;

import com.dornevan.QuatenusBaseApplication;

/**
 * Builds the service with the class's (Context) constructor, given the application context, on
 * first use.
 */
public class ContextInstantiator<T> implements IInstantiator<T> {
    private final Class<T> mClass;
    private T mInstance;

    public ContextInstantiator(Class<T> cls) {
        mClass = cls;
    }

    @Override
    public synchronized T getInstance() {
        if (mInstance == null) {
            try {
                Context context = QuatenusBaseApplication.get().getApplicationContext();
                mInstance = mClass.getDeclaredConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot instantiate " + mClass.getName(), e);
            }
        }
        return mInstance;
    }
}
