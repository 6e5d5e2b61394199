/*
 * Abstract binding for the item_dialog_scheduling_details layout, carrying a key string and a
 * value string. The getters return the stored fields, while the abstract setters let a subclass
 * store each string and refresh its view. The static inflate and bind overloads build a binding
 * from the layout or from an existing view, and the overloads without a component use
 * DataBindingUtil's default.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ItemDialogSchedulingDetailsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public static ItemDialogSchedulingDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so the caller needs no component of its own.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDialogSchedulingDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDialogSchedulingDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemDialogSchedulingDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root or only takes its layout
        // parameters.
        return androidx.databinding.ViewDataBinding.<ItemDialogSchedulingDetailsBinding>inflateInternal(inflater, com.dornevan.mydocs.collector.R.layout.item_dialog_scheduling_details, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ItemDialogSchedulingDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemDialogSchedulingDetailsBinding>inflateInternal(inflater, com.dornevan.mydocs.collector.R.layout.item_dialog_scheduling_details, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ItemDialogSchedulingDetailsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from item_dialog_scheduling_details.
        return (ItemDialogSchedulingDetailsBinding)bind(component, view, com.dornevan.mydocs.collector.R.layout.item_dialog_scheduling_details);
    }

    @Nullable
    public String getKey() {
        // Holds null until setKey is called.
        return mKey;
    }

    /**
     * Implementations are expected to store the key in mKey and schedule a rebind.
     */
    public abstract void setKey(@Nullable String key);

    @Bindable
    protected String mKey;

    @Nullable
    public String getValue() {
        return mValue;
    }

    /**
     * Implementations are expected to store the value in mValue and schedule a rebind.
     */
    public abstract void setValue(@Nullable String value);

    @Bindable
    protected String mValue;

    /**
     * Passes the count of watched observable fields on to ViewDataBinding.
     */
    protected ItemDialogSchedulingDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
