/*
 * Declares the bindable values and the one exposed view for the item_activity_sync layout. The
 * values are a sync-log entry, a date formatter and two factory items that describe the sync part
 * and the sync state. A subclass implements the setters and performs the view updates, while the
 * getters here only return the stored fields. Every static inflate and bind overload resolves to
 * ViewDataBinding's inflateInternal or bind with that layout id; the overloads without a component
 * pass DataBindingUtil's default component.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevan.mydocs.collector.R;

public abstract class ItemActivitySyncBinding extends androidx.databinding.ViewDataBinding {

    @androidx.databinding.Bindable
    protected com.dornevan.mydocs.collector.service.sync.SyncPartFactory.Item mSyncPartItem;
    @androidx.databinding.Bindable
    protected com.dornevan.docs.base.sync.SyncStateFactory.Item mSyncStateItem;
    @androidx.databinding.Bindable
    protected com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog mItem;
    @androidx.databinding.Bindable
    protected java.text.DateFormat mDateFormatter;
    /**
     * The only view exposed publicly; the other bound views stay private to the subclass.
     */
    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * _localFieldCount is the number of observable fields the subclass watches, and progressBar
     * arrives already found by the subclass.
     */
    protected ItemActivitySyncBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar progressBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }

    /**
     * Abstract so the subclass can set its own dirty bit and schedule a rebind after storing the
     * value.
     */
    public abstract void setSyncPartItem(@Nullable com.dornevan.mydocs.collector.service.sync.SyncPartFactory.Item syncPartItem);
    @Nullable
    public com.dornevan.mydocs.collector.service.sync.SyncPartFactory.Item getSyncPartItem() {
        return mSyncPartItem;
    }

    public abstract void setSyncStateItem(@Nullable com.dornevan.docs.base.sync.SyncStateFactory.Item syncStateItem);
    @Nullable
    public com.dornevan.docs.base.sync.SyncStateFactory.Item getSyncStateItem() {
        return mSyncStateItem;
    }

    public abstract void setItem(@Nullable com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog item);
    @Nullable
    public com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog getItem() {
        return mItem;
    }

    public abstract void setDateFormatter(@Nullable java.text.DateFormat dateFormatter);
    @Nullable
    public java.text.DateFormat getDateFormatter() {
        return mDateFormatter;
    }

    @NonNull
    public static ItemActivitySyncBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemActivitySyncBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // With attachToRoot false and a non-null root, the root only supplies layout parameters;
        // the generic type argument gives the cast to this binding type.
        return androidx.databinding.ViewDataBinding.<ItemActivitySyncBinding>inflateInternal(inflater, R.layout.item_activity_sync, root, attachToRoot, component);
    }
    @NonNull
    public static ItemActivitySyncBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemActivitySyncBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<ItemActivitySyncBinding>inflateInternal(inflater, R.layout.item_activity_sync, null, false, component);
    }
    public static ItemActivitySyncBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemActivitySyncBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // Binds a view already inflated from item_activity_sync instead of inflating a new one.
        return (ItemActivitySyncBinding)bind(component, view, R.layout.item_activity_sync);
    }
}
