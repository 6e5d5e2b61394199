/*
 * Declares the stored label and value pair for the item_dialog_document_details row, its getter
 * and an abstract setter that a subclass implements to update the row. Every inflate and bind
 * overload resolves to ViewDataBinding's inflateInternal or bind with that layout id, and the
 * shorter overloads pass DataBindingUtil's default component.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevan.mydocs.collector.R;

/**
 * Binding for item_dialog_document_details. Its only variable is a Pair of label and value. It
 * exposes no views.
 */
public abstract class ItemDialogDocumentDetailsBinding extends androidx.databinding.ViewDataBinding {

    @androidx.databinding.Bindable
    protected androidx.core.util.Pair<java.lang.String, java.lang.String> mItem;

    /**
     * No view parameters follow, since no view of the layout is stored as a field.
     */
    protected ItemDialogDocumentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implemented in a subclass; the getter below returns the field, which stays null until it is
     * assigned.
     */
    public abstract void setItem(@Nullable androidx.core.util.Pair<java.lang.String, java.lang.String> item);
    @Nullable
    public androidx.core.util.Pair<java.lang.String, java.lang.String> getItem() {
        return mItem;
    }

    @NonNull
    public static ItemDialogDocumentDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemDialogDocumentDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // attachToRoot decides whether the inflated view is added to root, and root may be null.
        return androidx.databinding.ViewDataBinding.<ItemDialogDocumentDetailsBinding>inflateInternal(inflater, R.layout.item_dialog_document_details, root, attachToRoot, component);
    }
    @NonNull
    public static ItemDialogDocumentDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemDialogDocumentDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Inflates without a parent, so the result is detached and has no layout parameters from a
        // parent.
        return androidx.databinding.ViewDataBinding.<ItemDialogDocumentDetailsBinding>inflateInternal(inflater, R.layout.item_dialog_document_details, null, false, component);
    }
    public static ItemDialogDocumentDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemDialogDocumentDetailsBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (ItemDialogDocumentDetailsBinding)bind(component, view, R.layout.item_dialog_document_details);
    }
}
