package com.dornevan.adapters.holders;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A binding row with its own lifecycle, so LiveData in its layout updates only while the row is
 * on screen: started when attached to the window, stopped when detached.
 *
 * @param <T> the binding of the row layout
 */
public class BaseLifecycleViewHolder<T extends ViewDataBinding> extends BaseViewHolder<T>
        implements LifecycleOwner {

    private final LifecycleRegistry mLifecycleRegistry;

    /** Holds the row of {@code binding} and makes this holder its lifecycle owner. */
    public BaseLifecycleViewHolder(@NonNull T binding) {
        super(binding);
        mLifecycleRegistry = new LifecycleRegistry(this);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        binding.setLifecycleOwner(this);
    }

    /** The row was attached to the window: its LiveData bindings become active. */
    public void onAttached() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    /** The row was detached from the window: its LiveData bindings stop. */
    public void onDetached() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    /** The row's lifecycle. */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }
}
