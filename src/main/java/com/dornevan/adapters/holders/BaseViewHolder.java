package com.dornevan.adapters.holders;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BiConsumer;

/**
 * A RecyclerView row held by its data binding: the row's view is the binding's root.
 *
 * @param <T> the binding of the row layout
 */
public class BaseViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final T mBinding;

    /** Holds the row of {@code binding}. */
    public BaseViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    /** The row's binding. */
    public T getBinding() {
        return mBinding;
    }

    /** Shows {@code item}: {@code binder} sets it on the binding, which is then applied at once. */
    public <D> void bind(D item, @NonNull BiConsumer<T, D> binder) {
        binder.accept(mBinding, item);
        mBinding.executePendingBindings();
    }

    /** Detaches the binding from the observables it was listening to (the row shows nothing). */
    public void unbind() {
        mBinding.unbind();
    }
}
