package com.dornevan.lifecycle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * A LiveData that can be pointed at a source LiveData (replacing the previous one) and repeats its
 * values, while it can also be set directly. Observers added through {@link #observeForever} and
 * the source link are all dropped by {@link #clearObservers()}. Use on the main thread.
 */
public class ProxyLiveData<T> extends MutableLiveData<T> {

    private final List<Observer<? super T>> mObservers = new ArrayList<>();
    private final Observer<T> mSourceObserver = this::setValue;
    private LiveData<T> mSource;

    /**
     * Follows the source from now on (forever, until replaced or cleared), dropping the previous
     * source.
     */
    public void observeLiveDataForever(LiveData<T> source) {
        if (mSource != null) {
            mSource.removeObserver(mSourceObserver);
        }
        mSource = source;
        if (source != null) {
            source.observeForever(mSourceObserver);
        }
    }

    @Override
    public void observeForever(Observer<? super T> observer) {
        super.observeForever(observer);
        mObservers.add(observer);
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        super.removeObserver(observer);
        mObservers.remove(observer);
    }

    /**
     * Removes every observer added with observeForever and stops following the source.
     */
    public void clearObservers() {
        for (Observer<? super T> observer : new ArrayList<>(mObservers)) {
            super.removeObserver(observer);
        }
        mObservers.clear();
        observeLiveDataForever(null);
    }
}
